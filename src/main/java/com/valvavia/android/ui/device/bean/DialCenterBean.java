/*
 * Holds three int values, a background resource, a theme id and a theme resource, with getters and
 * setters only; each is 0 until set, and nothing ties the id to either resource.
 */
package com.valvavia.android.ui.device.bean;

public class DialCenterBean {

    private int backgroundRes;
    private int themeId;
    private int themeRes;

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getThemeId() {
        return themeId;
    }

    public int getThemeRes() {
        return themeRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setThemeRes(int themeRes) {
        this.themeRes = themeRes;
    }

}
