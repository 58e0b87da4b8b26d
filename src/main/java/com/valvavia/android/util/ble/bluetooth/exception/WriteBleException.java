/*
 * BleException subtype that hands its status and message straight to the base.
 */
package com.valvavia.android.util.ble.bluetooth.exception;

public class WriteBleException extends BleException {

    public WriteBleException(int status, String message) {
        super(status, message);
    }
}
