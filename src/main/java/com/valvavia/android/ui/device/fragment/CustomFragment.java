/*
 * Lets the user pick a custom watch-face background from the camera or a cropped gallery image,
 * previews it over the selected dial, and sends the dial to the connected watch over Bluetooth LE.
 * Pressing send downloads the selected dial's file on a background thread, and download progress
 * and failure reach uiHandler as messages 1 and 0. A complete download starts one of two transfer
 * paths, chosen by QthreeUtils.isQ32Product(). The other path packs the file, a 72-byte header
 * block and the scaled background into one array and schedules packet writes on executor; the
 * isQ32Product path opens a BluzDeviceFactory connection and drives OtaManager, which reports back
 * through onStateChanged and onProgress. sendTimeoutTask acts as a shared watchdog that each step
 * re-arms, and the shared flags in AppApplication and DialCenterBActivity are set when a send
 * starts and cleared again on the success, failure, timeout and destroy paths.
 */
package com.valvavia.android.ui.device.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.app.Constants;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.base.BaseMvpFragment;
import com.valvavia.android.greendao.gen.DialDetailBDao;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.DeviceEntry;
import com.valvavia.android.model.bean.DialDetailB;
import com.valvavia.android.model.bean.UpdateOtaProgressBean;
import com.valvavia.android.persenter.device.DialRecommendDetailPresenter;
import com.valvavia.android.twootablue.ibluz.factory.BluzDeviceFactory;
import com.valvavia.android.twootablue.ibluz.util.Utils;
import com.valvavia.android.twootablue.ota.RemoteStatus;
import com.valvavia.android.ui.device.activity.DialCenterBActivity;
import com.valvavia.android.ui.device.adapter.CustomAdapter;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.DiscoverServiceUtils;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.OrientationAngle;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.QthreeUtils;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.file.FileUtil;
import com.valvavia.android.util.image.BitmapBuilder;
import com.valvavia.android.util.image.BitmapUtil;
import com.valvavia.android.util.image.ClipImageActivity;
import com.valvavia.android.util.log.LogUtil;
import com.valvavia.android.views.gallery.ImagePickerActivity;
import com.valvavia.android.views.gallery.SelectOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.health.kit.bluetooth.device.connection.BluetoothConnection;
import sdk.bluetooth.core.device.ota.OtaManager;
import app.base.ui.contract.dial.DialDetailView;

public class CustomFragment extends BaseMvpFragment<DialRecommendDetailPresenter> implements DialDetailView, BaseAdapter.OnItemClickListener, OtaManager.OtaListener {

    /**
     * Doubles as the progress display: its text shows download and send percentages, it is
     * disabled when a send starts, and each reset path re-enables it with the default label and
     * background.
     */
    @BindView(R.id.btnSend)
    public Button btnSend;

    /**
     * Horizontal list of available dials; its layout manager is set in initData and its adapter in
     * showDialDetailList.
     */
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Preview of the selected dial's picture; it is sized together with dialBackgroud in
     * showDialDetailList so the two overlap exactly.
     */
    @BindView(R.id.dialTheme)
    public ImageView dialTheme;
    /**
     * Preview of the chosen background, loaded as a circle when DialCenterBActivity.lastDialName
     * is "2" and as a rectangle otherwise.
     */
    @BindView(R.id.dialBackgroud)
    public ImageView dialBackgroud;

    public CustomAdapter dialAdapter;

    /**
     * Loaded from SPHelper under key 86 in initData; startScan resolves the watch from its
     * mDeviceAddress.
     */
    public BLEDevice bleDevice;

    /**
     * sendData, sendType and sendPackets hold the payload, type and packet list of the most recent
     * sendPackets call.
     */
    public byte[] sendData;
    public int sendType;
    public List<byte[]> sendPackets;
    /**
     * Downloaded dial file under cacheDir, named from the current time with a .zip suffix on the
     * isQ32Product path and .bin otherwise.
     */
    public File binFile;
    /**
     * First dial after loading, replaced on item click; choosing a background sets its type to 2
     * and its bgUrl, and it is written to dialDao after a successful send.
     */
    public DialDetailB selectedDial;
    public String fileName;
    /**
     * An empty string means no background has been chosen, and sendDialToDevice refuses to start a
     * send in that case.
     */
    public String backgroundPath = "";
    public Dialog actionDialog;
    /**
     * Rebuilt by each initBluzConnection call on the current connector's data stream, with this
     * fragment as its listener.
     */
    public OtaManager bluzSender;
    public String deviceVersion;
    public Uri camera_uri;
    /**
     * True only between onVisible and onInvisible; it gates failure toasts and several state
     * resets, so a send finishing off-screen skips them.
     */
    public boolean isFragmentResumed;
    public int selectedDialType;
    public int next = 1;
    /**
     * Only permissions[0] is read, as the permission whose rationale state onPermissionDenied
     * checks.
     */
    public final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Requested by requestMediaPermission on SDK 32 and below.
     */
    public String[] permissionList = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Requested on SDK 33 and above, where media read permissions take the place of the storage
     * ones.
     */
    public String[] permissionList33 = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO
    };
    private static final int REQUEST_PERMISSIONS = 6;
    /**
     * True from the send press until a reset path clears it; while true, item clicks and
     * background selection only show a toast.
     */
    public boolean sending = false;
    /**
     * Set to 1 just before the camera is launched; onCameraResult acts on a result only while it
     * is 1.
     */
    public Integer requestTag = -1;
    public ActivityResultLauncher<Intent> cameraLauncher;
    /**
     * Decoded background used by buildAndWriteDialPacket; on the isQ32Product path it is
     * reassigned from the built watch file after download.
     */
    public Bitmap bitmap2 = null;
    public List<DialDetailB> dialList = new ArrayList<DialDetailB>();
    public Dialog permissionTipDialog;
    /**
     * False until showDialDetailList runs; until then selectBackground reloads the list instead of
     * opening the photo dialog.
     */
    public boolean isDataLoaded;
    /**
     * Single-thread scheduler for packet writes, recreated by sendDialToDevice on the
     * non-isQ32Product path and shut down on completion, failure and destroy.
     */
    public ScheduledThreadPoolExecutor executor;
    public BluetoothConnection bluzConnector;
    /**
     * Captured from BluetoothLe.getDefault() in initData and used to write the dial-info command.
     */
    public BluetoothLe mBluLe;
    public String[] PermissionList = new String[]{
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
     * Output file for the camera capture; onCameraResult re-reads it and overwrites it with a
     * compressed copy.
     */
    public String crop_filePath;

    /**
     * Resolved when the fragment is constructed; after each successful send it is cleared and then
     * holds only the dial just sent.
     */
    public final DialDetailBDao dialDao = AppApplication.getInstance().getDaoSession().getDialDetailBDao();

    public List<byte[]> lastSendList = new ArrayList<>();

    /**
     * Opens this app's system settings page with request code 2, so on return onActivityResult
     * re-checks storage permission and shows the tip dialog again if it is still missing. It is
     * wired as the first action of that dialog.
     */
    private void cancelPermissionCheck(View view) {
        if (permissionTipDialog != null) {
            permissionTipDialog.dismiss();
        }
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getContext().getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 2);
    }

    /**
     * Second action of the tip dialog: it only dismisses the dialog.
     */
    private void confirmPermissionCheck(View view) {
        if (permissionTipDialog != null) {
            permissionTipDialog.dismiss();
        }
    }

    /**
     * First action of the denial dialog shown by onPermissionDenied: opens this app's settings
     * page with request code 1.
     */
    private void openMediaPermissionSettings(View view) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1);
    }

    private void cancelActionDialog(View view) {
        actionDialog.dismiss();
    }

    /**
     * First action of the storage remind dialog. It chooses the permission set by platform level:
     * SDK 33 and above asks for the media permissions, older levels ask for the storage
     * permissions, both under REQUEST_PERMISSIONS.
     */
    private void requestMediaPermission(View view) {
        int sdk = Build.VERSION.SDK_INT;
        Log.d("gg433", "sdk:" + sdk);
        if (sdk > 32) {
            PermissionUtil.requestPermission(this, REQUEST_PERMISSIONS, permissionList33);
        } else {
            PermissionUtil.requestPermission(this, REQUEST_PERMISSIONS, permissionList);
        }

        if (actionDialog != null) {
            actionDialog.dismiss();
        }
    }

    private void rejectMediaPermissionDialog(View view) {
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
    }

    /**
     * Handles the camera result registered in registerCamera. The image at crop_filePath is
     * downsampled, orientation-corrected and recompressed in place. On the isQ32Product path a
     * 320x386 resized copy becomes backgroundPath; otherwise the compressed file itself is used
     * and also decoded into bitmap2. The preview is refreshed, and the selected dial is marked as
     * custom with that background.
     */
    private void onCameraResult(ActivityResult result) {
        System.out.println("回调数据" + result);
        //获取返回码,拍摄成功返回的是:-1
        int resultCode = result.getResultCode();
        // -1 is Activity.RESULT_OK; a cancelled capture returns 0 and is ignored.
        if (resultCode == -1) {
            if (requestTag == 1) {
                File outputFile = loadAndCompressImage(crop_filePath);
                Log.d("ggee23", "回调数据:" + outputFile);
                backgroundPath = outputFile.getPath();
                if (QthreeUtils.isQ32Product()) {
                    backgroundPath = ImageResizer.resizeAndSaveIcon(
                            requireActivity(),
                            outputFile,
                            320,
                            386
                    );

                    // DialCenterBActivity.lastDialName "2" selects the round preview; any other
                    // value gives the rectangular one.
                    if (DialCenterBActivity.lastDialName.equals("2")) {
                        ((BaseActivity) context).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                                .loadCirclePath(getActivity(), dialBackgroud, backgroundPath);
                    } else {
                        ((BaseActivity) context).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                                .loadRectPath(getActivity(), dialBackgroud, backgroundPath);
                    }
                } else {
                    bitmap2 = BitmapBuilder.decodeFile(outputFile.getPath());
                    if (DialCenterBActivity.lastDialName.equals("2")) {
                        ((BaseActivity) context).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                                .loadCirclePath(getActivity(), dialBackgroud, backgroundPath);
                    } else {
                        ((BaseActivity) context).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                                .loadRectPath(getActivity(), dialBackgroud, backgroundPath);
                    }
                }

                // Type 2 plus bgUrl mark the dial as carrying the user's background; this is the
                // object later saved to dialDao after a successful send.
                if (selectedDial != null) {
                    selectedDial.setType(2);
                    selectedDial.setBgUrl(backgroundPath);
                }
            }
        }
    }

    // 下载超时
    public Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            // Fires when the download has gone 10 seconds without data. Message 0 runs the failure
            // path, and removing the runnable drops any copy that is still queued.
            LogUtil.logInfo("bluetooth le scanning...");
            uiHandler.sendEmptyMessage(0);
            uiHandler.removeCallbacks(scanTimeout);
        }
    };

    /**
     * Kept as a field so that disconnect(), called from the failure path of uiHandler, can abort a
     * download running on another thread.
     */
    public HttpURLConnection conn = null;
    public InputStream inputStream = null;
    public FileOutputStream fileOutputStream = null;
    /**
     * Set in initData to a folder under the app's files directory; downloadDialFile wipes and
     * recreates it for each download.
     */
    public String cacheDir = "";

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. The
     * download thread and the BLE callbacks post here, so the button updates below run on that
     * thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {

            // Message codes: 0 means the download failed, 1 reports download progress with arg1
            // bytes read and arg2 total bytes, and 2 means the packet send has finished.
            switch (msg.what) {
                case 0://下载失败
                    // Aborts any open HTTP connection before the send state is reset.
                    disconnect();
                    //释放线程池
                    if (executor != null) {
                        executor.shutdown();
                    }
                    FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  发送表盘文件下载失败");
                    LogUtil.logInfo("升级文件下载失败");
                    BluetoothLe.getDefault().release();
                    sending = false;
                    DialCenterBActivity.dialTransferActive = false;
                    AppApplication.flagE = false;
                    AppApplication.flagF = false;
                    if (btnSend != null) {
                        btnSend.setEnabled(true);
                        btnSend.setText(getContext().getResources().getString(R.string.dial_center_use));
                        btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                    }
                    if (isFragmentResumed) {
                        ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
                        AppApplication.stopDialSendLoop = true;
                    }

                    break;
                case 1://下载进度
                    // Integer percent: arg1 51200 of arg2 204800 gives 5120000 / 204800 = 25, so
                    // the button reads the downloading label followed by 25%.
                    btnSend.setText(getString(R.string.dial_status_downloading) + " " + (msg.arg1 * 100) / msg.arg2 + "%");
                    // The final message from downloadToFile carries arg1 equal to arg2; for a
                    // response of unknown length it sends (n, n), so this branch also runs then.
                    if (msg.arg1 >= msg.arg2) {
                        if (uiHandler != null) {
                            uiHandler.removeCallbacks(scanTimeout);
                        }
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  发送表盘文件下载完成");

                        // The transfer starts only if DiscoverServiceUtils reports that the BLE
                        // link is enabled.
                        if (DiscoverServiceUtils.isEnabled()) {
                            BluetoothLe.getDefault().release();
                            // On the isQ32Product path the downloaded archive and the background
                            // are passed to CustomUtils.buildWatchBin, its result is decoded into
                            // bitmap2, and startScan begins the OtaManager handshake; otherwise
                            // the packet path starts directly.
                            if (QthreeUtils.isQ32Product()) {
                                if (!binFile.getPath().isEmpty()) {
                                    String deviceSource = binFile.getPath();
                                    bitmap2 = BitmapBuilder.decodeFile(CustomUtils.buildWatchBin(deviceSource, backgroundPath, requireActivity()));
                                }
                                startScan();
                            } else {
                                buildAndWriteDialPacket();
                            }
                        }


                    }
                    break;
                case 2:

                    // Success for the packet path. The dial table is emptied, the sent dial's
                    // custom id is recorded, and the background is copied to a fixed file in the
                    // external cache; bgUrl points at that copy only if the copy succeeded.
                    FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  发送表盘完成");
                    //更新选择状态
                    if (dialDao != null) {
                        dialDao.deleteAll();
                        if (selectedDial != null) {
                            DialCenterBActivity.receivedDialId = selectedDial.getCustomId();
                            if (ImageResizer.copyFile(backgroundPath, requireActivity().getExternalCacheDir().getAbsolutePath() + "/cropImage_mine.jpg")) {
                                selectedDial.setBgUrl(requireActivity().getExternalCacheDir().getAbsolutePath() + "/cropImage_mine.jpg");
                            }
                        }
                        if (selectedDial != null) {
                            dialDao.save(selectedDial);
                        }

                    }
                    // backgroundPath is cleared only when the fragment is visible, so a send that
                    // finishes off-screen leaves the old background selected.
                    if (isFragmentResumed) {
                        backgroundPath = "";
                        ToastUtil.showAppToast(getResources().getString(R.string.send_success));
                    }
                    //释放线程池
                    if (executor != null) {
                        executor.shutdown();
                    }
                    sending = false;
                    DialCenterBActivity.dialTransferActive = false;
                    AppApplication.flagE = false;
                    AppApplication.flagF = false;
                    if (btnSend != null) {
                        btnSend.setEnabled(true);
                        btnSend.setText(getContext().getResources().getString(R.string.dial_center_use));
                        btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                        AppApplication.flagO = false;
                    }
                    BluetoothLe.getDefault().release();
                    // Posts code 1013 on the event bus after all local state has been reset.
                    EventBusHelper.postCodeMessage(1013);
                    break;
            }
        }
    };

    /**
     * Connection callbacks for the isQ32Product path. On connect, a 10-second watchdog is armed,
     * OtaManager is pointed at bt_watch_save.bin in the external cache, and start(1) is called. On
     * failure, the watchdog runs at once to reset the UI, and the sender is released and set to
     * null.
     */
    public BluetoothConnection.ConnectionListener connectListener = new BluetoothConnection.ConnectionListener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnected(final BluetoothDevice device) {
            Log.d("ggrr5", "连接成功");
            uiHandler.removeCallbacks(sendTimeoutTask);
            uiHandler.postDelayed(sendTimeoutTask, 10000);
            bluzSender.setFilePath(getActivity().getExternalCacheDir().getAbsolutePath() + "/bt_watch_save.bin");
            // Stores the value OtaManager reports from getFileName() after the path has been set.
            deviceVersion = bluzSender.getFileName();
            bluzSender.start(1);
        }

        @Override
        public void onConnectFailed(final BluetoothDevice device, final int errCode) {
            Log.d("ggrr5", "连接失败");

            uiHandler.removeCallbacks(sendTimeoutTask);
            // Posting the task instead of waiting lets the failure reset run right away on the
            // handler's thread.
            uiHandler.post(sendTimeoutTask);
            if (bluzSender != null) {
                bluzSender.release();
                // Setting it to null leaves the next initBluzConnection to build a fresh sender.
                bluzSender = null;
            }
        }
    };

    /**
     * Counters that are reset to 0 at the start of each send phase: sentCount in
     * buildAndWriteDialPacket, chunkCount in sendPackets and sendProgress on the dial-info reply.
     */
    public int sendProgress, sentCount = 0, chunkCount = 0;

    /**
     * Shared watchdog for every send phase. Each step removes it and posts it again with a new
     * delay, so it fires only when a step stalls. It then resets the send flags and the button and
     * always sets stopDialSendLoop; the failure toast appears only while the fragment is visible.
     */
    public Runnable sendTimeoutTask = new Runnable() {
        @Override
        public void run() {
            Log.d("GFF32f", "requestFaild_blemanager");

            sending = false;
            DialCenterBActivity.dialTransferActive = false;
            AppApplication.flagE = false;
            AppApplication.flagF = false;
            AppApplication.flagO = false;
            btnSend.setEnabled(true);
            BluetoothLe.getDefault().release();

            btnSend.setText(getResources().getString(R.string.dial_center_use));
            btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
            AppApplication.stopDialSendLoop = true;
            if (isFragmentResumed) {
                ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
            }
            uiHandler.removeCallbacks(sendTimeoutTask);
            if (isFragmentResumed) {
                // One second later, cancelTask removes any copy of this watchdog that a late
                // callback re-posted in the meantime.
                uiHandler.postDelayed(cancelTask, 1000);
            }
        }
    };

    /**
     * Runs only from sendTimeoutTask; it clears a watchdog re-armed after the failure has already
     * been reported.
     */
    public Runnable cancelTask = new Runnable() {
        @Override
        public void run() {
            if (isFragmentResumed) {
                uiHandler.removeCallbacks(sendTimeoutTask);
            }
        }
    };

    /**
     * Tears down any previous connector and sender, then builds fresh ones. The service, read and
     * write UUIDs come from preferences with built-in defaults and are handed to BluzDeviceFactory
     * before the "BLE" connector is created. The OtaManager is created after the connector because
     * it needs the connector's data stream. The listeners are attached last.
     */
    public void initBluzConnection() {
        BluetoothConnection connector = bluzConnector;
        if (connector != null) {
            connector.release();
        }
        OtaManager sender = bluzSender;
        if (sender != null) {
            sender.cancel();
            // sender and bluzSender are the same object here, so it is cancelled and then
            // released.
            bluzSender.release();
        }
        String serviceUuid = (String) Utils.getPreference(getActivity(), "BLE_UUID_SERVICE", "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
        String readUuid = (String) Utils.getPreference(getActivity(), "BLE_UUID_READ", "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");
        String writeUuid = (String) Utils.getPreference(getActivity(), "BLE_UUID_WRITE", "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");
        HashMap<String, UUID> uuidMap = new HashMap<>();
        uuidMap.put("keyServiceUUID", UUID.fromString(serviceUuid));
        uuidMap.put("keyReadCharacteristicUUID", UUID.fromString(readUuid));
        uuidMap.put("keyWriteCharacteristicUUID", UUID.fromString(writeUuid));
        BluzDeviceFactory.configure(uuidMap, false);
        // Clearing the field first makes the null check always pass, so every call creates a new
        // connector.
        bluzConnector = null;
        if (bluzConnector == null) {
            bluzConnector = BluzDeviceFactory.createDevice(getContext(), "BLE");
        }
        Log.d("ggrr9", "mBluzConnector.getIO():" + bluzConnector.getDataStream());
        bluzSender = new OtaManager(getContext(), bluzConnector.getDataStream());
        bluzSender.setListener(this);
        bluzConnector.setConnectionListener(connectListener);
    }

    /**
     * While bytes remain, each report pushes the watchdog deadline 10 seconds further out. When
     * progress reaches total the watchdog is removed, so the finished transfer is not reported as
     * a timeout. For example, 4096 of 8192 re-arms it, while 8192 of 8192 removes it.
     */
    @Override
    public void onProgress(int progress, int total) {
        Log.d("3423rew22", "progress:" + progress + "  total:" + total);
        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列表盘进度:progress:" + progress + "  total:" + total);

        if (progress < total) {
            uiHandler.removeCallbacks(sendTimeoutTask);
            uiHandler.postDelayed(sendTimeoutTask, 10000);
        } else {
            uiHandler.removeCallbacks(sendTimeoutTask);
        }
    }

    /**
     * Only logs; recovery is left to the watchdog and to state 0 in onStateChanged.
     */
    @Override
    public void onError(int errCode, String errMsg) {
        Log.d("3423rew22", "errCode:" + errCode + "  errmsg:" + errMsg);
        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列表盘错误:errCode:" + errCode + "  errmsg:" + errMsg);
    }

    @Override
    public void initData() {
        super.initData();
        bleDevice = SPHelper.getBleDevice(86);
        cacheDir = getActivity().getFilesDir().getAbsolutePath() + "/SDKDemo/";
        mBluLe = BluetoothLe.getDefault();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        isDataLoaded = false;
        presenter.loadRecommendDetail(DialCenterBActivity.selectedDialId, 10);
        registerCamera();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        isFragmentResumed = true;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        isFragmentResumed = false;
    }

    /**
     * OtaManager state callbacks for the isQ32Product path, moved onto the UI thread because each
     * case touches views or the handler. States 1 to 3 re-arm a 5-second watchdog, state 3 starts
     * upgrade(5), state 4 drops the watchdog and leaves deadlines to onProgress, state 0 runs the
     * failure reset, and state 5 runs the success reset.
     */
    @Override
    public void onStateChanged(final int state) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            @SuppressLint("MissingPermission")
            public void run() {
                switch (state) {
                    //断开连接
                    case 0:
                        Log.d("3423rew22", "升级超时或者其他错误等");
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列表盘...发送表盘超时或者其他错误等");

                        uiHandler.removeCallbacks(sendTimeoutTask);
                        AppApplication.flagE = false;
                        // Requests an MTU of 20 on the shared GATT connection and then releases
                        // the BLE helper, the same pair of steps the success path runs.
                        AppApplication.bluetoothGatt.requestMtu(20);
                        BluetoothLe.getDefault().release();
                        AppApplication.syncing = false;
                        sending = false;
                        AppApplication.flagO = false;

                        if (isFragmentResumed) {
                            ToastUtil.showAppToast(getActivity().getResources().getString(R.string.send_faild));
                            AppApplication.stopDialSendLoop = true;
                        }
                        DialCenterBActivity.dialTransferActive = false;
                        // The pending dial id and the send step are cleared only when
                        // AppApplication.flagI0 is set.
                        if (AppApplication.flagI0) {
                            AppApplication.flagF = false;
                            DialCenterBActivity.pendingDialId = -1;
                            DialCenterBActivity.dialSendStep = 0;
                        }
                        Log.d("hger6", "22");
                        break;
                    //连接上的
                    case 1:
                        Log.d("3423rew22", "蓝牙设备已连接");
                        // This case posts without removing first, so an earlier copy of the
                        // watchdog can still be queued alongside this one.
                        uiHandler.postDelayed(sendTimeoutTask, 5000);
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列表盘...蓝牙设备已连接");

                        break;
                    case 2:
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列表盘...蓝牙设备正在准备中");
                        uiHandler.removeCallbacks(sendTimeoutTask);
                        uiHandler.postDelayed(sendTimeoutTask, 5000);
                        AppApplication.flagD00 = true;
                        AppApplication.flagE = false;
                        Log.d("3423rew22", "蓝牙设备正在准备中");
                        break;
                    case 3:
                        Log.d("3423rew22", "蓝牙设备已经准备好 可以更新");
                        uiHandler.removeCallbacks(sendTimeoutTask);
                        uiHandler.postDelayed(sendTimeoutTask, 5000);
                        bluzSender.upgrade(5);
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列表盘...蓝牙设备已经准备好 可以更新");
                        break;
                    case 4:
                        Log.d("3423rew22", "设备正在升级中");
                        uiHandler.removeCallbacks(sendTimeoutTask);
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列表盘...设备正在发送表盘中");
                        break;
                    //发送表盘完成
                    case 5:
                        Log.d("3423rew22", "发送表盘完成成功");
                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  q32系列表盘...发送表盘完成成功");

                        // These three flags are cleared at once; the rest of the cleanup waits 1.5
                        // seconds on the local handler below.
                        AppApplication.flagE00 = false;
                        AppApplication.flagD00 = false;
                        AppApplication.flagE = false;
                        // The handler is created inside runOnUiThread, so its delayed message is
                        // handled on the main thread.
                        Handler handler = new Handler() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void handleMessage(Message msg) {
                                //发送表盘完成
                                uiHandler.removeCallbacks(sendTimeoutTask);
                                if (bluzConnector != null) {
                                    // The whole cleanup runs only when a connector exists. The
                                    // temporary bt_watch.bin under actions_watch_face is deleted
                                    // after disconnecting.
                                    bluzConnector.disconnect(null);
                                    //释放
                                    FileUtil.deleteFileAt(requireActivity().getExternalCacheDir().getAbsolutePath() + "/actions_watch_face/bt_watch.bin");
                                    btnSend.setEnabled(true);
                                    btnSend.setText(getContext().getResources().getString(R.string.dial_center_use));
                                    btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                                    ToastUtil.showAppToast(getResources().getString(R.string.send_success));
                                    AppApplication.bluetoothGatt.requestMtu(20);
                                    sending = false;
                                    AppApplication.flagE = false;
                                    AppApplication.flagO = false;
                                    DialCenterBActivity.dialTransferActive = false;
                                    AppApplication.syncing = false;
                                    dialDao.deleteAll();

                                    // The background is copied to icon_save_custom_mine.jpg, and
                                    // bgUrl is switched to the copy only if the copy succeeded;
                                    // backgroundPath is then cleared whether or not it did.
                                    if (selectedDial != null && ImageResizer.copyFile(backgroundPath, requireActivity().getExternalCacheDir().getAbsolutePath() + "/icon_save_custom_mine.jpg")) {
                                        selectedDial.setBgUrl(requireActivity().getExternalCacheDir().getAbsolutePath() + "/icon_save_custom_mine.jpg");
                                    }
                                    backgroundPath = "";
                                    dialDao.save(selectedDial);
                                    DialCenterBActivity.pendingDialId = -1;


                                    AppApplication.flagF = false;
                                    DialCenterBActivity.dialSendStep = 0;
                                    if (QthreeUtils.isQ32Product()) {
                                        DialCenterBActivity.receivedDialId = selectedDial.getCustomId();
                                    }

                                    BluetoothLe.getDefault().release();
                                    Log.d("gfe43", "发送表盘完成成功");
                                    EventBusHelper.postCodeMessage(1013);
                                }
                            }
                        };
                        handler.sendEmptyMessageDelayed(0, 1500);

                        break;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_custom_dial;
    }

    @OnClick({R.id.dial_edit_background})
    public void selectBackground() {
        if (!ButtonUtils.isFastClick(R.id.dial_edit_background, 1000)) {
            if (isDataLoaded) {
                if (sending) {
                    showToast(getContext().getResources().getString(R.string.send_ing));
                } else {
                    if (PermissionUtil.isStoragePermissionGranted(getContext())) {
                        actionDialog = DialogHelperNew.showPhotoDialog(getContext());
                        TextView take_photo = actionDialog.findViewById(R.id.tv_takePhoto);
                        TextView choose_photo = actionDialog.findViewById(R.id.tv_choose_photo);
                        TextView cancle = actionDialog.findViewById(R.id.cancle);
                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (actionDialog != null) {
                                    actionDialog.dismiss();
                                }
                            }
                        });
                        take_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (actionDialog != null) {
                                    actionDialog.dismiss();
                                }
                                // The old capture is deleted and an empty file created, so the
                                // camera writes into a fresh file at a known path that
                                // onCameraResult reads back.
                                crop_filePath = Constants.PIC_PATH + "/cropImage_.jpg";
                                Log.d("ggee23", "cropPath:" + crop_filePath);
                                File out_file = new File(crop_filePath);
                                if (out_file.exists()) {
                                    out_file.delete();
                                }
                                try {
                                    out_file.createNewFile();
                                } catch (IOException e) {
                                    Log.d("ggee23", "e:" + e);
                                    e.printStackTrace();
                                }
                                int sdk = Build.VERSION.SDK_INT;
                                if (sdk >= Build.VERSION_CODES.N) {
                                    camera_uri = FileProvider.getUriForFile(getContext(), "com.keephealthpro.android.provider", out_file);
                                    Log.d("ggee23", "创建之前文件路径>25:" + camera_uri.getPath() + "  Build.VERSION.SDK_INT:" + sdk);
                                } else {
                                    camera_uri = Uri.fromFile(out_file);
                                    Log.d("ggee23", "创建之前文件路径<25:" + camera_uri.getPath() + "  Build.VERSION.SDK_INT:" + sdk);
                                }

                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                                values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
                                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, camera_uri);
                                // Marks the camera as the source, so onCameraResult processes this
                                // result.
                                requestTag = 1;
                                cameraLauncher.launch(intent);
                            }
                        });
                        choose_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImagePickerActivity.show(getActivity(), new SelectOptions.Builder()
                                        .showCamera(true)
                                        .setMaxCount(1)
                                        .setCallback(filePaths -> {
                                            // A round crop is used only when lastDialName is
                                            // non-empty and equals "2". The crop size comes from
                                            // DialCenterBActivity.pendingDialCount and
                                            // pendingDialState, passed as width and height, and
                                            // the result returns under request code 1001.
                                            boolean isCircle = !TextUtils.isEmpty(DialCenterBActivity.lastDialName) && DialCenterBActivity.lastDialName.equals("2");
                                            ClipImageActivity.builder()
                                                    .width(DialCenterBActivity.pendingDialCount)
                                                    .height(DialCenterBActivity.pendingDialState)
                                                    .sourcePath(filePaths[0])
                                                    .outputPath(Constants.PIC_PATH + "/cropImage_.jpg")
                                                    .circle(isCircle)
                                                    .start(getActivity(), 1001);
                                        }).build());

                                if (actionDialog != null) {
                                    actionDialog.dismiss();
                                }
                            }
                        });


                    } else {
                        actionDialog = DialogHelperNew.showRemindDialog(getActivity(), getContext().getResources().getString(R.string.storage_permission_des),
                                getContext().getResources().getString(R.string.storage_permission_content),
                                getContext().getResources().getString(R.string.permisson_location_open), this::requestMediaPermission, this::rejectMediaPermissionDialog);
                    }
                }

            } else {
                presenter.loadRecommendDetail(DialCenterBActivity.selectedDialId, 10);
            }
        }
    }

    @Override
    public void showDialDetailList(List<DialDetailB> resp) {
        isDataLoaded = true;
        dialList = resp;
        int maxWidth, maxHeight;
        maxWidth = ScreenUtil.dpToPx(DialCenterBActivity.pendingDialCount, getActivity());
        maxHeight = ScreenUtil.dpToPx(DialCenterBActivity.pendingDialState, getActivity());
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
        if (maxWidth > screenWidth / 3) {
            int width = screenWidth / 3;
            double widthHeightScale = DialCenterBActivity.pendingDialState * 1.0 / DialCenterBActivity.pendingDialCount;
            int height = (int) (width * widthHeightScale);

            maxWidth = width;
            maxHeight = height;


        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialTheme.getLayoutParams();
        params.width = maxWidth;
        params.height = maxHeight;
        dialTheme.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) dialBackgroud.getLayoutParams();
        params1.width = maxWidth;
        params1.height = maxHeight;
        dialBackgroud.setLayoutParams(params1);

        // The first dial is preselected. Its picture goes into dialTheme, and a plain drawable
        // fills the background preview until the user chooses one.
        if (resp.size() > 0) {
            selectedDial = dialList.get(0);
            if (DialCenterBActivity.lastDialName.equals("2")) {
                ((BaseActivity) context).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                        .loadCircleUrl(getActivity(), dialTheme, selectedDial.getPicUrl());

                ((BaseActivity) context).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                        .loadCircleResource(getActivity(), dialBackgroud, R.drawable.black_point);
            } else {
                ((BaseActivity) context).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                        .loadRectUrl(getActivity(), dialTheme, selectedDial.getPicUrl());

                ((BaseActivity) context).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                        .loadRectResource(getActivity(), dialBackgroud, R.drawable.bg_black_round);
            }
        }
        // The adapter gets the unscaled dial size values, not the clamped preview size.
        dialAdapter = new CustomAdapter(getActivity(), resp, DialCenterBActivity.pendingDialCount, DialCenterBActivity.pendingDialState);
        // Register listener
        dialAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(dialAdapter);
    }

    /**
     * Two-pass decode. The first pass only reads the bounds; the sample factor is then taken from
     * the long side, limited to 720 wide or 1440 high. For a 4000 by 3000 photo, be = 4000 / 720 =
     * 5; BitmapFactory rounds this down to a power of two and decodes at a quarter, 1000 by 750.
     * Square images match neither branch and decode at full size. The result is rotated upright
     * and written back over imagePath.
     */
    public final File loadAndCompressImage(String imagePath) {
        BitmapFactory.Options optionss = new BitmapFactory.Options();
        optionss.inJustDecodeBounds = true;
        Bitmap bitmapd = BitmapFactory.decodeFile(imagePath, optionss);
        optionss.inJustDecodeBounds = false;
        int w = optionss.outWidth;
        int h = optionss.outHeight;
        float ww, hh;
        ww = 720f;
        hh = 1440f;
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (w / ww);
        } else if (w < h && h > hh) {
            be = (int) (h / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        optionss.inSampleSize = be;// 设置采样率
        // This second decode, with inJustDecodeBounds false and the sample size set, returns the
        // actual pixels.
        bitmapd = BitmapFactory.decodeFile(imagePath, optionss);
        Log.d("ggee23", "srcPath：" + imagePath);
        Log.d("ggee23", "重新读入图片：" + bitmapd);
        // 再进行质量压缩
        Bitmap correctedBitmap = OrientationAngle.correctOrientation(bitmapd, imagePath);
        return compressAndSaveBitmap(imagePath, correctedBitmap);
    }

    @Override
    public void onItemClick(View view, int i) {
        if (DiscoverServiceUtils.isEnabled()) {
            if (sending) {
                showToast(getContext().getResources().getString(R.string.send_ing));
            } else {
                selectedDial = dialList.get(i);
                selectedDialType = dialList.get(i).getId();
                next = 1;

                ((BaseActivity) context).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                        .loadRectUrl(getActivity(), dialTheme, dialList.get(i).getPicUrl());
                dialAdapter.setSelectedPosition(i);
            }
        } else {
            ToastUtil.showAppToast(getContext().getResources().getString(R.string.disConnected));
        }
    }

    // 写入缓存方式1
    public final File compressAndSaveBitmap(String sourcePath, Bitmap bitmap) {
        Log.d("ggee23", "compressImage");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        String fileName = format.format(new Date(System.currentTimeMillis()));
        String imagePath = sourcePath;
        File file = new File(imagePath);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Log.d("ggee23", "baos：" + baos + "   bitmap:" + bitmap);
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            int options = 100;
            while (baos.toByteArray().length / 1024 > 350) {
                // 循环判断如果压缩后图片是否大于350kb,大于继续压缩
                baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
                options -= 50;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                int length = baos.toByteArray().length;
                Log.d("ggee23", "每次都减少10");
            }

            // 将图片写入本地
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d("ggee23", "FileNotFoundException_e:" + e);
                e.printStackTrace();
            } catch (IOException e) {
                Log.d("ggee23", "IOException_e:" + e);
                e.printStackTrace();
            }

            recycleBitmaps(bitmap);
        } else {
            Log.d("ggee23", "bitmap == null");
        }

        return file;
    }


    /**
     * Picker callback used by onPermissionGranted: crops the first picked image to the dial size
     * into the shared crop file, with a round crop when lastDialName is "2".
     */
    private void cropGalleryImage(String[] srcPath) {
        boolean isCircle = DialCenterBActivity.lastDialName.equals("2");
        ClipImageActivity.builder()
                .width(DialCenterBActivity.pendingDialCount)
                .height(DialCenterBActivity.pendingDialState)
                .sourcePath(srcPath[0])
                .outputPath(Constants.PIC_PATH + "/cropImage_.jpg")
                .circle(isCircle)
                .start(getActivity(), 1001);
    }

    /**
     * Same crop as cropGalleryImage, used as the callback of selectAlbumPhoto; the result comes
     * back under request code 1001.
     */
    private void cropPickedImage(String[] ss) {
        boolean isCircle = DialCenterBActivity.lastDialName.equals("2");
        ClipImageActivity.builder()
                .width(DialCenterBActivity.pendingDialCount)
                .height(DialCenterBActivity.pendingDialState)
                .sourcePath(ss[0])
                .outputPath(Constants.PIC_PATH + "/cropImage_.jpg")
                .circle(isCircle)
                .start(getActivity(), 1001);
    }

    /**
     * Skips null bitmaps and ones already recycled, so passing the same bitmap twice is harmless.
     */
    public final void recycleBitmaps(Bitmap... bitmaps) {// 传入一个Bitmap数组
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Converts the reported bytes into a percent stored in DialCenterBActivity.dialSendStep and
     * shown on the button; for example, 300 of 1200 gives 25. A total of zero is skipped to avoid
     * dividing by zero.
     */
    public void onSendProgressUpdate(UpdateOtaProgressBean progressBean) {
        if (progressBean.getTotal() != 0) {
            DialCenterBActivity.dialSendStep = progressBean.getProgress() * 100 / progressBean.getTotal();
            btnSend.setText(getString(R.string.send_ing) + " " + DialCenterBActivity.dialSendStep + "%");
        }
    }

    public void selectAlbumPhoto() {
        ImagePickerActivity.show(getActivity(), new SelectOptions.Builder()
                .showCamera(true)
                .setMaxCount(1)
                .setCallback(this::cropPickedImage).build());
    }

    /**
     * Applies the cropped image returned under code 1001. On the isQ32Product path a 320x386
     * resized copy becomes backgroundPath; otherwise the crop file itself is used and decoded into
     * bitmap2 for the packet path. The selected dial is then marked custom, and the preview is
     * refreshed in the round or rectangular shape.
     */
    public void setBackgroundFromPath(String savePath) {
        Log.d("3423rew22", "savePath_path:" + savePath);
        backgroundPath = savePath;
        Log.d("3423rew22", "DialCenterBActivity.shape:" + DialCenterBActivity.lastDialName);
        if (QthreeUtils.isQ32Product()) {
            File inputFile = new File(savePath);
            backgroundPath = ImageResizer.resizeAndSaveIcon(
                    requireActivity(),
                    inputFile,
                    320,
                    386
            );
        } else {
            bitmap2 = BitmapBuilder.decodeFile(savePath);
        }

        if (selectedDial != null) {
            selectedDial.setType(2);
            selectedDial.setBgUrl(backgroundPath);
        }

        if (QthreeUtils.isQ32Product()) {
            if (DialCenterBActivity.lastDialName.equals("2")) {
                ((BaseActivity) context).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                        .loadCirclePath(getActivity(), dialBackgroud, backgroundPath);
            } else {
                ((BaseActivity) context).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                        .loadRectPath(getActivity(), dialBackgroud, backgroundPath);
            }
        } else {
            if (DialCenterBActivity.lastDialName.equals("2")) {
                ((BaseActivity) context).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                        .loadCirclePath(getActivity(), dialBackgroud, backgroundPath);
            } else {
                ((BaseActivity) context).getImageLoadUtil().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                        .loadRectPath(getActivity(), dialBackgroud, backgroundPath);
            }
        }

    }

    public void onSendFailed() {
        AppApplication.stopDialSendLoop = true;
        // The UI is reset only while a send is in progress. stopDialSendLoop is set either way.
        if (sending) {
            sending = false;
            AppApplication.flagE = false;
            AppApplication.flagF = false;
            DialCenterBActivity.dialTransferActive = false;
            btnSend.setEnabled(true);
            btnSend.setText(getResources().getString(R.string.dial_center_use));
            btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
            // Redraws the list so the adapter reflects the cleared sending state.
            dialAdapter.notifyDataSetChanged();
            ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
            AppApplication.stopDialSendLoop = true;
        }
    }

    /**
     * Arms a 10-second watchdog and splits the payload with CmdHelper.buildPackets. It then queues
     * one DialSendTask per packet on the single-thread executor, so the tasks run one after
     * another in submission order. executor must already exist, which sendDialToDevice ensures on
     * this path.
     */
    public final void sendPackets(byte[] data, int type) {

        // 超时检测
        uiHandler.postDelayed(sendTimeoutTask, 10000);
        chunkCount = 0;
        byte[] content = data;

        // Rounds up to whole 512-byte blocks; for example, 1300 bytes gives 2 full blocks plus 1
        // partial block, which makes 3.
        int packageCount = content.length / 512 + (((content.length % 512) == 0) ? 0 : 1);
        sendData = data;
        sendType = type;

        try {
            sendPackets = null;
            Log.d("rtft9", "bytes:" + data);
            sendPackets = CmdHelper.buildPackets(data, type);


        } catch (Exception e) {
            Log.d("rtft9", "e:" + e);
        }

        if (type == 0) {
            AppApplication.dialPacketWriting = false;
        }

        for (int i = 0; i < sendPackets.size(); i++) {
            // Each task gets its packet index wrapped in a one-element array.
            final int[] dd = {i};
            Runnable displayRun = new DialSendTask(this, dd, packageCount, data);
            executor.schedule(displayRun, 0, TimeUnit.SECONDS);
        }

    }

    /**
     * Same setup as the onConnected callback, except it uses start(2) and starts only while the
     * fragment is visible.
     */
    public void prepareSendSession() {
        uiHandler.removeCallbacks(sendTimeoutTask);
        uiHandler.postDelayed(sendTimeoutTask, 10000);
        bluzSender.setFilePath(getActivity().getExternalCacheDir().getAbsolutePath() + "/bt_watch_save.bin");
        deviceVersion = bluzSender.getFileName();

        if (isFragmentResumed) {
            bluzSender.start(2);
        }

    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  拍照和存储权限申请成功");
        if (requestCode == 1) {
            ImagePickerActivity.show(getActivity(), new SelectOptions.Builder()
                    .showCamera(true)
                    .setMaxCount(1)
                    .setCallback(this::cropGalleryImage).build());
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  拍照和存储权限申请失败");
        // Handle permission denial
        if (permissions.length > 0) {
            String sss = permissions[0];
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), sss)) {
                actionDialog = DialogHelperNew.showRemindDialog(getActivity(),
                        getContext().getResources().getString(R.string.storage_permission_des),
                        getContext().getResources().getString(R.string.storage_permission_content),
                        getContext().getResources().getString(R.string.permisson_location_open),
                        this::openMediaPermissionSettings, this::cancelActionDialog);
            }
        }
    }


    /**
     * Builds the full packet-path payload and announces it before the data itself is sent. The
     * layout is: the downloaded file with bytes 20 to 23 replaced by its own length, then a
     * 72-byte block, then the background bytes. The 72-byte block starts with 0x01 and seven
     * zeros, then holds width, height, 64 plus the file length, four zeros, the background size,
     * 0x01 0x00 and 0xFF padding up to 64 bytes, and ends with width, height and background size
     * repeated. For example, a 10000-byte file with a 115200-byte background gives 125272 bytes in
     * total.
     */
    public final void buildAndWriteDialPacket() {
        DialCenterBActivity.dialTransferActive = false;
        AppApplication.flagE = true;
        AppApplication.flagF = true;
        AppApplication.flagO = true;
        sending = true;
        // bitmap2 is scaled to pendingDialCount by pendingDialState before it is converted to
        // bytes; the dial header holds those same two values.
        byte[] backgroundBytes = BitmapUtil.bitmapToBytes(
                BitmapBuilder.scaleBitmap(
                        bitmap2,
                        DialCenterBActivity.pendingDialCount,
                        DialCenterBActivity.pendingDialState
                )
        );
        byte[] fileBytes = FileUtil.readBytes(binFile);

        // The file must be at least 24 bytes long, because its own length is written into bytes 20
        // to 23 of the copy that gets sent.
        byte[] startAddrBytes = ByteDataConvertUtil.toBytesReversed(fileBytes.length, 4);
        fileBytes[20] = startAddrBytes[0];
        fileBytes[21] = startAddrBytes[1];
        fileBytes[22] = startAddrBytes[2];
        fileBytes[23] = startAddrBytes[3];

        int totalLength = 72 // 表盘头部
                + fileBytes.length // download.bin文件字节
                + backgroundBytes.length; // 表盘背景图bytes
        byte[] data = new byte[totalLength];

        System.arraycopy(fileBytes, 0, data, 0, fileBytes.length);
        int dataPos = fileBytes.length;

        // header
        data[dataPos++] = 0x01;
        data[dataPos++] = 0x00;
        data[dataPos++] = 0x00;
        data[dataPos++] = 0x00;
        data[dataPos++] = 0x00;
        data[dataPos++] = 0x00;
        data[dataPos++] = 0x00;
        data[dataPos++] = 0x00;

        // dial_width & dial_height
        byte[] width = ByteDataConvertUtil.toBytesReversed(DialCenterBActivity.pendingDialCount, 2);
        data[dataPos++] = width[0];
        data[dataPos++] = width[1];
        byte[] height = ByteDataConvertUtil.toBytesReversed(DialCenterBActivity.pendingDialState, 2);
        data[dataPos++] = height[0];
        data[dataPos++] = height[1];

        int dialBodySize = 64 + fileBytes.length;
        byte[] dialsize = ByteDataConvertUtil.toBytesReversed(dialBodySize, 4);
        data[dataPos++] = dialsize[0];
        data[dataPos++] = dialsize[1];
        data[dataPos++] = dialsize[2];
        data[dataPos++] = dialsize[3];

        data[dataPos++] = 0x00;
        data[dataPos++] = 0x00;
        data[dataPos++] = 0x00;
        data[dataPos++] = 0x00;

        // background_size
        byte[] backgroundSizeBytes = ByteDataConvertUtil.toBytesReversed(backgroundBytes.length, 4);
        data[dataPos++] = backgroundSizeBytes[0];
        data[dataPos++] = backgroundSizeBytes[1];
        data[dataPos++] = backgroundSizeBytes[2];
        data[dataPos++] = backgroundSizeBytes[3];

        data[dataPos++] = 0x01;
        data[dataPos++] = 0x00;

        // 头部剩余部分填充 0xFF
        for (int i = 26; i < 64; i++) {
            data[dataPos++] = (byte) 0xFF;
        }

        data[dataPos++] = width[0];
        data[dataPos++] = width[1];

        data[dataPos++] = height[0];
        data[dataPos++] = height[1];

        data[dataPos++] = backgroundSizeBytes[0];
        data[dataPos++] = backgroundSizeBytes[1];
        data[dataPos++] = backgroundSizeBytes[2];
        data[dataPos++] = backgroundSizeBytes[3];

        for (int i = 0; i < backgroundBytes.length; i++) {
            data[dataPos++] = backgroundBytes[i];
        }

        sentCount = 0;

        uiHandler.postDelayed(sendTimeoutTask, 10000);

        AppApplication.flagD00 = true;
        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  开始发送表盘");
        // The dial-info command carries the dial's custom id and the total length. Packets are
        // sent only when the reply on the written characteristic contains the expected hex
        // sequence; any other reply is ignored, and the watchdog then reports the failure.
        mBluLe.writeDataWithListener(
                CmdHelper.setDialInf(selectedDial.getCustomId(), totalLength),
                new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                        if (!TextUtils.isEmpty(characteristic.toString())) {
                            String xx = ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue());
                            if (xx.contains("c4 02 00 02 00 8a")) {
                                uiHandler.removeCallbacks(sendTimeoutTask);
                                AppApplication.stopDialSendLoop = false;

                                sendProgress = 0;
                                // stopDialSendLoop was cleared two lines up, so this branch always runs in
                                // this callback.
                                if (!AppApplication.stopDialSendLoop) {
                                    sendPackets(data, 0);
                                }
                            }
                        }
                    }

                    @Override
                    public void onWriteFailure(final WriteBleException exception) {
                        // The failure reset is posted to the UI handler, so the button updates
                        // run on the UI thread.
                        uiHandler.post(() -> {
                            FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  发送表盘失败e:" + exception);
                            //释放线程池
                            uiHandler.removeCallbacks(sendTimeoutTask);
                            if (executor != null) {
                                executor.shutdown();
                            }
                            sending = false;
                            DialCenterBActivity.dialTransferActive = false;
                            AppApplication.flagE = false;
                            AppApplication.flagF = false;
                            AppApplication.flagO = false;
                            btnSend.setEnabled(true);
                            BluetoothLe.getDefault().release();
                            btnSend.setText(getContext().getResources().getString(R.string.dial_center_use));
                            btnSend.setBackgroundResource(R.drawable.btn_submit_bg);

                            if (isFragmentResumed) {
                                ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
                                AppApplication.stopDialSendLoop = true;
                            }

                            Log.d("FF4533", "E:" + exception);
                        });

                    }
                });
    }

    /**
     * Starts the isQ32Product path. It resolves the saved watch address, arms a 10-second watchdog
     * and writes CmdHelper.findPhoneCmd(). Only a reply whose first byte is 0x8b continues: the
     * shared BLE helper is released, the OTA connection is built on the UI thread, and one second
     * later onDeviceEntryReady runs.
     */
    public final void startScan() {
        sending = true;
        DialCenterBActivity.dialTransferActive = false;
        AppApplication.flagE = true;
        AppApplication.flagF = true;
        AppApplication.flagO = true;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bleDevice.mDeviceAddress);
        DeviceEntry deviceEntry = new DeviceEntry(device, 13);
        if (device != null && bleDevice != null) {

            uiHandler.postDelayed(sendTimeoutTask, 10000);

            Log.d("hh4434e", "send：" + ByteDataConvertUtil.toHexStringSpaced(CmdHelper.findPhoneCmd()));
            BluetoothLe.getDefault().writeDataWithListener(
                    CmdHelper.findPhoneCmd(),
                    new OnLeWriteCharacteristicListener() {
                        @Override
                        public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                            byte[] data = new byte[20];
                            BaseCmdUtil.copyBytes(characteristic.getValue(), data);
                            // Masking with 0xFF turns the signed byte into 0 to 255. Without it,
                            // 0x8b read as a byte is -117 and would never equal 139.
                            int xx = data[0] & 0xFF;
                            if (xx == 0x8b) {
                                uiHandler.removeCallbacks(sendTimeoutTask);
                                BluetoothLe.getDefault().release();

                                Log.d("hh4434e", "fu...............:" + ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()));
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        initBluzConnection();
                                        FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  开始发送q32系列表盘...");
                                        ThreadUtil.runDelayed(() -> onDeviceEntryReady(deviceEntry), 1000);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onWriteFailure(WriteBleException exception) {
                            // On a write failure, the watchdog runs at once, so the button and
                            // flags are reset right away.
                            BluetoothLe.getDefault().release();
                            sending = false;
                            AppApplication.flagF = false;
                            uiHandler.removeCallbacks(sendTimeoutTask);
                            uiHandler.post(sendTimeoutTask);
                            Log.d("hh4434e", "e:" + exception);
                        }
                    });
        } else {
            Log.d("hh4434e", "device == null");
        }
    }

    /**
     * Sets two shared flags and refreshes the GATT cache on the shared BLE helper; the entry
     * itself is not read here.
     */
    public final void onDeviceEntryReady(DeviceEntry entry) {
        AppApplication.flagZ00 = true;
        AppApplication.flagA0 = true;
        BluetoothLe.getDefault().refreshGatt();
    }

    @OnClick(2131296422)
    public void sendDialToDevice() {
        if (backgroundPath.isEmpty()) {
            ToastUtil.showAppToastById(R.string.select_background);
            return;
        }

        if (DiscoverServiceUtils.isEnabled()) {
            sending = true;
            AppApplication.flagE = true;
            btnSend.setEnabled(false);
            btnSend.setBackgroundResource(R.drawable.btn_submit_normle);
            if (!QthreeUtils.isQ32Product()) {
                if (executor == null) {
                    executor = new ScheduledThreadPoolExecutor(1);
                } else {
                    executor = null;
                    executor = new ScheduledThreadPoolExecutor(1);
                }
            }

            if (selectedDial != null && !TextUtils.isEmpty(selectedDial.getFileUrl())) {
                downloadDialFile(selectedDial.getFileUrl());
            }
        } else {
            ToastUtil.showAppToast(getContext().getResources().getString(R.string.disConnected));
        }

    }

    /**
     * Aborts the current HTTP connection, if any; called from the download failure message.
     */
    public final void disconnect() {
        if (conn != null) {//如果当前已经连接，则断开连接
            conn.disconnect();
        }
    }

    /**
     * Streams the URL into the file in 2 KB reads, sending progress as message 1 and failure as
     * message 0 to uiHandler. Any exception is caught and reported as message 0, and the
     * connection and streams are closed in finally. Returns the number of bytes written.
     */
    public final long downloadToFile(final String filePath, File file) throws IOException {
        InputStream input = null;
        FileOutputStream output = null;
        int lengthTotal = 0;
        try {
            // scanTimeout is armed before connecting and again on every read, so it reports
            // failure after 10 s without data; it is removed when progress reaches the total.
            uiHandler.removeCallbacks(scanTimeout);
            uiHandler.postDelayed(scanTimeout, 10000);
            URL url = new URL(filePath);//网址，图片的下载路径
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            int totalLength = conn.getContentLength(); //文件总长度
            // Any status other than 404 is read as the file body.
            if (conn.getResponseCode() != 404) {
                input = conn.getInputStream(); //或得输入流
                output = new FileOutputStream(file, false);//以字节为单位写入文件
                byte[] bytes = new byte[1024 * 2];//一次读入的大小
                int progress = 0;
                while (true) {
                    int result = input.read(bytes);
                    if (result > 0) {
                        output.write(bytes, 0, result);//写文件
                        lengthTotal += result;//本次读入的大小
                        uiHandler.removeCallbacks(scanTimeout);
                        uiHandler.postDelayed(scanTimeout, 10000);
                        // Progress is throttled to at most one message per read. With a 10000-byte
                        // file and full 2048-byte reads: 20% is sent because progress is 0, then
                        // 40%, 61%, 81% and 100% are each sent because their value minus 1 exceeds
                        // progress; the last one carries arg1 equal to arg2.
                        if (totalLength > 0 && (progress == 0 || (lengthTotal * 100 / totalLength - 1) > progress)) {
                            progress++;//避免重复
                            Message msg = uiHandler.obtainMessage();
                            msg.what = 1;
                            msg.arg1 = lengthTotal;//读到的总长度
                            msg.arg2 = totalLength;//总长度
                            uiHandler.sendMessage(msg);
                        }
                    } else {
                        // Without a Content-Length, the end of the stream is reported as (n, n)
                        // when any bytes arrived, which counts as a completed download, and as
                        // failure when none did.
                        if (totalLength <= 0) {
                            uiHandler.sendMessage(lengthTotal > 0 ? uiHandler.obtainMessage(1, lengthTotal, lengthTotal) : uiHandler.obtainMessage(0));
                        }
                        break;
                    }
                }
            } else {
                uiHandler.sendEmptyMessage(0);
                throw new Exception("fail!");
            }
        } catch (Exception e) {
            LogUtil.logInfo(e.toString());
            uiHandler.sendEmptyMessage(0);
        } finally {
            if (conn != null) {//如果当前已经连接，则断开连接
                conn.disconnect();
            }
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        }
        return lengthTotal;
    }


    /**
     * Empties and recreates cacheDir, so only the newest dial file is kept. The file gets a
     * timestamp name with a .zip suffix on the isQ32Product path and .bin otherwise. The download
     * runs on a new thread because Android forbids network access on the main thread.
     */
    public final void downloadDialFile(String url) {
        File dir = new File(cacheDir);
        if (dir.exists()) {
            FileUtil.deleteRecursively(dir);
        }
        FileUtil.createDirectory(cacheDir);
        fileName = System.currentTimeMillis() + ".bin";
        if (QthreeUtils.isQ32Product()) {
            fileName = System.currentTimeMillis() + ".zip";
        }
        // 文件存在则先删除文件
        binFile = new File(cacheDir + fileName);
        if (binFile.exists()) {
            FileUtil.deleteFile(binFile);
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    downloadToFile(url, binFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Routes the camera result to onCameraResult; cameraLauncher is used by the take-photo action
     * in selectBackground.
     */
    public final void registerCamera() {
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onCameraResult);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 comes back from the settings page opened by cancelPermissionCheck; if storage is
        // still not granted, the tip dialog is shown again.
        if (requestCode == 2) {
            boolean permissionGranted = PermissionUtil.isStoragePermissionGranted(getContext());
            if (!permissionGranted) {
                permissionTipDialog = DialogHelperNew.showRemindDialog(getActivity(), getContext().getResources().getString(R.string.storage_permission_des),
                        getContext().getResources().getString(R.string.storage_permission_content),
                        getContext().getResources().getString(R.string.permisson_location_open), this::cancelPermissionCheck, this::confirmPermissionCheck);
            }
        } else if (requestCode == 1001 && resultCode == android.app.Activity.RESULT_OK) {
            // The cropped background picture.
            setBackgroundFromPath(ClipImageActivity.ClipOptions.fromIntent(data).getPath());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacks(scanTimeout);
            uiHandler.removeCallbacks(sendTimeoutTask);
            uiHandler.removeCallbacks(cancelTask);
        }
        sending = false;
        AppApplication.flagE = false;
        AppApplication.flagF = false;
        AppApplication.syncing = false;
        //释放线程池
        if (executor != null) {
            executor.shutdown();
        }
        AppApplication.stopDialSendLoop = true;
        AppApplication.flagO = false;
    }

    /**
     * Empty; transfer progress and state arrive through onProgress and onStateChanged instead.
     */
    @Override
    public void onDataReceived(int type, int length, byte[] data) {
    }

    @Override
    public void onWriteBytes(int code) {
    }

    @Override
    public void showDialDetailEmpty() {
    }

    @Override
    public void onRemoteStatus(RemoteStatus status) {
    }

}
