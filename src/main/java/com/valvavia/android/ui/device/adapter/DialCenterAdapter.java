/*
 * Shows a grid of dial faces: each cell has a background image, a theme image over it, and a mark
 * on the selected cell. The constructor converts the requested size from dp to pixels and shrinks
 * it so three cells fit across the screen, keeping the aspect ratio. onNormalBindViewHolder
 * applies that size to both images and loads their URLs through the host activity's image loader.
 * setSelectedPosition moves the mark and refreshes the whole list, and taps go to the base
 * adapter's listener.
 */
package com.valvavia.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.model.bean.DicalDetail;
import com.valvavia.android.ui.device.activity.DialCenterActivity;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.log.LogUtil;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class DialCenterAdapter extends BaseAdapter<DicalDetail, DialCenterAdapter.ViewHolder> {
    /**
     * Pixel size applied to both image views of every cell; it is fixed once construction ends.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Starts at 0, so the first cell is marked until another position is set.
     */
    public int selectedPosition;

    public DialCenterAdapter(Context context, List<DicalDetail> dataList, int imageWidth, int imageHeight) {
        super(context, dataList);
        this.imageWidth = ScreenUtil.dpToPx(imageWidth, context);
        this.imageHeight = ScreenUtil.dpToPx(imageHeight, context);
        // Space for each of three cells after 60 dp is taken off the screen width.
        int mMaxWidth = ((ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(60.0F, context)) / 3);
        // Only the width is checked. Example, assuming dpToPx scales by a density of 3 on a 1080
        // px screen: the limit is (1080 - 180) / 3 = 300. A 120x140 dp request becomes 360x420 px,
        // which is over the limit, so the width becomes 300 and the height 300 * 140/120 = 350.
        if (this.imageWidth > mMaxWidth) {
            this.imageWidth = mMaxWidth;
            // The ratio uses the original dp arguments rather than the scaled fields, which keeps
            // the same proportion.
            this.imageHeight = (int) (mMaxWidth * (imageHeight * 1.0 / imageWidth));
        }
        LogUtil.log("imgSize:" + this.imageWidth + "/" + this.imageHeight);

    }

    @Override
    public DialCenterAdapter.ViewHolder onNormalCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_dial_center, parent, false);
        return new DialCenterAdapter.ViewHolder(view);
    }

    @Override
    public void onNormalBindViewHolder(ViewHolder holder, DicalDetail bean, int position) {
        if (selectedPosition == position) {
            holder.center_select.setVisibility(View.VISIBLE);
        } else {
            holder.center_select.setVisibility(View.GONE);
        }
        // The params are cast to RelativeLayout params, so the theme and background views must sit
        // inside a RelativeLayout in the row layout.
        RelativeLayout.LayoutParams themeLayoutParams = (RelativeLayout.LayoutParams) holder.center_theme.getLayoutParams();
        themeLayoutParams.width = imageWidth;
        themeLayoutParams.height = imageHeight;
        holder.center_theme.setLayoutParams(themeLayoutParams);

        // Both image loads after this step cast the context to DialCenterActivity, so this adapter
        // works only when hosted by that activity.
        RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) holder.center_bg.getLayoutParams();
        bgLayoutParams.width = imageWidth;
        bgLayoutParams.height = imageHeight;
        holder.center_bg.setLayoutParams(bgLayoutParams);
        ((DialCenterActivity) context).getImageLoadUtil().setPlaceholder(R.drawable.placeholder).setErrorImage(R.drawable.placeholder).loadImage(context, holder.center_theme, bean.getTemplateUrl());
        ((DialCenterActivity) context).getImageLoadUtil().setPlaceholder(R.drawable.placeholder).setErrorImage(R.drawable.placeholder).loadImage(context, holder.center_bg, bean.getImageUrl());
        // The listener receives the holder's itemView and the position captured at bind time.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, position, view));
    }

    // 点击事件
    private void onItemClick(ViewHolder holder, int position, View view) {
        listener.onItemClick(holder.itemView, position);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Refreshing only when the value changes avoids redrawing every cell when the same cell is
        // tapped again.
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

        public ViewHolder(View view) {
            super(view);
        }
    }
}
