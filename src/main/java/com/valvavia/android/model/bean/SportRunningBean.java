/*
 * Holds the live values of one indoor run for display. Duration, heart rate, calories, distance in
 * kilometres and average pace are kept as preformatted strings. Beside them sit a progress percent
 * with its text, a signal value, the linked activity record and a location.
 */
package com.valvavia.android.model.bean;

import com.valvavia.android.greendao.bean.HealthActivity;

/**
 * 室内跑步对象
 */
public class SportRunningBean {

    /**
     * 运动时长
     */
    public String duration = "0";
    /**
     * 心跳值
     */
    public String heartRate = "0";
    /**
     * 运动消耗
     */
    public String calorie = "0";
    /**
     * 运动距离,公里
     */
    public String distance = "0";
    /**
     * 平均配速
     */
    public String pace = "0'00\"";

    public float percent;
    public String precentText;
    public int signalValue;

    public HealthActivity healthActivity;

    //楼道经纬度
    public LatLngBean latLngBean;

    /**
     * signalValue, healthActivity and latLngBean are left out of this text.
     */
    @Override
    public String toString() {
        return "SportRunningBean{" +
                "duration='" + duration + '\'' +
                ", heartRate='" + heartRate + '\'' +
                ", calorie='" + calorie + '\'' +
                ", distance='" + distance + '\'' +
                ", pace='" + pace + '\'' +
                ", percent=" + percent +
                ", precentText='" + precentText + '\'' +
                '}';
    }
}
