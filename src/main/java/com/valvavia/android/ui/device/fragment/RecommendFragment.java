/*
 * Shows the recommended dial categories for the connected device and sends a tapped dial to it.
 * For categories other than id 0x07, a tap downloads the dial file into dirPath on a background
 * thread; that thread reports progress and failure to the main handler as messages 1 and 0, and
 * message 1 at completion can call sendDialToDevice. When QthreeUtils.isQ32Product() is false, the
 * file is announced with setDialInf and then written in packet groups by sendPackets, SendDataTask
 * and the two package callbacks. Otherwise the transfer runs through an OtaManager over a
 * BluzDeviceFactory connection, which reports back through onStateChanged and onProgress.
 * timeoutTask is a watchdog that each stage re-arms and whose firing tears the transfer down, and
 * progress and flags are shared through static fields of AppApplication and DialCenterBActivity.
 */
package com.valvavia.android.ui.device.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.base.BaseMvpFragment;
import com.valvavia.android.greendao.gen.DialDetailBDao;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.DeviceEntry;
import com.valvavia.android.model.bean.DialCenterB;
import com.valvavia.android.model.bean.DialCenterClass;
import com.valvavia.android.model.bean.DialDetailB;
import com.valvavia.android.model.bean.UpdateOtaProgressBean;
import com.valvavia.android.persenter.device.DialRecommendPresenter;
import com.valvavia.android.twootablue.ibluz.factory.BluzDeviceFactory;
import com.valvavia.android.twootablue.ibluz.util.Utils;
import com.valvavia.android.twootablue.ota.RemoteStatus;
import com.valvavia.android.ui.device.activity.DialCenterBActivity;
import com.valvavia.android.ui.device.activity.RecommendDetailActivity;
import com.valvavia.android.ui.device.adapter.RecommedAdapter;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.DiscoverServiceUtils;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.QthreeUtils;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.file.FileUtil;
import com.valvavia.android.util.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.health.kit.bluetooth.device.connection.BluetoothConnection;
import sdk.bluetooth.core.device.ota.OtaManager;
import app.base.ui.contract.dial.DialCenterView;
import common.ui.widget.list.helper.views.RefreshHeaderView;

public class RecommendFragment extends BaseMvpFragment<DialRecommendPresenter> implements DialCenterView, BGARefreshLayout.BGARefreshLayoutDelegate, BaseAdapter.OnItemChildClickListener, RecommedAdapter.OnItemClickListener, OtaManager.OtaListener {
    /**
     * Holds the last successfully sent dial; both success paths clear it and then save
     * selectedDial.
     */
    public final DialDetailBDao dialDetailDao = AppApplication.getInstance().getDaoSession().getDialDetailBDao();
    public RecommedAdapter dialAdapter;
    /**
     * Categories currently shown; the group and child positions reported by the adapter index
     * straight into this list.
     */
    public List<DialCenterClass> dialClasses = new ArrayList<>();
    @BindView(R.id.layoutData)
    public BGARefreshLayout layoutData;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public BLEDevice deviceInfo;
    /**
     * Set in initData to a folder under the app's files directory; downloadFile deletes and
     * recreates it for every download.
     */
    public String dirPath;
    public BluetoothConnection bluzConnector;
    public BluetoothLe bluetoothLe;
    public boolean isVisible;
    public int dialWidth;
    public int dialHeight;

    // 发送任务是否已开始执行（0 表示尚未开始）
    public int sendState;
    public String[] permissions = {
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
     * OtaManager used on the isQ32Product path; initBluetooth creates it and a failed connection
     * sets it back to null.
     */
    public OtaManager protocol;
    /**
     * Connection listener that initBluetooth installs on bluzConnector.
     */
    public BluetoothConnection.ConnectionListener connectCallback = new BluetoothConnection.ConnectionListener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnected(BluetoothDevice device) {
            Log.d("ggrr5", "连接成功");
            // Re-arming the 10 s watchdog here gives the OTA start its own deadline.
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, 10 * 1000);
            protocol.setFilePath(dirPath + fileName);
            deviceAddress = protocol.getFileName();
            protocol.start(1);
        }

        @Override
        public void onConnectFailed(BluetoothDevice device, int error) {
            Log.d("ggrr5", "连接失败");
            handler.removeCallbacks(timeoutTask);
            // Posting timeoutTask at once runs the normal failure teardown instead of waiting 10
            // s.
            handler.post(timeoutTask);
            if (null != protocol) {
                protocol = null;
            }
        }
    };
    public String deviceAddress;
    // 文件名
    public String fileName;
    /**
     * Stream, file and connection of the download in progress, kept as fields so closeConnection
     * can disconnect it from the handler.
     */
    public InputStream downloadStream = null;
    public FileOutputStream downloadOutput = null;
    public HttpURLConnection downloadConnection = null;
    /**
     * Number of packet groups, the ceiling of bytes.length / 512, set by sendPackets.
     */
    public int packageTotalCount;

    /**
     * Packets of the current group, static so that SendDataTask and PackageSendCallback read the
     * same list; sendPackets replaces it for each group.
     */
    public static List<byte[]> sendData;

    // 是否正在发送表盘中
    public boolean isSending = false;
    // 表盘文件
    public File dialFile;
    // 选中的表盘
    public DialDetailB selectedDial;

    public Dialog progressDialog;
    // 是否在当前页面
    public boolean isActive;
    /**
     * Posted 10 s after a download begins or last read data. If it fires before being removed,
     * the download is treated as failed through message 0.
     */
    public Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.print("bluetooth le scanning...");
            handler.sendEmptyMessage(0);
            handler.removeCallbacks(scanTask);
        }
    };

    /**
     * Single-thread executor that onItemClick recreates for each send when isQ32Product() is
     * false; with one thread, scheduled SendDataTasks run strictly one after another.
     */
    public ScheduledThreadPoolExecutor sendExecutor;

    /**
     * 文件下载进度与结果
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is a download failure, 1 carries the bytes received in arg1 and the total
            // in arg2, and 2 reports success; the download thread sends 0 and 1.
            switch (msg.what) {
                case 0:
                    // A download failure also shuts down the executor and disconnects the HTTP
                    // connection before the flags are cleared.
                    if (sendExecutor != null) {
                        sendExecutor.shutdown();
                    }
                    closeConnection();
                    LogUtil.print("升级文件下载失败");
                    Log.d("ggf32gd", "升级文件下载失败");
                    AppApplication.flagE = false;
                    FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  发送表盘文件下载失败");
                    isSending = false;
                    if (isActive) {
                        ToastUtil.show(getContext().getResources().getString(R.string.dial_down_faild));
                    }
                    if (AppApplication.resetDialOnFinish) {
                        DialCenterBActivity.pendingDialId = -1;
                        AppApplication.flagF = false;
                        DialCenterBActivity.dialSendStep = 0;
                    }
                    Log.d("hger6", "26");
                    DialCenterBActivity.dialTransferActive = false;
                    dialAdapter.notifyDataSetChanged();
                    break;

                case 1:
                    Log.d("ggf32gd", "文件下载msg.arg1：" + msg.arg1 + "   msg.arg2:" + msg.arg2);
                    int progress = msg.arg1;
                    int total = msg.arg2;
                    // arg2 is always positive, so this branch is taken once every byte has
                    // arrived.
                    if (progress >= total) {
                        if (handler != null) {
                            // The stall watchdog is cancelled once the file is complete, so it
                            // cannot report a failure during the send.
                            handler.removeCallbacks(scanTask);
                        }
                        Log.d("ggf32gd", "文件下载完全，发送表盘");
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  文件下载完全，开始发送表盘");
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The send starts only if DiscoverServiceUtils reports the connection
                        // enabled.
                        if (DiscoverServiceUtils.isEnabled()) {
                            sendDialToDevice();
                        }

                    } else {
                        // Download progress uses the same dialSendStep field as send progress,
                        // e.g. 4096 of 10000 bytes gives 40.
                        DialCenterBActivity.dialSendStep = progress * 100 / total;
                        Log.d("hh4434e", "DialCenterBActivity.currentProgress:" + DialCenterBActivity.dialSendStep);
                        dialAdapter.notifyDataSetChanged();
                    }
                    break;

                case 2:
                    ToastUtil.show(getResources().getString(R.string.send_success));
                    queryDialInfo();
                    break;
            }
        }
    };

    public void onOtaProgress(UpdateOtaProgressBean progressBean) {
        if (progressBean.getTotal() != 0) {
            // Integer percentage, e.g. 50 of 200 gives 25; a zero total leaves the old value.
            DialCenterBActivity.dialSendStep = progressBean.getProgress() * 100 / progressBean.getTotal();
            dialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same setup as connectCallback.onConnected, but it starts the manager with argument 2 and
     * only while the page is active; the 10 s watchdog is armed either way.
     */
    public void prepareSend() {
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 10 * 1000);
        protocol.setFilePath(dirPath + fileName);
        deviceAddress = protocol.getFileName();
        if (isActive) {
            protocol.start(2);
        }
    }

    public final void sendPackets(byte[] bytes, int index) {

        packageRetryIndex = 0;
        // Arms a 10 s watchdog for this group; PackageSendCallback removes it when the group's
        // last packet is answered.
        handler.postDelayed(timeoutTask, 10 * 1000);
        // Ceiling division into 512-byte groups, e.g. 1300 bytes gives 2 full groups plus a
        // remainder, so 3, and index runs from 0 to 2.
        packageTotalCount = (bytes.length % 512 == 0) ? bytes.length / 512 : (bytes.length / 512) + 1;
        dialBytes = bytes;
        packageIndex = index;
        sendData = null;
        // The packet list for group index comes from CmdHelper.buildPackets, which is given the
        // whole file and the index.
        sendData = CmdHelper.buildPackets(bytes, index);
        Log.d("ttty4", "bytes.length:" + bytes.length);
        Log.d("rtft9", "index：" + index + "  data_duo:" + ByteDataConvertUtil.toHexStringSpaced(sendData.get(1)));
        packageCount = sendData.size();
        // For the first group the lock starts released so the loop can write at once; later groups
        // are released by PackageSendCallback after this method returns.
        if (index == 0) {
            AppApplication.dialPacketWriting = false;
        }
        // One task per packet is scheduled, each with its own one-element cursor, but only the
        // task that finds sendState at 0 runs the loop, and that is the first one, whose cursor
        // starts at 0.
        for (int j = 0; j < sendData.size(); j++) {
            Log.d("rtft9", "for (int j = 0; j < sendData.size(); j++) {：");
            int[] finalJ = new int[]{j};
            sendExecutor.schedule(new SendDataTask(this, finalJ, bytes), 0, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onProgress(int progress, int max) {
        Log.d("ggrr4", "progress:" + progress + "  total:" + max);
        // Each progress callback below max pushes the 10 s watchdog forward, and reaching max
        // cancels it, leaving the finish to onStateChanged.
        if (progress < max) {
            // 升级中
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, 10 * 1000);
        } else {
            // 升级完成
            handler.removeCallbacks(timeoutTask);
        }
    }

    public void onDisconnected() {
        Log.d("3423rew22", "断开连接isSending:" + isSending);
        // stopSendLoop is set on every disconnect, which ends a running send loop even when
        // isSending is already false; the user-facing teardown below runs only during a send.
        AppApplication.stopSendLoop = true;
        if (isSending) {

            if (isActive) {
                ToastUtil.show(getContext().getResources().getString(R.string.send_faild));
            }
            isSending = false;
            AppApplication.flagE = false;
            if (AppApplication.resetDialOnFinish) {
                DialCenterBActivity.pendingDialId = -1;
                AppApplication.flagF = false;
                DialCenterBActivity.dialSendStep = 0;
            }
            Log.d("hger6", "21");
            DialCenterBActivity.dialTransferActive = false;
            if (dialAdapter != null) {
                dialAdapter.notifyItemChanged(selectedPosition);
                dialAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets the OTA connect and reconnect flags, then disconnects the BluetoothLe link.
     */
    public final void onDeviceReady(DeviceEntry entry) {
        AppApplication.isOtaConnecting = true;
        AppApplication.isOtaReconnect = true;
        BluetoothLe.getDefault().disconnect(0);
    }

    @SuppressLint("UseRequireInsteadOfGet")
    public void refreshList() {
        // Redraws the list from the UI thread; requireNonNull throws if the fragment has no
        // activity.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> notifyListChanged());
    }

    @SuppressLint("MissingPermission")
    public final void sendDialToDevice() {
        // Progress is reset and the transfer flags are set before the whole file is read into
        // memory.
        DialCenterBActivity.dialTransferActive = false;
        DialCenterBActivity.dialSendStep = 0;
        AppApplication.flagO = true;
        AppApplication.flagE = true;
        AppApplication.flagF = true;
        dialAdapter.notifyItemChanged(selectedPosition);
        isSending = true;
        sendCount = 0;
        final byte[] bytes = FileUtil.readBytes(dialFile);
        Log.d("hh4434fe", "bytes_size:" + bytes.length + "  QthreeUtils.isQ32Product():" + QthreeUtils.isQ32Product());
        AppApplication.flagD00 = true;

        if (QthreeUtils.isQ32Product()) {
            final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceInfo.mDeviceAddress);

            final DeviceEntry deviceEntry = new DeviceEntry(device, 13);
            if (device == null || deviceInfo == null) {
                Log.d("hh4434e", "device == null");
                return;
            }
            // Watchdog for the reply to findPhoneCmd.
            handler.postDelayed(timeoutTask, 10 * 1000);
            Log.d("hh4434e", "send：" + ByteDataConvertUtil.toHexStringSpaced(CmdHelper.findPhoneCmd()));
            BluetoothLe.getDefault().writeDataWithListener(CmdHelper.findPhoneCmd(), new OnLeWriteCharacteristicListener() {
                @Override
                public void onWriteFailure(WriteBleException e) {
                    // A failed write posts timeoutTask immediately so the standard teardown runs.
                    BluetoothLe.getDefault().release();
                    handler.removeCallbacks(timeoutTask);
                    handler.post(timeoutTask);
                    Log.d("hh4434e", "e:" + e);
                }

                @Override
                public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                    byte[] dataBytes = new byte[20];
                    BaseCmdUtil.copyBytes(characteristic.getValue(), dataBytes);
                    // Only a reply whose first byte is 0x8B moves on; any other reply leaves the
                    // 10 s watchdog to end the attempt.
                    int command = dataBytes[0] & 0xff;
                    if (command == 0x8B) {
                        handler.removeCallbacks(timeoutTask);
                        BluetoothLe.getDefault().release();
                        Log.d("hh4434e", "fu...............:" + ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()));
                        getActivity().runOnUiThread(new Runnable() {
                            private void prepareDevice(DeviceEntry entry) {
                                onDeviceReady(entry);
                            }

                            @Override
                            public void run() {
                                // initBluetooth builds a fresh connector and OtaManager, and
                                // onDeviceReady runs one second later to disconnect the
                                // BluetoothLe link.
                                initBluetooth();
                                FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  开始发送q32系列表盘...");
                                ThreadUtil.runDelayed(() -> {
                                    prepareDevice(deviceEntry);
                                }, 1000);
                            }
                        });
                    }
                }
            });
        } else {
            // Watchdog for the dial announcement, cancelled only by an accepted reply or by a
            // write failure.
            handler.postDelayed(timeoutTask, 10 * 1000);
            // setDialInf carries the dial's custom id and the file length in bytes.
            bluetoothLe.writeDataWithListener(CmdHelper.setDialInf(selectedDial.getCustomId(), bytes.length), new OnLeWriteCharacteristicListener() {
                @Override
                public void onWriteFailure(WriteBleException e) {
                    handler.removeCallbacks(timeoutTask);
                    if (sendExecutor != null) {
                        sendExecutor.shutdown();
                    }
                    Log.d("hh4434e", "CmdHelper.setDialInf失败_e:" + e);
                    isSending = false;
                    AppApplication.flagE = false;
                    AppApplication.flagO = false;
                    if (isActive) {
                        ToastUtil.show(getContext().getResources().getString(R.string.send_faild));
                        AppApplication.stopSendLoop = true;
                    }
                    if (AppApplication.resetDialOnFinish) {
                        DialCenterBActivity.pendingDialId = -1;
                        AppApplication.flagF = false;
                        DialCenterBActivity.dialSendStep = 0;
                    }
                    Log.d("hger6", "27");
                    DialCenterBActivity.dialTransferActive = false;
                    if (isActive) {
                        handler.postDelayed(retryTask, 1000);
                    }
                }

                @Override
                public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                    // Only a reply containing c4 02 00 02 00 8a starts the packet groups; other
                    // replies are ignored, and the watchdog fires after 10 s.
                    if (!TextUtils.isEmpty(characteristic.toString()) && ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()).contains("c4 02 00 02 00 8a")) {
                        Log.d("hh4434e", "CmdHelper.setDialInf成功：");
                        handler.removeCallbacks(timeoutTask);
                        // stopSendLoop and sendState are cleared before sendPackets so the first
                        // scheduled task enters the loop and keeps running it.
                        AppApplication.stopSendLoop = false;
                        sendState = 0;
                        sendPackets(bytes, 0);
                    }
                }
            });
        }
    }

    public int packageCount;
    /**
     * Index of the group being written; PackageSendCallback compares it with packageTotalCount - 1
     * to tell the last group apart.
     */
    public int packageIndex;
    public byte[] dialBytes;


    public int sendCount = 0;
    // 点击的表盘分组位置
    public int selectedPosition;
    public Handler uiHandler = new Handler();
    /**
     * Watchdog shared by the download, the packet send and the OTA path; if it runs, it clears
     * every sending flag, stops the send loop, releases BluetoothLe and requests an MTU of 20.
     */
    public Runnable timeoutTask = new Runnable() {
        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            Log.d("3423rew22", "requestFaild_blemanager");
            isSending = false;
            AppApplication.syncing = false;
            AppApplication.flagE = false;
            AppApplication.flagO = false;
            AppApplication.stopSendLoop = true;
            if (isActive) {
                ToastUtil.show(getContext().getResources().getString(R.string.send_faild));
            }
            BluetoothLe.getDefault().release();
            Log.d("hger6", "28");
            // Further queued copies are removed because sendPackets, sendDialToDevice and state 1
            // post it without removing earlier posts.
            handler.removeCallbacks(timeoutTask);
            AppApplication.bluetoothGatt.requestMtu(20);
            if (AppApplication.resetDialOnFinish) {
                DialCenterBActivity.pendingDialId = -1;
                AppApplication.flagF = false;
                DialCenterBActivity.dialSendStep = 0;
            }
            dialAdapter.notifyItemChanged(selectedPosition);
            dialAdapter.notifyDataSetChanged();
        }
    };

    private void notifyListChanged() {
        if (dialAdapter != null) {
            dialAdapter.notifyDataSetChanged();
        }
    }

    public Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            if (isActive) {
                QthreeUtils.isQ32Product();
                handler.removeCallbacks(retryTask);
            }
        }
    };

    public final void queryDialInfo() {
        Log.d("ggrr6", "to_CmdHelper.getDialInfo():" + ByteDataConvertUtil.toHexStringSpaced(CmdHelper.getDialInfo()));
        // The reply may arrive as several 20-byte parts on this listener; they are collected in
        // responseData until the count taken from the first part is reached.
        bluetoothLe.writeDataWithListener(CmdHelper.getDialInfo(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteFailure(WriteBleException e) {

            }

            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {

                byte[] dataBytes = new byte[20];
                BaseCmdUtil.copyBytes(characteristic.getValue(), dataBytes);
                int command = dataBytes[0] & 0xff;
                Log.d("ggrr6", "to:" + ByteDataConvertUtil.toHexStringSpaced(dataBytes));

                // A first byte of 0xc4 starts a new response; the little-endian length in bytes 1
                // to 2 plus 4 gives the total size, e.g. 30 + 4 = 34 bytes needs 2 parts of 20.
                if (command == 0xc4) {
                    responseData.clear();
                    // 总数据占用包数
                    int packageCount;
                    // 数据长度
                    int dataLength = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(dataBytes, 1, 3)) + 4;
                    if (dataLength % 20 == 0) {
                        packageCount = dataLength / 20;
                    } else {
                        packageCount = (dataLength / 20 + 1);
                    }
                    responsePacketCount = packageCount;
                }
                // The starting part is stored too, so a complete response holds exactly
                // responsePacketCount parts.
                responseData.add(dataBytes);
                // Parsing runs once, when the count matches; later parts are appended without
                // parsing until a new 0xc4 part clears the list.
                if (responseData.size() == responsePacketCount) {
                    parseDialMap();
                }
            }
        });
    }

    public final void closeConnection() {
        if (downloadConnection != null) {
            downloadConnection.disconnect();
        }
    }

    @SuppressLint("MissingPermission")
    public final void downloadFile(final String url) {
        AppApplication.bluetoothGatt.requestMtu(20);
        Log.d("hger8", "downloadUpdateFile2");
        DialCenterBActivity.dialTransferActive = true;
        AppApplication.flagE = true;
        AppApplication.flagF = true;

        // The folder is wiped and recreated, so dial files from earlier downloads do not
        // accumulate.
        File dir = new File(dirPath);
        if (dir.exists()) {
            FileUtil.deleteDir(dir);
        }
        FileUtil.createDir(dirPath);
        // A millisecond timestamp gives each download its own name; the same path is later deleted
        // after a send and used as the OtaManager file path.
        fileName = System.currentTimeMillis() + ".bin";
        dialFile = new File(dirPath + fileName);
        Log.d("3423rew22", "fileUrl:" + dirPath + fileName);
        Log.d("3423rew22", "fileUrl:" + dirPath + fileName);

        if (dialFile.exists()) {
            FileUtil.deleteFile(dialFile);
        }
        // The HTTP read runs on its own thread, and its results reach the UI only through handler
        // messages.
        new Thread() {
            @Override
            public void run() {
                try {
                    downloadToFile(url, dialFile);
                } catch (Exception e) {
                    Log.d("hh4434e", "downloadUpdateFile_e:" + e);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 响应数据
    public List<byte[]> responseData = new ArrayList<>();


    // 响应数据包数
    public int responsePacketCount;

    /**
     * Returns the number of bytes written; failures are reported through message 0 instead of
     * being thrown, except errors from the closing steps in finally.
     */
    public final long downloadToFile(String strNetUrl, File file) throws IOException {
        Log.d("hh4434e", "开始下载");
        int totalLength = 0;
        try {
            try {
                handler.removeCallbacks(scanTask);
                // A 10 s stall watchdog, re-posted after every read, so the download fails only
                // after 10 s pass without data.
                handler.postDelayed(scanTask, 10000);
                URL url = new URL(strNetUrl);
                downloadConnection = (HttpURLConnection) url.openConnection();
                downloadConnection.setConnectTimeout(10000);
                downloadConnection.setReadTimeout(20000);
                // Returns -1 if the server sends no length. Progress is then skipped and the
                // completion message is posted once the stream ends.
                int count = downloadConnection.getContentLength();

                int code = downloadConnection.getResponseCode();
                // A 404 is reported as message 0 and then thrown into the catch below; other
                // status codes go on to read the body.
                if (code == 404) {
                    handler.sendEmptyMessage(0);
                    throw new Exception("fail!");
                }
                downloadStream = downloadConnection.getInputStream();
                downloadOutput = new FileOutputStream(file, false);
                byte[] buffer = new byte[1024 * 2];
                int readCount = 0;
                int writeCount = 0;
                while ((readCount = downloadStream.read(buffer)) > 0) {
                    downloadOutput.write(buffer, 0, readCount);
                    totalLength += readCount;
                    handler.removeCallbacks(scanTask);
                    handler.postDelayed(scanTask, 10000);
                    // Progress messages are throttled: the first read always reports, then a read
                    // reports only while the percentage minus one exceeds the count already sent;
                    // e.g. with count 10000, after 4096 bytes 40 - 1 = 39 > 1, so a second message
                    // is sent.
                    if (count > 0 && (writeCount == 0 || totalLength * 100 / count - 1 > writeCount)) {
                        writeCount++;
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 = totalLength;
                        msg.arg2 = count;
                        handler.sendMessage(msg);
                    }
                }
                if (count <= 0 && totalLength > 0) {
                    handler.obtainMessage(1, totalLength, totalLength).sendToTarget();
                }
            } catch (Exception e) {
                LogUtil.print(e.toString());
                handler.sendEmptyMessage(0);
                Log.d("hh4434e", "下载文件异常_e:" + e);
            }

        } finally {
            // The connection and streams are closed here whatever the outcome, and a close failure
            // propagates to the caller.
            if (downloadConnection != null) {
                // 关闭请求连接
                downloadConnection.disconnect();
            }
            if (downloadStream != null) {
                // 关闭输入流
                downloadStream.close();
            }
            if (downloadOutput != null) {
                // 关闭输出流
                downloadOutput.close();
            }
        }
        return totalLength;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }


    @Override
    public void initData() {
        super.initData();
        // Downloads go to a folder inside the app's private files directory.
        dirPath = getActivity().getFilesDir().getAbsolutePath() + "/SDKDemo/DialCenter/";

        deviceInfo = SPHelper.getBleDevice(0x55);
        bluetoothLe = BluetoothLe.getDefault();

        ((SimpleItemAnimator) Objects.requireNonNull(mRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        layoutData.setDelegate(this);
        RefreshHeaderView refreshHeaderView = new RefreshHeaderView(getActivity(), false);
        refreshHeaderView.setPullDownText(getResources().getString(R.string.pull_to_refresh_pull_label));
        refreshHeaderView.setReleaseText(getResources().getString(R.string.pull_to_refresh_release_label));
        refreshHeaderView.setBackgroundColor(0);
        layoutData.setRefreshViewHolder(refreshHeaderView);

        showLoading();

        // The transfer flags start cleared each time the view is set up.
        AppApplication.flagE = false;
        AppApplication.flagO = false;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // isActive gates every toast and retry scheduled by the send callbacks; it follows
        // visibility, not the lifecycle.
        isActive = true;
        presenter.loadRecommendDial(deviceInfo.mDeviceProduct);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        isActive = false;
    }


    /**
     * Called by the OtaManager that initBluetooth registers; all handling is moved to the UI
     * thread.
     */
    @Override
    public void onStateChanged(int state) {
        Log.d("ggrrf4", "state:" + state);
        // state:例
        // 2、蓝牙设备正在准备中
        // 3、蓝牙设备已经准备好 可以更新
        // 4、设备正在发送表盘中
        // 5、发送表盘完成成功
        // 0、升级超时或者其他错误等
        getActivity().runOnUiThread(new Runnable() {
            @SuppressLint("MissingPermission")
            @Override
            public void run() {
                switch (state) {
                    case 1:
                        Log.d("3423rew22", "蓝牙设备已连接");
                        // State 1 arms a 5 s watchdog without clearing earlier posts.
                        handler.postDelayed(timeoutTask, 5000);
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列表盘...蓝牙设备已连接");
                        break;
                    case 2:
                        handler.removeCallbacks(timeoutTask);
                        handler.postDelayed(timeoutTask, 5000);
                        AppApplication.flagD00 = true;
                        AppApplication.flagE = false;
                        Log.d("3423rew22", "蓝牙设备正在准备中");
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列表盘...蓝牙设备正在准备中");
                        break;

                    case 3:
                        Log.d("3423rew22", "蓝牙设备已经准备好 可以更新");
                        handler.removeCallbacks(timeoutTask);
                        handler.postDelayed(timeoutTask, 5000);
                        // Once the device is ready, the upgrade starts with argument 5 under a
                        // fresh 5 s watchdog.
                        protocol.upgrade(5);
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列表盘...蓝牙设备已经准备好 可以更新");
                        break;
                    case 0:
                        Log.d("3423rew22", "升级超时或者其他错误等");
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列表盘...发送表盘超时或者其他错误等");
                        // State 0 runs the full failure teardown directly instead of waiting for
                        // the watchdog.
                        handler.removeCallbacks(timeoutTask);
                        AppApplication.flagE = false;
                        AppApplication.bluetoothGatt.requestMtu(20);
                        BluetoothLe.getDefault().release();
                        AppApplication.syncing = false;
                        isSending = false;
                        AppApplication.flagO = false;
                        if (isActive) {
                            ToastUtil.show(getActivity().getResources().getString(R.string.send_faild));
                            AppApplication.stopSendLoop = true;
                        }
                        DialCenterBActivity.dialTransferActive = false;
                        if (AppApplication.resetDialOnFinish) {
                            AppApplication.flagF = false;
                            DialCenterBActivity.pendingDialId = -1;
                            DialCenterBActivity.dialSendStep = 0;
                        }
                        Log.d("hger6", "22");
                        dialAdapter.notifyItemChanged(selectedPosition);
                        dialAdapter.notifyDataSetChanged();
                        if (isActive) {
                        }
                        break;
                    case 4:
                        Log.d("3423rew22", "设备正在升级中");
                        // While the device reports transfer, the 5 s watchdog is removed;
                        // onProgress re-arms a 10 s one on each progress callback.
                        handler.removeCallbacks(timeoutTask);
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列表盘...设备正在发送表盘中");

                        break;
                    case 5:
                        Log.d("3423rew22", "发送表盘完成成功");
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列表盘...发送表盘完成成功");
                        // Completion work runs 1.5 s later through a new handler and only if
                        // bluzConnector still exists; the success toast and the stored dial record
                        // depend on that check.
                        Handler handler2 = new Handler() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void handleMessage(Message msg) {
                                handler.removeCallbacks(timeoutTask);
                                if (bluzConnector != null) {
                                    bluzConnector.disconnect(null);
                                    AppApplication.bluetoothGatt.requestMtu(20);
                                    isSending = false;
                                    AppApplication.flagE = false;
                                    AppApplication.flagO = false;
                                    DialCenterBActivity.dialTransferActive = false;
                                    AppApplication.syncing = false;
                                    dialDetailDao.deleteAll();
                                    dialDetailDao.save(selectedDial);
                                    if (AppApplication.resetDialOnFinish) {
                                        DialCenterBActivity.pendingDialId = -1;
                                        AppApplication.flagF = false;
                                        DialCenterBActivity.dialSendStep = 0;
                                    }
                                    Log.d("hger6", "23");
                                    if (QthreeUtils.isQ32Product()) {
                                        DialCenterBActivity.receivedDialId = selectedDial.getCustomId();
                                    }
                                    dialAdapter.notifyDataSetChanged();
                                    BluetoothLe.getDefault().release();
                                    ToastUtil.show(getResources().getString(R.string.send_success));
                                    // Event code 1013 is the same code parseDialMap posts after
                                    // reading the device's dial table.
                                    EventBusHelper.postCodeMessage(1013);
                                    Log.d("gfe43", "发送表盘完成成功");

                                }
                            }
                        };
                        handler2.sendEmptyMessageDelayed(0, 1500);
                        // These flags are cleared right away, before the delayed completion work
                        // runs.
                        AppApplication.flagE00 = false;
                        AppApplication.flagD00 = false;
                        AppApplication.flagE = false;
                        break;
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, int childPosition) {
        // Taps are refused while disconnected, while a sync runs or while another dial is sending;
        // the sync case also cancels the watchdog, retry and stall tasks.
        if (!DiscoverServiceUtils.isEnabled()) {
            ToastUtil.show(getContext().getResources().getString(R.string.disConnected));
            return;
        }
        if (AppApplication.syncing) {
            showToast(getContext().getResources().getString(R.string.server_sync_data));
            handler.removeCallbacks(timeoutTask);
            handler.removeCallbacks(retryTask);
            handler.removeCallbacks(scanTask);
            return;
        } else if (isSending) {
            showToast(getResources().getString(R.string.send_ing));
            return;
        }
        AppApplication.sendingDialId = -1;
        selectedPosition = position;
        AppApplication.selectedGroupPosition = position;
        AppApplication.selectedChildPosition = childPosition;
        // The tapped dial is looked up in dialClasses by group position and child position.
        selectedDial = dialClasses.get(position).getDialAs().get(childPosition);
        Log.d("hger6", "currentDialId:" + selectedDial.getCustomId() + "   childPosition:" + childPosition);
        // isSending is set before the download starts, so repeated taps and pull-to-refresh are
        // refused from here on.
        isSending = true;
        DialCenterBActivity.pendingDialId = selectedDial.getCustomId();
        AppApplication.sendingDialId = selectedDial.getCustomId();
        dialAdapter.itemAdapter.notifyItemChanged(childPosition);
        dialAdapter.itemAdapter.notifyDataSetChanged();
        dialAdapter.notifyItemChanged(selectedPosition);//通知更新,传入的值是要更新的item的位置
        String stringOr = SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", "");
        // downloadDial goes through the presenter only when a user token is stored; the file
        // download below does not depend on it.
        if (!TextUtils.isEmpty(stringOr)) {
            presenter.downloadDial(DialCenterBActivity.selectedDialId, selectedDial.getId(), dialClasses.get(position).getId());
        }
        if (dialClasses.get(position).getId() == 0x07) {
            // For category id 0x07 no file is downloaded; a start command with the dial id and
            // dialWidth * dialHeight * 2 (e.g. 240 * 280 * 2 = 134400) is written, and its reply
            // alone decides success.
            bluetoothLe.writeDataWithListener(CmdHelper.buildDialStartCmd(selectedDial.getCustomId(), 0, DialCenterBActivity.pendingDialCount * DialCenterBActivity.pendingDialState * 2), new OnLeWriteCharacteristicListener() {
                private void onSendFailed() {
                    isSending = false;
                    AppApplication.flagE = false;
                    if (isActive) {
                        ToastUtil.show(getContext().getResources().getString(R.string.send_faild));
                        AppApplication.stopSendLoop = true;
                    }
                    BluetoothLe.getDefault().release();
                    if (AppApplication.resetDialOnFinish) {
                        AppApplication.flagF = false;
                        DialCenterBActivity.pendingDialId = -1;
                        DialCenterBActivity.dialSendStep = 0;
                    }
                    Log.d("hger6", "25");
                    DialCenterBActivity.dialTransferActive = false;
                }

                private void onSendSuccess() {
                    if (isActive) {
                        ToastUtil.show(getContext().getResources().getString(R.string.send_success));
                    }
                    isSending = false;
                    AppApplication.flagE = false;
                    AppApplication.flagO = false;
                    DialCenterBActivity.dialTransferActive = false;
                    if (AppApplication.resetDialOnFinish) {
                        DialCenterBActivity.pendingDialId = -1;
                        AppApplication.flagF = false;
                        DialCenterBActivity.dialSendStep = 0;
                    }
                    Log.d("hger6", "24");
                    DialCenterBActivity.receivedDialId = selectedDial.getCustomId();
                    dialAdapter.notifyDataSetChanged();
                }

                @Override
                public void onWriteFailure(WriteBleException e) {
                    // Both outcomes are moved to the UI thread through ThreadUtil before toasts
                    // and flags are touched.
                    ThreadUtil.runOnUiThread(() -> {
                        onSendFailed();
                    });
                }

                @Override
                public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                    ThreadUtil.runOnUiThread(() -> {
                        onSendSuccess();
                    });
                }
            });
            Log.d("hger8", "下载文件--------------");
        } else {
            // Only the packet path needs an executor, and a new single-thread one is created for
            // each send, so an executor shut down by an earlier send is not reused.
            if (!QthreeUtils.isQ32Product()) {
                if (sendExecutor == null) {
                    sendExecutor = new ScheduledThreadPoolExecutor(1);
                } else {
                    sendExecutor = null;
                    sendExecutor = new ScheduledThreadPoolExecutor(1);
                }
            }
            BluetoothLe.getDefault().release();
            downloadFile(selectedDial.getFileUrl());
            Log.d("hger8", "下载文件");
        }
    }

    @Override
    public void onError(int errCode, String errmsg) {
        Log.d("ftrdr4", "errCode:" + errCode + "  errmsg:" + errmsg);
        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列表盘错误:errCode:" + errCode + "  errmsg:" + errmsg);
    }

    /**
     * Handles the presenter's result: ends the pull-to-refresh, rebuilds dialClasses and stores
     * the dial size for later commands.
     */
    @Override
    public void showDialCenter(DialCenterB data) {
        layoutData.endRefreshing(12);
        dialClasses.clear();
        if (data.getDialALables() == null) {
            notifyListChanged();
            return;
        }
        // The size string is width*height, e.g. "240*280" gives dialWidth 240 and dialHeight 280,
        // which are also copied to DialCenterBActivity.
        String s = data.getDialSizeString();
        String[] split = s.split("\\*");

        dialWidth = Integer.parseInt(split[0]);
        dialHeight = Integer.parseInt(split[1]);
        DialCenterBActivity.selectedDialId = data.getAdapterId();
        DialCenterBActivity.pendingDialCount = dialWidth;
        DialCenterBActivity.pendingDialState = dialHeight;
        DialCenterBActivity.lastDialName = data.getShape();
        for (DialCenterClass d : data.getDialALables()) {
            if (d.getId() != 10 && d.getId() != 7) {// 过滤 id 为 10 和 7 的分类
                // Categories without dials are left out as well.
                if (d.getDialAs() != null && d.getDialAs().size() > 0) {
                    dialClasses.add(d);
                }
            }

        }
        if (dialClasses.size() > 0) {
            // The adapter is created once with the current width and height; later loads only
            // notify it.
            if (dialAdapter == null) {
                dialAdapter = new RecommedAdapter(getActivity(), dialClasses, dialWidth, dialHeight);
                dialAdapter.setOnItemChildClickListener(this);
                dialAdapter.setOnDialItemClickListener(this);
                Log.d("ttrd4", "RecyclerView.setAdapter");
                mRecyclerView.setAdapter(dialAdapter);
            } else {
                dialAdapter.notifyDataSetChanged();
            }
        } else {
            notifyListChanged();
        }

    }

    @Override
    public void showDialCenterEmpty() {
        layoutData.endRefreshing(13);
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // Opens the category's detail page with labelId, refused during a sync or a send in the
        // same way as item taps.
        if (view.getId() == R.id.tvMore) {
            if (AppApplication.syncing) {
                showToast(getResources().getString(R.string.server_sync_data));
            } else if (isSending) {
                showToast(getResources().getString(R.string.send_ing));
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("labelId", dialClasses.get(position).getId());
                IntentUtil.startActivity(getActivity(), RecommendDetailActivity.class, bundle);
            }
        }
    }

    @Override
    public void onRemoteStatus(RemoteStatus status) {
        Log.d("ftrdr4", "status:" + new Gson().toJson(status));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }


    /**
     * Pull to refresh. Refreshing is refused while sending, and the layout is ended with endRefreshing(14).
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout, int pageNum) {
        if (!isSending) {
            if (isActive) {
                queryDialInfo();
                presenter.loadRecommendDial(deviceInfo.mDeviceProduct);
            }
        } else {
            showToast(getResources().getString(R.string.send_ing));
            layoutData.endRefreshing(14);
        }

    }

    @Override
    public void onPermissionDenied(int requestCode) {
        SharePreferenceUtils.putBoolean(getContext(), "refuse", Boolean.TRUE);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        SharePreferenceUtils.putBoolean(getContext(), "refuse", Boolean.FALSE);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onDestroy() {

        super.onDestroy();
        isSending = false;
        AppApplication.isDataSyncing = false;
        AppApplication.flagE = false;
        AppApplication.flagF = false;
        AppApplication.syncing = false;
        AppApplication.flagO = false;
        // shutdown stops new tasks from being accepted; the stopSendLoop flag set at the end is
        // what ends a loop that is already running.
        if (sendExecutor != null) {
            sendExecutor.shutdown();
        }
        if (handler != null) {
            handler.removeCallbacks(scanTask);
            handler.removeCallbacks(timeoutTask);
            handler.removeCallbacks(retryTask);
        }
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }
        AppApplication.sendingDialId = -1;
        // The MTU request of 20 is repeated here only in the isQ32Product case.
        if (QthreeUtils.isQ32Product()) {
            AppApplication.bluetoothGatt.requestMtu(20);
        }
        AppApplication.stopSendLoop = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    /**
     * Message type 106 carries OTA progress. As in onOtaProgress, getTotal() is checked for
     * zero here.
     */
    @Override
    public void onMessage(BaseMessage message) {
        super.onMessage(message);
        if (message.getType() == 106) {
            UpdateOtaProgressBean progressBean = (UpdateOtaProgressBean) message.getData();
            Log.d("ggrrf4", "收到数据_recommend:" + new Gson().toJson(progressBean));

            if (progressBean.getTotal() != 0) {
                DialCenterBActivity.dialSendStep = progressBean.getProgress() * 100 / progressBean.getTotal();
            }
            Log.d(tag2, "handleMessage: " + DialCenterBActivity.dialSendStep);
            dialAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataReceived(int index, int count, byte[] data) {

    }

    public int packageRetryIndex = 0;

    @Override
    public void onWriteBytes(int dataWriteResult) {

    }

    public void initBluetooth() {
        // Any earlier connector and OtaManager are released first, so only one pair is alive.
        if (null != bluzConnector) {
            bluzConnector.release();
        }
        if (null != protocol) {
            protocol.cancel();
            protocol.release();
        }

        // The service, read and write UUIDs come from preferences, with fixed defaults, and are
        // passed to the factory before the device is created.
        String serviceU = (String) Utils.getPreference(getActivity(), "BLE_UUID_SERVICE", "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
        String readU = (String) Utils.getPreference(getActivity(), "BLE_UUID_READ", "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");
        String writeU = (String) Utils.getPreference(getActivity(), "BLE_UUID_WRITE", "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");

        HashMap<String, UUID> UUIDHashMap = new HashMap<>();
        UUIDHashMap.put("keyServiceUUID", UUID.fromString(serviceU));
        UUIDHashMap.put("keyReadCharacteristicUUID", UUID.fromString(readU));
        UUIDHashMap.put("keyWriteCharacteristicUUID", UUID.fromString(writeU));
        BluzDeviceFactory.configure(UUIDHashMap, false);
        bluzConnector = null;
        if (null == bluzConnector) {
            bluzConnector = BluzDeviceFactory.createDevice(getContext(), "BLE");
        }
        Log.d("ggrr9", "mBluzConnector.getIO():" + bluzConnector.getDataStream());
        // The OtaManager works over the connector's data stream and reports to this fragment; the
        // connection listener is set last.
        protocol = new OtaManager(getContext(), bluzConnector.getDataStream());
        protocol.setListener(this);

        bluzConnector.setConnectionListener(connectCallback);


    }

    public final void parseDialMap() {
        // The collected 20-byte parts are joined into one buffer, e.g. 2 parts give 40 bytes,
        // before entries are read.
        byte[] bytes = new byte[responseData.size() * 20];

        // The map is cleared first, so it reflects only the latest response.
        DialCenterBActivity.dialEntryMap.clear();
        for (int i = 0; i < responseData.size(); i++) {
            byte[] value = responseData.get(i);
            System.arraycopy(value, 0, bytes, i * 20, value.length);
        }

        // 长度
        int length = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(bytes, 1, 3));
        // Entries run from offset 7 up to length+2, for example length 11 gives entries at offsets
        // 7, 10 and 13.
        for (int j = 7; j <= length + 2; j += 3) {
            // Each 3-byte entry maps a little-endian 2-byte key to the unsigned third byte.
            DialCenterBActivity.dialEntryMap.put(ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(bytes, j, j + 2)), bytes[j + 2] & 0xff);
        }
        handler.postDelayed(retryTask, 1000);
        EventBusHelper.postCodeMessage(1013);
    }

}
