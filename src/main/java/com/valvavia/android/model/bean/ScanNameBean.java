/*
 * Mutable name and address strings, null until set; the accessors only store and return the
 * values.
 */
package com.valvavia.android.model.bean;

public class ScanNameBean {
    private String name;
    private String address;

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
