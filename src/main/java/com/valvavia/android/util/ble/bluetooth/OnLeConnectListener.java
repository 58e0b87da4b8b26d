/*
 * Abstract connection callbacks: start and finish notices, success with the BluetoothGatt, failure
 * with a ConnBleException, and a connected notice.
 */
package com.valvavia.android.util.ble.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.valvavia.android.util.ble.bluetooth.exception.ConnBleException;

public abstract class OnLeConnectListener extends LeListener {
    public abstract void onStart();
    public abstract void onFinish();
    public abstract void onConnectSuccess(BluetoothGatt gatt);
    public abstract void onConnectFailure(ConnBleException exception);
    public abstract void onConnected();
}
