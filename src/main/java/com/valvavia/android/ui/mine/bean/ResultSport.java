/*
 * Holds one workout record: totals for calories, distance, duration, heart rate, pace and steps,
 * int sport and device type codes, an interval, and date and update time strings. The per-point
 * series for coordinates, heart rate, pace and steps are kept as whole strings rather than lists,
 * so any parsing happens in callers. Getters and setters pass values through unchanged.
 */
package com.valvavia.android.ui.mine.bean;

public class ResultSport {

    private int calories;
    /**
     * coordinateArr, heartRateArr, paceArr and stepArr are opaque strings; this class neither
     * splits nor validates them, and they read null until set.
     */
    private String coordinateArr;
    private String dateTime;
    /**
     * deviceType and sportType are plain int codes with no enum or range check, and they read 0
     * when unset.
     */
    private int deviceType;
    private int distance;
    private int duration;
    private int heartRate;
    private String heartRateArr;
    /**
     * interval is stored as given; nothing here links it to the series strings.
     */
    private int interval;
    private int pace;
    private String paceArr;
    private int sportType;
    private int step;
    private String stepArr;
    private String updateTime;

    public int getCalories() {
        return this.calories;
    }

    public String getCoordinateArr() {
        return this.coordinateArr;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public int getDistance() {
        return this.distance;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public String getHeartRateArr() {
        return this.heartRateArr;
    }

    public int getInterval() {
        return this.interval;
    }

    public int getPace() {
        return this.pace;
    }

    public String getPaceArr() {
        return this.paceArr;
    }

    public int getSportType() {
        return this.sportType;
    }

    public int getStep() {
        return this.step;
    }

    public String getStepArr() {
        return this.stepArr;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setCoordinateArr(String coordinateArr) {
        this.coordinateArr = coordinateArr;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeartRateArr(String heartRateArr) {
        this.heartRateArr = heartRateArr;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public void setPaceArr(String paceArr) {
        this.paceArr = paceArr;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setStepArr(String stepArr) {
        this.stepArr = stepArr;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
