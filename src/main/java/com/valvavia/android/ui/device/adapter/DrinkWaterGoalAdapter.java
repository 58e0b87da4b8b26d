/*
 * Lists drink-water reminder times, one per row. Each row is named by its position and shows the
 * bean's hour and minute as a zero-padded clock time. Rows are inflated from one layout, and a tap
 * forwards the row view and its position to the base adapter's listener.
 */
package com.valvavia.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.ui.device.bean.DrinkWaterGoal;
import com.valvavia.android.util.StringUtils;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class DrinkWaterGoalAdapter extends BaseAdapter<DrinkWaterGoal, DrinkWaterGoalAdapter.ViewHolder> {
    public DrinkWaterGoalAdapter(Context context, List<DrinkWaterGoal> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder onNormalCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_drink_water_goal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onNormalBindViewHolder(ViewHolder holder, DrinkWaterGoal bean, int position) {
        // The name comes from the position, not the bean. Only positions 0 to 7 have names, so a
        // ninth or later row keeps whatever name its recycled view last showed.
        switch (position) {
            case 0:
                holder.tvName.setText(context.getResources().getString(R.string.drink_water_goal_name_1));
                break;
            case 1:
                holder.tvName.setText(context.getResources().getString(R.string.drink_water_goal_name_2));
                break;
            case 2:
                holder.tvName.setText(context.getResources().getString(R.string.drink_water_goal_name_3));
                break;
            case 3:
                holder.tvName.setText(context.getResources().getString(R.string.drink_water_goal_name_4));
                break;
            case 4:
                holder.tvName.setText(context.getResources().getString(R.string.drink_water_goal_name_5));
                break;
            case 5:
                holder.tvName.setText(context.getResources().getString(R.string.drink_water_goal_name_6));
                break;
            case 6:
                holder.tvName.setText(context.getResources().getString(R.string.drink_water_goal_name_7));
                break;
            case 7:
                holder.tvName.setText(context.getResources().getString(R.string.drink_water_goal_name_8));
                break;
        }
        // Each part uses the %02d pattern, so hour 8 and minute 5 show as 08:05.
        holder.tvTime.setText(StringUtils.format("%02d", bean.getHour()) + ":" + StringUtils.format("%02d", bean.getMinuter()));
        // The holder and position are captured at bind time and handed to onItemClick on tap.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, position, v));
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvTime)
        public TextView tvTime;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The base adapter's listener must be set before the first tap; it receives the row's itemView
     * and the position.
     */
    private void onItemClick(ViewHolder holder, int position, View view) {
        listener.onItemClick(holder.itemView, position);
    }
}
