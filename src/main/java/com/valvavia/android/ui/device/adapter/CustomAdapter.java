/*
 * Shows a list of dial pictures for editing, each sized from a dp width and height that the
 * constructor clamps to the screen. Binding sets the sizes of the frame, the picture and its
 * backdrop, and chooses the backdrop from DialCenterBActivity.lastDialName. It also loads the
 * picture from its URL and marks the one row at selectedPosition, while clicks go to the inherited
 * item listener. setSelectedPosition is the way to move the marker, since it refreshes the list.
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
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.model.bean.DialDetailB;
import com.valvavia.android.ui.device.activity.DialCenterBActivity;
import com.valvavia.android.util.ScreenUtil;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class CustomAdapter extends BaseAdapter<DialDetailB, CustomAdapter.ViewHolder> {
    public int itemWidth;
    public int itemHeight;
    /**
     * Defaults to 0, so the first row is marked until setSelectedPosition is called.
     */
    public int selectedPosition;

    public CustomAdapter(Context context, List<DialDetailB> list, int w, int h) {
        super(context, list);
        itemWidth = ScreenUtil.dp2px(w, context);
        itemHeight = ScreenUtil.dp2px(h, context);
        // Height is capped at a third of the screen width, and width is then recomputed to keep
        // the w:h ratio. Example: w=100, h=120 dp at 3 px per dp gives 300x360 px; on a 900 px
        // screen wid is 300, so height becomes 300 and width 300 / 1.2 = 250.
        int wid = ScreenUtil.getScreenWidth(context) / 3;
        if (itemHeight > wid) {
            itemHeight = wid;
            itemWidth = (int) (wid / (h * 1.0 / w));
        }
    }

    @Override
    public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_dial_center_edit, parent, false);
        return new CustomAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomAdapter.ViewHolder holder, DialDetailB item, int position) {
        if (selectedPosition == position) {
            holder.center_select.setVisibility(View.VISIBLE);

        } else {
            holder.center_select.setVisibility(View.GONE);

        }
        // The cast requires reLayout to carry RecyclerView.LayoutParams, as a view placed directly
        // in the RecyclerView does; otherwise it throws. The frame adds 20 dp of width and 45 dp
        // of height around the picture.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.reLayout.getLayoutParams();
        layoutParams.width = itemWidth + ScreenUtil.dp2px(20.0F, context);
        layoutParams.height = itemHeight + ScreenUtil.dp2px(45.0F, context);
        holder.reLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParamsC = (RelativeLayout.LayoutParams) holder.center_theme.getLayoutParams();
        layoutParamsC.width = itemWidth;
        layoutParamsC.height = itemHeight;
        holder.center_theme.setLayoutParams(layoutParamsC);
        RelativeLayout.LayoutParams centerBgParams = (RelativeLayout.LayoutParams) holder.center_bg.getLayoutParams();
        centerBgParams.width = itemWidth;
        centerBgParams.height = itemHeight;
        holder.center_bg.setLayoutParams(centerBgParams);

        // The static lastDialName is read on each bind; only the value "2" picks the black_point
        // backdrop.
        if (DialCenterBActivity.lastDialName.equals("2")){
            holder.center_bg.setBackgroundResource(R.drawable.black_point);
        } else {
            holder.center_bg.setBackgroundResource(R.drawable.bg_black_round);
        }


        ((BaseActivity) (context)).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).load(context, holder.center_theme, item.getPicUrl());


        holder.itemView.setOnClickListener(view -> {
            onItemClick(holder, position, view);
        });
    }
    public void setSelectedPosition(int selectedPosition) {
        // notifyDataSetChanged rebinds every row, which both hides the old marker and shows the
        // new one; an unchanged value skips that refresh.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

    }
    private void onItemClick(CustomAdapter.ViewHolder holder, int pos, View view) {
        listener.onItemClick(holder.itemView, pos);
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


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
