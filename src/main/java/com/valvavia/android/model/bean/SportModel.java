/*
 * Holds a mode value, max and min integers and a list of SportModeBean entries, each behind plain
 * accessors. The mode is a String even though its comment lists numeric codes, so comparisons must
 * be made on text such as "1", not on ints. Nothing checks that max is at least min.
 */
package com.valvavia.android.model.bean;

import com.valvavia.android.ui.device.bean.SportModeBean;

import java.util.List;

public class SportModel {
    //运动模式：0=普通  1=跑步 2=走动
    private String model;
    //最大步频
    private int max;
    //最小步频
    private int min;
    //运动模式列表
    private List<SportModeBean> sportmodels;

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public String getModel() {
        return model;
    }

    public List<SportModeBean> getSportmodels() {
        return sportmodels;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSportmodels(List<SportModeBean> sportmodels) {
        this.sportmodels = sportmodels;
    }
}
