/*
 * Lists WeekDayBean rows and shows a check mark where the bean reports isSelect. Tapping a row
 * flips the mark in the view and passes the position to BaseAdapter's listener. The bean is not
 * updated here, so unless the listener updates it, a rebind restores the old mark.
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
import com.valvavia.android.ui.device.bean.WeekDayBean;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class SelectWeekDayAdapter extends BaseAdapter<WeekDayBean, SelectWeekDayAdapter.ViewHolder> {

    public SelectWeekDayAdapter(Context context, List<WeekDayBean> weekDayBeans) {
        super(context, weekDayBeans);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_select_weekday, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, WeekDayBean weekDayBean, int position) {
        holder.weekDayName.setText(weekDayBean.getWeekDayName());
        // GONE rather than INVISIBLE, so an unselected mark takes up no space in the row.
        holder.isSelect.setVisibility(weekDayBean.isSelect() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> onDayToggle(holder, position, v));
    }

    private void onDayToggle(ViewHolder holder, int position, View v) {
        // This flips only the view, from its current visibility; two taps return the row to where
        // it started.
        holder.isSelect.setVisibility(holder.isSelect.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        listener.onItemClick(holder.itemView, position);
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.weekDayName)
        public TextView weekDayName;
        @BindView(R.id.isSelect)
        public ImageView isSelect;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
