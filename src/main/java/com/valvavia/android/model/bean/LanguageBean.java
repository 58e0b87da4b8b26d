/*
 * Pairs an int type code with a language name string; neither field is checked, and the string
 * stays null until it is set.
 */
package com.valvavia.android.model.bean;

public class LanguageBean {
    private int type;//0为系统默认语言
    private String language;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
