/*
 * The same seven-day picker layout as WeekDayCheck, but clicks report the repetition array in
 * display order with no rotation. A click flips the tapped ValueStateTextView, stores its open
 * state in repetition at the index taken from the view's tag, logs the array and passes it to the
 * listener. setWeekDayCheck labels the views using the week start stored in preferences.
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
import java.util.Arrays;

public class WeekDayCheckAlarm extends LinearLayout {

    public ValueStateTextView day1, day2, day3, day4, day5, day6, day7;
    public boolean[] repetition;
    public ArrayList<ValueStateTextView> dayViews = new ArrayList<ValueStateTextView>();
    public OnChangeListener onChangeListener;
    public boolean[] tempRepetition = new boolean[7];

    public WeekDayCheckAlarm(Context context, AttributeSet attrs) {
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
            // The tag must be an Integer from 0 to 6, and repetition must be non-null with seven
            // entries before the first click.
            repetition[(Integer) v.getTag()] = day.isOpen();
            DebugLog.debug("repetitions:"+Arrays.toString(repetition));
                if (onChangeListener != null) {
                    // The listener receives the field itself, not a copy, so it sees later
                    // toggles, and any change it makes writes into this view's state.
                    onChangeListener.onRepetitionChanged(repetition);
                }


        }
    };

    public void setWeekDayCheck() {
        // Labels follow the stored WEEK_START_INDEX, defaulting to 1, so slot i of repetition
        // refers to whichever day is shown at position i.
        String[] weekdays = WeekUtil.getShiftedWeekDays(getContext(),SharePreferenceUtils.getAppIntOr("WEEK_START_INDEX",1));

        for (int i = 0; i < weekdays.length; i++) {
            dayViews.get(i).setText(weekdays[i]);
        }
    }

    public interface OnChangeListener {
        void onRepetitionChanged(boolean[] newRepetition);
    }

}
