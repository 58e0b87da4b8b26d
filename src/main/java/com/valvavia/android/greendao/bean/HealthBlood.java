/*
 * Plain daily summary with no behaviour. It is not Serializable, unlike HealthActivity. Pressure
 * appears twice: as three free-form strings, and as integer max, min and average pairs under the
 * Fz and Ss names. Oxygen has its own max, min and average. The day is given as year, month and
 * day plus a long field named data, and there is a remark. The upload flag has two accessor pairs
 * over one field.
 */
package com.valvavia.android.greendao.bean;

public class HealthBlood {
    /**
     * The explicit false matches the Java default. The full constructor overwrites it with its
     * argument.
     */
    private boolean isUploaded = false;//是否已上传，默认未上传
    /**
     * These strings are set independently of the integer Fz and Ss fields below. Nothing here
     * derives one form from the other or checks that they agree.
     */
    private String maxBlood;//最大血压
    private String minBlood;//最小血压
    private String avgBlood;//平均血压

    private int maxOxygen;//最大血氧
    private int minOxygen;//最小血氧
    private int avgOxygen;//平均血氧

    private int maxBloodFz;//最大舒张压
    private int minBloodFz;//最小舒张压
    private int maxBloodSs;//最大收缩压
    private int minBloodSs;//最小收缩压
    private int avgBloodFz;//平均舒张压
    private int avgBloodSs;//平均收缩压

    private int year;
    private int month;
    private int day;
    /**
     * The only long field. Unlike the sibling classes, its accessors are getData/setData, not
     * getDate/setDate.
     */
    private long data;

    private String reMark;
    /**
     * Leaves the strings and reMark null and every number 0.
     */
    public HealthBlood() {
    }

    /**
     * Argument order: flag, three strings, three oxygen ints, maxBloodFz, minBloodFz, maxBloodSs,
     * minBloodSs, then avgBloodFz and avgBloodSs, then the date parts. The averages come after
     * both max/min pairs, and because they are all int, a misordered call still compiles.
     */
    public HealthBlood(boolean isUploaded, String maxBlood, String minBlood, String avgBlood, int maxOxygen, int minOxygen, int avgOxygen, int maxBloodFz, int minBloodFz, int maxBloodSs, int minBloodSs, int avgBloodFz, int avgBloodSs, int year, int month, int day, long data, String reMark) {
        this.isUploaded = isUploaded;
        this.maxBlood = maxBlood;
        this.minBlood = minBlood;
        this.avgBlood = avgBlood;
        this.maxOxygen = maxOxygen;
        this.minOxygen = minOxygen;
        this.avgOxygen = avgOxygen;
        this.maxBloodFz = maxBloodFz;
        this.minBloodFz = minBloodFz;
        this.maxBloodSs = maxBloodSs;
        this.minBloodSs = minBloodSs;
        this.avgBloodFz = avgBloodFz;
        this.avgBloodSs = avgBloodSs;
        this.year = year;
        this.month = month;
        this.day = day;
        this.data = data;
        this.reMark = reMark;
    }

    public String getAvgBlood() {
        return avgBlood;
    }

    public int getAvgBloodFz() {
        return avgBloodFz;
    }

    public int getAvgBloodSs() {
        return avgBloodSs;
    }

    public int getAvgOxygen() {
        return avgOxygen;
    }

    public long getData() {
        return data;
    }

    public int getDay() {
        return day;
    }

    public boolean getIsUploaded() {
        return this.isUploaded;
    }

    public String getMaxBlood() {
        return maxBlood;
    }

    public int getMaxBloodFz() {
        return maxBloodFz;
    }

    public int getMaxBloodSs() {
        return maxBloodSs;
    }

    public int getMaxOxygen() {
        return maxOxygen;
    }

    public String getMinBlood() {
        return minBlood;
    }

    public int getMinBloodFz() {
        return minBloodFz;
    }

    public int getMinBloodSs() {
        return minBloodSs;
    }

    public int getMinOxygen() {
        return minOxygen;
    }

    public int getMonth() {
        return month;
    }

    public String getReMark() {
        return reMark;
    }

    public int getYear() {
        return year;
    }

    public void setAvgBlood(String avgBlood) {
        this.avgBlood = avgBlood;
    }

    public void setAvgBloodFz(int avgBloodFz) {
        this.avgBloodFz = avgBloodFz;
    }

    public void setAvgBloodSs(int avgBloodSs) {
        this.avgBloodSs = avgBloodSs;
    }

    public void setAvgOxygen(int avgOxygen) {
        this.avgOxygen = avgOxygen;
    }

    public void setData(long data) {
        this.data = data;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void setMaxBlood(String maxBlood) {
        this.maxBlood = maxBlood;
    }

    public void setMaxBloodFz(int maxBloodFz) {
        this.maxBloodFz = maxBloodFz;
    }

    public void setMaxBloodSs(int maxBloodSs) {
        this.maxBloodSs = maxBloodSs;
    }

    public void setMaxOxygen(int maxOxygen) {
        this.maxOxygen = maxOxygen;
    }

    public void setMinBlood(String minBlood) {
        this.minBlood = minBlood;
    }

    public void setMinBloodFz(int minBloodFz) {
        this.minBloodFz = minBloodFz;
    }

    public void setMinBloodSs(int minBloodSs) {
        this.minBloodSs = minBloodSs;
    }

    public void setMinOxygen(int minOxygen) {
        this.minOxygen = minOxygen;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Reads the same field as getIsUploaded(), so the two getters never disagree.
     */
    public boolean isUploaded() {
        return this.isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.isUploaded = uploaded;
    }
}
