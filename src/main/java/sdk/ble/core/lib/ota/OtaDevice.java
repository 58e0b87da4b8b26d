/*
 * Sends firmware one packet at a time. sendFirmware hands the image to the parser and queues the
 * first packet. Each successful write updates the progress, reports state 2 and queues the next,
 * until the last one reports state 1. A failed, timed-out or refused write reports state 0 and
 * sends nothing more. Connection changes pass through the base class's handling before they reach
 * the callback.
 */
package sdk.ble.core.lib.ota;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import com.valvavia.android.util.ota.Command;
import com.valvavia.android.util.ota.OtaPacketParser;

import java.util.List;
import java.util.UUID;

import app.ble.core.device.gatt.BlePeripheral;

/**
 * A watch taking a firmware update: the peripheral's connection, with the firmware written packet
 * by packet to the OTA characteristic and the connection, services and OTA state reported to one
 * callback.
 */
public class OtaDevice extends BlePeripheral {

    public static final UUID OTA_CHARACTERISTIC_UUID = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b12");
    /**
     * Public and not final, so the service can be changed before sending; the characteristic UUID
     * stays fixed.
     */
    public UUID serviceUuid = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    public final OtaPacketParser otaParser = new OtaPacketParser();
    public Callback callback;

    public OtaDevice(BluetoothDevice device, byte[] scanRecord, int rssi) {
        super(device, scanRecord, rssi);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // Without a callback, the base class still handles the change.
        if (callback == null) {
            return;
        }
        // Connected is reported only once service discovery has started; a failed start has
        // already disconnected.
        if (newState != 2) {
            // Any state but 2, the platform's STATE_CONNECTED, counts as disconnected, including
            // connecting and disconnecting.
            callback.onDisconnected(this);
        } else if (isConnected()) {
            callback.onConnected(this);
        }
    }

    @Override
    public void onServicesReady(BluetoothGatt gatt, List<BluetoothGattService> list) {
        if (callback != null) {
            callback.onServicesDiscovered(this, gatt, list);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public int getOtaProgress() {
        return otaParser.getProgress();
    }

    public void sendFirmware(byte[] firmware) {
        otaParser.setData(firmware);
        sendOtaPacket();
    }

    public final void sendOtaPacket() {
        Command command = new Command();
        // Each packet goes as a write without response, tagged with the parser's current index.
        command.type = Command.CommandType.WRITE_NO_RESPONSE;
        command.serviceUUID = serviceUuid;
        command.characteristicUUID = OTA_CHARACTERISTIC_UUID;
        command.data = otaParser.nextPacket();
        // A refused enqueue ends the update with state 0, and nothing retries it.
        if (!enqueue(5, otaParser.getCurrentIndex(), otaWriteCallback, command)) {
            setOtaState(0);
        }
    }

    public final void setOtaState(int state) {
        if (callback != null) {
            callback.onStateChanged(this, state);
        }
    }

    public final Command.Callback otaWriteCallback = new Command.Callback() {
        @Override
        public void onSuccess(BlePeripheral peripheral, Command command, Object value) {
            // Progress moves before state 2 is reported, so a listener reading getOtaProgress sees
            // the new value.
            otaParser.updateProgress();
            setOtaState(2);
            if (otaParser.hasMorePackets()) {
                sendOtaPacket();
            } else {
                setOtaState(1);
            }
        }

        @Override
        public void onFailure(BlePeripheral peripheral, Command command, String errorMsg) {
            setOtaState(0);
        }

        @Override
        public boolean onTimeout(BlePeripheral peripheral, Command command) {
            setOtaState(0);
            return false;
        }
    };

    /**
     * States as this class reports them: 0 for failed, 1 for all packets written, 2 for one packet
     * written.
     */
    public interface Callback {
        void onConnected(OtaDevice device);

        void onServicesDiscovered(OtaDevice device, BluetoothGatt gatt, List<BluetoothGattService> services);

        void onStateChanged(OtaDevice device, int state);

        void onDisconnected(OtaDevice device);
    }
}
