/*
 * Shows the dials installed on the connected watch and a short list of downloadable ones, and
 * drives switching, deleting and installing them. requestDialList asks the device for its dial
 * table and collects the 20-byte reply frames. handleReceivedData turns them into
 * DialCenterBActivity.dialEntryMap, and showDialDetails filters the server's dial list against
 * that map. Installing runs downloadToFile on a worker thread and reports through handler
 * messages; sendDialToDevice then takes the chunked BLE path or the OtaManager path. Send steps
 * arm sendTimeoutRunnable as a watchdog, and every path shares static flags on AppApplication and
 * DialCenterBActivity, so the order of setting and resetting them matters.
 */
package com.valvavia.android.ui.device.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.valvavia.android.model.bean.DialDetailB;
import com.valvavia.android.model.bean.UpdateOtaProgressBean;
import com.valvavia.android.persenter.device.DialMineDetailPresenter;
import com.valvavia.android.twootablue.ibluz.factory.BluzDeviceFactory;
import com.valvavia.android.twootablue.ibluz.util.Utils;
import com.valvavia.android.twootablue.ota.RemoteStatus;
import com.valvavia.android.ui.device.activity.DialCenterBActivity;
import com.valvavia.android.ui.device.activity.DownLoadHistoryActivity;
import com.valvavia.android.ui.device.adapter.MineDialAdapter;
import com.valvavia.android.ui.device.adapter.RecommendItemAdapter;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.DiscoverServiceUtils;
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
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.health.kit.bluetooth.device.connection.BluetoothConnection;
import sdk.bluetooth.core.device.ota.OtaManager;
import app.base.ui.contract.dial.DialListView;
import common.ui.widget.list.helper.views.RefreshHeaderView;

/**
 * Fragment that lists the watch faces reported by the connected device and a short list of
 * downloadable faces. It switches the active face on the device, deletes faces, and downloads and
 * transfers new faces. There are two transfer paths: chunked BLE packets through DialSendTask, or
 * the Upgrader stream when QthreeUtils.isQ32Product() is true.
 */
@SuppressLint("NonConstantResourceId")
public class MineDialFragment extends BaseMvpFragment<DialMineDetailPresenter> implements DialListView, BaseAdapter.OnItemClickListener,
        BaseAdapter.OnItemChildClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, OtaManager.OtaListener {

    /**
     * Pull-to-refresh host; this fragment is set as its delegate in initData, and the presenter
     * callbacks end its refreshing.
     */
    @BindView(R.id.layoutData)
    public BGARefreshLayout layoutData;
    @BindView(R.id.mRecyclerViewSystem)
    public RecyclerView mRecyclerViewSystem;

    @BindView(R.id.mRecyclerViewDownload)
    public RecyclerView mRecyclerViewDownload;

    /**
     * Set true in onVisible and false in onInvisible. It gates toasts, dialog closing and device
     * queries, so those are skipped while the page is hidden.
     */
    public boolean resumed;
    /**
     * True from a switch or install tap until a success or failure path clears it. While it is
     * true, refresh, edit, history and further taps only show the in-progress toast.
     */
    public boolean sending;
    /**
     * Toggled by toEdit. In edit mode the center_select child deletes a dial, and the progress
     * child refuses to install.
     */
    public boolean editMode;
    public MineDialAdapter mineAdapter;
    public RecommendItemAdapter recommendAdapter;

    public int sendState;
    @BindView(R.id.llDownLoad)
    public LinearLayout llDownLoad;

    @BindView(R.id.tvEdit)
    public TextView tvEdit;
    public BluetoothLe bluetoothLe;
    public BLEDevice bleDevice;
    public String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
    };

    /**
     * bluzManager
     */
    public BluetoothConnection bluetoothDevice;
    public BluetoothConnection.ConnectionListener connectListener = new BluetoothConnection.ConnectionListener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnected(BluetoothDevice bluetoothDevice) {
            Log.d("ffed", "连接成功");

            handler.removeCallbacks(sendTimeoutRunnable);
            // The watchdog is re-armed for 10 s before the upgrader starts on the downloaded file.
            // onStateChanged removes or re-arms it as the upgrader reports states.
            handler.postDelayed(sendTimeoutRunnable, 10000);
            upgrader.setFilePath(dialDir + fileName);
            transferInfo = upgrader.getFileName();
            upgrader.start(3);
        }

        @Override
        public void onConnectFailed(BluetoothDevice bluetoothDevice, int i) {
            // Drops the upgrader so that a later initBluzDevice builds a fresh one. The failure
            // toast and flag reset come from sendTimeoutRunnable.
            if (upgrader != null) {
                upgrader = null;
            }
            handler.removeCallbacks(sendTimeoutRunnable);
            // post runs the failure path on the next main-looper turn, not after a delay.
            handler.post(sendTimeoutRunnable);
        }
    };

    public String transferInfo;
    public OtaManager upgrader;

    /**
     * This is the list object given to MineDialAdapter. It is rebuilt in place with clear and add
     * so the adapter keeps seeing the same list.
     */
    public final List<DialDetailB> dialList = new ArrayList<>();
    /**
     * The last full dial list from the presenter, replaced by reference in showDialDetails and
     * used again by refreshDialList.
     */
    public List<DialDetailB> allDials = new ArrayList<>();
    /**
     * Holds at most three entries shown in the download row; see showDialList.
     */
    public List<DialDetailB> recommendDials = new ArrayList<>();
    /**
     * The full list from showDialList, passed whole to DownLoadHistoryActivity.
     */
    public List<DialDetailB> downloadHistory = new ArrayList<>();
    /**
     * The send paths here call deleteAll before save(selectedDial), and the list builders read
     * only the first row.
     */
    public final DialDetailBDao dialDao = AppApplication.getInstance().getDaoSession().getDialDetailBDao();

    /**
     * Packets that CmdHelper.buildPackets made for the current chunk; here only their count sets
     * how many send tasks are queued.
     */
    public List<byte[]> packets;
    public byte[] dialData;
    /**
     * The 20-byte reply frames of the dial table query, gathered until packetCount frames have
     * arrived.
     */
    public List<byte[]> receivedPackets = new ArrayList<>();
    /**
     * The number of 20-byte frames the dial table reply spans, computed from the length field of
     * its first frame.
     */
    public int packetCount;
    /**
     * initData replaces this external Downloads path with a path under the app's files directory,
     * and downloads start only from a tap after that.
     */
    public String dialDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getPath() + "/SDKDemo/DialCenter/";


    /**
     * Last clicked position in the installed list. Clicking the same position again is ignored in
     * onItemClick.
     */
    public int selectedPosition = -1;
    /**
     * The dial being switched to or installed. On success its custom ID becomes receivedDialId and
     * it is saved to the DAO.
     */
    public DialDetailB selectedDial;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://获取服务器的文件信息失败
                    // Closes the HTTP connection that the download thread may still be reading
                    // from.
                    disconnectHttp();
                    // 获取到状态定时器关闭
                    if (sendExecutor != null)
                        sendExecutor.shutdown();
                    LogUtil.log("升级文件下载失败");
                    FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  发送表盘下载文件失败");
                    if (resumed) {
                        showToast(getResources().getString(R.string.send_faild));
                        Log.d(tag2, "run:1 发送失败");

                        // Setting stopDialSendLoop also makes a running DialSendTask loop exit.
                        AppApplication.stopDialSendLoop = true;
                    }
                    // Flags and transfer state are reset only under flagK0; the BLE release and
                    // the adapter refresh below always run.
                    if (AppApplication.flagK0) {
                        AppApplication.flagE = false;
                        AppApplication.flagF = false;
                        sending = false;
                        DialCenterBActivity.dialTransferActive = false;
                        DialCenterBActivity.pendingDialId = -1;
                        DialCenterBActivity.dialSendStep = 0;
                    }
                    BluetoothLe.getDefault().release();
                    if (recommendAdapter != null) recommendAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    int progress = msg.arg1;
                    int total = msg.arg2;
                    // Reaching the content length means the file is complete. The download
                    // watchdog is removed so it cannot report a failure after success.
                    if (progress >= total) {
                        if (handler != null) {
                            handler.removeCallbacks(scanRunnable);
                        }
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  发送表盘下载文件完成");
                        // The downloaded file goes to the device only while DiscoverServiceUtils
                        // reports the link as enabled.
                        if (DiscoverServiceUtils.isEnabled()) {
                            sendDialToDevice();
                        }
                    } else {
                        // Example: 51200 of 204800 bytes gives 51200 * 100 / 204800 = 25.
                        DialCenterBActivity.dialSendStep = progress * 100 / total;
                        if (recommendAdapter != null)
                            recommendAdapter.notifyDataSetChanged();
                    }

                    break;
                case 2:
                    ToastUtil.show(getResources().getString(R.string.send_success));
                    requestDialList();
                    break;
            }
        }
    };
    public String fileName;
    public File downloadFile;

    public HttpURLConnection connection = null;
    public InputStream inputStream = null;
    public FileOutputStream fileOutputStream = null;
    public ScheduledThreadPoolExecutor sendExecutor;
    /**
     * The shared failure watchdog for send steps: it is armed with postDelayed before a step and
     * removed when that step's reply arrives. When it runs, it resets the flags, shows the failure
     * toast, releases BluetoothLe, refreshes both adapters and closes the wait dialog after 1 s.
     */
    public Runnable sendTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("GFF32f", "requestFaild_blemanager");
            AppApplication.flagE = false;
            sending = false;
            AppApplication.stopDialSendLoop = true;
            if (resumed) {
                ToastUtil.show(getResources().getString(R.string.send_faild));
            }
            if (AppApplication.flagK0) {
                AppApplication.flagO = false;
                DialCenterBActivity.dialTransferActive = false;
                DialCenterBActivity.pendingDialId = -1;
                DialCenterBActivity.dialSendStep = 0;
                AppApplication.flagF = false;
            }
            BluetoothLe.getDefault().release();
            mineAdapter.notifyDataSetChanged();
            recommendAdapter.notifyDataSetChanged();
            // Several paths post this runnable without removing it first, so any other pending
            // copy is cleared here.
            handler.removeCallbacks(sendTimeoutRunnable);
            if (resumed) {
                handler.postDelayed(dismissRunnable, 1000);
            }
        }
    };

    /**
     * Closes the wait dialog, but only while the fragment is visible.
     */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (resumed) {
                DialogHelperNew.dismissWaitDialog();
                handler.removeCallbacks(dismissRunnable);
            }
        }
    };

    @Override
    public void showDialListEmpty() {
        layoutData.endRefreshing(10);
    }

    /**
     * Keeps each server dial whose custom ID is a key of dialEntryMap, then appends the stored DAO
     * dial if the device also reports its ID. Example: map keys 101 and 205, server dials 101, 150
     * and 205 give 101 and 205. The selection is then moved to the tile whose ID equals
     * receivedDialId.
     */
    @Override
    public void showDialDetails(List<DialDetailB> data) {
        layoutData.endRefreshing(9);
        allDials = data;
        dialList.clear();
        List<DialDetailB> d = dialDao.queryBuilder().build().list();
        Map<Integer, Integer> tempList = DialCenterBActivity.dialEntryMap;
        for (Integer integer : tempList.keySet()) {
            for (DialDetailB dialDetailB : allDials) {
                if (integer == dialDetailB.getCustomId()) {
                    dialList.add(dialDetailB);
                    break;
                }
            }
        }
        boolean isExist = false;
        if (d != null && d.size() > 0) {
            for (Integer integer : tempList.keySet()) {
                if (integer == d.get(0).getCustomId()) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                // A stored dial with type 0 is switched to type 1 before it is added.
                if (d.get(0).getType() == 0)
                    d.get(0).setType(1);
                dialList.add(d.get(0));
            }
        }
        // The adapter is made on the first call; it and its listeners are attached on the first
        // call with a non-empty list. Later calls only move the selection and notify.
        if (mineAdapter == null) {
            mineAdapter = new MineDialAdapter(getActivity(), dialList, DialCenterBActivity.pendingDialCount, DialCenterBActivity.pendingDialState);
            if (dialList != null && dialList.size() > 0) {
                for (int i = 0; i < dialList.size(); i++) {
                    if (dialList.get(i).getCustomId() == DialCenterBActivity.receivedDialId) {
                        mineAdapter.setSelectedPosition(i);
                        break;
                    }
                }
                mineAdapter.setOnItemClickListener(this);
                mineAdapter.setOnItemChildClickListener(this);
                if (dialList != null && dialList.size() > 0) {
                    mRecyclerViewSystem.setAdapter(mineAdapter);
                }
            }
        } else {

            if (dialList != null && dialList.size() > 0) {
                for (int i = 0; i < dialList.size(); i++) {
                    if (dialList.get(i).getCustomId() == DialCenterBActivity.receivedDialId) {
                        mineAdapter.setSelectedPosition(i);
                        break;
                    }
                }
                // An adapter left unattached by an empty first call gets its listeners and is
                // attached here; an attached one is only notified.
                if (mRecyclerViewSystem.getAdapter() != mineAdapter) {
                    mineAdapter.setOnItemClickListener(this);
                    mineAdapter.setOnItemChildClickListener(this);
                    mRecyclerViewSystem.setAdapter(mineAdapter);
                } else {
                    mineAdapter.notifyDataSetChanged();
                }
            }
        }

        Log.d("frr44", "dialDetailBS:" + new Gson().toJson(dialList));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_dial;
    }

    @Override
    public void initData() {
        super.initData();
        // All dial files live under the app's files directory; downloadDial wipes this folder
        // before each download.
        dialDir = getActivity().getFilesDir().getAbsolutePath()
                + "/SDKDemo/DialCenter/";
        bluetoothLe = BluetoothLe.getDefault();
        bleDevice = SPHelper.getBleDevice(72);
        mRecyclerViewSystem.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        ((SimpleItemAnimator) mRecyclerViewDownload.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerViewDownload.setLayoutManager(new GridLayoutManager(getActivity(), 3));


        layoutData.setDelegate(this);
        RefreshHeaderView headerView = new RefreshHeaderView(getActivity(), false);
        headerView.setPullDownText(getResources().getString(R.string.pull_to_refresh_pull_label));
        headerView.setReleaseText(getResources().getString(R.string.pull_to_refresh_release_label));
        headerView.setBackgroundColor(0);
        layoutData.setRefreshViewHolder(headerView);

        // Shows the loading state, then sends the first dial table query to the device.
        showLoading();
        requestDialList();

    }

    public final void disconnectHttp() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Prepares an install and starts the download on a new thread. It sets the transfer flags,
     * deletes the whole dial folder and names the new file after the current millisecond time.
     * Exceptions in the thread are only printed, because downloadToFile reports its own failures
     * through message 0.
     */
    public final void downloadDial(String urlStr) {
        AppApplication.bluetoothGatt.requestMtu(20);
        AppApplication.flagE = true;
        AppApplication.flagF = true;
        DialCenterBActivity.dialTransferActive = true;
        File dial = new File(dialDir);
        if (dial.exists())
            FileUtil.deleteDir(dial);
        FileUtil.createDir(dialDir);
        fileName = System.currentTimeMillis() + ".bin";
        downloadFile = new File(dialDir + fileName);
        if (downloadFile.exists())
            FileUtil.deleteFile(downloadFile);
        if (!QthreeUtils.isQ32Product()) {
            // Each download gets a new single-thread executor. Failure paths shut the old one
            // down, and a shut-down executor rejects the chunk tasks that sendPackets schedules.
            if (sendExecutor == null) {
                sendExecutor = new ScheduledThreadPoolExecutor(
                        1);

            } else {
                sendExecutor = null;
                sendExecutor = new ScheduledThreadPoolExecutor(
                        1);
            }
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    downloadToFile(urlStr, downloadFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();


    }


    @Override
    public void onVisible() {
        super.onVisible();
        resumed = true;
        presenter.loadRecommendDialDetail(DialCenterBActivity.selectedDialId, 7);
        if (!TextUtils.isEmpty(SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", ""))) {
            llDownLoad.setVisibility(View.GONE);
            mRecyclerViewDownload.setVisibility(View.GONE);
            presenter.downloadDialInfo(DialCenterBActivity.selectedDialId);

        } else {
            llDownLoad.setVisibility(View.GONE);
            mRecyclerViewDownload.setVisibility(View.GONE);

        }


    }


    /**
     * Joins the reply frames into one buffer at 20 bytes per frame and rebuilds dialEntryMap from
     * scratch. The little-endian length field sits at bytes 1 and 2, and entries are 3 bytes each
     * starting at byte 7: a 2-byte little-endian custom ID followed by one byte stored unsigned.
     * Example: a length of 8 gives j = 7 and 10, so two entries, at bytes 7–9 and 10–12.
     */
    public final void handleReceivedData() {
        byte[] data = new byte[receivedPackets.size() * 20];
        // The map is cleared first so dials no longer reported by the device drop out.
        DialCenterBActivity.dialEntryMap.clear();
        for (int i = 0; i < receivedPackets.size(); i++) {
            byte[] bb = receivedPackets.get(i);
            System.arraycopy(bb, 0, data, i * 20, bb.length);
        }
        byte[] lengthBytes = Arrays.copyOfRange(data, 1, 3);
        int length = ByteDataConvertUtil.bytesToLittleEndianInt(lengthBytes);
        for (int j = 7; j <= length + 2; j += 3) {
            byte[] temp = Arrays.copyOfRange(data, j, j + 2);
            int k = ByteDataConvertUtil.bytesToLittleEndianInt(temp);
            DialCenterBActivity.dialEntryMap.put(k, (int) data[j + 2] & 0xff);
        }
        for (Map.Entry<Integer, Integer> entry : DialCenterBActivity.dialEntryMap.entrySet()) {
            Log.d(tag2, "handleData:getMineSuccess " + entry.getKey());
        }

        // The dial details are requested again after the map is rebuilt.
        presenter.loadRecommendDialDetail(DialCenterBActivity.selectedDialId, 7);
        if (mineAdapter != null) {
            // On the UI thread, the selection moves to the device's current dial and the adapter
            // leaves edit display.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int x = 0; x < dialList.size(); x++) {
                        if (dialList.get(x).getCustomId() == DialCenterBActivity.receivedDialId) {
                            mineAdapter.setSelectedPosition(x);
                            break;
                        }
                    }
                    mineAdapter.setEditing(false, dialList);
                    if (recommendAdapter != null)
                        recommendAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Streams the URL into the file in reads of up to 2048 bytes and returns the bytes written, or
     * 0 if nothing was read before a failure. scanRunnable is re-armed after every read, so a 10 s
     * stall reports message 0. Connect and read timeouts are 10 s and 20 s.
     */
    public final long downloadToFile(String urlString, File filename) throws IOException {
        long totalBytes = 0;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // Watchdog, re-armed on every read: if it is not removed when progress reaches the
            // total, scanRunnable reports failure after 10 s without data.
            handler.postDelayed(scanRunnable, 10000);
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            //设置连接网络的超时时间
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            //获得要下载的文件大小
            int len = connection.getContentLength();
            //连接指定的网络资源
            if (connection.getResponseCode() == 404) {
                handler.sendEmptyMessage(0);
                throw new Exception("fail!");
            }
            is = connection.getInputStream();
            fos = new FileOutputStream(filename, false);

            //定义每次读取到的内容大小
            int count = 0;
            byte[] buffer = new byte[2048];
            int tempLen = 0;
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
                totalBytes += count;
                handler.removeCallbacks(scanRunnable);
                handler.postDelayed(scanRunnable, 10000);
                // The first read is always reported. After that, a report goes out only when the
                // percentage minus one exceeds the number of reports so far. tempLen is at most 98
                // before the final read, so the read that reaches 100 % always sends a message
                // whose byte count equals len. That message starts the device transfer. Example:
                // with len 200000, the next report after the first comes at 3 %, or 6000 bytes.
                if (tempLen == 0 ) {
                    tempLen++;
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = (int) totalBytes;
                    msg.arg2 = len;
                    handler.sendMessage(msg);
                }
                else if(((int) totalBytes * 100 / len) - 1 > tempLen) {
                    tempLen++;
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = (int) totalBytes;
                    msg.arg2 = len;
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a bad URL, a timeout, an I/O error or an error status whose
            // getInputStream throws, ends in message 0.
            handler.removeCallbacks(scanRunnable);
            handler.sendEmptyMessage(0);
        } finally {
            // An IOException from closing the streams propagates to the download thread in
            // downloadDial, which prints it.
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
        return totalBytes;
    }


    /**
     * Sets flagZ00 and flagA0 and calls refreshGatt on the default BluetoothLe. It runs 1 s after
     * the 0x8B reply on the upgrader path.
     */
    public final void handleDeviceEntry(DeviceEntry deviceEntry) {

        AppApplication.flagZ00 = true;
        AppApplication.flagA0 = true;
        BluetoothLe.getDefault().refreshGatt();

    }


    @Override
    public void onInvisible() {
        super.onInvisible();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(scanRunnable);
            handler.removeCallbacks(sendTimeoutRunnable);
            handler.removeCallbacks(dismissRunnable);
        }
        sending = false;
        AppApplication.flagE = false;
        AppApplication.flagF = false;
        AppApplication.syncing = false;
        AppApplication.flagO = false;
        if (sendExecutor != null)
            sendExecutor.shutdown();
        AppApplication.stopDialSendLoop = true;
    }

    /**
     * Releases any earlier device and upgrader, then builds new ones. Service, read and write
     * UUIDs come from preferences, with the given strings as defaults. The OtaManager reads the
     * new device's data stream, and this fragment and connectListener receive its callbacks.
     */
    public final void initBluzDevice() {
        if (bluetoothDevice != null)
            bluetoothDevice.release();
        if (upgrader != null){
            upgrader.cancel();
            upgrader.release();
        }
        String serviceUUID = (String) Utils.getPreference(getActivity(), "BLE_UUID_SERVICE", "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");

        String notifyUUID = (String) Utils.getPreference(getActivity(), "BLE_UUID_READ", "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");

        String writeUUID = (String) Utils.getPreference(getActivity(), "BLE_UUID_WRITE", "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");

        HashMap<String, UUID> hm = new HashMap<>();
        hm.put("keyServiceUUID", UUID.fromString(serviceUUID));
        hm.put("keyReadCharacteristicUUID", UUID.fromString(notifyUUID));
        hm.put("keyWriteCharacteristicUUID", UUID.fromString(writeUUID));
        BluzDeviceFactory.configure(hm, false);
        bluetoothDevice = BluzDeviceFactory.createDevice(getContext(), "BLE");
        upgrader = new OtaManager(getContext(), bluetoothDevice.getDataStream());
        upgrader.setListener(this);
        bluetoothDevice.setConnectionListener(connectListener);
    }


    /**
     * Index of the chunk being sent. sendPackets sets it, and the write listeners compare it with
     * the chunk count to choose between the next chunk and completion.
     */
    public int packetIndex;

    public int packetRetry = 0;

    /**
     * Sends the dial table command, and the replies arrive in onWriteSuccess. A frame whose first
     * byte is 0xC4 starts a new reply: collected frames are dropped, the current dial ID is read
     * from bytes 4 and 5, and the frame count is (length + 4) / 20 rounded up. Example: length 36
     * gives 40 bytes and 2 frames, and length 37 gives 41 bytes and 3 frames.
     */
    public final void requestDialList() {
        bluetoothLe.writeDataWithListener(CmdHelper.getDialInfo(),
                new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onWriteSuccess(final BluetoothGattCharacteristic characteristic) {
                        // Each value is copied into a fresh 20-byte frame, matching the 20-byte
                        // stride handleReceivedData uses.
                        byte[] response = new byte[20];
                        BaseCmdUtil.copyBytes(characteristic.getValue(), response);
                        if ((response[0] & 0xff) == 0xc4) {
                            receivedPackets.clear();
                            byte[] lengthBytes = Arrays.copyOfRange(response, 1, 3);
                            int length = ByteDataConvertUtil.bytesToLittleEndianInt(lengthBytes);
                            length += 4;
                            byte[] dialIdBB = Arrays.copyOfRange(response, 4, 6);
                            DialCenterBActivity.receivedDialId = ByteDataConvertUtil.bytesToLittleEndianInt(dialIdBB);
                            if (length % 20 == 0)
                                packetCount = length / 20;
                            else
                                packetCount = length / 20 + 1;
                        }
                        receivedPackets.add(response);
                        // The check is for equality, so parsing happens once, when the last
                        // expected frame arrives.
                        if (receivedPackets.size() == packetCount) {
                            handleReceivedData();
                        }
                        AppApplication.flagF = false;
                    }

                    @Override
                    public void onWriteFailure(WriteBleException e) {
                        AppApplication.flagF = false;
                    }
                });
    }

    /**
     * The download watchdog: it sends message 0 once, and downloadToFile re-arms it on each read.
     */
    public Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.log("bluetooth le scanning...");
            handler.sendEmptyMessage(0);
            handler.removeCallbacks(scanRunnable);
        }
    };


    /**
     * Handles the upgrader's state codes on the UI thread. 0 runs the failure reset. 1, 2 and 3
     * arm or re-arm a 5 s watchdog, and 3 also starts upgrade(4). 4 removes the watchdog. 5 clears
     * flags and finishes the send after 1.5 s.
     */
    @Override
    public void onStateChanged(final int a) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (a) {
                    case 0:
                        Log.d(tag2, "重连情况run: 升级超时或者其他错误等");
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列发送表盘超时或者其他错误等");
                        handler.removeCallbacks(sendTimeoutRunnable);
                        AppApplication.flagE = false;
                        // Requests an MTU of 20 on the shared GATT again, as downloadDial does
                        // before a download.
                        AppApplication.bluetoothGatt.requestMtu(20);
                        BluetoothLe.getDefault().release();
                        AppApplication.flagF = false;
                        sending = false;
                        if (resumed) {
                            AppApplication.stopDialSendLoop = true;
                            ToastUtil.show(getResources().getString(R.string.send_faild));
                        }
                        if (AppApplication.flagK0) {
                            DialCenterBActivity.dialTransferActive = false;
                            DialCenterBActivity.pendingDialId = -1;
                            DialCenterBActivity.dialSendStep = 0;
                            AppApplication.flagO = false;

                        }
                        BluetoothLe.getDefault().release();
                        if (recommendAdapter != null) recommendAdapter.notifyDataSetChanged();
                        mineAdapter.notifyDataSetChanged();
                        if (resumed) {
                            handler.postDelayed(dismissRunnable, 1000);
                        }

                        break;
                    case 1:
                        Log.d(tag2, "重连情况run: 蓝牙连接");
                        handler.postDelayed(sendTimeoutRunnable, 5000);
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列发送表盘蓝牙设备已连接");
                        break;
                    case 2:
                        Log.d(tag2, "重连情况run: 蓝牙设备正在准备");
                        handler.removeCallbacks(sendTimeoutRunnable);
                        handler.postDelayed(sendTimeoutRunnable, 5000);
                        AppApplication.flagD00 = true;
                        AppApplication.flagE = false;
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列发送表盘蓝牙设备正在准备中");
                        break;
                    case 3:
                        Log.d(tag2, "重连情况run: 蓝牙设备已经准备好");
                        handler.removeCallbacks(sendTimeoutRunnable);
                        handler.postDelayed(sendTimeoutRunnable, 5000);
                        upgrader.upgrade(4);
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列发送表盘蓝牙设备已经准备好 可以更新");
                        break;
                    case 4:
                        Log.d(tag2, "重连情况run: 正在升级");
                        handler.removeCallbacks(sendTimeoutRunnable);
                        // Once state 4 is reached, no watchdog remains armed, so only state 0 or 5
                        // ends the transfer.
                        break;
                    case 5:
                        Log.d(tag2, "重连情况run: 发送完成");
                        // Created on the UI thread, so its delayed message finishes the send on
                        // the main looper 1.5 s later.
                        final Handler delayHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                handler.removeCallbacks(sendTimeoutRunnable);
                                FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列发送表盘发送完成");

                                // The completion steps run only if the upgrader's device still
                                // exists; it is disconnected first.
                                if (bluetoothDevice != null) {
                                    bluetoothDevice.disconnect(null);
                                    AppApplication.bluetoothGatt.requestMtu(20);
                                    ToastUtil.show(getResources().getString(R.string.send_success));
                                    sending = false;
                                    AppApplication.flagE = false;
                                    AppApplication.flagF = false;
                                    AppApplication.flagO = false;
                                    dialDao.deleteAll();
                                    dialDao.save(selectedDial);
                                    if (AppApplication.flagK0) {
                                        DialCenterBActivity.dialTransferActive = false;
                                        DialCenterBActivity.pendingDialId = -1;
                                        DialCenterBActivity.receivedDialId = selectedDial.getCustomId();
                                        DialCenterBActivity.dialSendStep = 0;
                                    }
                                    // On a Q32 product, the current dial ID is updated even when
                                    // flagK0 is false.
                                    if (QthreeUtils.isQ32Product())
                                        DialCenterBActivity.receivedDialId = selectedDial.getCustomId();
                                    if (recommendAdapter != null)
                                        recommendAdapter.notifyDataSetChanged();
                                    presenter.loadRecommendDialDetail(DialCenterBActivity.selectedDialId, 7);
                                    BluetoothLe.getDefault().release();
                                    ToastUtil.show(getResources().getString(R.string.send_success));
                                    requestDialList();
                                    Log.d("ffed", "发送完成");
                                }
                            }
                        };
                        delayHandler.sendEmptyMessageDelayed(0, 1500);
                        // These flags are cleared immediately, before the delayed completion runs.
                        AppApplication.flagE00 = false;
                        AppApplication.flagD00 = false;
                        AppApplication.flagE = false;
                        break;
                }
            }
        });
    }


    /**
     * 刷新表盘信息
     */
    public void refreshDialList() {
        // Unlike showDialDetails, this lists every server dial without filtering by dialEntryMap,
        // always sets the stored dial to type 1, builds a new adapter and then queries the device.
        // With no server dials it does nothing.
        if (allDials != null && allDials.size() > 0) {
            dialList.clear();
            dialList.addAll(allDials);
            List<DialDetailB> d = dialDao.queryBuilder().build().list();
            boolean isExist = false;
            if (d != null && d.size() > 0) {
                for (Map.Entry<Integer, Integer> entry : DialCenterBActivity.dialEntryMap.entrySet()) {
                    if (entry.getKey() == d.get(0).getCustomId()) {
                        isExist = true;
                        break;
                    }
                }
                if (isExist) {
                    d.get(0).setType(1);
                    dialList.add(d.get(0));
                }
            }
            mineAdapter = new MineDialAdapter(getActivity(), dialList, DialCenterBActivity.pendingDialCount, DialCenterBActivity.pendingDialState);
            for (int i = 0; i < dialList.size(); i++) {
                if (dialList.get(i).getCustomId() == DialCenterBActivity.receivedDialId) {
                    mineAdapter.setSelectedPosition(i);
                    break;
                }

            }
            mineAdapter.setOnItemClickListener(this);
            mineAdapter.setOnItemChildClickListener(this);
            mRecyclerViewSystem.setAdapter(mineAdapter);
            requestDialList();
        }
    }


    /**
     * Starts the upgrader with mode 2 on the downloaded file, only while visible, and arms the 10
     * s watchdog first.
     */
    public void sendDial() {
        if (resumed) {
            Log.d(tag2, "sendDial: 正在发送");
            handler.removeCallbacks(sendTimeoutRunnable);
            handler.postDelayed(sendTimeoutRunnable, 10000);

            upgrader.setFilePath(dialDir + fileName);
            transferInfo = upgrader.getFileName();
            upgrader.start(2);
        }
    }

    /**
     * Reset to 0 by the success listener on each acknowledged chunk.
     */
    public int retryCount = 0;

    /**
     * data is the whole file and index is the 512-byte chunk to send; the chunk count is
     * data.length / 512 rounded up. Example: 1300 bytes gives 3 chunks of 512, 512 and 276 bytes.
     * One DialSendTask is queued per built packet, each with its own position holder, the chunk
     * count and the file bytes.
     */
    public final void sendPackets(byte[] data, int index) {
        packetRetry = 0;
        // Arms the watchdog for this chunk; the write listeners remove it when the chunk's reply
        // arrives.
        handler.postDelayed(sendTimeoutRunnable, 10000);
        int dataSize;
        if (data.length % 512 == 0) {
            dataSize = data.length / 512;
        } else {
            dataSize = data.length / 512 + 1;
        }
        this.dialData = data;
        this.packetIndex = index;
        packets = null;
        packets = CmdHelper.buildPackets(data, index);

        // Clearing dialPacketWriting on the first chunk lets the send loop issue its first write.
        if (index == 0)
            AppApplication.dialPacketWriting = false;

        for (int i = 0; i < packets.size(); i++) {
            // A one-element array gives each task a mutable packet position.
            int[] dd = {i};
            DialSendTask sendRunnable = new DialSendTask(this, dd, dataSize, data);
            // Tasks with equal zero delay on this single-thread executor run one at a time in
            // submission order. A shut-down executor rejects them, so downloadDial must have made
            // a new one.
            sendExecutor.schedule(sendRunnable, 0, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout, int i) {

        if (sending) {
            showToast(getResources().getString(R.string.send_ing));
            layoutData.endRefreshing(11);
            return;
        }
        if (resumed) {
            requestDialList();
            presenter.loadRecommendDialDetail(DialCenterBActivity.selectedDialId, 7);
            if (!TextUtils.isEmpty(SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", ""))) {
                presenter.downloadDialInfo(DialCenterBActivity.selectedDialId);
            }

        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false turns off loading more.
        return false;
    }

    /**
     * 点击切换表盘
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {

        if (!DiscoverServiceUtils.isEnabled()) {
            ToastUtil.show(getContext().getResources().getString(R.string.disConnected));
            return;
        }
        if (sending) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            if (selectedPosition == position)
                return;
            if (dialList != null && dialList.size() > 0) {
                selectedDial = dialList.get(position);
                selectedPosition = position;
                mineAdapter.setSelectedPosition(position);
                sending = true;
                AppApplication.flagE = true;
                AppApplication.flagF = true;
                if (DiscoverServiceUtils.isEnabled()) {
                    BluetoothLe.getDefault().release();
                    Log.d("gfgf433", "CmdHelper.sendDownLoadDial(sendDial.getCustomId()):" + ByteDataConvertUtil.toHexStringSpaced(CmdHelper.sendDownLoadDial(selectedDial.getCustomId()))+"  customId:"+selectedDial.getCustomId());
                    bluetoothLe.writeDataWithListener(CmdHelper.sendDownLoadDial(selectedDial.getCustomId()), new OnLeWriteCharacteristicListener() {
                        private void onSuccess() {
                            // The success toast appears only while the activity's window is
                            // visible.
                            if (getActivity().getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                                ToastUtil.show(getResources().getString(R.string.send_success));

                            }
                            sending = false;
                            DialCenterBActivity.dialTransferActive = false;
                            AppApplication.flagE = false;
                            AppApplication.flagF = false;
                            DialCenterBActivity.receivedDialId = selectedDial.getCustomId();
                            mineAdapter.notifyDataSetChanged();
                            if (recommendAdapter != null) {
                                recommendAdapter.notifyDataSetChanged();
                            }
                        }

                        private void onFailure() {
                            sending = false;
                            selectedPosition = -1;
                            DialCenterBActivity.dialTransferActive = false;
                            AppApplication.flagE = false;
                            AppApplication.flagF = false;
                            if (resumed) {
                                ToastUtil.show(getResources().getString(R.string.send_faild));
                                Log.d(tag2, "run:2 发送失败");
                                AppApplication.stopDialSendLoop = true;
                            }
                        }

                        @Override
                        public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                            ThreadUtil.runOnUiThread(() -> onSuccess());
                        }

                        @Override
                        public void onWriteFailure(WriteBleException exception) {
                            ThreadUtil.runOnUiThread(() -> onFailure());
                        }
                    });
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemChildClick(View view, int position) {
        // center_select deletes a dial in edit mode after confirmation. The command carries the
        // dial's custom ID, and on a write reply the tile is removed, the device is queried and
        // the DAO is emptied. progress downloads and installs a recommended dial.
        switch (view.getId()) {
            case R.id.center_select:
                if (editMode) {
                    if (dialList != null && dialList.size() > 0)
                        DialogHelperNew.showRemindDialog(getActivity(), "", getResources().getString(R.string.dial_delete_tips), getResources().getString(R.string.dialog_sure), v -> {
                            bluetoothLe.writeDataWithListener(
                                    CmdHelper.bloodPressureCmd(dialList.get(position).getCustomId()),
                                    new OnLeWriteCharacteristicListener() {
                                        private void removeItem(int position) {
                                            dialList.remove(position);
                                            mineAdapter.notifyDataSetChanged();
                                            requestDialList();
                                            dialDao.deleteAll();
                                        }

                                        @Override
                                        public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                                            // position is the one captured at the tap, so the
                                            // removal targets that tile.
                                            requireActivity().runOnUiThread(() -> removeItem(position));
                                        }

                                        @Override
                                        public void onWriteFailure(WriteBleException exception) {
                                            AppApplication.flagF = false;
                                        }
                                    });
                        }, v -> {
                        });
                }
                break;
            case R.id.progress:
                if (!DiscoverServiceUtils.isEnabled()) {
                    ToastUtil.show(getContext().getResources().getString(R.string.disConnected));
                    return;
                }
                if (sending) {
                    showToast(getResources().getString(R.string.send_ing));
                } else if (editMode) {
                    showToast(getResources().getString(R.string.dial_status_installing));
                } else {
                    if (recommendDials != null && recommendDials.size() > 0) {
                        // Resetting selectedPosition means a later tap on any installed tile is
                        // not ignored.
                        selectedPosition = -1;
                        selectedDial = recommendDials.get(position);
                        dialDao.deleteAll();
                        AppApplication.flagF = true;
                        sending = true;
                        DialCenterBActivity.pendingDialId = selectedDial.getCustomId();
                        AppApplication.sendingCustomDialId = selectedDial.getCustomId();
                        if (recommendAdapter != null)
                            recommendAdapter.notifyDataSetChanged();
                        // The pending and sending IDs are set before the download so the recommend
                        // adapter can mark the tile in progress.
                        downloadDial(selectedDial.getFileUrl());
                    }
                }
                break;
        }
    }


    /**
     * 升级进度->发送数据进度
     *
     * @param data
     */
    public void onUpdateProgress(UpdateOtaProgressBean data) {
        // A zero total is skipped so the percentage never divides by zero.
        if (data.getTotal() != 0) {
            DialCenterBActivity.dialSendStep = data.getProgress() * 100 / data.getTotal();
            recommendAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRemoteStatus(RemoteStatus status) {
    }

    @Override
    public void onWriteBytes(int state) {
    }

    @Override
    public void onProgress(int timeout, int total) {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public void onDataReceived(int code, int length, byte[] data) {
    }

    /**
     * Reads the downloaded file and picks the transfer path. The Q32 path sends findPhoneCmd and,
     * on a 0x8B reply, builds the upgrader device and calls handleDeviceEntry 1 s later. The other
     * path sends the dial ID and file length, and sendPackets begins once the reply contains c4 02
     * 00 02 00 8a. Other replies are ignored, so the 10 s watchdog fails the send.
     */
    public final void sendDialToDevice() {
        DialCenterBActivity.dialTransferActive = false;
        DialCenterBActivity.dialSendStep = 0;
        AppApplication.flagE = true;
        AppApplication.flagF = true;
        sending = true;
        byte[] data = FileUtil.readBytes(downloadFile);
        AppApplication.flagD00 = true;
        if (QthreeUtils.isQ32Product()) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(bleDevice.mDeviceAddress);
            DeviceEntry deviceEntry = new DeviceEntry(device, 13);
            if (device != null && bleDevice != null) {
                handler.postDelayed(sendTimeoutRunnable, 10000);
                BluetoothLe.getDefault().writeDataWithListener(CmdHelper.findPhoneCmd(), new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onWriteSuccess(final BluetoothGattCharacteristic characteristic) {
                        Log.d(tag2, "onSuccess接收成功: " + ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()));
                        byte[] response = new byte[20];
                        BaseCmdUtil.copyBytes(characteristic.getValue(), response);
                        if ((response[0] & 0xff) == 0x8B) {
                            handler.removeCallbacks(sendTimeoutRunnable);
                            // The default BluetoothLe is released before the upgrader device is
                            // built on the UI thread.
                            BluetoothLe.getDefault().release();
                            Log.d("hh4434e", "fu...............:" + ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()));
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initBluzDevice();
                                    FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  开始发送q32系列表盘...");
                                    ThreadUtil.postDelayed(() -> handleDeviceEntry(deviceEntry), 1000);
                                }
                            });
                        }
                    }

                    @Override
                    public void onWriteFailure(WriteBleException exception) {
                        handler.removeCallbacks(sendTimeoutRunnable);
                        BluetoothLe.getDefault().release();
                        Log.d("ffed", "e:" + exception);
                        handler.post(sendTimeoutRunnable);
                    }
                });
            }
        } else {
            FileUtilsTest.writeInfoReport(false, "当前页面:" + MineDialFragment.this.getClass().getSimpleName() + "  开始发送表盘");
            handler.postDelayed(sendTimeoutRunnable, 10000);
            bluetoothLe.writeDataWithListener(CmdHelper.setDialInf(selectedDial.getCustomId(), data.length), new OnLeWriteCharacteristicListener() {
                private void onFailure() {
                    handler.removeCallbacks(sendTimeoutRunnable);
                    sendExecutor.shutdown();
                    AppApplication.flagE = false;
                    AppApplication.flagF = false;
                    sending = false;
                    if (resumed) {
                        ToastUtil.show(getResources().getString(R.string.send_faild));
                        AppApplication.stopDialSendLoop = true;
                    }
                    if (AppApplication.flagK0) {
                        AppApplication.flagO = false;
                        DialCenterBActivity.dialTransferActive = false;
                        DialCenterBActivity.pendingDialId = -1;
                        DialCenterBActivity.dialSendStep = 0;
                    }
                    BluetoothLe.getDefault().release();
                }

                @Override
                public void onWriteSuccess(final BluetoothGattCharacteristic characteristic) {
                    String value = ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue());
                    if (!TextUtils.isEmpty(characteristic.toString()) && value.contains("c4 02 00 02 00 8a")) {
                        // Failure paths leave stopDialSendLoop set, so it is cleared before the
                        // first chunk is queued.
                        AppApplication.stopDialSendLoop = false;
                        sendState = 0;
                        handler.removeCallbacks(sendTimeoutRunnable);
                        sendPackets(data, 0);
                    }
                }

                @Override
                public void onWriteFailure(WriteBleException exception) {
                    ThreadUtil.runOnUiThread(() -> onFailure());
                }
            });
        }
    }

    @Override
    public void onMessage(BaseMessage message) {
        super.onMessage(message);
        // Message type 106 carries an UpdateOtaProgressBean, and its progress becomes the shown
        // percentage.
        if (message.getType() == 106) {
            UpdateOtaProgressBean data = ((UpdateOtaProgressBean) message.getData());
            Log.d("hger3", "收到数据:" + new Gson().toJson(data));
            DialCenterBActivity.dialSendStep = data.getProgress() * 100 / data.getTotal();
            Log.d("ffed", "DialCenterBActivity.currentProgress111:" + data.getProgress() * 100 / data.getTotal());
            recommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDialList(List<DialDetailB> data) {
        // An empty or null list hides the download row. Otherwise the first three entries are
        // shown and the full list is kept for the history screen. Example: five dials show the
        // first three.
        if (data == null || data.size() == 0) {
            llDownLoad.setVisibility(View.GONE);
            mRecyclerViewDownload.setVisibility(View.GONE);
            return;
        }
        llDownLoad.setVisibility(View.VISIBLE);
        mRecyclerViewDownload.setVisibility(View.VISIBLE);
        recommendDials.clear();
        downloadHistory = data;
        if (downloadHistory.size() >= 3) {
            recommendDials.add(downloadHistory.get(0));
            recommendDials.add(downloadHistory.get(1));
            recommendDials.add(downloadHistory.get(2));
        } else {
            // With fewer than three dials, recommendDials becomes the same list object as data and
            // downloadHistory.
            recommendDials = data;
        }

        // A new adapter is built on every call, carrying DialCenterBActivity's pending count and
        // state.
        recommendAdapter = new RecommendItemAdapter(getActivity(), recommendDials, DialCenterBActivity.pendingDialCount, DialCenterBActivity.pendingDialState);
        recommendAdapter.setOnItemChildClickListener(this);
        if (recommendDials != null && recommendDials.size() > 0) {
            mRecyclerViewDownload.setAdapter(recommendAdapter);
        }
    }

    @OnClick(R.id.tvEdit)
    public void toEdit() {
        // Toggling is refused while sending. Each toggle swaps the button label and passes the new
        // mode to the adapter.
        if (sending) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            if (editMode) {
                tvEdit.setText(getResources().getString(R.string.main_meau_edit));
                editMode = false;
                mineAdapter.setEditing(false, dialList);
            } else {
                tvEdit.setText(getResources().getString(R.string.finished));
                editMode = true;
                mineAdapter.setEditing(true, dialList);
            }

        }
    }

    @OnClick(R.id.tvDownLoadHistory)
    public void toDownLoadHistory() {
        // The full history list is passed as a Serializable extra under the key "list".
        if (sending) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) downloadHistory);
            IntentUtil.startActivity(getActivity(), DownLoadHistoryActivity.class, bundle);
        }

    }

    /**
     * 失败
     */
    public void onSendFailed() {
        // stopDialSendLoop is set even when nothing is sending, which stops any running send loop.
        AppApplication.stopDialSendLoop = true;
        // The rest runs only during a send. The toast, flagF and the pending ID are reset only
        // under flagK0.
        if (sending) {
            sending = false;
            DialCenterBActivity.dialTransferActive = false;
            AppApplication.flagO = false;
            AppApplication.flagE = false;
            if (AppApplication.flagK0) {
                AppApplication.flagF = false;
                ToastUtil.show(getResources().getString(R.string.send_faild));
                Log.d(tag2, "run:1 发送失败");

                AppApplication.stopDialSendLoop = true;
                DialCenterBActivity.dialTransferActive = false;
                DialCenterBActivity.pendingDialId = -1;
            }

            mineAdapter.notifyDataSetChanged();
            if (recommendAdapter != null) recommendAdapter.notifyDataSetChanged();
        }
    }

    // The send listeners live outside this class and reach the presenter through here.
    public DialMineDetailPresenter getDialPresenter() {
        return presenter;
    }
}
