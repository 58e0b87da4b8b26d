/*
 * Tagged listener with one abstract hook for notification failures as BleException.
 */
package com.valvavia.android.util.ble.bluetooth;

import com.valvavia.android.util.ble.bluetooth.exception.BleException;

public abstract class OnLeNotificationListener extends LeListener {

    public abstract void onNotificationFailure(BleException exception);
}
