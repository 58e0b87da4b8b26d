/*
 * Lists family members in a RecyclerView, one row per FamilyBean with an avatar and a nickname,
 * and forwards row taps to the inherited item listener. Avatars load through the hosting
 * FamilyActivity's image loader, with the default header image as both placeholder and error
 * image.
 */
package com.valvavia.android.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.model.bean.FamilyBean;
import com.valvavia.android.ui.mine.activity.FamilyActivity;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class FamilyAdapter extends BaseAdapter<FamilyBean, FamilyAdapter.ViewHolder> {

    public FamilyAdapter(Context context, List<FamilyBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_frmily, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The adapter's context must be a FamilyActivity, because binding casts it to reach the image
     * loader; any other context makes the cast throw.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, FamilyBean item, int position) {
        ((FamilyActivity) context).getImageLoadUtil().placeholder(R.mipmap.default_header).error(R.mipmap.default_header).load(context, holder.familyAvatar, item.getAvatarUrl());
        holder.familyName.setText(item.getNickName());
        holder.itemView.setOnClickListener(view -> onItemClick(holder, position, view));
        // Only the last row hides its divider; with three members, rows 0 and 1 show it and row 2
        // does not.
        if (position == list.size() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The inherited listener must be set before a tap; it receives the row's root view and the
     * position captured at bind time.
     */
    private void onItemClick(ViewHolder holder, int position, View view) {
        listener.onItemClick(holder.itemView, position);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.familyAvatar)
        public ImageView familyAvatar;
        @BindView(R.id.familyName)
        public TextView familyName;
        @BindView(R.id.viewLine)
        public View viewLine;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
