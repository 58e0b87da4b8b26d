/*
 * Scans for nearby Bluetooth LE devices, lists the named ones and binds the one the user taps.
 * Scan callbacks move onto the UI thread to grow and sort the device list that the adapter shares.
 * bind stops the scan, shows a wait dialog and connects; bindingDevice blocks a second attempt
 * until the failure path clears it. On success the device is saved, app-wide flags are set, the
 * pairing success screen opens and this screen finishes with RESULT_OK.
 */
package com.valvavia.android.ui.device.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.ScanNameBean;
import com.valvavia.android.ui.device.adapter.ScanDeviceAdapter;
import com.valvavia.android.ui.main.activity.PairSuccessActivity;
import com.valvavia.android.ui.main.activity.ScanQrCodeMacActivity;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeConnectListener;
import com.valvavia.android.util.ble.bluetooth.OnLeScanListener;
import com.valvavia.android.util.ble.bluetooth.exception.ConnBleException;
import com.valvavia.android.util.ble.bluetooth.exception.ScanBleException;
import com.valvavia.android.util.ble.bluetooth.scanner.ScanResult;
import com.valvavia.android.views.RecyclerRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.app.support.util.ble.core.scan.ScanState;

/**
 * 扫描设备
 */
public class ScanDeviceActivity extends BaseActivity implements RecyclerRefreshLayout.SuperRefreshLayoutListener, BaseAdapter.OnItemClickListener {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    public RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.btnSkip)
    public Button btnSkip;

    /**
     * The same list instance the adapter reads, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    public List<BLEDevice> devices = new ArrayList<>();
    public ScanDeviceAdapter adapter;
    /**
     * Origin tag from the intent, empty when absent; copied into AppApplication.fromPage and
     * fromActivity after a successful bind.
     */
    public String from;
    /**
     * Non-null while a connection attempt is running; cleared only on failure, since success
     * finishes the screen.
     */
    public BLEDevice bindingDevice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_device;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.scan_device));
        from = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("from", "");
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.scan_code));
        rightTextButton.setOnClickListener(v -> scanCode());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScanDeviceAdapter(this, devices);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // Only pull-to-refresh is used, and it restarts the scan through onRefresh.
        mRefreshLayout.setCanLoadMore(false);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        startScan();
    }

    private void scanCode() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        IntentUtil.startActivity(this, ScanQrCodeMacActivity.class, bundle);
    }

    public final void startScan() {
        // The list is emptied before each scan, so a rescan shows only devices seen this time.
        devices.clear();
        adapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(true);
        // Listener methods may run off the main thread, so each one hands its work to
        // runOnUiThread before touching views or the list.
        BluetoothLe.getDefault().setScanTimeout(10000).scan(2, new OnLeScanListener() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanning(BluetoothDevice device, int rssi, ScanState state) {
                runOnUiThread(() -> addDevice(device, rssi, state));
            }

            @Override
            public void onScanFinished(List<ScanResult> scanResultList) {
                runOnUiThread(() -> mRefreshLayout.setRefreshing(false));
            }

            @Override
            public void onScanFailure(ScanBleException exception) {
                runOnUiThread(() -> mRefreshLayout.setRefreshing(false));
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void addDevice(BluetoothDevice device, int rssi, ScanState state) {
        // Devices that advertise no name are skipped and never listed.
        if (TextUtils.isEmpty(device.getName())) {
            return;
        }
        BLEDevice bleDevice = new BLEDevice();
        bleDevice.mDeviceName = device.getName();
        bleDevice.mDeviceAddress = device.getAddress();
        bleDevice.mRssi = rssi;
        bleDevice.setScanRecord(state);
        // Duplicates are found with BLEDevice's equals; a repeat sighting that compares equal is
        // dropped, so its rssi is not updated. After each new entry the list is re-sorted by
        // BLEDevice's natural order.
        if (!devices.contains(bleDevice)) {
            devices.add(bleDevice);
            Collections.sort(devices);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        startScan();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes devices directly, which works because the adapter shows that same list.
        bind(devices.get(position));
    }

    public final void bind(BLEDevice device) {
        // Taps are ignored while a bind is in progress.
        if (bindingDevice != null) {
            return;
        }
        bindingDevice = device;
        // Scanning stops before connecting, and the refresh spinner stops with it.
        BluetoothLe.getDefault().stopScan();
        mRefreshLayout.setRefreshing(false);
        DialogHelperNew.showWaitDialog(this, false, 3);
        // The listener is registered under className before startConnect, so the result has a
        // listener to reach; both outcome paths remove it with cancelTag.
        BluetoothLe.getDefault().connectWithTag(className, new OnLeConnectListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onConnectSuccess(BluetoothGatt gatt) {
                runOnUiThread(() -> onBound());
            }

            @Override
            public void onConnectFailure(ConnBleException exception) {
                runOnUiThread(() -> onBindFailed());
            }

            @Override
            public void onConnected() {
            }
        });
        BluetoothLe.getDefault().startConnect(2, device);
    }

    /**
     * Clearing bindingDevice lets the user pick a device again.
     */
    private void onBindFailed() {
        BluetoothLe.getDefault().cancelTag(className);
        DialogHelperNew.dismissWaitDialog();
        bindingDevice = null;
        showToast(getResources().getString(R.string.connect_fail));
    }

    /**
     * Marks the device bound and connected before saving it, so the stored copy carries both
     * flags; its name and address are also stored separately.
     */
    private void onBound() {
        BluetoothLe.getDefault().cancelTag(className);
        DialogHelperNew.dismissWaitDialog();
        bindingDevice.setBind(true);
        bindingDevice.setConnected(true);
        SPHelper.saveBleDevice(bindingDevice, 2);
        SharePreferenceUtils.putString(this, "bleName", bindingDevice.mDeviceName);
        SharePreferenceUtils.putString(this, "bleAddress", bindingDevice.mDeviceAddress);
        AppApplication.isDeviceBound = true;
        AppApplication.fromPage = from;
        AppApplication.fromActivity = from;
        IntentUtil.startActivity(this, PairSuccessActivity.class);
        // RESULT_OK tells a caller that started this screen for a result that a device was bound.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        // Message 332 carries a name and address. A device built from these alone, without rssi or
        // scan record, goes through the same bind path.
        if (msg.getType() == 332) {
            ScanNameBean scanNameBean = (ScanNameBean) msg.getData();
            BLEDevice device = new BLEDevice();
            device.mDeviceName = scanNameBean.getName();
            device.mDeviceAddress = scanNameBean.getAddress();
            bind(device);
        }
    }

    @OnClick(R.id.btnSkip)
    public void tomain() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops any scan still running and resets AppApplication.isBindingDevice, whether or not a
        // device was bound.
        BluetoothLe.getDefault().stopScan();
        AppApplication.isBindingDevice = false;
        super.onDestroy();
    }
}
