/*
 * Mutable description of one operation on a BLE peripheral: the operation kind, the service,
 * characteristic and descriptor it targets, an optional payload, a delay and a free tag. Its
 * Callback reports success with a value, failure with a message, or a timeout. All fields are
 * public and callers set them directly.
 */
package com.valvavia.android.util.ota;

import app.ble.core.device.gatt.BlePeripheral;

import java.util.UUID;

public class Command {

    public enum CommandType {
        READ, WRITE, READ_DESCRIPTOR, WRITE_NO_RESPONSE, ENABLE_NOTIFY, DISABLE_NOTIFY
    }

    public interface Callback {
        void onSuccess(BlePeripheral peripheral, Command command, Object value);

        void onFailure(BlePeripheral peripheral, Command command, String errorMsg);

        boolean onTimeout(BlePeripheral peripheral, Command command);
    }

    public CommandType type;
    public UUID serviceUUID;
    public UUID characteristicUUID;
    public UUID descriptorUUID;
    /**
     * Payload array held by reference; later changes to the caller's array show through here.
     */
    public byte[] data;
    public int delay;
    public Object tag;
}
