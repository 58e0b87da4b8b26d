/*
 * Describes one GATT operation as a Type and a target characteristic, plus either a byte payload
 * for writes or an enable flag for notification requests.
 */
package com.valvavia.android.util.ble.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

public class Request {
    public final Type type;
    public final BluetoothGattCharacteristic characteristic;
    public byte[] value;

    public boolean enabled;

    /**
     * Payload constructor; enabled stays false.
     */
    public Request(Type type, BluetoothGattCharacteristic characteristic, byte[] value) {
        this.type = type;
        this.characteristic = characteristic;
        this.value = value;
    }

    /**
     * Flag constructor; value stays null, so getValue() returns null for these requests.
     */
    public Request(Type type, BluetoothGattCharacteristic characteristic, boolean enable) {
        this.type = type;
        this.characteristic = characteristic;
        this.enabled = enable;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public byte[] getValue() {
        return value;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;

    }

    public static Request createWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        return new Request(Type.WRITE, characteristic, value);
    }

    public static Request createEnableNotifications(boolean enabled, BluetoothGattCharacteristic characteristic) {
        return new Request(Type.ENABLE_NOTIFICATIONS, characteristic, enabled);
    }


    /**
     * Factories exist only for WRITE and ENABLE_NOTIFICATIONS. READ and ENABLE_INDICATIONS
     * requests must call a constructor directly.
     */
    public enum Type {
        WRITE,
        READ,
        ENABLE_NOTIFICATIONS,
        ENABLE_INDICATIONS,
    }
}
