/*
 * Fills each list row with a found device's name and address and forwards a tap to the base
 * adapter's item listener, along with the row position. Rows are inflated from item_scan_device
 * without being attached to the parent, as RecyclerView requires.
 */
package com.valvavia.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import com.valvavia.android.R;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.model.bean.BLEDevice;
import java.util.List;
import framework.ui.base.mvp.BaseViewHolder;

/**
 * Watches found by the scan, strongest signal first.
 */
public class ScanDeviceAdapter extends BaseAdapter<BLEDevice, ScanDeviceAdapter.ViewHolder> {

    public ScanDeviceAdapter(Context context, List<BLEDevice> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_scan_device, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, BLEDevice data, int position) {
        holder.tvName.setText(data.mDeviceName);
        holder.tvMac.setText(data.mDeviceAddress);
        // position is captured when the row is bound, so the listener receives the index as of
        // that binding. listener must be set before any row is tapped.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, position));
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvMac)
        public TextView tvMac;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
