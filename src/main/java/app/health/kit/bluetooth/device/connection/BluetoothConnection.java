/*
 * Declares a Bluetooth device connection. Callers attach listeners, connect, disconnect or release
 * it, and exchange bytes through its DataStream. ConnectionListener reports success or a failure
 * type. DataListener receives discovery start and finish events, plus found-device and
 * state-change events tagged with a connection id.
 */
package app.health.kit.bluetooth.device.connection;

import android.bluetooth.BluetoothDevice;

public interface BluetoothConnection {

    BluetoothDevice getDevice();

    void setDataListener(DataListener listener);

    void setConnectionListener(ConnectionListener listener);

    void setAutoReconnect(boolean flag);

    void disconnect(BluetoothDevice device);

    void connect();

    void connectDevice(BluetoothDevice device);

    void release();

    DataStream getDataStream();

    public interface ConnectionListener {

        void onConnected(BluetoothDevice device);

        void onConnectFailed(BluetoothDevice device, int failedType);
    }

    public interface DataListener {

        void onDeviceFound(BluetoothDevice device, int connectionId);

        void onStateChanged(BluetoothDevice device, int connectionId);

        void onDiscoveryStarted();

        void onDiscoveryFinished();
    }
}
