package ryws.g.qesr.b.qesr.blescan;

import android.bluetooth.BluetoothDevice;

import com.valvavia.android.twootablue.ibluz.device.blescan.BleScanState;

/**
 * Receives BLE scan results with signal strength and raw advertisement bytes, or scan error
 * states.
 */
public interface ScanListener {

     void onScanError(BleScanState state);

     void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);
}
