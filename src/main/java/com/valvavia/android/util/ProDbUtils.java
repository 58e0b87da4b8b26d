/*
 * Computes day and week boundaries as Date values in the default time zone. Day bounds come either
 * from a "yyyy-MM-dd HH:mm:ss" string built by formatDateTime and parsed back, or from buildDate's
 * GregorianCalendar. The week methods move a Calendar back from today to the chosen first weekday
 * and pass its year, 1-based month and day to those helpers.
 */
package com.valvavia.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ProDbUtils {

    /**
     * 获取某天00:00:00的时间
     */
    public static Date parseDayStart(int year, int monthOfYear, int dayOfMonth) {
        Date date = null;
        // Parses formatDateTime's midnight string; on a ParseException the trace is printed and
        // null is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = sdf.parse(formatDateTime(year, monthOfYear, dayOfMonth, true));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 当天
     */
    public static Date today() {
        final int[] ymd = DateUtil.getCurrentDate();
        // ymd must hold year, 1-based month and day in that order, as buildDate subtracts one from
        // the month.
        return startOfDay(ymd[0], ymd[1], ymd[2]);
    }

    public static Date weekEndDate(int weekNum, int weekDayOfStart) {
        int ww = Math.abs(weekNum);
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK minus one gives 0 (Sunday) to 6, the scale weekDayOfStart uses; the branches
        // turn the difference into a step back of 0 to 6 days, e.g. Monday (1) with start 3 gives
        // -2, then -5, landing on the previous Wednesday.
        int offerset = c.get(Calendar.DAY_OF_WEEK) - 1 - weekDayOfStart;
        if (offerset <= 0) {
            if (offerset == 0)
                offerset = 0;
            else
                offerset = -(offerset + 7);
        } else
            offerset = -(offerset);

        // 回到该周的第一天，再加 6 天得到该周最后一天
        c.add(Calendar.DATE, offerset - ww * 7);
        c.add(Calendar.DATE, 6);
        // Calendar.MONTH is 0-based, hence the +1; the earlier abs() makes weekNum 1 and -1 both
        // mean one week back, and 0 the current week.
        return endOfDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public static Date weekStartDate(int weekNum, int weekDayOfStart) {
        int ww = Math.abs(weekNum);
        Calendar c = Calendar.getInstance();
        int offerset = c.get(Calendar.DAY_OF_WEEK) - 1 - weekDayOfStart;
        if (offerset <= 0) {
            if (offerset == 0)
                offerset = 0;
            else
                offerset = -(offerset + 7);
        } else
            offerset = -(offerset);
        c.add(Calendar.DATE, offerset - ww * 7);
        return parseDayStart(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public static boolean isSameDay(Date date1, Date date2) {
        // Compares year, month and day of month through the deprecated Date getters, which use the
        // default time zone; a null argument throws NullPointerException.
        return date1.getYear() == date2.getYear() && date1.getMonth() == date2.getMonth() && date1.getDate() == date2.getDate();
    }

    public static String formatDateTime(int year, int monthOfYear, int dayOfMonth, boolean isPrefix) {
        String s;
        // Zero-pads the year to four digits and month and day to two; isPrefix true gives 00:00:00
        // and false 23:59:59, so month 3 and day 5 read "03" and "05".
        if (isPrefix) {
            s = String.format("%04d", year)
                    + "-" + String.format("%02d", monthOfYear)
                    + "-" + String.format("%02d", dayOfMonth)
                    + " " + String.format("%02d", 0)
                    + ":" + String.format("%02d", 0)
                    + ":" + String.format("%02d", 0);
        } else
            s = String.format("%04d", year)
                    + "-" + String.format("%02d", monthOfYear)
                    + "-" + String.format("%02d", dayOfMonth)
                    + " " + String.format("%02d", 23)
                    + ":" + String.format("%02d", 59)
                    + ":" + String.format("%02d", 59);
        return s;
    }

    /**
     * 某一天的起始时间
     */
    public static Date startOfDay(int year, int month, int day) {
        return buildDate(year, month, day, 0, 0, 0);
    }

    /**
     * 某一天的结束时间
     */
    public static Date endOfDay(int year, int month, int day) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = sdf.parse(formatDateTime(year, month, day, false));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date buildDate(int year, int month, int day, int hour, int minute, int second) {
        GregorianCalendar cal = new GregorianCalendar(year,
                month - 1, day, hour, minute, second);
        return cal.getTime();
    }
}
