/*
 * Describes a country or region by code, dial_code and name, plus strokeCount, pinyinName and
 * sortLetters. code and dial_code have getters but no setters in this class, while pinyinName and
 * sortLetters can be set but not read through it.
 */
package com.valvavia.android.model.bean;

public class CountryOrRegion {
    private String code;
    private String dial_code;
    private String name;
    private int strokeCount;
    private String pinyinName;
    private String sortLetters;

    public String getCode() {
        return code;
    }

    public String getDial_code() {
        return dial_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStrokeCount() {
        return strokeCount;
    }

    public void setStrokeCount(int strokeCount) {
        this.strokeCount = strokeCount;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
