/*
 * Scans for BLE devices with the adapter's startLeScan API, used below API 21. Every callback
 * result, including the raw scan record, goes unchanged to the ScanListener. The same callback
 * instance is used to start and stop the scan.
 */
package ryws.g.qesr.b.qesr.blescan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.valvavia.android.twootablue.ibluz.device.blescan.BaseBleScanner;
import com.valvavia.android.twootablue.ibluz.device.blescan.BleScanState;

public class BleScannerLegacy extends BaseBleScanner{
    public BluetoothAdapter adapter = null;
    public ScanListener listener = null;

    public BleScannerLegacy(Context context, ScanListener listener) {
        this.listener = listener;
        BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter may be null on hardware without Bluetooth; startScan then reports
        // BLUETOOTH_OFF.
        this.adapter = bluetoothManager.getAdapter();
    }

    @Override
    public void startScan() {
        if(this.adapter == null){
            this.listener.onScanError(BleScanState.BLUETOOTH_OFF);
            return;
        }
        try {
            // The scanning flag takes the boolean returned by startLeScan. A SecurityException is
            // only printed: it leaves the flag unchanged and sends no error to the listener.
            this.scanning = this.adapter.startLeScan(leScanCallback);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopScan() {
        // The flag is cleared before stopping, even when there is no adapter.
        this.scanning = false;
        try {
            if(this.adapter != null){
                this.adapter.stopLeScan(leScanCallback);
            }

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public BluetoothAdapter.LeScanCallback leScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                    listener.onScanResult(device, rssi, scanRecord);
                }
            };
}
