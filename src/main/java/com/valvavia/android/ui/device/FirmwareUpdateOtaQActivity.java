/*
 * Downloads a firmware package from the URL in the stored DeviceUpdate record, then moves the
 * stored BLE device into a second connection and streams the package to it through OtaManager. The
 * flow runs in this order. initViews starts the download on a worker thread, and downloadHandler
 * reports progress back on the main thread. When the file is complete, beginDfuTransfer writes a
 * command over the shared BluetoothLe link, drops that link and calls startDfu after one second.
 * startDfu builds a fresh connector with createConnector and connects to the stored address.
 * onConnected creates the OtaManager on the connector's data stream, and this activity's
 * OtaListener callbacks then drive the UI and close the screen through progressHandler. Several
 * pieces of state are shared across these steps: downloadDir plus downloadFileName, bleDevice,
 * connector, otaUpdater, deviceReady, and global AppApplication flags such as isOtaUpdate.
 */
package com.valvavia.android.ui.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ThreadUtil;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.UUID;

import com.github.gzuliyujiang.filepicker.FilePicker;
import com.github.gzuliyujiang.filepicker.contract.OnFilePickedListener;
import app.health.kit.bluetooth.device.connection.BluetoothConnection;
import sdk.bluetooth.core.device.ota.OtaManager;
import app.ui.main.page.device.adapter.DeviceListAdapter;

/**
 * Implements the OtaManager listener itself, so onProgress, onStateChanged, onWriteBytes and the
 * other transfer callbacks arrive on this instance; several of them arrive off the main thread and
 * hop over with runOnUiThread.
 */
public class FirmwareUpdateOtaQActivity extends BaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, OtaManager.OtaListener,
        OnFilePickedListener {
    /**
     * Built by createConnector, which releases any previous instance first, so only one connector
     * is live at a time; onDestroy releases the last one.
     */
    public BluetoothConnection connector;
    /**
     * Created in onConnected over connector's data stream; onConnectFailed drops the reference,
     * and createConnector cancels and releases it before a new connector is made.
     */
    public OtaManager otaUpdater;
    public Button bondListButton, bandWidthButton;
    public RadioButton sppRadio, bleRadio, edrRadio;
    public RadioGroup typeRadioGroup;
    public LinearLayout sppUuidLayout, bleUuidLayout;
    public EditText sppUuidEdit, serviceUuidEdit, readUuidEdit, writeUuidEdit;
    public Button scanButton, selectFileButton, prepareButton, remoteInfoButton, startStopButton, uuidDoneButton, stressButton, stressOneBinButton;
    public TextView statusText, deviceText, fileNameText;
    public TextView otaTimeText;
    public TextView stressTimesText;
    public ProgressBar scanProgress;
    public Button sortButton;
    public Context appContext;

    public View scannerView, deviceListView;
    /**
     * One list shared by scannerAdapter, dialogAdapter and every scan and connect callback; it is
     * only cleared or mutated in place, so the adapters created in initViews keep seeing the same
     * contents.
     */
    public ArrayList<DeviceEntry> deviceEntries;
    public DeviceListAdapter listAdapter;
    public DeviceListAdapter scannerAdapter, dialogAdapter;
    public AlertDialog dialog;

    /**
     * Shared by the download phase and the transfer phase; both write a 0–100 percentage into it,
     * and resetProgressForDfu puts it back to 0 between phases.
     */
    @BindView(R.id.pb_update_progress)
    public ProgressBar mProgressBar;

    @BindView(R.id.progressRate)
    public TextView progressRate;

    @BindView(R.id.tvTips)
    public TextView tvTips;

    @BindView(R.id.tvTips2)
    public TextView tvTips2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_two;
    }

    /**
     * Registered in initViews with a filter for ACTION_FOUND only; for devices that are not bonded
     * it reads the RSSI extra, which the platform delivers as a short, hence getShort.
     */
    @SuppressLint("MissingPermission")
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    int rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                }
            }
        }
    };

    public String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    /**
     * Holds the last state number passed to onStateChanged; onConnectFailed puts it back to 1, the
     * value onStateChanged shows as IDLE.
     */
    public int state = 1;
    public boolean dfuStarted = false;

    /**
     * Last packet sequence number seen by onDataReceived, used to spot a gap between consecutive
     * packets.
     */
    public int lastPsn = 0;

    /**
     * Runs 500 ms after updateDownloadProgress sees a complete file; the isFinishing check stops
     * the Bluetooth handover from starting on a screen that is already closing. Size is integer
     * KB, e.g. 1,572,864 bytes shows as 1536KB.
     */
    private void showFileSizeThenDfu(long total) {
        if (isFinishing()) return;
        String str1 = getResources().getString(R.string.device_update_file_size) + "：" + (total / 1024) + "KB";
        tvTips.setText(str1);
        beginDfuTransfer();
    }

    /**
     * Scheduled 500 ms after transfer progress reaches its total, so the bar drops back to 0% and
     * the connect hint shows again while isOtaUpdate stays set.
     */
    private void resetProgressForDfu(long total1) {
        String str1 = getResources().getString(R.string.device_update_file_size) + "：" + (total1 / 1024) + "KB";
        tvTips.setText(str1);
        mProgressBar.setProgress(0);
        progressRate.setText(0 + "%");
        tvTips2.setText(getResources().getString(R.string.device_update_connect_dfu));
        AppApplication.isOtaUpdate = true;
    }

    /**
     * Hands the device over from the shared BluetoothLe link to this screen's own connector. The
     * command is written first; only once the write succeeds is the link dropped and startDfu run
     * after a 1000 ms delay, so the two connections are not opened against the device at the same
     * moment. On a write failure the shared link is released and reconnected, and the activity
     * closes without starting a transfer.
     */
    public final void beginDfuTransfer() {
        mProgressBar.setProgress(0);
        progressRate.setText(0 + "%");
        tvTips2.setText(getResources().getString(R.string.device_update_connect_dfu));
        AppApplication.isOtaUpdate = true;
        BluetoothLe.getDefault().writeDataWithListener(CmdHelper.findPhoneCmd(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                Log.d("gfgf433", "startDfu_2");

                BluetoothLe.getDefault().disconnect(5);
                ThreadUtil.runDelayed(() -> runStartDfu(), 1000);

            }

            @Override
            public void onWriteFailure(WriteBleException e) {

                BluetoothLe.getDefault().release();
                Log.d("gfgf433", "e:" + e);
                showToast(getResources().getString(R.string.device_update_faild));
                // The stored device record is saved with connected set before reconnect is called,
                // so the record reflects the restored link rather than a pending update.
                bleDevice.setConnected(true);

                SPHelper.saveBleDevice(bleDevice, 46);

                AppApplication.bleTaskRunning = false;
                BluetoothLe.getDefault().reconnect(12);
                finish();
                Log.d("gfgf433", "555");

            }

            private void runStartDfu() {
                startDfu();
            }
        });

    }

    /**
     * What codes for progressHandler: PREPARE carries an Integer percent in obj, COMPLETE carries
     * a status String.
     */
    private static final int PROGRESS_MSG_PREPARE = 11;

    private static final int PROGRESS_MSG_COMPLETE = 12;

    /**
     * Created during activity construction, so it is bound to the main looper; onStateChanged
     * posts to it from its runOnUiThread block. For COMPLETE, only the exact strings "ota
     * complete" and "ota failure" posted by states 5 and 0 close the screen; any other text is
     * only shown.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case PROGRESS_MSG_PREPARE:
                    // obj must be an Integer here; state 2 posts 0, which shows 0% along with the
                    // updating hint.
                    mProgressBar.setProgress((Integer) msg.obj);
                    progressRate.setText((Integer) msg.obj + "%");
                    tvTips2.setText(getResources().getString(R.string.device_update_ing));
                    break;
                case PROGRESS_MSG_COMPLETE:
                    tvTips2.setText(String.valueOf(msg.obj));
                    // Success path: the stored device loses its DFU flag, "update_comple" is
                    // written false, the connector's shared link is dropped and the screen closes.
                    if (msg.obj.equals("ota complete")) {
                        showToast(getResources().getString(R.string.device_update_success));
                        bleDevice.setDfu(false, 6);
                        SPHelper.saveBleDevice(bleDevice, 6);

                        SharePreferenceUtils.putBoolean(FirmwareUpdateOtaQActivity.this, "update_comple", false);

                        BluetoothLe.getDefault().disconnect(4);
                        finish();
                        Log.d("gfgf433", "666");
                    } else if (msg.obj.equals("ota failure")) {

                        // Failure path leaves "update_comple" true, the value startDfu wrote when
                        // the transfer began, so only a completed transfer clears it.
                        SharePreferenceUtils.putBoolean(FirmwareUpdateOtaQActivity.this, "update_comple", true);
                        showToast(getResources().getString(R.string.device_update_faild));
                        stateHandler.removeCallbacks(keepAliveRunnable);
                        BluetoothLe.getDefault().disconnect(43);

                        finish();
                        Log.d("gfgf433", "111");

                    }
                    break;
                default:
                    break;
            }
        }

    };

    // Pings the state handler every 4 seconds
    public Runnable keepAliveRunnable = new Runnable() {
        // The loop has no exit condition and catches InterruptedException, so an interrupt does
        // not stop it; whichever thread runs it stays occupied, posting every 4000 ms.
        @Override
        public void run() {
            while (true) {
                try {
                    if (stateHandler != null) {
                        stateHandler.sendEmptyMessage(658);
                    }
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    };

    /**
     * Every message, whatever its what value, re-issues otaUpdater.start(3) while deviceReady is
     * false. deviceReady goes false in state 2 and true in onConnected and state 3, so repeated
     * pings keep asking the updater to start until preparation reports ready.
     */
    public Handler stateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!deviceReady) {
                if (otaUpdater != null) {
                    otaUpdater.start(3);
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler downloadHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_FAILD:
                    downloading = false;
                    AppApplication.isOtaUpdate = false;
                    showToast(getResources().getString(R.string.device_update_faild));
                    finish();
                    Log.d("gfgf433", "333");
                    break;
                case DOWN_PROGRESS:
                    updateDownloadProgress(msg.arg1, msg.arg2, 1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * What values shared between downloadToFile and downloadHandler; they must stay distinct.
     */
    private final static int DOWN_FAILD = 0;
    private final static int DOWN_PROGRESS = 1;
    /**
     * True from startDownload until a failure message or onConnected clears it.
     */
    public boolean downloading;
    /**
     * Taken from the stored DeviceUpdate and reused by onPermissionGranted to start the download
     * again.
     */
    public String fileUrl;

    /**
     * Main-thread handler that schedules connectTimeoutRunnable in stress mode; callers remove any
     * pending copy before posting, so at most one is queued.
     */
    public Handler timeoutHandler = new Handler();

    /**
     * Retries a connection only when a device has been selected and the connector holds no device.
     * It rebuilds the connector first, which also releases the old connector and updater.
     */
    public Runnable connectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (selectedDevice == null) {
                return;
            }

            if (connector.getDevice() != null) {
                return;
            }

            createConnector();

            connector.connect();
        }
    };

    /**
     * Tapping the device currently marked as connecting disconnects it. Tapping any other device
     * first disconnects every entry in state 11, the value onConnected assigns, and marks it 13,
     * then marks the tapped entry 12 and connects 50 ms later through a main-thread handler.
     */
    public AdapterView.OnItemClickListener deviceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final DeviceEntry entry = deviceEntries.get(position);
            if (entry.device == connectingDevice) {
                connector.disconnect(entry.device);
            } else {
                for (DeviceEntry other : deviceEntries) {
                    if (other.state == 11) {
                        connector.disconnect(other.device);
                        other.state = 13;
                    }
                }
                entry.state = 12;
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        connector.connectDevice(entry.device);
                    }
                }.sendEmptyMessageDelayed(0, 50);
            }
        }
    };

    /**
     * Last exception caught by downloadToFile, kept after the failure message has closed the
     * screen.
     */
    public Exception downloadException;
    public BluetoothDevice selectedDevice, connectingDevice;

    /**
     * Set per download to the current epoch milliseconds plus ".zip", so each startDownload call
     * writes a new file instead of reusing an older one.
     */
    public String downloadFileName;
    /**
     * Internal files path ending in '/', because it is concatenated directly with downloadFileName
     * in startDownload and onConnected.
     */
    public String downloadDir = "";

    /**
     * Set only in onConnected after the downloaded file is confirmed to exist; stress mode stores
     * it back as the selected file.
     */
    public String otaFilePath = null;

    /**
     * Counts scans in stress mode that finish without the selected device; onDiscoveryFinished
     * switches to a direct connect once it reaches 30.
     */
    public int retryCount = 0;

    public boolean stressMode = false;
    public int stressCount = 0;
    public boolean oneBinMode = false;

    public RemoteStatus remoteStatus;
    public String remoteInfo;

    /**
     * Gate for stateHandler: while false, each keep-alive message restarts the updater.
     */
    public boolean deviceReady = false;

    public DeviceUpdate deviceUpdate;

    public BLEDevice bleDevice;
    public DeviceEntry currentEntry; // 当前连接的设备

    /**
     * Order matters here: global flags are raised first, so the back button is blocked and other
     * screens see an update in progress. deviceEntries is created before createScannerView and
     * createDeviceDialogView, because both adapters take that list reference. With no stored
     * DeviceUpdate the screen closes before any download starts.
     */
    @Override
    public void initViews() {
        super.initViews();
        AppApplication.updateDialogEnabled = false;
        AppApplication.isOtaUpdate = true;

        AppApplication.otaPageOpen = true;

        downloadDir = getFilesDir().getAbsolutePath() + "/SDKDemo/Device_update/";
        titleText.setText(getResources().getString(R.string.device_update_title));
        IntentFilter discoveryFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(discoveryReceiver, discoveryFilter);
        setTitle("BluetoothOTA");

        appContext = this;

        initViews2();

        initState();

        deviceEntries = new ArrayList<>();
        scannerView = createScannerView();
        deviceListView = createDeviceDialogView();

        bleDevice = SPHelper.getBleDevice(58);
        deviceUpdate = SPHelper.getDeviceUpdate();
        if (deviceUpdate == null) {
            finish();
            return;
        }

        fileUrl = deviceUpdate.getFileUrl();

        // Cleared before the download so a 302 message arriving before the new connection is up
        // does not close the screen.
        dfuConnected = false;
        startDownload(fileUrl);
    }

    public TextView audioPsnText, audioLenText, audioDataText;

    /**
     * Fills the transport and UUID controls from stored preferences. type is read before
     * BLUE_TYPE_SELECTED is overwritten with "BLE", so the radio restored below reflects the
     * previous choice. Example: with "SPP" stored, the preference becomes "BLE", then
     * sppRadio.setChecked fires the group listener, which writes "SPP" back.
     */
    public final void initViews2() {
        String sppUuid = (String) Utils.getPreference(this, "SPP_UUID", "00006666-0000-1000-8000-00805F9B34FB");
        sppRadio = findViewById(R.id.radioButtonSPP);
        bleRadio = findViewById(R.id.radioButtonBLE);
        edrRadio = findViewById(R.id.rb_edr);

        String serviceUuid, readUuid, writeUuid;

        // bleRadio's checked state at this point comes from the layout, since the saved type is
        // applied to the radios only further down.
        if (bleRadio.isChecked()) {
            serviceUuid = (String) Utils.getPreference(this, "BLE_UUID_SERVICE",
                    "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
            readUuid = (String) Utils.getPreference(this, "BLE_UUID_READ",
                    "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");
            writeUuid = (String) Utils.getPreference(this, "BLE_UUID_WRITE",
                    "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");

        } else {
            serviceUuid = (String) Utils.getPreference(this, "EDR_UUID_SERVICE",
                    "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
            readUuid = (String) Utils.getPreference(this, "EDR_UUID_READ",
                    "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");
            writeUuid = (String) Utils.getPreference(this, "EDR_UUID_WRITE",
                    "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");
        }

        String type = (String) Utils.getPreference(this, "BLUE_TYPE_SELECTED", "SPP");

        Utils.putPreference(this, "BLUE_TYPE_SELECTED", "BLE");

        loadUuidsForType("BLE");

        scanButton = findViewById(R.id.btnBluetoothScan);
        scanButton.setOnClickListener(this);
        selectFileButton = findViewById(R.id.btnSelectFile);
        selectFileButton.setOnClickListener(this);
        prepareButton = findViewById(R.id.btnPrepare);
        prepareButton.setOnClickListener(this);
        prepareButton.setEnabled(false);
        remoteInfoButton = findViewById(R.id.btnRemoteInfo);
        remoteInfoButton.setOnClickListener(this);
        remoteInfoButton.setEnabled(false);
        startStopButton = findViewById(R.id.btnStartStop);
        startStopButton.setOnClickListener(this);
        startStopButton.setEnabled(false);
        stressButton = findViewById(R.id.btnStress);
        stressButton.setOnClickListener(this);
        stressButton.setEnabled(false);
        stressOneBinButton = findViewById(R.id.btnStressOneBin);
        stressOneBinButton.setOnClickListener(this);
        stressOneBinButton.setEnabled(false);

        bondListButton = findViewById(R.id.btnBondList);
        bondListButton.setOnClickListener(this);

        // Captured by the radio listener so the BLE and EDR cases can relabel the service field;
        // the SPP case leaves the label as it was.
        TextView tvService = findViewById(R.id.tv_service);

        sppUuidEdit = findViewById(R.id.editTextSPPUUID);
        sppUuidEdit.setText(sppUuid);
        sppUuidEdit.setOnEditorActionListener(this);
        serviceUuidEdit = findViewById(R.id.editTextUUIDService);
        serviceUuidEdit.setText(serviceUuid);
        serviceUuidEdit.setOnEditorActionListener(this);
        readUuidEdit = findViewById(R.id.editTextUUIDRead);
        readUuidEdit.setText(readUuid);
        readUuidEdit.setOnEditorActionListener(this);
        writeUuidEdit = findViewById(R.id.editTextUUIDWrite);
        writeUuidEdit.setText(writeUuid);
        writeUuidEdit.setOnEditorActionListener(this);

        sppUuidLayout = findViewById(R.id.linearLayoutUUIDSPP);
        bleUuidLayout = findViewById(R.id.linearLayoutUUIDBLE);
        typeRadioGroup = findViewById(R.id.rg_type);
        // Each case shows the matching UUID panel, turns stress mode off and stores the chosen
        // type. Only the BLE and EDR cases reload UUIDs and set the service label.
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.radioButtonSPP: {
                        sppUuidLayout.setEnabled(true);
                        bleUuidLayout.setEnabled(false);
                        stressMode = false;
                        sppUuidLayout.setVisibility(View.VISIBLE);
                        bleUuidLayout.setVisibility(View.GONE);
                        bondListButton.setVisibility(View.GONE);
                        Utils.putPreference(FirmwareUpdateOtaQActivity.this, "BLUE_TYPE_SELECTED", "SPP");
                        break;
                    }
                    case R.id.radioButtonBLE: {
                        sppUuidLayout.setEnabled(false);
                        bleUuidLayout.setEnabled(true);
                        stressMode = false;
                        sppUuidLayout.setVisibility(View.GONE);
                        bleUuidLayout.setVisibility(View.VISIBLE);
                        bondListButton.setVisibility(View.VISIBLE);
                        tvService.setText("BLE Service:");
                        Utils.putPreference(FirmwareUpdateOtaQActivity.this, "BLUE_TYPE_SELECTED", "BLE");

                        loadUuidsForType("BLE");

                        break;
                    }
                    case R.id.rb_edr: {
                        sppUuidLayout.setEnabled(false);
                        bleUuidLayout.setEnabled(true);
                        stressMode = false;
                        sppUuidLayout.setVisibility(View.GONE);
                        bleUuidLayout.setVisibility(View.VISIBLE);
                        bondListButton.setVisibility(View.VISIBLE);

                        tvService.setText("EDR Service:");
                        Utils.putPreference(FirmwareUpdateOtaQActivity.this, "BLUE_TYPE_SELECTED", "EDR");
                        loadUuidsForType("EDR");

                        break;
                    }
                    default:
                        break;

                }
            }
        });
        // RadioGroup calls the listener above only when the checked button actually changes, so
        // restoring an already-checked button writes no preference.
        if (type.equalsIgnoreCase("SPP")) {
            sppRadio.setChecked(true);
        } else if (type.equalsIgnoreCase("BLE")) {
            bleRadio.setChecked(true);
        } else {
            edrRadio.setChecked(true);
        }

        uuidDoneButton = findViewById(R.id.buttonUUIDDone);
        uuidDoneButton.setOnClickListener(this);

        deviceText = findViewById(R.id.textViewDevice);
        deviceText.setText("请先扫描并连接设备");
        statusText = findViewById(R.id.textViewStatus);
        statusText.setText("N/A");
        statusText.setVisibility(View.INVISIBLE);

        audioPsnText = findViewById(R.id.textViewAudioPSN);
        audioLenText = findViewById(R.id.textViewAudioLen);
        audioDataText = findViewById(R.id.textViewAudioData);
        audioDataText.setText("N/A");

        bandWidthButton = findViewById(R.id.buttonBandWidthTest);
        bandWidthButton.setOnClickListener(this);
        bandWidthButton.setEnabled(false);
        otaTimeText = findViewById(R.id.textviewOtaTime);
        fileNameText = findViewById(R.id.fileNameTextView);
        // Name of the last file picked through onFilePicked or onActivityResult; empty when none
        // was stored.
        String fileName = (String) Utils.getPreference(this, "OTA_FILE_NAME", "");
        fileNameText.setText(fileName);
        stressTimesText = findViewById(R.id.stressTimesTextView);
    }

    // Reads the stored UUIDs for the given type; the values are not applied anywhere
    public final void loadUuidsForType(String type) {

        if (type.equalsIgnoreCase("BLE")) {
            String serviceUuid = (String) Utils.getPreference(this, "BLE_UUID_SERVICE",
                    "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
            String readUuid = (String) Utils.getPreference(this, "BLE_UUID_READ",
                    "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");
            String writeUuid = (String) Utils.getPreference(this, "BLE_UUID_WRITE",
                    "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");
        } else {
            String serviceUuid = (String) Utils.getPreference(this, "EDR_UUID_SERVICE",
                    "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
            String readUuid = (String) Utils.getPreference(this, "EDR_UUID_READ",
                    "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");
            String writeUuid = (String) Utils.getPreference(this, "EDR_UUID_WRITE",
                    "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");
        }
    }

    /**
     * A new timestamped target is created on each call; its directory is created if missing.
     * downloadToFile handles its own errors and sends DOWN_FAILD, so the catch here sees only
     * failures thrown while closing streams in its finally block.
     */
    public final void startDownload(String url) {
        downloading = true;

        Log.d("grder33", "下载路径:" + url);

        File filePath = new File(downloadDir);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        downloadFileName = System.currentTimeMillis() + ".zip";
        final File target = new File(downloadDir + downloadFileName);
        if (target.exists()) {
            FileUtil.deleteFile(target);
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    downloadToFile(url, target);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }.start();

    }

    /**
     * Runs on the worker thread started by startDownload, with a 10 s connect timeout and a 20 s
     * read timeout. getContentLength is -1 when the server sends no length, which switches
     * progress reporting to the single message after the loop. The returned byte count is the only
     * result; success is signalled through downloadHandler.
     */
    public final long downloadToFile(final String downloadUrl, final File target) throws IOException {
        InputStream is = null;
        FileOutputStream fos = null;
        int total = 0;

        Log.d("gfgf433", "downloadUrl:" + downloadUrl);
        HttpURLConnection connection = null;
        try {
            URL url = new URL(downloadUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(20 * 1000);

            int fileSize = connection.getContentLength();
            int responseCode = connection.getResponseCode();

            // A non-200 response sends DOWN_FAILD here; the exception thrown next falls into the
            // catch below, which sends DOWN_FAILD a second time.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // 异常退出
                downloadHandler.sendEmptyMessage(DOWN_FAILD);
                throw new Exception("fail!");
            }

            is = connection.getInputStream();
            fos = new FileOutputStream(target, false);

            byte[] buf = new byte[2048];// 缓冲区
            int len = 0;
            int i = 0;
            // read returns -1 at end of stream, which ends the loop; each chunk is at most 2048
            // bytes.
            while ((len = is.read(buf)) > 0) {
                fos.write(buf, 0, len);
                total += len;
                // Report progress only when the percentage has moved past the last report
                if (fileSize > 0 && (i == 0 || total * 100 / fileSize - 1 > i)) {
                    i = i + 1;
                    Message msg = downloadHandler.obtainMessage();
                    msg.what = DOWN_PROGRESS;
                    msg.arg1 = total;
                    msg.arg2 = fileSize;
                    downloadHandler.sendMessage(msg);
                }
            }

            // Without a known length, a single message with arg1 equal to arg2 is sent after the
            // loop, taking the completed branch of updateDownloadProgress; an empty body sends
            // nothing at all.
            if (fileSize <= 0 && total > 0) {
                downloadHandler.obtainMessage(DOWN_PROGRESS, total, total).sendToTarget();
            }

        } catch (Exception e) {
            Log.d("gfgf433", "DOWN_FAILD:" + e);
            downloadException = e;
            downloadHandler.sendEmptyMessage(DOWN_FAILD);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }

        return total;
    }

    /**
     * a is only logged. total must be positive, which both senders guarantee. Example: 512,000 of
     * 1,024,000 bytes shows 50% and "1000KB". Reaching progress >= total starts
     * showFileSizeThenDfu 500 ms later; this is the only path from download into transfer.
     */
    public final void updateDownloadProgress(long progress, long total, int a) {

        Log.d("gfgf433", "a:" + a);

        if (progress >= total) {
            mProgressBar.setProgress((int) (progress * 100 / total));
            progressRate.setText((int) (progress * 100 / total) + "%");
            String str4 = getResources().getString(R.string.device_update_file_size) + "：" + (total / 1024) + "KB";
            tvTips.setText(str4);
            tvTips2.setText(getResources().getString(R.string.device_update_success));
            ThreadUtil.runDelayed(() -> showFileSizeThenDfu(total), 500);
        } else {

            mProgressBar.setProgress((int) (progress * 100 / total));
            progressRate.setText((int) (progress * 100 / total) + "%");
            String str1 = getResources().getString(R.string.device_update_file_size) + "：" + (total / 1024) + "KB";
            tvTips.setText(str1);
            tvTips2.setText(getResources().getString(R.string.device_update_ing));
        }
    }

    /**
     * Same percent arithmetic for the transfer phase, fed by onProgress, BaseMessage type 106 and
     * states 0 and 5; total1 must not be 0, or the long division throws ArithmeticException.
     * States 0 and 5 pass (0, 100), which takes the in-progress branch and shows 0%.
     */
    public final void updateDfuProgress(long progress, long total1, int a) {

        Log.d("gfdd43", "a:" + a);

        if (progress >= total1) {
            mProgressBar.setProgress((int) (progress * 100 / total1));
            progressRate.setText((int) (progress * 100 / total1) + "%");
            String str4 = getResources().getString(R.string.device_update_file_size) + "：" + (total1 / 1024) + "KB";
            tvTips.setText(str4);
            tvTips2.setText(getResources().getString(R.string.device_update_success));
            ThreadUtil.runDelayed(() -> resetProgressForDfu(total1), 500);
        } else {

            mProgressBar.setProgress((int) (progress * 100 / total1));
            progressRate.setText((int) (progress * 100 / total1) + "%");
            String str1 = getResources().getString(R.string.device_update_file_size) + "：" + (total1 / 1024) + "KB";
            tvTips.setText(str1);
            tvTips2.setText(getResources().getString(R.string.device_update_ing));
        }
    }

    public final void initState() {

    }

    /**
     * True once onConnected has run; only then does a 302 message close the screen.
     */
    public boolean dfuConnected;

    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);

        switch (message.getType()) {
            //空中升级
            case 106:
                UpdateOtaProgressBean updateOtaProgressBean = (UpdateOtaProgressBean) message.getData();
                Log.d("gfe43", "收到数据:" + new Gson().toJson(updateOtaProgressBean));
                updateDfuProgress(updateOtaProgressBean.getProgress(), updateOtaProgressBean.getTotal(), 2);
                break;
            case 302:
                if (dfuConnected){
                    finish();
                    Log.d("gfgf433", "444");
                }
                break;
            case 786:
                Log.d("rtrtu5", "ota升级超时");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Orders entries by device name using case-sensitive String.compareTo; the comparator returns
     * 1 or -1 and no value for equal names.
     */
    public final void sortDeviceList() {
        Collections.sort(deviceEntries, new Comparator() {
            public int compare(Object o1, Object o2) {
                DeviceEntry e1 = (DeviceEntry) o1;
                DeviceEntry e2 = (DeviceEntry) o2;
                if (e1.device.getName().compareTo(e2.device.getName()) > 0) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates the bonded-device dialog; its adapter shares deviceEntries, so it shows whatever
     * the scan callbacks put there.
     */
    public final View createDeviceDialogView() {
        View layout = View.inflate(this, R.layout.dialog_bounded, null);

        final Button cancel_btn = layout.findViewById(R.id.btnCancel);

        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ListView listView = layout.findViewById(R.id.listViewDevices);

        dialogAdapter = new DeviceListAdapter(this, deviceEntries, true);
        listView.setAdapter(dialogAdapter);

        return layout;
    }

    /**
     * Inflates the scanner panel; list taps go to deviceItemClickListener, and the sort button
     * reorders the shared list in place.
     */
    public final View createScannerView() {
        View layout = View.inflate(this, R.layout.dialog_scanner, null);

        scanProgress = layout.findViewById(R.id.progressBarScan);
        scanProgress.setVisibility(View.VISIBLE);

        sortButton = layout.findViewById(R.id.btnSort);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDeviceList();
            }
        });

        ListView listView = layout.findViewById(R.id.listViewDevices);
        listView.setOnItemClickListener(deviceItemClickListener);

        scannerAdapter = new DeviceListAdapter(this, deviceEntries);
        listView.setAdapter(scannerAdapter);

        return layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

    default:
        break;
        }
    }

    @SuppressLint("MissingPermission")
    private void connectCurrentEntry() {
        connector.connectDevice(currentEntry.device);
    }

    /**
     * Called one second after the shared link is dropped. It reloads the stored device, marks it
     * as in DFU and sets "update_comple" true before connecting, so an interrupted transfer leaves
     * both markers set. Connection goes through a freshly built connector. When the stored address
     * does not match the resolved device, the method only logs a storage path and starts no
     * connection. With no stored device it does nothing.
     */
    public final void startDfu() {

        bleDevice = SPHelper.getBleDevice(59);
        Log.d("gfgf433", "startDfu_bleDevice:" + bleDevice);

        if (bleDevice != null) {
            bleDevice.setDfu(true, 7);

            SPHelper.saveBleDevice(bleDevice, 13);

            SharePreferenceUtils.putBoolean(FirmwareUpdateOtaQActivity.this, "update_comple", true);

            createConnector();

            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // getRemoteDevice throws IllegalArgumentException for a malformed address string, and
            // the untrimmed stored address is passed here while the comparison below trims it.
            final BluetoothDevice device = adapter.getRemoteDevice(bleDevice.mDeviceAddress);

            currentEntry = new DeviceEntry(device, 13);

            if (device != null) {

                if (bleDevice.mDeviceAddress.trim().equals(device.getAddress())) {
                    deviceEntries.add(currentEntry);
                    Log.d("gfgf433", "mDeviceList.add(entry)");

                    Log.d("gfgf433", "开始连接");

                    // The entry is added to the shared list first so that onConnected, which
                    // matches entries by device, finds it and starts the transfer.
                    ThreadUtil.runDelayed(() ->
                            connectCurrentEntry(), 50);

                } else {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(System.currentTimeMillis());

                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH) + 1;
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    int mHour = c.get(Calendar.HOUR);
                    int mMinute = c.get(Calendar.MINUTE);

                    // From API 33 the app-specific external files directory is used; older
                    // versions use the root of external storage.
                    String path =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? AppApplication.getAppContext().getExternalFilesDir(null) + "/" : Environment.getExternalStorageDirectory() + "/";


                    Log.d("rtft8", "mPath:" + path);
                    Log.d("3423rew22", "mDeviceAddress !=");
                }


            } else {
                Log.d("3423rew22", "device == null");

                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());

                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH) + 1;
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mHour = c.get(Calendar.HOUR);
                int mMinute = c.get(Calendar.MINUTE);

                String path =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?  AppApplication.getAppContext().getExternalFilesDir(null) + "/" : Environment.getExternalStorageDirectory() + "/";


                Log.d("rtft8", "mPath:" + path);

            }
        }

    }

    /**
     * Tears down any previous connector and updater so that only one of each is live, then builds
     * a BLE connector. The UUIDs always come from the BLE_ preference keys, whatever
     * BLUE_TYPE_SELECTED holds. UUID.fromString throws IllegalArgumentException on a malformed
     * stored value; onEditorAction only stores values that pass Utils.isUuid. Auto-reconnect is
     * off, so a dropped link surfaces through connectCallback instead of silently retrying.
     */
    public final void createConnector() {
        if (connector != null) {
            connector.release();
        }

        if (otaUpdater != null) {
            otaUpdater.cancel();
            otaUpdater.release();
        }

        String bluetoothType = (String) Utils.getPreference(this, "BLUE_TYPE_SELECTED", "SPP");

        String serviceUuid = (String) Utils.getPreference(this, "BLE_UUID_SERVICE",
                "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
        String readUuid = (String) Utils.getPreference(this, "BLE_UUID_READ",
                "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");
        String writeUuid = (String) Utils.getPreference(this, "BLE_UUID_WRITE",
                "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");

        HashMap<String, UUID> uuidMap = new HashMap<String, UUID>();
        uuidMap.put("keyServiceUUID", UUID.fromString(serviceUuid));
        uuidMap.put("keyReadCharacteristicUUID", UUID.fromString(readUuid));
        uuidMap.put("keyWriteCharacteristicUUID", UUID.fromString(writeUuid));

        BluzDeviceFactory.configure(uuidMap, false);

        connector = BluzDeviceFactory.createDevice(this, "BLE");
        connector.setAutoReconnect(false);
        connector.setDataListener(scanCallback);
        connector.setConnectionListener(connectCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each call starts another download under a new timestamped name, independent of the one
     * initViews already started.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        Log.d("grder33", "requestPermissionsSuccess...");
        AppApplication.isOtaUpdate = true;
        dfuConnected = false;
        startDownload(fileUrl);

    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        AppApplication.isOtaUpdate = false;
    }

    @Override
    public void onBackPressed() {

        if (AppApplication.isOtaUpdate) {
            showToast(getResources().getString(R.string.device_update_ing));
        }else {
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AppApplication.otaPageOpen = false;

        if (otaUpdater != null) {
            otaUpdater.release();
        }

        if (connector != null) {
            connector.release();
        }

        if (stateHandler != null) {
            stateHandler.removeCallbacks(keepAliveRunnable);
        }

        deviceReady = false;
        AppApplication.isOtaUpdate = false;
    }

    /**
     * Scan callbacks from the connector. They fill deviceEntries, track entry states and drive the
     * stress-mode retry loop.
     */
    public BluetoothConnection.DataListener scanCallback = new BluetoothConnection.DataListener() {

        @SuppressLint("MissingPermission")
        @Override
        public void onDeviceFound(BluetoothDevice device, int flag) {
            if (device == null) {
                return;
            }
            int type = device.getType();
            if (sppRadio.isChecked() && type != BluetoothDevice.DEVICE_TYPE_CLASSIC
                    && type != BluetoothDevice.DEVICE_TYPE_DUAL) {
                return;
            }
            if (bleRadio.isChecked() && type != BluetoothDevice.DEVICE_TYPE_LE
                    && type != BluetoothDevice.DEVICE_TYPE_DUAL) {
                return;
            }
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
            // Addresses are compared case-insensitively, so a device already listed is ignored on
            // later scan results.
            for (DeviceEntry entry : deviceEntries) {
                if (entry.device.getAddress().equalsIgnoreCase(device.getAddress())) {
                    return;
                }
            }
            // currentEntry is replaced for every new device, but only the device whose address
            // matches the stored one is added to the list and connected 50 ms later.
            currentEntry = new DeviceEntry(device, 13);
            if (bleDevice != null && bleDevice.mDeviceAddress.trim().equals(device.getAddress())) {
                deviceEntries.add(currentEntry);
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Log.d("rtrtu5", "BluzConnector.connect1111");
                        connector.connectDevice(currentEntry.device);
                    }
                }.sendEmptyMessageDelayed(0, 50);
            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            // Stress mode reconnects only when flag is 1, the value onDiscoveryStarted passes for
            // devices already connected over GATT, and only when the connector holds no device;
            // selectedDevice must be set whenever stressMode is on.
            if (stressMode && device.getName().equalsIgnoreCase(selectedDevice.getName())
                    && device.getAddress().equalsIgnoreCase(selectedDevice.getAddress())
                    && flag == 1 && connector.getDevice() == null) {
                Log.d("rtrtu5", "BluzConnector.connect222");
                connector.connectDevice(selectedDevice);
            }
        }

        @Override
        public void onStateChanged(BluetoothDevice device, int newState) {
            Log.d("rtrtu5", "state:" + newState);
            if (newState == 14 && stressMode) {
                retryCount = 0;
                timeoutHandler.removeCallbacks(connectTimeoutRunnable);
                timeoutHandler.postDelayed(connectTimeoutRunnable, 20000);
            }
            for (DeviceEntry entry : deviceEntries) {
                if (entry.device == device) {
                    entry.state = newState;
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onDiscoveryStarted() {
            deviceEntries.clear();
            if (bleRadio.isChecked()) {
                BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                for (BluetoothDevice device : manager.getConnectedDevices(BluetoothProfile.GATT)) {
                    if (device == null) {
                        continue;
                    }
                    onDeviceFound(device, 1);
                }
            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            scanProgress.setVisibility(View.VISIBLE);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onDiscoveryFinished() {
            scanProgress.setVisibility(View.INVISIBLE);
            if (selectedDevice != null) {
                if (stressMode && retryCount == 30 && selectedDevice != null) {
                    if (connector.getDevice() == null) {
                        connector.connectDevice(selectedDevice);
                    }
                } else if (stressMode && retryCount < 30 && selectedDevice != null) {
                    boolean found = false;
                    for (DeviceEntry entry : deviceEntries) {
                        if (entry.device.getAddress().equalsIgnoreCase(selectedDevice.getAddress())
                                && entry.device.getName().equalsIgnoreCase(selectedDevice.getName())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        retryCount++;
                        timeoutHandler.removeCallbacks(connectTimeoutRunnable);
                        timeoutHandler.postDelayed(connectTimeoutRunnable, 5000);
                    }
                }
            }
        }
    };

    public BluetoothConnection.ConnectionListener connectCallback = new BluetoothConnection.ConnectionListener() {

        @SuppressLint("MissingPermission")
        @Override
        public void onConnected(final BluetoothDevice device) {
            Log.d("gfgf433", "连接成功");

            dfuConnected = true;

            deviceReady = true;
            otaUpdater = new OtaManager(FirmwareUpdateOtaQActivity.this, connector.getDataStream());
            otaUpdater.setListener(FirmwareUpdateOtaQActivity.this);

            downloading = false;
            for (DeviceEntry entry : deviceEntries) {
                if (entry.device != null && entry.device.equals(device)) {
                    entry.state = 11;

                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }

                    connectingDevice = device;

                    deviceText.setText(device.getName());
                    statusText.setVisibility(View.VISIBLE);
                    prepareButton.setEnabled(true);
                    bandWidthButton.setEnabled(true);

                    if (!new File(downloadDir + downloadFileName).exists()) {
                        return;
                    }

                    otaFilePath = downloadDir + downloadFileName;

                    otaUpdater.setFilePath(downloadDir + downloadFileName);

                    remoteInfo = otaUpdater.getFileName();

                    otaUpdater.start(4);

                }
            }


        }

        @SuppressLint("MissingPermission")
        @Override
        public void onConnectFailed(final BluetoothDevice device, final int errorCode) {

            Log.d("gfgf433", "连接失败:" + errorCode);

            if (otaUpdater != null) {
                otaUpdater = null;
            }

            if (connectingDevice != null && connectingDevice.equals(device)) {

                connectingDevice = null;

                setTitle("BluetoothOTA");
                deviceText.setText("请先扫描并连接设备");
                statusText.setVisibility(View.INVISIBLE);

                prepareButton.setEnabled(false);
                remoteInfoButton.setEnabled(false);
                startStopButton.setEnabled(false);

                stressButton.setEnabled(false);
                stressOneBinButton.setEnabled(false);

                bandWidthButton.setEnabled(false);

                startStopButton.setText("START");
                state = 1;
                statusText.setText("IDLE");
                bandWidthButton.setText("START");

                dfuStarted = false;
            }

            for (DeviceEntry entry : deviceEntries) {
                if (entry.device != null && entry.device.equals(device)) {
                    entry.state = 13;
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }

            finish();
            Log.d("gfgf433", "222");
        }
    };

    /**
     * The explorer opens in the folder of the last picked file, or in "sdcard" when none is
     * stored; the picked file comes back through onFilePicked.
     */
    public void onFilePick(View view) {

        ExplorerConfig config = new ExplorerConfig(this);
        String otaPath = (String) Utils.getPreference(this, "OTA_FILE_SELECTED", "");
        if (otaPath.isEmpty()) {
            config.setRootDir(new File("sdcard"));
        } else {
            config.setRootDir(new File(parentPath(otaPath)));
        }
        config.setLoadAsync(false);
        config.setShowUpDir(false);
        config.setExplorerMode(1);
        config.setOnFilePickedListener(this);

        FilePicker dialog = new FilePicker(this);
        dialog.setExplorerConfig(config);
        dialog.show();
    }

    /**
     * Requires a '/' in filePath; without one lastIndexOf returns -1 and substring throws
     * StringIndexOutOfBoundsException. Example: "/a/b/fw.bin" gives "/a/b".
     */
    public final String parentPath(String filePath) {
        return filePath.substring(0, filePath.lastIndexOf('/'));
    }

    /**
     * Returns "" when there is no '/'. Example: "/a/b/fw.bin" gives "fw.bin", while "/a/b/" gives
     * "" because the name part is empty.
     */
    public final String fileNameOf(String filePath) {
        int sep = filePath.lastIndexOf('/');
        if (sep == -1) {
            return "";
        }
        int fileBegin = sep + 1;
        int fileEnd = filePath.length();
        if (fileEnd < fileBegin) {
            return "";
        }
        return filePath.substring(fileBegin, fileEnd);
    }

    /**
     * Unlike fileNameOf, a path without '/' returns the whole string, since lastIndexOf gives -1
     * and -1 + 1 is 0.
     */
    public final String extractFileName(String filePath) {
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    @Override
    public void onFilePicked(File file) {
        String filePath = file.getAbsolutePath();
        String fileName = fileNameOf(filePath);
        if (filePath != null && filePath.length() > 0) {
            Utils.putPreference(this, "OTA_FILE_SELECTED", filePath);
            Utils.putPreference(this, "OTA_FILE_NAME", fileName);
            fileNameText.setText(fileName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length <= 0) {
            return;
        }
        if (requestCode == 1) {
            int result = grantResults[0];
        } else if (requestCode == 2) {
            int result = grantResults[0];
        }
    }

    @Override
    public void onDataReceived(final int psn, final int audioLen, final byte[] audioData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                audioPsnText.setText("" + psn);
                audioLenText.setText("" + audioLen);
                audioDataText.setText(Utils.bytesToHex(audioData));

                if (psn <= 0) {
                    lastPsn = 0;
                } else {
                    if (psn != lastPsn + 1) {
                        Toast.makeText(appContext,
                                "注意：PSN不连续，上一个PSN：" + lastPsn + "，当前PSN：" + psn,
                                Toast.LENGTH_LONG).show();
                    }
                    lastPsn = psn;
                }
            }
        });
    }

    @Override
    public void onProgress(final int progress, final int total) {
        Log.d("hger3", "progress:" + progress + "  total:" + total);
        final String barTxt = progress + "/" + total;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTitle("BluetoothOTA (" + barTxt + ")");
                Log.d("hger3", "progress:" + progress + "  total:" + total);
                updateDfuProgress(progress, total, 5);
            }
        });
    }

    @Override
    public void onStateChanged(final int newState) {
        state = newState;
        Log.d("gfgf433", "state:" + newState);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                switch (newState) {

                    case 0:
                        statusText.setText("UNKNOWN");
                        remoteInfoButton.setEnabled(false);
                        startStopButton.setEnabled(false);
                        prepareButton.setEnabled(false);
                        stressButton.setEnabled(false);
                        stressOneBinButton.setEnabled(false);

                        if (stressMode) {
                            retryCount = 0;
                            timeoutHandler.removeCallbacks(connectTimeoutRunnable);
                            timeoutHandler.postDelayed(connectTimeoutRunnable, 20000);
                        }
                        updateDfuProgress(0, 100, 3);

                        // The exact text "ota failure" is what progressHandler matches to run its
                        // failure path.
                        progressHandler.obtainMessage(PROGRESS_MSG_COMPLETE, "ota failure").sendToTarget();
                        AppApplication.isOtaUpdate = false;

                        AppApplication.otaPreparing = false;
                        AppApplication.bleTaskRunning = false;

                        break;
                    case 1:
                        statusText.setText("IDLE");
                        remoteInfoButton.setEnabled(false);
                        startStopButton.setEnabled(false);
                        if (connector != null && connector.getDevice() != null) {
                            prepareButton.setEnabled(true);
                        } else {
                            prepareButton.setEnabled(false);
                        }
                        stressButton.setEnabled(false);
                        stressOneBinButton.setEnabled(false);

                        break;
                    case 2:
                        // Clearing deviceReady lets the keep-alive handler restart the updater
                        // until state 3 sets the flag again.
                        deviceReady = false;
                        statusText.setText("PREPARING");
                        prepareButton.setEnabled(false);
                        remoteInfoButton.setEnabled(false);
                        startStopButton.setEnabled(false);
                        stressButton.setEnabled(false);
                        stressOneBinButton.setEnabled(false);

                        progressHandler.obtainMessage(PROGRESS_MSG_PREPARE, 0).sendToTarget();
                        AppApplication.otaPreparing = true;
                        AppApplication.bleTaskRunning = false;
                        Log.d("3423rew22", "蓝牙设备正在准备中");

                        break;
                    case 3:
                        deviceReady = true;
                        statusText.setText("PREPARED");
                        prepareButton.setEnabled(true);
                        remoteInfoButton.setEnabled(true);
                        startStopButton.setEnabled(true);
                        stressButton.setEnabled(true);
                        stressOneBinButton.setEnabled(true);

                        // A transfer starts from here, once preparation succeeds; no button is
                        // needed.
                        otaUpdater.upgrade(2);

                        break;
                    case 4:
                        statusText.setText("TRANSFERRING");
                        prepareButton.setEnabled(false);
                        remoteInfoButton.setEnabled(false);
                        // Start time for the elapsed time and speed shown by onWriteBytes.
                        startTime = System.currentTimeMillis();
                        otaTimeText.setText(Utils.formatDuration(0L));
                        if (stressMode) {
                            if (oneBinMode) {
                                stressButton.setEnabled(false);
                                stressOneBinButton.setEnabled(true);
                            } else {
                                stressButton.setEnabled(true);
                                stressOneBinButton.setEnabled(false);
                            }

                            startStopButton.setEnabled(false);
                            fileNameText.setText(extractFileName(otaFilePath));
                        } else {
                            startStopButton.setEnabled(true);
                            stressButton.setEnabled(false);
                            stressOneBinButton.setEnabled(false);
                            stressTimesText.setText("");
                        }

                        break;
                    case 5:
                        // The disconnect waits 200 ms, so the UI updates and the COMPLETE message
                        // below are posted before the link drops.
                        Handler closeHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (connector != null) {
                                    connector.disconnect(null);
                                }

                            }
                        };

                        closeHandler.sendEmptyMessageDelayed(0, 200);

                        statusText.setText("TRANSFERRED");

                        setTitle("BluetoothOTA");
                        startStopButton.setText("START");

                        remoteInfoButton.setEnabled(false);
                        startStopButton.setEnabled(false);
                        prepareButton.setEnabled(false);

                        stressButton.setText("STRESS");
                        stressButton.setEnabled(false);
                        stressOneBinButton.setText("Stress One Bin");
                        stressOneBinButton.setEnabled(false);

                        if (stressMode) {
                            String str = stressCount + " times";
                            stressTimesText.setText(str);
                            if (otaFilePath != null && otaFilePath.length() > 0) {
                                Utils.putPreference(FirmwareUpdateOtaQActivity.this, "OTA_FILE_SELECTED",
                                        otaFilePath);
                                Utils.putPreference(FirmwareUpdateOtaQActivity.this, "OTA_FILE_NAME",
                                        extractFileName(otaFilePath));
                            }

                            connector.disconnect(null);
                            retryCount = 0;
                            timeoutHandler.removeCallbacks(connectTimeoutRunnable);
                            timeoutHandler.postDelayed(connectTimeoutRunnable, 20000);
                        }

                        updateDfuProgress(0, 100, 4);
                        // The exact text "ota complete" triggers the success path in
                        // progressHandler.
                        progressHandler.obtainMessage(PROGRESS_MSG_COMPLETE, "ota complete").sendToTarget();
                        AppApplication.isOtaUpdate = false;

                        AppApplication.otaPreparing = false;
                        AppApplication.bleTaskRunning = false;

                        SharePreferenceUtils.putString(AppApplication.getAppContext(), "discoverService", "false");

                        AppApplication.servicesDiscovered = false;

                        BluetoothAdapter mBluetoothAdapter = AppApplication.getInstance().initBluetoothManager().getAdapter();

                        if (mBluetoothAdapter != null) {
                            BLEDevice device = SPHelper.getBleDevice(43);
                            if (device != null) {
                                BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(device.mDeviceAddress);

                                if (bluetoothDevice == null) {
                                    bluetoothDevice = AppApplication.getInstance().initBluetoothManager().getAdapter().getRemoteDevice(device.mDeviceAddress);
                                }

                                if (bluetoothDevice != null) {
                                    // Without BLUETOOTH_CONNECT the runnable returns here; the
                                    // name check below is the last step, so only the
                                    // "bleReceiveDisConnect" flag is skipped.
                                    if (ContextCompat.checkSelfPermission(FirmwareUpdateOtaQActivity.this,
                                            Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }

                                    if (bluetoothDevice.getName() != null) {
                                        // Names are upper-cased before matching a fixed list of
                                        // prefixes; a match stores 1 under "bleReceiveDisConnect".
                                        if (bluetoothDevice.getName().toUpperCase().startsWith("Q32") || bluetoothDevice.getName().toUpperCase().startsWith("Q19 MAX") || bluetoothDevice.getName().toUpperCase().startsWith("QX01")
                                                || bluetoothDevice.getName().toUpperCase().startsWith("CH-W501") || bluetoothDevice.getName().toUpperCase().startsWith("MK WATCH")) {
                                            SharePreferenceUtils.putInt(FirmwareUpdateOtaQActivity.this, "bleReceiveDisConnect", 1);
                                        }
                                    }
                                }
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    public long startTime;

    @Override
    public void onWriteBytes(final int avgRate) {

        final long current = System.currentTimeMillis();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long elapsedTime = (current - startTime) / 1000;
                float rate = 0;
                if (elapsedTime > 0) {
                    rate = (float) avgRate / elapsedTime;
                }

                otaTimeText.setText(Utils.formatDuration(elapsedTime)
                        + " " + Utils.formatSpeed(rate));
            }
        });
    }

    @Override
    public void onError(final int errorCode, final String description) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onRemoteStatus(final RemoteStatus remoteStatus) {
        this.remoteStatus = remoteStatus;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                remoteInfoButton.setEnabled(true);
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        String uuid;

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            uuid = textView.getText().toString();
            if (!Utils.isUuid(uuid)) {
                Toast.makeText(appContext, "输入的UUID不符合规范，请确认后重新输入！", Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            return false;
        }

        switch (textView.getId()) {
            case R.id.editTextSPPUUID:
                Utils.putPreference(this, "SPP_UUID", uuid);
                break;
            case R.id.editTextUUIDService: {
                if (bleRadio.isChecked()) {
                    Utils.putPreference(this, "BLE_UUID_SERVICE", uuid);
                } else {
                    Utils.putPreference(this, "EDR_UUID_SERVICE", uuid);
                }
                break;
            }
            case R.id.editTextUUIDRead: {
                if (bleRadio.isChecked()) {
                    Utils.putPreference(this, "BLE_UUID_READ", uuid);
                } else {
                    Utils.putPreference(this, "EDR_UUID_READ", uuid);
                }
                break;
            }
            case R.id.editTextUUIDWrite: {
                if (bleRadio.isChecked()) {
                    Utils.putPreference(this, "BLE_UUID_WRITE", uuid);
                } else {
                    Utils.putPreference(this, "EDR_UUID_WRITE", uuid);
                }
                break;
            }
            default:
                break;
        }
        // sppUuidEdit supplies the window token for every field, since all UUID edits sit in the
        // same window.
        hideKeyboard(appContext, sppUuidEdit);
        return true;
    }

    /**
     * Does nothing when the view, the context or the input method service is missing.
     */
    public final void hideKeyboard(Context context, EditText editText) {
        if (editText == null || context == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

}
