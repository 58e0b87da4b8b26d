/*
 * Holds a count paired with a speeds string; they stay 0 and null until their setters run.
 */
package com.valvavia.android.ui.sport.bean;

public class SpeedItem {
    private int count;
    private String speeds;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSpeeds() {
        return speeds;
    }

    public void setSpeeds(String speeds) {
        this.speeds = speeds;
    }
}
