/*
 * Holds the weather display switch, the temperature unit, the weather type and the current
 * temperature, plus a nested list of further WeatherBean entries for the following days.
 */
package com.valvavia.android.model.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeatherBean {

    public int state = 1;//天气模式：0OFF，1ON
    public int tempUnit = 0;//温度单位：0摄氏度，1华氏度
    public int weatherType = 1;//天气类型
    public int currentTemp = 0;//当前温度
    public List<WeatherBean> weatherBeans = new ArrayList<>();//下3天天气信息
    public WeatherBean(){
        // nextInt(10) yields 0 to 9, so each new bean, nested ones included, starts with a
        // temperature from 20 to 29 until it is overwritten.
        currentTemp = new Random().nextInt(10)+20;
    }

    @Override
    public String toString() {
        return "WeatherBean{" +
                "state=" + state +
                ", tempUnit=" + tempUnit +
                ", weatherType=" + weatherType +
                ", currentTemp=" + currentTemp +
                ", weatherBeans=" + weatherBeans +
                '}';
    }
}
