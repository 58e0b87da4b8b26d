/*
 * Holds one scan hit: the device, its signal strength and the raw advertisement bytes. toString
 * leaves the bytes out.
 */
package com.valvavia.android.util.ble.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;

public class ScanResult {

    public BluetoothDevice device;
    public int rssi;
    public byte[] scanRecord;

    public ScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    @Override
    public String toString() {
        return "ScanResult{device=" + device + ", rssi=" + rssi + "}";
    }
}
