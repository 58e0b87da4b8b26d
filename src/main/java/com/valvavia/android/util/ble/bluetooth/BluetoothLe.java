/*
 * Process-wide facade over a ConnectManager for scanning, connecting, writing characteristics,
 * enabling notifications and phone-call callbacks, plus an automatic reconnect path. Callers reach
 * the single instance through getDefault() or getInstance(). They must call init(context) first,
 * because that is where connectManager is created and most methods dereference it without a null
 * check. Scan parameters are gathered on public fields through chained setters, then consumed and
 * reset by scan(). reconnect() tears the current session down, then either connects straight to
 * the saved device or, when isDfu() is true, first scans for a device whose name contains
 * "DfuTarg" and connects to that address.
 */
package com.valvavia.android.util.ble.bluetooth;

import android.Manifest;
import android.app.ActivityManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.util.DiscoverServiceUtils;
import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ble.bluetooth.exception.ScanBleException;
import com.valvavia.android.util.ble.bluetooth.scanner.ScanResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import common.app.support.util.ble.core.BleUuids;
import common.app.support.util.ble.core.ConnectManager;
import common.app.support.util.ble.core.PhoneCallCallback;
import common.app.support.util.ble.core.scan.ScanState;

public class BluetoothLe {
    /**
     * Scan settings read by scan(). scanTimeout is reset to 0 after each scan, while scanCount
     * keeps its value.
     */
    public int scanCount;
    public int scanTimeout;
    /**
     * These filter lists go to startScan and are then emptied by scan(), so entries apply to one
     * scan only. serviceUuids is also filled or cleared by connect().
     */
    public List<String> filterNames = new ArrayList<>();
    public List<String> deviceAddresses = new ArrayList<>();
    public List<UUID> serviceUuids = new ArrayList<>();
    public int state;
    public int telephony;
    public ConnectManager connectManager;
    public Context context;
    /**
     * Set true by connect() each time it proceeds to startConnect, and cleared through
     * setReconnecting.
     */
    public boolean reconnecting = false;
    public int connectState = 0;

    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private BluetoothLe() {
    }


    public static BluetoothLe getDefault() {
        return SingletonHolder.getInstance();
    }

    public static BluetoothLe getInstance() {
        return getDefault();
    }


    /**
     * Returns this so calls chain, as in setScanTimeout(15000).scan(...). The value lasts until
     * the next scan() resets it to 0.
     */
    public BluetoothLe setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    public BluetoothLe setScanCount(int scanCount) {
        this.scanCount = scanCount;
        return this;
    }

    /**
     * Appends without removing duplicates. The array must be non-null, because Collections.addAll
     * iterates over it.
     */
    public BluetoothLe addServiceUuids(UUID[] uuids) {
        Collections.addAll(serviceUuids, uuids);
        return this;
    }

    /**
     * AppApplication.connectingOrno is set before the manager call, so the flag is already true
     * while connect runs. The tag is forwarded unchanged.
     */
    public void startConnect(final int tag, final BLEDevice device) {
        Log.d("rtft9", "startConnect_a:" + tag);
        AppApplication.connectingOrno = Boolean.TRUE;
        connectManager.connect(false, device, tag);
    }

    /**
     * Connects with a fresh BLEDevice that carries only the address. reconnect() uses this for a
     * device found by scanning rather than the saved record.
     */
    public void startConnectByAddress(final int tag, String mDeviceAddress) {
        Log.d("rtft9", "startConnect_address:" + tag);
        AppApplication.connectingOrno = Boolean.TRUE;
        BLEDevice bleDevice = new BLEDevice();
        bleDevice.mDeviceAddress = mDeviceAddress;
        connectManager.connect(false, bleDevice, tag);
    }

    /**
     * The listener is set before startScan is called. Afterwards the filters and timeout are
     * reset, so after setScanTimeout(15000).scan(...) a following scan() with no new setter passes
     * a timeout of 0.
     */
    public void scan(final int tag, OnLeScanListener listener) {
        connectManager.setScanListener(listener);
        connectManager.startScan(tag, filterNames, deviceAddresses, serviceUuids, scanTimeout, scanCount);
        filterNames.clear();
        deviceAddresses.clear();
        serviceUuids.clear();
        scanTimeout = 0;
    }

    public void stopScan() {
        connectManager.stopScan();
    }

    /**
     * @param tag
     * @param data
     * @param listener 特征写操作回调
     */
    public void writeCharacteristic(final Object tag, byte[] data, OnLeWriteCharacteristicListener listener) {
        // When DiscoverServiceUtils.isEnabled() is false, the listener is neither tagged nor
        // registered and no write is issued, so it gets no callback. Otherwise the tag is set
        // before addListener, so a later cancelTag(tag) passes the same object to removeListener.
        if (DiscoverServiceUtils.isEnabled()) {
            listener.setTag(tag);
            connectManager.addListener(listener);
            connectManager.writeCharacteristic(data, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID);
        }
    }

    /**
     * @param tag
     * @param data
     * @param serviceUuid
     * @param writeUuid
     * @param listener    特征写操作回调
     */
    public void writeCharacteristicByUuids(final Object tag, byte[] data, UUID serviceUuid, UUID writeUuid, OnLeWriteCharacteristicListener listener) {
        // Same gating and registration as writeCharacteristic, but with caller-supplied service
        // and characteristic UUIDs.
        if (DiscoverServiceUtils.isEnabled()) {
            listener.setTag(tag);
            connectManager.addListener(listener);
            connectManager.writeCharacteristic(data, serviceUuid, writeUuid);
        }
    }

    /**
     * Writes to the default service and write UUID with no isEnabled() check and no listener.
     */
    public void writeData(byte[] data) {
        connectManager.writeCharacteristic(data, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID);
    }

    public void writeDataWithListener(byte[] data, OnLeWriteCharacteristicListener listener) {
        // Registers through the manager's single setWriteListener rather than addListener, and
        // sets no tag.
        if (DiscoverServiceUtils.isEnabled()) {
            setWriteListener(listener);
            connectManager.writeCharacteristic(data, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID);
        }
    }

    public void writeDeviceInfo(byte[] data, UUID serviceUuid, UUID writeUuid, OnLeWriteCharacteristicListener listener) {
        Log.d("ddeews", "getDeviceInfo");
        if (DiscoverServiceUtils.isEnabled()) {
            setWriteListener(listener);
            connectManager.writeCharacteristic(data, serviceUuid, writeUuid);
        }
    }

    public void release() {

        connectManager.release();
    }

    /**
     * The tag reaches only the log line; connectManager.close receives 4 here whatever tag is
     * passed.
     */
    public void close(final int tag) {
        Log.d("asasa5s", "close:" + tag);
        connectManager.close(4);
    }

    public void stopAll() {
        connectManager.stopAll();
    }

    /**
     * The tag is only logged, after the manager's destroy has run.
     */
    public void destroy(final int tag) {

        connectManager.destroy();
        Log.d("hfgffr2", "destroy:" + tag);
    }

    /**
     * tag must be non-null, because its class is read for the log line before it reaches the
     * manager.
     */
    public void setTag(final Object tag) {
        Log.d("ffr3ddf5ft", "tag:" + tag.getClass());
        connectManager.setTag(tag);
    }

    public void setConnectListener(OnLeConnectListener listener) {

        connectManager.setConnectListener(listener);
    }

    /**
     * Only tags the listener and adds it through addListener. No connection is started here.
     */
    public void connectWithTag(Object tag, OnLeConnectListener listener) {
        listener.setTag(tag);
        connectManager.addListener(listener);
    }

    public void addWriteListener(Object tag, OnLeWriteCharacteristicListener listener) {
        listener.setTag(tag);
        connectManager.addListener(listener);
    }

    public void writeWithTag(Object tag, OnLeWriteCharacteristicListener listener) {
        addWriteListener(tag, listener);
    }

    public void cancelTag(Object tag) {
        connectManager.removeListener(tag);
    }

    public void setWriteListener(OnLeWriteCharacteristicListener listener) {
        connectManager.setWriteListener(listener);
    }

    public void clearListeners() {
        connectManager.clearListeners();
    }

    /**
     * AppApplication.connectState is reset to 0 before the manager call. The tag is only logged,
     * and disconnect receives 4.
     */
    public void disconnect(final int tag) {
        Log.d("rtft9", "disconnect_a:" + tag);
        {
            AppApplication.connectState = 0;
        }
        connectManager.disconnect(4);
    }

    /**
     * Wraps the single characteristic UUID in a one-element array and delegates. Unlike close and
     * disconnect, this path passes the tag through.
     */
    public BluetoothLe enableNotify(final int tag, boolean mEnable, UUID serviceUuids, UUID notifyUuids) {
        enableNotifyWithUuids(tag, mEnable, serviceUuids, new UUID[]{notifyUuids});
        return this;
    }

    public BluetoothLe enableNotifyWithUuids(final int tag, boolean mEnable, UUID serviceUuid, UUID[] notifyUuids) {
        connectManager.enableNotify(tag, mEnable, serviceUuid, notifyUuids);
        return this;
    }

    public void refreshGatt() {
        Log.d("ggrr9", "AppApplication.mBluetoothGatt:" + AppApplication.bluetoothGatt);
        // Uses the GATT stored in AppApplication.bluetoothGatt rather than
        // connectManager.getBluetoothGatt().
        connectManager.refreshGatt(AppApplication.bluetoothGatt);
    }

    public BluetoothGatt getBluetoothGatt() {

        return connectManager.getBluetoothGatt();
    }

    public boolean getConnected() {
        return connectManager.isConnected();
    }

    public boolean isConnected() {
        return getConnected();
    }

    public boolean getScanning() {
        return connectManager.isScanning();
    }

    public boolean getReady() {
        return connectManager.isReady(true);
    }

    /**
     * Must run before the other methods. The manager is created once, from the application
     * context; later calls only replace the stored context, which reconnect and connect use for
     * permission and process checks.
     */
    public void init(Context context) {
        this.context = context;
        if (connectManager == null) {
            connectManager = new ConnectManager(context.getApplicationContext());
        }
    }

    /**
     * Returns true only when a process named after the package is found and its importance is
     * anything other than IMPORTANCE_FOREGROUND. A foreground match, no match, or a null process
     * list all return false. The first matching process decides, because of the break.
     */
    public boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = manager.getRunningAppProcesses();
        boolean flag = false;
        if (tasks != null) {
            for (ActivityManager.RunningAppProcessInfo info : tasks) {
                if (info.processName.equals(context.getPackageName())) {
                    flag = true;
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        flag = false;
                    }
                    break;
                }
            }
        }
        return flag;
    }

    public boolean getBluetoothIsOpen() {

        return connectManager.isBluetoothOpen();
    }

    /**
     * isBluetoothOpen, isBluetoothEnabled and isBluetoothOpen2 all return the same value as
     * getBluetoothIsOpen.
     */
    public boolean isBluetoothOpen() {
        return getBluetoothIsOpen();
    }

    public boolean isBluetoothEnabled() {
        return getBluetoothIsOpen();
    }

    public boolean isBluetoothOpen2() {
        return getBluetoothIsOpen();
    }


    public void reconnect(final int tag) {
        Log.d("tttre4", "回连:" + tag + "  AppApplication.isBluetoothOpen：" + AppApplication.isBluetoothOpen);
        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  开始回连...");
        // On Android 12 (API 31) and later, the method returns at once unless both
        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        BLEDevice device = SPHelper.getBleDevice(71);
        Log.d("wer123", "BluetoothLe.getDefault().getConnected():" + BluetoothLe.getDefault().getConnected());
        if (!(BluetoothLe.getDefault().getConnected())) {
            // Reconnect proceeds only when a saved device exists, Bluetooth is open and no scan is
            // running; otherwise the method ends without action.
            Log.d("rtft9", "device:" + device + "  isBluetoothOpen():" + getBluetoothIsOpen() + "  getScanning():" + getScanning());
            //重连
            if (device != null && getBluetoothIsOpen() && !getScanning()) {
                {
                    Log.d("rtft9", "重连...");
                    // Teardown order before a new attempt is close, destroy, release,
                    // clearListeners, stopScan. Of the numbers passed here, only close forwards
                    // one (4) to the manager; the others are logged.
                    close(10);
                    destroy(8);
                    release();
                    clearListeners();

                    stopScan();
                    // Products whose name starts with T or S connect directly to the saved record,
                    // whatever isDfu() reports.
                    if (device.mDeviceProduct != null && (device.mDeviceProduct.startsWith("T") || device.mDeviceProduct.startsWith("S"))) {
                        connect(device);
                    } else {
                        if (device.isDfu()) {
                            // Scans with tag 6 and a timeout of 15000 for a device whose
                            // advertised name contains DfuTarg.
                            setScanTimeout(15000).scan(6, new OnLeScanListener() {
                                @Override
                                public void onScanStart() {

                                }

                                @Override
                                public void onScanning(BluetoothDevice bluetoothDevice, int rssi, ScanState state) {

                                    if (bluetoothDevice != null) {
                                        // Devices with a null name are skipped. The first match
                                        // stops the scan, stores the name on the saved device,
                                        // re-saves it and connects to the scanned address with tag
                                        // 4.
                                        if (bluetoothDevice.getName() != null && bluetoothDevice.getName().contains("DfuTarg")) {
                                            BluetoothLe.this.stopScan();
                                            device.mDeviceDfuName = "DfuTarg";
                                            SPHelper.saveBleDevice(device, 35);
                                            Log.d("gff333", "device.mDeviceDfuName33:" + device.mDeviceDfuName);
                                            BluetoothLe.this.startConnectByAddress(4, bluetoothDevice.getAddress());
                                        }
                                    }
                                }

                                // This hook does nothing, so a scan that ends without a match
                                // starts no connection from this listener. The fallback to the
                                // saved device is in onScanFailure.
                                @Override
                                public void onScanFinished(List<ScanResult> scanResultList) {

                                }

                                @Override
                                public void onScanFailure(ScanBleException exception) {
                                    connect(device);
                                }

                            });

                        } else {
                            connect(device);
                        }
                    }
                }
            }
        }
    }

    public boolean getBusy() {
        return connectManager.isBusy(9);
    }

    /**
     * Does nothing when init has not yet created the manager.
     */
    public void addCallback(PhoneCallCallback callback) {
        if (connectManager != null) {
            connectManager.addCallback(callback);
        }
    }

    public PhoneCallCallback deviceCallback;

    /**
     * The previous callback is removed before the new one is stored and added, so at most one
     * callback is registered through this method. Before init, the field still changes but nothing
     * reaches the manager.
     */
    public void setDeviceCallback(PhoneCallCallback callback) {
        removeCallback(deviceCallback);
        deviceCallback = callback;
        addCallback(callback);
    }

    public void removeCallback(PhoneCallCallback callback) {
        if (connectManager != null) {
            connectManager.removeCallback(callback);
        }
    }

    public BLEDevice device;

    /**
     * Returns without touching device or reconnecting when AppApplication.noScan is set.
     * Otherwise, if isAppInForeground returns true, SERVICE_UUID and NOTIFY_UUID are appended to
     * serviceUuids; if false, the list is emptied. The entries stay until scan() or that else
     * branch clears them. The connection starts with tag 1.
     */
    private void connect(BLEDevice device) {

        if (AppApplication.noScan) {
            return;
        }
        this.device = device;
        reconnecting = true;

        if (isAppInForeground(context)) {
            addServiceUuids(new UUID[]{BleUuids.SERVICE_UUID, BleUuids.NOTIFY_UUID});
        } else {
            serviceUuids.clear();
        }
        Log.d("DEE33r4D", "开始回连:" + AppApplication.reconnectState);
        Log.d("DEE33r4D", "bleReceiveDisConnect:" + SharePreferenceUtils.getInt(AppApplication.getAppContext(), "bleReceiveDisConnect"));
        startConnect(1, device);
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    /**
     * Holder idiom: INSTANCE is built when SingletonHolder is first initialized, which the JVM
     * does once and thread-safely. getDefault() and getInstance() therefore return the same
     * object.
     */
    public static class SingletonHolder {
        public static final BluetoothLe INSTANCE = new BluetoothLe();

        private SingletonHolder() {
        }

        public static BluetoothLe getInstance() {
            return INSTANCE;
        }
    }


}
