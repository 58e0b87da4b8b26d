/*
 * Lists dial faces, each shown as a backdrop image with an optional picture layered on it, both
 * sized to the same box. The constructor turns the dp size into pixels and shrinks it so three fit
 * across the screen. onBindViewHolder applies that size, fills the views from URLs or a resource
 * id, and forwards row clicks to the inherited listener.
 */
package com.valvavia.android.ui.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.ui.device.bean.DeviceDialCenter;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.log.LogUtil;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class DeviceDialCenterAdapter extends BaseAdapter<DeviceDialCenter, DeviceDialCenterAdapter.ViewHolder> {
    public int itemWidth;
    public int itemHeight;

    public DeviceDialCenterAdapter(Context context, List<DeviceDialCenter> list, int w, int h) {
        super(context, list);
        itemWidth = ScreenUtil.dp2px(w, context);
        itemHeight = ScreenUtil.dp2px(h, context);
        // Available width is the screen minus 60 dp and 32 dp, split three ways; a wider item is
        // clamped to it and its height is scaled by h/w. Example: w=100, h=120 dp at 3 px per dp
        // gives 300x360; on a 1080 px screen wid is (1080-180-96)/3 = 268, so the size becomes
        // 268x321.
        int wid = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(60.0F, context) - ScreenUtil.dp2px(32.0F, context)) / 3;
        if (itemWidth > wid) {
            itemWidth = wid;
            itemHeight = (int) (wid * (h * 1.0 / w));
        }
        LogUtil.d("imgSize:" + itemWidth + "/" + itemHeight);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_device_dial_center, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, DeviceDialCenter item, int position) {
        RelativeLayout.LayoutParams layoutParamsC = (RelativeLayout.LayoutParams) holder.center_theme.getLayoutParams();
        layoutParamsC.width = itemWidth;
        layoutParamsC.height = itemHeight;
        holder.center_theme.setLayoutParams(layoutParamsC);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.center_bg.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        holder.center_bg.setLayoutParams(layoutParams);

        // With no picture URL, the picture view is hidden and only the backdrop is shown, taken
        // from its URL if present and otherwise from the resource id.
        if (item.getImageUrl() == null || TextUtils.isEmpty(item.getImageUrl())) {
            holder.center_theme.setVisibility(View.GONE);
            if (item.getBackgroundUrl() == null || TextUtils.isEmpty(item.getBackgroundUrl())) {
                // Clearing the image first drops any picture an earlier load left in this reused
                // view, which would otherwise cover the background resource.
                holder.center_bg.setImageDrawable(null);
                holder.center_bg.setBackgroundResource(item.getBackgroundId());
            } else {
                ((BaseActivity) (context)).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).load(context, holder.center_bg, item.getBackgroundUrl());
            }
        } else {
            // Both views are loaded from URLs here; the backdrop URL is not checked in this
            // branch.
            holder.center_theme.setVisibility(View.VISIBLE);
            ((BaseActivity) (context)).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).load(context, holder.center_theme, item.getImageUrl());
            ((BaseActivity) (context)).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).load(context, holder.center_bg, item.getBackgroundUrl());

        }

        holder.itemView.setOnClickListener(view -> {
            onItemClick(position, view);
        });
    }

    private void onItemClick(int pos, View view) {
        // Reports the clicked view, which is holder.itemView, together with the position captured
        // at bind time.
        listener.onItemClick(view, pos);
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.center_bg)
        public ImageView center_bg;
        @BindView(R.id.center_theme)
        public ImageView center_theme;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
