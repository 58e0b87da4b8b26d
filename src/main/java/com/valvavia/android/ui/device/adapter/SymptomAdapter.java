/*
 * Shows a list of SymptomBean items as selectable rows, each with the symptom name and a check
 * icon. The base adapter supplies the data list, the inflater and the click listener. This class
 * inflates the row layout, fills each row from its bean and, on a tap, flips the check icon and
 * then passes the row and its position to the listener.
 */
package com.valvavia.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.ui.device.bean.SymptomBean;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class SymptomAdapter extends BaseAdapter<SymptomBean, SymptomAdapter.ViewHolder> {

    public SymptomAdapter(Context mContext, List<SymptomBean> mData) {
        super(mContext, mData);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_select_weekday, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, SymptomBean data, int position) {
        holder.weekDayName.setText(data.getSympName());
        // GONE rather than INVISIBLE, so an unselected row keeps no space for the icon.
        holder.isSelect.setVisibility(data.isSelect() ? View.VISIBLE : View.GONE);
        // The lambda captures the position given at bind time, so the listener receives that index
        // until the row is bound again.
        holder.itemView.setOnClickListener(view -> toggleSelect(holder, position, view));
    }

    private void toggleSelect(ViewHolder holder, int position, View v) {
        // Flips the icon from its current on-screen visibility rather than from the bean, e.g.
        // VISIBLE becomes GONE; the listener is called only after the flip.
        holder.isSelect.setVisibility(holder.isSelect.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        listener.onItemClick(holder.itemView, position);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; its two fields are
     * assigned by SymptomAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.weekDayName)
        public TextView weekDayName;
        @BindView(R.id.isSelect)
        public ImageView isSelect;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
