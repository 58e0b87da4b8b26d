/*
 * Tagged listener receiving an RSSI value together with an int ret.
 */
package com.valvavia.android.util.ble.bluetooth;

public abstract class OnLeReadRssiListener extends LeListener {

    public abstract void onReadRssi(int rssi, int ret);
}
