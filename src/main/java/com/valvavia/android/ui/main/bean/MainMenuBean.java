/*
 * Serializable holder for one main-menu entry, with public fields for a label, two data/unit text
 * pairs and display flags. Callers read and write the fields directly, with no accessors or
 * checks.
 */
package com.valvavia.android.ui.main.bean;

import java.io.Serializable;

public class MainMenuBean implements Serializable {
    public String label;
    public int type;
    public boolean isShow;
    public String name;
    public String data1;
    public String unit1;
    public String data2;
    public String unit2;
    /**
     * isFun is the only field given a starting value; every other field starts at null, 0 or
     * false.
     */
    public boolean isFun = true;
    public int res;
    public String sportType;

    @Override
    public String toString() {
        // Wraps each String field in single quotes. A null field prints as the text null through
        // string concatenation.
        return "MainMenuBean{" +
                "label='" + label + '\'' +
                ", type=" + type +
                ", isShow=" + isShow +
                ", name='" + name + '\'' +
                ", data1='" + data1 + '\'' +
                ", unit1='" + unit1 + '\'' +
                ", data2='" + data2 + '\'' +
                ", unit2='" + unit2 + '\'' +
                ", isFun=" + isFun +
                ", res=" + res +
                '}';
    }
}
