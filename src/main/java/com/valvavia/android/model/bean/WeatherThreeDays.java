/*
 * Pairs current conditions with a list of daily forecasts. Both stay null until set or filled from
 * data.
 */
package com.valvavia.android.model.bean;

import java.util.List;

public class WeatherThreeDays {

    private WeatherResult now;
    private List<WeatherNext> daily;

    public List<WeatherNext> getDaily() {
        return daily;
    }

    public WeatherResult getNow() {
        return now;
    }

    public void setDaily(List<WeatherNext> daily) {
        this.daily = daily;
    }

    public void setNow(WeatherResult now) {
        this.now = now;
    }

}
