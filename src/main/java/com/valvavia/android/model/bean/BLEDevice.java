/*
 * Describes one Bluetooth LE device: name, MAC address, model and version, which Gson maps under
 * the keys name, mac, model and version, together with signal strength, power and flags for
 * binding, connection, bonding and DFU. It also carries a scan state, a file path and a byte
 * array. Equality and hashing depend only on the MAC address, so sets and maps treat two instances
 * with the same address as one device whatever their other fields hold. Natural ordering sorts by
 * RSSI.
 */
package com.valvavia.android.model.bean;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import common.app.support.util.ble.core.scan.ScanState;

public class BLEDevice implements Serializable, Comparable<BLEDevice> {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class changes, as
     * long as the value stays the same.
     */
    private static final long serialVersionUID = -5217710157640312976L;

    @SerializedName("name")
    public String mDeviceName;
    @SerializedName("mac")
    public String mDeviceAddress;
    /**
     * Starts as an empty string, not null, so string calls on a fresh instance do not throw.
     */
    @SerializedName("model")
    public String mDeviceProduct = "";
    @SerializedName("version")
    public String mDeviceVersion;
    /**
     * The only field that compareTo reads.
     */
    public int mRssi;
    public int power;
    public boolean isBind;
    /**
     * Starts true, so a new instance reports itself connected until setConnected(false) is called.
     */
    private boolean isConnected = true;
    private boolean isBonded;
    private ScanState scanRecord;
    private boolean isDfu;
    public String mDeviceDfuName = "";
    private String filePath;
    private byte[] mBytes;


    @Override
    public String toString() {
        return "BLEDevice{" +
                "mDeviceName='" + mDeviceName + '\'' +
                ", mDeviceAddress='" + mDeviceAddress + '\'' +
                ", mDeviceProduct='" + mDeviceProduct + '\'' +
                ", mDeviceVersion='" + mDeviceVersion + '\'' +
                ", mRssi=" + mRssi +
                '}';

    }


    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public boolean isBonded() {
        return isBonded;
    }

    public void setBonded(boolean bonded) {
        isBonded = bonded;
    }

    public ScanState getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(ScanState scanRecord) {
        this.scanRecord = scanRecord;
    }

    public boolean isDfu() {
        return isDfu;
    }

    /**
     * Only dfu changes state; the int a is just written to the debug log next to it.
     */
    public void setDfu(boolean dfu,int a) {
        Log.d("3423rew22","setDfu:"+dfu+"  a:"+a);
        isDfu = dfu;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public byte[] getmBytes() {
        return mBytes;
    }

    public void setmBytes(byte[] mBytes) {
        this.mBytes = mBytes;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument is unequal rather than an error.
        if (obj == null) {
            return false;
        }
        BLEDevice device = (BLEDevice) obj;
        // Throws a NullPointerException if this device's address is null. hashCode is
        // overridden to match this equality.
        return this.mDeviceAddress.equals(device.mDeviceAddress);

    }

    @Override
    public int hashCode() {
        // A null address hashes to 0, and equal addresses give equal hashes, as equals requires.
        return mDeviceAddress == null ? 0 : mDeviceAddress.hashCode();
    }


    // Stronger signal (higher RSSI) sorts first
    @Override
    public int compareTo(BLEDevice bleDevice) {
        // Example: with this mRssi at -50 and the other at -70, -50 > -70 gives -1, so this device
        // sorts first; equal readings give 0.
        return mRssi > bleDevice.mRssi ? -1 : mRssi == bleDevice.mRssi ? 0 : 1;
    }


}
