/*
 * Fills each row of a recycler list of invitations with the inviter's avatar, a line made of the
 * nickname and a request-to-follow text, two clickable accept and decline controls, and a divider.
 * Avatars load through the image loader of the hosting FamilyActivity, so this adapter only works
 * inside that activity.
 */
package app.ui.main.page.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.android.R;
import com.valvavia.android.model.bean.InvitedBean;
import com.valvavia.android.ui.mine.activity.FamilyActivity;

import common.recycler.adapter.BaseRecyclerAdapter2;
import common.recycler.adapter.RecyclerViewHolder;

public class InviterAdapter extends BaseRecyclerAdapter2<InvitedBean> {
    public InviterAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_inviter);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position, InvitedBean invitedBean) {
        // The default header image covers both the loading period and a failed load.
        ImageView imageView = holder.getView(R.id.inviterAvatar);
        ((FamilyActivity)context).getImageLoadUtil()
                .placeholder(R.mipmap.default_header)
                .error(R.mipmap.default_header)
                .displayImage(context,imageView,invitedBean.getAvatarUrl());
        holder.setText(R.id.inviterName,invitedBean.getNickName()+" "+context.getResources().getString(R.string.ask_follow_you));
        holder.bindClick(R.id.inviterYes);
        holder.bindClick(R.id.inviterNo);
        // The divider is hidden only on the last row; with three items, position 2 hides it and
        // positions 0 and 1 show it.
        if(position==items.size()-1){
            holder.setVisibility(R.id.viewLine, View.GONE);
        }else{
            holder.setVisibility(R.id.viewLine, View.VISIBLE);
        }
    }
}
