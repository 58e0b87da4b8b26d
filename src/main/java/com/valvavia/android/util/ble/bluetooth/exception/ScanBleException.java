/*
 * BleException subtype; its constructor just forwards status and message.
 */
package com.valvavia.android.util.ble.bluetooth.exception;

public class ScanBleException extends BleException {

    public ScanBleException(int status, String message) {
        super(status, message);
    }
}
