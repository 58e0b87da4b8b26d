/*
 * BleException subtype that only passes its status and message to the base.
 */
package com.valvavia.android.util.ble.bluetooth.exception;

public class ConnBleException extends BleException {

    public ConnBleException(int status, String message) {
        super(status, message);
    }
}
