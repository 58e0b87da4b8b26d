/*
 * Lists the recommended dials for one label and sends a tapped dial to the connected watch. A tap
 * downloads the dial file over HTTP on a worker thread, which reports progress and failure to the
 * main-thread handler as messages 1 and 0; a finished download calls sendDialToDevice. Q32
 * products then transfer through OtaManager, whose onStateChanged and onProgress callbacks drive
 * the send. Other devices announce the dial with setDialInf and stream 512-byte chunks through
 * PacketSendTask and its listeners. scanTimeoutTask and sendTimeoutTask act as watchdogs, and the
 * flags in AppApplication and DialCenterBActivity are cleared when a send ends.
 */
package com.valvavia.android.ui.device.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.greendao.gen.DialDetailBDao;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.DeviceEntry;
import com.valvavia.android.model.bean.DialDetailB;
import com.valvavia.android.model.bean.UpdateOtaProgressBean;
import com.valvavia.android.persenter.device.DialRecommendDetailPresenter;
import com.valvavia.android.twootablue.ibluz.factory.BluzDeviceFactory;
import com.valvavia.android.twootablue.ibluz.util.Utils;
import com.valvavia.android.twootablue.ota.RemoteStatus;
import com.valvavia.android.ui.device.adapter.RecommendItemAdapter;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.DiscoverServiceUtils;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.FileUtilsTest;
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
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.health.kit.bluetooth.device.connection.BluetoothConnection;
import sdk.bluetooth.core.device.ota.OtaManager;
import app.base.ui.contract.dial.DialDetailView;

@SuppressLint("SetTextI18n")
public class RecommendDetailActivity extends BaseMvpActivity<DialRecommendDetailPresenter> implements DialDetailView, BaseAdapter.OnItemClickListener, OtaManager.OtaListener {
    /**
     * Local store of dial records; after a successful send it is emptied and then given the sent
     * dial.
     */
    public final DialDetailBDao dialDao = AppApplication.getInstance().getDaoSession().getDialDetailBDao();
    public String[] BLERECORDER_PERMISSION = new String[]{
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
     * Single-thread executor that runs PacketSendTask for non-Q32 devices.
     */
    public ScheduledThreadPoolExecutor executor;
    /**
     * 0 lets the next PacketSendTask enter its polling loop; the loop sets it to 1.
     */
    public int sendState;
    /**
     * Number of 20-byte reply packets that notifyDial expects.
     */
    public int dataLength;
    public BluetoothLe bluetoothLe;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public boolean initialLoad;
    public RecommendItemAdapter adapter;
    public int selectedPosition;
    public DialDetailB selectedDial;
    /**
     * initViews replaces this with a path under the app's private files directory.
     */
    public String dialDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/SDKDemo/DialCenter/";
    public String fileName;
    public File downloadFile;
    public String sessionId;
    /**
     * OtaManager for the Q32 transfer, built by initBleDevice.
     */
    public OtaManager sender;
    public BluetoothConnection bleDevice;
    public BluetoothConnection.ConnectionListener bleListener = new BluetoothConnection.ConnectionListener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnected(BluetoothDevice device) {
            Log.d("3423rew22", "连接成功");
        }

        @Override
        public void onConnectFailed(BluetoothDevice device, int reason) {
            // Dropping the OtaManager here means initBleDevice must build a new one before the
            // next Q32 transfer.
            if (sender != null) {
                sender = null;
            }
        }
    };
    public int dialLabelId;
    public List<DialDetailB> dialList = new ArrayList<>();
    /**
     * True from a tap until the send ends; while it is set, further taps are refused with
     * send_ing.
     */
    public boolean sending = false;
    public boolean resumed;
    public String[] BLERECORDER_PERMISSION5 = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public String[] BLERECORDER_PERMISSION13 = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    if (executor != null) {
                        executor.shutdown();
                    }
                    handler.removeCallbacks(scanTimeoutTask);
                    disconnectHttp();
                    FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  ...发送表盘文件下载失败");

                    LogUtil.logInfo("升级文件下载失败");
                    DialCenterBActivity.dialTransferActive = false;
                    AppApplication.flagE = false;
                    sending = false;
                    // Failure toasts show only while the window is visible, a pattern repeated in every
                    // failure path. A download fails before any send loop runs, so stopDialSendLoop is
                    // set here only while visible too.
                    if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                        AppApplication.stopDialSendLoop = true;
                        ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
                    }
                    if (AppApplication.recommendDetailOpen) {
                        DialCenterBActivity.pendingDialId = -1;
                        DialCenterBActivity.dialSendStep = 0;
                        AppApplication.flagF = false;
                    }
                    Log.d("hger5", "16");
                    adapter.notifyItemChanged(selectedPosition);
                }
                break;
                case 1: {
                    int progress = msg.arg1;
                    int total = msg.arg2;
                    // progress reaching total marks a finished download; when the length is
                    // unknown the download sends equal values.
                    if (progress >= total) {
                        if (handler != null) {
                            handler.removeCallbacks(scanTimeoutTask);
                        }
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  ...发送表盘文件下载完全");
                        // 文件下载完成，释放设备，开始执行升级流程
                        BluetoothLe.getDefault().release();
                        try {
                            // Short pause after releasing BluetoothLe, before the send writes to
                            // the device again.
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The send starts only while DiscoverServiceUtils reports the service
                        // enabled.
                        if (DiscoverServiceUtils.isEnabled()) {
                            sendDialToDevice();
                        }
                    } else {
                        // Download percentage, e.g. 5120 of 20480 bytes gives 25. total is at
                        // least 1 here because progress is below it.
                        DialCenterBActivity.dialSendStep = (progress * 100) / total;
                        Log.d("hger3", "4");
                        adapter.notifyItemChanged(selectedPosition);

                    }
                }
                break;
            }
        }
    };

    /**
     * Watchdog posted when a download starts and on every read; if it fires before completion it
     * reports the same failure as message 0.
     */
    public Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.logInfo("bluetooth le scanning...");
            handler.sendEmptyMessage(0);
            handler.removeCallbacks(scanTimeoutTask);
        }
    };

    /**
     * Send watchdog. sendPackets, beginDialTransfer and sendDialToDevice arm it for 10 seconds,
     * and the Q32 state callbacks arm it for 5. When it fires it ends the send as a failure, stops
     * the polling loop and releases BluetoothLe.
     */
    public Runnable sendTimeoutTask = new Runnable() {
        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            Log.d("hger3", "requestFaild_blemanager");
            AppApplication.flagO = false;
            DialCenterBActivity.dialTransferActive = false;
            sending = false;
            AppApplication.stopDialSendLoop = true;
            if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                AppApplication.flagE = false;
                ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
            }
            BluetoothLe.getDefault().release();
            Log.d("hger5", "6");
            handler.removeCallbacks(sendTimeoutTask);
            if (AppApplication.recommendDetailOpen) {
                DialCenterBActivity.pendingDialId = -1;
                DialCenterBActivity.dialSendStep = 0;
            }
            adapter.notifyItemChanged(selectedPosition);
        }
    };

    /**
     * Posted one second after a send ends or after dial info is parsed. While the window is
     * visible it calls QthreeUtils.isQ32Product and removes any queued copy of itself.
     */
    public Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                QthreeUtils.isQ32Product();
                handler.removeCallbacks(connectTimeoutTask);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Dial files are downloaded under the app's private files directory rather than the public
        // Documents path set in the field initializer.
        dialDir = getFilesDir().getAbsolutePath() + "/SDKDemo/DialCenter/";
        initialLoad = true;
        AppApplication.flagG0 = true;
        AppApplication.flagC0 = false;
        AppApplication.flagI0 = false;
        // recommendDetailOpen stays true while this screen is alive, and the failure paths use it to decide
        // whether to reset the pending dial and its progress in DialCenterBActivity.
        AppApplication.recommendDetailOpen = true;
        AppApplication.flagK0 = false;
        AppApplication.flagL0 = false;
        bluetoothLe = BluetoothLe.getDefault();
        AppApplication.flagE = false;
        sending = false;
        Log.d("rtft9", "详情");
        DialCenterBActivity.pendingDialId = -1;
        DialCenterBActivity.dialSendStep = 0;

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        dialLabelId = this.getIntent().getExtras().getInt("labelId");

        // The title comes from the string resource dial_type_<labelId>; an unknown label yields id
        // 0, and getString then throws Resources.NotFoundException.
        int labelStringId = getResources().getIdentifier("dial_type_" + dialLabelId, "string", this.getPackageName());
        titleText.setText(getResources().getString(labelStringId));
        backgroundView.setVisibility(View.GONE);
        // The wait dialog stays up until showDialDetailList dismisses it.
        DialogHelperNew.showWaitDialog(this, true, 12);
        presenter.loadRecommendDetail(DialCenterBActivity.selectedDialId, dialLabelId);
        BluetoothLe.getDefault().release();
        AppApplication.flagF = false;
    }

    public int retryCount;
    public List<byte[]> packets;
    public byte[] dialData;

    /**
     * Starts or resumes sending at a chunk offset: arms the 10-second watchdog, stores the data,
     * records the chunk in packetIndex, rebuilds packets for that chunk with
     * CmdHelper.buildPackets and schedules one PacketSendTask per packet. A task that finds
     * sendState at 1 returns without writing.
     */
    public final void sendPackets(byte[] data, int offset) {
        retryCount = 0;
        handler.postDelayed(sendTimeoutTask, 10000);
        // 512-byte chunks, rounded up: 1024 bytes gives 2 chunks and 1025 gives 3.
        int chunkCount = data.length % 512 == 0 ? data.length / 512 : data.length / 512 + 1;//计算包个数 一个包512byte
        dialData = data;
        packetIndex = offset;
        packets = null;
        packets = CmdHelper.buildPackets(data, offset);
        // dialPacketWriting is the single-write lock polled by PacketSendTask; it is cleared only on a fresh
        // start, not when a later chunk resumes.
        if (offset == 0) {
            AppApplication.dialPacketWriting = false;
        }
        Log.d("rtft9", "开始发送表盘");
        for (int i = 0; i < packets.size(); i++) {
            // Each task gets its own holder; LastPacketListener rewinds the holder of the task
            // whose loop is running.
            final int[] indexHolder = {i}; // 使用数组包装索引
            // With a delay of 0, the tasks queue on the single executor thread in order.
            executor.schedule(new PacketSendTask(this, indexHolder, chunkCount, offset), 0, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onProgress(int progress, int total) {
        Log.d("ggrr4", "progress:" + progress + "  total:" + total);
        if (progress < total) {
            handler.removeCallbacks(sendTimeoutTask);
            handler.postDelayed(sendTimeoutTask, 10000);
        } else {
            handler.removeCallbacks(sendTimeoutTask);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列发送表盘进度_errcode:" + errCode + "  errmsg:" + errMsg);
    }

    @Override
    public void onWriteBytes(int event) {
    }

    /**
     * OtaManager status, handled on the UI thread. 0 is a failure; 1 to 3 keep a 5-second watchdog
     * armed and 3 also starts the upgrade; 4 cancels the watchdog; 5 completes the send 1.5
     * seconds later.
     */
    @Override
    public void onStateChanged(int status) {
        runOnUiThread(new Runnable() {
            @SuppressLint("MissingPermission")
            @Override
            public void run() {
                switch (status) {
                    case 0:
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列发送表盘超时或者其他错误等");
                        resetState();
                        break;
                    case 1:
                        handler.postDelayed(sendTimeoutTask, 5000);
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列发送表盘蓝牙设备已连接");
                        break;
                    case 2:
                        handler.removeCallbacks(sendTimeoutTask);
                        handler.postDelayed(sendTimeoutTask, 5000);
                        AppApplication.flagD00 = true;
                        AppApplication.flagE = false;
                        Log.d("3423rew22", "蓝牙设备正在准备中");
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列发送表盘蓝牙设备正在准备中");
                        break;
                    case 3:
                        handler.removeCallbacks(sendTimeoutTask);
                        handler.postDelayed(sendTimeoutTask, 5000);

                        // sender must already exist, built by initBleDevice before the Q32
                        // transfer began.
                        sender.upgrade(3);
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列发送表盘蓝牙设备已经准备好 可以更新");
                        break;
                    case 4:
                        handler.removeCallbacks(sendTimeoutTask);
                        break;
                    case 5:
                        // This local Handler shadows the activity's handler field, so the delayed
                        // message below goes to it and runs this completion code.
                        Handler handler = new Handler() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void handleMessage(Message msg) {
                                FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列发送表盘发送完成");
                                // Completion runs only while bleDevice is set. It disconnects,
                                // restores MTU 20 and replaces the stored dial records with
                                // selectedDial.
                                if (bleDevice != null) {
                                    bleDevice.disconnect(null);
                                    sending = false;
                                    AppApplication.flagE = false;
                                    DialCenterBActivity.dialTransferActive = false;
                                    AppApplication.bluetoothGatt.requestMtu(20);
                                    AppApplication.syncing = false;
                                    dialDao.deleteAll();
                                    dialDao.save(selectedDial);
                                    if (AppApplication.recommendDetailOpen) {
                                        DialCenterBActivity.pendingDialId = -1;
                                        DialCenterBActivity.dialSendStep = 0;
                                        AppApplication.flagF = false;
                                    }
                                    if (QthreeUtils.isQ32Product()) {
                                        DialCenterBActivity.receivedDialId = selectedDial.getCustomId();
                                        Log.d("hger9", "  DialCenterBActivity.currentDialId_3:" + DialCenterBActivity.receivedDialId);
                                    }
                                    adapter.notifyDataSetChanged();
                                    Log.d("hger3", "1");
                                    adapter.notifyItemChanged(selectedPosition);
                                    BluetoothLe.getDefault().release();
                                    Log.d("hh44343e", "发送完成:");
                                    AppApplication.flagO = false;
                                    if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                                        ToastUtil.showAppToast(getResources().getString(R.string.send_success));
                                    }
                                }
                            }
                        };
                        handler.sendEmptyMessageDelayed(0,1500);
                        // These flags are cleared at once, before the delayed completion runs.
                        AppApplication.flagE00 = false;
                        AppApplication.flagD00 = false;
                        AppApplication.flagE = false;
                        break;
                }
            }

            // Failure cleanup for status 0: releases BluetoothLe, restores MTU 20, clears the sync
            // and send flags, resets pending state while the screen is open and redraws the
            // selected item.
            private void resetState() {
                BluetoothLe.getDefault().release();
                AppApplication.flagE = false;
                AppApplication.bluetoothGatt.requestMtu(20);
                AppApplication.syncing = false;
                sending = false;
                AppApplication.flagO = false;
                if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                    AppApplication.stopDialSendLoop = true;
                    ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
                }
                DialCenterBActivity.dialTransferActive = false;
                if (AppApplication.recommendDetailOpen) {
                    DialCenterBActivity.pendingDialId = -1;
                    DialCenterBActivity.dialSendStep = 0;
                    AppApplication.flagF = false;
                }
                Log.d("hger5", "14");
                adapter.notifyItemChanged(selectedPosition);
                getWindow().getDecorView().getVisibility();
            }
        });
    }

    /**
     * Called on download failure; connection is the field set by downloadUpdateFile.
     */
    public final void disconnectHttp() {
        if (connection != null) {
            // 断开Http连接
            connection.disconnect();
        }
    }

    /**
     * Restores MTU 20 and sets flagE, which blocks the back button. It then prepares a new target
     * file under dialDir, named from the current time in milliseconds plus .bin, and downloads
     * into it on a new thread. Exceptions there are only printed, because downloadUpdateFile
     * reports its own failures through message 0.
     */
    @SuppressLint("MissingPermission")
    public final void startFirmwareDownload(final String url) {
        AppApplication.bluetoothGatt.requestMtu(20);
        AppApplication.flagE = true;
        final File dialFileDir = new File(dialDir);
        if (!dialFileDir.exists()) {
            dialFileDir.mkdirs();
        }
        fileName = System.currentTimeMillis() + ".bin";
        downloadFile = new File(dialDir + fileName);
        if (downloadFile.exists()) {
            FileUtil.deleteFile(downloadFile);
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    downloadUpdateFile(url, downloadFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public HttpURLConnection connection = null;

    /**
     * Streams the URL into file in 2048-byte reads and returns the bytes written. It restarts the
     * 10-second scanTimeoutTask after each read, and a stalled read therefore ends as message 0.
     * The finally block disconnects and closes both streams.
     */
    public final long downloadUpdateFile(String urlStr, File file) throws IOException {
        URL url = null;
        InputStream is = null;
        FileOutputStream fos = null;
        int total = 0;
        DialCenterBActivity.dialTransferActive = true;
        Log.d("hger8", "downloadUpdateFile");
        int totalSize = 0;
        try {
            handler.removeCallbacks(scanTimeoutTask);
            handler.postDelayed(scanTimeoutTask, 10000);

            url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);       //设置连接超时为10秒
            connection.setReadTimeout(20000);         //设置从主机读取数据超时
            // getContentLength is -1 when the length is unknown. Then a single progress message,
            // carrying the final byte count as its total, is sent once the body is read.
            totalSize = connection.getContentLength();

            // A 404 response counts as a failed download.
            if (connection.getResponseCode() == 404) {
                handler.sendEmptyMessage(0);
                throw new Exception("fail!");
            }
            is = connection.getInputStream();
            fos = new FileOutputStream(file, false);
            byte[] buffer = new byte[2048];
            int len = 0;
            total = 0;
            int i = 0;
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
                total += len;
                handler.removeCallbacks(scanTimeoutTask);
                handler.postDelayed(scanTimeoutTask, 10000);
                // Progress messages are limited to at most one per percentage point. i counts the
                // messages sent, a read is reported when its percentage minus 1 exceeds i, and the
                // first read is always reported. With totalSize 10000 and 2048-byte reads,
                // percentages 20, 40, 61, 81 and 100 are each reported; the last carries total
                // equal to totalSize, which the handler treats as complete.
                if (totalSize <= 0 || (i != 0 && (((total * 100 / totalSize) - 1) <= i))) {
                    continue;
                }
                i++;

                Message message = handler.obtainMessage();
                message.what = 1;
                message.arg1 = total;
                message.arg2 = totalSize;
                handler.sendMessage(message);
            }
            // Length unknown: a single completion message, carrying the final byte count as both
            // progress and total.
            if (totalSize <= 0) {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.arg1 = total;
                message.arg2 = total;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(0);
        } finally {
            if (connection != null) {
                // 断开Http连接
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

    public int packetsSent = 0;
    /**
     * Index of the 512-byte chunk being sent; set by sendPackets and read by LastPacketListener.
     */
    public int packetIndex;
    /**
     * 20-byte reply packets collected by notifyDial.
     */
    public List<byte[]> receivedPackets = new ArrayList<>();

    /**
     * Joins the collected reply packets into one buffer at 20 bytes each and reads the data length
     * from bytes 1 and 2. It then fills dialEntryMap with 3-byte entries starting at byte 7: a
     * 2-byte key and an unsigned 1-byte value. Posting code 1013 makes handleMessage reload the
     * list.
     */
    public final void processDialData() {
        byte[] combinedData = new byte[receivedPackets.size() * 20]; // 合并所有包的数据

        // The map is cleared first, so keys from an earlier read do not remain.
        DialCenterBActivity.dialEntryMap.clear();
        // 合并数据
        for (int i = 0; i < receivedPackets.size(); i++) {
            byte[] packet = receivedPackets.get(i);
            // Each packet is a 20-byte array from notifyDial, so it fills exactly one slot.
            System.arraycopy(packet, 0, combinedData, i * 20, packet.length);
        }

        // 解析数据
        int dialDataLen = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(combinedData, 1, 3));
        // Example: a length of 10 lets i run up to 12, giving entries at bytes 7 to 9 and 10 to
        // 12.
        for (int i = 7; i <= 6 + dialDataLen - 4; i += 3) {
            int key = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(combinedData, i, i + 2));
            int value = combinedData[i + 2] & 0xFF;
            DialCenterBActivity.dialEntryMap.put(key, value);
        }
        EventBusHelper.postCodeMessage(1013);
    }

    /**
     * Rebuilds the Q32 OTA link. It releases any previous device and OtaManager, then configures
     * BluzDeviceFactory with the service, read and write UUIDs from preferences, using built-in
     * defaults when none are stored. Finally it creates a BLE device and an OtaManager on that
     * device's data stream, with this activity as listener.
     */
    public final void initBleDevice() {

        if (bleDevice != null) {
            bleDevice.release();
        }
        if (sender != null) {
            sender.cancel();
            sender.release();
        }
        final String bleServiceUUID = (String) Utils.getPreference(this, "BLE_UUID_SERVICE", "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
        final String bleReadCharacteristicUUID = (String) Utils.getPreference(this, "BLE_UUID_READ", "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");
        final String bleWriteCharacteristicUUID = (String) Utils.getPreference(this, "BLE_UUID_WRITE", "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");
        //初始化UUID
        final HashMap<String, UUID> uuids = new HashMap<>();
        uuids.put("keyServiceUUID", UUID.fromString(bleServiceUUID));
        uuids.put("keyReadCharacteristicUUID", UUID.fromString(bleReadCharacteristicUUID));
        uuids.put("keyWriteCharacteristicUUID", UUID.fromString(bleWriteCharacteristicUUID));
        BluzDeviceFactory.configure(uuids, false);
        bleDevice = null;
        if (0 == 0) {
            bleDevice = BluzDeviceFactory.createDevice(this, "BLE");
        }

        sender = new OtaManager(this, bleDevice.getDataStream());
        sender.setListener(this);
        bleDevice.setConnectionListener(bleListener);
    }

    /**
     * Requests dial info with CmdHelper.getDialInfo. Each success callback appends a 20-byte copy
     * of the reply to receivedPackets; a reply whose first byte is 196 starts a new collection and
     * sets how many packets to expect. calendarMsgId is only logged.
     */
    public final void notifyDial(int calendarMsgId) {
        Log.d("GGGh35d3", "notifyDial_a:" + calendarMsgId);
        bluetoothLe.writeDataWithListener(CmdHelper.getDialInfo(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] value = new byte[20];
                int indexC = 0;
                BaseCmdUtil.copyBytes(characteristic.getValue(), value);
                if ((value[indexC] & 0xFF) == 196) {
                    Log.d("GGGh35d3", "currentDialId_success:" + ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(value, 4, 6)));
                    receivedPackets.clear();
                    // Expected packet count is the length field plus 4, rounded up to 20-byte
                    // packets: a field of 30 gives 34 bytes, so 2 packets.
                    int dialDataLen = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(value, 1, 3)) + 4;
                    DialCenterBActivity.receivedDialId = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(value, 4, 6));
                    if (dialDataLen % 20 == 0) {
                        dataLength = dialDataLen / 20;
                    } else {
                        dataLength = (dialDataLen / 20) + 1;

                    }
                } else {
                    Log.d("GGGh35d3", "currentDialId_fail:" + ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(value, 4, 6)));
                }

                // The header packet is added after the clear, so it becomes the first entry.
                receivedPackets.add(value);
                Log.d("GGGh35d2", "notifyDial_success:" + receivedPackets.size() + "   dataLengh:" + dataLength);
                // Once the count matches, the data is parsed and connectTimeoutTask is scheduled a
                // second later.
                if (receivedPackets.size() == dataLength) {
                    processDialData();
                    handler.postDelayed(connectTimeoutTask, 1000);
                }
            }

            @Override
            public void onWriteFailure(WriteBleException e) {
                Log.d("GGGh35d3", "currentDialId_onFailed:" + e);
            }

        });

    }

    @Override
    public void onDataReceived(int transceiverRole, int dataType, byte[] bytes) {
    }

    @Override
    public void showDialDetailEmpty() {
    }

    @Override
    public void onRemoteStatus(RemoteStatus remoteStatus) {
    }

    /**
     * Triggered by message 3112. It starts the Q32 transfer of the downloaded file through
     * OtaManager with the 10-second watchdog armed, and sessionId is taken from sender's file
     * name. initBleDevice must have run first.
     */
    public void beginDialTransfer() {
        AppApplication.flagF = true;
        adapter.notifyItemChanged(selectedPosition);
        handler.removeCallbacks(sendTimeoutTask);
        handler.postDelayed(sendTimeoutTask, 10000);

        sender.setFilePath(dialDir + fileName);
        sessionId = sender.getFileName();
        sender.start(4);
    }

    /**
     * Bus messages: 106 carries OTA progress, 3112 starts the Q32 transfer, 1013 reloads the list
     * after dial info is parsed, and 301 or 302 abort the send and close the screen.
     */
    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()) {
            case 106:
                UpdateOtaProgressBean progressData = (UpdateOtaProgressBean) message.getData();
                Log.d("hger3", "收到数据:" + new Gson().toJson(progressData));
                // A zero total is skipped to avoid dividing by zero.
                if (progressData.getTotal() != 0) {
                    DialCenterBActivity.dialSendStep = (progressData.getProgress() * 100) / progressData.getTotal();
                    Log.d("hger3", "13:" + DialCenterBActivity.dialSendStep);
                    adapter.notifyItemChanged(selectedPosition);
                }
                break;
            case 3112:
                beginDialTransfer();
                break;
            case 1013:
                presenter.loadRecommendDetail(DialCenterBActivity.selectedDialId, dialLabelId);
                break;
            case 301:
            case 302:
                sending = false;
                AppApplication.flagG00 = false;
                AppApplication.connectingOrno = false;
                AppApplication.flagE00 = false;
                AppApplication.flagE = false;
                AppApplication.flagF = false;

                DialCenterBActivity.dialTransferActive = false;
                DialCenterBActivity.pendingDialId = -1;
                DialCenterBActivity.dialSendStep = 0;
                adapter.notifyItemChanged(selectedPosition);
                BluetoothLe.getDefault().release();
                Log.d("hh443de43e", "发送失败_02");
                AppApplication.flagO = false;
                FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  发送表盘发送过程中断开了蓝牙连接:");
                finish();
                break;
        }
    }

    /**
     * Starts a send for the tapped dial when the service is enabled, no cloud sync is running and
     * no send is in progress. It records the selection, marks the dial pending, reports the
     * download to the server when a user token is stored, and starts the file download.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (DiscoverServiceUtils.isEnabled()) {
            // While syncing is set (cloud sync), taps are refused and all watchdogs are cancelled.
            if (AppApplication.syncing) {
                //云端同步数据中
                showToast(getResources().getString(R.string.server_sync_data));
                handler.removeCallbacks(sendTimeoutTask);
                handler.removeCallbacks(connectTimeoutTask);
                handler.removeCallbacks(scanTimeoutTask);
            } else {
                if (sending) {
                    showToast(getResources().getString(R.string.send_ing));
                } else {
                    if (!QthreeUtils.isQ32Product()) {
                        // Non-Q32 devices get a new single-thread executor on every tap, because
                        // an earlier one may have been shut down and a shut-down executor rejects
                        // new tasks.
                        if (executor == null) {
                            executor = new ScheduledThreadPoolExecutor(1);
                        } else {
                            executor = null;
                            executor = new ScheduledThreadPoolExecutor(1);
                        }
                    }
                    selectedPosition = position;
                    selectedDial = dialList.get(position);
                    sending = true;
                    DialCenterBActivity.pendingDialId = selectedDial.getCustomId();
                    Log.d("hger5", "3");
                    adapter.notifyItemChanged(selectedPosition);


                    String token = SharePreferenceUtils.getStringOr(this, "USER_TOKEN", "");
                    if (!TextUtils.isEmpty(token)) {
                        presenter.downloadDial(DialCenterBActivity.selectedDialId, selectedDial.getId(), dialLabelId);
                    }
                    // Once this is false, later list reloads only redraw the selected item instead
                    // of building a new adapter.
                    initialLoad = false;
                    startFirmwareDownload(selectedDial.getFileUrl());
                }
            }
        } else {
            ToastUtil.showAppToast(getResources().getString(R.string.disConnected));
        }
    }

    @Override
    public void onBackPressed() {
        // While any send or sync flag is set, back is blocked with send_ing as long as the service
        // is enabled; with the service off, back proceeds.
        if (AppApplication.flagE || AppApplication.syncing || AppApplication.flagO || AppApplication.flagF) {
            // 如果正在发送文件，则阻止返回操作
            if (DiscoverServiceUtils.isEnabled()) {
                showToast(getResources().getString(R.string.send_ing));
            } else {
                super.onBackPressed();
            }
        } else {
            // 如果没有文件发送或接收，则允许正常返回操作
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the send flags and cancels all three handler tasks. It shuts down the executor
        // and sets stopDialSendLoop, so a running PacketSendTask loop exits. Clearing
        // recommendDetailOpen keeps later failure paths from resetting DialCenterBActivity's
        // pending dial.
        super.onDestroy();
        sending = false;
        AppApplication.flagE = false;
        AppApplication.flagF = false;
        AppApplication.syncing = false;
        AppApplication.flagO = false;
        if (handler != null) {
            handler.removeCallbacks(scanTimeoutTask);
            handler.removeCallbacks(sendTimeoutTask);
            handler.removeCallbacks(connectTimeoutTask);
        }
        AppApplication.flagG0 = false;
        AppApplication.flagL0 = false;
        AppApplication.flagI0 = true;
        AppApplication.recommendDetailOpen = false;
        AppApplication.flagK0 = false;
        if (executor != null) {
            executor.shutdown();
        }
        AppApplication.stopDialSendLoop = true;
        initialLoad = false;
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * The first load builds the adapter for the three-column grid, with this activity as click
     * listener; later loads only redraw the selected item.
     */
    @Override
    public void showDialDetailList(List<DialDetailB> list) {
        DialogHelperNew.dismissXueTangDialog();
        dialList = list;
        if (initialLoad) {
            adapter = new RecommendItemAdapter(this, dialList, DialCenterBActivity.pendingDialCount, DialCenterBActivity.pendingDialState);
            adapter.setOnItemClickListener(this);
            adapter.setCompact(true);
            mRecyclerView.setAdapter(adapter);
        } else {
            Log.d("hger3", "2");

            adapter.notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Called when the download completes. It reads the downloaded file, marks a send in progress
     * and branches on product type. A Q32 writes CmdHelper.findPhoneCmd and, on reply 139,
     * switches to OtaManager. Other devices write setDialInf with the dial's customId and byte
     * length and, on the matching reply, stream the bytes with sendPackets from chunk 0.
     */
    public final void sendDialToDevice() {
        DialCenterBActivity.dialSendStep = 0;
        DialCenterBActivity.dialTransferActive = false;
        sending = true;
        packetsSent = 0;
        AppApplication.flagO = true;
        AppApplication.flagF = true;
        byte[] dialB = FileUtil.readFileBytes(downloadFile);
        AppApplication.flagD00 = true;
        if (QthreeUtils.isQ32Product()) {
            final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // The device address comes from SPHelper's stored device 89; the Q32 path continues
            // only when stored device 88 also exists.
            BluetoothDevice bleDevice = bluetoothAdapter.getRemoteDevice(SPHelper.getBleDevice(89).mDeviceAddress);
            DeviceEntry deviceEntry = new DeviceEntry(bleDevice, 13);
            if (bleDevice != null) {
                if (SPHelper.getBleDevice(88) != null) {
                    handler.postDelayed(sendTimeoutTask, 10000);
                    FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  Q32系列...CmdHelper.enterUpdate():" + ByteDataConvertUtil.toHexStringSpaced(CmdHelper.findPhoneCmd()));

                    BluetoothLe.getDefault().writeDataWithListener(CmdHelper.findPhoneCmd(), new OnLeWriteCharacteristicListener() {
                        @Override
                        public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                            byte[] value = new byte[20];
                            BaseCmdUtil.copyBytes(characteristic.getValue(), value);
                            int cmd = value[0] & 0xFF;
                            handler.removeCallbacks(sendTimeoutTask);
                            // Only reply byte 139 moves on. Other replies end the send as a
                            // failure.
                            if (cmd == 139) {
                                BluetoothLe.getDefault().release();
                                initBleDevice();
                                // BluetoothLe is released and the OTA link rebuilt before
                                // startOtaUpdate runs one second later.
                                ThreadUtil.runDelayed(() -> startOtaUpdate(deviceEntry), 1000);
                            } else {
                                AppApplication.flagE = false;
                                AppApplication.flagF = false;
                                // Posting sendTimeoutTask at once reports the failure through its
                                // usual cleanup.
                                handler.post(sendTimeoutTask);
                            }
                        }

                        @Override
                        public void onWriteFailure(WriteBleException e) {

                            handler.removeCallbacks(sendTimeoutTask);
                            BluetoothLe.getDefault().release();
                            Log.d("gfgf433", "e:" + e);
                            AppApplication.flagE = false;
                            AppApplication.flagF = false;
                            handler.post(sendTimeoutTask);
                        }

                    });
                }
            }
        } else {
            FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  开始发送表盘...");
            handler.postDelayed(sendTimeoutTask, 10000);

            bluetoothLe.writeDataWithListener(CmdHelper.setDialInf(selectedDial.getCustomId(), dialB.length), new OnLeWriteCharacteristicListener() {
                @Override
                public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                    if (!TextUtils.isEmpty(characteristic.toString())) {
                        // Any other reply leaves the 10-second watchdog armed, so sendTimeoutTask
                        // ends the attempt.
                        if (ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()).contains("c4 02 00 02 00 8a")) {
                            AppApplication.stopDialSendLoop = false;
                            // sendState 0 lets the first scheduled PacketSendTask enter its loop,
                            // and clearing stopDialSendLoop keeps that loop running.
                            sendState = 0;
                            // The start watchdog is removed before sendPackets arms its own.
                            handler.removeCallbacks(sendTimeoutTask);
                            sendPackets(dialB, 0);
                            Log.d("ggf32d", "CmdHelper.setDialInf成功");
                        }
                    }
                }

                @Override
                public void onWriteFailure(WriteBleException e) {
                    ThreadUtil.runInBackground(() -> {
                        // onItemClick creates executor for non-Q32 devices, so it is set on this
                        // path.
                        executor.shutdown();
                        handler.removeCallbacks(sendTimeoutTask);
                        AppApplication.flagE = false;
                        AppApplication.flagF = false;
                        AppApplication.flagO = false;
                        DialCenterBActivity.dialTransferActive = false;
                        sending = false;
                        if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                            AppApplication.stopDialSendLoop = true;
                            ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
                        }
                        BluetoothLe.getDefault().release();
                        if (AppApplication.recommendDetailOpen) {
                            DialCenterBActivity.pendingDialId = -1;
                            DialCenterBActivity.dialSendStep = 0;
                        }
                        Log.d("hger8", "5");

                        if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                            handler.postDelayed(connectTimeoutTask, 1000);
                        }
                    });
                }
            });
        }
    }

    /**
     * Sets flagZ00 and flagA0 and initialises BluetoothLe with this activity; the DeviceEntry
     * argument is not read here.
     */
    public final void startOtaUpdate(DeviceEntry hwDe) {
        AppApplication.flagZ00 = true;
        AppApplication.flagA0 = true;
        final BluetoothLe ble = BluetoothLe.getDefault();
        ble.init(this);
    }
}
