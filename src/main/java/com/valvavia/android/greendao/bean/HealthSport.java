/*
 * Holds one activity summary as a plain mutable record: a nullable Long id, a device MAC address,
 * the day, a set of step, calorie, distance and active-time totals, a second set of day totals,
 * startTime, timeSpace, itemCount, a long date, user id, remark and an upload flag. Values go in
 * through the all-fields constructor or setters and come out through getters. No method computes,
 * checks or links them.
 */
package com.valvavia.android.greendao.bean;

public class HealthSport{
    /**
     * Boxed Long so it can be null; the no-arg constructor leaves it null until setId or the full
     * constructor supplies a value.
     */
    private Long id;
    /**
     * Explicitly false, the same as the default, and overwritten by the full constructor.
     */
    private boolean isUploaded = false;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    private int totalStepCount;

    /**
     * Calories and distance are floats while steps and active time are ints, so fractional values
     * survive only in the calorie and distance fields.
     */
    private float totalCalory;
    private float totalDistance;
    private int totalActiveTime;

    /**
     * The day totals are separate fields beside the totals above; nothing here sums one set into
     * the other, so they can differ.
     */
    private int totalDayStepCount;
    private float totalDayCalory;
    private float totalDayDistance;

    private int totalDayActiveTime;
    /**
     * startTime and timeSpace are plain ints with no unit or range enforced here.
     */
    private int startTime;
    private int timeSpace;

    private long date;
    private String userId;
    private String remark;
    /**
     * Stored as given; the class holds no collection, so the count is never derived here.
     */
    private int itemCount;

    public HealthSport() {
    }

    public long getDate() {
        return date;
    }

    public int getDay() {
        return day;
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

    public int getMonth() {
        return month;
    }

    public String getRemark() {
        return remark;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getTimeSpace() {
        return timeSpace;
    }

    public int getTotalActiveTime() {
        return totalActiveTime;
    }

    public float getTotalCalory() {
        return totalCalory;
    }

    public int getTotalDayActiveTime() {
        return totalDayActiveTime;
    }

    public float getTotalDayCalory() {
        return totalDayCalory;
    }

    public float getTotalDayDistance() {
        return totalDayDistance;
    }

    public int getTotalDayStepCount() {
        return totalDayStepCount;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public int getTotalStepCount() {
        return totalStepCount;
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

    public void setMonth(int month) {
        this.month = month;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setTimeSpace(int timeSpace) {
        this.timeSpace = timeSpace;
    }

    public void setTotalActiveTime(int totalActiveTime) {
        this.totalActiveTime = totalActiveTime;
    }

    public void setTotalCalory(float totalCalory) {
        this.totalCalory = totalCalory;
    }

    public void setTotalDayActiveTime(int totalDayActiveTime) {
        this.totalDayActiveTime = totalDayActiveTime;
    }

    public void setTotalDayCalory(float totalDayCalory) {
        this.totalDayCalory = totalDayCalory;
    }

    public void setTotalDayDistance(float totalDayDistance) {
        this.totalDayDistance = totalDayDistance;
    }

    public void setTotalDayStepCount(int totalDayStepCount) {
        this.totalDayStepCount = totalDayStepCount;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalStepCount(int totalStepCount) {
        this.totalStepCount = totalStepCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Prints only the three totals and timeSpace; id, date, the day totals and the upload flag are
     * omitted, so log lines cannot tell records apart on those fields.
     */
    @Override
    public String toString() {
        return "HealthSport{" +
                ", totalStepCount=" + totalStepCount +
                ", totalCalory=" + totalCalory +
                ", totalDistance=" + totalDistance +
                ", timeSpace=" + timeSpace +
                '}';
    }

    /**
     * Argument order mirrors field order. Same-typed neighbours such as totalCalory and
     * totalDistance can be swapped without a compile error.
     */
    public HealthSport(Long id, boolean isUploaded, String macAddress, int year, int month, int day, int totalStepCount, float totalCalory, float totalDistance, int totalActiveTime, int totalDayStepCount, float totalDayCalory, float totalDayDistance, int totalDayActiveTime, int startTime, int timeSpace, long date, String userId, String remark, int itemCount) {
        this.id = id;
        this.isUploaded = isUploaded;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.totalStepCount = totalStepCount;
        this.totalCalory = totalCalory;
        this.totalDistance = totalDistance;
        this.totalActiveTime = totalActiveTime;
        this.totalDayStepCount = totalDayStepCount;
        this.totalDayCalory = totalDayCalory;
        this.totalDayDistance = totalDayDistance;
        this.totalDayActiveTime = totalDayActiveTime;
        this.startTime = startTime;
        this.timeSpace = timeSpace;
        this.date = date;
        this.userId = userId;
        this.remark = remark;
        this.itemCount = itemCount;
    }
}
