/*
 * Holds the display settings for the calendar view: colours, text size, dot radius, month offset,
 * row count, show flags, a data map and several int-array date lists. Fields are public and also
 * have getters and setters, but some fields have only one of the two, so callers may read or write
 * them directly. The constructor fills the colour and size defaults. Setters store the given
 * reference as is, with no checks.
 */
package com.valvavia.android.views.calendarview.bean;

import android.graphics.Color;

import java.util.List;
import java.util.Map;

/**
 * 自定义属性集合
 */
public class AttrsBean {
    public int selectedTextColor;//字体选中颜色
    public int textColor;//字体正常颜色
    public int disabledTextColor;//字体不可点击颜色
    public int selectedColor;//选中状态下背景颜色
    public int textSize;//字体
    public int dotRadius;//标记点半径
    public int offset;//日历偏移量
    public int rowCount;//日历行数
    /**
     * The five show flags start true, and a caller must turn each one off explicitly.
     */
    public boolean showLunar = true;
    public boolean showHoliday = true;
    public boolean showToday = true;
    public boolean showWeek = true;
    public boolean showFestival = true;
    /**
     * clickable has a setter but no getter and starts false.
     */
    public boolean clickable;
    /**
     * No setter exists for dataMap, so it stays null until it is assigned directly.
     */
    public Map<String, String> dataMap;


    public int[] getLunarDates() {
        return lunarDates;
    }

    public void setLunarDates(int[] lunarDates) {
        this.lunarDates = lunarDates;
    }

    public int[] getSpecialDates() {
        return specialDates;
    }

    /**
     * All date arrays and markRanges are null until set. specialDates and holidayDates have
     * getters but no setters, and excludedDates has a setter but no getter.
     */
    public int[] specialDates;
    public int[] lunarDates;
    public int[] holidayDates;//节假日
    public int[] excludedDates;
    public int[] rangeDates;//可选择的范围
    public List<int[]> markRanges; //特殊标记

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setShowWeek(boolean showWeek) {
        this.showWeek = showWeek;
    }

    public void setShowHoliday(boolean showHoliday) {
        this.showHoliday = showHoliday;
    }

    public void setShowToday(boolean showToday) {
        this.showToday = showToday;
    }

    public void setShowLunar(boolean showLunar) {
        this.showLunar = showLunar;
    }

    public void setShowFestival(boolean showFestival) {
        this.showFestival = showFestival;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setDotRadius(int dotRadius) {
        this.dotRadius = dotRadius;
    }

    public void setDisabledTextColor(int disabledTextColor) {
        this.disabledTextColor = disabledTextColor;
    }

    public void setRangeDates(int[] rangeDates) {
        this.rangeDates = rangeDates;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public boolean getShowLunar() {
        return showLunar;
    }

    public boolean getShowHoliday() {
        return showHoliday;
    }

    public boolean getShowFestival() {
        return showFestival;
    }

    public int getOffset() {
        return offset;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setExcludedDates(int[] excludedDates) {
        this.excludedDates = excludedDates;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public int getDisabledTextColor() {
        return disabledTextColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public List<int[]> getMarkRanges() {
        return markRanges;
    }

    public int[] getRangeDates() {
        return rangeDates;
    }

    public int getTextSize() {
        return textSize;
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getDotRadius() {
        return dotRadius;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int[] getHolidayDates() {
        return holidayDates;
    }

    /**
     * Sets text to black and selected text to white, takes the disabled and selected colours from
     * hex strings, and sets text size 14, dot radius 8 and offset 0; the units of the two sizes
     * are not fixed here. rowCount is not set and stays 0.
     */
    public AttrsBean() {
        this.textColor = Color.BLACK;
        this.disabledTextColor = Color.parseColor("#999999");
        this.selectedColor = Color.parseColor("#EC9729");
        this.selectedTextColor = Color.WHITE;
        this.textSize = 14;
        this.dotRadius = 8;
        this.offset = 0;
    }
}
