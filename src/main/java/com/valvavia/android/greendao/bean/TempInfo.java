/*
 * Plain data holder for one temperature record. It holds the calendar fields year, month, day,
 * hour and minute, a long date, the tmpHandler and tmpForehead readings, offTime and a remark. The
 * all-argument constructor takes them in field order, and each field has a getter and a setter.
 */
package com.valvavia.android.greendao.bean;

public class TempInfo {
    /**
     * The calendar fields and date are stored independently; nothing here keeps them consistent,
     * so whoever builds a record must set both.
     */
    private int year;
    private int month;
    private int day;
    private long date;
    private int hour;
    private int minute;
    /**
     * Both readings are primitive doubles, so an unset reading is 0.0 rather than absent.
     */
    private double tmpHandler;
    private double tmpForehead;
    private int offTime;
    /**
     * remark is the only field that can be null.
     */
    private String remark;

    public TempInfo() {
    }

    public TempInfo(int year, int month, int day, long date, int hour, int minute, double tmpHandler, double tmpForehead, int offTime, String remark) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.date = date;
        this.hour = hour;
        this.minute = minute;
        this.tmpHandler = tmpHandler;
        this.tmpForehead = tmpForehead;
        this.offTime = offTime;
        this.remark = remark;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public double getTmpHandler() {
        return tmpHandler;
    }

    public void setTmpHandler(double tmpHandler) {
        this.tmpHandler = tmpHandler;
    }

    public double getTmpForehead() {
        return tmpForehead;
    }

    public void setTmpForehead(double tmpForehead) {
        this.tmpForehead = tmpForehead;
    }

    public int getOffTime() {
        return offTime;
    }

    public void setOffTime(int offTime) {
        this.offTime = offTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
