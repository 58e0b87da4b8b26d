/*
 * Holds one heart record's summary: average, maximum and minimum ints, the same three statistics
 * for SBP and DBP, a details string, and date and update time strings. Each accessor passes its
 * value through unchanged, so nothing keeps min at or below avg or max. Unset ints read 0 and
 * unset strings read null.
 */
package com.valvavia.android.ui.mine.bean;

public class ResultHeart {

    private int avg;
    /**
     * The SBP and DBP trios are stored separately from the plain avg, max and min.
     */
    private int avgDBP;
    private int avgSBP;
    private String dateTime;
    /**
     * Details are held as one string, and this class never parses them.
     */
    private String details;
    private int max;
    private int maxDBP;
    private int maxSBP;
    private int min;
    private int minDBP;
    private int minSBP;
    private String updateTime;

    public int getAvg() {
        return this.avg;
    }

    public int getAvgDBP() {
        return this.avgDBP;
    }

    public int getAvgSBP() {
        return this.avgSBP;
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

    public int getMaxDBP() {
        return this.maxDBP;
    }

    public int getMaxSBP() {
        return this.maxSBP;
    }

    public int getMin() {
        return this.min;
    }

    public int getMinDBP() {
        return this.minDBP;
    }

    public int getMinSBP() {
        return this.minSBP;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public void setAvgDBP(int avgDBP) {
        this.avgDBP = avgDBP;
    }

    public void setAvgSBP(int avgSBP) {
        this.avgSBP = avgSBP;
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

    public void setMaxDBP(int maxDBP) {
        this.maxDBP = maxDBP;
    }

    public void setMaxSBP(int maxSBP) {
        this.maxSBP = maxSBP;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMinDBP(int minDBP) {
        this.minDBP = minDBP;
    }

    public void setMinSBP(int minSBP) {
        this.minSBP = minSBP;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
