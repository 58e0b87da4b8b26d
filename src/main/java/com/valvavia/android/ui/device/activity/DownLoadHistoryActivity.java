/*
 * Lists previously downloaded watch-face files in a grid. A tap downloads the chosen .bin over
 * HTTP into the app's files folder and then sends it to the connected device over BLE. The chain
 * is onItemClick, then startDownload on a background thread, then downloadFile, which reports
 * progress and failure to the main-thread handler as messages 1 and 0; a finished download calls
 * sendDialToDevice if the link is still up. For isQ32Product devices the file goes through an
 * OtaManager on a new BluzDeviceFactory connection and comes back through onStateChanged. For
 * other devices it is counted in 512-byte chunks, split into packets and written by one SendTask
 * loop, while LastChunkListener moves on chunk by chunk as the device replies. Transfer state
 * lives in static fields of AppApplication and DialCenterBActivity, and the failure paths reset
 * them and refresh the tapped row.
 */
package com.valvavia.android.ui.device.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.health.kit.bluetooth.device.connection.BluetoothConnection;
import sdk.bluetooth.core.device.ota.OtaManager;
import butterknife.BindView;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.greendao.gen.DialDetailBDao;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.DeviceEntry;
import com.valvavia.android.model.bean.DialDetailB;
import com.valvavia.android.model.bean.UpdateOtaProgressBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.DialCenterHttp;
import com.valvavia.android.twootablue.ibluz.factory.BluzDeviceFactory;
import com.valvavia.android.twootablue.ibluz.util.Utils;
import com.valvavia.android.twootablue.ota.RemoteStatus;
import com.valvavia.android.ui.device.adapter.RecommendItemAdapter;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DiscoverServiceUtils;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.QthreeUtils;
import com.valvavia.android.util.SPHelper;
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

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements OtaManager.OtaListener so the isQ32Product path reports through onStateChanged and
 * onError, and OnItemClickListener so a tap on a grid item starts a download.
 */
@SuppressLint("SetTextI18n")
public class DownLoadHistoryActivity extends BaseActivity implements BaseAdapter.OnItemClickListener, OtaManager.OtaListener {

    /**
     * Holds the saved download record: onItemClick clears it before each attempt, and a successful
     * send deletes all rows and saves dialDetail, so after a success the table holds just that
     * item.
     */
    public final DialDetailBDao dialDetailDao = AppApplication.getInstance().getDaoSession().getDialDetailBDao();
    /**
     * Reply packets collected by readPacketHeader, each copied into its own 20-byte array; cleared
     * when a packet with first byte 196 arrives and handed to assemblePackets once packetCount of
     * them are held.
     */
    public List<byte[]> receivedPackets = new ArrayList<>(); // 存放接收到的数据包
    /**
     * Expected number of reply packets, computed from the length field of the first packet as
     * (length + 4) rounded up to whole 20-byte packets.
     */
    public int packetCount;
    public String[] permissions = new String[]{//定义需要的权限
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
    public BluetoothLe bluetoothLe;
    /**
     * BLE connection built by initBluetoothDevice for the isQ32Product path; each call releases
     * the previous one before creating a new one.
     */
    public BluetoothConnection bluzDevice;
    public RecommendItemAdapter adapter;
    /**
     * OtaManager bound to bluzDevice's data stream; onConnectFailed sets it to null, so
     * initBluetoothDevice must build it again before startTransfer or onConnected can use it.
     */
    public OtaManager dialSender;
    /**
     * Adapter position of the tapped item; every progress update and reset in this class refreshes
     * only this row.
     */
    public int position;
    /**
     * Item being sent: its customId goes to the device in setDialInf, and it is the record saved
     * and marked as received on success.
     */
    public DialDetailB dialDetail;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public List<DialDetailB> dialList = new ArrayList<>();
    /**
     * True from a tap until success or a failure path clears it; while true, onItemClick only
     * shows the send-in-progress toast.
     */
    public boolean sending = false;
    /**
     * initViews replaces this with a folder under getFilesDir(), so downloads land in app-private
     * storage; fileName is appended to it wherever the file is opened.
     */
    public String dirPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS) + "/" + "SDKDemo/DialCenter/";
    /**
     * OTA connection callbacks: on connect the OtaManager is pointed at the downloaded file and
     * started; on failure only the OtaManager reference is dropped.
     */
    public BluetoothConnection.ConnectionListener bleCallback =
            new BluetoothConnection.ConnectionListener() {
                @SuppressLint("MissingPermission")
                @Override
                public void onConnected(BluetoothDevice device) {
                    Log.d("3423rew22", "连接成功");
                    // dirPath + fileName is the same path downloadFile wrote, so this must run
                    // after the download has finished.
                    dialSender.setFilePath(dirPath + fileName);
                    response = dialSender.getFileName();
                    dialSender.start(8);
                }

                @Override
                public void onConnectFailed(BluetoothDevice device, int reason) {
                    if (dialSender != null) {
                        dialSender = null;
                    }
                }

            };
    /**
     * Target of the current download; sendDialToDevice reads all of its bytes, so it must be
     * complete before that call.
     */
    public File downloadFile;
    public String response;
    /**
     * Timestamp in milliseconds plus .bin, set for each download so every attempt writes a new
     * file; the non-isQ32Product path deletes it after a successful send.
     */
    public String fileName;
    /**
     * Single-thread executor created on each tap for devices that are not isQ32Product;
     * sendPackets queues SendTasks on it, and success, failure and onDestroy shut it down.
     */
    public ScheduledThreadPoolExecutor executor;

    /**
     * Download watchdog: downloadFile posts it 10 s ahead before connecting and again after every
     * read, so it runs only after 10 s without data and then posts message 0 to fail the download.
     */
    public Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.log("bluetooth le scanning...");
            handler.sendEmptyMessage(0);
            handler.removeCallbacks(scanRunnable);
        }
    };
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Disconnects the HTTP connection the download thread may still be reading
                    // from, so a stalled download stops.
                    closeConnection();
                    LogUtil.log("升级文件下载失败");
                    FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  发送表盘文件下载失败");
                    if (executor != null) {
                        executor.shutdown();
                    }
                    // The toast shows only while the window is visible, and stopSendLoop is set in
                    // that case too, which makes a running SendTask loop exit.
                    if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                        AppApplication.stopSendLoop = true;
                        showToast(getResources().getString(R.string.send_faild));
                    }
                    DialCenterBActivity.dialTransferActive = false;// 发送失败
                    AppApplication.flagE = false;
                    BluetoothLe.getDefault().release();
                    sending = false;
                    // Pending id and progress are cleared only while
                    // AppApplication.downloadHistoryPage is set; initViews sets that flag and
                    // onDestroy clears it.
                    if (AppApplication.downloadHistoryPage) {
                        DialCenterBActivity.pendingDialId = -1;
                        DialCenterBActivity.dialSendStep = 0;
                        AppApplication.flagF = false;
                    }
                    adapter.notifyItemChanged(position);
                    break;
                case 1:
                    /**更新进度的逻辑**/
                    int num = msg.arg1;
                    int count = msg.arg2;
                    // num >= count marks a finished download: with a known length the read that
                    // reaches it sends arg1 == arg2, and with no length downloadFile sends
                    // loadedSize as both values.
                    if (num >= count) {
                        if (handler != null) {
                            handler.removeCallbacks(scanRunnable);
                        }
                        AppApplication.flagF = false;
                        // Releases BluetoothLe and pauses 30 ms on this thread before the send
                        // step begins.
                        BluetoothLe.getDefault().release();
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  发送表盘文件下载完成");
                        // The send starts only while the link is up; otherwise this branch does
                        // nothing more and the downloaded file stays on disk.
                        if (DiscoverServiceUtils.isEnabled()) {
                            // 开始发送到蓝牙OTA
                            AppApplication.flagE = true;
                            sendDialToDevice();
                        }

                    } else {
                        // Download progress as a percent, for example 30000 of 100000 bytes gives
                        // 30; the tapped row is then redrawn.
                        DialCenterBActivity.dialSendStep = num * 100 / count;
                        adapter.notifyItemChanged(position);
                    }
                    break;
            }
        }

    };
    /**
     * Kept in a field so closeConnection, running on the main thread, can reach the download that
     * is in progress.
     */
    public HttpURLConnection connection = null;
    public InputStream inputStream = null;
    public FileOutputStream outputStream = null;

    /**
     * 10-second watchdog for the exchange with the device. startTransfer, sendPackets,
     * sendDialToDevice and onStateChanged arm it, and replies remove it; if it runs, the send is
     * abandoned and the shared flags are reset like on the other failure paths.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("GFF32f", "requestFaild_blemanager");
            AppApplication.flagE = false;
            BluetoothLe.getDefault().release();
            sending = false;
            // Set without checking visibility, so the SendTask write loop exits even when the page
            // is in the background.
            AppApplication.stopSendLoop = true;
            if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
            }
            if (AppApplication.downloadHistoryPage) {
                DialCenterBActivity.pendingDialId = -1;
                DialCenterBActivity.dialSendStep = 0;
                AppApplication.flagO = false;
                DialCenterBActivity.dialTransferActive = false;
                AppApplication.flagF = false;
            }
            adapter.notifyItemChanged(position);

            // Drops any later posts of this runnable that are still queued, since several places
            // post it without removing it first.
            handler.removeCallbacks(timeoutRunnable);
            if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                handler.postDelayed(retryRunnable, 1000);
            }
        }
    };
    /**
     * Posted 1 s after a failure while the window is visible; when it runs it only removes its own
     * queued posts.
     */
    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                handler.removeCallbacks(retryRunnable);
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
        // Overrides the public Downloads path set in the field initializer; startDownload creates
        // the folder on first use.
        dirPath = getFilesDir().getAbsolutePath() + "/SDKDemo/DialCenter/";
        AppApplication.dialMarketPage = false;
        AppApplication.customDialPage = false;
        AppApplication.flagI0 = false;
        // Marks this page as the active one, which gates the static resets in the handler,
        // timeoutRunnable and the send listeners.
        AppApplication.downloadHistoryPage = true;
        bluetoothLe = BluetoothLe.getDefault();
        // Turning off change animations stops the frequent notifyItemChanged progress updates from
        // cross-fading the item on each step.
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // 获取传递过来的列表数据
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The starting intent must carry extras with a Serializable list under "list"; the adapter
        // below is built on this same list object.
        dialList = (ArrayList) bundle.getSerializable("list");
        // The adapter also receives DialCenterBActivity's pending count and state, which are
        // shared with that page.
        adapter = new RecommendItemAdapter(this, dialList, DialCenterBActivity.pendingDialCount, DialCenterBActivity.pendingDialState);
        adapter.setCompact(true);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        titleText.setText(getResources().getString(R.string.dial_title_download_record));
        titleLayout.setVisibility(View.GONE);
        if (backImage != null) {
            backImage.setImageResource(R.mipmap.back_black);
            backImage.setOnClickListener(this::onBackClick2);
        }
    }

    private void onBackClick2(View v) {
        // Ignores a second tap inside ButtonUtils' fast-click window, so onBackPressed runs only
        // once per tap.
        if (!ButtonUtils.isFastDoubleClick(R.id.base_title_back)) {  // 判断是否按照太快
            onBackPressed();
        }
    }

    public final void closeConnection() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public final void startDownload(String url) {
        // Flags are set before the thread starts, so onBackPressed already blocks leaving while
        // the download runs.
        DialCenterBActivity.dialTransferActive = true;
        AppApplication.flagE = true;
        AppApplication.flagF = true;
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Each attempt gets a new timestamp name, so the delete below only matters if two attempts
        // fall in the same millisecond.
        fileName = System.currentTimeMillis() + ".bin";
        downloadFile = new File(dirPath + fileName);
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
        // The network read runs off the main thread and reaches the UI only through handler
        // messages 0 and 1; exceptions thrown while closing the streams are only printed.
        new Thread() {
            @Override
            public void run() {
                try {
                    downloadFile(url, downloadFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 升级文件下载
    public final long downloadFile(String url, File file) throws IOException {
        int loadedSize = 0;//已下载大小
        int lastNum = 0;
        int curr = 0;
        InputStream inputStream2 = null;
        FileOutputStream outputStream2 = null;

        try {
            // Arms the no-data watchdog before connecting, so a connect or a first read that hangs
            // also ends in message 0 after 10 s.
            handler.removeCallbacks(scanRunnable);
            handler.postDelayed(scanRunnable, 10000);
            connection = (HttpURLConnection) (new URL(url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // getContentLength gives -1 when the server sends no length; curr <= 0 turns off the
            // per-read progress and uses the single message after the loop.
            curr = connection.getContentLength();//获取文件总长度
            // A 404 reports failure through message 0 and leaves through the catch block without
            // opening the file.
            if (connection.getResponseCode() == 404) {
                handler.sendEmptyMessage(0);
                throw new Exception("fail!");
            } else {
                inputStream2 = connection.getInputStream();
                // false opens the file for overwriting rather than appending.
                outputStream2 = new FileOutputStream(file, false);
                byte[] buffer = new byte[2048];
                int len = 0;
                //lenth=-1代表空,读完了
                //lenth>0就是 有效数据有多少字节
                while ((len = inputStream2.read(buffer)) > 0) {
                    //把下载到值 写入 outputstream()管道中
                    outputStream2.write(buffer, 0, len);
                    loadedSize += len;//叠加len
                    // Every read that returns data pushes the watchdog 10 s further out.
                    handler.removeCallbacks(scanRunnable);
                    handler.postDelayed(scanRunnable, 10000);
                    //计算下载数据占总数据大小的百分比，只有累计百分之一 才发handler更新UI
                    if (curr > 0 && (lastNum == 0 || loadedSize * 100 / curr - 1 > lastNum)) {
                        /**更新进度的逻辑**/
                        lastNum++;
                        // The test above sends at most one message per read. The first read always
                        // sends (lastNum == 0); after that a message goes out only when percent
                        // minus 1 is greater than lastNum, which grows by one per message. Example
                        // with curr 100000: the first 2048-byte read sends and lastNum becomes 1;
                        // the next message waits until loadedSize reaches 3000 (3 - 1 > 1). The
                        // read that reaches curr gives 100, sends arg1 == arg2, and case 1 starts
                        // the send.
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.arg1 = loadedSize;
                        message.arg2 = curr;
                        handler.sendMessage(message);
                    }

                }
                // With no content length, one message with both args equal to loadedSize completes
                // it. An empty body sends nothing here, and the watchdog posted before the loop
                // fails it 10 s later.
                if (curr <= 0 && loadedSize > 0) {
                    handler.obtainMessage(1, loadedSize, loadedSize).sendToTarget();
                }
            }
        } catch (Exception e) {
            // Any network or file error becomes message 0, the same failure path the watchdog
            // uses.
            handler.sendEmptyMessage(0);
        } finally {
            // Runs on every exit, so the connection and both streams are closed on success and on
            // failure.
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStream2 != null) {
                inputStream2.close();
            }
            if (outputStream2 != null) {
                outputStream2.close();
            }
        }
        // Number of bytes written; startDownload does not use the value.
        return loadedSize;
    }

    // 初始化蓝牙OTA设备连接
    public final void initBluetoothDevice() {
        // Releases any previous connection and cancels and releases any previous OtaManager, so
        // each OTA attempt starts with a new pair.
        if (bluzDevice != null) {
            bluzDevice.release();
        }
        if (dialSender != null) {
            dialSender.cancel();
            dialSender.release();
        }
        // Service, read and write UUIDs come from saved preferences, and the literal defaults
        // apply when none are stored.
        String servId = (String) Utils.getPreference(this, "BLE_UUID_SERVICE", "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
        String readId = (String) Utils.getPreference(this, "BLE_UUID_READ", "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");
        String writeId = (String) Utils.getPreference(this, "BLE_UUID_WRITE", "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");

        HashMap<String, UUID> uuidMap = new HashMap<>();
        uuidMap.put("keyServiceUUID", UUID.fromString(servId));
        uuidMap.put("keyReadCharacteristicUUID", UUID.fromString(readId));
        uuidMap.put("keyWriteCharacteristicUUID", UUID.fromString(writeId));
        BluzDeviceFactory.configure(uuidMap, false);
        bluzDevice = BluzDeviceFactory.createDevice(this, "BLE");
        // The OtaManager sends over the new connection's data stream and reports to this
        // activity's OtaListener methods; bleCallback then starts it once the connection is up.
        dialSender = new OtaManager(this, bluzDevice.getDataStream());
        dialSender.setListener(this);
        bluzDevice.setConnectionListener(bleCallback);
    }

    // 读取设备返回的表盘信息包
    public final void readPacketHeader() {
        // Writes the getDialInfo command and treats the characteristic value in each write-success
        // callback as one 20-byte reply packet; write failures are ignored.
        bluetoothLe.writeDataWithListener(CmdHelper.getDialInfo(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] newBytes = new byte[20];
                BaseCmdUtil.copyBytes(characteristic.getValue(), newBytes);
                int fg = newBytes[0] & 0xFF;
                // First byte 196 starts a new reply: packets collected so far are dropped, and the
                // length and dial id are read from this one.
                if (fg == 196) {// 判断是否是解析头文件的包
                    receivedPackets.clear(); // 清空包裹列表
                    byte[] a = Arrays.copyOfRange(newBytes, 1, 3);
                    // 获取包裹字节长度  (注意大端模式和小端模式(即高位在前还是低位在前))
                    int migaoVersion = ByteDataConvertUtil.bytesToLittleEndianInt(a);
                    // Worked example: a little-endian length of 36 in bytes 1–2 gives sum 40, so 2
                    // packets; 37 gives 41, so 3 packets.
                    int sum = migaoVersion + 4;
                    byte[] b = Arrays.copyOfRange(newBytes, 4, 6);
                    // 获取表盘文件的ID  (注意大端模式和小端模式(即高位在前还是低位在前))
                    DialCenterBActivity.receivedDialId = ByteDataConvertUtil.bytesToLittleEndianInt(b);
                    if (sum % 20 == 0) {
                        packetCount = sum / 20;
                    } else {
                        packetCount = (sum / 20) + 1;
                    }
                }
                // The first packet is counted as well, so a 2-packet reply is complete on the
                // second callback. Before any 196 packet packetCount is 0, which the size never
                // equals after an add.
                receivedPackets.add(newBytes); // 把20字节加入包列表
                if (receivedPackets.size() == packetCount) { // 如果包列表中的包数量达到总数，则进行处理
                    assemblePackets();
                }
            }

            @Override
            public void onWriteFailure(WriteBleException exception) {

            }
        });
    }

    /**
     * Called for message type 3112: arms the 10 s watchdog first, then restarts the OtaManager on
     * the downloaded file and redraws the row.
     */
    public void startTransfer() {
        AppApplication.flagF = true;
        adapter.notifyItemChanged(position);
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 10000);
        dialSender.setFilePath(dirPath + fileName);
        response = dialSender.getFileName();
        dialSender.start(4);
    }

    public int chunkIndex;
    /**
     * Index of the 512-byte chunk whose packets are being written; LastChunkListener compares it
     * with chunkCount - 1 to tell the final chunk from the others.
     */
    public int sendIndex;
    /**
     * Gate for SendTask: sendDialToDevice sets 0, the first task to run sets 1, and later tasks
     * return at once while it stays 1.
     */
    public int sendState;
    public byte[] payload;
    /**
     * Packets of the current chunk; the running SendTask loop reads this field on each pass, so
     * replacing it in sendPackets moves that loop on to the new chunk.
     */
    public List<byte[]> packets;

    // 发送数据包
    public final void sendPackets(byte[] data, int index) {
        // Each chunk re-arms the 10 s watchdog, which the last-packet reply removes.
        sentPackets = 0; // 重置已发送计数
        handler.postDelayed(timeoutRunnable, 10000);
        // 计算分割数量
        final int chunkCount = (data.length % 512 == 0) ? (data.length / 512) : (data.length / 512 + 1);
        payload = data;
        sendIndex = index;
        packets = null;
        // CmdHelper.buildPackets builds the BLE packets for chunk index of data; the loop above
        // only logs them.
        packets = CmdHelper.buildPackets(data, index);
        for (int i = 0; i < packets.size(); i++) {
            Log.d("hgyrt", "index：" + index + "  原始数据:" + ByteDataConvertUtil.toHexStringSpaced(packets.get(i)));
        }
        // For chunk 0 the write-busy flag is cleared so the first packet can go out; for later
        // chunks LastChunkListener clears it after this call.
        if (index == 0) {
            AppApplication.dialPacketWriting = false;
        }
        int size = packets.size();
        // One task per packet goes onto the single-thread executor, each with its own index array.
        // With sendState 0 the first task runs the whole write loop; the others wait behind it on
        // the same thread and return at once when they run, because sendState is then 1.
        for (int i = 0; i < size; i++) {
            int[] j = new int[]{i};
            executor.schedule(new SendTask(this, j, chunkCount, data), 0, TimeUnit.SECONDS);
        }
    }

    // 拼接接收到的包并解析表盘状态
    public final void assemblePackets() {
        // Joins the packets in arrival order, 20 bytes per packet.
        byte[] allDataBytes = new byte[20 * receivedPackets.size()];
        // The map is rebuilt from scratch on each complete reply, so entries from an earlier reply
        // do not remain.
        DialCenterBActivity.dialEntryMap.clear();
        for (int i = 0; i < receivedPackets.size(); i++) {
            byte[] bytes = receivedPackets.get(i);
            System.arraycopy(bytes, 0, allDataBytes, i * 20, bytes.length);
        }
        int migaoVersion = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(allDataBytes, 1, 3));
        int start = 7;
        // Entries start at byte 7, 3 bytes each: a 2-byte little-endian id and a state byte.
        // Example: 2 packets are 40 bytes and length 36 gives end = min(38, 37) = 37, so i runs 7,
        // 10, … 37, giving 11 entries, and i + 2 never passes byte 39.
        int end = Math.min(migaoVersion + 2, allDataBytes.length - 3);
        for (int i = start; i <= end; i += 3) {
            int nameInt = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(allDataBytes, i, i + 2));
            int state = allDataBytes[i + 2] & 0xff;
            DialCenterBActivity.dialEntryMap.put(nameInt, state);
        }
    }

    public int sentPackets = 0;

    /**
     * Runs 1 s after initBluetoothDevice on the isQ32Product path: sets the shared OTA reconnect
     * and switching flags and asks BluetoothLe to refresh its GATT.
     */
    public final void onDeviceReady(DeviceEntry entry) {
        AppApplication.otaReconnect = true;
        AppApplication.otaSwitching = true;
        BluetoothLe.getDefault().refreshGatt();
    }

    /**
     * Write loop run on the executor thread. indexHolder is a one-element array, so
     * LastChunkListener can rewind the running loop through sendTask.indexHolder while the loop is
     * still going.
     */
    private class SendTask implements Runnable {
        private final int[] indexHolder; // 用于在线程间同步索引
        private final int chunkCount;
        private final byte[] data;
        private final DownLoadHistoryActivity activity;

        SendTask(DownLoadHistoryActivity activity, int[] indexHolder, int chunkCount, byte[] data) {
            this.activity = activity;
            this.indexHolder = indexHolder;
            this.chunkCount = chunkCount;
            this.data = data;
        }

        @Override
        public void run() {
            // Only one loop may run: any task that finds sendState set returns without writing.
            if (activity.sendState != 0) {
                return;
            }
            activity.sendState = 1;
            do {
                // A packet is written only while dialPacketWriting is false, and the flag is set
                // before the write, so packets go out one at a time. The loop spins until the flag
                // is cleared again, for example by sendPackets for chunk 0 or by LastChunkListener
                // when it moves to the next chunk.
                if (AppApplication.dialPacketWriting == false) {
                    AppApplication.dialPacketWriting = true;
                    // The last packet of a chunk gets LastChunkListener, which checks the chunk
                    // reply; earlier packets get WriteFailureListener, which reacts only to
                    // failures. Past the end of the list nothing is written.
                    if (indexHolder[0] == activity.packets.size() - 1) {
                        Log.d("hgyrt", "finalJ[0]：" + indexHolder[0] + "  data:" + ByteDataConvertUtil.toHexStringSpaced(activity.packets.get(indexHolder[0])));
                        BluetoothLe.getDefault().writeDataWithListener(activity.packets.get(indexHolder[0]), new LastChunkListener(this));
                    } else if (indexHolder[0] < activity.packets.size() - 1) {
                        Log.d("hgyrt", "finalJ[0]_duo：" + indexHolder[0] + "  data_duo:" + ByteDataConvertUtil.toHexStringSpaced(activity.packets.get(indexHolder[0])));
                        BluetoothLe.getDefault().writeDataWithListener(activity.packets.get(indexHolder[0]), new WriteFailureListener(this));
                    }
                    indexHolder[0]++;
                }
                // stopSendLoop is the only way out; the final chunk, onDestroy and the failure
                // paths set it.
                if (AppApplication.stopSendLoop) {
                    break;
                }
            } while (true);
            Log.d("hgyrt", "跳出循环...");
            // Both flags are left cleared so the next send starts from idle.
            AppApplication.dialPacketWriting = false;
            AppApplication.stopSendLoop = false;
        }

    }

    /**
     * App events from the base activity: 106 carries OTA progress, 3112 restarts the OtaManager,
     * 1013 reloads the list from the server, and 302 resets the transfer and closes the page.
     */
    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()) {
            case 106:
                UpdateOtaProgressBean model = (UpdateOtaProgressBean) message.getData();
                Log.d("hger3", "收到数据:" + new Gson().toJson(model));
                // A total of 0 is skipped, which avoids dividing by zero; for example progress 512
                // of total 2048 gives 25.
                if (model.getTotal() != 0) {
                    DialCenterBActivity.dialSendStep = (model.getProgress() * 100 / model.getTotal());
                    adapter.notifyItemChanged(position);
                }
                break;
            case 3112:
                startTransfer();
                break;
            case 1013:
                // JSON body with the single key adapterId, built by string concatenation from
                // selectedDialId.
                String content2 = "{\"adapterId\":\"" + DialCenterBActivity.selectedDialId + "\"}";
                DialCenterHttp.getDownLoadInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content2), new ApiCallback<BaseBean<List<DialDetailB>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.d("gfr5rr5f4", "onFailure:" + code + "  " + msg);

                    }

                    @Override
                    public void onSuccess(BaseBean<List<DialDetailB>> model) {
                        Log.d("gfr5rr5f4", "model.getData():" + new Gson().toJson(model.getData()));
                        // Replaces the items inside the same list object the adapter was built on,
                        // so notifyDataSetChanged is enough.
                        if (dialList != null) {
                            dialList.clear();
                            dialList.addAll(model.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                break;
            // Unlike the other failure paths, the resets here do not depend on
            // downloadHistoryPage, and the page closes afterwards.
            case 302:
                Log.d("hh443e43e", "断开连接_diaopan");
                AppApplication.flagE = false;
                AppApplication.flagF = false;
                DialCenterBActivity.dialTransferActive = false;// 发送失败
                DialCenterBActivity.pendingDialId = -1;
                DialCenterBActivity.dialSendStep = 0;
                adapter.notifyItemChanged(position);
                BluetoothLe.getDefault().release();
                Log.d("hh443de43e", "发送失败_02");
                FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  发送表盘开始发送失败" + "  断开蓝牙");
                AppApplication.flagO = false;
                finish();// 关闭activity
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // 下载离线升级包到本地
        if (sending) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            if (DiscoverServiceUtils.isEnabled()) {
                this.position = position;
                this.dialDetail = dialList.get(position);
                sending = true;
                // The saved record is cleared before the new attempt, so a failed attempt leaves
                // no record.
                dialDetailDao.deleteAll();
                AppApplication.flagF = true;
                DialCenterBActivity.pendingDialId = dialDetail.getCustomId();
                adapter.notifyItemChanged(this.position);
                // The isQ32Product path sends through OtaManager and needs no executor. Other
                // devices get a new one on each tap, because an executor that has been shut down
                // rejects new tasks.
                if (!QthreeUtils.isQ32Product()) {
                    if (executor == null) {
                        executor = new ScheduledThreadPoolExecutor(1);
                    } else {
                        executor = null;
                        executor = new ScheduledThreadPoolExecutor(1);
                    }
                }
                startDownload(dialDetail.getFileUrl());
            } else {
                ToastUtil.showAppToast(getResources().getString(R.string.disConnected));
            }
        }
    }

    /**
     * Starts sending downloadFile to the device; handler case 1 calls it once the download is
     * complete and the link is up.
     */
    public final void sendDialToDevice() {
        chunkIndex = 0;
        AppApplication.flagO = true;
        DialCenterBActivity.dialSendStep = 0;
        DialCenterBActivity.dialTransferActive = false;
        AppApplication.flagF = true;
        AppApplication.flagE = true;
        DeviceEntry needBleConn = null;
        sending = true;
        // Reads the whole file into memory; this local array, not the payload field, is what the
        // other branch passes to sendPackets.
        byte[] payload = FileUtil.readBytes(downloadFile);// 升级包二进制
        AppApplication.flagD00 = true;
        if (QthreeUtils.isQ32Product()) {
            // Saved devices 2 and 3 must both exist, and device 2's address gives the
            // BluetoothDevice; if either is missing the send stops with the flags reset and no
            // toast.
            BluetoothDevice device = SPHelper.getBleDevice(2) == null ? null : BluetoothAdapter.getDefaultAdapter().getRemoteDevice(SPHelper.getBleDevice(2).mDeviceAddress);
            if ((device == null) || SPHelper.getBleDevice(3) == null) {
                sending = false;
                AppApplication.flagE = false;
                AppApplication.flagF = false;
                AppApplication.flagO = false;
                DialCenterBActivity.pendingDialId = -1;
                adapter.notifyItemChanged(position);
                return;
            }
            needBleConn = new DeviceEntry(device, 13);
            handler.postDelayed(timeoutRunnable, 10000);
            FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列发送表盘开始发送");
            DeviceEntry finalDevice = needBleConn;
            // Only a reply with first byte 0x8B builds the OTA connection and runs onDeviceReady 1
            // s later; any other reply just cancels the watchdog and nothing else happens.
            BluetoothLe.getDefault().writeDataWithListener(CmdHelper.findPhoneCmd(), new OnLeWriteCharacteristicListener() {
                @Override
                public void onWriteFailure(WriteBleException exception) {

                    handler.removeCallbacks(timeoutRunnable);

                    BluetoothLe.getDefault().release();
                    Log.d("gfgf433", "e:" + exception);
                }

                @Override
                public void onWriteSuccess(BluetoothGattCharacteristic characteristic2) {
                    byte[] newBytes = new byte[20];
                    BaseCmdUtil.copyBytes(characteristic2.getValue(), newBytes);
                    int value = (newBytes[0] & 0xFF);
                    handler.removeCallbacks(timeoutRunnable);
                    if (value == 0x8B) {
                        BluetoothLe.getDefault().release();
                        initBluetoothDevice();
                        ThreadUtil.postDelayed(() -> {
                            onDeviceReady(finalDevice);
                        }, 1000);
                    }
                }
            });
        } else {
            FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  发送表盘开始发送");
            handler.postDelayed(timeoutRunnable, 10000);
            // Sends CmdHelper.setDialInf with the dial's customId and the file length. Chunk
            // writes begin only when the reply contains c4 02 00 02 00 8a; any other reply leaves
            // the watchdog to fail the send 10 s later.
            bluetoothLe.writeDataWithListener(CmdHelper.setDialInf(dialDetail.getCustomId(), payload.length), new OnLeWriteCharacteristicListener() {
                @Override
                public void onWriteFailure(WriteBleException exception) {
                    ThreadUtil.post(() -> {
                        handler.removeCallbacks(timeoutRunnable);
                        AppApplication.flagE = false;
                        if (executor != null) {
                            executor.shutdown();
                        }
                        BluetoothLe.getDefault().release();
                        sending = false;
                        if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                            AppApplication.stopSendLoop = true;
                            ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
                        }
                        if (AppApplication.downloadHistoryPage) {
                            DialCenterBActivity.pendingDialId = -1;
                            DialCenterBActivity.dialSendStep = 0;
                            AppApplication.flagO = false;
                            AppApplication.flagF = false;// 发送失败
                            DialCenterBActivity.dialTransferActive = false;// 发送失败
                        }
                    });
                }

                @Override
                public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                    if (!TextUtils.isEmpty(characteristic.toString())) {
                        // 发送 CmdHelper.getDialStartCmd 命令到设备，并等待响应
                        String value = ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue());
                        if (value.contains("c4 02 00 02 00 8a")) {
                            AppApplication.stopSendLoop = false;
                            // sendState 0 lets the first SendTask for chunk 0 pass the gate and
                            // start the write loop.
                            sendState = 0;
                            handler.removeCallbacks(timeoutRunnable);
                            sendPackets(payload, 0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Listener for every packet except the last of a chunk: a successful write needs no action,
     * and a failure abandons the whole send.
     */
    private class WriteFailureListener extends OnLeWriteCharacteristicListener {
        private final SendTask sendTask;

        public WriteFailureListener(SendTask sendTask) {
            this.sendTask = sendTask;
        }

        @Override
        public void onWriteFailure(WriteBleException exception) {
            handler.removeCallbacks(timeoutRunnable);
            Log.d("hh443e43e", "发送失败2_e:" + exception);
            FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  发送表盘开始发送失败_e" + exception);
            // The reset runs through ThreadUtil.post instead of directly in the BLE callback.
            ThreadUtil.post(this::handleSendFailure);
        }

        @Override
        public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
        }

        private void handleSendFailure() {
            BluetoothLe.getDefault().release();
            AppApplication.flagE = false;
            if (executor != null) {
                executor.shutdown();
            }
            sending = false;
            AppApplication.flagO = false;
            AppApplication.stopSendLoop = true;
            if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
            }
            if (AppApplication.downloadHistoryPage) {
                DialCenterBActivity.dialTransferActive = false;// 发送失败
                DialCenterBActivity.pendingDialId = -1;
                DialCenterBActivity.dialSendStep = 0;
                AppApplication.flagF = false;
            }
            if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                handler.postDelayed(retryRunnable, 1000);
            }
        }

    }

    // 最后一块
    private class LastChunkListener extends OnLeWriteCharacteristicListener {
        private final SendTask sendTask;

        public LastChunkListener(SendTask sendTask) {
            this.sendTask = sendTask;
        }

        private void handleSendFailure() {
            BluetoothLe.getDefault().release();
            AppApplication.flagE = false;
            if (executor != null) {
                executor.shutdown();
            }
            sending = false;
            AppApplication.stopSendLoop = true;
            if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
            }
            if (AppApplication.downloadHistoryPage) {
                DialCenterBActivity.pendingDialId = -1;
                DialCenterBActivity.dialSendStep = 0;
                AppApplication.flagF = false;
                DialCenterBActivity.dialTransferActive = false;// 发送失败
            }
            AppApplication.flagO = false;
            if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                handler.postDelayed(retryRunnable, 1000);
            }
        }

        /**
         * Worked example: sendIndex 1 with chunkCount 3 gives 33; the row is redrawn only when the
         * percent changes, and a count of 0 does nothing.
         */
        private void updateProgress(int count) {
            if (count != 0) {
                int widthPix1 = sendIndex * 100 / count;
                if (widthPix1 != DialCenterBActivity.dialSendStep) {
                    DialCenterBActivity.dialSendStep = widthPix1;
                    Log.d("hgyrt", "发送进度:" + DialCenterBActivity.dialSendStep);
                    adapter.notifyItemChanged(position);
                } else {
                    Log.d("hgyrt", "发送进度=====:" + DialCenterBActivity.dialSendStep);
                }
            }
        }

        private void resetSendState() {
            if (AppApplication.downloadHistoryPage) {
                AppApplication.flagE = false;
                AppApplication.flagF = false;
                DialCenterBActivity.dialTransferActive = false;
                DialCenterBActivity.pendingDialId = -1;
                DialCenterBActivity.dialSendStep = 0;
            }
            adapter.notifyItemChanged(position);
            BluetoothLe.getDefault().release();
        }

        /**
         * Runs on the UI thread after a complete send; receivedDialId is set to the sent dial
         * before the row is redrawn.
         */
        private void finishSend() {
            if (AppApplication.downloadHistoryPage) {
                DialCenterBActivity.pendingDialId = -1;
                AppApplication.flagF = false;
                DialCenterBActivity.dialSendStep = 0;
            }
            DialCenterBActivity.receivedDialId = dialDetail.getCustomId();
            adapter.notifyItemChanged(position); // 显示uninstall
        }

        private void resetAfterFailure() {
            if (AppApplication.downloadHistoryPage) {
                AppApplication.flagE = false;
                AppApplication.flagF = false;
                DialCenterBActivity.dialTransferActive = false; // 发送失败
                DialCenterBActivity.pendingDialId = -1;
                DialCenterBActivity.dialSendStep = 0;
            }
            AppApplication.flagO = false;
            adapter.notifyItemChanged(position);
            BluetoothLe.getDefault().release();
        }

        @Override
        public void onWriteFailure(WriteBleException exception) {
            handler.removeCallbacks(timeoutRunnable);
            FileUtilsTest.writeInfoReport(false, "当前页面:" + LastChunkListener.class.getSimpleName() + "  发送表盘开始发送失败_e" + exception);
            ThreadUtil.post(this::handleSendFailure);
        }

        @Override
        public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
            handler.removeCallbacks(timeoutRunnable);
            Log.d("hgyrt", "mindex:" + sendIndex + "  dataSize - 1:" + (sendTask.chunkCount - 1));
            // Not the final chunk: a reply containing c4 02 00 03 starts the next chunk, and any
            // other reply fails the send.
            if (sendIndex < sendTask.chunkCount - 1) {
                // 发送下一块
                if (!TextUtils.isEmpty(characteristic.toString())) {
                    String value = ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue());
                    if (value.contains("c4 02 00 03")) { //继续发送
                        runOnUiThread(() -> updateProgress(sendTask.chunkCount));
                        chunkIndex = 0;
                        // Resetting the shared index array rewinds the running SendTask loop to
                        // packet 0. Clearing dialPacketWriting only after sendPackets means the
                        // loop's next write already sees the new packet list.
                        sendTask.indexHolder[0] = 0;
                        int i = sendIndex + 1;
                        Log.d("hgyrt", "i_(mindex + 1):" + i);
                        DownLoadHistoryActivity.this.sendPackets(sendTask.data, i);
                        AppApplication.dialPacketWriting = false;
                    } else if (!TextUtils.isEmpty(characteristic.toString()) && characteristic.getValue() != null) {
                        // 数据错误处理
                        Log.d("hh44343e", "characteristic.getValue().length111:" + characteristic.getValue().length + "  fg:" + chunkIndex);
                        AppApplication.stopSendLoop = true;
                        if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                            ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
                        }
                        sending = false;
                        runOnUiThread(this::resetSendState);
                        if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                            handler.postDelayed(retryRunnable, 1000);
                        }
                        Log.d("hh443de43e", "发送失败_02");
                        AppApplication.flagO = false;
                    }
                }
            } else {
                // Final chunk: dialPacketWriting stays true and stopSendLoop is set, so the loop
                // writes nothing more and exits.
                if (sendIndex == sendTask.chunkCount - 1) {
                    AppApplication.dialPacketWriting = true;
                }
                AppApplication.stopSendLoop = true;
                // 机体返回OK，说明当前批次发送完成
                if (!TextUtils.isEmpty(characteristic.toString())
                        && ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()).contains("c4 02 00 03")) {//发送完成后删除本地文件
                    // Success: the local file is deleted, the record is saved and the executor
                    // shut down, all before the toast.
                    FileUtil.deleteFile(dirPath + fileName);
                    Log.d("hgyrt", "发送完成===:" + DialCenterBActivity.dialSendStep);
                    sending = false;
                    AppApplication.flagE = false;
                    DialCenterBActivity.dialTransferActive = false;
                    dialDetailDao.deleteAll();
                    dialDetailDao.save(dialDetail);
                    runOnUiThread(this::finishSend);
                    if (executor != null) {
                        executor.shutdown();
                    }
                    if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                        ToastUtil.showAppToast(getResources().getString(R.string.send_success));
                        handler.removeCallbacks(timeoutRunnable);
                        // While visible, the device's dial list is read again, which rebuilds
                        // dialEntryMap with the newly sent dial.
                        DownLoadHistoryActivity.this.readPacketHeader();
                    }

                    BluetoothLe.getDefault().release();
                    Log.d("hh44343e", "发送完成:");
                    AppApplication.flagO = false;
                } else {
                    // 数据错误处理
                    Log.d("hh44343e", "characteristic.getValue().length222:" + characteristic.getValue().length + "  fg:" + chunkIndex);
                    // A final-chunk reply without the expected bytes fails the send; the loop stop
                    // was already set above.
                    if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                        AppApplication.stopSendLoop = true;
                        ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
                    }
                    sending = false;
                    runOnUiThread(this::resetAfterFailure);
                    if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                        handler.postDelayed(retryRunnable, 1000);
                    }
                    Log.d("hh44343e", "发送失败_02");
                }
            }
        }
    }

    /**
     * OtaManager state callback for the isQ32Product path, moved onto the UI thread: 0 fails the
     * send, 1 and 2 re-arm the 10 s watchdog, 4 cancels it, 3 calls upgrade(0x00), and 5 schedules
     * the completion steps 1.5 s later.
     */
    @Override
    public void onStateChanged(int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case 0:
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32发送表盘 超时或者其他错误等");
                        handler.removeCallbacks(timeoutRunnable);
                        ThreadUtil.post(() -> {
                                    BluetoothLe.getDefault().release();
                                    AppApplication.flagE = false;
                                    sending = false;
                                    AppApplication.flagO = false;
                                    if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                                        AppApplication.stopSendLoop = true;
                                        ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
                                    }
                                    if (AppApplication.downloadHistoryPage) {
                                        DialCenterBActivity.dialTransferActive = false;
                                        DialCenterBActivity.pendingDialId = -1;
                                        DialCenterBActivity.dialSendStep = 0;
                                        AppApplication.flagF = false;
                                    }
                                    adapter.notifyItemChanged(position);
                                    if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                                        handler.postDelayed(retryRunnable, 1000);
                                    }
                                }
                        );
                        break;

                    case 2:
                        handler.postDelayed(timeoutRunnable, 10000);
                        AppApplication.flagD00 = true;
                        AppApplication.flagE = false;
                        Log.d("3423rew22", "蓝牙设备正在准备中");
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32发送表盘 蓝牙设备正在准备中");
                        break;
                    case 1:
                        handler.postDelayed(timeoutRunnable, 10000);
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32发送表盘 蓝牙设备已连接");
                        break;
                    case 4:
                        handler.removeCallbacks(timeoutRunnable);
                        break;
                    case 3:
                        dialSender.upgrade(0x00);
                        break;
                    case 5:
                        Log.d("hh44343e", "发送完成:");
                        // Created inside runOnUiThread, so this handler and its delayed message
                        // run on the main thread.
                        Handler finishHandler = new Handler() {

                            @Override
                            public void handleMessage(Message msg) {
                                FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32发送表盘 发送完成");
                                // Everything below depends on bluzDevice being non-null; if it is
                                // null the delayed step does nothing and sending stays true.
                                if (bluzDevice != null) {
                                    bluzDevice.disconnect(null);
                                    AppApplication.flagE = false;
                                    AppApplication.bluetoothGatt.requestMtu(20);
                                    DialCenterBActivity.dialTransferActive = false;
                                    // 保存下载记录
                                    dialDetailDao.deleteAll();
                                    dialDetailDao.save(dialDetail);
                                    if (AppApplication.downloadHistoryPage) {
                                        DialCenterBActivity.pendingDialId = -1;
                                        AppApplication.flagF = false;
                                        DialCenterBActivity.dialSendStep = 0;
                                    }
                                    if (QthreeUtils.isQ32Product()) {
                                        DialCenterBActivity.receivedDialId = dialDetail.getCustomId();
                                    }
                                    adapter.notifyDataSetChanged();
                                    BluetoothLe.getDefault().release();
                                    Log.d("hh44343e", "发送完成:");
                                    AppApplication.flagO = false;
                                    if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                                        ToastUtil.showAppToast(getResources().getString(R.string.send_success));
                                    }
                                    handler.removeCallbacks(timeoutRunnable);
                                    sending = false;
                                    // Posts 1013, the type handleMessage answers by reloading the
                                    // list from the server.
                                    EventBusHelper.post(1013);
                                }
                            }
                        };
                        finishHandler.sendEmptyMessageDelayed(0, 1500);// 延迟1.5S执行
                        // These flags are cleared at once, while the record, the toast and the
                        // reset of sending follow 1.5 s later.
                        AppApplication.flagE00 = false;
                        AppApplication.flagD00 = false;
                        AppApplication.flagE = false;
                        break;
                }
            }
        });
    }

    /**
     * Errors from OtaManager are only written to the report; the watchdog or state 0 ends the
     * send.
     */
    @Override
    public void onError(int errcode, String errmsg) {

        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32发送表盘进度errcode:" + errcode + "  errmsg:" + errmsg);
    }

    /**
     * This page takes its progress from message type 106 in handleMessage instead.
     */
    @Override
    public void onProgress(int sendProgress, int progress) {
    }

    @Override
    public void onWriteBytes(int state) {
    }

    @Override
    public void onDataReceived(int type, int value, byte[] data) {
    }

    @Override
    public void onRemoteStatus(RemoteStatus remoteStatus) {
    }

    /**
     * Leaving is blocked while any transfer flag is set and the link is up; with the link down,
     * back works even in the middle of a transfer.
     */
    @Override
    public void onBackPressed() {
        if (AppApplication.flagE || AppApplication.syncing || AppApplication.flagO || AppApplication.flagF) {
            if (DiscoverServiceUtils.isEnabled()) {
                showToast(getResources().getString(R.string.send_ing));
                return;
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Cancels all three pending runnables and the executor, sets stopSendLoop so a running
     * SendTask loop exits, and returns the shared page and transfer flags to idle, setting flagI0
     * back to true.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(scanRunnable);
            handler.removeCallbacks(timeoutRunnable);
            handler.removeCallbacks(retryRunnable);
        }
        if (executor != null) {
            executor.shutdown();
        }
        AppApplication.stopSendLoop = true;
        sending = false;
        AppApplication.flagE = false;
        AppApplication.flagF = false;
        AppApplication.syncing = false;
        AppApplication.flagO = false;
        AppApplication.downloadHistoryPage = false;
        AppApplication.dialMarketPage = false;
        AppApplication.customDialPage = false;
        AppApplication.flagI0 = true;
    }
}
