/*
 * Downloads a firmware archive over HTTP, puts the paired BLE device into its update mode,
 * reconnects to it over a separate connection object and streams the archive to it with an
 * OtaManager, showing progress on the screen. The chain runs from initViews to downloadFile on a
 * worker thread, then through otaHandler into updateDownloadProgressView. Reaching 100% leads to
 * sendDfuStartCommand, then startDfu, then connectCallback.onConnected, which creates the
 * OtaManager and starts it. From there onStateChanged drives each OTA state until uiHandler
 * reports the outcome and closes the screen. Each handshake stage re-arms connectTimeoutTask on
 * otaHandler, and the static AppApplication flags mark the update as busy until it ends. The same
 * activity also holds a device scanner, UUID settings and a stress-test reconnect loop that share
 * deviceEntries and bluzDevice.
 */
package com.valvavia.android.ui.device.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.valvavia.android.model.bean.UpdateOtaProgressBean;
import com.valvavia.android.twootablue.ibluz.factory.BluzDeviceFactory;
import com.valvavia.android.twootablue.ibluz.util.Utils;
import com.valvavia.android.twootablue.ota.RemoteStatus;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.health.kit.bluetooth.device.connection.BluetoothConnection;
import sdk.bluetooth.core.device.ota.OtaManager;
import app.ui.main.page.device.adapter.DeviceListAdapter;
import com.github.gzuliyujiang.filepicker.FilePicker;
import com.github.gzuliyujiang.filepicker.contract.OnFilePickedListener;

/**
 * 功能描述:固件升级
 */
public class FirmwareUpdateOtaQtwosActivity extends BaseActivity implements
        View.OnClickListener,
        TextView.OnEditorActionListener,
        OtaManager.OtaListener,
        OnFilePickedListener {
    /**
     * Set true on a successful connection and on PREPARED, and false during PREPARING and on
     * destroy. heartbeatHandler re-sends otaDevice.start(6) only while it is false.
     */
    public boolean isAlive;
    /**
     * Loaded from SPHelper in initViews. Its mDeviceAddress decides which scanned or remote device
     * is used, and its DFU and connected flags are changed and saved around the update. It must be
     * non-null before the download finishes, because sendDfuStartCommand, startDfu and uiHandler
     * dereference it.
     */
    public BLEDevice bleDeviceInfo;
    public DeviceEntry selfDeviceEntry;
    public DeviceUpdate deviceUpdateInfo;
    /**
     * Taken from the stored DeviceUpdate in initViews and passed to downloadFile, either at once
     * or after permission is granted.
     */
    public String firmwareUrl;
    private static final String TAG = "BluetoothOTA";

    /**
     * Message code posted to otaHandler on any download failure. Handling it shows the failure
     * toast and finishes the screen, with no retry.
     */
    private static final int TIME_OUT_TINME = 0;
    /**
     * Bound by ButterKnife. Shows the same integer percent that mProgressBar holds, first for the
     * download and then for the OTA transfer.
     */
    @BindView(R.id.progressRate)
    public TextView progressRate;
    /**
     * Request code checked in onActivityResult for a file returned by an external chooser.
     */
    private static final int REQUEST_CODE_OPEN_FILE = 0;

    /** OTA 状态 */
    private static final int OTA_STATE_UNKNOWN = 0;
    /**
     * Compared against the state int the OtaManager passes to onStateChanged. In a normal update
     * the device moves from IDLE through PREPARING, PREPARED and TRANSFERRING to TRANSFERRED, and
     * UNKNOWN means failure.
     */
    private static final int OTA_STATE_IDLE = 1;
    private static final int OTA_STATE_PREPARING = 2;
    private static final int OTA_STATE_PREPARED = 3;
    private static final int OTA_STATE_TRANSFERRING = 4;
    private static final int OTA_STATE_TRANSFERRED = 5;

    /**
     * 文件下载进度更新
     */
    private static final int DOWN_PROGRESS_UPDATE = 1;

    /** 固件下载失败和下载进度 */
    @SuppressLint("HandlerLeak")
    public Handler otaHandler = new Handler() {
        // Runs on the main thread, so the download worker thread reaches the views only through
        // this handler. DOWN_PROGRESS_UPDATE carries the downloaded bytes in arg1 and the total
        // bytes in arg2, both as ints.
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_OUT_TINME:
                    connecting = false;
                    showToast(getResources().getString(R.string.device_update_faild));
                    finish();
                    break;
                case DOWN_PROGRESS_UPDATE:
                    updateDownloadProgressView(msg.arg1, msg.arg2, DOWN_PROGRESS_UPDATE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set to this activity in initViews. Used as the Context for toasts and for hiding the
     * keyboard.
     */
    public Context toastContext;
    /**
     * Set in onConnected for the matching entry. deviceItemClickListener compares it by reference
     * and onConnectFailed compares it with equals to decide whether the controls must be reset.
     */
    public BluetoothDevice connectedDevice;
    public View scannerDialogView;
    public View connectDialogView;
    public ProgressBar scanProgressBar;
    public Button sortButton;
    /**
     * Read by bleScanCallback to filter scan results by device type, and by onEditorAction to
     * choose between the BLE_ and EDR_ preference keys.
     */
    public RadioButton sppRadio;
    public RadioButton bleRadio;
    public RadioButton edrRadio;
    public RadioGroup typeGroup;
    public LinearLayout uuidSppLayout;
    public LinearLayout uuidBleLayout;
    public Button bondListButton;
    public Button doneButton;
    public EditText sppUuidEdit;
    public EditText serviceUuidEdit;
    public EditText readUuidEdit;
    public EditText writeUuidEdit;
    public TextView deviceText;
    public TextView statusText;
    public Button scanButton;
    public Button selectFileButton;
    public Button prepareButton;
    public Button remoteInfoButton;
    public Button startStopButton;
    /**
     * Progress bar whose 0–100 value tracks first the download and then the OTA transfer.
     */
    @BindView(R.id.pb_update_progress)
    public ProgressBar mProgressBar;
    public Button stressButton;
    public Button stressOneBinButton;
    public TextView audioPsnText;
    public TextView audioLenText;
    public TextView audioDataText;
    public Button bandWidthTestButton;
    public TextView otaTimeText;
    public TextView fileNameText;
    @BindView(R.id.tvTips)
    public TextView tvTips;
    @BindView(R.id.tvTips2)
    public TextView tvTips2;
    public TextView stressTimesText;

    /**
     * Backing list of the scan and connect dialog adapters. It is created in initViews before
     * either dialog view is built, and each change to it is followed by an adapter refresh when
     * deviceAdapter is set.
     */
    public ArrayList<DeviceEntry> deviceEntries;
    public Dialog permissionDialog;
    /**
     * Connection object rebuilt by initBluzDevice. It delivers scan results to bleScanCallback and
     * link events to connectCallback, and its data stream feeds the OtaManager.
     */
    public BluetoothConnection bluzDevice;
    /**
     * Created anew in onConnected over bluzDevice's data stream, with this activity as listener.
     * It is set to null on a connect failure and released on destroy or when the connection is
     * rebuilt.
     */
    public OtaManager otaDevice;
    public DeviceListAdapter scanAdapter;
    public DeviceListAdapter connectAdapter;
    public DeviceListAdapter deviceAdapter;
    public AlertDialog alertDialog;
    /**
     * Reset to OTA_STATE_IDLE when the connected device fails. onStateChanged switches on its
     * callback argument, not on this field.
     */
    public int otaState;
    public boolean otaStarted;
    /**
     * Set when the transfer begins. onWriteBytes measures the elapsed seconds from this moment.
     */
    public long startTime;
    public boolean connecting;

    /**
     * Target of the stress loop. scanRestartTask and onDiscoveryFinished do nothing while it is
     * null. onDeviceFound dereferences it whenever stressEnabled is true, so it must be set before
     * stress mode is on.
     */
    public BluetoothDevice selectedDevice;
    public String selectedDeviceName;

    /**
     * Sequence number of the last packet seen by onDataReceived, used to detect gaps.
     */
    public int lastPsn = 0;

    /** 功能说明: 连接超时处理 */
    public Runnable connectTimeoutTask = new Runnable() {
        // Watchdog for the update handshake. Each handshake stage posts it again on otaHandler
        // after 5000 ms, or 10000 ms from startOta. TRANSFERRING or a successful DFU command write
        // removes it, so it fires only when the device stalls between stages. When it fires it
        // clears the app-wide sync and dial-transfer flags and drops the BluetoothLe link.
        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            Log.d("hger3", "requestFaild_blemanager");
            AppApplication.isSyncing = false;
            DialCenterBActivity.dialTransferActive = false;
            // The busy-flag reset and the failure toast happen only while the window is visible.
            // The flags above and the disconnect run in either case.
            if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                AppApplication.isBusy = false;
                ToastUtil.show(getResources().getString(R.string.send_faild));
            }
            BluetoothLe.getInstance().disconnect(0);
            // Removes any later copy of this task that a stage posted while this run was already
            // queued.
            otaHandler.removeCallbacks(connectTimeoutTask);
        }
    };

    /**
     * Stress-test mode. Any change of the connection-type radio turns it off. While it is on, the
     * state and discovery callbacks reschedule scanRestartTask.
     */
    public boolean stressEnabled = false;
    public boolean oneBinMode = false;
    /**
     * Count shown in stressTimesText after each completed transfer in stress mode.
     */
    public int times = 0;

    /**
     * Full path of the archive given to the OtaManager. After a stress-mode transfer it is also
     * saved as the last selected file.
     */
    public String otaFilePath = null;

    /**
     * Used only for scanRestartTask, so removing its callbacks never affects the OTA watchdog on
     * otaHandler.
     */
    public Handler timeoutHandler = new Handler();
    /**
     * Scan retries in stress mode. Each reschedule from a state callback resets it to 0, and
     * onDiscoveryFinished adds one when the target was not seen.
     */
    public int retryCount = 0;

    /**
     * Called from initViews on API 23 and later only. Builds missingPermissions from
     * requiredPermissions. When anything is missing, it either shows a location rationale toast or
     * requests all missing permissions at once with request code 4. The rationale check looks at
     * coarse location alone, and when it is true no request is made in this call.
     */
    public void checkPermissions() {
        missingPermissions = new ArrayList<>();
        for (String perssion : requiredPermissions) {
            if (!hasPermission(this, perssion)) {
                missingPermissions.add(perssion);
            }
        }

        if (missingPermissions.size() > 0) {
            boolean shouldShowRequestPermissionRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_COARSE_LOCATION");
            if (shouldShowRequestPermissionRationale) { // 提示用户授予权限
                Toast.makeText(this, "使用蓝牙需要打开定位权限！", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), 4);
            }
        }
    }

    /**
     * True only when ContextCompat reports PERMISSION_GRANTED for this exact permission string.
     */
    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Public Documents subfolder that receives the downloaded archives. downloadFile creates it
     * when absent, and onConnected and startOta read the archive back from here by zipFileName. It
     * ends with a slash, so a file name can be appended directly.
     */
    public final String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/SDKDemo/" + "Device_update/";
    /**
     * Checked one by one in checkPermissions. Permissions the user already granted are left out of
     * the request.
     */
    public String[] requiredPermissions = new String[] {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT"
    };
    /**
     * Rebuilt from scratch on each checkPermissions call.
     */
    public List<String> missingPermissions;

    /** 功能说明: 蓝牙搜索广播监听器 */
    public final BroadcastReceiver bluetoothFoundReceiver = new BroadcastReceiver() {
        // Registered in initViews for ACTION_FOUND only. The RSSI extra of the broadcast is read
        // only for devices that are not bonded.
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                /** 状态为BOND就不读取信号强度 */
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                }
            }
        }
    };

    /**
     * super is never called, so the back key never closes this screen. While
     * AppApplication.isOtaUpdate is set, the user gets a toast saying the update is in progress.
     */
    @Override
    public void onBackPressed() {
        if (AppApplication.isOtaUpdate) {
            showToast(getResources().getString(R.string.device_update_ing));
        }
    }

    /** 功能说明: 每4秒发送一次心跳消息 */
    public Runnable heartbeatTask = new Runnable() {
        // Blocks the thread it runs on: it loops without end, posting an empty message to
        // heartbeatHandler and then sleeping 4000 ms. An interrupt only prints the stack trace,
        // and the loop continues.
        @Override
        public void run() {
            while (true) {
                try {
                    if (heartbeatHandler != null) {
                        heartbeatHandler.sendEmptyMessage(658);
                    }
                    Thread.sleep(4000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /** 功能说明: 未就绪时重新发送OTA动作 */
    public Handler heartbeatHandler = new Handler() {
        // Ignores the message code. On each tick it re-sends otaDevice.start(6) while isAlive is
        // false, which is the case during PREPARING. The nudging stops once PREPARED sets isAlive
        // again.
        @Override public void handleMessage(Message msg) {
            if (!isAlive) {
                if (otaDevice != null) {
                    otaDevice.start(6);
                }
            }
        }
    };

    /**
     * Stress-mode reconnect step posted on timeoutHandler. It does nothing when no target is
     * selected or when bluzDevice already holds a device. Otherwise it rebuilds the connection
     * with initBluzDevice, which also cancels and releases the old OtaManager, and then calls
     * connect().
     */
    public Runnable scanRestartTask = new Runnable() {
        @Override
        public void run() {
            if (selectedDevice == null) {
                return;
            }
            if (bluzDevice.getDevice() != null) {
                return;
            }
            initBluzDevice();
            bluzDevice.connect();
        }
    };

    /**
     * 功能说明: 设备列表点击监听器
     * 设备条目状态: 11 已连接, 12 连接中, 13 未连接
     */
    public AdapterView.OnItemClickListener deviceItemClickListener = new AdapterView.OnItemClickListener() {
        // Tapping the connected device disconnects it. Tapping another device first disconnects
        // every entry in state 11 and marks it 13, so at most one link stays up. The tapped entry
        // is then marked 12 and connected 50 ms later through a one-shot Handler.
        @Override
        public void onItemClick(
                AdapterView<?> parent, View view, int position, long id) {
            DeviceEntry devEntry = deviceEntries.get(position);
            // Reference comparison with connectedDevice, not equals.
            if (devEntry.device == connectedDevice) {
                bluzDevice.disconnect(devEntry.device);
            } else {
                for (DeviceEntry deviceEntry : deviceEntries) {
                    if (deviceEntry.state == 11) {
                        bluzDevice.disconnect(deviceEntry.device);
                        deviceEntry.state = 13;
                    }
                }
                devEntry.state = 12;
                if (deviceAdapter != null) {
                    deviceAdapter.notifyDataSetChanged();
                }
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        bluzDevice.connectDevice(devEntry.device);
                    }
                }.sendEmptyMessageDelayed(0, 50L);
            }
        }
    };

    /**
     * Receives scan and link events from bluzDevice. onDeviceFound filters and deduplicates
     * results, onStateChanged copies link states into deviceEntries, and the two discovery
     * callbacks drive the stress-mode retry loop.
     */
    public BluetoothConnection.DataListener bleScanCallback = new BluetoothConnection.DataListener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onDeviceFound(BluetoothDevice device, int source) {
            if (device == null) {
                return;
            }
            // Filters by the radio selection: SPP keeps classic or dual-mode devices, and BLE
            // keeps LE or dual-mode ones. With EDR checked, neither test applies and every type
            // passes.
            int type = device.getType();
            if (sppRadio.isChecked() && type != BluetoothDevice.DEVICE_TYPE_CLASSIC && type != BluetoothDevice.DEVICE_TYPE_DUAL) {
                return;
            }
            if (bleRadio.isChecked() && type != BluetoothDevice.DEVICE_TYPE_LE && type != BluetoothDevice.DEVICE_TYPE_DUAL) {
                return;
            }
            // getName and getAddress can throw when a Bluetooth permission is missing. Any
            // Throwable is handled like a device without a name, and the result is dropped.
            try {
                if (device.getName() == null
                        || device.getName().length() <= 0) {
                    return;
                }
                if (device.getAddress() == null
                        || device.getAddress().length() <= 0) {
                    return;
                }
            } catch (Throwable e) {
                return;
            }

            // Drops duplicates by address, ignoring case, so a device reported again later in the
            // same scan is not added twice.
            for (DeviceEntry deviceEntry : deviceEntries) {
                if (deviceEntry.device.getAddress().equalsIgnoreCase(device.getAddress())) {
                    return;
                }
            }
            // Only a device whose address equals the stored bleDeviceInfo address (trimmed,
            // case-sensitive) joins the list, and it is connected automatically 50 ms later. Other
            // devices pass the filters above but are not listed.
            selfDeviceEntry = new DeviceEntry(device, 13);
            if (device != null) {
                if (bleDeviceInfo != null) {
                    String bleDeviceAddress = bleDeviceInfo.mDeviceAddress;
                    if (bleDeviceAddress.trim().equals(device.getAddress())) {
                        deviceEntries.add(selfDeviceEntry);
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                bluzDevice.connectDevice(selfDeviceEntry.device);
                            }
                        }.sendEmptyMessageDelayed(0, 50L);
                    }
                }
            }

            if (deviceAdapter != null) {
                deviceAdapter.notifyDataSetChanged();
            }

            // In stress mode, the selected device is connected only when name and address both
            // match, the report has source 1 and bluzDevice holds no device yet.
            if (stressEnabled) {
                if (device.getName().equalsIgnoreCase(selectedDevice.getName())) {
                    if (device.getAddress().equalsIgnoreCase(selectedDevice.getAddress())) {
                        if (source == 1) {
                            if (bluzDevice.getDevice() == null) {
                                bluzDevice.connectDevice(selectedDevice);
                            }
                        }
                    }
                }
            }
        }

        // State 14 in stress mode resets the retry budget and schedules a reconnect 20 s later,
        // replacing any pending one. Every entry holding the same BluetoothDevice reference takes
        // the new state code.
        @Override
        public void onStateChanged(BluetoothDevice device, int state) {
            if (state == 14 && stressEnabled) {
                retryCount = 0;
                timeoutHandler.removeCallbacks(scanRestartTask);
                timeoutHandler.postDelayed(scanRestartTask, 20000L);
            }
            for (DeviceEntry deviceEntry : deviceEntries) {
                if (deviceEntry.device == device) {
                    deviceEntry.state = state;
                    if (deviceAdapter != null) {
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        // Each scan starts with an empty list. In BLE mode, devices already connected over GATT
        // are passed to onDeviceFound with source 1, so they go through the same filters and count
        // as source-1 reports for the stress reconnect.
        @Override
        public void onDiscoveryStarted() {
            deviceEntries.clear();
            if (bleRadio.isChecked()) {
                BluetoothManager bm = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                List<BluetoothDevice> connectedDevices = bm.getConnectedDevices(BluetoothProfile.GATT);
                for (BluetoothDevice device : connectedDevices) {
                    if (device == null) {
                        continue;
                    }
                    onDeviceFound(device, 1);
                }
            }
            if (deviceAdapter != null) {
                deviceAdapter.notifyDataSetChanged();
            }
            scanProgressBar.setVisibility(View.VISIBLE);
        }

        // Stress retry loop. While fewer than 30 retries are used and the target was not in the
        // list, one retry is counted and scanRestartTask runs 5 s later, giving up to 30 attempts
        // over about 150 s. When retryCount is 30, the target is connected directly if nothing is
        // connected yet. A scan that did find the target schedules nothing.
        @SuppressLint("MissingPermission")
        @Override
        public void onDiscoveryFinished() {
            scanProgressBar.setVisibility(View.INVISIBLE);
            if (selectedDevice == null) {
                return;
            }
            if (stressEnabled) {
                if (retryCount == 30) {
                    if (selectedDevice == null) {
                        return;
                    }
                    if (bluzDevice.getDevice() == null) {
                        bluzDevice.connectDevice(selectedDevice);
                    }
                } else if (retryCount < 30) {
                    if (selectedDevice == null) {
                        return;
                    }
                    boolean isFind = false;
                    for (DeviceEntry deviceEntry : deviceEntries) {
                        if (deviceEntry.device.getAddress().equalsIgnoreCase(selectedDevice.getAddress())) {
                            if (deviceEntry.device.getName().equalsIgnoreCase(selectedDevice.getName())) {
                                isFind = true;
                                break;
                            }
                        }
                    }
                    if (!isFind) {
                        retryCount++;
                        timeoutHandler.removeCallbacks(scanRestartTask);
                        timeoutHandler.postDelayed(scanRestartTask, 5000L);
                    }
                }
            }
        }
    };

    /**
     * Link results for bluzDevice. A success builds the OtaManager and starts the handshake, and a
     * failure resets the controls and closes the screen.
     */
    public BluetoothConnection.ConnectionListener connectCallback = new BluetoothConnection.ConnectionListener() {
        @Override
        @SuppressLint("MissingPermission")
        public void onConnected(BluetoothDevice device) {
            // Each successful connection builds a new OtaManager over the new link's data stream,
            // with this activity as its listener.
            Log.d("3423rew22", "连接成功");
            isAlive = true;
            otaDevice = new OtaManager(FirmwareUpdateOtaQtwosActivity.this, bluzDevice.getDataStream());
            otaDevice.setListener(FirmwareUpdateOtaQtwosActivity.this);
            connecting = false;
            for (DeviceEntry deviceEntry : deviceEntries) {
                if (deviceEntry.device != null) {
                    if (deviceEntry.device.equals(device)) {
                        deviceEntry.state = 11;
                        if (deviceAdapter != null) {
                            deviceAdapter.notifyDataSetChanged();
                        }
                        connectedDevice = device;
                        deviceText.setText(device.getName());
                        statusText.setVisibility(View.VISIBLE);
                        prepareButton.setEnabled(true);
                        bandWidthTestButton.setEnabled(true);
                        // The downloaded archive must still exist. If it is missing, the session
                        // ends with the test-complete dialog, a disconnect and stress mode off,
                        // and no update starts.
                        File fileZIP = new File(downloadDir + zipFileName);
                        if (!fileZIP.exists()) {
                            String timesText = "测试完成！";
                            stressTimesText.setText(timesText);
                            showTestCompleteDialog();
                            bluzDevice.disconnect(null);
                            stressEnabled = false;
                            timeoutHandler.removeCallbacks(scanRestartTask);
                            return;
                        }
                        // With the archive present, its path goes to the OtaManager, and start(5)
                        // begins the handshake whose states arrive through onStateChanged.
                        otaFilePath = downloadDir + zipFileName;
                        otaDevice.setFilePath(downloadDir + zipFileName);
                        selectedDeviceName = otaDevice.getFileName();
                        otaDevice.start(5);
                    }
                }
            }
        }

        // Every failure ends the screen. When the failed device is the connected one, all controls
        // first return to their disconnected state with the OTA state at IDLE. Matching entries
        // are then marked 13.
        @Override
        public void onConnectFailed(BluetoothDevice device, int errorCode) {
            Log.d("3423rew22", "连接失败:" + errorCode);
            if (otaDevice != null) {
                otaDevice = null;
            }
            if (connectedDevice != null) {
                if (connectedDevice.equals(device)) {
                    connectedDevice = null;
                    setTitle(TAG);
                    deviceText.setText("请先扫描并连接设备");
                    statusText.setVisibility(View.INVISIBLE);
                    prepareButton.setEnabled(false);
                    remoteInfoButton.setEnabled(false);
                    startStopButton.setEnabled(false);
                    stressButton.setEnabled(false);
                    stressOneBinButton.setEnabled(false);
                    bandWidthTestButton.setEnabled(false);
                    startStopButton.setText(S_START);
                    otaState = OTA_STATE_IDLE;
                    statusText.setText("IDLE");

                    bandWidthTestButton.setText(S_START);
                    otaStarted = false;
                }
            }

            for (DeviceEntry deviceEntry : deviceEntries) {
                if (deviceEntry.device != null) {
                    if (deviceEntry.device.equals(device)) {
                        deviceEntry.state = 13;
                        if (deviceAdapter != null) {
                            deviceAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            finish();
        }
    };

    /** 读取当前蓝牙类型的UUID配置 */
    public final void readUuidSettings(String bluetoothType) {
        // Reads the service, read and write UUID strings for the given type. Any name other than
        // BLE (case ignored) selects the EDR_ keys, and both sets fall back to the same default
        // strings.
        if (bluetoothType.equalsIgnoreCase("BLE")) {
            String uuidServiceString = (String) Utils.getPreference(this, "BLE_UUID_SERVICE", "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
            String uuidReadString = (String) Utils.getPreference(this, "BLE_UUID_READ", "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");
            String uuidWriteString = (String) Utils.getPreference(this, "BLE_UUID_WRITE", "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");
        } else {
            String uuidServiceString = (String) Utils.getPreference(this, "EDR_UUID_SERVICE", "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
            String uuidReadString = (String) Utils.getPreference(this, "EDR_UUID_READ", "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");
            String uuidWriteString = (String) Utils.getPreference(this, "EDR_UUID_WRITE", "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");
        }
    }

    /**
     * Binds the connection-settings views and fills them from preferences. The saved
     * BLUE_TYPE_SELECTED is read before the preference is forced to BLE, so the saved choice is
     * the one restored into the radio group further down.
     */
    public final void initUuidViews() {
        String sppUUIDString = "00006666-0000-1000-8000-00805F9B34FB";
        String uuidServiceString = "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1";
        String uuidReadString = "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1";
        String uuidWriteString = "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1";

        sppUUIDString = (String) Utils.getPreference(this, "SPP_UUID", sppUUIDString);

        sppRadio = (RadioButton) findViewById(R.id.radioButtonSPP);
        bleRadio = (RadioButton) findViewById(R.id.radioButtonBLE);
        edrRadio = (RadioButton) findViewById(R.id.rb_edr);

        // The BLE radio's state as inflated decides which key set fills the three UUID fields.
        // This happens before the saved type is restored below.
        if (bleRadio.isChecked()) {
            uuidServiceString = (String) Utils.getPreference(this, "BLE_UUID_SERVICE", uuidServiceString);
            uuidReadString = (String) Utils.getPreference(this, "BLE_UUID_READ", uuidReadString);
            uuidWriteString = (String) Utils.getPreference(this, "BLE_UUID_WRITE", uuidWriteString);
        } else {
            uuidServiceString = (String) Utils.getPreference(this, "EDR_UUID_SERVICE", uuidServiceString);
            uuidReadString = (String) Utils.getPreference(this, "EDR_UUID_READ", uuidReadString);
            uuidWriteString = (String) Utils.getPreference(this, "EDR_UUID_WRITE", uuidWriteString);
        }
        String bluetoothType = (String) Utils.getPreference(this, "BLUE_TYPE_SELECTED", "SPP");

        uuidSppLayout = (LinearLayout) findViewById(R.id.linearLayoutUUIDSPP);
        uuidBleLayout = (LinearLayout) findViewById(R.id.linearLayoutUUIDBLE);

        Utils.putPreference(this, "BLUE_TYPE_SELECTED", "BLE");
        readUuidSettings("BLE");

        bondListButton = (Button) findViewById(R.id.btnBondList);
        bondListButton.setOnClickListener(this);

        final TextView serviceLabel = (TextView) this.findViewById(R.id.tv_service);
        sppUuidEdit = (EditText) findViewById(R.id.editTextSPPUUID);
        sppUuidEdit.setText(sppUUIDString);
        sppUuidEdit.setOnEditorActionListener(this);

        serviceUuidEdit = (EditText) findViewById(R.id.editTextUUIDService);
        serviceUuidEdit.setText(uuidServiceString);
        serviceUuidEdit.setOnEditorActionListener(this);
        readUuidEdit = (EditText) findViewById(R.id.editTextUUIDRead);
        readUuidEdit.setText(uuidReadString);
        readUuidEdit.setOnEditorActionListener(this);
        writeUuidEdit = (EditText) findViewById(R.id.editTextUUIDWrite);
        writeUuidEdit.setText(uuidWriteString);
        writeUuidEdit.setOnEditorActionListener(this);

        typeGroup = (RadioGroup) findViewById(R.id.rg_type);
        // Each radio choice turns stress mode off, swaps the visible UUID layout and saves the
        // choice. BLE and EDR share the three-field layout and differ only in the label and the
        // key prefix.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radioButtonSPP: {
                        uuidSppLayout.setEnabled(true);
                        uuidBleLayout.setEnabled(false);
                        stressEnabled = false;

                        uuidSppLayout.setVisibility(View.VISIBLE);
                        uuidBleLayout.setVisibility(View.GONE);
                        bondListButton.setVisibility(View.GONE);
                        Utils.putPreference(FirmwareUpdateOtaQtwosActivity.this, "BLUE_TYPE_SELECTED", "SPP");
                        break;
                    }
                    case R.id.radioButtonBLE: {
                        uuidSppLayout.setEnabled(false);
                        uuidBleLayout.setEnabled(true);
                        stressEnabled = false;

                        uuidSppLayout.setVisibility(View.GONE);
                        uuidBleLayout.setVisibility(View.VISIBLE);
                        bondListButton.setVisibility(View.VISIBLE);
                        serviceLabel.setText("BLE Service:");
                        Utils.putPreference(FirmwareUpdateOtaQtwosActivity.this, "BLUE_TYPE_SELECTED", "BLE");
                        readUuidSettings("BLE");
                        break;
                    }
                    case R.id.rb_edr: {
                        uuidSppLayout.setEnabled(false);
                        uuidBleLayout.setEnabled(true);
                        stressEnabled = false;

                        uuidSppLayout.setVisibility(View.GONE);
                        uuidBleLayout.setVisibility(View.VISIBLE);
                        bondListButton.setVisibility(View.VISIBLE);
                        serviceLabel.setText("EDR Service:");
                        Utils.putPreference(FirmwareUpdateOtaQtwosActivity.this, "BLUE_TYPE_SELECTED", "EDR");
                        readUuidSettings("EDR");
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        // The listener is registered before this restore. If checking a button changes the
        // selection, the listener runs and writes the type back to the preference.
        if (bluetoothType.equalsIgnoreCase("SPP")) {
            sppRadio.setChecked(true);
        } else if (bluetoothType.equalsIgnoreCase("BLE")) {
            bleRadio.setChecked(true);
        } else {
            edrRadio.setChecked(true);
        }

        doneButton = (Button) findViewById(R.id.buttonUUIDDone);
        doneButton.setOnClickListener(this);
        deviceText = (TextView) findViewById(R.id.textViewDevice);
        deviceText.setText("请先扫描并连接设备");
        statusText = (TextView) findViewById(R.id.textViewStatus);
        statusText.setText("N/A");
        statusText.setVisibility(View.INVISIBLE);
        scanButton = (Button) findViewById(R.id.btnBluetoothScan);
        scanButton.setOnClickListener(this);

        selectFileButton = (Button) findViewById(R.id.btnSelectFile);
        selectFileButton.setOnClickListener(this);

        prepareButton = (Button) findViewById(R.id.btnPrepare);
        prepareButton.setOnClickListener(this);
        // Controls that need a link or a prepared device start disabled. onConnected and
        // onStateChanged enable them as the link and the OTA state advance.
        prepareButton.setEnabled(false);

        remoteInfoButton = (Button) findViewById(R.id.btnRemoteInfo);
        remoteInfoButton.setOnClickListener(this);
        remoteInfoButton.setEnabled(false);

        startStopButton = (Button) findViewById(R.id.btnStartStop);
        startStopButton.setOnClickListener(this);
        startStopButton.setEnabled(false);
        stressButton = (Button) findViewById(R.id.btnStress);
        stressButton.setOnClickListener(this);
        stressButton.setEnabled(false);
        stressOneBinButton = (Button) findViewById(R.id.btnStressOneBin);
        stressOneBinButton.setOnClickListener(this);
        stressOneBinButton.setEnabled(false);

        audioPsnText = (TextView) findViewById(R.id.textViewAudioPSN);
        audioLenText = (TextView) findViewById(R.id.textViewAudioLen);
        audioDataText = (TextView) findViewById(R.id.textViewAudioData);
        audioDataText.setText("N/A");

        bandWidthTestButton = (Button) findViewById(R.id.buttonBandWidthTest);
        bandWidthTestButton.setOnClickListener(this);
        bandWidthTestButton.setEnabled(false);

        otaTimeText = (TextView) findViewById(R.id.textviewOtaTime);

        fileNameText = (TextView) findViewById(R.id.fileNameTextView);
        // Shows the file name saved by the last file pick or stress-mode transfer, or nothing when
        // none was saved.
        String fileName = (String) Utils.getPreference(this, "OTA_FILE_NAME", "");
        fileNameText.setText(fileName);

        stressTimesText = (TextView) findViewById(R.id.stressTimesTextView);
    }

    /**
     * Shows each packet and checks sequence continuity on the UI thread. A PSN of 0 or below
     * resets the counter. For example, after PSN 7 a packet numbered 9 shows the warning toast,
     * and 9 becomes the new reference in either case.
     */
    @Override public void onDataReceived(final int psn, final int len, final byte[] data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                audioPsnText.setText("" + psn);
                audioLenText.setText("" + len);
                audioDataText.setText(Utils.bytesToHex(data));

                if (psn <= 0) {
                    lastPsn = 0;
                } else {
                    if (psn != lastPsn + 1) {
                        Toast.makeText(toastContext, "注意：PSN不连续，上一个PSN：" + lastPsn + "，当前PSN：" + psn, Toast.LENGTH_LONG).show();
                    }
                    lastPsn = psn;
                }
            }
        });
    }

    /**
     * Requested from the permission dialog in initViews. The legacy storage set is used up to API
     * 32, and the READ_MEDIA set above that, matching the storage permission split in Android 13.
     */
    public String[] cameraPermissionsLegacy = {"android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    public String[] cameraPermissionsMedia = {"android.permission.CAMERA",
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_VIDEO"};

    /**
     * UI work is posted with runOnUiThread. The title shows the raw pair and the bar shows the
     * percentage: current 512 of total 2048 gives "BluetoothOTA (512/2048)" and 25%.
     */
    @Override public void onProgress(final int current, final int total) {
        Log.d("hger3", "progress:" + current + "  total:" + total);
        final String progress = current + "/" + total;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTitle(TAG + " (" + progress + ")");
                Log.d("hger3", "progress:" + current + "  total:" + total);
                updateOtaProgressView(current, total, OTA_PROGRESS_UPDATE);
            }
        });
    }

    /**
     * Tag passed to updateOtaProgressView for transfer progress. That method only logs it.
     */
    private static final int OTA_PROGRESS_UPDATE = 5;

    /**
     * The error code and message are not used here. Failure reaches the screen through
     * onStateChanged with the UNKNOWN state and through connectTimeoutTask.
     */
    @Override public void onError(int code, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Returns everything before the last '/': "/sdcard/fw/a.zip" gives "/sdcard/fw". The path must
     * contain a slash, because lastIndexOf returns -1 otherwise and substring(0, -1) throws.
     */
    public final String getParentPath(String path) {
        return path.substring(0, path.lastIndexOf('/'));
    }

    /** 根据文件路径获取文件名 */
    public final String getFileNameFromPath(String filePath) {
        // Returns the text after the last '/': "/sdcard/fw/a.zip" gives "a.zip". A path without a
        // slash, or one ending in a slash, gives an empty string.
        int l = filePath.lastIndexOf('/');

        if (l == -1) {
            return "";
        }

        int length = filePath.length();
        if (length < l + 1) {
            return "";
        }

        return filePath.substring(l + 1, length);
    }

    /**
     * Unlike getFileNameFromPath, a string without '/' comes back whole, because lastIndexOf gives
     * -1 and the substring starts at 0. For example, "a/b/fw.zip" gives "fw.zip".
     */
    public final String getFileName(String url) {
        url = url.substring(url.lastIndexOf("/") + 1);

        return url;
    }

    /** 收起键盘
     * @param con
     * @param text 输入框
     */
    public final void hideKeyboard(Context con, EditText text) {
        // Does nothing when either argument or the input service is null. The field's window token
        // hides the keyboard for its whole window.
        if (text == null || con == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
    }

    /**
     * Tears down any previous connection and OtaManager, calling cancel() before release, and
     * builds a new connection. The UUIDs always come from the BLE_ keys and the device is always
     * created as BLE, whatever BLUE_TYPE_SELECTED holds. UUID.fromString throws on a malformed
     * stored value; onEditorAction stores only strings that pass Utils.isUuid.
     */
    public final void initBluzDevice() {
        if (bluzDevice != null) {
            bluzDevice.release();
        }
        if (otaDevice != null) {
            otaDevice.cancel();
            otaDevice.release();
        }

        String bluetoothType = (String) Utils.getPreference(this, "BLUE_TYPE_SELECTED", "SPP");
        String uuidServiceString = (String) Utils.getPreference(this, "BLE_UUID_SERVICE", "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
        String uuidReadString = (String) Utils.getPreference(this, "BLE_UUID_READ", "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");
        String uuidWriteString = (String) Utils.getPreference(this, "BLE_UUID_WRITE", "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");

        HashMap<String, UUID> paramsUUID = new HashMap<>();
        paramsUUID.put("keyServiceUUID", UUID.fromString(uuidServiceString));
        paramsUUID.put("keyReadCharacteristicUUID", UUID.fromString(uuidReadString));
        paramsUUID.put("keyWriteCharacteristicUUID", UUID.fromString(uuidWriteString));

        BluzDeviceFactory.configure(paramsUUID, false); // 设置UUID信息
        bluzDevice = null;
        bluzDevice = BluzDeviceFactory.createDevice(this, "BLE");
        // Auto-reconnect is off. In stress mode, reconnection goes through scanRestartTask and the
        // discovery callbacks.
        bluzDevice.setAutoReconnect(false);
        bluzDevice.setDataListener(bleScanCallback);
        bluzDevice.setConnectionListener(connectCallback);
    }

    /**
     * 功能说明: 连接对话框视图
     *
     * @return 设备连接窗口
     * @see View
     */
    public final View createConnectDialogView() {
        // Builds the view that lists deviceEntries through connectAdapter, so deviceEntries must
        // exist before this runs. Its cancel button dismisses alertDialog, which must already be
        // assigned when the button is tapped.
        View view = View.inflate(this, R.layout.dialog_bounded, null);

        Button cancelButton = (Button) view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        ListView listDevices = (ListView) view.findViewById(R.id.listViewDevices);
        connectAdapter = new DeviceListAdapter(this, deviceEntries, true);
        listDevices.setAdapter(connectAdapter);

        return view;
    }

    /**
     * Drives the update once connected, applying each OTA state on the UI thread. UNKNOWN ends
     * with failure. IDLE, PREPARING and PREPARED each re-arm the 5 s watchdog, and PREPARED starts
     * the upgrade. TRANSFERRING cancels the watchdog and starts the timer, and TRANSFERRED
     * disconnects and ends with success.
     */
    @Override
    public void onStateChanged(final int state) {
        Log.d("3423rew22", "state:" + state);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case OTA_STATE_UNKNOWN:
                        statusText.setText("UNKNOWN");
                        remoteInfoButton.setEnabled(false);
                        startStopButton.setEnabled(false);
                        prepareButton.setEnabled(false);
                        stressButton.setEnabled(false);
                        stressOneBinButton.setEnabled(false);
                        // In stress mode, a failure state schedules the next reconnect in 20 s
                        // with the retry budget reset, just before the failure message below
                        // finishes the screen.
                        if (stressEnabled) {
                            retryCount = 0;
                            timeoutHandler.removeCallbacks(scanRestartTask);
                            timeoutHandler.postDelayed(scanRestartTask, 20000L);
                        }
                        // 0 of 100 is below the total, so this takes the partial branch and shows
                        // 0%, not the completion branch.
                        updateOtaProgressView(0L, 100L, 3);
                        // The text must match the literal that uiHandler compares against. It
                        // triggers the failure toast, a reconnect of the main BluetoothLe link and
                        // finish.
                        uiHandler.obtainMessage(TIME_PROGRESS_OK, "ota failure").sendToTarget();
                        // All three static flags are cleared on both failure and completion, so
                        // they do not stay set after this screen closes.
                        AppApplication.isOtaUpdate = false;
                        AppApplication.isOtaPreparing = false;
                        AppApplication.isBusy = false;
                        break;
                    case OTA_STATE_IDLE:
                        otaHandler.removeCallbacks(connectTimeoutTask);
                        otaHandler.postDelayed(connectTimeoutTask, 5000L);
                        statusText.setText("IDLE");
                        remoteInfoButton.setEnabled(false);
                        startStopButton.setEnabled(false);
                        // Prepare is enabled only while the connection holds a device.
                        if (bluzDevice != null && bluzDevice.getDevice() != null) {
                            prepareButton.setEnabled(true);
                        } else {
                            prepareButton.setEnabled(false);
                        }

                        stressButton.setEnabled(false);
                        stressOneBinButton.setEnabled(false);
                        break;
                    case OTA_STATE_PREPARING:
                        // With isAlive false, heartbeatHandler re-sends start(6) on its ticks
                        // until PREPARED arrives.
                        isAlive = false;
                        statusText.setText("PREPARING");
                        prepareButton.setEnabled(false);
                        remoteInfoButton.setEnabled(false);
                        startStopButton.setEnabled(false);
                        stressButton.setEnabled(false);
                        stressOneBinButton.setEnabled(false);
                        uiHandler.obtainMessage(UPDATE_PROGRESS, 0).sendToTarget();
                        AppApplication.isOtaPreparing = true;
                        AppApplication.isBusy = false;
                        otaHandler.removeCallbacks(connectTimeoutTask);
                        otaHandler.postDelayed(connectTimeoutTask, 5000L);
                        Log.d("3423rew22", "蓝牙设备正在准备中");
                        break;
                    case OTA_STATE_PREPARED:
                        isAlive = true;
                        statusText.setText("PREPARED");
                        prepareButton.setEnabled(true);
                        remoteInfoButton.setEnabled(true);
                        startStopButton.setEnabled(true);
                        stressButton.setEnabled(true);
                        stressOneBinButton.setEnabled(true);

                        otaHandler.removeCallbacks(connectTimeoutTask);
                        otaHandler.postDelayed(connectTimeoutTask, 5000L);
                        // Entering PREPARED calls upgrade(2) directly, so no button tap is needed
                        // to begin the transfer. TRANSFERRING must then arrive within 5 s, or the
                        // watchdog armed just above fires.
                        otaDevice.upgrade(2);
                        break;
                    case OTA_STATE_TRANSFERRING:
                        // The watchdog is removed here and not re-armed in this state, so the
                        // transfer itself has no time limit from connectTimeoutTask.
                        otaHandler.removeCallbacks(connectTimeoutTask);
                        statusText.setText("TRANSFERRING");

                        prepareButton.setEnabled(false);
                        remoteInfoButton.setEnabled(false);
                        // Start point of the elapsed time and speed shown by onWriteBytes.
                        startTime = System.currentTimeMillis();
                        otaTimeText.setText(Utils.formatDuration(0L));
                        if (stressEnabled) {
                            if (oneBinMode) {
                                stressButton.setEnabled(false);
                                stressOneBinButton.setEnabled(true);
                            } else {
                                stressButton.setEnabled(true);
                                stressOneBinButton.setEnabled(false);
                            }
                            startStopButton.setEnabled(false);
                            fileNameText.setText(getFileName(otaFilePath));
                        } else {
                            startStopButton.setEnabled(true);
                            stressButton.setEnabled(false);
                            stressOneBinButton.setEnabled(false);
                            stressTimesText.setText("");
                        }
                        break;
                    case OTA_STATE_TRANSFERRED:
                        // The disconnect is put off 200 ms through a one-shot Handler, so the
                        // state updates below run first.
                        new Handler() {
                            @Override public void handleMessage(Message msg) {
                                if (bluzDevice != null) {
                                    bluzDevice.disconnect(null);
                                }
                            }
                        }.sendEmptyMessageDelayed(0, 200L);
                        statusText.setText("TRANSFERRED");
                        setTitle(TAG);
                        startStopButton.setText(S_START);
                        remoteInfoButton.setEnabled(false);
                        startStopButton.setEnabled(false);
                        prepareButton.setEnabled(false);
                        stressButton.setText(S_START_STRESS);
                        stressButton.setEnabled(false);
                        stressOneBinButton.setText(S_START_STRESS_ONE_BIN);
                        stressOneBinButton.setEnabled(false);

                        // Stress mode saves the archive as the selected file, disconnects now and
                        // schedules the next round through scanRestartTask in 20 s.
                        if (stressEnabled) {
                            String timesText = times + " times";
                            stressTimesText.setText(timesText);
                            if (otaFilePath != null && otaFilePath.length() > 0) {
                                Utils.putPreference(FirmwareUpdateOtaQtwosActivity.this, "OTA_FILE_SELECTED", otaFilePath);
                                Utils.putPreference(FirmwareUpdateOtaQtwosActivity.this, "OTA_FILE_NAME", getFileName(otaFilePath));
                            }
                            bluzDevice.disconnect(null);
                            retryCount = 0;
                            timeoutHandler.removeCallbacks(scanRestartTask);
                            timeoutHandler.postDelayed(scanRestartTask, 20000L);
                        }
                        // Same 0-of-100 reset as the failure path. The success text comes from
                        // uiHandler handling "ota complete".
                        updateOtaProgressView(0L, 100L, 4);
                        uiHandler.obtainMessage(TIME_PROGRESS_OK, "ota complete").sendToTarget();
                        AppApplication.isOtaUpdate = false;
                        AppApplication.isOtaPreparing = false;
                        AppApplication.isBusy = false;

                        // Stores the string "false" under discoverService in the app's shared
                        // preferences.
                        SharePreferenceUtils.putString(AppApplication.getInstance(), "discoverService", "false");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds the scan list, routes item taps to deviceItemClickListener and assigns
     * scanProgressBar, which the discovery callbacks show and hide. It must run before any scan
     * starts.
     */
    public final View createScannerDialogView() {
        View view = View.inflate(this, R.layout.dialog_scanner, null);

        scanProgressBar = (ProgressBar) view.findViewById(R.id.progressBarScan);
        scanProgressBar.setVisibility(View.VISIBLE);

        sortButton = (Button) view.findViewById(R.id.btnSort);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDevices();
            }
        });
        ListView listDevices = (ListView) view.findViewById(R.id.listViewDevices);
        listDevices.setOnItemClickListener(deviceItemClickListener);
        scanAdapter = new DeviceListAdapter(this, deviceEntries);
        listDevices.setAdapter(scanAdapter);

        return view;
    }

    /**
     * Handles the Done action only. The text must pass Utils.isUuid; otherwise a toast appears and
     * false is returned, so the event is not consumed. A valid value is saved under the key for
     * its field, with the BLE_ or EDR_ prefix chosen by the BLE radio. The SPP field has a single
     * key.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE: {
                String uuidString = textView.getText().toString();

                if (!Utils.isUuid(uuidString)) {
                    Toast.makeText(toastContext, "输入的UUID不符合规范，请确认后重新输入！",
                            Toast.LENGTH_LONG).show();
                    return false;
                }

                switch (textView.getId()) {
                    case R.id.editTextUUIDService: {
                        if (bleRadio.isChecked()) {
                            Utils.putPreference(this, "BLE_UUID_SERVICE", uuidString);
                        } else {
                            Utils.putPreference(this, "EDR_UUID_SERVICE", uuidString);
                        }
                        break;
                    }
                    case R.id.editTextSPPUUID: {
                        Utils.putPreference(this, "SPP_UUID", uuidString);
                        break;
                    }
                    case R.id.editTextUUIDRead: {
                        if (bleRadio.isChecked()) {
                            Utils.putPreference(this, "BLE_UUID_READ", uuidString);
                        } else {
                            Utils.putPreference(this, "EDR_UUID_READ", uuidString);
                        }
                        break;
                    }
                    case R.id.editTextUUIDWrite: {
                        if (bleRadio.isChecked()) {
                            Utils.putPreference(this, "BLE_UUID_WRITE", uuidString);
                        } else {
                            Utils.putPreference(this, "EDR_UUID_WRITE", uuidString);
                        }
                        break;
                    }
                    default:
                        break;
                }

                // sppUuidEdit's window token is used whichever field was edited, since all the
                // fields share this window.
                hideKeyboard(toastContext, sppUuidEdit);

                return true;
            }
        }

        return false;
    }

    /**
     * Orders deviceEntries by device name with String.compareTo, which is case-sensitive and puts
     * uppercase letters before lowercase ones. A null name throws. deviceAdapter is refreshed when
     * it is set.
     */
    public final void sortDevices() {
        Collections.sort(deviceEntries, new Comparator<DeviceEntry>() {
            @Override
            public int compare(DeviceEntry entry1, DeviceEntry entry2) {
                if (entry1.device.getName().compareTo(entry2.device.getName()) > 0) {
                    return 1;
                }

                return -1;
            }
        });
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Message codes for uiHandler: UPDATE_PROGRESS carries an Integer percent in obj, and
     * TIME_PROGRESS_OK carries a result string.
     */
    private static final int UPDATE_PROGRESS = 11;
    private static final int TIME_PROGRESS_OK = 12;
    /**
     * Reports the final outcome. For TIME_PROGRESS_OK, obj is compared with equals against the
     * literals posted from onStateChanged, and any other text is only displayed. Both outcomes ask
     * BluetoothLe to reconnect the normal link before finishing.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case UPDATE_PROGRESS:
                    // obj must be an Integer, or the cast throws.
                    mProgressBar.setProgress((Integer) msg.obj);
                    progressRate.setText(msg.obj + "%");
                    tvTips2.setText(getResources().getString(R.string.device_update_ing));
                    break;
                case TIME_PROGRESS_OK:
                    tvTips2.setText(String.valueOf(msg.obj));
                    if (msg.obj.equals("ota complete")) {
                        showToast(getResources().getString(R.string.device_update_success));
                        // setDfu(false, 8) marks the stored device as no longer in DFU mode before
                        // the main link reconnects.
                        bleDeviceInfo.setDfu(false, 8);
                        BluetoothLe.getInstance().reconnect(4);
                        finish();
                    } else if (msg.obj.equals("ota failure")) {
                        showToast(getResources().getString(R.string.device_update_faild));
                        heartbeatHandler.removeCallbacks(heartbeatTask);
                        BluetoothLe.getInstance().reconnect(4);
                        finish();
                        Log.d("gfgf433", "111");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Non-cancellable dialog shown when the downloaded archive is missing at connect time. Its
     * single button only closes it.
     */
    public final void showTestCompleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("提示");
        builder.setMessage("测试完成！");
        //点击对话框以外的区域是否让对话框消失
        builder.setCancelable(false);
        //设置正面按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /** 进入DFU模式后连接设备 */
    public final void startDfu() {
        // Second phase, after the device accepted the DFU command. The stored device is flagged
        // for DFU and saved, and a new connection is built. The device at the stored address is
        // added to deviceEntries and connected 50 ms later, and connectCallback.onConnected then
        // creates the OtaManager and starts the handshake.
        Log.d("3423rew22", "startDfu");
        bleDeviceInfo.setDfu(true, 7);
        SPHelper.saveBleDevice(bleDeviceInfo, 13);
        initBluzDevice();
        // getRemoteDevice needs a valid MAC-format address. The trimmed stored text is compared
        // with the address it returns, so the connect runs only when the stored address already
        // matches that canonical form exactly.
        BluetoothDevice btDev = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bleDeviceInfo.mDeviceAddress);
        selfDeviceEntry = new DeviceEntry(btDev, 13);
        if (btDev != null) {
            if (bleDeviceInfo != null) {
                String bleDeviceAddress = bleDeviceInfo.mDeviceAddress;
                if (bleDeviceAddress.trim().equals(btDev.getAddress())) {
                    deviceEntries.add(selfDeviceEntry);
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            Log.d("3423rew22", "开始连接");
                            bluzDevice.connectDevice(selfDeviceEntry.device);
                        }
                    }.sendEmptyMessageDelayed(0, 50L);
                }
            }
        }
    }

    /**
     * The time is taken on the calling thread, then whole seconds since startTime are computed on
     * the UI thread. For example, otaProgress 60000 after 30 s gives a speed of 2000 per second.
     * Under one second the speed shows as 0, so there is no division by zero.
     */
    @Override public void onWriteBytes(final int otaProgress) {
        long time = System.currentTimeMillis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long s = (time - startTime) / 1000L;
                float speed = (s > 0L) ? ((float) otaProgress / s) : 0.0F;
                otaTimeText.setText(Utils.formatDuration(s) + " " + Utils.formatSpeed(speed));
            }
        });
    }

    /** 发送进入DFU模式指令 */
    public final void sendDfuStartCommand() {
        // First phase after the download. Resets the bar, marks the update as running and writes
        // the CmdHelper.findPhoneCmd() packet over the existing BluetoothLe link. A write failure
        // marks the device as connected again, reconnects the normal link and finishes. A
        // successful write whose value starts with byte 139 drops the link and calls startDfu one
        // second later.
        mProgressBar.setProgress(0);
        progressRate.setText("0%");
        tvTips2.setText(getResources().getString(R.string.device_update_connect_dfu));
        AppApplication.isOtaUpdate = true;
        BluetoothLe.getInstance().writeDataWithListener(CmdHelper.findPhoneCmd(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteFailure(WriteBleException e) {
                BluetoothLe.getInstance().disconnect(0);
                Log.d("gfgf433", "e:" + e);
                showToast(getResources().getString(R.string.device_update_faild));
                bleDeviceInfo.setConnected(true);
                SPHelper.saveBleDevice(bleDeviceInfo, 46);
                AppApplication.isBusy = false;
                BluetoothLe.getInstance().reconnect(12);
                finish();
            }

            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                Log.d("gfgf433", "startDfu_two");
                byte[] value = new byte[20];
                // The characteristic value is copied into a fixed 20-byte buffer, and its first
                // byte is read unsigned, so values 128–255 compare as positive ints.
                BaseCmdUtil.copyValue(characteristic.getValue(), value);
                int cmd = value[0] & 0xff;
                // The watchdog is cleared on any successful write, whether or not the first byte
                // matches.
                otaHandler.removeCallbacks(connectTimeoutTask);
                if (cmd == 139) {
                    BluetoothLe.getInstance().disconnect(0);
                    // The 1000 ms delay separates this disconnect from the new connection that
                    // startDfu builds.
                    ThreadUtil.postDelayed(() -> startDfu(), 1000);
                }
            }
        });
    }

    /**
     * Runs on the worker thread started by downloadFile. Streams the URL body into the file in
     * 2048-byte chunks, overwriting it, and reports byte counts to otaHandler. It returns the
     * number of bytes written. Download errors are logged and reported as TIME_OUT_TINME, not
     * rethrown; only the closes in finally can still throw IOException.
     */
    public final long downloadFileToPath(String downloadUrl, File downloadFile)
            throws IOException {

        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        int downloadedSize = 0;
        int percent = 0;
        FileOutputStream fileOutputStream = null;

        Log.d("gfgf433", "downloadUrl:" + downloadUrl);

        try {
            URL url = new URL(downloadUrl);

            urlConnection = (HttpURLConnection) url.openConnection();
            // Allows 10 s to connect and 20 s between reads. A timeout throws, and the catch block
            // handles it as a download failure.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(20000);
            // getContentLength returns -1 when the server sends no length. Progress then relies on
            // the single message sent after the loop.
            int bookSize = urlConnection.getContentLength();

            // Only 404 is checked by value here. getInputStream throws for other codes of 400 and
            // above, and those land in the same catch block.
            if (urlConnection.getResponseCode() == 404) {
                otaHandler.sendEmptyMessage(TIME_OUT_TINME);
                throw new Exception("fail!");
            }
            inputStream = urlConnection.getInputStream();
            fileOutputStream = new FileOutputStream(downloadFile, false);
            byte[] buffer = new byte[2048];
            int length;

            while ((length = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, length);
                downloadedSize += length;
                // Throttles the messages. percent counts the messages sent, and one is posted on
                // the first chunk or when the real percentage minus one is above that count. With
                // bookSize 10000, the first 2048 bytes post and percent becomes 1; at 4096 bytes,
                // 40 - 1 = 39 > 1, so another is posted. The multiplication is int arithmetic.
                if (bookSize > 0 && (percent == 0 || downloadedSize * 100 / bookSize - 1
                        > percent)) {
                    percent++;
                    Message msg = otaHandler.obtainMessage();
                    msg.what = DOWN_PROGRESS_UPDATE;
                    msg.arg1 = downloadedSize;
                    msg.arg2 = bookSize;
                    otaHandler.sendMessage(msg);
                }
            }
            // With no known length, one message with arg1 equal to arg2 is sent at the end. The
            // view then reaches 100% and starts the DFU step.
            if (bookSize <= 0 && downloadedSize > 0) {
                otaHandler.obtainMessage(DOWN_PROGRESS_UPDATE, downloadedSize, downloadedSize).sendToTarget();
            }
        } catch (Exception e) {
            Log.d("gfgf433", "DOWN_FAILD:" + e);
            otaHandler.sendEmptyMessage(TIME_OUT_TINME);
        } finally {
            // Cleanup runs on success and on failure. A close that throws here sends IOException
            // to the catch in downloadFile's thread.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            if (inputStream != null) {
                inputStream.close();
            }

            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }

        return downloadedSize;
    }

    /**
     * Name of the current archive: a millisecond timestamp plus .zip, set by downloadFile before
     * the download thread starts. onConnected and startOta rebuild the full path from downloadDir
     * and this name.
     */
    public String zipFileName;

    /**
     * Picks a new timestamped file name in downloadDir, removes any file already at that path and
     * starts a plain background Thread for the transfer. It returns at once, and progress arrives
     * through otaHandler.
     */
    public final void downloadFile(final String url) {
        Log.d("grder33", "下载路径:" + url);
        File downloadDirFile = new File(downloadDir);

        // The mkdirs result is not checked. If the folder cannot be created, opening the
        // FileOutputStream fails and the download reports failure.
        if (!downloadDirFile.exists()) {
            downloadDirFile.mkdirs();
        }
        zipFileName = System.currentTimeMillis() + ".zip";
        final File zipFile = new File(downloadDir + zipFileName);

        if (zipFile.exists()) {
            FileUtil.deleteFile(zipFile);
        }
        Thread downloadThread = new Thread() {
            @Override  public void run() {
                try {
                    downloadFileToPath(url,
                            zipFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        downloadThread.start();
    }

    /** 固件下载进度,下载完成后发送进入DFU指令 */
    public final void updateDownloadProgressView(long downloadedSize, long bookSize, final int a) {
        // Runs on the main thread through otaHandler, which only calls it with a nonzero total.
        // The percent is 100 * downloaded / total in long arithmetic, so 4096 of 10000 gives 40%.
        // The size line shows total / 1024 KB, so 204800 gives 200KB. Reaching the total shows
        // success and, 500 ms later, sends the DFU command if the activity is not finishing.
        int MAX_PRO_PLUS = 100;
        Log.d("gfdd43", "a:" + a);
        if (bookSize > 0 && downloadedSize >= bookSize) {
            mProgressBar.setProgress((int) (MAX_PRO_PLUS * downloadedSize / bookSize));
            progressRate.setText((int) (MAX_PRO_PLUS * downloadedSize / bookSize) + "%");
            tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + bookSize / 1024 + "KB");
            tvTips2.setText(getResources().getString(R.string.device_update_success));
            ThreadUtil.postDelayed(() -> {
                if (isFinishing()) return;
                tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + bookSize / 1024 + "KB");
                sendDfuStartCommand();
            }, 500);

        } else {
            mProgressBar.setProgress((int) (MAX_PRO_PLUS * downloadedSize / bookSize));
            progressRate.setText((int) (MAX_PRO_PLUS * downloadedSize / bookSize) + "%");
            tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + bookSize / 1024 + "KB");
            tvTips2.setText(getResources().getString(R.string.device_update_ing));
        }
    }

    /**
     * Same percent and size display as the download view, used for the OTA transfer and for the
     * resets from onStateChanged. bookSize must not be 0, because it is the divisor. When the
     * count reaches the total, it shows success and, 500 ms later, resets the bar to 0% with the
     * connect-DFU hint and sets isOtaUpdate again.
     */
    public final void updateOtaProgressView(long downloadedSize, long bookSize, final int a) {
        int MAX_PRO_PLUS = 100;
        Log.d("gfdd43", "a:" + a);
        if (downloadedSize >= bookSize) {
            mProgressBar.setProgress((int) (MAX_PRO_PLUS * downloadedSize / bookSize));
            progressRate.setText((int) (MAX_PRO_PLUS * downloadedSize / bookSize) + "%");
            tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + bookSize / 1024 + "KB");
            tvTips2.setText(getResources().getString(R.string.device_update_success));
            ThreadUtil.postDelayed(() -> {
                tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + bookSize / 1024 + "KB");
                mProgressBar.setProgress(0);
                progressRate.setText("0%");
                tvTips2.setText(getResources().getString(R.string.device_update_connect_dfu));
                AppApplication.isOtaUpdate = true;
            }, 500);
        } else {
            mProgressBar.setProgress((int) (MAX_PRO_PLUS * downloadedSize / bookSize));
            progressRate.setText((int) (MAX_PRO_PLUS * downloadedSize / bookSize) + "%");
            tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + bookSize / 1024 + "KB");
            tvTips2.setText(getResources().getString(R.string.device_update_ing));
        }
    }

    /**
     * A grant reported by BaseActivity starts the download that initViews held back while
     * permissions were missing.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        Log.d("grder33", "requestPermissionsSuccess...");
        downloadFile(firmwareUrl);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_update_two;
    }

    /**
     * Entry point of the screen, and the order matters. Views are bound first, and deviceEntries
     * must exist before the two dialog views are built on it. The stored device and update info
     * are read before the download starts. isOtaUpdate is raised here, so the back key shows the
     * in-progress toast from the start.
     */
    @Override public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.device_update_title));
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        this.registerReceiver(bluetoothFoundReceiver, filter);
        toastContext = this;
        setTitle(TAG);
        AppApplication.isOtaUpdate = true;

        initUuidViews();
        initExtraViews();

        deviceEntries = new ArrayList<>();
        scannerDialogView = createScannerDialogView();
        connectDialogView = createConnectDialogView();

        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissions();
        }

        // deviceUpdateInfo is dereferenced at once, so an update entry must be stored before this
        // screen opens.
        bleDeviceInfo = SPHelper.getBleDevice(47);
        deviceUpdateInfo = SPHelper.getDeviceUpdate();
        firmwareUrl = deviceUpdateInfo.getFileUrl();
        // Without the needed permissions, the download waits for the dialog's request and
        // onPermissionGranted; otherwise it starts at once. The dialog's second button only
        // dismisses it, and no download runs.
        if (!PermissionUtil.hasPermissions(this)) {
            permissionDialog = DialogHelperNew.showRemindDialog(this,
                    getResources().getString(R.string.permisson_camera_title),
                    getResources().getString(R.string.permisson_camera_tips),
                    getResources().getString(R.string.permisson_location_open),
                    v -> {
                        // API 33 and later ask for the READ_MEDIA set, and older levels for
                        // external storage. Both use request code 200.
                        if (Build.VERSION.SDK_INT > 32) {
                            Log.d("fr33e", "44445555");
                            requestPermissions(200, cameraPermissionsMedia);
                        } else {
                            Log.d("fr33e", "666666");
                            requestPermissions(200, cameraPermissionsLegacy);
                        }
                        permissionDialog.dismiss();
                    }, v -> {
                        permissionDialog.dismiss();
                    });
        } else {
            Log.d("grder33", "downLoadFile...");
            downloadFile(firmwareUrl);
        }
    }

    public final void initExtraViews() {}

    /**
     * 功能描述: 设置升级文件并开始OTA升级
     */
    public final void startOta() {
        // Runs when BaseMessage type 3112 arrives. Marks the app as connecting, arms the watchdog
        // with a longer 10 s delay and points the existing otaDevice at the downloaded archive
        // before start(4). otaDevice must already exist from onConnected.
        AppApplication.isOtaConnecting = true;
        otaHandler.removeCallbacks(connectTimeoutTask);
        otaHandler.postDelayed(connectTimeoutTask, 10000L);
        otaDevice.setFilePath(downloadDir + zipFileName);
        otaDevice.getFileName();
        otaDevice.start(4);
    }

    /**
     * The switch has only a default case, so clicks on the buttons registered in initUuidViews
     * take no action here.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    //跳转缓存器常量值
    private static final int JUMP_MSG = 302;

    /**
     * Handles bus messages from BaseActivity. Type 106 carries an UpdateOtaProgressBean whose
     * progress and total feed the OTA progress view, 3112 starts the OTA, and JUMP_MSG closes the
     * screen.
     */
    @Override public void handleMessage(BaseMessage baseMessage) {
        super.handleMessage(baseMessage);
        int type = baseMessage.getType();
        switch (type) {
            case 106://固件下载进度
                UpdateOtaProgressBean updateOtaProgressBean = (UpdateOtaProgressBean) baseMessage.getData();
                Log.d("gfe43", "收到数据:" + new Gson().toJson(updateOtaProgressBean));
                updateOtaProgressView(updateOtaProgressBean.getProgress(), updateOtaProgressBean.getTotal(), 2);
                break;
            case 3112:
                Log.d("3423rew22", "CASE 3112");
                startOta();
                break;
            case JUMP_MSG:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the file picker in the folder of the last selected file, or in a relative "sdcard"
     * directory when none is saved. The chosen file comes back through onFilePicked.
     */
    public void onFilePick(View v) {
        ExplorerConfig config = new ExplorerConfig(this);
        String filePath = (String) Utils.getPreference(this, "OTA_FILE_SELECTED", "");
        if (filePath.isEmpty()) {
            config.setRootDir(new File("sdcard"));
        } else {
            config.setRootDir(new File(getParentPath(filePath)));
        }
        config.setLoadAsync(false);
        config.setShowUpDir(false);
        config.setExplorerMode(1);
        config.setOnFilePickedListener(this);
        FilePicker filePicker = new FilePicker(this);
        filePicker.setExplorerConfig(config);
        filePicker.show();
    }

    /**
     * An empty result array, as from a cancelled request, returns early. For request codes 1 and
     * 2, the first result is read into a local.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length <= 0) {
            return;
        }
        if (requestCode != 1) {
            if (requestCode == 2) {
                int result = grantResults[0];
            }
        } else {
            int result = grantResults[0];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves the chosen file as the current OTA file and shows its name. The full absolute path and
     * the part after its last slash are stored under separate keys.
     */
    @Override public void onFilePicked(final File file) {
        final String path = file.getAbsolutePath();
        String fileName = getFileNameFromPath(path);

        if (path != null && path.length() > 0) {
            Utils.putPreference(FirmwareUpdateOtaQtwosActivity.this, "OTA_FILE_SELECTED", path);
            Utils.putPreference(FirmwareUpdateOtaQtwosActivity.this, "OTA_FILE_NAME", fileName);

            fileNameText.setText(fileName);
        } else {
            Toast.makeText(this, "无法获取文件路径：" + file.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any remote status report re-enables the remote-info button on the UI thread. The contents of
     * the status are not read.
     */
    @Override public void onRemoteStatus(RemoteStatus remoteStatus) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                remoteInfoButton.setEnabled(true);
            }
        });
    }

    /**
     * Handles the external chooser result for REQUEST_CODE_OPEN_FILE. Utils turns the URI into a
     * display name and a path, and only a non-empty path is saved. super is always called
     * afterwards.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        if (requestCode == REQUEST_CODE_OPEN_FILE && resultCode == RESULT_OK) {
            Uri uri = resultData.getData();
            String fileName = Utils.getPathFromContext(this, uri);
            String filePath = Utils.getPathFromUri(this, uri);

            if (filePath != null && filePath.length() > 0) {
                Utils.putPreference(this, "OTA_FILE_SELECTED", filePath);
                Utils.putPreference(this, "OTA_FILE_NAME", fileName);

                fileNameText.setText(fileName);
            } else {
                Toast.makeText(this, "无法获取文件路径：" + uri, Toast.LENGTH_LONG).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    /**
     * Releases the OtaManager and the connection, removes queued heartbeat posts, and clears
     * isAlive and isOtaUpdate so the app-wide flag does not outlive the screen.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (otaDevice != null) {
            otaDevice.release();
        }
        if (bluzDevice != null) {
            bluzDevice.release();
        }
        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacks(heartbeatTask);
        }
        isAlive = false;
        AppApplication.isOtaUpdate = false;
    }

    /**
     * Button labels restored when a transfer ends or the connected device drops.
     */
    private static final String S_START = "START";
    private static final String S_START_STRESS = "STRESS";
    private static final String S_START_STRESS_ONE_BIN = "Stress One Bin";
}
