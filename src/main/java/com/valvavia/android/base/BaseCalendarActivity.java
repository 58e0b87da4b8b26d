/*
 * Adds a calendar dialog to MVP screens. onCreate builds the dialog and attaches calendarListener.
 * Picking a date stores it both as a CalendarDate and as a start-of-day Date, records whether it
 * is today, and then calls onDateSelected for subclasses to react.
 */
package com.valvavia.android.base;

import android.os.Bundle;

import com.valvavia.android.util.ProDbUtils;
import com.ldf.calendar.model.CalendarDate;

import java.util.Date;

import com.ldf.calendar.interf.OnSelectDateListener;
import app.ui.common.widget.calendar.CalendarDialog;

public abstract class BaseCalendarActivity<P extends BasePersenter> extends BaseMvpActivity<P> {

    public Date selectedDateTime;
    public CalendarDialog calendarView;
    public CalendarDate selectedDate;
    /**
     * Starts true, so before any pick the screen is treated as showing today.
     */
    public boolean isToday = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calendarView = new CalendarDialog(this);
        // calendarListener is initialized with the instance, before onCreate runs, so it is
        // non-null here.
        calendarView.callback = calendarListener;
    }

    public OnSelectDateListener calendarListener = new OnSelectDateListener() {

        @Override
        public void onSelectDate(CalendarDate d) {
            selectedDate = d;
            selectedDateTime = ProDbUtils.startOfDay(d.year, d.month, d.day);
            if (ProDbUtils.isSameDay(selectedDateTime, ProDbUtils.today())) {
                isToday = true;
            } else {
                isToday = false;
            }
            // Called after all three fields are updated, so an override can also read them from
            // the fields.
            BaseCalendarActivity.this.onDateSelected(selectedDateTime, selectedDate);

        }

        @Override
        public void onSelectOtherMonth(int page) {

        }
    };

    /**
     * 切换日期
     */
    public void onDateSelected(Date selectedTime, CalendarDate selectedDate) {

    }
}
