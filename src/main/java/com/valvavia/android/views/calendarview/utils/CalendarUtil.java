/*
 * Static date helpers for a month-grid calendar. Callers pass months as 1 to 12, and each
 * java.util.Calendar use shifts to or from its 0-based months. buildMonthDates is the main path:
 * it gets the count of leading cells and each month's length from SolarUtil and the row count from
 * getWeeksInMonth. It then emits DateBeans for the last days of the previous month, the whole
 * month, and enough next-month days to fill the rows. The other helpers step a date by a day or a
 * month, add a month offset, scale sizes by screen density, and parse or convert dotted dates.
 */
package com.valvavia.android.views.calendarview.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.valvavia.android.views.calendarview.bean.DateBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 日历工具类
 */
public class CalendarUtil {

    /**
     * 计算某月在日历上所占的行数，4行时按5行计算
     *
     * @param year
     * @param month
     * @return
     */
    public static int getWeeksInMonth(int year, int month) {

        // Leading cells plus month days give the cells used. For example, 3 + 31 = 34 is 4 full
        // rows with 6 left over, so 5 rows; 0 + 28 = 28 gives exactly 4 rows, which is raised to
        // 5, so this never returns 4.
        int preMonthDate = SolarUtil.getFirstDayOffset(year, month - 1);
        int currentMonthDate = SolarUtil.getMonthDays(year, month);

        int valueH = preMonthDate + currentMonthDate;
        int quotient = valueH / 7;
        int remainder = valueH % 7;

        int weeks = (remainder == 0) ? quotient : quotient + 1;
        return (weeks == 4) ? 5 : weeks;
    }

    /**
     * 计算目标日期的后一天
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static int[] nextDay(int year, int month, int day) {
        // getInstance starts from the current moment and only the date fields are set. add rolls
        // over months and years, so 2020-12-31 becomes 2021-1-1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int[] resultArr = new int[3];
        resultArr[0] = calendar.get(Calendar.YEAR);
        resultArr[1] = calendar.get(Calendar.MONTH) + 1;
        resultArr[2] = calendar.get(Calendar.DATE);
        return resultArr;

    }

    public static int[] nextMonth(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Calendar.add clamps the day to the length of the target month, so 2021-1-31 becomes
        // 2021-2-28.
        calendar.add(Calendar.MONTH, 1);
        int[] resultArr = new int[3];
        resultArr[0] = calendar.get(Calendar.YEAR);
        resultArr[1] = calendar.get(Calendar.MONTH) + 1;
        resultArr[2] = calendar.get(Calendar.DATE);
        return resultArr;
    }

    public static int[] previousDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Stepping back over a month start rolls the month and day, so 2021-3-1 becomes 2021-2-28.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int[] resultArr = new int[3];
        resultArr[0] = calendar.get(Calendar.YEAR);
        resultArr[1] = calendar.get(Calendar.MONTH) + 1;
        resultArr[2] = calendar.get(Calendar.DATE);
        return resultArr;
    }

    public static int[] today() {
        // Uses the current date in the default time zone, with the month shifted to 1-based.
        Calendar calendar = Calendar.getInstance();
        int[] resultArr = new int[3];
        resultArr[0] = calendar.get(Calendar.YEAR);
        resultArr[1] = calendar.get(Calendar.MONTH) + 1;
        resultArr[2] = calendar.get(Calendar.DATE);
        return resultArr;
    }


    public static int[] previousMonth(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // As in nextMonth, the day is clamped, so 2021-3-31 becomes 2021-2-28.
        calendar.add(Calendar.MONTH, -1);
        int[] resultArr = new int[3];
        resultArr[0] = calendar.get(Calendar.YEAR);
        resultArr[1] = calendar.get(Calendar.MONTH) + 1;
        resultArr[2] = calendar.get(Calendar.DATE);
        return resultArr;
    }

    /**
     * 计算两个月份的月份差
     *
     * @param year1  年份1
     * @param month1 月份1
     * @param year2  年份2
     * @param month2 月份2
     * @return
     */

    public static int monthDiff(int year1, int month1, int year2, int month2) {

        // The result is positive when the first month is later: (2021, 2) against (2020, 11) gives
        // 12 + 2 - 11 = 3.
        return (year1 - year2) * 12 + month1 - month2;
    }


    /**
     * 适配屏幕分辨率
     *
     * @param context
     * @param designWidth 设计稿的尺寸
     * @return
     */
    public static int scaleByDensity(Context context, int designWidth) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // The product is truncated, so density 2.75 and width 10 give 27.
        return (int) (outMetrics.density * designWidth);
    }

    /**
     * 按像素单位换算尺寸
     *
     * @param context
     * @param sourceSize
     * @return
     */
    public static int toPixels(Context context, int sourceSize) {
        // With the pixel unit, applyDimension returns the size unchanged, so this only converts it
        // to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, sourceSize,
                context.getResources().getDisplayMetrics());
    }

    /**
     * sp转px
     *
     * @param context
     * @param sp
     * @return
     */

    public static int spToPx(Context context, int sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Truncates like scaleByDensity, so sp 14 at scaledDensity 3 gives 42.
        return (int) (sp * scale);
    }

    /**
     * 通过年月日获得对应日期
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static DateBean createDate(int year, int month, int day) {

        // Builds a current-month cell (type 1) with no data map.
        return createDateBean(year, month, day, 1, null);
    }


    /**
     * 构建上一月、本月、下一月日期
     *
     * @param year
     * @param month
     * @return
     */
    public static List<DateBean> buildMonthDates(int year, int month, Map<String, String> dataMap) {

        List<DateBean> dateList = new ArrayList<>();

        int preMonthYear = year;
        int nextMonthYear = year;
        int preMonth = month - 1;
        int nextMonth = month + 1;

        // Number of previous-month cells before day 1, as SolarUtil reports for month - 1.
        int preMonthRelyDays = SolarUtil.getFirstDayOffset(year, month - 1);//计算本月第一天在日历上占的位置

        //处理临界条件
        if (month == 1) {
            preMonth = 12;
            nextMonth = 2;
            preMonthYear--;//上一年
        } else if (month == 12) {
            preMonth = 11;
            nextMonth = 1;
            nextMonthYear++;
        }

        int preMonthDays = SolarUtil.getMonthDays(preMonthYear, preMonth);//上个月天数
        int currentMonthDays = SolarUtil.getMonthDays(year, month);//本月天数
        int rowCount = CalendarUtil.getWeeksInMonth(year, month);//日历应该占的行数

        //上个月占位的天数,通过与本月第一天的星期关系进行推算
        for (int i = 0; i < preMonthRelyDays; i++) {
            // Fills the last preMonthRelyDays days of the previous month in order: a 30-day month
            // with 3 leading cells gives 28, 29 and 30.
            dateList.add(createDateBean(preMonthYear, preMonth, preMonthDays - preMonthRelyDays + 1 + i,
                    0, dataMap));
        }
        //本月
        for (int i = 0; i < currentMonthDays; i++) {
            dateList.add(createDateBean(year, month, i + 1, 1, dataMap));
        }
        //下个月
        for (int i = 0; i < rowCount * 7 - currentMonthDays - preMonthRelyDays; i++) {
            dateList.add(createDateBean(nextMonthYear, nextMonth, i + 1, 2, dataMap));
        }
        return dateList;
    }


    /**
     * dataMap is accepted but not read here. The bean gets the date, the type and a timestamp with
     * hour, minute and second set to 0 in the default time zone.
     */
    public static DateBean createDateBean(int year, int month, int day, int type, Map<String, String> dataMap) {
        DateBean date = new DateBean();
        date.setYear(year);
        date.setMonth(month);
        date.setDay(day);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        date.setTimeMillis(calendar.getTime().getTime());
        date.setType(type);
        return date;

    }



    public static int[] addMonthOffset(int offset, int year, int month) {
        int[] loc = new int[2];
        // Splits the offset into years and months, then carries a month past 12. For example,
        // offset 14 from 2020-11 gives m = 13 and y = 2021, then m = 1 and y = 2022.
        int m = offset % 12 + month;
        int y = offset / 12 + year;
        if (m > 12) {
            m = m % 12;
            y += 1;
        }
        loc[0] = y;
        loc[1] = m;
        return loc;
    }

    public static int[] parseDate(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            // Splits on literal dots, so "2021.3.5" gives [2021, 3, 5] and "2021.3" gives a
            // two-element array. A non-numeric part throws NumberFormatException, and null or
            // empty input returns null.
            String[] strArr = txt.split("\\.");
            int[] res = new int[strArr.length];
            for (int i = 0; i < strArr.length; i++) {
                res[i] = Integer.valueOf(strArr[i]);
            }
            return res;
        }
        return null;
    }


    public static long toMillis(int[] arr) {
        // A two-element year-month array maps to day 1, so [2021, 3] gives 1 March 2021 with hour,
        // minute and second at 0. An array shorter than two elements throws.
        int day = (arr.length == 2) ? 1 : arr[2];
        Calendar calendar = Calendar.getInstance();
        calendar.set(arr[0], arr[1] - 1, day, 0, 0, 0);
        return calendar.getTimeInMillis();
    }


}
