/*
 * Lets the user choose a dial template and a cropped background image, then streams that
 * background to a Bluetooth LE device. initViews reads the DicalDataBean extra, sizes the two
 * preview ImageViews and fills a horizontal template list, and taps on that list set templateCode.
 * Picked images are cropped by ClipImageActivity at the dial's aspect ratio, and onActivityResult
 * decodes the crop into selectedBackground. sendDialToDevice writes a start command, then
 * sendPacketFrom sends the image chunk by chunk, each chunk started from the previous chunk's
 * write callback. The sending flag and the sendGeneration counter block input during a send and
 * drop callbacks from an abandoned transfer.
 */
package com.valvavia.android.ui.device.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.app.Constants;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.DicalDataBean;
import com.valvavia.android.model.bean.DicalDetail;
import com.valvavia.android.ui.device.adapter.DialCenterEditAdapter;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.RomUtil;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.image.BitmapBuilder;
import com.valvavia.android.util.image.BitmapUtil;
import com.valvavia.android.util.image.ClipImageActivity;
import com.valvavia.android.util.log.LogUtil;
import com.valvavia.android.views.gallery.ImagePickerActivity;
import com.valvavia.android.views.gallery.SelectOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the template adapter's item click listener, so taps on template cells arrive in
 * onItemClick.
 */
public class DialCenterEditActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.dialBackgroud)
    public ImageView dialBackgroud;
    @BindView(R.id.dialTheme)
    public ImageView dialTheme;
    @BindView(R.id.btnSend)
    public Button btnSend;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public DialCenterEditAdapter adapter;
    /**
     * Dial width and height parsed from the "W*H" size string; used as the crop target, as the
     * scale target before sending, and in the start command's size field.
     */
    public int dialWidth, dialHeight;
    public int templateCode;
    //表盘数据发送方式
    public int commandMode = 1;
    /**
     * Decoded crop result; stays null until a crop succeeds, and sendDialToDevice refuses to send
     * while it is null.
     */
    public Bitmap selectedBackground = null;
    /**
     * Holds the last remind dialog shown; each button handler dismisses whichever dialog this
     * field holds at that moment.
     */
    public Dialog dialog;
    /**
     * Request code for the crop started on the already-granted path and for the permission request
     * from the remind dialog; onActivityResult's parameter of the same name shadows it, so the
     * literal 100 there matches this value.
     */
    public final int requestCode = 100;

    /**
     * Permission set used below API 33; element 0 (CAMERA) is the one whose rationale state
     * decides whether the denial dialog is shown.
     */
    public String[] storagePermissions ={ Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * True from the start of a send until it succeeds or fails; while set it blocks template
     * changes, background picking and back navigation.
     */
    public boolean sending = false;

    /**
     * Incremented for each new send and when a failure message cancels one; every write callback
     * captures the value at its start and returns without acting if it has changed, and volatile
     * makes the change visible to callbacks running on other threads.
     */
    private volatile int sendGeneration = 0;

    public List<DicalDetail> templates = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_dial_edit;
    }

    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.dial_edit_title));
        // Finishes at once when the extra is missing; the bean must hold at least one template and
        // a size string of the form "W*H", because element 0 of each is read without a check.
        DicalDataBean dicalDataBean = (DicalDataBean) getIntent().getExtras().getSerializable("data");
        if (dicalDataBean == null) {
            finish();
            return;
        }
        templates = dicalDataBean.getTemplates();
        String dialSizeString = dicalDataBean.getDialSizeString();
        String[] dialSizeWH = dialSizeString.split("\\*");
        dialWidth = Integer.parseInt(dialSizeWH[0]);
        dialHeight = Integer.parseInt(dialSizeWH[1]);
        templateCode = templates.get(0).getCode();
        commandMode = 1;
        // Example: size "240*280" at a density of 3 gives 720 by 840 px; on a 1080 px wide screen
        // the cap is 360, so width becomes 360 and height becomes 360 * 280 / 240 = 420.
        int width = ScreenUtil.dpToPx(dialWidth, this);
        int height = ScreenUtil.dpToPx(dialHeight, this);
        //设置显示的大小
        int screenWidth = ScreenUtil.getScreenWidth(this) / 3;
        //图片宽度大于屏幕宽度
        if (width > screenWidth) {
            width = screenWidth;
            //底图高度根据底图宽度同比例伸缩
            double ratio = 1.0 * Integer.parseInt(dialSizeWH[1]) / Integer.parseInt(dialSizeWH[0]);
            height = (int) (width * ratio);
        }
        // Both previews get the same dimensions, so the template and background previews match in
        // size.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialTheme.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        dialTheme.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) dialBackgroud.getLayoutParams();
        layoutParams2.width = width;
        layoutParams2.height = height;
        dialBackgroud.setLayoutParams(layoutParams2);
        getImageLoadUtil().placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder).load(DialCenterEditActivity.this, dialTheme, templates.get(0).getTemplateUrl());//加载推荐第一个
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the same list, so the position passed to onItemClick indexes
        // templates directly.
        adapter = new DialCenterEditAdapter(this, templates, dialWidth, dialHeight);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View v, int position) {
        if (sending) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            // commandMode is reset to 1 on every template choice, the same value initViews sets.
            templateCode = templates.get(position).getCode();//根据code查找模板编码
            commandMode = 1;
            getImageLoadUtil().placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder).load(DialCenterEditActivity.this, dialTheme, templates.get(position).getTemplateUrl());
            adapter.setSelectedPosition(position);
        }
    }

    @OnClick(R.id.dial_edit_background)
    public void selectBackground() {
        if (sending) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            // When permission is already held, the picked image goes to a crop started with
            // request 100; otherwise the request goes through code 1 or through the dialog, and
            // picks made after that use request 1001.
            if (PermissionUtil.checkStoragePermission(this)) {
                ImagePickerActivity.show(DialCenterEditActivity.this, new SelectOptions.Builder()
                        .showCamera(true).setMaxCount(1).setCallback(picPaths -> cropPickedImageForResult(picPaths)).build());
            } else {
                // On these ROMs the system prompt is skipped in favour of an explanatory dialog.
                // That dialog appears only when no rationale is due; otherwise the permission is
                // requested directly.
                if (RomUtil.isMiui() || RomUtil.isEmui() || RomUtil.isColorOs() || RomUtil.isVivo()) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        dialog = DialogHelperNew.showRemindDialog(DialCenterEditActivity.this, getResources().getString(R.string.storage_permission_des),
                                getResources().getString(R.string.storage_permission_content), getResources().getString(R.string.permisson_location_open),
                                view -> onAllowPermissionClick(view), view -> onCancelPermissionClick(view));
                    } else {
                        PermissionUtil.requestStoragePermission(DialCenterEditActivity.this, 1,storagePermissions);
                    }
                } else {
                    PermissionUtil.requestStoragePermission(DialCenterEditActivity.this, 1,storagePermissions);
                }
            }
        }
    }

    /**
     * Cancel handler shared by the remind dialog shown in selectBackground.
     */
    private void onCancelPermissionClick(View v) {
        dialog.dismiss();
    }

    /**
     * On API 33 and higher (SDK_INT > 32) the media-read permissions replace the storage
     * permissions; both branches request with code 100.
     */
    private void onAllowPermissionClick(View view) {
        if (Build.VERSION.SDK_INT > 32){
            requestPermissions(requestCode,mediaPermissions);
        } else {
            requestPermissions(requestCode,storagePermissions);
        }
        dialog.dismiss();
    }

    /**
     * Permission set requested on API 33 and higher.
     */
    public String[] mediaPermissions = {Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    @Override
    public void onPermissionDenied(int permissionCode) {
        super.onPermissionDenied(permissionCode);
        // Shows the settings dialog only when no rationale is due for CAMERA, which is the case
        // after a permanent denial; otherwise the denial gets only the base handling.
        if (storagePermissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, storagePermissions[0])) {
            dialog =  DialogHelperNew.showRemindDialog(DialCenterEditActivity.this, getResources().getString(R.string.storage_permission_des),
                    getResources().getString(R.string.storage_permission_content), getResources().getString(R.string.permisson_location_open),
                    view -> openAppSettings(view), view -> onDismissDialogClick(view));
        }
    }

    @Override
    public void onPermissionGranted(int permissionCode) {
        super.onPermissionGranted(permissionCode);
        // Code 1 matches requestStoragePermission in selectBackground. The crop result then comes
        // back as request 1001.
        if (permissionCode == 1) {
            ImagePickerActivity.show(DialCenterEditActivity.this, new SelectOptions.Builder()
                    .showCamera(true).setMaxCount(1).setCallback(picPaths -> cropPickedImage(picPaths)).build());
        }
    }

    /**
     * Reached only when the storage permission was already held; its crop returns as request 100.
     */
    private void cropPickedImageForResult(String[] picPaths) {

        final ClipImageActivity.ClipOptions options = ClipImageActivity.builder()
                .width(dialWidth)
                .height(dialHeight)
                .sourcePath(picPaths[0])
                .outputPath(Constants.PIC_PATH + "/cropImage_.jpg")
                .setFreeCrop(false);
        // onActivityResult decodes the crop results of requests 100 and 1001 into
        // selectedBackground. The crop uses a fixed dial aspect ratio and a fixed output file,
        // which is overwritten on every crop.
        options.start(DialCenterEditActivity.this, requestCode);

    }

    /**
     * Runs after the user comes back from app settings with RESULT_OK (request 1).
     */
    private void cropSelectedImage(String[] picPaths) {
        final ClipImageActivity.ClipOptions options = ClipImageActivity.builder()
                .width(dialWidth)
                .height(dialHeight)
                .sourcePath(picPaths[0])
                .outputPath(Constants.PIC_PATH + "/cropImage_.jpg")
                .setFreeCrop(false);
        options.start(DialCenterEditActivity.this, 1001);

    }

    /**
     * Runs after the runtime permission is granted with code 1.
     */
    private void cropPickedImage(String[] picPaths) {
        final ClipImageActivity.ClipOptions options = ClipImageActivity.builder()
                .width(dialWidth)
                .height(dialHeight)
                .sourcePath(picPaths[0])
                .outputPath(Constants.PIC_PATH + "/cropImage_.jpg")
                .setFreeCrop(false);
        options.start(DialCenterEditActivity.this, 1001);
    }

    /**
     * 跳到setting界面
     */
    private void openAppSettings(View view) {
        // Opens this app's detail page in system settings; the return arrives as request 1 in
        // onActivityResult.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1);
    }

    private void onDismissDialogClick(View v) {
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both crop request codes end here; any result other than RESULT_OK leaves the previous
        // background in place.
        if (requestCode == 100 || requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // The crop output path is both decoded for sending and loaded into the preview, so
                // the preview and selectedBackground always reflect the same crop.
                String cutPath = ClipImageActivity.ClipOptions.fromIntent(data).getPath();
                selectedBackground = BitmapBuilder.decode(cutPath);//接收对应的图片
                getImageLoadUtil().placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder).load(DialCenterEditActivity.this, dialBackgroud, cutPath);
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                ImagePickerActivity.show(DialCenterEditActivity.this, new SelectOptions.Builder()
                        .showCamera(true).setMaxCount(1).setCallback(picPaths -> cropSelectedImage(picPaths)).build());
            }
        }
    }

    @OnClick(R.id.btnSend)
    public void sendDialToDevice() {
        if (selectedBackground == null) {//未修改背景
            showToast(getResources().getString(R.string.dial_edit_select_background));
            return;
        }
        // State is set before the start command is written, so taps and back presses are already
        // blocked while it is in flight.
        sending = true;
        // Captures a new generation; the start command's callbacks act only while this value is
        // still current.
        final int generation = ++sendGeneration;
        AppApplication.flagE=true;
        btnSend.setEnabled(false);
        btnSend.setBackgroundResource(R.drawable.btn_submit_normle);
        //底图根据表盘的尺寸去缩放
        Bitmap scale = BitmapBuilder.scale(selectedBackground, dialWidth, dialHeight);
        LogUtil.info("压缩前图片的大小:" + scale.getByteCount() + "M" + "宽度为" + scale.getWidth() + "高度为" + scale.getHeight() + "," + scale.getConfig().name());
        byte[] out = BitmapUtil.bitmapToBytes(scale);
        LogUtil.info("压缩前图片的大小:" + out.length);
        //开始发送表盘主显示区域的数据
        BluetoothLe.getDefault().writeDataWithListener(CmdHelper.buildDialStartCmd(templateCode, commandMode, dialWidth * dialHeight*2), new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                if (generation != sendGeneration) {
                    return;
                }
                // Unlike the failure path, this call is not posted through ThreadUtil, so chunk 0
                // is sent from whichever thread delivers the callback.
                sendPacketFrom(out, 0);
            }

            @Override
            public void onWriteFailure(WriteBleException exception) {
                ThreadUtil.post(()->{
                    if (generation != sendGeneration) {
                        return;
                    }
                    resetSendState();
                });
            }
        });
    }

    /**
     * Restores the idle button and flags and shows the failure toast; shared by both write-failure
     * callbacks.
     */
    private void resetSendState() {
        sending = false;
        AppApplication.flagE=false;
        btnSend.setEnabled(true);
        btnSend.setText(getResources().getString(R.string.dial_center_use));
        btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
        ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
    }

    /**
     * 发送表盘数据,成功会连续发送下一段
     */
    private void sendPacketFrom(byte[] data, final int index) {
        // Number of 512-byte chunks, rounded up: 1300 bytes gives 1300 / 512 = 2, plus 1 for the
        // 276-byte remainder, so 3.
        int packetsLength = data.length % 512 == 0 ? data.length / 512 : data.length / 512 + 1;
        // CmdHelper splits the chunk at index into packets; only the last packet's write result
        // decides whether to continue, retry nothing, or stop.
        List<byte[]> packets = CmdHelper.buildPackets(data, index);
        // Captured once per chunk, so every callback for this chunk compares against the same
        // send.
        final int generation = sendGeneration;
        for (int i = 0; i < packets.size(); i++) {
            //最后一包采用监听的形式
            if (i == packets.size() - 1) {
                final int packetLength = packetsLength;
                final byte[] out = data;
                final int packetIndex = index;
                BluetoothLe.getDefault()
                        .writeDataWithListener(packets.get(i), new OnLeWriteCharacteristicListener() {
                            @Override
                            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                                ThreadUtil.post(()->{
                                    if (generation != sendGeneration) {
                                        return;
                                    }
                                    //发送成功发送下一包数据
                                    if (packetIndex < packetLength - 1) {
                                        // Progress counts completed chunks: with 3 chunks, success
                                        // of chunk 0 shows 0% and success of chunk 1 shows 33%,
                                        // while success of chunk 2 ends the send instead.
                                        btnSend.setText(packetIndex * 100 / packetLength + "%");
                                        sendPacketFrom(out, packetIndex + 1);
                                    } else {//说明最后一包发送成功
                                        ToastUtil.showAppToast(getResources().getString(R.string.send_success));
                                        sending = false;
                                        AppApplication.flagE=false;
                                        btnSend.setEnabled(true);
                                        btnSend.setText(getResources().getString(R.string.dial_center_use));
                                        btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                                    }
                                });
                            }

                            @Override
                            public void onWriteFailure(WriteBleException exception) {
                                //发送失败,提醒用户
                                ThreadUtil.post(()->{
                                    if (generation != sendGeneration) {
                                        return;
                                    }
                                    resetSendState();
                                });
                            }
                        });
            } else {
                // Intermediate packets are written without a listener.
                BluetoothLe.getDefault().writeData(packets.get(i));
            }
        }
    }

    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        int code = message.getType();
        // These two message types end a send in progress; outside a send they are ignored.
        if (code == 301
                || code == 302) {//发送失败
            if (sending) {
                sending = false;
                // Invalidates the running send, so any of its pending write callbacks return
                // without touching the UI.
                sendGeneration++;
                AppApplication.flagE=false;
                btnSend.setEnabled(true);
                btnSend.setText(getResources().getString(R.string.dial_center_use));
                btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                //发送失败,提醒用户
                ToastUtil.showAppToast(getResources().getString(R.string.send_faild));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen is blocked while a send is running.
        if (sending) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the inherited className to BluetoothLe as its tag when the screen is destroyed.
        BluetoothLe.getDefault().setTag(className);
    }
}
