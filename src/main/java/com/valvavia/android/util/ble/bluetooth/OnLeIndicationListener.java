/*
 * Tagged listener with one abstract hook for indication failures as BleException.
 */
package com.valvavia.android.util.ble.bluetooth;

import com.valvavia.android.util.ble.bluetooth.exception.BleException;

public abstract class OnLeIndicationListener extends LeListener {

    public abstract void onIndicationFailure(BleException exception);
}
