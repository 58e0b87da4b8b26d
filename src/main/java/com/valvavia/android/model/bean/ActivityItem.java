/*
 * Pairs a heart-rate value with a step count in public int fields.
 */
package com.valvavia.android.model.bean;

public class ActivityItem {
    public int hr;
    public int step;

    @Override
    public String toString() {
        return "ActivityItem{" +
                "hr=" + hr +
                ", step=" + step +
                '}';
    }
}
