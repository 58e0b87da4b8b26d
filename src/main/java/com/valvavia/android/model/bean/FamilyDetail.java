/*
 * Flat holder for one member's summary figures: the same id, name and avatar fields as FamilyBean,
 * plus paired max/min values, averages and counters, each behind a plain getter and setter. Every
 * numeric field is a primitive int, so an unset value reads as 0 rather than null, and a reader
 * cannot tell a missing figure from a real zero. Unlike FamilyBean, it does not implement
 * Serializable and holds no permission object.
 */
package com.valvavia.android.model.bean;

public class FamilyDetail {

    private int mid;
    private String nickName;
    private String avatarUrl;
    /**
     * No setter enforces maxHR >= minHR; each pair is stored exactly as given, and the same holds
     * for the Temp and BO pairs below.
     */
    private int maxHR;
    private int minHR;
    private int avgSBP;
    private int avgDBP;
    /**
     * Temperatures are whole ints, so a fractional reading cannot be stored here unless the caller
     * rounds or scales it first.
     */
    private int maxTemp;
    private int minTemp;
    private int maxBO;
    private int minBO;
    private int steps;
    private int sleepDuration;
    private int sportDuration;
    /**
     * An int code whose meaning is not defined in this class; it is stored unchanged.
     */
    private int sportType;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getMaxHR() {
        return maxHR;
    }

    public void setMaxHR(int maxHR) {
        this.maxHR = maxHR;
    }

    public int getMinHR() {
        return minHR;
    }

    public void setMinHR(int minHR) {
        this.minHR = minHR;
    }

    public int getAvgSBP() {
        return avgSBP;
    }

    public void setAvgSBP(int avgSBP) {
        this.avgSBP = avgSBP;
    }

    public int getAvgDBP() {
        return avgDBP;
    }

    public void setAvgDBP(int avgDBP) {
        this.avgDBP = avgDBP;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public int getMaxBO() {
        return maxBO;
    }

    public void setMaxBO(int maxBO) {
        this.maxBO = maxBO;
    }

    public int getMinBO() {
        return minBO;
    }

    public void setMinBO(int minBO) {
        this.minBO = minBO;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getSleepDuration() {
        return sleepDuration;
    }

    public void setSleepDuration(int sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    public int getSportDuration() {
        return sportDuration;
    }

    public void setSportDuration(int sportDuration) {
        this.sportDuration = sportDuration;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }
}
