/*
 * Tagged listener for characteristic reads. Failures arrive as a ReadBleException, and successes
 * deliver the BluetoothGattCharacteristic that was read.
 */
package com.valvavia.android.util.ble.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

import com.valvavia.android.util.ble.bluetooth.exception.ReadBleException;

public abstract class OnLeReadCharacteristicListener extends LeListener {

    public abstract void onReadFailure(ReadBleException exception);

    public abstract void onCharacteristicRead(BluetoothGattCharacteristic characteristic);
}
