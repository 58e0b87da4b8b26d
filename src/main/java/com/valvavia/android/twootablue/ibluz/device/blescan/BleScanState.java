/*
 * Immutable holder of a BLE scan result code, with a shared BLUETOOTH_OFF constant whose code is
 * -1.
 */
package com.valvavia.android.twootablue.ibluz.device.blescan;

public class BleScanState {

    public static final BleScanState BLUETOOTH_OFF = new BleScanState(-1);

    public final int code;

    public BleScanState(int code) {
        this.code = code;
    }

    /**
     * Same as calling the constructor.
     */
    public static BleScanState newInstance(int errorCode) {
        return new BleScanState(errorCode);
    }
}
