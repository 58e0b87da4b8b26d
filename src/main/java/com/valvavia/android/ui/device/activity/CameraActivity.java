/*
 * Runs a full-screen photo capture screen on the legacy android.hardware.Camera API, where a shot
 * can come from the on-screen shutter or from the connected BLE device. initViews sends a BLE
 * command and, once permissions pass, initCamera opens the camera for currentCameraFacing. It then
 * adds a CameraPreview sized to the picture ratio, adds a touch-focus overlay for the back camera,
 * and registers bleCallback. A capture runs capturePhoto, onPictureTaken, a short fade, saveImage
 * and then resetPreview, with takingPicture guarding the whole chain. onPause releases the camera
 * and onResume rebuilds the preview; onDestroy releases it, sends a second BLE command and
 * unregisters the callback.
 */
package com.valvavia.android.ui.device.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.DeviceCallbackWrapper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.views.camera.CameraPreview;
import com.valvavia.android.views.camera.OverCameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.widget.anim.ViewAnimHelper;

public class CameraActivity extends BaseActivity implements View.OnClickListener {

    public Button cancelButton;
    public FrameLayout cameraPreviewLayout;
    public OverCameraView overCameraView;
    public RelativeLayout photoLayout;
    public ImageView takePhotoButton;
    public ImageView flashButton;
    public ImageView changeWebcamButton;
    /**
     * True from a touch-down until autofocus completes or the 3-second reset fires; while it is
     * set, further touches start no new focus.
     */
    public boolean focusing;
    public Handler handler = new Handler();
    public Runnable hideFocusRunnable;
    public Camera camera;
    public boolean flashOn;
    /**
     * Set in onPause whenever permissions are granted, even with no open camera, so that onResume
     * knows to rebuild the preview.
     */
    public boolean pausedWithCamera;
    /**
     * Set by capturePhoto and cleared only in resetPreview; it blocks shutter taps and touch focus
     * in between.
     */
    public boolean takingPicture;
    /**
     * Holds a Camera.CameraInfo facing value: 0 is back-facing and 1 is front-facing. It is passed
     * both to openCamera as the facing and to setCameraDisplayOrientation as the camera id.
     */
    public int currentCameraFacing = 0;
    /**
     * JPEG bytes from the last capture, held between onPictureTaken and saveImage and cleared by
     * resetPreview.
     */
    public byte[] pictureData;
    /**
     * Holder of the CameraPreview that initCamera adds; switchCamera attaches the newly opened
     * camera to it instead of building a new preview.
     */
    public SurfaceHolder surfaceHolder;
    /**
     * Shared by both permission dialogs; the cancel handlers dismiss whichever dialog was shown
     * last.
     */
    public Dialog permissionDialog;
    public final int permissionRequestCode = 1;
    public String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Requested instead of permissions on API 33 and above, where media read permissions take the
     * place of the storage ones.
     */
    public String [] permissionsAPI33 = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES
            , Manifest.permission.READ_MEDIA_AUDIO
            ,Manifest.permission.READ_MEDIA_VIDEO
    };

    @Override
    public void onPermissionGranted(int requestCode) {
        initCamera();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camre_layout;
    }

    @Override
    public void initViews() {
        // Sent before any permission check, so it goes out even if the screen closes at once;
        // onDestroy sends heartRateCmd(3).
        BluetoothLe.getDefault().writeData(CmdHelper.heartRateCmd(1));
        titleLayout.setVisibility(View.GONE);
        cancelButton = (Button) findViewById(R.id.cancle_button);
        cameraPreviewLayout = (FrameLayout) findViewById(R.id.camera_preview_layout);
        photoLayout = (RelativeLayout) findViewById(R.id.ll_photo_layout);
        takePhotoButton = (ImageView) findViewById(R.id.take_photo_button);
        flashButton = (ImageView) findViewById(R.id.flash_button);
        changeWebcamButton = (ImageView) findViewById(R.id.change_webcam);

        // Listeners are bound before any camera exists. Each handler copes with a null camera:
        // capturePhoto returns, switchCamera checks for null, and toggleFlash catches the
        // exception.
        bindClickListeners();

        // With permissions already granted the camera opens at once. Otherwise a reminder dialog
        // explains the need first, and the system request only follows its confirm button.
        if (PermissionUtil.checkPermissions(this)) {
            initCamera();
        } else {
            permissionDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.storage_permission_des),
                    getResources().getString(R.string.storage_permission_content),
                    getResources().getString(R.string.permisson_location_open),
                    this::onPermissionDialogConfirm, this::onPermissionDialogCancel);
        }
    }

    private void onPermissionDialogConfirm(View view) {
        // 判断权限请求
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            requestPermissions(permissionRequestCode, permissionsAPI33);
        }else{
            requestPermissions(permissionRequestCode, permissions);
        }


        permissionDialog.dismiss();
    }

    private void onPermissionDialogCancel(View view) {
        permissionDialog.dismiss();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Only WRITE_EXTERNAL_STORAGE is checked. When the system would show a rationale, the
        // screen simply closes; otherwise a dialog offers the app settings page.
        if (requestCode == permissionRequestCode) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                finish();
            } else {
                permissionDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.storage_permission_des),
                        getResources().getString(R.string.storage_permission_content),
                        getResources().getString(R.string.permisson_location_open),
                        this::openAppSettings, this::onDialogCancel);

            }
        }
    }

    private void openAppSettings(View view) {
        // Opens this app's system settings page. Returning from it lands in onActivityResult under
        // permissionRequestCode, which checks the permissions again.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, permissionRequestCode);
    }

    private void onDialogCancel(View view) {
        permissionDialog.dismiss();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; only the permission state after returning decides between
        // opening the camera and closing.
        if (requestCode == permissionRequestCode) {
            if (PermissionUtil.checkPermissions(this)) {
                initCamera();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancle_button) {         //取消
            finish();
        } else if (i == R.id.take_photo_button) {             //拍摄

            if (!takingPicture) {
                capturePhoto();
            }
        } else if (i == R.id.flash_button) {
            toggleFlash();
        } else if (i == R.id.change_webcam) {
            switchCamera();
        }
    }

    @Override
    public void onDestroy() {
        // Resets the app-wide camera-mode flag held in AppApplication.
        AppApplication.isCameraMode = false;
        BluetoothLe.getDefault().writeData(CmdHelper.heartRateCmd(3));
        BluetoothLe.getDefault().removeCallback(bleCallback);
        // The preview callback is cleared first, and any exception is caught, so teardown reaches
        // super.onDestroy even if the camera is in a bad state.
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Release is tied to the permission check; a screen paused without permissions leaves
        // pausedWithCamera unchanged.
        if (PermissionUtil.checkPermissions(this)) {
            pausedWithCamera = true;
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        // initCamera runs before the flag is cleared; the old views are removed first so it adds
        // a fresh CameraPreview to cameraPreviewLayout.
        if (pausedWithCamera && PermissionUtil.checkPermissions(this)) {
            cameraPreviewLayout.removeAllViews();
            initCamera();
            pausedWithCamera = false;
        }

        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a touch-down starts focus, and only when none is pending. The flag is set even
        // without a camera, so the timer below still clears it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !focusing) {
            float x = event.getX();
            float y = event.getY();
            focusing = true;
            if (camera != null && !takingPicture) {
                overCameraView.setTouchFoucusRect(camera, autoFocusCallback, x, y);
            }
            // Replaced on each new focus. autoFocusCallback cancels this instance when focus
            // finishes early; otherwise it clears the focus state after 3000 ms.
            hideFocusRunnable = () -> resetFocus();
            handler.postDelayed(hideFocusRunnable, 3000);
        }
        return super.onTouchEvent(event);
    }

    private void resetFocus() {
        focusing = false;
        if (overCameraView != null) {
            overCameraView.setFoucuing(false);
            overCameraView.clearFocusRect();
        }
    }

    /**
     * Scans every camera and keeps the last index found for each facing. Type 1 opens the front
     * camera and type 0 the back one; any other type, or a facing with no camera, yields null. For
     * example, with camera 0 facing back and camera 1 facing front, openCamera(1) opens index 1.
     */
    public Camera openCamera(int type) {
        int frontIndex = -1;
        int backIndex = -1;
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int cameraIndex = 0; cameraIndex < cameraCount; cameraIndex++) {
            Camera.getCameraInfo(cameraIndex, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontIndex = cameraIndex;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backIndex = cameraIndex;
            }
        }

        if (type == 1 && frontIndex != -1) {
            return Camera.open(frontIndex);
        } else if (type == 0 && backIndex != -1) {
            return Camera.open(backIndex);
        }
        return null;
    }

    public void initCamera() {
        // An already open camera is kept; one released in onPause is null here and is reopened for
        // the current facing.
        if (camera == null) {
            camera = openCamera(currentCameraFacing);
        }
        // Nothing more can be set up if no camera matched the facing.
        if (camera == null) {
            return;
        }
        setCameraDisplayOrientation(this, currentCameraFacing, camera);

        CameraPreview preview = new CameraPreview(CameraActivity.this, camera, currentCameraFacing);
        surfaceHolder = preview.getHolder();
        Camera.Size pictureSize = preview.choosePictureSize();
        // The preview is screen-wide, and its height scales by pictureSize.width /
        // pictureSize.height. For a 1080-pixel screen and a 4000x3000 picture: 1080 * 4000 / 3000
        // = 1440.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenWidth(this) * pictureSize.width / pictureSize.height);
        preview.setLayoutParams(layoutParams);
        cameraPreviewLayout.addView(preview);

        // The focus overlay is added only for the back camera (facing 0), and it starts with a
        // focus rectangle at the screen centre; otherwise no overlay is added.
        if (currentCameraFacing == 0) {
            overCameraView = new OverCameraView(this);
            cameraPreviewLayout.addView(overCameraView);
            overCameraView.setTouchFoucusRect(camera, autoFocusCallback, ScreenUtil.getScreenWidth(this) / 2, ScreenUtil.getScreenHeight(this) / 2);
        }

        // Registered once a camera is open. capturePhoto still checks for a null camera, because
        // the callback stays registered across onPause.
        BluetoothLe.getDefault().addCallback(bleCallback);

    }

    public void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        changeWebcamButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
    }

    /**
     * Flips between back and front, releases the current camera and opens the other into the
     * existing surfaceHolder. If the new facing has no camera, camera stays null and nothing is
     * previewed. The orientation here is a fixed 90 degrees, not the value that
     * setCameraDisplayOrientation computes in initCamera.
     */
    public void switchCamera() {
        if (currentCameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            currentCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            currentCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        if (this.camera != null) {
            try {
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.camera = openCamera(currentCameraFacing);
        if (this.camera != null) {
            try {
                this.camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.camera.setDisplayOrientation(90);
            this.camera.startPreview();
        }
    }

    @SuppressLint("ShowToast")
    public void toggleFlash() {
        // The flag and the icon flip before the camera is touched. On failure, including no open
        // camera (where getParameters throws), the icon still changes and only a toast reports it.
        flashOn = !flashOn;
        flashButton.setImageResource(flashOn ? com.valvavia.android.R.mipmap.flash_open : com.valvavia.android.R.mipmap.flash_close);
        ViewAnimHelper.animate(flashButton).rotation(120f, 360f);
        try {
            Camera.Parameters parameters = camera.getParameters();
            // torch keeps the light on continuously rather than firing only at capture.
            parameters.setFlashMode(flashOn ? "torch" : "off");
            camera.setParameters(parameters);
        } catch (Exception e) {
            Toast.makeText(this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * takingPicture stays true until resetPreview, which blocks repeat shutter taps and touch
     * focus. The flag is also checked here, since the BLE path calls in directly.
     */
    public void capturePhoto() {
        if (camera == null || takingPicture) {
            return;
        }
        takingPicture = true;
        // Only the JPEG callback is supplied; the shutter, raw and postview callbacks are null.
        camera.takePicture(null, null, null, (bytes, camera) -> onPictureTaken(bytes, camera));
    }

    /**
     * Runs when the driver finishes a focus request. It clears the pending focus state and cancels
     * the 3-second fallback, but only when an overlay exists; without one, the fallback timer
     * resets focusing.
     */
    public Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (overCameraView != null) {
                focusing = false;
                overCameraView.setFoucuing(false);
                overCameraView.clearFocusRect();
                handler.removeCallbacks(hideFocusRunnable);

            }
        }
    };

    /**
     * Keeps the JPEG bytes, stops the preview, then plays a 10 ms fade from 0.1 to full opacity as
     * a shutter flash; saveImage runs when the fade ends. If cameraPreviewLayout is null nothing
     * is saved and takingPicture stays set.
     */
    private void onPictureTaken(byte[] bytes, Camera camera) {
        pictureData = bytes;
        if (this.camera != null) {
            this.camera.stopPreview();
        }
        AlphaAnimation alpha = new AlphaAnimation(0.1F, 1.0F);
        alpha.setDuration(10L);
        if (cameraPreviewLayout != null) {
            cameraPreviewLayout.startAnimation(alpha);

            alpha.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    saveImage();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Writes pictureData as a JPEG in DCIM/Camera under the public Pictures directory, named IMG_
     * plus a yyyyMMdd_HHmmss timestamp, then asks the media scanner to index it. Runs on the main
     * thread from the animation listener.
     */
    public void saveImage() {

        String ALBUM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "DCIM" + File.separator + "Camera";
        File dirFile = new File(ALBUM_PATH);
        // The mkdirs result is not checked; if the folder can't be made, opening the stream throws
        // and the save-fail toast shows.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = dataFormat.format(new Date());
        String filePath = dirFile.getAbsolutePath() + File.separator + "IMG_" + date + ".jpg";
        File file = new File(filePath);
        FileOutputStream fos = null;
        boolean saved = false;
        try {
            fos = new FileOutputStream(file);
            fos.write(pictureData);
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getResources().getString(R.string.save_fail));
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // resetPreview runs even when the write failed, so another shot can be taken; only a
            // written file is sent to the media scanner. The ContentValues are built but never
            // inserted.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, dirFile.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath));
            if (saved) this.sendBroadcast(intent);
            resetPreview();
        }
    }

    /**
     * 设置相机显示方向
     * 该方法是调整相机显示时界面的方向
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, android.hardware.Camera camera) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        // cameraId is used as a camera index for getCameraInfo; initCamera passes
        // currentCameraFacing here.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: {
                degrees = 0;
                break;
            }
            case Surface.ROTATION_90: {
                degrees = 90;
                break;
            }
            case Surface.ROTATION_180: {
                degrees = 180;
                break;
            }
            case Surface.ROTATION_270: {
                degrees = 270;
                break;
            }
        }

        // Front camera with sensor orientation 270 at rotation 0: (270 + 0) % 360 = 270, mirrored
        // to (360 - 270) % 360 = 90. Back camera with orientation 90 at rotation 90: (90 - 90 +
        // 360) % 360 = 0.
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Shows the control layout and restarts the preview if a camera is open. It then clears
     * takingPicture so the next shot and touch focus are allowed.
     */
    public void resetPreview() {

        photoLayout.setVisibility(View.VISIBLE);

        if (camera != null) {
            camera.startPreview();
        }
        takingPicture = false;
        pictureData = null;
    }


    /**
     * BLE device events drive the screen. A ready event takes a photo, which is ignored while one
     * is in progress or with no camera, and a lost device closes the screen.
     */
    public DeviceCallbackWrapper bleCallback = new DeviceCallbackWrapper() {
        @Override
        public void onDeviceLost() {
            super.onDeviceLost();
            finish();
        }

        @Override
        public void onDeviceReady() {
            super.onDeviceReady();
            capturePhoto();
        }

    };
}
