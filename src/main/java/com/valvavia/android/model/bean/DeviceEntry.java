/*
 * Pairs a BluetoothDevice with an int state in public fields that callers read and reassign
 * directly.
 */
package com.valvavia.android.model.bean;

import android.bluetooth.BluetoothDevice;

public class DeviceEntry {
    public BluetoothDevice device;
    public int state;

    public DeviceEntry(BluetoothDevice device, int state) {
        this.device = device;
        this.state = state;
    }
}
