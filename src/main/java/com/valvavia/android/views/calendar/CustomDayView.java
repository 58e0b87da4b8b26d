/*
 * Draws one day cell for the calendar library's DayView. refreshContent binds the day number and
 * the today highlight, colours the cell by its state, and shows or hides a marker from
 * Utils.loadMarkData() before the superclass finishes the refresh. The child views are looked up
 * once in the constructor and reused on every refresh, and copy() builds a fresh cell from the
 * same layout.
 */
package com.valvavia.android.views.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavia.android.R;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;

import com.ldf.calendar.interf.IDayRenderer;

@SuppressLint("ViewConstructor")
public class CustomDayView extends DayView {
    public TextView dateText;
    public View selectedBackground;
    public final CalendarDate todayDate = new CalendarDate();
    public View todayBackground;
    public ImageView marker;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The layout passed in must contain these ids; a missing one leaves its field null, and
        // the first refresh that touches it fails.
        dateText = (TextView) findViewById(R.id.date);
        marker = (ImageView) findViewById(R.id.maker);
        selectedBackground = findViewById(R.id.selected_background);
        todayBackground = findViewById(R.id.today_background);
    }

    @Override
    public void refreshContent() {
        bindDate(day.getDate());
        applyState(day.getState());
        updateMarker(day.getDate(), day.getState());
        super.refreshContent();
    }

    public final void bindDate(CalendarDate date) {
        if (date != null) {
            // Only a date equal to todayDate shows the today background; any other date hides it
            // with GONE, so a reused cell never keeps an old highlight.
            if (date.equals(todayDate)) {
                todayBackground.setVisibility(View.VISIBLE);
            } else {
                todayBackground.setVisibility(View.GONE);
            }
            dateText.setText(date.day + "");
        }
    }

    public final void applyState(State state) {
        // Selected cells get white text on main_bg_color; days of the previous or next month get
        // light text; every other state gets dark text on white.
        if (state == State.SELECT) {
            selectedBackground.setVisibility(VISIBLE);
            dateText.setTextColor(Color.WHITE);
            dateText.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
        } else if (state == State.NEXT_MONTH || state == State.PAST_MONTH) {
            selectedBackground.setVisibility(GONE);
            dateText.setTextColor(Color.parseColor("#d5d5d5"));
            dateText.setBackgroundColor(Color.WHITE);
        } else {
            selectedBackground.setVisibility(GONE);
            dateText.setTextColor(Color.parseColor("#111111"));
            dateText.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public IDayRenderer copy() {
        return new CustomDayView(context, layoutResource);
    }


    public final void updateMarker(CalendarDate date, State state) {
        // Utils 集合 判断是否更新数据标记
        if (Utils.loadMarkData().containsKey(date.toString())) {
            // A mark shows only when the date string is a key in the mark data and the cell is
            // neither selected nor today; a stored value of "0" enables the marker view, and any
            // other value disables it.
            if (state != State.SELECT && !date.toString().equals(todayDate.toString())) {
                marker.setVisibility(View.VISIBLE);
                if (Utils.loadMarkData().get(date.toString()).equals("0")) {
                    marker.setEnabled(true);
                } else {
                    marker.setEnabled(false);
                }
            } else {
                marker.setVisibility(View.GONE);
            }
        } else {
            marker.setVisibility(View.GONE);
        }

    }

}
