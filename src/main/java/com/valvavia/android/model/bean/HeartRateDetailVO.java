/*
 * Public-field container for heart-rate detail: lists of HealthHeartRate records, item entries,
 * date labels, a MainVO and min, max and average integers. Most lists start as empty ArrayLists,
 * but datas starts null, so code that reads it must check for null first.
 */
package com.valvavia.android.model.bean;

import com.valvavia.android.greendao.bean.HealthHeartRate;
import com.valvavia.android.greendao.bean.HealthHeartRateItem;
import com.valvavia.android.views.MainVO;

import java.util.ArrayList;
import java.util.List;

public class HeartRateDetailVO {

    public List<HealthHeartRate> healthSportList=new ArrayList<>();
    public List<HealthHeartRate> allDatas=new ArrayList<>();
    public String date;
    public MainVO mainVO;
    /**
     * Set to 0 explicitly, which is the same value that maxValue and avgValue get by default.
     */
    public int minValue=0;
    public int maxValue;
    public int avgValue;

    public List<HealthHeartRate> datas;
    public List<HealthHeartRateItem> items=new ArrayList<>();
    public List<String> dates=new ArrayList<>();
}
