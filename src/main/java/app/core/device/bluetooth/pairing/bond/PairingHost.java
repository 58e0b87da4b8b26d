/*
 * Contract for an object that bonds and connects a Bluetooth device and reports progress, failure
 * reasons and readiness to the PairingListener given to setListener.
 */
package app.core.device.bluetooth.pairing.bond;

import android.bluetooth.BluetoothDevice;

public interface PairingHost {

    void bindDevice(BluetoothDevice device);

    void connectDevice(BluetoothDevice device);

    boolean scheduleTimeout();

    void abort();

    void flushPending();

    void registerReceivers();

    void unregisterReceivers();

    void dispose();

    void setAllowAnyDevice(boolean allow);

    void setListener(PairingListener listener);
}
