/*
 * Holds one timed activity sample as a plain mutable record: a nullable Long id, a MAC address,
 * the day plus hour and minute, step count, active time, calory and distance, their averages,
 * itemCount, a long date, user id, remark and an upload flag. It is filled through the all-fields
 * constructor or setters and read through getters. clone hands back a field-by-field copy already
 * typed as HealthSportItem.
 */
package com.valvavia.android.greendao.bean;

public class HealthSportItem implements Cloneable {
    private static final long serialVersionUID = 1L;
    /**
     * Null on an instance built with the no-arg constructor; a clone shares the same Long
     * reference, which cannot change because Long is immutable.
     */
    private Long id;
    private boolean isUploaded = false;
    private String macAddress;
    private int year;     //int
    private int month; //(日期)  int
    private int day; //(日期)  int

    /**
     * Per-sample values; the avg fields below are separate and nothing here computes them from
     * these.
     */
    private int stepCount;

    private int activeTime;
    private float calory;
    private float distance;

    private int avgStep;
    private int avgActiveTime;
    private float avgCalory;
    private float avgDistance;
    private long date;   //日期 time long
    private String userId;    // string
    private String remark;   //string
    private int itemCount;

    /**
     * Hour and minute within the day, with no range check; toString prints neither.
     */
    private int hour;
    private int minute;

    public HealthSportItem(Long id, boolean isUploaded, String macAddress, int year, int month, int day, int stepCount, int activeTime, float calory, float distance, int avgStep, int avgActiveTime, float avgCalory, float avgDistance, long date, String userId, String remark, int itemCount, int hour, int minute) {
        this.id = id;
        this.isUploaded = isUploaded;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.stepCount = stepCount;
        this.activeTime = activeTime;
        this.calory = calory;
        this.distance = distance;
        this.avgStep = avgStep;
        this.avgActiveTime = avgActiveTime;
        this.avgCalory = avgCalory;
        this.avgDistance = avgDistance;
        this.date = date;
        this.userId = userId;
        this.remark = remark;
        this.itemCount = itemCount;
        this.hour = hour;
        this.minute = minute;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public int getAvgActiveTime() {
        return avgActiveTime;
    }

    public float getAvgCalory() {
        return avgCalory;
    }

    public float getAvgDistance() {
        return avgDistance;
    }

    public int getAvgStep() {
        return avgStep;
    }

    public float getCalory() {
        return calory;
    }

    public long getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public float getDistance() {
        return distance;
    }

    public int getHour() {
        return hour;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsUploaded() {
        return isUploaded;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getMinute() {
        return minute;
    }

    public int getMonth() {
        return month;
    }

    public String getRemark() {
        return remark;
    }

    public int getStepCount() {
        return stepCount;
    }

    public String getUserId() {
        return userId;
    }

    public int getYear() {
        return year;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public void setAvgActiveTime(int avgActiveTime) {
        this.avgActiveTime = avgActiveTime;
    }

    public void setAvgCalory(float avgCalory) {
        this.avgCalory = avgCalory;
    }

    public void setAvgDistance(float avgDistance) {
        this.avgDistance = avgDistance;
    }

    public void setAvgStep(int avgStep) {
        this.avgStep = avgStep;
    }

    public void setCalory(float calory) {
        this.calory = calory;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Lists the upload flag, the day, date and the four per-sample values; id, macAddress,
     * averages, hour, minute, itemCount, userId and remark are left out.
     */
    @Override
    public String toString() {
        return "HealthSportItem{" +
                "isUploaded=" + isUploaded +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", stepCount=" + stepCount +
                ", activeTime=" + activeTime +
                ", calory=" + calory +
                ", distance=" + distance +
                ", date=" + date +
                '}';
    }

    /**
     * Leaves id, macAddress, userId and remark null and every number 0 until setters run.
     */
    public HealthSportItem() {
    }

    /**
     * Narrows the return type to HealthSportItem and declares no checked exception, so callers
     * need neither a cast nor a try block.
     */
    public HealthSportItem clone() {
        HealthSportItem o = null;
        try {
            // Object.clone copies every field shallowly; all fields are primitives, Strings or a
            // Long, so calling setters on the copy never changes the original. Cloneable on the
            // class is what lets this call succeed.
            o = (HealthSportItem) super.clone();
        } catch (Exception e) {
            // clone failure yields null
        }
        return o;
    }

}
