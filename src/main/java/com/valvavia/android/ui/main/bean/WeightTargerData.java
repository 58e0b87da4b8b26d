/*
 * Mutable record pairing a target weightLb with a deviceName, under a nullable Long id.
 * Constructors and setters store values as given, with no checks.
 */
package com.valvavia.android.ui.main.bean;

public class WeightTargerData {

    private Long id;

    private float weightLb;//目标体重数据

    private String deviceName;//设备

    public WeightTargerData(Long id, float weightLb, String deviceName) {
        this.id = id;
        this.weightLb = weightLb;
        this.deviceName = deviceName;
    }

    /**
     * Leaves id and deviceName null and weightLb at 0.
     */
    public WeightTargerData() {
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Long getId() {
        return id;
    }

    public float getWeightLb() {
        return weightLb;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setWeightLb(float weightLb) {
        this.weightLb = weightLb;
    }
}
