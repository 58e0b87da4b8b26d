/*
 * Holds one temperature record's average, maximum and minimum as ints, plus details, date and
 * update time strings, with plain getters and setters.
 */
package com.valvavia.android.ui.mine.bean;

public class ResultTemp {

    /**
     * These are whole ints only, so any fractional reading must be scaled or rounded before it is
     * stored here.
     */
    private int avg;
    private String dateTime;
    private String details;
    private int max;
    private int min;
    private String updateTime;

    public int getAvg() {
        return this.avg;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public String getDetails() {
        return this.details;
    }

    public int getMax() {
        return this.max;
    }

    public int getMin() {
        return this.min;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
