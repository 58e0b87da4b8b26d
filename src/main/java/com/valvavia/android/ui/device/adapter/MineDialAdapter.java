/*
 * Shows the user's own dials in a grid with two modes that share one mark image. Normally the mark
 * shows on the selected cell; while editing it becomes a delete mark on cells of type 1 or 2. The
 * constructor sizes images the same way as DialCenterAdapter, three across after a 60 dp margin.
 * Bind resizes the cell and images, then loads the picture and, for non-zero types, a background
 * image through the host activity's loader. setEditing swaps in a new list and refreshes;
 * setSelectedPosition only records the value.
 */
package com.valvavia.android.ui.device.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.model.bean.DialDetailB;
import com.valvavia.android.ui.device.activity.DialCenterBActivity;
import com.valvavia.android.util.ScreenUtil;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class MineDialAdapter extends BaseAdapter<DialDetailB, MineDialAdapter.ViewHolder> {
    public int imageWidth, imageHeight;
    /**
     * -1 means no cell is marked until a position is set.
     */
    public int selectedPosition = -1;
    /**
     * When true, item taps are ignored and mark taps go to childListener. When false, only item
     * taps are forwarded.
     */
    public boolean editing;

    public MineDialAdapter(Context context, List<DialDetailB> dataList, int imageWidth, int imageHeight) {
        super(context, dataList);
        this.imageWidth = ScreenUtil.dpToPx(imageWidth, context);
        this.imageHeight = ScreenUtil.dpToPx(imageHeight, context);
        // Same cap as DialCenterAdapter: a third of the screen width after 60 dp is removed. Only
        // the width triggers scaling.
        int mMaxWidth = ((ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(60.0F, context)) / 3);
        if (this.imageWidth > mMaxWidth) {
            this.imageWidth = mMaxWidth;
            // For example, with a 300 px limit and a 120x160 dp request, the height becomes 300 *
            // 160/120 = 400.
            this.imageHeight = (int) (mMaxWidth * (imageHeight * 1.0 / imageWidth));
        }
    }

    @Override
    public ViewHolder onNormalCreateViewHolder(ViewGroup parent) {
        // Shares its row layout with DialCenterEditAdapter, so both depend on the same view ids.
        View view = inflater.inflate(R.layout.item_dial_center_edit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onNormalBindViewHolder(ViewHolder holder, DialDetailB bean, int position) {
        if (editing) {
            // Only types 1 and 2 get the delete mark. The resource is set on each bind because the
            // same view shows the select mark outside edit mode.
            if (bean.getType() == 1 || bean.getType() == 2) {
                holder.center_select.setVisibility(View.VISIBLE);
                holder.center_select.setImageResource(R.mipmap.center_delete);
            } else {
                holder.center_select.setVisibility(View.GONE);
            }
        } else {
            if (selectedPosition == position) {
                holder.center_select.setImageResource(R.mipmap.center_select);
                holder.center_select.setVisibility(View.VISIBLE);
            } else {
                holder.center_select.setVisibility(View.GONE);
            }
        }

        RecyclerView.LayoutParams relayoutParams = (RecyclerView.LayoutParams) holder.reLayout.getLayoutParams();
        relayoutParams.width = imageWidth + ScreenUtil.dpToPx(20.0F, context);
        // The cell is 20 dp wider and 45 dp taller than the image.
        relayoutParams.height = imageHeight + ScreenUtil.dpToPx(45.0F, context);
        holder.reLayout.setLayoutParams(relayoutParams);

        RelativeLayout.LayoutParams themeLayoutParams = (RelativeLayout.LayoutParams) holder.center_theme.getLayoutParams();
        themeLayoutParams.width = imageWidth;
        themeLayoutParams.height = imageHeight;
        holder.center_theme.setLayoutParams(themeLayoutParams);
        RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) holder.center_bg.getLayoutParams();
        bgLayoutParams.width = imageWidth;
        bgLayoutParams.height = imageHeight;
        holder.center_bg.setLayoutParams(bgLayoutParams);
        // The background choice reads a static field of DialCenterBActivity, which must not be
        // null here; the value "2" selects black_point.
        if (DialCenterBActivity.lastDialName.equals("2")) {
            holder.center_bg.setBackgroundResource(R.drawable.black_point);
        } else {
            holder.center_bg.setBackgroundResource(R.drawable.bg_black_round);
        }
        ((BaseActivity) context).getImageLoadUtil().setPlaceholder(R.drawable.placeholder).setErrorImage(R.drawable.placeholder).loadImage(context, holder.center_theme, bean.getPicUrl());
        // Logs the picture URL, type and background URL of each bound cell. The image loads before
        // and after this line cast the context to BaseActivity.
        Log.d("getMineSuccess", "onNormalBindViewHolder: " + bean.getPicUrl() + "  -- " + (bean.getType()) + " -- " + bean.getBgUrl());
        // Type 0 hides center_bg. Other types clear its background to transparent, show it, and
        // load the bean's background URL into it.
        if (bean.getType() != 0) {
            holder.center_bg.setBackgroundResource(R.color.transparent);
            holder.center_bg.setVisibility(View.VISIBLE);
            ((BaseActivity) context).getImageLoadUtil().setPlaceholder(R.drawable.placeholder).setErrorImage(R.drawable.placeholder).loadBackgroundImage(context, holder.center_bg, bean.getBgUrl());
        } else {
            holder.center_bg.setVisibility(View.GONE);
        }

        // Both listeners are set on every bind; the editing flag decides at tap time which one
        // acts.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, position, view));
        holder.center_select.setOnClickListener(view -> onSelectClick(holder, position, view));
    }


    // 点击事件
    private void onItemClick(ViewHolder holder, int position, View view) {
        if (!editing) {
            listener.onItemClick(holder.itemView, position);
        }
    }

    /**
     * childListener must be set before editing starts, because a tap on a visible mark in edit
     * mode calls it.
     */
    private void onSelectClick(ViewHolder holder, int position, View view) {
        if (editing) {
            childListener.onItemChildClick(holder.center_select, position);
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

    /**
     * Replaces the base adapter's list with the given one and redraws every cell, so the marks
     * switch mode.
     */
    public void setEditing(boolean editing, List<DialDetailB> dialsBs) {
        this.editing = editing;
        this.list = dialsBs;
        notifyDataSetChanged();
    }

    /**
     * Unlike the other dial adapters, this does not refresh; the mark moves only after the next
     * refresh, such as a call to setEditing.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
        }
    }
}
