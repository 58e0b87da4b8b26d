/*
 * Holds heart-rate threshold settings as public fields with defaults, plus getters and setters for
 * three thresholds and a setter for userMaxHR. The defaults are 100, 165 and 100 for the
 * thresholds, 220 for customWarinValue and maxHr, and 100 for minHr. The setters store values
 * unchecked, so nothing keeps the thresholds in order.
 */
package com.valvavia.android.model.bean;

public class HeartRateInterval {
    private static final int DEFAULT_MAX_VALUE=220;//最大心率值默认
    private static final int DEFAULT_REGION_VALUE=225;
    public int userMaxHR;//用户最大心率


    public int burnFatThreshold=100;  //燃脂 ，按默认值设置
    public int aerobicThreshold=165;  //有氧 ，按默认值设置
    public int limintThreshold=100;        //极限 ，按默认值设置
    /**
     * isCustomWarin and isCustomHr both start false, so the custom values are set up without being
     * switched on.
     */
    public boolean isCustomWarin=false;
    public int customWarinValue=220;
    public boolean isCustomHr;
    public int maxHr=220;
    public int minHr=100;

    public int getBurnFatThreshold() {
        return burnFatThreshold;
    }

    public void setBurnFatThreshold(int burnFatThreshold) {
        this.burnFatThreshold = burnFatThreshold;
    }

    public int getAerobicThreshold() {
        return aerobicThreshold;
    }

    public void setAerobicThreshold(int aerobicThreshold) {
        this.aerobicThreshold = aerobicThreshold;
    }

    public int getLimintThreshold() {
        return limintThreshold;
    }

    public void setLimintThreshold(int limintThreshold) {
        this.limintThreshold = limintThreshold;
    }



    /**
     * userMaxHR has no getter; it stays 0 until this setter runs and is read directly as a public
     * field.
     */
    public void setUserMaxHR(int userMaxHR) {
        this.userMaxHR = userMaxHR;
    }

}
