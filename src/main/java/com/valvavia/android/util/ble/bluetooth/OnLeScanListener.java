/*
 * Tagged scan listener: a start notice, each device seen with its RSSI and ScanState, the
 * ScanResult list when finished, and a ScanBleException on failure. BluetoothLe.scan installs it.
 */
package com.valvavia.android.util.ble.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.valvavia.android.util.ble.bluetooth.exception.ScanBleException;
import com.valvavia.android.util.ble.bluetooth.scanner.ScanResult;

import java.util.List;

import common.app.support.util.ble.core.scan.ScanState;

public abstract class OnLeScanListener extends LeListener {
    public abstract void onScanStart();

    public abstract void onScanning(BluetoothDevice device, int rssi, ScanState state);


    public abstract void onScanFinished(List<ScanResult> scanResultList);

    public abstract void onScanFailure(ScanBleException exception);
}
