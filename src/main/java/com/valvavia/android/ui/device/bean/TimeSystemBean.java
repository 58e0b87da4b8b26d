/*
 * Immutable pair of an integer type and its display name, both fixed at construction.
 */
package com.valvavia.android.ui.device.bean;

public class TimeSystemBean {
    private int type;
    private String name;

    public TimeSystemBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
