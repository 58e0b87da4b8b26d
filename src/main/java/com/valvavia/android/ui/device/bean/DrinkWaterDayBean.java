/*
 * Holds one day's water record as separate year, month and day fields, together with a water
 * amount, a long value named data and a remark string. The full constructor sets all seven fields
 * at once; the empty one leaves them at their defaults for the setters. Nothing here checks that
 * the date fields form a real date.
 */
package com.valvavia.android.ui.device.bean;

public class DrinkWaterDayBean {

    /**
     * Boxed Long, so the id can be null, which is what the empty constructor leaves it as, unlike
     * the int fields that default to 0.
     */
    private Long id;
    private int year;
    private int month;
    private int day;
    private int water;
    /**
     * A long value kept beside the separate date fields; nothing in this class keeps the two in
     * step.
     */
    private long data;
    private String reMark;

    public Long getId() {
        return id;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getWater() {
        return water;
    }

    public long getData() {
        return data;
    }

    public String getReMark() {
        return reMark;
    }

    public void setId(Long id) {
        this.id = id;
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

    public void setWater(int water) {
        this.water = water;
    }

    public void setData(long data) {
        this.data = data;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    public DrinkWaterDayBean(Long id, int year, int month, int day, int water, long data, String reMark) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
        this.water = water;
        this.data = data;
        this.reMark = reMark;
    }

    public DrinkWaterDayBean() {
    }
}
