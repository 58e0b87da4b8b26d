/*
 * Plain per-day summary with no behaviour and no Serializable support. It holds a device address,
 * the day as year, month and day, an int start time, resting rate, three zone thresholds with
 * their minute counts, a user maximum, two averages, max and min, a long date, user id, remark,
 * and three more ints: fz, ss and oxygen. Every field is set independently, so no value is derived
 * from another here. The upload flag has two accessor pairs over one field.
 */
package com.valvavia.android.greendao.bean;

public class HealthHeartRate  {
    private boolean isUploaded = false;//是否已上传，默认未上传
    private String macAddress;//mac地址

    public HealthHeartRate() {
    }

    @Override
    public String toString() {
        // Prints only silentHeart, avgHr and date. Every other field, including the thresholds,
        // minutes and upload flag, is missing from log output.
        return "HealthHeartRate{" +
                ", silentHeart=" + silentHeart +
                ", avgHr=" + avgHr +
                ", date=" + date +
                '}';
    }

    /**
     * Takes 24 positional arguments, almost all int, so a swapped pair such as a threshold and its
     * minutes still compiles. UserMaxHr is assigned without this. because its capital letter sets
     * it apart from the parameter userMaxHr.
     */
    public HealthHeartRate(boolean isUploaded, String macAddress, int year, int month, int day, int startTime, int silentHeart, int burn_fat_threshold, int aerobic_threshold, int limit_threshold, int burn_fat_mins, int aerobic_mins, int limit_mins, int userMaxHr, int avgHr, int avgDayHr, int maxHr, int minHr, long date, String userId, String remark, int fz, int ss, int oxygen) {
        this.isUploaded = isUploaded;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.startTime = startTime;
        this.silentHeart = silentHeart;
        this.burn_fat_threshold = burn_fat_threshold;
        this.aerobic_threshold = aerobic_threshold;
        this.limit_threshold = limit_threshold;
        this.burn_fat_mins = burn_fat_mins;
        this.aerobic_mins = aerobic_mins;
        this.limit_mins = limit_mins;
        UserMaxHr = userMaxHr;
        this.avgHr = avgHr;
        this.avgDayHr = avgDayHr;
        this.maxHr = maxHr;
        this.minHr = minHr;
        this.date = date;
        this.userId = userId;
        this.remark = remark;
        this.fz = fz;
        this.ss = ss;
        this.oxygen = oxygen;
    }
    private int year;
    private int month;
    private int day;
    private int startTime;//数据起始时间
    private int silentHeart;//静息心率
    /**
     * The three thresholds are stored as given. Nothing here orders them or uses them to compute
     * the minute counts below, so callers must keep them consistent.
     */
    private int burn_fat_threshold;//燃脂阈值
    private int aerobic_threshold;//有氧阈值
    private int limit_threshold;//极限阈值
    /**
     * These counts are set separately from the thresholds above and are not recalculated when the
     * thresholds change.
     */
    private int burn_fat_mins;//燃脂时长
    private int aerobic_mins;//有氧时长
    private int limit_mins;//极限时长
    /**
     * The capitalised name is read and written through getUserMaxHr/setUserMaxHr.
     */
    private int UserMaxHr;//用户最大心率
    private int avgHr;//平均心率
    /**
     * Kept separately from avgHr, and neither value is computed from the other here.
     */
    private int avgDayHr;//每日平均心率
    private int maxHr;//最大心率
    private int minHr;//最小心率
    /**
     * Independent of year, month and day, and nothing ties the two together.
     */
    private long date;
    private String userId;//用户id
    private String remark;
    private int fz;
    private int ss;
    private int oxygen;

    public int getAerobic_mins() {
        return aerobic_mins;
    }

    public int getAerobic_threshold() {
        return aerobic_threshold;
    }

    public int getAvgDayHr() {
        return avgDayHr;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public int getBurn_fat_mins() {
        return burn_fat_mins;
    }

    public int getBurn_fat_threshold() {
        return burn_fat_threshold;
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

    /**
     * Reads the same field as isUploaded(), so either getter may be used.
     */
    public boolean getIsUploaded() {
        return this.isUploaded;
    }

    public int getLimit_mins() {
        return limit_mins;
    }

    public int getLimit_threshold() {
        return limit_threshold;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getMaxHr() {
        return maxHr;
    }

    public int getMinHr() {
        return minHr;
    }

    public int getMonth() {
        return month;
    }

    public int getOxygen() {
        return oxygen;
    }

    public String getRemark() {
        return remark;
    }

    public int getSilentHeart() {
        return silentHeart;
    }

    public int getSs() {
        return ss;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserMaxHr() {
        return UserMaxHr;
    }

    public int getYear() {
        return year;
    }

    public void setAerobic_mins(int aerobic_mins) {
        this.aerobic_mins = aerobic_mins;
    }

    public void setAerobic_threshold(int aerobic_threshold) {
        this.aerobic_threshold = aerobic_threshold;
    }

    public void setAvgDayHr(int avgDayHr) {
        this.avgDayHr = avgDayHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public void setBurn_fat_mins(int burn_fat_mins) {
        this.burn_fat_mins = burn_fat_mins;
    }

    public void setBurn_fat_threshold(int burn_fat_threshold) {
        this.burn_fat_threshold = burn_fat_threshold;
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

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void setLimit_mins(int limit_mins) {
        this.limit_mins = limit_mins;
    }

    public void setLimit_threshold(int limit_threshold) {
        this.limit_threshold = limit_threshold;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public void setMinHr(int minHr) {
        this.minHr = minHr;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setOxygen(int oxygen) {
        this.oxygen = oxygen;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSilentHeart(int silentHeart) {
        this.silentHeart = silentHeart;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserMaxHr(int userMaxHr) {
        UserMaxHr = userMaxHr;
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
