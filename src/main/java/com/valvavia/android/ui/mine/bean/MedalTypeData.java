/*
 * Groups a list of MedalData under a String type label; both fields read null until their setters
 * run.
 */
package com.valvavia.android.ui.mine.bean;

import java.util.List;

public class MedalTypeData {
    private List<MedalData> medalDataList;
    private String medalType;

    public List<MedalData> getMedalDataList() {
        return this.medalDataList;
    }

    public String getMedalType() {
        return this.medalType;
    }

    public void setMedalDataList(List<MedalData> medalDataList) {
        this.medalDataList = medalDataList;
    }

    public void setMedalType(String medalType) {
        this.medalType = medalType;
    }
}
