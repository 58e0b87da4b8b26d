/*
 * Plain holder for one calendar cell: year, month (1 to 12 when built by CalendarUtil), day, a
 * type code, a start-of-day timestamp and a selected flag, with no checks on any value.
 */
package com.valvavia.android.views.calendarview.bean;

/**
 * 日期bean
 */
public class DateBean {
    /**
     * CalendarUtil.buildMonthDates sets 0 for leading previous-month cells, 1 for the shown month
     * and 2 for trailing next-month cells.
     */
    public int type;//日期类型
    public int year;//日期年份
    public int month;//日期月份
    public int day;//日期天
    public long timeMillis;//转毫秒
    public boolean selected;//是否选择
    public int getType() {
        return type;
    }

    public int getYear() {
        return year;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public boolean getSelected() {
        return selected;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
