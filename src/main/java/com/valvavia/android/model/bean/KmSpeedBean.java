/*
 * Row data for per-kilometre progress. The count, total time and speed are kept as preformatted
 * Strings, while the average time and distance are ints, so any formatting happens before the
 * setters are called. Two boolean flags and an int type complete the row, all behind plain
 * accessors.
 */
package com.valvavia.android.model.bean;

public class KmSpeedBean {
    /**
     * The two constants are the int codes 0 and 1; the type field is also an int, but nothing here
     * ties it to them, so any value can be stored.
     */
    public final static int EVERY_KM_SPEED=0;
    public final static int TOTAL_TIME=1;
    /*当前KM的总数*/
    private String kmCount;
    /*从开始到当前公里的总时间*/
    private String totalTime;
    /*从开始到当前公里的平均时间*/
    private int evgTime;
    /*距离当前开始位置的距离*/
    private int distance;
    /*当前速度*/
    private String speed;
    private boolean isKm;
    private boolean isFullOneKm;
    private int type;

    public String getKmCount() {
        return kmCount;
    }

    public void setKmCount(String kmCount) {
        this.kmCount = kmCount;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public int getEvgTime() {
        return evgTime;
    }

    public void setEvgTime(int evgTime) {
        this.evgTime = evgTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public boolean isKm() {
        return isKm;
    }

    /**
     * The field is named isKm, so the accessors follow the boolean convention as isKm and setKm;
     * setFullOneKm does the same.
     */
    public void setKm(boolean km) {
        isKm = km;
    }

    public boolean isFullOneKm() {
        return isFullOneKm;
    }

    public void setFullOneKm(boolean fullOneKm) {
        isFullOneKm = fullOneKm;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
