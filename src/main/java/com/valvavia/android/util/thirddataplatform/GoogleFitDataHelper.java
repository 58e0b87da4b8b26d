/*
 * Holds the mutable state of a data sync in public fields: collected HealthSportItem entries,
 * running totals and counters, timestamps, a date formatter and an upload flag. Only
 * saveLastSysTime acts. It stores lastSysTime under the "LAST_SYS_TIME" preference in the
 * application context, so lastSysTime must be assigned before it is called.
 */
package com.valvavia.android.util.thirddataplatform;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthSportItem;
import com.valvavia.android.util.AppSharedPreferencesUtils;
import com.valvavia.android.util.SharePreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GoogleFitDataHelper {

    public List<HealthSportItem> sportItems=new ArrayList<>();
    public long lastSysTime;
    public long syncStartTime;
    public AppSharedPreferencesUtils prefsUtils =AppSharedPreferencesUtils.getInstance();
    public int itemCount=0;
    public SimpleDateFormat mSimpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public int sampleCount=0;
    public float totalCalories=0f;
    public float totalDistance=0f;
    public int stepCount=0;
    public boolean uploadEnabled=true;



    public void saveLastSysTime(){
        SharePreferenceUtils.putPreference(AppApplication.getAppContext(),"LAST_SYS_TIME",lastSysTime);
    }


}
