/*
 * Lists SportActivityItem entries in a RecyclerView: each row is inflated from
 * item_sport_activity, and binding copies the item's icon, content and description into the row's
 * ViewHolder, whose three view fields the ButterKnife binding fills.
 */
package com.valvavia.android.ui.sport.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.ui.sport.bean.SportActivityItem;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class ActivityItemAdapter extends BaseAdapter<SportActivityItem, ActivityItemAdapter.ViewHolder> {

    public ActivityItemAdapter(Context context, List<SportActivityItem> friendList) {
        super(context, friendList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false so that the RecyclerView, not the inflater, adds the row to the
        // parent.
        View view = inflater.inflate(R.layout.item_sport_activity, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, SportActivityItem item, int position) {
        holder.imgIcon.setImageResource(item.getImgResource());
        holder.txContent.setText(item.getContent());
        // The font is loaded from assets on every bind and applied to the content text only, so
        // txDes keeps the typeface from the layout.
        Typeface typenumbers = Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensedBold.ttf");
        holder.txContent.setTypeface(typenumbers);
        holder.txDes.setText(item.getDes());
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.imgIcon)
        public ImageView imgIcon;
        @BindView(R.id.txContent)
        public TextView txContent;
        @BindView(R.id.txDes)
        public TextView txDes;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
