/*
 * Gathers the 128-bit UUIDs of the GATT services, characteristics and descriptor used by the
 * Bluetooth code. Each is a 16-bit value placed in the Bluetooth base UUID. The second group gives
 * extra names to the same values.
 */
package common.app.support.util.ble.core;

import java.util.UUID;

public class BleUuids {

    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID SECOND_SERVICE_UUID = UUID.fromString("0000fee0-0000-1000-8000-00805f9b34fb");
    public static final UUID SECOND_CHARACTERISTIC_UUID = UUID.fromString("0000fee1-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Battery Service and its Battery Level characteristic.
     */
    public static final UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_LEVEL_UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    public static final UUID factoryServiceUUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final UUID factoryUUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID barServiceUUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID barUUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor; writing it turns notifications
     * for a characteristic on or off.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Each alias points to the same UUID instance as its original, so both == and equals match
     * between them.
     */
    public static final UUID serviceUuid = SERVICE_UUID;
    public static final UUID SERVICE = SERVICE_UUID;
    public static final UUID DATA_SERVICE_UUID = SERVICE_UUID;
    public static final UUID FIRST_SERVICE_UUID = SERVICE_UUID;
    public static final UUID writeUuid = WRITE_UUID;
    public static final UUID characteristicUuid = WRITE_UUID;
    public static final UUID WRITE_CHARACTERISTIC = WRITE_UUID;
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = NOTIFY_UUID;
    public static final UUID CHARACTERISTIC_UUID = NOTIFY_UUID;
    public static final UUID DATA_NOTIFY_UUID = NOTIFY_UUID;
    public static final UUID EXTRA_SERVICE_UUID = SECOND_SERVICE_UUID;
    public static final UUID ALT_SCAN_SERVICE_UUID = SECOND_SERVICE_UUID;
    public static final UUID EXTRA_NOTIFY_CHARACTERISTIC_UUID = SECOND_CHARACTERISTIC_UUID;
}
