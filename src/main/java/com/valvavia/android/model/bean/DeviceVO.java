/*
 * Pairs a sync date string with a BLEDevice through two public fields.
 */
package com.valvavia.android.model.bean;

public class DeviceVO {
    public String synDate;
    public BLEDevice bleDevice;


}
