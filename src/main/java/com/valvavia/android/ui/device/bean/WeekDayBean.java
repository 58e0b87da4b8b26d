/*
 * Holds a weekday name with a selection flag; the only constructor needs both values, so there is
 * no empty constructor, and either value can be changed later through the setters.
 */
package com.valvavia.android.ui.device.bean;

public class WeekDayBean {
    private String weekDayName;
    private boolean isSelect;

    public WeekDayBean(String weekDayName, boolean isSelect) {
        this.weekDayName = weekDayName;
        this.isSelect = isSelect;
    }

    public String getWeekDayName() {
        return weekDayName;
    }

    public void setWeekDayName(String weekDayName) {
        this.weekDayName = weekDayName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
