/*
 * Downloads a firmware archive over HTTP into private app storage, shows its progress, then moves
 * a bound BLE device into an over-the-air update and streams the file to it. Once the download is
 * complete, startDfu either writes a command over the normal BLE link and sets the "c60_fail_ota"
 * preference, or, if that preference is already set, scans at once. The scan picks a device whose
 * name contains OTA or TSAMPLE, or whose address contains the stored one, and connects an
 * OtaDevice to it. deviceCallback then sends the file and reports state through messageHandler,
 * while uiHandler carries download messages and three timeout runnables. Progress and outcome are
 * shared with the rest of the app through static AppApplication flags and the "c60_fail_ota" and
 * "update_comple" preferences.
 */
package com.valvavia.android.ui.device.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.DeviceUpdate;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeScanListener;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.ScanBleException;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.ble.bluetooth.scanner.ScanResult;
import com.valvavia.android.util.file.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;

import sdk.ble.core.lib.ota.OtaDevice;
import common.app.support.util.ble.core.BleUuids;
import common.app.support.util.ble.core.scan.ScanState;

/**
 * Base-class hooks drive the page: initViews starts the work, onPermissionGranted restarts the
 * download, and handleMessage reacts to app-wide messages chosen by type number.
 */
public class FirmwareUpdateOtaActivity extends BaseActivity  {


    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.tvTips2)
    TextView tvTips2;
    @BindView(R.id.progressRate)
    TextView progressRate;
    @BindView(R.id.pb_update_progress)
    ProgressBar mProgressBar;

    /**
     * Taken from the stored DeviceUpdate in initViews; it stays null when no update is stored, and
     * onPermissionGranted passes it to startDownload as it is.
     */
    private String downloadUrl;

    private String firmwareDir = "";
    /**
     * Rewritten with a millisecond timestamp by every startDownload call; onServicesDiscovered
     * reads firmwareDir plus this name, so it sends whichever file the latest download wrote.
     */
    private String firmwareFileName ;
    private BluetoothLe bluetoothLe;
    /**
     * Records which scan branch built otaDevice: true for a name match, false for an address
     * match.
     */
    private boolean scanMatched;
    private boolean addressMatched;
    private int otaState;
    private Exception downloadException;
    private OtaDevice otaDevice;
    /**
     * Cached copy of the "c60_fail_ota" preference, read again right before each decision, so the
     * preference is the lasting value. It becomes true after the command write in startDfu
     * succeeds, and only the OTA completion message clears it.
     */
    private boolean c60FailOta;
    private DeviceUpdate deviceUpdate;
    private String updateType;
    private String type;

    /**
     * The DOWN codes are posted to uiHandler by the download thread; CONNECT_OTA and TIPS_OTA are
     * posted to messageHandler by the OTA callback, so each handler only sees its own codes.
     */
    private static final int DOWN_FAILD_CODE = 0;
    private static final int DOWN_UPDATE_CODE = 1;
    private static final int CONNECT_OTA = 11;
    private static final int TIPS_OTA = 12;
    /**
     * Bound device loaded in initViews. Its stored scan bytes and RSSI seed each OtaDevice, its
     * address is the key for the address match, and the timeout, failure, disconnect and destroy
     * paths mark it connected and save it back.
     */
    private BLEDevice bleDevice;
    /**
     * True only while the OTA reports state 2; failure, completion, a permission grant, a 302
     * close and onDestroy set it back to false.
     */
    private boolean otaInProgress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_device;
    }

    private String[] writeStoragePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private String[] readStoragePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] mediaPermissions = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO};

    /**
     * A grant starts a fresh download into a new timestamped file; nothing here stops a download
     * thread that is already running.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        otaInProgress = false;
        startDownload(downloadUrl);
    }


    @Override
    public void initViews() {
        super.initViews();
        // These static flags tell the rest of the app that an OTA page is active; onDestroy and
        // the failure paths clear them.
        AppApplication.updateDialogEnabled = false;
        updateType = getIntent().getStringExtra("update_type");
        type = getIntent().getStringExtra("type");
        AppApplication.isOtaUpdate = true;
        AppApplication.isOtaPageShowing = true;
        // Private app storage, so writing and reading the firmware needs none of the storage
        // permissions listed above.
        firmwareDir = getFilesDir().getAbsolutePath() + "/SDKDemo/Device_update/";
        titleText.setText(getResources().getString(R.string.device_update_title));
        bleDevice = SPHelper.getBleDevice(73);
        scanPending = true;
        DeviceUpdate deviceUpdate = SPHelper.getDeviceUpdate();
        this.deviceUpdate = deviceUpdate;
        // With no stored update the page stays open and starts nothing: no download, no scan, and
        // bluetoothLe stays unset.
        if (null == deviceUpdate) {
            return;
        }
        AppApplication.isFirmwareUpdating = true;
        downloadUrl = deviceUpdate.getFileUrl();
        Log.d("gfgf433", "url:" + downloadUrl);
        Log.d("gfgf433", "downLoadFile:" + downloadUrl);
        otaInProgress = false;
        // The download runs on its own thread. The later steps (switching the device, scanning,
        // sending) are chained from the download's final progress message, not from here.
        startDownload(downloadUrl);
        bluetoothLe = BluetoothLe.getDefault();

    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, which is the
     * main thread, so the download thread can post here while views are only touched on the main
     * thread; it also runs the three timeout runnables.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Ends the page on any download failure and clears the update flags, so the rest
                // of the app stops treating an OTA as running.
                case DOWN_FAILD_CODE:
                    showToast(getResources().getString(R.string.device_update_faild));
                    AppApplication.isOtaUpdate = false;
                    AppApplication.isFirmwareUpdating = false;
                    finish();
                    Log.d("tttre4", "AppApplication.isOtaUpdate== false   222");
                    Log.d("tttre4", "333");
                    break;
                // arg1 is the number of bytes written so far and arg2 is the expected total;
                // updateProgress decides from them whether the download is finished.
                case DOWN_UPDATE_CODE:
                    Log.d("gfgf433", "开始升级");
                    updateProgress(msg.arg1, msg.arg2);
                    break;
            }
        }
    };


    /**
     * Armed for 12 s by startScan and cancelled as soon as a device is matched, so it fires only
     * when the scan matched nothing. If c60_fail_ota is still false the page closes with a failure
     * toast; if it is true the page stays open. In both cases the sending and updating flags are
     * cleared and the device is saved as connected.
     */
    private Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            Log.d("gfgf433", "scanTimeOut");
            uiHandler.removeCallbacks(FirmwareUpdateOtaActivity.this.scanTimeoutTask);
            bleDevice.setConnected(true);
            SPHelper.saveBleDevice(bleDevice, 15);
            c60FailOta = SharePreferenceUtils.getBoolean(FirmwareUpdateOtaActivity.this, "c60_fail_ota");
            if (!c60FailOta) {
                finish();
                AppApplication.isOtaUpdate = false;
                showToast(getResources().getString(R.string.device_update_faild));
            }
            Log.d("tttre4", "666");
            Log.d("tttre4", "AppApplication.isOtaUpdate== false   444");
            AppApplication.isOtaSending = false;
            AppApplication.isFirmwareUpdating = false;
            otaState = 0;
        }
    };

    /**
     * Armed for 10 s after otaDevice.connect and cancelled by onConnected or onServicesDiscovered.
     * It uses the same flag rule as the scan timeout, and on the closing path it first drops the
     * half-open OTA link with disconnect(6).
     */
    private Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            Log.d("gfgf433", "connectTimeOut");
            uiHandler.removeCallbacks(FirmwareUpdateOtaActivity.this.connectTimeoutTask);
            bleDevice.setConnected(true);
            SPHelper.saveBleDevice(bleDevice, 15);
            c60FailOta = SharePreferenceUtils.getBoolean(FirmwareUpdateOtaActivity.this, "c60_fail_ota");
            if (!c60FailOta) {
                showToast(getResources().getString(R.string.device_update_faild));
                if (otaDevice != null) {
                    otaDevice.disconnect(6);
                }
                finish();
                AppApplication.isOtaUpdate = false;
            }
            Log.d("tttre4", "555");
            Log.d("tttre4", "AppApplication.isOtaUpdate== false   333");
            AppApplication.isOtaSending = false;
            AppApplication.isFirmwareUpdating = false;
            otaState = 0;
        }
    };

    /**
     * Unlike the other two timeouts, this one closes the page whatever c60_fail_ota says. It also
     * stores "update_comple" as true, the same mark that the failure and interrupt paths leave.
     */
    private Runnable dfuTimeoutTask = new Runnable() {
        @Override
        public void run() {
            Log.d("gfgf433", "scanTimeOut");
            uiHandler.removeCallbacks(FirmwareUpdateOtaActivity.this.scanTimeoutTask);
            showToast(getResources().getString(R.string.device_update_faild));
            bleDevice.setConnected(true);
            SPHelper.saveBleDevice(bleDevice, 15);
            finish();
            Log.d("tttre4", "777");
            Log.d("tttre4", "AppApplication.isOtaUpdate== false   555");
            SharePreferenceUtils.putBoolean(FirmwareUpdateOtaActivity.this, "update_comple", true);
            AppApplication.isOtaUpdate = false;
            AppApplication.isOtaSending = false;
            AppApplication.isFirmwareUpdating = false;
            otaState = 0;
        }
    };

    /**
     * Runs 500 ms after the download reports complete and hands over from the download to the BLE
     * switch. It does nothing if the page is already closing, and the 1 passed to startDfu is only
     * logged.
     */
    private void showFileSize(long fileSize) {
        if (isFinishing()) return;
        tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + fileSize / 1024 + "KB");
        startDfu(1);
    }

    /**
     * Attached to each OtaDevice that startScan creates. State changes reach the views only
     * through messageHandler.
     */
    private OtaDevice.Callback deviceCallback = new OtaDevice.Callback() {

        @Override
        public void onConnected(OtaDevice device) {
            Log.d("gf3e3", "onConnected");
            uiHandler.removeCallbacks(connectTimeoutTask);
        }

        @Override
        public void onServicesDiscovered(OtaDevice device, BluetoothGatt gatt, List<BluetoothGattService> services) {
            // The connect timeout is cancelled here as well as in onConnected, so either callback
            // stops it.
            uiHandler.removeCallbacks(FirmwareUpdateOtaActivity.this.connectTimeoutTask);
            UUID serviceUUID = null;
            // Looks for the service that owns the OTA characteristic. The break only leaves the
            // inner loop, so if several services carry it the last one scanned wins; if none does,
            // the device keeps its current serviceUuid.
            for(BluetoothGattService service : services){
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    if (characteristic.getUuid().equals(OtaDevice.OTA_CHARACTERISTIC_UUID)) {
                        Log.d("rtrtu5", "characteristic.getUuid():" + characteristic.getUuid());
                        serviceUUID = service.getUuid();
                        break;
                    }
                }
            }
            Log.d("gfgf433",
                    "services:" + services.size() + "  serviceUUID:" + serviceUUID + "  device.SERVICE_UUID:" + device.serviceUuid);
            if(serviceUUID != null ){
                device.serviceUuid = serviceUUID;
            }
            Log.d("gfgf433",
                    "services:" + services.size() + "  serviceUUID:" + serviceUUID + "  device.SERVICE_UUID:" + device.serviceUuid);
            // The path names the file from the latest startDownload. A missing or unreadable file
            // gives null, which shows a toast and sends nothing.
            String filePath = firmwareDir + firmwareFileName;
            final byte[] firmware = readFileBytes(filePath);
            if (firmware == null) {
                showToast("firmware null");
                return;
            }
            Log.d("rtrtu5", "path:" + filePath);
            Log.d("gf3e3", "像设备发送空升文件——firmware:" + ByteDataConvertUtil.toHexStringSpaced(firmware));
            // Sending starts 2 s after discovery on the main looper and goes through the otaDevice
            // field, not the device parameter.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is read and logged here, and both branches send the same whole
                    // firmware array.
                    c60FailOta = SharePreferenceUtils.getBoolean(FirmwareUpdateOtaActivity.this, "c60_fail_ota");
                    Log.d("gf3e3", "如果是OTa不需要空升模式的_update_comple:" + c60FailOta);
                    if(!c60FailOta){
                        otaDevice.sendFirmware(firmware);
                    }else{
                        otaDevice.sendFirmware(firmware);
                    }
                }
            }, 2000);
        }

        @Override
        public void onStateChanged(OtaDevice device, int state) {
            // Logging is limited to the start of the transfer, while the reported progress is 0 or
            // 1.
            if (device != null && device.getOtaProgress() < 2) {
                Log.d("tttre4", "state:" + state);
                Log.d("tttre4", "device.getOtaProgress():" + device.getOtaProgress());
            }
            // State 0 is failure, 1 is completion and 2 means sending, with getOtaProgress as the
            // percent. Each case posts to messageHandler and leaves the views alone.
            switch (state) {
                // OTA failed
                case 0:
                    // Failure and completion clear the same flags here. What happens next (toast,
                    // preferences, disconnect, closing) is chosen in messageHandler by the message
                    // text.
                    messageHandler.obtainMessage(TIPS_OTA, "ota failure").sendToTarget();
                    AppApplication.isOtaUpdate = false;
                    Log.d("tttre4", "AppApplication.isOtaUpdate== false   888");
                    AppApplication.isOtaSending = false;
                    AppApplication.isFirmwareUpdating = false;
                    otaInProgress = false;
                    otaState = 0;
                    break;
                // OTA complete
                case 1:
                    messageHandler.obtainMessage(TIPS_OTA, "ota complete").sendToTarget();
                    AppApplication.isOtaUpdate = false;
                    Log.d("tttre4", "AppApplication.isOtaUpdate== false   777");
                    AppApplication.isOtaSending = false;
                    AppApplication.isFirmwareUpdating = false;
                    otaInProgress = false;
                    otaState = 0;
                    break;
                // firmware is being sent
                case 2:
                    otaInProgress = true;
                    // The percent is boxed as an Integer because messageHandler casts msg.obj to
                    // int; an object of another type there would fail the cast.
                    messageHandler.obtainMessage(CONNECT_OTA, Integer.valueOf(device.getOtaProgress())).sendToTarget();
                    AppApplication.isOtaSending = true;
                    // isFirmwareUpdating drops to false as soon as bytes are being sent, while
                    // isOtaSending takes over.
                    AppApplication.isFirmwareUpdating = false;
                    break;
            }
        }

        @Override
        public void onDisconnected(OtaDevice device) {
            Log.d("gf3e3", "onDisconnected");
            deviceUpdate.setForceUpdate(false);
            deviceUpdate.setUpdate(false);
            SPHelper.saveDeviceUpdate(deviceUpdate);
            bleDevice.setConnected(true);
            finish();
            SPHelper.saveBleDevice(bleDevice, 16);
            ThreadUtil.runDelayed(() -> {
                FirmwareUpdateOtaActivity.this.finish();
                Log.d("tttre4", "888");
            }, 3000);
            Log.d("tttre4", "AppApplication.isOtaUpdate== false   666");
            AppApplication.isOtaUpdate = false;
        }
    };

    /**
     * Starts true, and the scan sets it to false once it matches a device.
     */
    private boolean scanPending = true;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CONNECT_OTA:
                    // Unboxes the Integer sent for state 2; the percent range 0 to 100 fits the
                    // bar's default maximum of 100.
                    mProgressBar.setProgress((int)msg.obj);
                    progressRate.setText(msg.obj + "%");
                    tvTips2.setText(getResources().getString(R.string.device_update_ing));
                    break;
                case TIPS_OTA:
                    tvTips2.setText(String.valueOf(msg.obj));
                    // Success clears both preferences, so the next update starts again from the
                    // command write in startDfu. The page is not closed here; only the disconnect
                    // is requested.
                    if (msg.obj.equals("ota complete")) {
                        Log.d("tttre4", "ota complete");
                        SharePreferenceUtils.putBoolean(FirmwareUpdateOtaActivity.this, "update_comple", false);
                        SharePreferenceUtils.putBoolean(FirmwareUpdateOtaActivity.this, "c60_fail_ota", false);
                        Log.e("gf3e3", "ota complete  c60_fail_ota = false");
                        showToast(getResources().getString(R.string.device_update_success));
                        bleDevice.setDfu(false, 4);
                        if(otaDevice.isConnected()){
                            otaDevice.disconnect(4);
                        }

                    } else if (msg.obj.equals("ota failure")) {
                        showToast(getResources().getString(R.string.device_update_faild));
                        SharePreferenceUtils.putBoolean(FirmwareUpdateOtaActivity.this, "update_comple", true);
                        if(otaDevice.isConnected()){
                            otaDevice.disconnect(5);
                        }
                        finish();
                        Log.d("tttre4", "111");
                    }
                    break;
            }
        }
    };

    /**
     * Each call picks a new timestamped name, so the exists check only matters if two calls fall
     * in the same millisecond. Any exception that leaves downloadFile, including one from a close
     * in its finally block, is only logged on this thread; the user is told about failures through
     * uiHandler inside downloadFile.
     */
    private void startDownload(String url) {

        final File dir = new File(firmwareDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        firmwareFileName = System.currentTimeMillis() + ".zip";
        final File f = new File(firmwareDir + firmwareFileName);
        if (f.exists()) {
            FileUtil.deleteFile(f);
        }
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    downloadFile(url, f);
                } catch (Exception e) {
                    Log.d("gfgf433", "e:" + e);
                }
            }
        };
        t.start();
    }

    /**
     * Sizes the buffer from available(), which for a file stream is the number of bytes left, and
     * fills it with a single read. It returns null only on an IOException, which is logged.
     */
    private byte[] readFileBytes(String path) {
        try {
            final FileInputStream is = new FileInputStream(path);
            final byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return buffer;
        } catch (IOException e) {
            Log.d("rtrtu5", "e:" + e);
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Runs on the download thread. Each failure, including a non-200 reply or an I/O error while
     * reading, ends in DOWN_FAILD_CODE. On success, the progress message whose byte count equals
     * the total is what starts the next stage.
     */
    private long downloadFile(String downloadUrl, File saveFile) throws IOException {
        int downloadCount = 0;
        int updateTotalSize = 0;
        int totalSize = 0;
        HttpURLConnection con = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            Log.d("gfgf433", "downloadUrl:" + downloadUrl);
            con = (HttpURLConnection) new URL(downloadUrl).openConnection();
            // Allows 10 s to connect and 20 s for each read that brings no data.
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(20 * 1000);
            // getContentLength returns -1 when the server sends no length; progress is then
            // reported by the single message after the loop.
            updateTotalSize = con.getContentLength();
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                uiHandler.sendEmptyMessage(DOWN_FAILD_CODE);
                throw new Exception("fail!");
            }
            is = con.getInputStream();
            fos = new FileOutputStream(saveFile, false);
            byte[] buffer = new byte[2048];
            int length = -1;
            // report progress roughly once per percent
            while ((length = is.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
                totalSize += length;
                // A message goes out for the first chunk and afterwards whenever the whole percent
                // minus one is above the number of messages sent. With 100000 bytes and 2048-byte
                // reads, the first chunk sends (count 1), and at 4096 bytes 4 - 1 = 3 > 1 sends
                // again (count 2). The count stays below the percent, so the chunk that reaches
                // the full length (99 > count) is reported.
                if (updateTotalSize > 0 && (downloadCount == 0
                        || totalSize * 100 / updateTotalSize - 1 > downloadCount)) {
                    downloadCount++;
                    Message msg = uiHandler.obtainMessage();
                    msg.what = DOWN_UPDATE_CODE;
                    msg.arg1 = totalSize;
                    msg.arg2 = updateTotalSize;
                    uiHandler.sendMessage(msg);
                }
            }
            // With no known length, one message with both arguments equal to the bytes read makes
            // updateProgress treat the file as complete.
            if (updateTotalSize <= 0 && totalSize > 0) {
                uiHandler.obtainMessage(DOWN_UPDATE_CODE, totalSize, totalSize).sendToTarget();
            }
            return totalSize;
        } catch (Exception e) {
            Log.d("gfgf433", "DOWN_FAILD:" + e);
            this.downloadException = e;
            uiHandler.sendEmptyMessage(DOWN_FAILD_CODE);
        } finally {
            if (con != null) {
                con.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return totalSize;
    }

    /**
     * The percent is totalSize * 100 / updateTotalSize; for example, 51200 of 102400 bytes shows
     * 50% and "100KB". Reaching the total hands the download to showFileSize; a smaller count only
     * updates the bar and texts.
     */
    private void updateProgress(long totalSize, long updateTotalSize) {
        Log.d("gfgf433", "totalSize:" + totalSize + "  updateTotalSize:" + updateTotalSize);
        if (totalSize >= updateTotalSize) {
            mProgressBar.setProgress((int) (totalSize * 100 / updateTotalSize));
            progressRate.setText((int) (totalSize * 100 / updateTotalSize) + "%");
            tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + updateTotalSize / 1024 + "KB");
            tvTips2.setText(getResources().getString(R.string.device_update_success));
            // The switch step runs 500 ms later, and startDfu then resets the bar to 0 for the OTA
            // stage.
            ThreadUtil.runDelayed(() -> {
                showFileSize(updateTotalSize);
            }, 500);
        } else {
            mProgressBar.setProgress((int) (totalSize * 100 / updateTotalSize));
            progressRate.setText((int) (totalSize * 100 / updateTotalSize) + "%");
            tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + updateTotalSize / 1024 + "KB");
            tvTips2.setText(getResources().getString(R.string.device_update_ing));
        }
    }

    /**
     * Called from startDfu when c60_fail_ota is already set, and from the 1333 message once it is
     * set. The 12 s scanTimeoutTask outlasts the scanner's own 10 s timeout, and the count and the
     * scan argument are passed to BluetoothLe as given.
     */
    private void startScan(int i) {
        Log.e("gf3e3","scan_a:" + i);
        uiHandler.removeCallbacks(scanTimeoutTask);
        uiHandler.postDelayed(scanTimeoutTask,12000);
        // Stops any earlier scan, so only this listener gets results.
        BluetoothLe.getDefault().stopScan();
        // Only devices advertising one of these two service UUIDs are reported.
        UUID[] uuids = {BleUuids.SERVICE_UUID, BleUuids.ALT_SCAN_SERVICE_UUID };
        bluetoothLe = BluetoothLe.getDefault();
        bluetoothLe
                .setScanTimeout(10 * 1000)
                .setScanCount(0)
                .addServiceUuids(uuids)
                .scan(3, new OnLeScanListener() {
                    @Override
                    public void onScanStart() {
                        Log.d("gfgf433", "搜索完成...");
                    }

                    @Override
                    @SuppressLint("MissingPermission")
                    public void onScanning(BluetoothDevice bluetoothDevice, int rssi, ScanState scanRecord) {
                        // Devices without a name are skipped. The inner test groups as (non-empty
                        // and contains OTA) or contains TSAMPLE, on the trimmed, upper-cased name;
                        // any other name goes to the address check.
                        if (bluetoothDevice != null && bluetoothDevice.getName() != null) {
                            Log.d("gf3e3", "bluetoothDevice.getName():" + bluetoothDevice.getName());
                            // a device already in OTA mode, otherwise the bound device by its address
                            if (!TextUtils.isEmpty(bluetoothDevice.getName()) && bluetoothDevice.getName().trim().toUpperCase().contains("OTA") ||
                                    bluetoothDevice.getName().trim().toUpperCase().contains("TSAMPLE")) {
                                // This local hides the bleDevice field and must not be null. Its
                                // stored scan bytes and RSSI, not the ones just scanned, go into
                                // the OtaDevice.
                                BLEDevice bleDevice = SPHelper.getBleDevice(66);
                                if (null != bleDevice && bluetoothDevice.getAddress() != null) {
                                    Log.d("gfgf433", "2222");
                                    Log.e("gf3e3","bluetoothDevice.getName()：" + bluetoothDevice.getName());
                                    BLEDevice devices = new BLEDevice();
                                    devices.mDeviceAddress = bluetoothDevice.getAddress();
                                    devices.mRssi = rssi;
                                    devices.setmBytes(scanRecord.getBytes());
                                    devices.setScanRecord(scanRecord);
                                    // Scanning and other BLE work stop before the OTA link opens.
                                    // The remote device is rebuilt from the scanned address alone.
                                    bluetoothLe.stopScan();
                                    bluetoothLe.stopScan();
                                    BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter()
                                            .getRemoteDevice(devices.mDeviceAddress);
                                    BluetoothLe.getDefault().stopAll();
                                    otaDevice = new OtaDevice(remoteDevice, bleDevice.getmBytes(), bleDevice.mRssi);
                                    otaDevice.setCallback(deviceCallback);
                                    Log.d("gf3e3", "bluetoothDevice:" + new Gson().toJson(remoteDevice));
                                    scanPending = false;
                                    scanMatched = true;
                                    BluetoothLe.getDefault().enableNotifyWithUuids(15, false, BleUuids.SERVICE_UUID,
                                            new UUID[]{BleUuids.NOTIFY_CHARACTERISTIC_UUID});
                                    BluetoothLe.getDefault().enableNotifyWithUuids(19, false, BleUuids.EXTRA_SERVICE_UUID,
                                            new UUID[]{BleUuids.EXTRA_NOTIFY_CHARACTERISTIC_UUID});
                                    // After connect, the 10 s connect timeout replaces the scan
                                    // timeout; from here on deviceCallback drives the flow.
                                    otaDevice.connect(FirmwareUpdateOtaActivity.this, 2);
                                    uiHandler.removeCallbacks(scanTimeoutTask);
                                    uiHandler.removeCallbacks(connectTimeoutTask);
                                    uiHandler.postDelayed(connectTimeoutTask, 10 * 1000);
                                }
                            } else {
                                // Matches when the scanned address, trimmed, contains the address
                                // of the bound device held in the field, which must not be null.
                                Log.d("gf3e3", bluetoothDevice.getAddress().trim() + "  ===  " + bleDevice.mDeviceAddress);
                                if (bluetoothDevice.getAddress().trim().contains(bleDevice.mDeviceAddress)) {
                                    addressMatched = true;
                                    bluetoothLe.stopScan();
                                    BluetoothLe.getDefault().stopAll();
                                    BLEDevice bleDevice2 = new BLEDevice();
                                    bleDevice2.mDeviceAddress = bluetoothDevice.getAddress();
                                    bleDevice2.mRssi = rssi;
                                    bleDevice2.setmBytes(scanRecord.getBytes());
                                    bleDevice2.setScanRecord(scanRecord);
                                    BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter()
                                            .getRemoteDevice(bleDevice2.mDeviceAddress);
                                    // Scan bytes and RSSI come again from the stored bound device,
                                    // not from this scan.
                                    otaDevice = new OtaDevice(remoteDevice,FirmwareUpdateOtaActivity.this.bleDevice.getmBytes(),FirmwareUpdateOtaActivity.this.bleDevice.mRssi);
                                    otaDevice.setCallback(deviceCallback);
                                    Log.e("gf3e3","bluetoothDevice.getName()2：" + bluetoothDevice.getName());
                                    Log.d("gf3e3", "bluetoothDevice:" + new Gson().toJson(remoteDevice));
                                    scanPending = false;
                                    BluetoothLe.getDefault().enableNotifyWithUuids(15, false, BleUuids.SERVICE_UUID,
                                            new UUID[]{BleUuids.NOTIFY_CHARACTERISTIC_UUID});
                                    BluetoothLe.getDefault().enableNotifyWithUuids(19, false, BleUuids.EXTRA_SERVICE_UUID,
                                            new UUID[]{BleUuids.EXTRA_NOTIFY_CHARACTERISTIC_UUID});
                                    scanMatched = false;
                                    otaDevice.connect(FirmwareUpdateOtaActivity.this, 3);
                                    uiHandler.removeCallbacks(scanTimeoutTask);
                                    uiHandler.removeCallbacks(connectTimeoutTask);
                                    uiHandler.postDelayed(connectTimeoutTask, 10 * 1000);
                                }
                            }
                        }
                    }

                    @Override
                    public void onScanFailure(ScanBleException exception) {
                        Log.d("ff343", "扫描错误:" + exception.toString());
                        bluetoothLe.stopScan();
                        if (exception.getStatus() == 6) {
                            onScanStart();
                        }
                    }

                    @Override
                    public void onScanFinished(List<ScanResult> scanResults) {
                        // Nothing needed
                    }
                });

    }

    /**
     * super is never called, so Back never closes this page. It only shows the in-progress toast
     * while isOtaUpdate is set.
     */
    @Override
    public void onBackPressed() {
        if (AppApplication.isOtaUpdate){
            showToast(getResources().getString(R.string.device_update_ing));
        }
    }

    /**
     * Reached from showFileSize once the firmware is on disk. It releases the default BLE link,
     * arms the 3 s timeout and resets the bar. When c60_fail_ota is true, meaning an earlier
     * command write succeeded, it drops the normal link and scans at once; when false, it first
     * writes findPhoneCmd over the normal link.
     */
    private void startDfu(int updateTotalSize) {
        Log.e("gf3e3","updateDfu_b:" + updateTotalSize);
        BluetoothLe.getDefault().release();
        uiHandler.postDelayed(dfuTimeoutTask,(long) 3*1000);

        mProgressBar.setProgress(0);
        progressRate.setText("0" + "%");
        tvTips2.setText(getResources().getString(R.string.device_update_connect_dfu));
        AppApplication.isOtaUpdate = true;

        Log.d("gfgf433", "update_type:"+ updateType +"  type:" + type);
        c60FailOta = SharePreferenceUtils.getBoolean(FirmwareUpdateOtaActivity.this, "c60_fail_ota");
           if(c60FailOta) {
               Log.d("gf3e3", "!TextUtils.isEmpty(type) && type.equals(\"mainactivitynew\")");
               uiHandler.removeCallbacks(dfuTimeoutTask);
               BluetoothLe.getDefault().disconnect(3);
               AppApplication.isOtaUpdate = true;
               if (!isFinishing()) {
                   startScan(1);
               }

               return;
           }else{
               uiHandler.removeCallbacks(dfuTimeoutTask);
               // On success the flag is saved as true before disconnecting, and the scan then
               // starts from the 1333 message in handleMessage, which checks this flag. On failure
               // the normal link is reconnected and the page closes.
               BluetoothLe.getDefault().writeDataWithListener(CmdHelper.findPhoneCmd(), new OnLeWriteCharacteristicListener() {
                   @Override
                   public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                       Log.d("gf3e3","startDfu");
                       SharePreferenceUtils.putBoolean(AppApplication.getAppContext(), "c60_fail_ota", true);
                       BluetoothLe.getDefault().disconnect(3);
                       AppApplication.isOtaUpdate = true;
                   }

                   @Override
                   public void onWriteFailure(WriteBleException exception) {
                       BluetoothLe.getDefault().release();
                       Log.d("gfgf433", "e:" + exception);
                       showToast(getResources().getString(R.string.device_update_faild));
                       bleDevice.setConnected(true);
                       SPHelper.saveBleDevice(bleDevice, 13);
                       AppApplication.isFirmwareUpdating = false;
                       BluetoothLe.getDefault().reconnect(121);
                       finish();
                       Log.d("tttre4", "444");
                   }
               });
           }
        }


    /**
     * removeCallbacksAndMessages(null) also drops pending download messages, so a download that
     * finishes after the close never reaches showFileSize. "bleReceiveDisConnect" is reset only
     * when isOtaUpdate is still set at this point.
     */
    @Override
    public void onDestroy() {
        AppApplication.isOtaPageShowing = false;
        bleDevice.setConnected(true);
        SPHelper.saveBleDevice(bleDevice, 18);
        BluetoothLe.getDefault().setTag(className);
        Log.d("tttre4", "AppApplication.isOtaUpdate== false   1010");
        AppApplication.isFirmwareUpdating = false;
        if (uiHandler != null && scanTimeoutTask != null) {
            uiHandler.removeCallbacks(scanTimeoutTask);
        }
        if (uiHandler != null && dfuTimeoutTask != null) {
            uiHandler.removeCallbacks(dfuTimeoutTask);
        }
        otaInProgress = false;
        if (uiHandler != null) {
            uiHandler.removeCallbacks(connectTimeoutTask);
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (otaDevice != null) {
            otaDevice.disconnect(7);
        }
        otaState = 0;
        if (AppApplication.isOtaUpdate){
            SharePreferenceUtils.putInt(AppApplication.getAppContext(), "bleReceiveDisConnect", 0);
        }
        AppApplication.isOtaUpdate = false;
        super.onDestroy();
    }

    /**
     * Only clears the update flag; the page stays open.
     */
    @Override
    public void onPermissionDenied(int requestCode) {
        Log.d("tttre4", "AppApplication.isOtaUpdate== false   111");
        AppApplication.isOtaUpdate = false;
    }
    /**
     * A bar strictly between 0 and 100 means a download or OTA stage was left unfinished, so
     * "update_comple" is set to true; 0 or 100 leaves the preference alone.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d("tttre4", "onstop:" + mProgressBar.getProgress());
        if (mProgressBar.getProgress() > 0 && mProgressBar.getProgress() < 100) {
            SharePreferenceUtils.putBoolean(this, "update_comple", true);
        }
    }
    /**
     * 302 and 3021 both wait 2 s and then close on opposite flag values: 302 closes when
     * c60_fail_ota is false and the bar has moved, 3021 only when the flag is true. 1333 starts
     * the scan once the flag is set.
     */
    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()) {
            case 302:
                Log.d("tttre4", "AppApplication.isOtaUpdate== false   999");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A bar still at 0 means no stage has started, so the page stays open.
                        if(mProgressBar.getProgress() > 0 ) {
                            c60FailOta = SharePreferenceUtils.getBoolean(FirmwareUpdateOtaActivity.this, "c60_fail_ota");
                            if(!c60FailOta){
                                AppApplication.isOtaUpdate = false;
                                Log.d("gtf5","EVENT_TYPE_BLE_DISCONNECT");
                                Log.d("tttre4", "999");
                                finish();
                                otaInProgress = false;
                            }
                        }
                    }
                },2000);
                break;

            case 1333:
                Log.d("tttre4", "1333");
                boolean failOta = SharePreferenceUtils.getBoolean(this, "c60_fail_ota");
                Log.d("gf3e3", "c60_fail_ota:" + failOta);
                // The isFinishing check keeps a scan from starting for a page that is already
                // closing.
                if (failOta && !isFinishing()) {
                    startScan(2);
                }
                break;

            case 3021:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        c60FailOta = SharePreferenceUtils.getBoolean(FirmwareUpdateOtaActivity.this, "c60_fail_ota");
                        if(c60FailOta){
                            AppApplication.isOtaUpdate = false;
                            Log.d("gtf5","EVENT_TYPE_BLE_DISCONNECT");
                            Log.d("tttre4", "999");
                            finish();
                            otaInProgress = false;
                        }
                    }
                },2000);
                break;
        }

    }



}
