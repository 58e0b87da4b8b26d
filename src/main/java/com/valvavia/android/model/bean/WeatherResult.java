package com.valvavia.android.model.bean;

/**
 * The current conditions at a place: temperature and weather icon.
 */
public class WeatherResult {
    /**
     * Both read 0 when unset, so 0 cannot be told apart from a missing value.
     */
    private int temp;
    private int iconDay;

    public int getTemp() {
        return temp;
    }

    public int getIconDay() {
        return iconDay;
    }
}
