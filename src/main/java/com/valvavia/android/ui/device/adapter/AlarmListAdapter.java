/*
 * Binds a list of Alarm records to swipeable rows that show the formatted time, an on/off switch,
 * a type icon and a line joining the type name with the repeat days. onBindViewHolder reads each
 * alarm, builds the repeat text from the seven-flag week array and picks the icon from the type.
 * It then wires the switch, the delete area and the row to private handlers, which forward the
 * bound position to listeners inherited from the base adapter. The weekday names are loaded once
 * in the constructor and shared by every bind.
 */
package com.valvavia.android.ui.device.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.refresh.BaseDeleteAdapter;
import com.valvavia.android.model.bean.Alarm;
import com.valvavia.android.util.TimeUtil;
import com.valvavia.android.views.CustomToggleButton;
import com.valvavia.android.views.RvSlideLayout;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

/**
 * @describe 闹钟列表
 **/
public class AlarmListAdapter extends BaseDeleteAdapter<Alarm, AlarmListAdapter.ViewHolder> {
    /**
     * Handed to TimeUtil on every bind as the labels for the twelve-hour form of the time.
     */
    public final String[] amPmLabels = {"AM", "PM"};
    /**
     * Empty until the constructor loads the weekDay array; the bind code reads indexes 0 to 6, so
     * that resource needs at least seven entries.
     */
    public String[] weekDayNames = new String[0];

    public AlarmListAdapter(Context context, List<Alarm> list) {
        super(context, list);
        weekDayNames = context.getResources().getStringArray(R.array.weekDay);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_alarm_list, parent, false);
        return new AlarmListAdapter.ViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AlarmListAdapter.ViewHolder holder, Alarm item, int position) {
        // TimeUtil.is24HourFormat is asked again on each bind rather than cached in the adapter.
        holder.alarmTime.setText(TimeUtil.formatHourMinuteAmPm(item.getAlarmHour(), item
                        .getAlarmMinute(),
                TimeUtil.is24HourFormat(context), amPmLabels));
        holder.alarmSwitch.setSwitchState(item.getOn_off());
        // Repeat flag i maps to weekDayNames[i + 1], except flag 6, which maps to weekDayNames[0],
        // so the name array's first entry is listed last. Each set flag appends its name plus a
        // space and bumps count.
        StringBuffer weekBuffer = new StringBuffer();
        int count = 0;

        if (item.getWeekRepeat()[0]) {
            count++;
            weekBuffer.append(weekDayNames[1] + " ");
        }
        if (item.getWeekRepeat()[1]) {
            count++;
            weekBuffer.append(weekDayNames[2] + " ");
        }
        if (item.getWeekRepeat()[2]) {
            count++;
            weekBuffer.append(weekDayNames[3] + " ");
        }
        if (item.getWeekRepeat()[3]) {
            count++;
            weekBuffer.append(weekDayNames[4] + " ");
        }
        if (item.getWeekRepeat()[4]) {
            count++;
            weekBuffer.append(weekDayNames[5] + " ");
        }
        if (item.getWeekRepeat()[5]) {
            count++;
            weekBuffer.append(weekDayNames[6] + " ");
        }
        if (item.getWeekRepeat()[6]) {
            count++;
            weekBuffer.append(weekDayNames[0] + " ");
        }
        // There are three cases: all seven flags give the every-day string, no flags give the once
        // string, and anything else gives the collected names with the trailing space cut off.
        // Example: flags true,false,true,false,false,false,false give count 2 and buffer "names[1]
        // names[3] ", shown as "TypeName,names[1] names[3]".
        if (weekBuffer.length() > 0) {
            if (count == 7) {
                holder.alarmCycle.setText(getAlarmTypeName(item.getAlarmType()) + "," + context.getResources().getString(R.string.alarm_every_day));
            } else {
                holder.alarmCycle.setText(getAlarmTypeName(item.getAlarmType()) + "," + weekBuffer.toString().substring(0, weekBuffer.toString().length() - 1));

            }
        } else {
            holder.alarmCycle.setText(getAlarmTypeName(item.getAlarmType()) + "," + context.getResources().getString(R.string.alarm_once));

        }
        // Types 0 to 9 each have their own icon; any other value leaves the icon untouched.
        switch (item.getAlarmType()) {
            case 0:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_0);

                break;
            case 1:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_1);

                break;
            case 2:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_2);

                break;
            case 3:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_3);

                break;
            case 4:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_4);

                break;
            case 5:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_5);

                break;
            case 6:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_6);

                break;
            case 7:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_7);

                break;
            case 8:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_8);

                break;
            case 9:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_9);

                break;
            default:
                break;
        }
        // Listeners are set again on every bind and capture this bind's position, so they report
        // the position the row had when it was last bound.
        holder.alarmSwitch.setOnSwitchListener((isChecked) -> {
            onSwitchChanged(holder, position, isChecked);
        });
        holder.layoutDelete.setOnClickListener(view -> {
            onDeleteClick(holder, position, view);
        });
        holder.slidlayout.setOnClickListener(view -> {
            onSlideClick(holder, position, view);
        });
    }

    // 提醒类型名称，类型大于 9 时取第一个
    public final String getAlarmTypeName(int type) {
        // Reads the alarmType array from resources on every call, which happens once per bound
        // row; the array needs ten entries for types 0 to 9 to resolve.
        String[] strings = context.getResources().getStringArray(R.array.alarmType);
        String name = "";
        if (type <= 9) {
            name = strings[type];
        } else {
            name = strings[0];
        }
        return name;
    }

    // 提醒 开关状态修改
    private void onSwitchChanged(AlarmListAdapter.ViewHolder holder, int pos, boolean isChecked) {
        // Only the switch view and the position reach the listener; isChecked is not forwarded, so
        // the receiver has to read the switch state itself.
        childListener.onItemChildClick(holder.alarmSwitch, pos);
    }

    //闹钟 删除
    private void onDeleteClick(AlarmListAdapter.ViewHolder holder, int pos, View view) {
        // Any open swipe menu is closed first, so it is already shut when the listener acts on the
        // deletion.
        closeOpenMenu();
        childListener.onItemChildClick(holder.layoutDelete, pos);
    }

    // item 点击
    private void onSlideClick(AlarmListAdapter.ViewHolder holder, int pos, View view) {
        // Reports holder.itemView, not the clicked slide layout, together with the bound position.
        listener.onItemClick(holder.itemView, pos);
    }

    /**
     * Its fields are filled by the matching ViewBinding class and set to null again on unbind.
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.alarm_time)
        public TextView alarmTime;

        @BindView(R.id.alarm_cycle)
        public TextView alarmCycle;

        @BindView(R.id.alarm_switch)
        public CustomToggleButton alarmSwitch;

        @BindView(R.id.layout_delete)
        public LinearLayout layoutDelete;

        @BindView(R.id.layoutItme)
        public LinearLayout layoutItme;


        @BindView(R.id.alarm_icon)
        public ImageView alarmIcon;

        @BindView(R.id.slidlayout)
        public RvSlideLayout slidlayout;

        @BindView(R.id.layoutContent)
        public RelativeLayout layoutContent;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
