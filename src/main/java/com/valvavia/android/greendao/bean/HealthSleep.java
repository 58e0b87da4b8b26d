/*
 * Holds one day's sleep summary as a plain mutable record: a device MAC address, the day as year,
 * month and day, start and end times each split into an hour field and a minute field, a total,
 * per-stage counts and minutes, a long date, user id, remark and an upload flag. Fields are set
 * either all at once through the long constructor or one by one through setters, and no method
 * validates or derives any value. Unlike the heart-rate and sport item classes, it is neither
 * Serializable nor Cloneable.
 */
package com.valvavia.android.greendao.bean;

public class HealthSleep {
    private boolean isUploaded;
    private String macAddress;
    private int year;     //int
    private int month; //(日期)  int
    private int day; //(日期)  int
    /**
     * The end time is split into hour and minute fields with no range check; for example, an end
     * at 07:30 is stored as sleepEndedTimeH 7 and sleepEndedTimeM 30.
     */
    private int sleepEndedTimeH; //int
    private int sleepEndedTimeM; //int
    private int sleepstartedTimeH;   //int  HH  小时
    private int sleepstartedTimeM; //int mm  分钟
    /**
     * Stored as given: nothing here sums the stage minutes into this total, so it can disagree
     * with them if only a stage field is changed.
     */
    private int totalSleepMinutes; //int
    /**
     * The three count fields sit apart from the matching minute fields below, and neither set is
     * computed from the other.
     */
    private int lightSleepCount; //int
    private int deepSleepCount; //int 深睡
    private int awakeCount; //int
    private int lightSleepMinutes; //int 浅睡——分钟
    private int deepSleepMinutes; //int 深睡——分钟
    private int wakeMunutes; //int  醒来——分钟
    private int sleepMinutes; //int 睡前——分钟
    private int eyeMinutes; //int 眼动——分钟
    /**
     * Held beside year, month and day with no link between them; updating one does not update the
     * other.
     */
    private long date;
    private String userId; // string
    private String remark;// string

    /**
     * Leaves every number at 0, isUploaded false and the strings null until setters run.
     */
    public HealthSleep() {
    }

    public int getAwakeCount() {
        return awakeCount;
    }

    public long getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public int getDeepSleepCount() {
        return deepSleepCount;
    }

    public int getDeepSleepMinutes() {
        return deepSleepMinutes;
    }

    public int getEyeMinutes() {
        return eyeMinutes;
    }

    /**
     * The boolean getter uses the get prefix and pairs with setIsUploaded, so both accessors share
     * the IsUploaded name.
     */
    public boolean getIsUploaded() {
        return isUploaded;
    }

    public int getLightSleepCount() {
        return lightSleepCount;
    }

    public int getLightSleepMinutes() {
        return lightSleepMinutes;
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

    public int getSleepEndedTimeH() {
        return sleepEndedTimeH;
    }

    public int getSleepEndedTimeM() {
        return sleepEndedTimeM;
    }

    public int getSleepMinutes() {
        return sleepMinutes;
    }

    public int getSleepstartedTimeH() {
        return sleepstartedTimeH;
    }

    public int getSleepstartedTimeM() {
        return sleepstartedTimeM;
    }

    public int getTotalSleepMinutes() {
        return totalSleepMinutes;
    }

    public String getUserId() {
        return userId;
    }

    public int getWakeMunutes() {
        return wakeMunutes;
    }

    public int getYear() {
        return year;
    }

    public void setAwakeCount(int awakeCount) {
        this.awakeCount = awakeCount;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDeepSleepCount(int deepSleepCount) {
        this.deepSleepCount = deepSleepCount;
    }

    public void setDeepSleepMinutes(int deepSleepMinutes) {
        this.deepSleepMinutes = deepSleepMinutes;
    }

    public void setEyeMinutes(int eyeMinutes) {
        this.eyeMinutes = eyeMinutes;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void setLightSleepCount(int lightSleepCount) {
        this.lightSleepCount = lightSleepCount;
    }

    public void setLightSleepMinutes(int lightSleepMinutes) {
        this.lightSleepMinutes = lightSleepMinutes;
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

    public void setSleepEndedTimeH(int sleepEndedTimeH) {
        this.sleepEndedTimeH = sleepEndedTimeH;
    }

    public void setSleepEndedTimeM(int sleepEndedTimeM) {
        this.sleepEndedTimeM = sleepEndedTimeM;
    }

    public void setSleepMinutes(int sleepMinutes) {
        this.sleepMinutes = sleepMinutes;
    }

    public void setSleepstartedTimeH(int sleepstartedTimeH) {
        this.sleepstartedTimeH = sleepstartedTimeH;
    }

    public void setSleepstartedTimeM(int sleepstartedTimeM) {
        this.sleepstartedTimeM = sleepstartedTimeM;
    }

    public void setTotalSleepMinutes(int totalSleepMinutes) {
        this.totalSleepMinutes = totalSleepMinutes;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWakeMunutes(int wakeMunutes) {
        this.wakeMunutes = wakeMunutes;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Prints only the day, the start and end times, the minute totals, userId and remark.
     * isUploaded, macAddress, date and the three count fields are left out, so two records can
     * print alike while differing in those fields.
     */
    @Override
    public String toString() {
        return "HealthSleep{" +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", sleepEndedTimeH=" + sleepEndedTimeH +
                ", sleepEndedTimeM=" + sleepEndedTimeM +
                ", sleepstartedTimeH=" + sleepstartedTimeH +
                ", sleepstartedTimeM=" + sleepstartedTimeM +
                ", totalSleepMinutes=" + totalSleepMinutes +
                ", lightSleepMinutes=" + lightSleepMinutes +
                ", deepSleepMinutes=" + deepSleepMinutes +
                ", wakeMunutes=" + wakeMunutes +
                ", sleepMinutes=" + sleepMinutes +
                ", eyeMinutes=" + eyeMinutes +
                ", userId='" + userId + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }

    /**
     * Declared after toString but sets every field. Argument order matches field order, and with
     * sixteen int parameters in a row, a swapped pair compiles and silently stores values in the
     * wrong fields.
     */
    public HealthSleep(boolean isUploaded, String macAddress, int year, int month, int day, int sleepEndedTimeH, int sleepEndedTimeM, int sleepstartedTimeH, int sleepstartedTimeM, int totalSleepMinutes, int lightSleepCount, int deepSleepCount, int awakeCount, int lightSleepMinutes, int deepSleepMinutes, int wakeMunutes, int sleepMinutes, int eyeMinutes, long date, String userId, String remark) {
        this.isUploaded = isUploaded;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.sleepEndedTimeH = sleepEndedTimeH;
        this.sleepEndedTimeM = sleepEndedTimeM;
        this.sleepstartedTimeH = sleepstartedTimeH;
        this.sleepstartedTimeM = sleepstartedTimeM;
        this.totalSleepMinutes = totalSleepMinutes;
        this.lightSleepCount = lightSleepCount;
        this.deepSleepCount = deepSleepCount;
        this.awakeCount = awakeCount;
        this.lightSleepMinutes = lightSleepMinutes;
        this.deepSleepMinutes = deepSleepMinutes;
        this.wakeMunutes = wakeMunutes;
        this.sleepMinutes = sleepMinutes;
        this.eyeMinutes = eyeMinutes;
        this.date = date;
        this.userId = userId;
        this.remark = remark;
    }

}
