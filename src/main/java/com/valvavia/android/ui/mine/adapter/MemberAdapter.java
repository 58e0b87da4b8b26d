/*
 * Binds a list of UserBean family members into RecyclerView rows showing avatar, name, a device
 * line, the last sync time, a settings icon and a tick on the logged-in user's row. Rows are
 * inflated from item_member into ViewHolder, whose fields MemberAdapter$ViewHolder_ViewBinding
 * fills. Taps on the settings icon or the whole row go to the one listener stored by
 * setOnItemClickListener. Neither click path checks that listener for null, so it must be set
 * before rows can be tapped. The context is cast to FamilyActivity to reach its image loader, so
 * the adapter works only inside that activity.
 */
package com.valvavia.android.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.ui.mine.activity.FamilyActivity;
import com.valvavia.android.util.ButtonUtils;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class MemberAdapter extends BaseAdapter<UserBean, MemberAdapter.ViewHolder> {
    /**
     * Receives both kinds of click; it stays null until setOnItemClickListener runs.
     */
    public OnItemClickListener listener;

    public MemberAdapter(Context context, List<UserBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // With attachToRoot false, the RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_member, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Rows are recycled, so each branch below sets text colour and visibility explicitly; leaving
     * one out would keep state from the member previously shown in the row.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, UserBean itemBean, int position) {
        // After logging, the avatar loads through FamilyActivity's loader, with default_header as
        // both placeholder and error image; any other Context type throws ClassCastException at
        // the cast.
        Log.d("FFF432", "itemBean.getHeaderUrl():" + itemBean.getHeaderUrl());
        ((FamilyActivity) context).getImageLoadUtil()
                .placeholder(R.mipmap.default_header)
                .error(R.mipmap.default_header)
                .load(context, holder.memberAvatar, itemBean.getHeaderUrl());

        // The tag changes only for a non-null URL that differs from the current tag; a null URL
        // leaves the existing tag in place.
        if (itemBean.getHeaderUrl() != null && !itemBean.getHeaderUrl().equals(holder.memberAvatar.getTag())) {
            holder.memberAvatar.setTag(itemBean.getHeaderUrl());
        }

        holder.memberName.setText(itemBean.getUserName());
        BLEDevice bleDevice = itemBean.getDevice();
        // A null device, or a device missing its name or address, gets the same unconnected text
        // in hr_range_color with the sync time hidden.
        if (bleDevice == null) {
            holder.deviceName.setTextColor(context.getResources().getColor(R.color.hr_range_color));
            holder.deviceName.setText(context.getResources().getString(R.string.unconnected_device));
            holder.uploadTime.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(bleDevice.mDeviceName) || TextUtils.isEmpty(bleDevice.mDeviceAddress)) {
                holder.deviceName.setTextColor(context.getResources().getColor(R.color.hr_range_color));
                holder.deviceName.setText(context.getResources().getString(R.string.unconnected_device));
                holder.uploadTime.setVisibility(View.GONE);
            } else {
                holder.deviceName.setTextColor(context.getResources().getColor(R.color.normal_font_color));
                // Example: a device named Band and an upload time T give "<connect_device>:Band"
                // and "<last_sync_time>:T".
                holder.deviceName.setText(context.getResources().getString(R.string.connect_device)+":"+bleDevice.mDeviceName);
                holder.uploadTime.setText(context.getResources().getString(R.string.last_sync_time)+":"+itemBean.getLastUploadTime());
                holder.uploadTime.setVisibility(View.VISIBLE);
            }
        }

        // The settings icon is hidden for family user types 0 and 1, hidden for type 3 only on the
        // logged-in user's own row, and shown for every other type.
        if (itemBean.getFamilyUserType() == 1 || itemBean.getFamilyUserType() == 0) {
            holder.ivSet.setVisibility(View.GONE);
        } else if (itemBean.getFamilyUserType() == 3){
            // Needs a logged-in UserBean with a non-null userId, otherwise equals is called on
            // null.
            if (AppApplication.getInstance().getUserBean().getUserId().equals(itemBean.getUserId())) {
                holder.ivSet.setVisibility(View.GONE);
            } else {
                holder.ivSet.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ivSet.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind so that the captured position and itemBean match
        // the member now shown in this recycled row.
        holder.ivSet.setOnClickListener(v->{onSetClick(holder, position, itemBean, v);});

        // 显示选择当前登陆用户的√
        if (AppApplication.getInstance().getUserBean().getUserId().equals(itemBean.getUserId())){
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }

        // Row taps have no fast-click guard, unlike the settings icon.
        holder.layoutItem.setOnClickListener(v->{onLayoutItemClick(holder, position, itemBean, v);});
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.layoutItem)
        public RelativeLayout layoutItem;
        @BindView(R.id.memberAvatar)
        public ImageView memberAvatar;
        @BindView(R.id.memberName)
        public TextView memberName;
        @BindView(R.id.deviceName)
        public TextView deviceName;
        @BindView(R.id.uploadTime)
        public TextView uploadTime;
        @BindView(R.id.ivSet)
        public ImageView ivSet;
        @BindView(R.id.ivSelect)
        public ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The tap reaches the listener only when ButtonUtils.isFastClick returns false for this view
     * id and a 2000 ms window, and the view passed on is ivSet.
     */
    private void onSetClick(ViewHolder holder, int position, UserBean itemBean, View v) {
        if (!ButtonUtils.isFastClick(v.getId(), 2000L)) {
            listener.onItemClick(holder.ivSet, position, itemBean);
        }
    }

    /**
     * Every tap is forwarded, with the row container as the view argument.
     */
    private void onLayoutItemClick(ViewHolder holder, int position, UserBean itemBean, View v) {
        listener.onItemClick(holder.layoutItem, position, itemBean);
    }

    /**
     * The view argument is either the row's layoutItem or its ivSet, so a receiver can tell a row
     * tap from a settings tap.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, UserBean itemBean);
    }

    /**
     * Replaces any earlier listener, because only one is held.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
