package com.valvavia.android.views.calendarview.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Gregorian month facts for the calendar grid, whose weeks start on Sunday.
 */
public class SolarUtil {

    /**
     * month is one-based.
     */
    public static int getMonthDays(int year, int month) {
        // GregorianCalendar months are zero-based, hence the minus one.
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Cells before the first day of the month; month is zero-based.
     */
    public static int getFirstDayOffset(int year, int month) {
        // DAY_OF_WEEK is 1 for Sunday, so Sunday gives 0 leading cells and Saturday gives 6.
        return new GregorianCalendar(year, month, 1).get(Calendar.DAY_OF_WEEK) - 1;
    }
}
