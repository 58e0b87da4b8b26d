/*
 * Abstract BluetoothGattCallback subtype that adds no members of its own.
 */
package com.valvavia.android.util.ble.bluetooth;

import android.bluetooth.BluetoothGattCallback;

public abstract class BleManagerGattCallback extends BluetoothGattCallback {
}
