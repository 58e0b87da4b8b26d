/*
 * Abstract callback with one onComplete hook for subclasses to implement.
 */
package com.valvavia.android.util.ble;

public abstract class BleCallbackWrapper {
    public abstract void onComplete();
}
