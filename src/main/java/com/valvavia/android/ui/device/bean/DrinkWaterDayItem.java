/*
 * Holds one water entry with separate year, month, day, hour and minuter fields, plus an amount
 * and a long value named data. Unlike DrinkWaterDayBean it has no id or remark, and every field is
 * a primitive, so an instance made with the empty constructor reads as all zeros until its setters
 * run.
 */
package com.valvavia.android.ui.device.bean;

public class DrinkWaterDayItem {

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minuter;
    private int water;
    private long data;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinuter() {
        return minuter;
    }

    public int getWater() {
        return water;
    }

    public long getData() {
        return data;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinuter(int minuter) {
        this.minuter = minuter;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public void setData(long data) {
        this.data = data;
    }

    /**
     * Argument order is year, month, day, hour, minuter, water, data; all of them except data are
     * ints, so swapped ints compile without complaint.
     */
    public DrinkWaterDayItem(int year, int month, int day, int hour, int minuter, int water, long data) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minuter = minuter;
        this.water = water;
        this.data = data;
    }

    public DrinkWaterDayItem() {
    }
}
