/*
 * Holds one step record: steps, calories and distance as ints, duration as a float, a device type
 * code, details, and date and update time strings, each with a plain getter and setter.
 */
package com.valvavia.android.ui.mine.bean;

public class ResultSteps {

    private int calories;
    private String dateTime;
    /**
     * Details are kept as one string with no parsing.
     */
    private String details;
    private int deviceType;
    private int distance;
    /**
     * This is the only float field, so a fractional duration survives here, unlike the int
     * duration in ResultSport.
     */
    private float duration;
    private int step;
    private String updateTime;

    public int getCalories() {
        return this.calories;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public String getDetails() {
        return this.details;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public int getDistance() {
        return this.distance;
    }

    public float getDuration() {
        return this.duration;
    }

    public int getStep() {
        return this.step;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
