/*
 * Public-field container for sport history: the HealthActivity lists, the HealthMonthActivity
 * groups and the date labels start as empty lists, while totalTime and date start null.
 */
package com.valvavia.android.model.bean;

import com.valvavia.android.greendao.bean.HealthActivity;

import java.util.ArrayList;
import java.util.List;

public class SportHistoryVo {

    public String totalTime;
    public List<HealthActivity> datas=new ArrayList<>();
    public List<HealthMonthActivity> monthDatas=new ArrayList<>();
    public List<HealthActivity> allDatas=new ArrayList<>();
    public String date;
    public List<String> dates=new ArrayList<>();
}
