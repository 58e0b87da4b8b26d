/*
 * Tagged listener for characteristic writes. Success gets the characteristic and failure a
 * WriteBleException; BluetoothLe registers it before writing.
 */
package com.valvavia.android.util.ble.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;

public abstract class OnLeWriteCharacteristicListener extends LeListener {

    public abstract void onWriteFailure(WriteBleException exception);

    public abstract void onWriteSuccess(BluetoothGattCharacteristic characteristic);
}
