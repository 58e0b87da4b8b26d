/*
 * Declares an empty public class with no fields or methods.
 */
package com.valvavia.android.util.ble.bluetooth;

public class BluetoothConfig$Builder {
}
