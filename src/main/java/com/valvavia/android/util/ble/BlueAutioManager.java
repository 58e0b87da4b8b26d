/*
 * Toggles the A2DP audio link to the saved device once the A2DP profile proxy is bound. The static
 * listener looks up the stored device address, reads that device's current A2DP state and calls
 * the hidden connect or disconnect method by reflection. The adapter is held in a static field and
 * read through getAdapter.
 */
package com.valvavia.android.util.ble;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.log.LogUtil;

import java.lang.reflect.Method;

public class BlueAutioManager {

    /**
     * getDefaultAdapter returns null on hardware without Bluetooth; the listener then fails and
     * ends in its outer catch.
     */
    public static BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    public static final BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
        // Called by the system when a proxy requested with this listener is ready; only the A2DP
        // profile is handled.
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            Log.d("fff3t3", "profile:" + profile);
            if (profile == BluetoothProfile.A2DP) {
                try {
                    BluetoothA2dp bluetoothA2dp = (BluetoothA2dp) proxy;
                    BLEDevice device = SPHelper.getBleDevice(61);
                    // A missing saved device or an invalid address throws here and lands in the
                    // outer catch, so nothing is toggled.
                    BluetoothDevice bluetoothDevice = getAdapter().getRemoteDevice(device.mDeviceAddress);
                    LogUtil.debug("bluetoothDevice:" + bluetoothA2dp.getConnectionState(bluetoothDevice));
                    boolean isDisConnect = false;
                    Method connect, disconnect;
                    try {
                        Log.d("fff3t3", "bluetoothA2dp.getConnectionState(bluetoothDevice):" + bluetoothA2dp.getConnectionState(bluetoothDevice));
                        // Only the disconnected state leads to connect; connecting, connected and
                        // disconnecting all lead to disconnect.
                        if (bluetoothA2dp.getConnectionState(bluetoothDevice) == BluetoothA2dp.STATE_DISCONNECTED) {
                            // connect and disconnect are hidden on BluetoothA2dp, so they are
                            // reached by reflection; any failure is logged by the inner catch.
                            connect = bluetoothA2dp.getClass().getDeclaredMethod("connect", BluetoothDevice.class);
                            connect.setAccessible(true);
                            isDisConnect = (boolean) connect.invoke(bluetoothA2dp, bluetoothDevice);
                        } else {
                            disconnect = bluetoothA2dp.getClass().getDeclaredMethod("disconnect", BluetoothDevice.class);
                            disconnect.setAccessible(true);
                            isDisConnect = (boolean) disconnect.invoke(bluetoothA2dp, bluetoothDevice);
                        }

                        Log.d("fff3t3", "isDisConnect:" + isDisConnect);
                    } catch (Exception exception) {
                        Log.d("fff3t3", "profile_e1:" + exception);
                        exception.printStackTrace();
                        LogUtil.debug(exception.toString());
                    }
                    LogUtil.debug("bluetoothDevice:" + isDisConnect);

                } catch (Exception exception) {
                    Log.d("fff3t3", "profile_e2:" + exception);
                    exception.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {

        }
    };

    public static BluetoothAdapter getAdapter() {
        return adapter;
    }
}
