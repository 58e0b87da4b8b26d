/*
 * Base listener type holding an untyped tag that BluetoothLe sets before registration.
 */
package com.valvavia.android.util.ble.bluetooth;

public abstract class LeListener {

    public Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
