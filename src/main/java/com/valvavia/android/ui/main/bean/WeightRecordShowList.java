/*
 * Groups the ChildEntity rows shown for one month with that month's average and its dateMonth
 * label. Nothing here computes avgWeight from recordInfos, so callers must set the two to match.
 */
package com.valvavia.android.ui.main.bean;

import java.util.List;

public class WeightRecordShowList {
    private float avgWeight;//月均值
    private String dateMonth;//月 09月  12月

    /**
     * The setter stores the caller's list and the getter returns that same list, so changes
     * through either reference are shared. It is null until set.
     */
    private List<ChildEntity> recordInfos;


    public float getAvgWeight() {
        return avgWeight;
    }

    public String getDateMonth() {
        return dateMonth;
    }

    public List<ChildEntity> getRecordInfos() {
        return recordInfos;
    }

    public void setAvgWeight(float avgWeight) {
        this.avgWeight = avgWeight;
    }

    public void setDateMonth(String dateMonth) {
        this.dateMonth = dateMonth;
    }

    public void setRecordInfos(List<ChildEntity> recordInfos) {
        this.recordInfos = recordInfos;
    }

}
