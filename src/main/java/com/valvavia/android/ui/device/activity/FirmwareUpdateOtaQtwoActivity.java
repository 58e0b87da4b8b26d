/*
 * Runs a firmware update screen: it downloads an update archive from the URL in the stored update
 * record and shows byte progress, lets the user pick a local firmware file, lists scanned BLE
 * devices whose names match a model string, and connects to one on tap. A successful connector
 * link builds an OtaManager over the connector's data stream, gives it the picked path and starts
 * it; OtaManager callbacks then report progress and state. A separate OtaDevice callback posts
 * progress and result messages to otaHandler for the UI. bleDevice is saved through SPHelper at
 * each stage, and the shared flags AppApplication.isOtaUpdate and isOtaTransferring are set and
 * cleared across these paths. initBluetooth must run before startOtaConnection, because that
 * method calls connect on the connector initBluetooth creates.
 */
package com.valvavia.android.ui.device.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.github.gzuliyujiang.filepicker.ExplorerConfig;
import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.DeviceEntry;
import com.valvavia.android.model.bean.DeviceUpdate;
import com.valvavia.android.twootablue.ibluz.factory.BluzDeviceFactory;
import com.valvavia.android.twootablue.ibluz.util.Utils;
import com.valvavia.android.twootablue.ota.RemoteStatus;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.UtilOtaQtwo;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.file.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import common.app.support.util.ble.core.BleUuids;
import sdk.ble.core.lib.ota.OtaDevice;
import app.health.kit.bluetooth.device.connection.BluetoothConnection;
import sdk.bluetooth.core.device.ota.OtaManager;
import app.ui.main.page.device.adapter.DeviceListAdapter;
import com.github.gzuliyujiang.filepicker.FilePicker;
import com.github.gzuliyujiang.filepicker.contract.OnFilePickedListener;

public class FirmwareUpdateOtaQtwoActivity extends BaseActivity implements OtaManager.OtaListener, OnFilePickedListener {
    /**
     * initBluetooth passes these three UUIDs to BluzDeviceFactory.configure under the service,
     * read and write keys, so the connector it creates afterwards is configured with them.
     */
    UUID UUID_SERVICE = UUID.fromString("e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
    UUID UUID_READ = UUID.fromString("e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");
    UUID UUID_WRITE = UUID.fromString("e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");
    /**
     * The standard Bluetooth Client Characteristic Configuration descriptor UUID.
     */
    public final UUID UUID_CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * otaHandler message codes. OTA_ON_PROGRESS carries an Integer percent in obj. OTA_ON_SUCCESS
     * carries either "ota complete" or "ota failure", so both outcomes share one code and
     * otaHandler tells them apart by the string.
     */
    public static final int OTA_ON_PROGRESS = 11;
    public static final int OTA_ON_SUCCESS = 12;
    @BindView(R.id.listViewDevices)
    public ListView listView;
    @BindView(R.id.pb_update_progress)
    public ProgressBar mProgressBar;
    @BindView(R.id.tvTips)
    public TextView tvTips;
    @BindView(R.id.tvTips2)
    public TextView tvTips2;
    @BindView(R.id.progressRate)
    public TextView progressRate;
    /**
     * Wraps deviceEntries; the scan callback changes that list and then calls notifyDataSetChanged
     * on this adapter.
     */
    public DeviceListAdapter deviceAdapter;
    /**
     * Set in onConnected and compared by reference in onItemClickListener to decide whether a tap
     * disconnects or connects.
     */
    public BluetoothDevice connectedDevice;
    public BluetoothConnection bluzConnector;
    /**
     * Built anew on each connector connection, or in onServicesDiscovered if still null.
     * initBluetooth and onDestroy release it.
     */
    public OtaManager otaManager;
    public String zipFileName;
    public String fileUrl;
    public BLEDevice bleDevice;
    public DeviceUpdate deviceUpdate;
    public ArrayList<DeviceEntry> deviceEntries;
    public String firmwarePath;
    /**
     * Reset in initViews and incremented once per onServicesDiscovered call that finds the
     * firmware bytes.
     */
    public int counter;
    public OtaDevice otaDevice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_device;
    }

    @Override
    public void initViews() {
        super.initViews();
        counter = 0;
        titleText.setText(getResources().getString(R.string.device_update_title));
        // startOtaConnection and onDestroy both dereference this stored device, and
        // startOtaConnection takes the target address from it.
        bleDevice = SPHelper.getBleDevice(91);
        deviceUpdate = SPHelper.getDeviceUpdate();
        // Without a stored update record the method returns here, so no download, Bluetooth setup,
        // list adapter, file picker or connection happens.
        if (deviceUpdate == null) {
            Log.d("grder33", "deviceUpdate == null:");
            return;
        }
        Log.d("grder33", "initView...");
        // 读取用户输入规则
        String serviceUuid = (String) UtilOtaQtwo.getParam(this, "BLE_UUID_SERVICE", "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
        String readUuid = (String) UtilOtaQtwo.getParam(this, "BLE_UUID_READ", "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");
        String writeUuid = (String) UtilOtaQtwo.getParam(this, "BLE_UUID_WRITE", "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");

        deviceEntries = new ArrayList<>();
        fileUrl = deviceUpdate.getFileUrl();
        Log.d("grder33", "url:" + fileUrl);

        // The permission set depends on the API level: above 32 (Android 13 and later) media
        // permissions replace the storage permissions. If permissions are missing, the download
        // starts later from onPermissionGranted instead of here.
        if (!PermissionUtil.hasPermissions(FirmwareUpdateOtaQtwoActivity.this)) {
            if (Build.VERSION.SDK_INT > 32) {
                requestPermissions(200, mediaPermissions);
            } else {
                requestPermissions(200, legacyPermissions);
            }
        } else {
            Log.d("grder33", "downLoadFile...");
            downloadFirmware(fileUrl);
        }
        // Must come before startOtaConnection, which calls bluzConnector.connect() with no null
        // check of its own.
        initBluetooth();
        listView.setOnItemClickListener(onItemClickListener);
        deviceAdapter = new DeviceListAdapter(this, deviceEntries);
        listView.setAdapter(deviceAdapter);
        requestFileAccessPermission();
        // Opens the picker right away. The chosen path reaches selectedFilePath through
        // onFilePicked, and onConnected later hands that path to the OtaManager.
        onFilePick(null);
        // Starts connecting immediately, without waiting for the download. startDfuUpdate calls
        // this again once the download completes.
        startOtaConnection();
    }

    /**
     * Target folder for downloaded archives, under the public Documents directory.
     */
    public final String downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/SDKDemo/Device_update/";


    /**
     * Android13以下需要的权限
     */
    public String[] legacyPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Android13+媒体文件读取权限
     */
    public String[] mediaPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO
    };


    /**
     * Starts the download whatever the request code, since this screen requests permissions only
     * with code 200.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        downloadFirmware(fileUrl);
    }

    /**
     * Shows the all-files access settings screen at most once. On API 30 and later the stored flag
     * is set to true after the first call, whether or not access was granted. Below API 30 nothing
     * happens and the flag stays false.
     */
    public final void requestFileAccessPermission() {
        Boolean isShow = (Boolean) Utils.getPreference(FirmwareUpdateOtaQtwoActivity.this, "OTA_ALL_FILE_PERMISSION", false);
        if (isShow) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 检查是否有 MANAGE_EXTERNAL_STORAGE 权限
            if (!Environment.isExternalStorageManager()) {
                // 请求 MANAGE_EXTERNAL_STORAGE 权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, 5);
            }
            Utils.putPreference(FirmwareUpdateOtaQtwoActivity.this, "OTA_ALL_FILE_PERMISSION", true);
        }
    }

    /**
     * Prepares the target file, then downloads on a new background thread. Results reach the UI
     * only through downloadHandler messages; an IOException thrown while closing is caught and
     * printed here.
     */
    public final void downloadFirmware(String downLoadUrl) {
        Log.d("grder33", "下载路径:" + downLoadUrl);
        final String downloadUrl = downLoadUrl;
        File rootFile = new File(downloadDirectory);
        if (!rootFile.exists())
            rootFile.mkdirs();
        // The name comes from the current time in milliseconds, so each call writes a new file;
        // for example 123456 gives "123456.zip". The delete below only runs if that exact name
        // already exists.
        zipFileName = System.currentTimeMillis() + ".zip";
        final File file = new File(downloadDirectory + zipFileName);
        if (file.exists())
            FileUtil.deleteFile(file);
        new Thread() {
            @Override
            public void run() {
                try {
                    downloadFile(downloadUrl, file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Created on the main thread during construction, so messages are handled there. Code 0 means
     * failure: toast, then close the screen. Code 1 means progress, with arg1 holding bytes
     * received and arg2 the total.
     */
    @SuppressLint("HandlerLeak")
    public Handler downloadHandler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showToast(getResources().getString(R.string.device_update_faild));
                    finish();
                    break;
                case 1:
                    showDownloadProgress(msg.arg1, msg.arg2);
                    break;
            }
        }
    };

    /**
     * Percent is downloadSize*100/totalSize in long arithmetic; 5120 of 10240 bytes gives 50%, and
     * the tips show 10KB. Reaching the total switches to the success text and schedules
     * startDfuUpdate.
     */
    public final void showDownloadProgress(long downloadSize, long totalSize) {

        if (downloadSize >= totalSize) {
            mProgressBar.setProgress((int) ((downloadSize * 100) / totalSize));
            progressRate.setText((int) ((downloadSize * 100) / totalSize) + "%");
            tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + totalSize / 1024 + "KB");
            tvTips2.setText(getResources().getString(R.string.device_update_success));
            // Download success
            ThreadUtil.postDelayed(() -> {
                if (isFinishing()) return;
                tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + totalSize / 1024 + "KB");
                startDfuUpdate();
            }, 500);


        } else {
            mProgressBar.setProgress((int) ((downloadSize * 100) / totalSize));
            progressRate.setText((int) ((downloadSize * 100) / totalSize) + "%");
            tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + totalSize / 1024 + "KB");
            tvTips2.setText(getResources().getString(R.string.device_update_ing));
        }
    }

    /**
     * Copies the response body into file in 2048-byte chunks and returns the number of bytes
     * written. On any exception, including the 404 branch, it sends failure code 0 and returns the
     * count reached so far.
     */
    public final long downloadFile(String downloadUrl, File file) throws IOException {
        int down_step = 0;// 提示step
        int totalSize;// 文件总大小
        int downloadCount = 0;// 已经下载好的大小
        HttpURLConnection httpUrl = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;

        Log.d("gfgf433", "downloadUrl:" + downloadUrl);
        try {
            URL url = new URL(downloadUrl);
            httpUrl = (HttpURLConnection) url.openConnection();
            httpUrl.setConnectTimeout(10000);// 连接时间10s
            httpUrl.setReadTimeout(20000);// 获取数据时间20s
            // HttpURLConnection returns -1 when the server sends no length, which turns off
            // per-chunk progress below.
            totalSize = httpUrl.getContentLength();
            if (httpUrl.getResponseCode() == 404) {// 当文件不存在时
                downloadHandler.sendEmptyMessage(0);
                throw new Exception("fail!");
            }
            inputStream = httpUrl.getInputStream();
            fos = new FileOutputStream(file, false);
            byte[] buffer = new byte[2048];
            int readsize;
            while ((readsize = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, readsize);
                downloadCount += readsize;
                // 为了防止频繁的通知导致应用吃紧，百分比增加后才通知一次
                if (totalSize > 0 && (down_step == 0 || (int) (downloadCount * 100 / totalSize) - 1 > down_step)) {
                    down_step += 1;
                    Message message = downloadHandler.obtainMessage();
                    message.what = 1;// 提示下载进度
                    message.arg1 = downloadCount;
                    message.arg2 = totalSize;
                    downloadHandler.sendMessage(message);
                }
            }
            // With an unknown length, one message passes the count as both values, so
            // showDownloadProgress takes its completion branch and shows 100%.
            if (totalSize <= 0 && downloadCount > 0) {
                downloadHandler.obtainMessage(1, downloadCount, downloadCount).sendToTarget();
            }
            return downloadCount;
        } catch (Exception e) {
            Log.d("gfgf433", "DOWN_FAILD:" + e);
            downloadHandler.sendEmptyMessage(0);
            return downloadCount;
        } finally {
            if (httpUrl != null) {
                httpUrl.disconnect();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (fos != null)
                fos.close();
        }
    }

    /**
     * Returns the text before the last '/': "/a/b/c.bin" gives "/a/b". A path with no '/' makes
     * lastIndexOf return -1, and substring then throws.
     */
    public final String getParentPath(String path) {
        int index = path.lastIndexOf('/');
        return path.substring(0, index);
    }

    /**
     * Progress reported by the OtaManager, converted to a percent: 256 of 1024 gives 25%.
     */
    @Override
    public void onProgress(int progress, int total) {
        Log.d("grder44", "progress:" + progress + "  total:" + total);
        Log.d("grder44", "progress > 0");
        mProgressBar.setProgress(progress * 100 / total);
        progressRate.setText(progress * 100 / total + "%");
    }

    @Override
    public void onDataReceived(int Status, int total, byte[] mTotalReceived) {

    }

    /**
     * Only logs the byte count, on the UI thread.
     */
    @Override
    public void onWriteBytes(int bytes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("grder33", "onWriteBytes:" + bytes);
            }
        });
    }

    /**
     * Any permission denial closes the screen.
     */
    @Override
    public void onPermissionDenied(int BondState) {
        this.finish();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        Log.d("grder33", "errcode:" + errorCode + "  errmsg:" + errorMessage);
    }

    @Override
    public void onRemoteStatus(RemoteStatus status) {

    }

    /**
     * Type 1213 only logs, 302 closes the screen, and 1214 casts the payload to a GATT
     * characteristic and passes it to onCharacteristicReceived, which has an empty body.
     */
    @Override
    public void handleMessage(BaseMessage baseMessage) {
        super.handleMessage(baseMessage);
        switch (baseMessage.getType()) {
            case 1213:
                Log.d("grder33", "runOnUiThread...mOTAManager.prepare()");
                break;

            case 302:
                this.finish();
                break;
            case 1214:
                onCharacteristicReceived((BluetoothGattCharacteristic) baseMessage.getData());
                break;
        }
    }

    public final void onCharacteristicReceived(BluetoothGattCharacteristic characteristic) {
    }

    /**
     * Because super is not called, pressing back never leaves the screen. While an update is
     * flagged, it only shows the in-progress toast.
     */
    @Override
    public void onBackPressed() {
        if (AppApplication.isOtaUpdate) {
            showToast(getResources().getString(R.string.device_update_ing));
        }

    }

    /**
     * Tapping the entry whose device is the connected one disconnects it. Any other tap first
     * disconnects every entry in state 11 and sets it to 13, then marks the tapped entry 12 and
     * connects to it.
     */
    public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final DeviceEntry entry = deviceEntries.get(position);

            if (entry.device == connectedDevice) {
                Log.e("connect", "disconnect");
                bluzConnector.disconnect(entry.device);
            } else {
                Log.e("connect", "connect");

                for (DeviceEntry en : deviceEntries) {
                    if (en.state == 11) {
                        bluzConnector.disconnect(en.device);
                        en.state = 13;
                    }
                }

                entry.state = 12;
                deviceAdapter.notifyDataSetChanged();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bluzConnector.connectDevice(entry.device);
                    }
                });
            }
        }
    };

    /**
     * 扫描回调
     */
    public BluetoothConnection.DataListener scanCallback = new BluetoothConnection.DataListener() {
        // Scan results arrive here. Devices with no name or address are dropped, duplicates are
        // filtered by case-insensitive address, and only names containing the model string are
        // added. onDiscoveryStarted empties the list on each new scan.
        @SuppressLint("MissingPermission")
        @Override
        public void onDeviceFound(BluetoothDevice device, int rssi) {
            if (device == null) {
                return;
            }
            device.getType();
            // On newer Android versions, reading the name can throw SecurityException when a
            // Bluetooth permission is missing; any Throwable drops the device.
            try {
                if (device.getName() == null || device.getName().length() <= 0 || device.getAddress() == null) {
                    return;
                }
                if (device.getAddress().length() <= 0) {
                    return;
                }
            } catch (Throwable e) {
                return;
            }
            for (DeviceEntry de : deviceEntries) {
                if (de.device.getAddress().equalsIgnoreCase(device.getAddress())) {
                    return;
                }
            }

            // New entries start in state 13, the same value item clicks assign on disconnect.
            DeviceEntry entry = new DeviceEntry(device, 13);

            if (device.getName().contains("Q32")) {
                deviceEntries.add(entry);
            }

            // Runs even when the device was filtered out by name.
            deviceAdapter.notifyDataSetChanged();
        }

        // Clears the entries without notifying the adapter; the next found device triggers the
        // refresh.
        @Override
        public void onDiscoveryStarted() {
            deviceEntries.clear();
        }

        @Override
        public void onDiscoveryFinished() {

        }

        @Override
        public void onStateChanged(BluetoothDevice device, int rssi) {

        }
    };

    /**
     * 蓝牙连接回调
     */
    public BluetoothConnection.ConnectionListener connectCallback = new BluetoothConnection.ConnectionListener() {
        @Override
        public void onConnected(final BluetoothDevice device) {
            // Replaces any earlier manager with one bound to the new connection's data stream,
            // before the entry lookup.
            otaManager = new OtaManager(FirmwareUpdateOtaQtwoActivity.this, bluzConnector.getDataStream());
            otaManager.setListener(FirmwareUpdateOtaQtwoActivity.this);
            Log.d("grder33", "连接成功...");
            for (DeviceEntry en : deviceEntries) {
                if (en.device != null && en.device.equals(device)) {
                    en.state = 11;
                    deviceAdapter.notifyDataSetChanged();
                    connectedDevice = device;
                    // Sleeps one second on the callback's thread before handing the file to the
                    // manager.
                    try {
                        Thread.sleep(1 * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Uses the path from the file picker. If nothing was picked, this field is
                    // still null here.
                    otaManager.setFilePath(selectedFilePath);
                    firmwarePath = otaManager.getFileName();//Zip file
                    otaManager.start(7);
                    Log.d("grder33", "连接成功...mOTAManager.prepare()");
                }
            }
        }

        @Override
        public void onConnectFailed(BluetoothDevice device, int reason) {
            Log.d("grder33", "断开连接...mOTAManager.prepare():" + reason);
        }
    };

    /**
     * Restores bleDevice as connected and saves it, asks BluetoothLe to reconnect and drop this
     * screen's tag, clears the update flag, and releases the manager and connector before the base
     * teardown.
     */
    @Override
    public void onDestroy() {
        bleDevice.setConnected(true);
        SPHelper.saveBleDevice(bleDevice, 45);
        //取消本地或者蓝牙的状态
        BluetoothLe.getInstance().reconnect(16);
        BluetoothLe.getInstance().cancelTag(className);
        AppApplication.isOtaUpdate = false;
        if (otaManager != null) {
            otaManager.release();
        }
        if (bluzConnector != null) {
            bluzConnector.release();
        }
        super.onDestroy();
    }

    /**
     * 选中的文件路径
     */
    public String selectedFilePath;

    /**
     * Opens the file picker. It starts in the folder of the path stored under "OTA_FILE_SELECTED",
     * or in a relative "sdcard" folder when that stored path is empty. The picked file comes back
     * through onFilePicked.
     */
    public final void onFilePick(View view) {
        ExplorerConfig explorerConfig = new ExplorerConfig(this);
        // 选择升级文件路径
        String filePath = (String) Utils.getPreference(FirmwareUpdateOtaQtwoActivity.this, "OTA_FILE_SELECTED", "");
        if (filePath.isEmpty()) {
            explorerConfig.setRootDir(new File("sdcard"));
        } else {
            explorerConfig.setRootDir(new File(getParentPath(filePath)));
        }
        explorerConfig.setLoadAsync(false);
        explorerConfig.setShowUpDir(false);
        explorerConfig.setExplorerMode(1);

        // 监听回调选中的路径
        explorerConfig.setOnFilePickedListener(this);

        FilePicker explorerDialog = new FilePicker(this);
        explorerDialog.setExplorerConfig(explorerConfig);
        explorerDialog.show();
    }

    @Override
    public void onFilePicked(File pickedFile) {
        // Keeps the path only in this field; onConnected reads it when it starts the OtaManager.
        selectedFilePath = pickedFile.getAbsolutePath();
    }

    /**
     * Releases any previous connector and manager so a second call does not leave two live links.
     * The factory is configured before createDevice so the new connector uses the UUIDs above.
     * Auto-reconnect is turned off.
     */
    public final void initBluetooth() {
        if (bluzConnector != null) {
            bluzConnector.release();
        }
        if (otaManager != null) {
            otaManager.cancel();
            otaManager.release();
        }
        HashMap<String, UUID> map = new HashMap<>();
        map.put("keyServiceUUID", UUID_SERVICE);
        map.put("keyReadCharacteristicUUID", UUID_READ);
        map.put("keyWriteCharacteristicUUID", UUID_WRITE);
        BluzDeviceFactory.configure(map, false);
        bluzConnector = BluzDeviceFactory.createDevice(this, "BLE");
        bluzConnector.setDataListener(scanCallback);
        bluzConnector.setConnectionListener(connectCallback);
        bluzConnector.setAutoReconnect(false);
    }

    /**
     * Sizes the buffer from available() and fills it with a single read. Returns null when the
     * file cannot be opened or read.
     */
    public final byte[] readFileBytes(String filePath) {
        try {
            FileInputStream fis = new FileInputStream(filePath);
            byte[] byteArray = new byte[fis.available()];
            fis.read(byteArray);
            fis.close();
            return byteArray;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Marks bleDevice as in DFU and disconnected and saves it, builds an OtaDevice for its stored
     * address with otaCallback, changes BluetoothLe notifications and refreshes its GATT, drops
     * any current connector link, then calls connect.
     */
    public final void startOtaConnection() {
        bleDevice.setDfu(true, 5);
        bleDevice.setConnected(false);
        SPHelper.saveBleDevice(bleDevice, 42);

        // getRemoteDevice throws IllegalArgumentException if the stored address is not a valid
        // Bluetooth address.
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bleDevice.mDeviceAddress);

        otaDevice = new OtaDevice(bluetoothDevice, bleDevice.getmBytes(), bleDevice.mRssi);
        otaDevice.setCallback(otaCallback);
        Log.d("grder33", "bluetoothDevice:" + new Gson().toJson(bluetoothDevice));
        BluetoothLe.getInstance().enableNotifyWithUuids(16, false, BleUuids.SERVICE_UUID, new UUID[]{BleUuids.NOTIFY_UUID});
        BluetoothLe.getInstance().refreshGatt();
        if (bluzConnector != null && bluzConnector.getDevice() != null) {
            bluzConnector.disconnect(connectedDevice);
        }
        bluzConnector.connect();
    }

    /**
     * On run it shows failure, restores and saves bleDevice as connected, asks BluetoothLe to
     * reconnect, closes the screen and clears both update flags. onServicesDiscovered cancels it
     * on downloadHandler.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            downloadHandler.removeCallbacks(timeoutTask);
            showToast(getResources().getString(R.string.device_update_faild));
            bleDevice.setConnected(true);
            SPHelper.saveBleDevice(bleDevice, 43);
            //取消本地或者蓝牙的状态
            BluetoothLe.getInstance().reconnect(13);
            finish();
            AppApplication.isOtaUpdate = false;
            AppApplication.isOtaTransferring = false;
        }
    };

    /**
     * OtaDevice events are turned into otaHandler messages, so UI work happens on the main thread.
     */
    public OtaDevice.Callback otaCallback = new OtaDevice.Callback() {

        @Override
        public void onConnected(OtaDevice bleDevice) {
            Log.d("grder33", "连接成功:" + bleDevice.device.getAddress());
        }

        @Override
        public void onStateChanged(OtaDevice bleDevice, int error) {
            Log.d("grder33", "state:" + error);
            // 1 sends "ota complete", 0 sends "ota failure", and both clear the update flags. 2
            // sends the current percent and marks a transfer as running.
            switch (error) {
                case 1:
                    otaHandler.obtainMessage(OTA_ON_SUCCESS, "ota complete").sendToTarget();
                    AppApplication.isOtaUpdate = false;
                    AppApplication.isOtaTransferring = false;
                    break;

                case 0://表示ota失败
                    otaHandler.obtainMessage(OTA_ON_SUCCESS, "ota failure").sendToTarget();
                    AppApplication.isOtaUpdate = false;
                    AppApplication.isOtaTransferring = false;
                    break;

                case 2:
                    otaHandler.obtainMessage(OTA_ON_PROGRESS, bleDevice.getOtaProgress()).sendToTarget();
                    AppApplication.isOtaTransferring = true;
                    break;
            }
        }

        // Clears the force-update and update flags on the stored record and saves it, then saves
        // bleDevice as connected again. The parameter shadows the field, hence the qualified
        // reference below.
        @Override
        public void onDisconnected(OtaDevice bleDevice) {
            Log.d("grder33", "断开连接:" + bleDevice.device.getAddress());
            deviceUpdate.setForceUpdate(false);
            deviceUpdate.setUpdate(false);
            SPHelper.saveDeviceUpdate(deviceUpdate);
            FirmwareUpdateOtaQtwoActivity.this.bleDevice.setConnected(true);
            SPHelper.saveBleDevice(FirmwareUpdateOtaQtwoActivity.this.bleDevice, 44);
            ThreadUtil.postDelayed(() -> {
            }, 3 * 1000);
            AppApplication.isOtaUpdate = false;
        }

        // Creates a manager only if the connector path has not already made one, and cancels the
        // timeout. It then records which service holds the OTA characteristic and checks that the
        // firmware file can be read.
        @Override
        public void onServicesDiscovered(OtaDevice device,
                                         BluetoothGatt gatt,
                                         List<BluetoothGattService> services) {

            Log.d("grder33", "onServicesDiscovered...");
            Log.d("grder33", "mBluzConnector.getIO():" + bluzConnector.getDataStream());
            Log.d("grder33", "gatt:" + gatt);
            // A manager the connector already started keeps running; it drives the upgrade.
            if (otaManager == null) {
                otaManager = new OtaManager(FirmwareUpdateOtaQtwoActivity.this, bluzConnector.getDataStream());
                otaManager.setListener(FirmwareUpdateOtaQtwoActivity.this);
            }
            downloadHandler.removeCallbacks(timeoutTask);

            UUID serviceUUID = null;
            // break leaves only the inner loop, so if several services hold the OTA
            // characteristic, the last one found wins.
            for (BluetoothGattService service : services) {
                for (BluetoothGattCharacteristic character : service.getCharacteristics()) {
                    if (character.getUuid().equals(OtaDevice.OTA_CHARACTERISTIC_UUID)) {
                        serviceUUID = service.getUuid();
                        break;
                    }
                }
            }
            Log.d("grder33", "services:" + services.size() + "  serviceUUID:" + serviceUUID);

            if (serviceUUID != null) {
                device.serviceUuid = serviceUUID;
            }
            // A relative name, resolved against the process working directory rather than
            // selectedFilePath. If it cannot be read, a toast is shown and the method stops before
            // the counter changes.
            byte[] firmware_byte = readFileBytes("ota_firmware.zip");
            Log.d("grder33", "path:" + "ota_firmware.zip");
            if (firmware_byte == null) {
                showToast("firmware null");
                return;
            }
            Log.d("grder33", "firmware_byte[]");
            try {
                Thread.sleep(1 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            counter++;
        }

    };
    /**
     * Progress messages set the bar and label. "ota complete" shows success, clears the DFU flag
     * and disconnects, but leaves the screen open. "ota failure" shows the error, disconnects and
     * closes the screen.
     */
    @SuppressLint("HandlerLeak")
    public Handler otaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OTA_ON_PROGRESS:
                    mProgressBar.setProgress((int) msg.obj);
                    progressRate.setText(msg.obj + "%");
                    tvTips2.setText(getResources().getString(R.string.device_update_ing));
                    break;

                case OTA_ON_SUCCESS:
                    tvTips2.setText(String.valueOf(msg.obj));
                    if (msg.obj.equals("ota complete")) {
                        showToast(getResources().getString(R.string.device_update_success));
                        bleDevice.setDfu(false, 6);
                        if (otaDevice.isConnected()) {
                            otaDevice.disconnect(6);
                        }
                    } else if (msg.obj.equals("ota failure")) {
                        showToast(getResources().getString(R.string.device_update_faild));
                        if (otaDevice.isConnected()) {
                            otaDevice.disconnect(7);
                        }
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * Runs after the download finishes: it resets the progress display, raises the update flag,
     * and reconnects through startOtaConnection.
     */
    public final void startDfuUpdate() {
        mProgressBar.setProgress(0);
        progressRate.setText("0%");
        tvTips2.setText(getResources().getString(R.string.device_update_connect_dfu));
        AppApplication.isOtaUpdate = true;
        startOtaConnection();
    }

    /**
     * Connection state from the OtaManager. State 3 starts the upgrade, states 0 and 7 clear both
     * flags and close the screen, and 1 does nothing. Because 3 calls otaManager directly, it
     * relies on onConnected or onServicesDiscovered having built the manager.
     */
    @Override
    public void onStateChanged(int state) {
        Log.d("grder33", "连接状态:" + state);
        switch (state) {
            case 1:
                break;
            case 3:
                otaManager.upgrade(1);
                break;
            case 0:
            case 7:
                AppApplication.isOtaUpdate = false;
                AppApplication.isOtaTransferring = false;
                finish();
                break;
        }
    }


}
