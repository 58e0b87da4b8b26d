/*
 * Holds one timed reading: three integer values, a long date, and the moment split into year,
 * month, day, hour and minute, with no seconds. There is also an upload flag, reachable through
 * isUploaded/setUploaded and through getIsUploaded/setIsUploaded. Neither constructor checks
 * anything. The no-arg one leaves every value at 0 and the flag false.
 */
package com.valvavia.android.greendao.bean;

public class HealthBloodItem {
    private boolean isUploaded = false;//是否已上传，默认未上传
    private int fzValue;
    private int ssValue;
    /**
     * The capitalised field name differs in case from the parameter oxygenValue. So the
     * constructor and setOxygenValue assign it without this., and there is no shadowing.
     */
    private int OxygenValue;
    /**
     * Stored apart from the year-to-minute fields, with no check that they match.
     */
    private long date;

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    public HealthBloodItem() {
    }

    /**
     * Unlike the sibling beans, the upload flag is the last argument here, so code copied from
     * another bean's call must move it.
     */
    public HealthBloodItem(int fzValue, int ssValue, int oxygenValue, long date, int year, int month, int day, int hour, int minute, boolean isUploaded) {
        this.fzValue = fzValue;
        this.ssValue = ssValue;
        OxygenValue = oxygenValue;
        this.date = date;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.isUploaded = isUploaded;
    }

    public long getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public int getFzValue() {
        return fzValue;
    }

    public int getHour() {
        return hour;
    }

    public boolean getIsUploaded() {
        return this.isUploaded;
    }

    public int getMinute() {
        return minute;
    }

    public int getMonth() {
        return month;
    }

    public int getOxygenValue() {
        return OxygenValue;
    }

    public int getSsValue() {
        return ssValue;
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

    public void setFzValue(int fzValue) {
        this.fzValue = fzValue;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setOxygenValue(int oxygenValue) {
        OxygenValue = oxygenValue;
    }

    public void setSsValue(int ssValue) {
        this.ssValue = ssValue;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public boolean isUploaded() {
        return this.isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.isUploaded = uploaded;
    }
}
