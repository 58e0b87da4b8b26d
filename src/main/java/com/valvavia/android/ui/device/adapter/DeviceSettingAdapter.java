/*
 * Shows a list of device setting entries, each row with a title, an icon chosen by the bean's
 * type, and a title colour that depends on an edit flag. Rows are inflated from one layout and
 * filled in onNormalBindViewHolder. A tap sends the row and its position to the listener held by
 * the base adapter. setEditMode only stores the flag, so the colours change only when the rows are
 * bound again.
 */
package com.valvavia.android.ui.device.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.ui.device.bean.DeviceSettingBean;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class DeviceSettingAdapter extends BaseAdapter<DeviceSettingBean, DeviceSettingAdapter.ViewHolder> {
    /**
     * Kept for resource lookups in bind, next to the context that the base adapter already holds.
     */
    public Context hostContext;
    /**
     * Read on every bind to pick the title colour; it starts as false.
     */
    public boolean editMode = false;

    public DeviceSettingAdapter(Context context, List<DeviceSettingBean> dataList) {
        super(context, dataList);
        this.hostContext = context;
    }

    @Override
    public ViewHolder onNormalCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_device_setting, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onNormalBindViewHolder(ViewHolder holder, DeviceSettingBean bean, int position) {
        holder.tvTitle.setText(bean.getTextView());
        // Types 0 to 5 each map to one icon. Any other type leaves the image view untouched, so a
        // recycled row keeps the icon of the bean it last showed.
        switch (bean.getType()) {
            case 0:
                holder.ivStart.setImageDrawable(hostContext.getResources().getDrawable(R.mipmap.icon_device_screen_setting));
                break;
            case 1:
                holder.ivStart.setImageDrawable(hostContext.getResources().getDrawable(R.mipmap.icon_device_sport_setting));
                break;
            case 2:
                holder.ivStart.setImageDrawable(hostContext.getResources().getDrawable(R.mipmap.icon_device_notice));
                break;
            case 3:
                holder.ivStart.setImageDrawable(hostContext.getResources().getDrawable(R.mipmap.icon_device_alarm));
                break;
            case 4:
                holder.ivStart.setImageDrawable(hostContext.getResources().getDrawable(R.mipmap.icon_device_health_monitoring));
                break;
            case 5:
                //健康提示
                holder.ivStart.setImageDrawable(hostContext.getResources().getDrawable(R.mipmap.icon_device_health_reminder));
                break;
        }
        // With editMode true the title uses the normal font colour; otherwise it uses the small
        // font colour.
        if (editMode) {
            holder.tvTitle.setTextColor(hostContext.getResources().getColor(R.color.normal_font_color));
        } else {
            holder.tvTitle.setTextColor(hostContext.getResources().getColor(R.color.small_font_color));
        }
        // The position is captured at bind time and passed through onItemClick to the listener.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows keep their old colour until they are
     * rebound.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Holds the row's views; the companion binding class assigns these annotated fields from the
     * inflated row view.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.rlClickView)
        public RelativeLayout rlClickView;
        @BindView(R.id.ivStart)
        public ImageView ivStart;
        @BindView(R.id.tvTitle)
        public TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
        }
    }

    //点击事件
    private void onItemClick(int position, View view) {
        // The listener must be set on the base adapter before any tap. It receives the view first
        // and the position second, the reverse of this method's parameter order.
        listener.onItemClick(view, position);
    }
}
