/*
 * Downloads a firmware zip over HTTP and flashes it to a BLE device through the Nordic DFU
 * library, all on one progress screen. initViews loads the saved DeviceUpdate and BLEDevice, gets
 * storage permission, and starts downloadFirmware on a worker thread, which posts progress to
 * handler. Once a progress message reports the full size, onFileSizeKnown either writes the
 * enter-DFU command (enterDfuMode) or, if the device already has a DfuTarg name, goes straight to
 * scanForDfuTarget. A matching scan result leads to startDfuConnect, which starts DfuService on
 * the zip, and progressListener then reports progress, completion or error. shouldReportDisconnect
 * lets one planned link drop pass, and onDestroy marks the device connected and reconnects on any
 * exit.
 */
package com.valvavia.android.ui.device.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.DeviceUpdate;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeConnectListener;
import com.valvavia.android.util.ble.bluetooth.OnLeScanListener;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.ConnBleException;
import com.valvavia.android.util.ble.bluetooth.exception.ScanBleException;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.ble.bluetooth.scanner.ScanResult;
import com.valvavia.android.util.file.FileUtil;
import com.valvavia.android.util.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import common.app.support.util.ble.core.BleUuids;
import common.app.support.util.ble.core.scan.ScanState;

public class FirmwareUpdateActivity extends BaseActivity {
    @BindView(R.id.pb_update_progress)
    public ProgressBar mProgressBar;
    public DeviceUpdate deviceUpdate;
    @BindView(R.id.progressRate)
    public TextView progressRate;
    @BindView(R.id.tvTips)
    public TextView tvTips;
    @BindView(R.id.tvTips2)
    public TextView tvTips2;
    public BLEDevice bleDevice;
    public BluetoothDevice bluetoothDevice;
    public String fileUrl;
    /**
     * Default download folder, replaced in initViews before any download. The DFU step reads the
     * zip back from updateDir + fileName, so the folder must not change between download and DFU
     * start.
     */
    public String updateDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/SDKDemo/Device_update/";
    public String fileName;
    public String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Read-before-write order requested on API 32 and below. The result comes back through
     * onPermissionGranted or onPermissionDenied with request code 200.
     */
    public String[] storagePermissionsReadFirst = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Requested instead of the storage pair when the API level is above 32.
     */
    public String[] mediaPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LogUtil.log("升级文件下载失败");
                    showToast(getResources().getString(R.string.device_update_faild));
                    finish();
                    break;
                case 1:
                    updateProgress(msg.arg1, msg.arg2);
                    break;
            }

        }
    };
    /**
     * Posted 11 s after the enter-DFU write. If neither write callback removes it first, it gives
     * up, marks the saved device connected and reconnects before closing.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(timeoutRunnable);
            LogUtil.log("进入升级模式失败");
            showToast(getResources().getString(R.string.device_update_faild));
            bleDevice.setConnected(true);
            SPHelper.saveBleDevice(bleDevice, 6);
            BluetoothLe.getInstance().reconnect(5);
            finish();
        }
    };
    /**
     * When false, the next type 302 message is absorbed once and the flag goes back to true. It is
     * cleared before steps that drop the link on purpose, such as the GATT refresh, entering DFU
     * mode and the DFU connect.
     */
    public boolean shouldReportDisconnect = true;
    /**
     * Registered in initViews and removed in onDestroy. Most stages are no-ops, and only progress,
     * completion, abort and error change anything.
     */
    public final DfuProgressListener progressListener = new DfuProgressListenerAdapter() {
        // Cancels notification 283 and clears the DFU flag on the saved device. It also clears
        // both update flags in the saved DeviceUpdate so the same update is not flagged again,
        // then reconnects and closes.
        private void finishSuccessfully() {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(283);
            tvTips2.setText(getResources().getString(R.string.device_update_success));
            showToast(getResources().getString(R.string.device_update_success));
            bleDevice.setDfu(false, 2);
            bleDevice.setConnected(true);
            SPHelper.saveBleDevice(bleDevice, 10);
            deviceUpdate.setForceUpdate(false);
            deviceUpdate.setUpdate(false);
            SPHelper.saveDeviceUpdate(deviceUpdate);
            BluetoothLe.getInstance().reconnect(9);
            finish();
        }

        private void cancelNotification() {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(283);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {

        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            // percent comes from the DFU library already on a 0 to 100 scale, so it feeds the bar
            // without scaling.
            mProgressBar.setProgress(percent);
            progressRate.setText(percent + "%");
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
        }

        @Override
        public void onDeviceConnecting(String deviceAddress) {
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            // Success handling runs 200 ms later, through a Handler on the calling thread's
            // looper.
            new Handler().postDelayed(() -> finishSuccessfully(), 200);

        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            // An abort only removes the notification, and the screen stays open.
            new Handler().postDelayed(() -> cancelNotification(), 200);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            LogUtil.log("升级失败" + message);
            tvTips2.setText(getResources().getString(R.string.device_update_faild));
            showToast(getResources().getString(R.string.device_update_faild));
            bleDevice.setConnected(true);
            SPHelper.saveBleDevice(bleDevice, 11);
            BluetoothLe.getInstance().reconnect(10);
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_device;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // On the permission-request path the download starts here instead of in initViews. The
        // DfuTarg GATT preparation in initViews runs only when permission was already held.
        super.onPermissionGranted(requestCode);
        downloadFirmware(fileUrl);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Android 10 and later use the app's own external Documents folder. Older versions use the
        // shared Pictures folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            updateDir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/SDKDemo/Device_update/";
        } else {
            updateDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/SDKDemo/Device_update/";
        }
        titleText.setText(getResources().getString(R.string.device_update_title));
        shouldReportDisconnect = true;
        deviceUpdate = SPHelper.getDeviceUpdate();
        bleDevice = SPHelper.getBleDevice(70);
        // Without a saved DeviceUpdate there is no file URL. The screen stays idle, and the
        // progress listener is not registered.
        if (deviceUpdate == null) return;
        fileUrl = deviceUpdate.getFileUrl();
        if (!PermissionUtil.hasStoragePermission(this)) {
            if (android.os.Build.VERSION.SDK_INT > 32) {
                requestPermissions(200, mediaPermissions);
            } else {
                requestPermissions(200, storagePermissionsReadFirst);
            }
        } else {
            // A saved DFU name containing DfuTarg takes the bootloader path. Notifications on both
            // services are turned off and the GATT cache refreshed before downloading, and the
            // disconnect this causes is flagged as expected.
            if (bleDevice.mDeviceDfuName != null && bleDevice.mDeviceDfuName.contains("DfuTarg")) {
                shouldReportDisconnect = false;
                bleDevice.setConnected(false);
                SPHelper.saveBleDevice(bleDevice, 3);
                BluetoothLe.getInstance().enableNotifyWithUuids(13, false,
                        BleUuids.SERVICE_UUID,
                        new UUID[]{BleUuids.CHARACTERISTIC_UUID});
                BluetoothLe.getInstance().enableNotifyWithUuids(19, false,
                        BleUuids.SECOND_SERVICE_UUID,
                        new UUID[]{BleUuids.SECOND_CHARACTERISTIC_UUID});

                BluetoothLe.getInstance().refreshGatt();
            }
            downloadFirmware(fileUrl);
        }
        // Registered after the download has been started. It is already in place well before
        // DfuService is launched from startDfuConnect.
        DfuServiceListenerHelper.registerProgressListener(this, progressListener);
    }

    /**
     * Ensures the folder exists, picks a new timestamp-named zip, and runs the blocking download
     * on a plain thread. downloadFile reports its own failures through handler, while anything
     * thrown past it, such as a close error, is only printed.
     */
    public final void downloadFirmware(String url) {
        File file = new File(updateDir);
        if (!file.exists())
            FileUtil.createDir(file);
        // startDfuConnect reads fileName again, so it must stay unchanged until the DFU starts.
        fileName = System.currentTimeMillis() + ".zip";
        File targetFile = new File(updateDir + fileName);
        if (targetFile.exists()) FileUtil.deleteFile(targetFile);
        new Thread() {
            @Override
            public void run() {
                try {
                    downloadFile(url, targetFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Runs on the UI thread with bytes received and total length. For example, 51200 of 102400
     * shows 50% and 100 KB. Only a call where progress has reached total schedules onFileSizeKnown
     * 500 ms later, which is the single hand-off from download to DFU.
     */
    public final void updateProgress(long progress, long total) {
        if (progress >= total) {
            mProgressBar.setProgress((int) (progress * 100 / total));
            progressRate.setText((int) (progress * 100 / total) + "%");
            tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + total / 1024 + "KB");
            tvTips2.setText(getResources().getString(R.string.device_update_ing));
            ThreadUtil.runDelayed(() -> onFileSizeKnown(total), 500);
        } else {
            mProgressBar.setProgress((int) (progress * 100 / total));
            progressRate.setText((int) (progress * 100 / total) + "%");
            tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + total / 1024 + "KB");
            tvTips2.setText(getResources().getString(R.string.device_update_ing));
        }
    }

    private void onFileSizeKnown(long totalLength) {
        // The delayed call can arrive after the screen has started closing, for example after a
        // failure message, so it stops there.
        if (isFinishing()) return;
        tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + totalLength / 1024 + "KB");
        // Uses the same DfuTarg name check as initViews. A device already in bootloader mode skips
        // the enter-DFU command.
        if (bleDevice.mDeviceDfuName != null && bleDevice.mDeviceDfuName.contains("DfuTarg")) {
            scanForDfuTarget();
        } else {
            enterDfuMode();
        }
    }

    /**
     * Streams the URL into targetFile in 2 KB chunks, with a 10 s connect timeout and a 20 s read
     * timeout. Any exception posts a what 0 message. The return value is the number of bytes
     * written, which downloadFirmware ignores. getContentLength gives -1 when the server sends no
     * length.
     */
    public final long downloadFile(final String url, File targetFile) throws IOException {
        int downloadSize = 0;
        HttpURLConnection httpUrlConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL myURL = new URL(url);
            httpUrlConnection = (HttpURLConnection) myURL.openConnection();
            httpUrlConnection.setConnectTimeout(10000);
            httpUrlConnection.setReadTimeout(20000);
            int totalLength = httpUrlConnection.getContentLength();
            if (httpUrlConnection.getResponseCode() == 404) {
                handler.sendEmptyMessage(0);
            }
            is = httpUrlConnection.getInputStream();
            fos = new FileOutputStream(targetFile, false);
            byte[] buffer = new byte[2048];
            int len;
            int eachPrecent = 0;
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
                downloadSize += len;
                // report only when the percentage has moved on
                if (totalLength > 0 && (eachPrecent == 0 || downloadSize * 100 / totalLength - 1 > eachPrecent)) {
                    // The first chunk always reports and sets eachPrecent to 1. After that, a
                    // report needs the percentage to be at least two above eachPrecent, and each
                    // report raises it by only one. Example: with a total of 100000, the second
                    // chunk brings 4096 bytes, which is 4%; since 4 - 1 > 1 it reports, and
                    // eachPrecent becomes 2.
                    eachPrecent++;
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = downloadSize;
                    msg.arg2 = totalLength;
                    handler.sendMessage(msg);
                }
            }
            // With no length from the server, one message is sent after the loop with done and
            // total both set to the byte count. That reads as complete in updateProgress and
            // starts the DFU step. If zero bytes arrive, nothing is sent.
            if (totalLength <= 0 && downloadSize > 0) {
                handler.obtainMessage(1, downloadSize, downloadSize).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(0);
        } finally {
            // Runs after both success and failure. A close error here leaves the method and
            // reaches the catch in downloadFirmware.
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return downloadSize;
    }

    /**
     * Marks the saved device as in DFU and not connected, then writes the CmdHelper.findPhoneCmd()
     * command tagged with className. The flow waits for a write callback or for the 11 s timeout.
     */
    public final void enterDfuMode() {
        mProgressBar.setProgress(0);
        progressRate.setText("0%");
        tvTips2.setText(getResources().getString(R.string.device_update_connect_dfu));
        bleDevice.setDfu(true, 1);
        bleDevice.setConnected(false);
        SPHelper.saveBleDevice(bleDevice, 5);
        shouldReportDisconnect = false;
        BluetoothLe.getInstance().writeCharacteristic(className, CmdHelper.findPhoneCmd(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] receive = new byte[20];
                // Copies the written value into a 20-byte buffer so that its first byte can be
                // tested.
                BaseCmdUtil.copyBytes(characteristic.getValue(), receive);
                //判断是否为进入升级模式命令
                if ((receive[0] & 0xFF) == 139) {
                    handler.removeCallbacks(timeoutRunnable);
                    BluetoothLe.getInstance().enableNotifyWithUuids(14, false,
                            BleUuids.SERVICE_UUID,
                            new UUID[]{BleUuids.CHARACTERISTIC_UUID});
                    BluetoothLe.getInstance().enableNotifyWithUuids(19, false,
                            BleUuids.SECOND_SERVICE_UUID,
                            new UUID[]{BleUuids.SECOND_CHARACTERISTIC_UUID});
                    BluetoothLe.getInstance().refreshGatt();
                    ThreadUtil.runDelayed(this::onDfuModeEntered, 1000);
                }
            }

            private void onDfuModeEntered() {
                scanForDfuTarget();
            }

            @Override
            public void onWriteFailure(WriteBleException exception) {
                // A failed write cancels the timeout and restores the connected state before
                // closing, so the timeout cannot run a second failure path.
                LogUtil.log("进入升级模式失败：" + exception.toString());
                showToast(getResources().getString(R.string.device_update_faild));
                handler.removeCallbacks(timeoutRunnable);
                bleDevice.setConnected(true);
                SPHelper.saveBleDevice(bleDevice, 4);
                BluetoothLe.getInstance().reconnect(4);
                finish();
            }
        });

        // give up if the device does not confirm DFU mode in time
        handler.postDelayed(timeoutRunnable, 11000);
    }

    public final void scanForDfuTarget() {
        // Scans for up to 30 s. onScanFinished and onScanStart do nothing, so only onScanning and
        // onScanFailure move the flow on.
        BluetoothLe.getInstance().setScanTimeout(30000).scan(1, new OnLeScanListener() {
            //扫描失败
            @Override
            public void onScanFailure(ScanBleException exception) {
                LogUtil.log("搜索失败" + exception.toString());
                showToast(getResources().getString(R.string.device_update_faild));
                bleDevice.setConnected(true);
                SPHelper.saveBleDevice(bleDevice, 8);
                BluetoothLe.getInstance().reconnect(7);
                finish();
            }

            //扫描结束
            @Override
            public void onScanFinished(List<ScanResult> scanResults) {

            }

            //扫描开始
            @Override
            public void onScanStart() {

            }

            //正在扫描
            @Override
            public void onScanning(BluetoothDevice result, int rssi, ScanState rec) {
                // Nameless devices are skipped. Matching is by substring, so any name containing
                // DfuTarg is taken.
                if (result != null && (result.getName() != null && (result.getName().contains("DfuTarg")))) {
                    bluetoothDevice = result;
                    LogUtil.log("搜索到设备");
                    BluetoothLe.getInstance().stopScan();
                    // The connect is started by address, then startDfuConnect attaches its
                    // listener under the className tag, which onDestroy cancels.
                    BluetoothLe.getInstance().startConnectByAddress(1, bluetoothDevice.getAddress());
                    startDfuConnect();
                }
            }
        });
    }

    public final void startDfuConnect() {
        BluetoothLe.getInstance().connectWithTag(className, new OnLeConnectListener() {
            //开始连接
            @Override
            public void onStart() {
                LogUtil.log("正在链接设备");
            }

            //连接失败
            @Override
            public void onConnectFailure(ConnBleException exception) {
                LogUtil.log("链接失败" + exception.toString());
                showToast(getResources().getString(R.string.device_update_faild));
                bleDevice.setConnected(true);
                SPHelper.saveBleDevice(bleDevice, 9);
                BluetoothLe.getInstance().reconnect(8);
                finish();
            }

            //连接成功
            @Override
            public void onConnectSuccess(BluetoothGatt gatt) {
                LogUtil.log("已链接设备");
                BluetoothLe.getInstance().stopScan();
                shouldReportDisconnect = false;
                // The DFU request targets the matched address with the downloaded zip and keeps
                // the bond. On Android 8 and later, it runs as a non-foreground service with its
                // notification disabled.
                final DfuServiceInitiator starter = new DfuServiceInitiator(bluetoothDevice.getAddress())
                        .setDeviceName("DfuTarg")
                        .setKeepBond(true);
                starter.setZip(updateDir + fileName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    starter.setForeground(false);
                    starter.setDisableNotification(true);
                }
                starter.start(FirmwareUpdateActivity.this, DfuService.class);
            }

            @Override
            public void onConnected() {
                LogUtil.log("已链接设备");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        switch (msg.getType()) {
            case 302:
                if (shouldReportDisconnect) {
                    LogUtil.log("断开链接");
                    showToast(getResources().getString(R.string.device_update_faild));
                    bleDevice.setConnected(true);
                    SPHelper.saveBleDevice(bleDevice, 7);
                    BluetoothLe.getInstance().reconnect(6);
                    finish();
                } else {
                    shouldReportDisconnect = true;
                }
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        finish();
    }

    @Override
    public void onBackPressed() {
        showToast(getResources().getString(R.string.device_update_ing));
    }

    @Override
    public void onDestroy() {
        BluetoothLe.getInstance().cancelTag(className);
        bleDevice.setConnected(true);
        SPHelper.saveBleDevice(bleDevice, 12);
        BluetoothLe.getInstance().reconnect(11);
        DfuServiceListenerHelper.unregisterProgressListener(this, progressListener);
        super.onDestroy();
    }

}
