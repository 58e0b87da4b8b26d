/*
 * Pairs an int medalNum with a creation-time string. The only constructor requires both values,
 * and the setters can replace either one afterwards.
 */
package com.valvavia.android.model.bean;

public class MedalResult {
    public MedalResult(int medalNum,String createTime){
        this.medalNum=medalNum;
        this.createTime=createTime;
    }
    private int medalNum;
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public int getMedalNum() {
        return medalNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMedalNum(int medalNum) {
        this.medalNum = medalNum;
    }
}
