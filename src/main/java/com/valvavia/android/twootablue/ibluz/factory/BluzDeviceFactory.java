/*
 * Adapts the app's shared BluetoothLe link to the kit library's BluetoothConnection and DataStream
 * interfaces. configure stores the service and characteristic UUIDs, and createDevice builds an
 * LeConnection from them. Once a connection listener is set, connectDevice brings the link up if
 * needed and enables notify on the read characteristic. It then registers a listener that pushes
 * each byte from that characteristic into a blocking queue. read and readBytes drain the queue,
 * while write sends data in 20-byte chunks.
 */
package com.valvavia.android.twootablue.ibluz.factory;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeConnectListener;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.ConnBleException;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import app.health.kit.bluetooth.device.connection.BluetoothConnection;
import app.health.kit.bluetooth.device.connection.DataStream;

public class BluzDeviceFactory {

    /**
     * Static and replaced by configure with the caller's map itself, not a copy; every connection
     * made afterwards reads its UUIDs from it.
     */
    public static Map<String, UUID> uuids = new HashMap<>();

    /**
     * The debug flag is accepted but not used.
     */
    public static void configure(Map<String, UUID> uuidMap, boolean debug) {
        uuids = uuidMap;
    }

    public static BluetoothConnection createDevice(Context context, String type) {
        // Context and type are ignored; a key missing from the map yields a null UUID.
        return new LeConnection(uuids.get("keyServiceUUID"), uuids.get("keyReadCharacteristicUUID"), uuids.get("keyWriteCharacteristicUUID"));
    }

    public static class LeConnection implements BluetoothConnection, DataStream {

        public UUID service;
        public UUID read;
        public UUID write;
        public ConnectionListener connectionListener;
        public DataListener dataListener;
        /**
         * Bytes from the read characteristic wait here, with no size bound, until read or
         * readBytes takes them.
         */
        public LinkedBlockingQueue<Byte> incoming = new LinkedBlockingQueue<>();
        /**
         * Remembered so connect can still act after the GATT object is gone.
         */
        private BluetoothDevice lastDevice;

        public OnLeWriteCharacteristicListener receiver = new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteFailure(WriteBleException exception) {
            }

            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                // Values from any other characteristic are dropped.
                if (characteristic.getUuid().equals(read)) {
                    for (byte b : characteristic.getValue()) {
                        incoming.add(b);
                    }
                }
            }
        };

        public LeConnection(UUID service, UUID read, UUID write) {
            this.service = service;
            this.read = read;
            this.write = write;
        }

        @Override
        public BluetoothDevice getDevice() {
            BluetoothGatt gatt = BluetoothLe.getDefault().getBluetoothGatt();
            return gatt == null ? null : gatt.getDevice();
        }

        @Override
        public void setDataListener(DataListener listener) {
            dataListener = listener;
        }

        @Override
        public void setConnectionListener(ConnectionListener listener) {
            connectionListener = listener;
            // Screens that never ask (the dial senders) are told at once while the app's link is up.
            if (BluetoothLe.getDefault().getReady()) {
                connect();
            }
        }

        @Override
        public void setAutoReconnect(boolean flag) {
        }

        @Override
        public void disconnect(BluetoothDevice device) {
            release();
        }

        @Override
        public void connect() {
            BluetoothDevice device = getDevice();
            if (device != null) {
                lastDevice = device;
            }
            // Falls back to the last known device when no GATT device is available.
            connectDevice(device != null ? device : lastDevice);
        }

        @Override
        public void connectDevice(BluetoothDevice device) {
            // The device is remembered even when no listener is set yet, so a later connect can
            // use it.
            if (device != null) {
                lastDevice = device;
            }
            if (connectionListener == null) {
                return;
            }
            if (!BluetoothLe.getDefault().getReady()) {
                // The screen dropped the app's link for the switch: bring it back up, as the SDK connects itself.
                BluetoothLe.getDefault().connectWithTag(this, new OnLeConnectListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onConnected() {
                    }

                    @Override
                    public void onConnectSuccess(BluetoothGatt gatt) {
                        // The temporary connect listener is cancelled before re-entering, and the
                        // second pass finds the link ready and finishes the setup below.
                        BluetoothLe.getDefault().cancelTag(LeConnection.this);
                        connectDevice(device);
                    }

                    @Override
                    public void onConnectFailure(ConnBleException exception) {
                        connectionListener.onConnectFailed(device, exception.getStatus());
                    }
                });
                BluetoothLe.getDefault().startConnectByAddress(3, device.getAddress());
                return;
            }
            // Notify is enabled before the byte listener is registered and the caller told; the
            // listener is registered under this connection as tag, the same tag release cancels.
            BluetoothLe.getDefault().enableNotify(0, true, service, read);
            BluetoothLe.getDefault().addWriteListener(this, receiver);
            connectionListener.onConnected(device);
        }

        @Override
        public void release() {
            // Unread bytes are discarded, so a later session does not read stale data.
            BluetoothLe.getDefault().cancelTag(this);
            incoming.clear();
        }

        @Override
        public DataStream getDataStream() {
            return this;
        }

        @Override
        public int read() throws Exception {
            // Blocks until a byte arrives and returns it as 0 to 255 rather than as a signed
            // value.
            return incoming.take() & 0xFF;
        }

        @Override
        public void flush() {
        }

        @Override
        public void write(byte[] data, int length) {
            // Example: 45 bytes go out as chunks of 20, 20 and 5; only the first length bytes of
            // data are sent.
            for (int i = 0; i < length; i += 20) {
                BluetoothLe.getDefault().connectManager.writeCharacteristic(Arrays.copyOfRange(data, i, Math.min(length, i + 20)), service, write);
            }
        }

        @Override
        public int readBytes(byte[] buffer, int offset, int length) throws Exception {
            int count = 0;
            // Blocks for the first byte only, then copies whatever is already queued up to length,
            // so it can return fewer bytes than asked; the return is the count stored from offset.
            buffer[offset] = incoming.take();
            while (++count < length && !incoming.isEmpty()) {
                buffer[offset + count] = incoming.poll();
            }
            return count;
        }
    }
}
