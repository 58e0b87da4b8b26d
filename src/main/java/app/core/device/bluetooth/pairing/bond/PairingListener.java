/*
 * Callbacks for pairing progress: per-device state changes, a failure reason, and readiness.
 */
package app.core.device.bluetooth.pairing.bond;

import android.bluetooth.BluetoothDevice;

public interface PairingListener {

    void onStateChanged(BluetoothDevice device, int state);

    void onFailure(int reason);

    void onReady();
}
