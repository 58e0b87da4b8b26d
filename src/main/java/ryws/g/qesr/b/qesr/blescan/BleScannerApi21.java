/*
 * Scans for BLE devices through the BluetoothLeScanner API. Each result that has a scan record is
 * forwarded to a ScanListener, and start problems are reported as scan errors. The inherited
 * scanning flag tracks whether a scan was started. The same callback object is passed to start and
 * stop, so the system can match the stop to the running scan.
 */
package ryws.g.qesr.b.qesr.blescan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.valvavia.android.twootablue.ibluz.device.blescan.BaseBleScanner;
import com.valvavia.android.twootablue.ibluz.device.blescan.BleScanState;

import java.util.List;

@TargetApi(21)
public class BleScannerApi21 extends BaseBleScanner {

    public BluetoothLeScanner leScanner = null;
    public BluetoothAdapter adapter = null;
    public ScanListener listener = null;

    public BleScannerApi21(ScanListener listener) {
        this.listener = listener;
        adapter = BluetoothAdapter.getDefaultAdapter();
        if(adapter != null) {
            leScanner = adapter.getBluetoothLeScanner();
        }
    }

    @Override
    public void startScan() {

        // The scanner is looked up again here because the adapter gives none while Bluetooth is
        // off, which can leave this field null from construction.
        if(this.leScanner == null && this.adapter != null) {
            this.leScanner = this.adapter.getBluetoothLeScanner();
        }
        // A missing scanner or adapter, a disabled adapter and any exception thrown on start are
        // all reported as BLUETOOTH_OFF.
        if(this.leScanner != null && this.adapter != null && this.adapter.isEnabled()) {
            try {
                this.leScanner.startScan(scanCallback);
                scanning = true;
            } catch (SecurityException e) {
                scanning = false;
                this.listener.onScanError(BleScanState.BLUETOOTH_OFF);
            }catch (Exception e){
                scanning = false;
                this.listener.onScanError(BleScanState.BLUETOOTH_OFF);
            }
        }else{
            this.listener.onScanError(BleScanState.BLUETOOTH_OFF);
        }

    }

    @Override
    public void stopScan() {
        // The flag is cleared first, so it reads false even when the stop call is skipped or
        // throws.
        this.scanning = false;
        if(this.leScanner != null && this.adapter != null && this.adapter.isEnabled()) {
            try {
                this.leScanner.stopScan(scanCallback);
            } catch (Exception e) {

            }
        }
    }

    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batch results are not forwarded to the listener.
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Internal errors and already-started failures are ignored; every other code is
            // converted with BleScanState.newInstance and reported.
            if (errorCode != SCAN_FAILED_INTERNAL_ERROR && errorCode != SCAN_FAILED_ALREADY_STARTED) {
                BleScanState state = BleScanState.newInstance(errorCode);
                listener.onScanError(state);
            }
        }

        @Override
        @SuppressLint("MissingPermission")
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Results without a scan record are dropped.
            if (result.getScanRecord() != null) {
                listener.onScanResult(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
            }
        }
    };
}
