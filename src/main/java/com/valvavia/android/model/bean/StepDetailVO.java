/*
 * Groups the data of a step detail view: the top view object, sport rows read from the database,
 * the items to show, and the dates that have sport data. The lists start empty and mainVO starts
 * null.
 */
package com.valvavia.android.model.bean;

import com.valvavia.android.greendao.bean.HealthSport;
import com.valvavia.android.greendao.bean.HealthSportItem;
import com.valvavia.android.views.MainVO;

import java.util.ArrayList;
import java.util.List;

public class StepDetailVO {

    public MainVO mainVO;//topview 显示
    public List<HealthSport> healthSportList = new ArrayList<>();//数据库读到的数据
    public List<HealthSportItem> items = new ArrayList<>();// 直接显示的数据
    public List<String> dates = new ArrayList<>();//能获得的有运动数据的日期



}
