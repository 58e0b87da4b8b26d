/*
 * Scans a QR code holding a name and an address separated by ';', from the camera or from one
 * picked image. On a match it finishes and posts a BaseMessage with code 332 carrying a
 * ScanNameBean, without returning an activity result. Any other text shows an invalid-code toast
 * and resumes scanning. initViews may show an explanation dialog whose confirm button requests
 * camera plus storage or media permissions. It also calls requestExternalStorage unconditionally,
 * and every permission result restarts spotting.
 */
package com.valvavia.android.ui.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.ScanNameBean;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.log.LogUtil;
import com.valvavia.android.views.gallery.ImagePickerActivity;
import com.valvavia.android.views.gallery.SelectOptions;

import pub.devrel.easypermissions.AfterPermissionGranted;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ScanQrCodeMacActivity extends BaseActivity implements QRCodeView.Delegate, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.zxingview)
    public ZXingView mZXingView;

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.ivPhoto)
    public ImageView ivPhoto;

    public int scanType;

    /**
     * Requested from the dialog on API 32 and lower.
     */
    public String[] storagePermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Requested on API 33 and later, both from the dialog and from requestExternalStorage.
     */
    public String[] mediaPermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};


    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_mac_qrcode;
    }
    /**
     * Assigned only when the explanation dialog is shown; both dialog buttons dismiss it.
     */
    public Dialog permissionDialog;
    @Override
    public void initViews() {
        super.initViews();
        mBgTop.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        rlBar.setVisibility(View.GONE);
        scanType = getIntent().getExtras().getInt("type");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The dialog appears only when PermissionUtil.hasPermissions reports something missing,
        // but requestExternalStorage below runs either way, so both prompts can appear.
        if (!PermissionUtil.hasPermissions(this)) {
            permissionDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.storage_permission_des), getResources().getString(R.string.storage_permission_content), getResources().getString(R.string.permisson_location_open),this::onPermissionConfirmed, this::onPermissionCancelled);
        }

        mZXingView.setDelegate(this);
        ivBack.setOnClickListener(this::onBackClicked);
        requestExternalStorage();
    }

    private void onPermissionConfirmed(View view) {
        // S_V2 is API 32, so this branch covers API 33 onwards, the same split that
        // requestExternalStorage uses.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            Log.d("fr33e","44445555");
            requestPermissions(100, mediaPermissions);
        } else {
            Log.d("fr33e","666666");
            requestPermissions(100, storagePermissions);
        }
        permissionDialog.dismiss();
    }

    private void onPermissionCancelled(View view) {
        permissionDialog.dismiss();
    }


    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        mZXingView.startSpot();
    }

    @Override
    public void onStart() {
        super.onStart();
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    public void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @OnClick(R.id.ivLight)
    public void openLight(View view){
        if (view.getTag().equals("close")){
            mZXingView.openFlashlight();
            view.setTag("open");
        }else if (view.getTag().equals("open")){
            mZXingView.closeFlashlight();
            view.setTag("close");
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrateDevice();
        LogUtil.d("result:" + result);
        FileUtilsTest.writeInfoReport(false,"onScanQRCodeSuccess:"+result);
        Log.d("gf3e3","onScanQRCodeSuccess_result:"+result);
        if (result == null){
            showToast(getResources().getString(R.string.family_invalid_code));
            mZXingView.startSpot();
            return;
        }
        // Because the text is then split on ';', this padding only changes the last part:
        // "Desk;AB|" gives the address "AB|null".
        if (result.endsWith("|")){
            result = result + "null";
        }
        // "Desk;AB:CD" gives the name "Desk" and the address "AB:CD", and any parts after the
        // second are ignored; "Desk;" splits into one part and is rejected.
        String result2 [] = result.split(";");

        if (result2.length > 1){
            Log.d("ggrd3","result2:"+result2[1]);
            // finish() only schedules the close, so the rest of this block still runs and the
            // event is posted from a finishing activity.
            finish();
            ScanNameBean scanNameBean = new ScanNameBean();
            scanNameBean.setName(result2[0]);
            scanNameBean.setAddress(result2[1]);
            EventBusHelper.post(new BaseMessage<>(332, scanNameBean));
        }else {
            showToast(getResources().getString(R.string.family_invalid_code));
            mZXingView.startSpot();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    public final void vibrateDevice() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    @OnClick(R.id.ivPhoto)
    public void selectPhoto() {
        SelectOptions options = new SelectOptions.Builder()
                .showCamera(false)
                .setMaxCount(1)
                .setCallback(result -> decodeSelectedPhoto(result))
                .build();
        ImagePickerActivity.show(this, options);
    }

    private void decodeSelectedPhoto(String[] result) {
        LogUtil.d(result[0]);
        mZXingView.decodeQRCode(result[0]);  //解析相册图片
    }

    /**
     * EasyPermissions reruns this method once all permissions requested under code 4 are granted;
     * the check then passes and nothing more is requested.
     */
    @AfterPermissionGranted(4)
    public void requestExternalStorage() {

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                EasyPermissions.requestPermissions(this, "没有权限, " +
                        "你需要去设置中开启读取手机存储权限", 4, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else {
            // Missing any one media permission requests the whole mediaPermissions set, camera
            // included, under code 0x36 rather than 4, so the annotation above never reruns this
            // method on this path.
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES)
                    || !EasyPermissions.hasPermissions(this, Manifest.permission.READ_MEDIA_AUDIO)
                    || !EasyPermissions.hasPermissions(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                PermissionUtil.requestPermissions(this, 0x36,
                        mediaPermissions);
            }
        }
    }

    /**
     * Both callbacks are empty, so granting or denying changes nothing beyond the spotting restart
     * in onRequestPermissionsResult.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }


}
