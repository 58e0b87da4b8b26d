/*
 * Groups a list of EcgRecordInfo records under one month label; both fields stay null until set,
 * and the list is kept by the reference the caller passes.
 */
package com.valvavia.android.model.bean;

import com.valvavia.android.greendao.bean.EcgRecordInfo;

import java.util.List;

public class ECGRecordShowList {

    private String dateMonth;
    private List<EcgRecordInfo> recordInfos;

    public String getDateMonth() {
        return dateMonth;
    }

    public List<EcgRecordInfo> getRecordInfos() {
        return recordInfos;
    }

    public void setDateMonth(String dateMonth) {
        this.dateMonth = dateMonth;
    }

    public void setRecordInfos(List<EcgRecordInfo> recordInfos) {
        this.recordInfos = recordInfos;
    }
}
