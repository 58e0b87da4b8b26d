/*
 * BleException subtype that adds nothing beyond the base's status and message.
 */
package com.valvavia.android.util.ble.bluetooth.exception;

public class ReadBleException extends BleException {

    public ReadBleException(int status, String message) {
        super(status, message);
    }
}
