/*
 * A row of seven toggleable day views inflated from weekday_check, used to pick the days of the
 * week on which something repeats. dayClickListener flips the tapped ValueStateTextView's open
 * state, writes it into repetition at the index stored in the view's tag, and reports an array to
 * the listener. setWeekDayCheck labels the views with day names from WeekUtil, shifted by the
 * stored WEEK_START_INDEX. The click handler reads the first label to decide whether to rotate the
 * display-order array before reporting it. repetition must hold seven entries before any click is
 * handled.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valvavia.android.R;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.WeekUtil;
import com.valvavia.android.util.log.DebugLog;

import java.util.ArrayList;

public class WeekDayCheck extends LinearLayout {

    public ValueStateTextView day1, day2, day3, day4, day5, day6, day7;
    public boolean[] repetition;
    /**
     * Keeps the seven views in display order, so index i in dayViews is the i-th label on screen.
     */
    public ArrayList<ValueStateTextView> dayViews = new ArrayList<ValueStateTextView>();
    public OnChangeListener onChangeListener;
    /**
     * Holds the last rotated copy handed to the listener; each rotation replaces it with a new
     * array.
     */
    public boolean[] tempRepetition = new boolean[7];

    public WeekDayCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.weekday_check, this);
        day1 = (ValueStateTextView) findViewById(R.id.week_day1);
        day2 = (ValueStateTextView) findViewById(R.id.week_day2);
        day3 = (ValueStateTextView) findViewById(R.id.week_day3);
        day4 = (ValueStateTextView) findViewById(R.id.week_day4);
        day5 = (ValueStateTextView) findViewById(R.id.week_day5);
        day6 = (ValueStateTextView) findViewById(R.id.week_day6);
        day7 = (ValueStateTextView) findViewById(R.id.week_day7);

        dayViews.add(day1);
        dayViews.add(day2);
        dayViews.add(day3);
        dayViews.add(day4);
        dayViews.add(day5);
        dayViews.add(day6);
        dayViews.add(day7);

    }

    public boolean[] getRepetition() {
        return repetition;
    }


    public void setOnChangeLinstener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    public OnClickListener dayClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ValueStateTextView day = (ValueStateTextView) v;
            day.setOpen(!day.isOpen());
            // The tag must be an Integer from 0 to 6 giving the view's position in the row, so
            // repetition is kept in display order.
            repetition[(Integer) v.getTag()] = day.isOpen();

            //顺延一天
            if (((ValueStateTextView) dayViews.get(0)).getText().toString()
                    .equals(getResources().getString(R.string.alarm_set_time_week7))) {

                DebugLog.debug("闹钟信息:起始星期天");
                tempRepetition = new boolean[7];
                tempRepetition[0] = repetition[1];
                tempRepetition[1] = repetition[2];
                tempRepetition[2] = repetition[3];
                tempRepetition[3] = repetition[4];
                tempRepetition[4] = repetition[5];
                tempRepetition[5] = repetition[6];
                tempRepetition[6] = repetition[0];

                if (onChangeListener != null) {
                    onChangeListener.onRepetitionChanged(tempRepetition);
                }
            } else if (((ValueStateTextView) dayViews.get(0)).getText().toString()
                    .equals(getResources().getString(R.string.alarm_set_time_week6))) {
                DebugLog.debug("闹钟信息:起始星期六");
                tempRepetition = new boolean[7];
                tempRepetition[0] = repetition[2];
                tempRepetition[1] = repetition[3];
                tempRepetition[2] = repetition[4];
                tempRepetition[3] = repetition[5];
                tempRepetition[4] = repetition[6];
                tempRepetition[5] = repetition[0];
                tempRepetition[6] = repetition[1];
                DebugLog.debug("闹钟信息1:"+tempRepetition[0]+"   "+tempRepetition[1]+"   "+tempRepetition[2]+"   "+tempRepetition[3]+"   "+tempRepetition[4]+"   "+tempRepetition[5]+"   "+tempRepetition[6]+"   ");
                DebugLog.debug("闹钟信息2:"+repetition[0]+"   "+repetition[1]+"   "+repetition[2]+"   "+repetition[3]+"   "+repetition[4]+"   "+repetition[5]+"   "+repetition[6]+"   ");

                if (onChangeListener != null) {
                    onChangeListener.onRepetitionChanged(tempRepetition);
                }

            } else {
                // Any other first label reports the display-order array itself, not a copy, so
                // later clicks change the array the listener holds.
                if (onChangeListener != null) {
                    onChangeListener.onRepetitionChanged(repetition);
                }
            }


        }
    };

    public void setWeekDayCheck() {
        // Uses the week start stored in app preferences, defaulting to 1, and writes each returned
        // name onto the view at the same index, so the returned names must fit the seven views.
        String[] weekdays = WeekUtil.getShiftedWeekDays(getContext(),SharePreferenceUtils.getAppIntOr("WEEK_START_INDEX",1));

        for (int i = 0; i < weekdays.length; i++) {
            dayViews.get(i).setText(weekdays[i]);
        }
    }

    public void setWeekDayCheck(boolean isShifted) {
        String[] weekdays ;
        // When isShifted is false, start index 1 is used regardless of the stored preference.
        if(isShifted) {
            weekdays = WeekUtil.getShiftedWeekDays(getContext(),SharePreferenceUtils.getAppIntOr("WEEK_START_INDEX",1));
        }else {
            weekdays = WeekUtil.getShiftedWeekDays(getContext(),1);
        }

        for (int i = 0; i < weekdays.length; i++) {
            dayViews.get(i).setText(weekdays[i]);
        }
    }
    public interface OnChangeListener {
        void onRepetitionChanged(boolean[] newRepetition);
    }

}
