/*
 * Holds one group of dial entries: its id, adapter id, shape and size strings, and a list of
 * DialCenterClass items, set and read through plain accessors.
 */
package com.valvavia.android.model.bean;

import java.util.List;

public class DialCenterB{
    private int adapterId;
    /**
     * Held by reference: setDialALables stores the caller's list and the getter returns that same
     * list, null until set.
     */
    private List<DialCenterClass> dialALables;

    public List<DialCenterClass> getDialALables() {
        return dialALables;
    }

    private String dialSizeString;
    private int id;
    private String shape;

    public int getAdapterId() {
        return adapterId;
    }

    public String getDialSizeString() {
        return dialSizeString;
    }

    public int getId() {
        return id;
    }

    public String getShape() {
        return shape;
    }

    public void setAdapterId(int adapterId) {
        this.adapterId = adapterId;
    }


    public void setDialALables(List<DialCenterClass> dialALables) {
        this.dialALables = dialALables;
    }

    public void setDialSizeString(String dialSizeString) {
        this.dialSizeString = dialSizeString;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }
}
