/*
 * Checked exception base for the Bluetooth layer that carries a numeric status with its message,
 * both printed by toString.
 */
package com.valvavia.android.util.ble.bluetooth.exception;

public class BleException extends Exception {

    public int status;

    public BleException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{status=" + status + ", message=" + getMessage() + "}";
    }
}
