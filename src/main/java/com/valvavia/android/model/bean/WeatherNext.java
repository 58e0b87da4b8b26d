/*
 * Holds one day's forecast: day and night icon codes, high and low temperature, humidity, pressure
 * and UV index. Each is an int that stays 0 until its setter runs.
 */
package com.valvavia.android.model.bean;

public class WeatherNext {

    private int iconDay;
    private int iconNight;

    /**
     * The underscored names stand as they are; a mapper that matches by field name would expect
     * the keys temp_max and temp_min.
     */
    private int temp_max;
    private int temp_min;




    private int humidity;
    private int pressure;
    private int uvIndex;




    public int getHumidity() {
        return humidity;
    }

    public int getIconDay() {
        return iconDay;
    }

    public int getIconNight() {
        return iconNight;
    }

    public int getPressure() {
        return pressure;
    }


    public int getTemp_max() {
        return temp_max;
    }

    public int getTemp_min() {
        return temp_min;
    }

    public int getUvIndex() {
        return uvIndex;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setIconDay(int iconDay) {
        this.iconDay = iconDay;
    }

    public void setIconNight(int iconNight) {
        this.iconNight = iconNight;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }


    public void setTemp_max(int temp_max) {
        this.temp_max = temp_max;
    }

    public void setTemp_min(int temp_min) {
        this.temp_min = temp_min;
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }
}
