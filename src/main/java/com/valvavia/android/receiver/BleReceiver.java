/*
 * Responds to Bluetooth adapter state changes by resetting the app's shared Bluetooth flags, which
 * are static fields on AppApplication, and by driving the BluetoothLe singleton. When the adapter
 * turns on, it clears the connecting, searching and syncing flags, writes preference values and
 * asks BluetoothLe to reconnect. When the adapter turns off, it stops scanning, disconnects, posts
 * EventBus codes and finally releases BluetoothLe. The turning-on and turning-off states are only
 * logged.
 */
package com.valvavia.android.receiver;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.ui.main.fragment.MainFragmentNew;
import com.valvavia.android.util.DiscoverServiceUtils;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.log.LogUtil;

/**
 * 蓝牙开启状态广播接收器
 * STATE_OFF 手机蓝牙关闭
 * STATE_TURNING_OFF 手机蓝牙正在关闭
 */
public class BleReceiver extends BroadcastReceiver {
    /**
     * The state extra is read with BluetoothAdapter.ERROR as its default, so a broadcast without
     * it matches no case and changes nothing.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(Context context, Intent intent) {
        // 当蓝牙状态发生改变后
        if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // 获得蓝牙当前状态的状态码
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR);

            // Only these four states are handled; any other value, including the ERROR default,
            // falls through the switch untouched.
            switch (blueState) {
                case BluetoothAdapter.STATE_TURNING_ON: // 手机蓝牙正在开启
                    LogUtil.d("FDD33f22", "STATE_TURNING_ON 手机蓝牙正在开启");
                    break;
                case BluetoothAdapter.STATE_ON: // 手机蓝牙已经开启
                    Log.d("asasda5s", "STATE_ON 手机蓝牙开启:");
                    FileUtilsTest.writeInfoReport(false, "当前页面:" + this.getClass().getSimpleName() + "  手机蓝牙开启");
                    // These flags are reset so that the reconnect below starts from a state of not
                    // connecting, not searching and not syncing.
                    AppApplication.bluetoothOpenState = 1;
                    AppApplication.isBluetoothOpen = true;
                    AppApplication.connectingOrno = false;
                    AppApplication.isBleSearching = false;
                    AppApplication.isBleSyncing = false;
                    SharePreferenceUtils.putInt(AppApplication.getAppContext(), "current", 0);
                    SharePreferenceUtils.putInt(AppApplication.getAppContext(), "bleReceiveDisConnect", 1);
                    AppApplication.bleClosedState = 0;
                    // reconnect(1) runs on every STATE_ON, while the extra device lookup runs only
                    // when needReconnect is set.
                    BluetoothLe.getDefault().reconnect(1);
                    if (AppApplication.needReconnect) {
                        SPHelper.getBleDevice(45);
                    }
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF: // 手机蓝牙正在关闭
                    LogUtil.d("aaa", "STATE_TURNING_OFF 手机蓝牙正在关闭");
                    break;
                case BluetoothAdapter.STATE_OFF: // 手机蓝牙已经关闭
                    AppApplication.bleClosedState = 1;
                    // Listeners are cleared first, so the disconnect and release further down
                    // happen after BluetoothLe has dropped its listeners.
                    BluetoothLe.getDefault().clearListeners();
                    MainFragmentNew.foregroundFlag = 1;
                    AppApplication.bleConnectState = 0;
                    SharePreferenceUtils.putInt(AppApplication.getAppContext(), "current", 0);

                    AppApplication.bluetoothOpenState = 0;
                    Log.d("GGGh3d2", "isBluetoothOpen_a");
                    AppApplication.isBluetoothOpen = false;
                    // Scanning is stopped only if a scan is in progress.
                    if (BluetoothLe.getDefault().getScanning()) {
                        BluetoothLe.getDefault().stopScan();
                    }
                    BluetoothLe.getDefault().disconnect(1);
                    LogUtil.d("D", "STATE_OFF 手机蓝牙关闭");
                    FileUtilsTest.writeInfoReport(false, "当前页面:" + this.getClass().getSimpleName() + "  手机蓝牙关闭");
                    SharePreferenceUtils.putBoolean(AppApplication.getAppContext(), "request_all", false);
                    AppApplication.bleSyncState = 0;
                    // The two flags are checked independently, so if both are true, code 302 is
                    // posted twice, followed by 3021.
                    if (AppApplication.postBleOffEvents) {
                        EventBusHelper.postCodeMessage(302);
                        EventBusHelper.postCodeMessage(3021);
                    }
                    if (AppApplication.postBleOffEvent) {
                        EventBusHelper.postCodeMessage(302);
                    }
                    AppApplication.bleClosedFlag = 1;
                    AppApplication.connectingOrno = false;
                    AppApplication.isBleSearching = false;
                    AppApplication.isBleSyncing = false;
                    DiscoverServiceUtils.stopDiscovery();
                    // Code 999 is posted on every STATE_OFF, before release() tears down the
                    // BluetoothLe instance.
                    EventBusHelper.postCodeMessage(999);
                    BluetoothLe.getDefault().release();
                    Log.d("FDD33f2F2", "手机蓝牙关闭...");
                    break;
            }
        }
    }
}
