/*
 * Holds one sleep record: awake, begin, deep, light and REM durations as ints, a details string,
 * and date and update time strings. The class neither sums nor checks the durations, and each
 * setter stores its value as given.
 */
package com.valvavia.android.ui.mine.bean;

public class ResultSleep {

    /**
     * Durations default to 0 and carry no unit here, so the code that writes them and the code
     * that reads them must use the same one.
     */
    private int awakeDuration;
    private int beginDuration;
    private String dateTime;
    private int deepDuration;
    /**
     * Details are kept as an unparsed string.
     */
    private String details;
    private int lightDuration;
    private int remDuration;
    private String updateTime;

    public int getAwakeDuration() {
        return this.awakeDuration;
    }

    public int getBeginDuration() {
        return this.beginDuration;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public int getDeepDuration() {
        return this.deepDuration;
    }

    public String getDetails() {
        return this.details;
    }

    public int getLightDuration() {
        return this.lightDuration;
    }

    public int getRemDuration() {
        return this.remDuration;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setAwakeDuration(int awakeDuration) {
        this.awakeDuration = awakeDuration;
    }

    public void setBeginDuration(int beginDuration) {
        this.beginDuration = beginDuration;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDeepDuration(int deepDuration) {
        this.deepDuration = deepDuration;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setLightDuration(int lightDuration) {
        this.lightDuration = lightDuration;
    }

    public void setRemDuration(int remDuration) {
        this.remDuration = remDuration;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
