/*
 * Holds one point of a day's sleep timeline: the day, an offsetMinute, a sleeptime label with its
 * index, a sleepStatus code, hour and minuter, a long date, user id and remark. It has only a
 * no-arg constructor and an all-fields constructor plus getters and setters, with no toString, no
 * upload flag and no MAC address.
 */
package com.valvavia.android.greendao.bean;

public class HealthSleepItem {
    private int year;    // int
    private int month; //(日期)  int
    private int day; //(日期)  int
    private int offsetMinute;
    /**
     * The label, index, offsetMinute and hour with minuter all describe the point's time, but each
     * is stored independently and nothing keeps them consistent.
     */
    private String sleeptime;  //00:02 00:03
    private int index;  //int 这个数据为00:02 00:03 的位置下标
    private int sleepStatus;   //int
    private long date;   //日期 time long
    private String userId;    // string
    private String remark;   //string
    private int hour;
    private int minuter;

    /**
     * Leaves sleeptime, userId and remark null and every number 0.
     */
    public HealthSleepItem() {
    }

    /**
     * Arguments land in fields in declaration order; swapping neighbouring ints such as index and
     * sleepStatus still compiles.
     */
    public HealthSleepItem(int year, int month, int day, int offsetMinute, String sleeptime, int index, int sleepStatus, long date, String userId, String remark, int hour, int minuter) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.offsetMinute = offsetMinute;
        this.sleeptime = sleeptime;
        this.index = index;
        this.sleepStatus = sleepStatus;
        this.date = date;
        this.userId = userId;
        this.remark = remark;
        this.hour = hour;
        this.minuter = minuter;
    }

    public long getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getIndex() {
        return index;
    }

    public int getMinuter() {
        return minuter;
    }

    public int getMonth() {
        return month;
    }

    public int getOffsetMinute() {
        return offsetMinute;
    }

    public String getRemark() {
        return remark;
    }

    public int getSleepStatus() {
        return sleepStatus;
    }

    public String getSleeptime() {
        return sleeptime;
    }

    public String getUserId() {
        return userId;
    }

    public int getYear() {
        return year;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMinuter(int minuter) {
        this.minuter = minuter;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setOffsetMinute(int offsetMinute) {
        this.offsetMinute = offsetMinute;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public void setSleeptime(String sleeptime) {
        this.sleeptime = sleeptime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setYear(int year) {
        this.year = year;
    }

}
