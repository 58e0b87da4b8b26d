/*
 * Runs a camera QR scanner and can also decode one image picked from the gallery through the same
 * ZXingView. Results arrive in onScanQRCodeSuccess. A text is accepted only if it has exactly
 * three '|'-separated parts and its first part differs from the signed-in user's id; it is then
 * passed, with the "type" extra, to ScanResultActivity. Any other text shows an invalid-code toast
 * and resumes scanning. The camera starts in onStart and stops in onStop.
 */
package com.valvavia.android.ui.main.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.log.LogUtil;
import com.valvavia.android.views.gallery.ImagePickerActivity;
import com.valvavia.android.views.gallery.SelectOptions;

public class ScanQrCodeActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.zxingview)
    public ZXingView mZXingView;

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.ivPhoto)
    public ImageView ivPhoto;

    public int scanType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    public void initViews() {
        super.initViews();
        mBgTop.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        rlBar.setVisibility(View.GONE);
        // getExtras() must be non-null, so the caller has to pass a bundle; a missing "type" key
        // reads as 0.
        scanType = getIntent().getExtras().getInt("type");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 on, content is drawn under the status bar, and the light flag asks for
            // dark status icons.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mZXingView.setDelegate(this);
        ivBack.setOnClickListener(this::onBackClicked);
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
        // The view's tag holds the flashlight state as a string: "close" turns the light on,
        // "open" turns it off, and any other tag changes nothing.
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
        Log.d("ggrd3","result:"+result);
        if (result == null){
            showToast(getResources().getString(R.string.family_invalid_code));
            mZXingView.startSpot();
            return;
        }
        // Java's split drops trailing empty strings, so "7|pic|" would give two parts and be
        // rejected; appending "null" turns it into "7|pic|null", which has three parts.
        if (result.endsWith("|")){
            result = result + "null";
        }
        // The pipe is escaped because split takes a regex, in which a bare | matches the empty
        // string.
        String result2 [] = result.split("\\|");
        if (result2.length != 3){
            showToast(getResources().getString(R.string.family_invalid_code));
            mZXingView.startSpot();
        }else if (result2[0].equals(AppApplication.getInstance().getUserBean().getUserId())){
            showToast(getResources().getString(R.string.family_invalid_code));
            mZXingView.startSpot();
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("result",result);
            bundle.putInt("type",scanType);
            // Scanning is not restarted on this branch, and this screen is not finished before the
            // result screen opens.
            IntentUtil.startActivity(ScanQrCodeActivity.this,ScanResultActivity.class,bundle);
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
        // Vibrates for 100 milliseconds on every decoded text, including texts that are then
        // rejected.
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
        // Only the first picked path is used; its decoded text arrives through
        // onScanQRCodeSuccess, just like a camera scan.
        mZXingView.decodeQRCode(result[0]);  //解析相册图片
    }
}
