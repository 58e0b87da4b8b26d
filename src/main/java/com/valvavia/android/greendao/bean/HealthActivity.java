/*
 * Serializable record of one activity session. It holds a device address, a start time split into
 * year through second, a mode code, and totals for steps, duration, calories and distance. It also
 * has speeds as text, average and maximum rate, three zone-minute counts, owner id, remark, a
 * source flag, a JSON text of rate samples and a long date. The full constructor copies each
 * argument into the field of the same name. The no-arg constructor keeps dataFrom at
 * DATA_FROM_DEVICE and leaves the rest at 0, false or null. The upload flag is reached only
 * through getIsUploaded/setIsUploaded.
 */
package com.valvavia.android.greendao.bean;

import java.io.Serializable;

public class HealthActivity implements Serializable {
    public HealthActivity() {
    }

    @Override
    public String toString() {
        // Prints only the time parts, type, the four totals, average and maximum rate, and date.
        // The upload flag, address, user id, remark, speeds, zone minutes, interval and JSON text
        // are left out, so logs built from this will not show them.
        return "HealthActivity{" +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", type=" + type +
                ", step=" + step +
                ", durations=" + durations +
                ", calories=" + calories +
                ", distance=" + distance +
                ", avg_hr_value=" + avg_hr_value +
                ", max_hr_value=" + max_hr_value +
                ", date=" + date +
                '}';
    }

    /**
     * All 26 arguments are positional, and most are int, so swapping two of them (say hour and
     * minute) still compiles and stores wrong values. The dataFrom passed here replaces the
     * field's default.
     */
    public HealthActivity(boolean isUploaded, String macAddress, int year, int month, int day, int hour, int minute, int second, int hr_data_interval_minute, int type, int step, int durations, int calories, int distance, String avgSpeed, String speeds, int avg_hr_value, int max_hr_value, int burn_fat_mins, int aerobic_mins, int limit_mins, String userId, String remark, int dataFrom, String hr_data_vlaue_json, long date) {
        this.isUploaded = isUploaded;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.hr_data_interval_minute = hr_data_interval_minute;
        this.type = type;
        this.step = step;
        this.durations = durations;
        this.calories = calories;
        this.distance = distance;
        this.avgSpeed = avgSpeed;
        this.speeds = speeds;
        this.avg_hr_value = avg_hr_value;
        this.max_hr_value = max_hr_value;
        this.burn_fat_mins = burn_fat_mins;
        this.aerobic_mins = aerobic_mins;
        this.limit_mins = limit_mins;
        this.userId = userId;
        this.remark = remark;
        this.dataFrom = dataFrom;
        this.hr_data_vlaue_json = hr_data_vlaue_json;
        this.date = date;
    }
    private boolean isUploaded;//是否已上传，默认未上传
    private String macAddress;//mac地址
    /**
     * This class has its own stream identity. Changing the constant breaks deserialization of
     * instances that were serialized before.
     */
    public static final long serialVersionUID = 111;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int hr_data_interval_minute;//心率数据间隔  单位 分
    private int type;//运动模式
    private int step;//步数
    private int durations;//持续时间
    private int calories;//卡路里
    private int distance;//距离
    /**
     * Both speed fields are held as text, so any number format is chosen by the code that builds
     * and reads them. This class neither parses nor validates them.
     */
    private String avgSpeed;//平均速度
    private String speeds;//每分钟速度
    private int avg_hr_value;//平均心率
    private int max_hr_value;//最大心率
    private int burn_fat_mins;//燃脂时长
    private int aerobic_mins;//有氧时长
    private int limit_mins;//极限时长
    private String userId;//用户id
    private String remark;
    /**
     * setDataFrom and the constructor accept any int. Nothing limits dataFrom to these two
     * constants.
     */
    public static final int DATA_FROM_APP = 1;
    public static final int DATA_FROM_DEVICE = 2;
    /**
     * The default survives only through the no-arg constructor.
     */
    private int dataFrom = DATA_FROM_DEVICE;//数据来源外设
    /**
     * Held as raw text and never parsed here, so malformed JSON is stored without error.
     */
    private String hr_data_vlaue_json;//心率数据
    /**
     * Stored apart from the year-to-second fields, and nothing keeps the two representations
     * consistent.
     */
    private long date;

    public int getAerobic_mins() {
        return aerobic_mins;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public int getAvg_hr_value() {
        return avg_hr_value;
    }

    public int getBurn_fat_mins() {
        return burn_fat_mins;
    }

    public int getCalories() {
        return calories;
    }

    public int getDataFrom() {
        return dataFrom;
    }

    public long getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public int getDistance() {
        return distance;
    }

    public int getDurations() {
        return durations;
    }

    public int getHour() {
        return hour;
    }

    public int getHr_data_interval_minute() {
        return hr_data_interval_minute;
    }

    public String getHr_data_vlaue_json() {
        return hr_data_vlaue_json;
    }

    public boolean getIsUploaded() {
        return this.isUploaded;
    }

    public int getLimit_mins() {
        return limit_mins;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getMax_hr_value() {
        return max_hr_value;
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

    public int getSecond() {
        return second;
    }

    public String getSpeeds() {
        return speeds;
    }

    public int getStep() {
        return step;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public int getYear() {
        return year;
    }

    public void setAerobic_mins(int aerobic_mins) {
        this.aerobic_mins = aerobic_mins;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setAvg_hr_value(int avg_hr_value) {
        this.avg_hr_value = avg_hr_value;
    }

    public void setBurn_fat_mins(int burn_fat_mins) {
        this.burn_fat_mins = burn_fat_mins;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDurations(int durations) {
        this.durations = durations;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setHr_data_interval_minute(int hr_data_interval_minute) {
        this.hr_data_interval_minute = hr_data_interval_minute;
    }

    public void setHr_data_vlaue_json(String hr_data_vlaue_json) {
        this.hr_data_vlaue_json = hr_data_vlaue_json;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void setLimit_mins(int limit_mins) {
        this.limit_mins = limit_mins;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMax_hr_value(int max_hr_value) {
        this.max_hr_value = max_hr_value;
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

    public void setSecond(int second) {
        this.second = second;
    }

    public void setSpeeds(String speeds) {
        this.speeds = speeds;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
