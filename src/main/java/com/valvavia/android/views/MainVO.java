/*
 * Plain mutable holder with no behaviour. It pairs three stored health records with ready-made
 * display strings for sleep, heart rate, activity and date, plus one numeric total of activity
 * minutes.
 */
package com.valvavia.android.views;

import com.valvavia.android.greendao.bean.HealthHeartRate;
import com.valvavia.android.greendao.bean.HealthSleep;
import com.valvavia.android.greendao.bean.HealthSport;

/**
 * One day's summary shown at the top of the detail screens.
 */
public class MainVO {
    public HealthSport summary;
    public HealthSleep sleep;
    public HealthHeartRate heartRate;
    public String sleepHours;
    public String sleepMinutes;
    public String silentHeart;
    public String activityType;
    public int activityTotalMinutes;
    public String activityHours;
    public String activityMinutes;
    public String dateText;
}
