/*
 * Holds shared date formatters and small calendar helpers: today's year, month and day, the length
 * of a month, zero-padded date strings, and one-day steps from "yyyy-MM-dd" text.
 */
package com.valvavia.android.util;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * These three names refer to the same formatter object as dateFormat.
     */
    public static SimpleDateFormat DATE_FORMAT = dateFormat;
    public static SimpleDateFormat dayFormat = dateFormat;
    public static SimpleDateFormat DEFAULT_FORMAT = dateFormat;
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.ENGLISH);
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    public static SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    public static SimpleDateFormat dateMinute12Format = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.ENGLISH);

    public static int[] getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // Calendar counts months from 0, so one is added and the returned month runs from 1 to 12.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    public static int getDaysInMonth(int month, int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Here month goes to Calendar unchanged, so it is 0-based: month 1 of a leap year gives
        // 29.
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String format(DateFormat format, Date date) {
        return format.format(date);
    }

    public static String format2(DateFormat format, Date date) {
        return format.format(date);
    }

    public static String joinDate(int year, int month, int day, String separator) {
        // The year is padded to four digits and the month and day to two each, with the separator
        // placed between them.
        return String.format(Locale.ENGLISH, "%04d%s%02d%s%02d", year, separator, month, separator, day);
    }

    public static Date getNextDay(String date) {
        return addDays(date, 1);
    }

    public static Date getPreviousDay(String date) {
        return addDays(date, -1);
    }

    public static Date getPreDay(String date) {
        return addDays(date, -1);
    }

    private static Date addDays(String date, int days) {
        Calendar c = Calendar.getInstance();
        // Text that cannot be parsed makes parse return null, which setTime rejects with a
        // NullPointerException.
        c.setTime(dateFormat.parse(date, new ParsePosition(0)));
        // Adding rolls over the ends of months and years, so the last day of a month plus one
        // gives the first day of the next month.
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }
}
