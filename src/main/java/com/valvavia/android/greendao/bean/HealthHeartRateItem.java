/*
 * Holds one heart-rate sample as a plain mutable record: a device MAC address, the day as year,
 * month and day, hour, minuter and offsetMinute, the readings HeartRaveValue, oxygen, ss and fz, a
 * long date, user id, remark and an upload flag. Fields are read and written only through getters
 * and setters, with no checks or conversions, and an instance can be serialized or copied with
 * clone.
 */
package com.valvavia.android.greendao.bean;

import java.io.Serializable;

public class HealthHeartRateItem implements Serializable ,Cloneable{

    /**
     * Java serialization compares this value when reading an instance back, so changing it makes
     * previously serialized instances fail with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;
    private boolean isUploaded;//是否需要上传 bool
    private String macAddress;
    private int year;   //int
    private int month; //(日期) int
    private int day; //(日期) int
    private int offsetMinute;//（距离新零点相差分钟 00:02 00:03 int
    private int ss;   // int
    private int fz;  //int
    private int oxygen; //  血氧  int
    /**
     * The capitalized name is used as-is by the getter, setter, constructor parameter and toString
     * label, so a rename touches all four.
     */
    private int HeartRaveValue;
    /**
     * Kept next to year, month and day, but nothing here keeps the two in step; setting one leaves
     * the other unchanged.
     */
    private long date;   //日期 time long
    private String userId;    // string
    private String remark;   //string
    /**
     * hour and minuter are stored beside offsetMinute without being derived from it, and toString
     * prints neither.
     */
    private int hour;
    private int minuter;

    /**
     * Leaves every number at 0, isUploaded false and the strings null until setters run.
     */
    public HealthHeartRateItem() {
    }

    /**
     * Assigns arguments in field order; because most parameters are int, swapping two of them
     * still compiles and silently stores values in the wrong fields.
     */
    public HealthHeartRateItem(boolean isUploaded, String macAddress, int year, int month, int day, int offsetMinute, int ss, int fz, int oxygen, int HeartRaveValue, long date, String userId, String remark, int hour, int minuter) {
        this.isUploaded = isUploaded;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.offsetMinute = offsetMinute;
        this.ss = ss;
        this.fz = fz;
        this.oxygen = oxygen;
        this.HeartRaveValue = HeartRaveValue;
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

    public int getFz() {
        return fz;
    }

    public int getHeartRaveValue() {
        return HeartRaveValue;
    }

    public int getHour() {
        return hour;
    }

    public boolean getIsUploaded() {
        return isUploaded;
    }

    public String getMacAddress() {
        return macAddress;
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

    public int getOxygen() {
        return oxygen;
    }

    public String getRemark() {
        return remark;
    }

    public int getSs() {
        return ss;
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

    public void setFz(int fz) {
        this.fz = fz;
    }

    public void setHeartRaveValue(int HeartRaveValue) {
        this.HeartRaveValue = HeartRaveValue;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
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

    public void setOxygen(int oxygen) {
        this.oxygen = oxygen;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "HealthHeartRateItem{" +
                "isUploaded=" + isUploaded +
                ", macAddress='" + macAddress + '\'' +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", offsetMinute=" + offsetMinute +
                ", ss=" + ss +
                ", fz=" + fz +
                ", oxygen=" + oxygen +
                ", HeartRaveValue=" + HeartRaveValue +
                ", date=" + date +
                ", userId='" + userId + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }

    /**
     * Object.clone copies each field shallowly, and every field here is a primitive or an
     * immutable String, so the copy shares no mutable state. Cloneable on the class is what keeps
     * super.clone from throwing, and callers must cast the Object result.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


}
