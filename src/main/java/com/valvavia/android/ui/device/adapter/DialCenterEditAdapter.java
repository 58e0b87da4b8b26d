/*
 * Lays out dial faces for an editing screen, deriving each cell's size from a requested dp size
 * capped so the image height fits in a third of the screen width. Each bind resizes the cell
 * container and both image views and marks the selected position. It loads only the theme image,
 * through the loader of the hosting DialCenterEditActivity. A selection change refreshes the list,
 * and taps are forwarded to the base adapter's listener.
 */
package com.valvavia.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.model.bean.DicalDetail;
import com.valvavia.android.ui.device.activity.DialCenterEditActivity;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.log.LogUtil;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class DialCenterEditAdapter extends BaseAdapter<DicalDetail, DialCenterEditAdapter.ViewHolder> {
    /**
     * Pixel size of both images; the cell is this size plus 20 dp in width and 30 dp in height.
     */
    public int imageWidth, imageHeight;
    public int selectedPosition;


    public DialCenterEditAdapter(Context context, List<DicalDetail> dataList, int imageWidth, int imageHeight) {
        super(context, dataList);
        this.imageWidth = ScreenUtil.dpToPx(imageWidth, context);
        this.imageHeight = ScreenUtil.dpToPx(imageHeight, context);
        // Unlike DialCenterAdapter, the cap is a third of the full screen width with no margin,
        // and it limits the height rather than the width.
        int mMaxWidth = (ScreenUtil.getScreenWidth(context) / 3);
        // Example, assuming a density of 3 on a 1080 px screen: the cap is 360. A 100x150 dp
        // request gives 300x450 px; the height is over the cap, so it becomes 360 and the width
        // becomes 360 / (150/100) = 240.
        if (this.imageHeight > mMaxWidth) {
            this.imageHeight = mMaxWidth;
            this.imageWidth = (int) (mMaxWidth / (imageHeight * 1.0 / imageWidth));
        }
        LogUtil.log("imgSize:" + this.imageWidth + "/" + this.imageHeight);
    }

    @Override
    public ViewHolder onNormalCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_dial_center_edit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onNormalBindViewHolder(ViewHolder holder, DicalDetail bean, int position) {
        if (selectedPosition == position) {
            holder.center_select.setVisibility(View.VISIBLE);
        } else {
            holder.center_select.setVisibility(View.GONE);
        }

        // The params are cast to RecyclerView params, so reLayout must be the row's root view,
        // attached directly to the RecyclerView.
        RecyclerView.LayoutParams relayoutParams = (RecyclerView.LayoutParams) holder.reLayout.getLayoutParams();
        // This makes the cell 20 dp wider and 30 dp taller than the image it holds.
        relayoutParams.width = imageWidth + ScreenUtil.dpToPx(20.0F, context);
        relayoutParams.height = imageHeight + ScreenUtil.dpToPx(30.0F, context);
        holder.reLayout.setLayoutParams(relayoutParams);

        RelativeLayout.LayoutParams themeLayoutParams = (RelativeLayout.LayoutParams) holder.center_theme.getLayoutParams();
        themeLayoutParams.width = imageWidth;
        themeLayoutParams.height = imageHeight;
        holder.center_theme.setLayoutParams(themeLayoutParams);

        // center_bg is resized, but this adapter loads no image into it, so it shows only what the
        // layout gives it.
        RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) holder.center_bg.getLayoutParams();
        bgLayoutParams.width = imageWidth;
        bgLayoutParams.height = imageHeight;
        holder.center_bg.setLayoutParams(bgLayoutParams);

        ((DialCenterEditActivity) context).getImageLoadUtil().setPlaceholder(R.drawable.placeholder).setErrorImage(R.drawable.placeholder).loadImage(context, holder.center_theme, bean.getTemplateUrl());
        // The theme load just above casts the context to DialCenterEditActivity, so this adapter
        // needs that host.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, position, view));
    }

    // 点击事件
    private void onItemClick(ViewHolder holder, int position, View view) {
        listener.onItemClick(holder.itemView, position);
    }

    /**
     * Redraws all cells only when the selection actually changes.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }


    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.center_bg)
        public ImageView center_bg;
        @BindView(R.id.center_theme)
        public ImageView center_theme;
        @BindView(R.id.center_select)
        public ImageView center_select;
        @BindView(R.id.reLayout)
        public RelativeLayout reLayout;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
