/*
 * Mutable record of one weight measurement: two weight values, a BMI string, and the measurement
 * time. The time is held three ways: as separate year, month, day, hour and minuter ints, as the
 * long data, and as the mongthDay and houtMinter strings. No method derives one field from
 * another. Callers must keep the split parts, data and the two strings consistent, and weight
 * consistent with weightLb, whenever they set them.
 */
package com.valvavia.android.ui.main.bean;

public class WeightData {

    /**
     * Boxed, so it can be null, as it is after the no-arg constructor.
     */
    private Long id;

    private float weight;//体重数据

    private float weightLb;//体重数据

    /**
     * Held as text, so sorting or arithmetic on it needs parsing first.
     */
    private String bmi;//体重的BMI

    private int year;//年

    private int month;//月

    private int day;//日

    private int hour;//时

    private int minuter;//分

    private long data;//测量时间

    private String mongthDay;//月日

    private String houtMinter;//时分

    /**
     * Takes its twelve arguments in the order the fields are declared. It copies each one as
     * given, with no conversion between weight and weightLb and no check on the date parts.
     */
    public WeightData(Long id, float weight, float weightLb, String bmi, int year, int month, int day, int hour, int minuter, long data, String mongthDay, String houtMinter) {
        this.id = id;
        this.weight = weight;
        this.weightLb = weightLb;
        this.bmi = bmi;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minuter = minuter;
        this.data = data;
        this.mongthDay = mongthDay;
        this.houtMinter = houtMinter;
    }

    /**
     * Leaves id, bmi, mongthDay and houtMinter null and every number at zero.
     */
    public WeightData() {
    }

    public String getBmi() {
        return bmi;
    }

    public long getData() {
        return data;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public String getHoutMinter() {
        return houtMinter;
    }

    public Long getId() {
        return id;
    }

    public int getMinuter() {
        return minuter;
    }

    public String getMongthDay() {
        return mongthDay;
    }

    public int getMonth() {
        return month;
    }

    public float getWeight() {
        return weight;
    }

    public float getWeightLb() {
        return weightLb;
    }

    public int getYear() {
        return year;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public void setData(long data) {
        this.data = data;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setHoutMinter(String houtMinter) {
        this.houtMinter = houtMinter;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMinuter(int minuter) {
        this.minuter = minuter;
    }

    public void setMongthDay(String mongthDay) {
        this.mongthDay = mongthDay;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setWeightLb(float weightLb) {
        this.weightLb = weightLb;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
