/*
 * Holds the options of the sport record page: map source, reminder switch, reminder type (time or
 * distance) and reminder value. getInstance reads a saved object from shared preferences under the
 * key SPORT_SETTING and falls back to a default object. The setters only change fields of the
 * object in hand, and nothing here writes it back to preferences.
 */
package com.valvavia.android.model.bean;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.util.SharePreferenceUtils;

import java.io.Serializable;

/**
 * 运动记录页参数设置
 */
public class SportSetting implements Serializable {
    //地图来源
    public int mapSource = 0;
    //运动提醒开关状态,0OFF，1ON
    public int tipsState = 0;
    //运动提醒开关类型，0为时间，1为距离
    public int tipsType = 0;
    //运动提醒值
    public float tipsValue = -1f;
    //提醒值单位
    public String tipValueUnit = "";

    public static SportSetting getInstance() {
        SportSetting sportSetting = (SportSetting) SharePreferenceUtils.getPreference(AppApplication.getAppContext(), "SPORT_SETTING", null);
        // A null result from the preference read yields a new object that holds the field
        // defaults: map source 0, reminders off, time type and value -1.
        if (sportSetting == null) {
            sportSetting = new SportSetting();
        }
        return sportSetting;
    }

    public int getMapSource() {
        return mapSource;
    }

    public int getTipsState() {
        return tipsState;
    }

    public int getTipsType() {
        return tipsType;
    }

    public float getTipsValue() {
        return tipsValue;
    }

    /**
     * tipsType 0 returns the minutes string resource and any other value returns the kilometres
     * string; tipValueUnit is not consulted.
     */
    public String getUnit() {
       return tipsType==0? AppApplication.getAppContext().getResources().getString(R.string.unit_minute):AppApplication.getAppContext().getResources().getString(R.string.unit_kilometer);
    }

    public void setMapSource(int mapSource) {
        this.mapSource = mapSource;
    }

    public void setTipsState(int tipsState) {
        this.tipsState = tipsState;
    }

    public void setTipsType(int tipsType) {
        this.tipsType = tipsType;
    }

    /**
     * The parameter is an int, so values set through here are whole numbers even though the field
     * is a float.
     */
    public void setTipsValue(int tipsValue) {
        this.tipsValue = tipsValue;
    }

    @Override
    public String toString() {
        return "SportSetting{" +
                "mapSource=" + mapSource +
                ", tipsState=" + tipsState +
                ", tipsType=" + tipsType +
                ", tipsValue=" + tipsValue +
                '}';
    }
}
