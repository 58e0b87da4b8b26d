/*
 * Lists plain strings and shows a check mark on the one row whose index equals selectedPosition,
 * which is set at construction. Tapping a row flips the mark on that row's view and reports the
 * position to BaseAdapter's listener. selectedPosition never changes here, so a later rebind
 * redraws the mark from its original value.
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

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class SelectRemindAdapter extends BaseAdapter<String, SelectRemindAdapter.ViewHolder> {

    /**
     * Index of the marked row; a value outside the list, such as -1, marks no row.
     */
    public int selectedPosition;

    public SelectRemindAdapter(Context context, List<String> weekDayBeans, int  position) {
        super(context, weekDayBeans);
        selectedPosition=position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_select_weekday, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, String weekDayBean, int position) {
        holder.weekDayName.setText(weekDayBean);
        // Both branches set visibility because recycled rows keep their old state.
        if (selectedPosition==position){
            holder.isSelect.setVisibility(View.VISIBLE);
        }else {
            holder.isSelect.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> onDayToggle(holder, position, v));
    }

    private void onDayToggle(ViewHolder holder, int position, View v) {
        // The toggle works from the view's current visibility, so other rows keep their marks and
        // several can show at once until the next rebind.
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
