/*
 * Holds one dated reading for a user as plain data: the day split into year, month and day, a
 * separate long date, two integer scale settings, a float rate and a state code. There is no
 * logic. The full constructor stores every argument as given. The no-arg constructor leaves state
 * at 1, the numbers at 0 and userId null.
 */
package com.valvavia.android.greendao.bean;

public class ECGItemInfo {

    public ECGItemInfo() {
    }

    public ECGItemInfo(int year, int month, int day, long date, String userId, int zengYi, int speed, float hr, int state) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.date = date;
        this.userId = userId;
        this.zengYi = zengYi;
        this.speed = speed;
        this.hr = hr;
        this.state = state;
    }
    private int year;
    private int month;
    private int day;
    /**
     * This value is kept apart from year, month and day, and nothing here keeps the two in step.
     */
    private long date;
    private String userId;
    private int zengYi;//单位 uv*10， 放大系数
    /**
     * Stored as a whole number ten times the real value, so 250 here stands for 25.0 of the unit
     * in the comment.
     */
    private int speed;//单位 mm*10， 扫描速度
    private float hr;//心率
    /**
     * The default of 1 lasts only through the no-arg constructor, because the full constructor
     * overwrites it with its argument.
     */
    private int state = 1;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public float getHr() {
        return hr;
    }

    public void setHr(float hr) {
        this.hr = hr;
    }

    public int getMonth() {
        return month;
    }
    public int getSpeed() {
        return speed;
    }
    public String getUserId() {
        return userId;
    }
    public int getYear() {
        return year;
    }
    public int getZengYi() {
        return zengYi;
    }
    public void setMonth(int month) {
        this.month = month;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setYear(int year) {
        this.year = year;
    }
    public void setZengYi(int zengYi) {
        this.zengYi = zengYi;
    }
}
