/*
 * Lets the user turn Google Fit syncing on or off, and opens the Strava screen. The shared state
 * is the stored "googlefit" int (1 on, 0 off) together with the connected field. initViews sets
 * the switch from that flag and from network availability. Turning the switch on first checks
 * BODY_SENSORS, then BODY_SENSORS_BACKGROUND on API 33 and above. Missing permissions are
 * requested under code 100 and then 143, or a dialog leads to app settings after an earlier
 * refusal. onPermissionGranted continues that chain until it stores 1, starts GoogleFitManager
 * sync and posts code 104. onDestroy writes connected back into the flag, so its last value wins.
 */
package com.valvavia.android.ui.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.NetUtils;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.log.LogUtil;
import com.valvavia.android.views.ItemLableValue;
import com.valvavia.android.views.ItemToggleLayout;

import app.lib.core.helper.fit.GoogleFitManager;

public class GoogleFitActivity extends BaseActivity {

    @BindView(R.id.ilGoogleFit)
    public ItemToggleLayout ilGoogleFit;

    @BindView(R.id.ilStrava)
    public ItemLableValue ilStrava;

    /**
     * Mirrors whether Google Fit should stay on. onDestroy stores it as the googlefit flag, so it
     * overrides any earlier write of that flag.
     */
    public boolean connected = false;

    /**
     * Holds the open permission dialog so that the exit callbacks can dismiss it. It is set only
     * when a rationale dialog is shown.
     */
    public Dialog fitDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_google_fit;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.google_fit));
        //检测开关连接状态
        if (SharePreferenceUtils.getIntOr(this, "googlefit", 0) == 1) {
            // Reached when the flag is 1. With a network, the manager is created or pointed at
            // this activity. Without one, the switch shows off but connected stays true, so
            // onDestroy stores 1 again.
            if (NetUtils.isNetworkAvailable(this)) {
                if (GoogleFitManager.getInstance() == null) {
                    GoogleFitManager.getOrCreate(this);
                } else {
                    GoogleFitManager.getInstance().setActivity(this);
                }
                connected = true;
                ilGoogleFit.setOpen(true);
            } else {
                connected = true;
                ilGoogleFit.setOpen(false);
            }

        } else {
            connected = false;
            ilGoogleFit.setOpen(false);
        }
        // Turning the switch on acts only while the flag is still 0 and a network is available;
        // otherwise nothing happens. Turning it off clears both connected and the flag at once.
        ilGoogleFit.setOnToggleListener((switchView, isChecked) -> {
            if (isChecked) {
                if (SharePreferenceUtils.getIntOr(this, "googlefit", 0) == 0) {
                    if (NetUtils.isNetworkAvailable(this)) {
                        //检查权限  判断是否启动过
                        boolean granted = PermissionUtil.hasPermission(Manifest.permission.BODY_SENSORS);
                        if (granted) {
                            // SDK_INT > 32 means API 33 or newer, where the background sensor
                            // permission must also be held before syncing starts.
                            if (Build.VERSION.SDK_INT > 32) {
                                boolean backgroundGranted = PermissionUtil.hasPermission(Manifest.permission.BODY_SENSORS_BACKGROUND);
                                if (backgroundGranted) {
                                    SharePreferenceUtils.putInt(this, "googlefit", 1);
                                    // Any exception from startSync is caught, so the flag,
                                    // connected and the 104 message still follow.
                                    try {
                                        GoogleFitManager.getOrCreate(this).startSync(6);
                                    } catch (Exception e) {

                                    }
                                    connected = true;
                                    EventBusHelper.postCodeMessage(104);
                                } else {
                                    // The rationale is checked for BODY_SENSORS. If true, a dialog
                                    // appears whose confirm opens app settings and whose other
                                    // action closes the screen. If false, the background
                                    // permission is requested under code 100.
                                    boolean should = ActivityCompat.shouldShowRequestPermissionRationale(GoogleFitActivity.this, Manifest.permission.BODY_SENSORS);
                                    if (should) {//拒绝过
                                        fitDialog = DialogHelperNew.showRemindDialog(this, "", getResources().getString(R.string.google_fit_permition_set),
                                                getResources().getString(R.string.dialog_sure),
                                                this::openAppSettings,
                                                this::exitAfterDialog);
                                    } else {//没拒绝过的异常
                                        // A grant under 100 reaches onPermissionGranted, which on
                                        // this API level requests the background permission again
                                        // under 143.
                                        requestPermissions(100, Manifest.permission.BODY_SENSORS_BACKGROUND);
                                    }
                                }
                            } else {
                                //系统小于13 没有后台权限   入库监控开关状态 通知继续监控
                                SharePreferenceUtils.putInt(this, "googlefit", 1);
                                try {
                                    GoogleFitManager.getOrCreate(this).startSync(7);
                                } catch (Exception e) {

                                }
                                connected = true;
                                EventBusHelper.postCodeMessage(104);
                            }
                            Log.d("hhr4", "有权限连接");
                        } else {
                            //先需要前台权限   返回时判断系统版本  再申请  或者改变状态
                            Log.d("hhr4", "无权限不连接   是否拒绝过:" + ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BODY_SENSORS));
                            // Without BODY_SENSORS, an earlier refusal brings up the settings
                            // dialog. Otherwise the foreground permission is requested under 100,
                            // and onPermissionGranted decides by API level whether a background
                            // request follows.
                            boolean should = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BODY_SENSORS);
                            if (should) {//拒绝过
                                fitDialog = DialogHelperNew.showRemindDialog(this, "", getResources().getString(R.string.google_fit_permition_set),
                                        getResources().getString(R.string.dialog_sure),
                                        this::openAppSettingsAgain,
                                        this::exitAfterDialogAgain);
                            } else {//没拒绝过的异常
                                requestPermissions(100, Manifest.permission.BODY_SENSORS);
                            }

                        }
                    }
                }
            } else {
                connected = false;
                SharePreferenceUtils.putInt(this, "googlefit", 0);
            }
        });

        // Opens StravaActivity; no result is read back from it.
        ilStrava.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoogleFitActivity.this, StravaActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Closes the dialog and the screen, so onDestroy then stores whatever connected holds.
     */
    private void exitAfterDialog(View view) {
        fitDialog.dismiss();
        finish();
    }

    private void openAppSettings(View view) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        // Request code 100 sends the return from the settings screen to onActivityResult, where
        // only RESULT_OK switches Google Fit on.
        startActivityForResult(intent, 100);
    }


    /**
     * Same behaviour as exitAfterDialog, used by the dialog shown when BODY_SENSORS itself is
     * missing.
     */
    private void exitAfterDialogAgain(View view) {
        fitDialog.dismiss();
        finish();
    }

    /**
     * Same behaviour as openAppSettings, for the dialog shown when BODY_SENSORS is missing.
     */
    private void openAppSettingsAgain(View view) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        if (requestCode == 100) {
            // Below API 33 a grant under 100 is enough to start. On API 33 and above it only leads
            // on to the background request under 143.
            if (Build.VERSION.SDK_INT > 32) {
                requestPermissions(143, Manifest.permission.BODY_SENSORS_BACKGROUND);
            } else {
                //系统小于13 没有后台权限   开启googlefit服务 通知继续监控  开始监控
                SharePreferenceUtils.putInt(this, "googlefit", 1);
                connected = true;
                // The flag was written just above, so this check always passes, and only the
                // network test can skip setting up the manager.
                if (SharePreferenceUtils.getIntOr(this, "googlefit", 0) == 1) {
                    if (NetUtils.isNetworkAvailable(this)) {
                        if (GoogleFitManager.getInstance() == null) {
                            GoogleFitManager.getOrCreate(this);
                        } else {
                            GoogleFitManager.getInstance().setActivity(this);
                        }
                    }
                }
                // Any exception from getInstance or startSync is caught, so connected, the flag
                // and the 104 message still stand.
                try {
                    GoogleFitManager.getInstance().startSync(8);
                } catch (Exception e) {

                }
                EventBusHelper.postCodeMessage(104);
                Log.d("hhr4", "Q请求成功开始连接");
            }
        } else if (requestCode == 143) {
            // The background permission was granted, so this runs the same start sequence as the
            // pre-API-33 branch, with startSync(9).
            SharePreferenceUtils.putInt(this, "googlefit", 1);
            connected = true;
            if (SharePreferenceUtils.getIntOr(this, "googlefit", 0) == 1) {
                if (NetUtils.isNetworkAvailable(this)) {
                    if (GoogleFitManager.getInstance() == null) {
                        GoogleFitManager.getOrCreate(this);
                    } else {
                        GoogleFitManager.getInstance().setActivity(this);
                    }
                }
            }
            try {
                GoogleFitManager.getInstance().startSync(9);
            } catch (Exception e) {

            }
            EventBusHelper.postCodeMessage(104);
            Log.d("hhr4", "Q请求成功开始连接");
        }

    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        // Only a refusal under 100 resets the switch. A refusal under 143 leaves connected and the
        // switch as they were.
        if (requestCode == 100) {
            connected = false;
            ilGoogleFit.setOpen(false);
            ilGoogleFit.updateToggle();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log("登录结果：" + resultCode + "/" + requestCode);
        Log.d("fff33", "登录结果：" + resultCode);
        // RESULT_OK switches Google Fit on, stores 1 and hands the data to GoogleFitManager. Any
        // other result code switches it off and stores 0, whatever the request code.
        if (resultCode == RESULT_OK) {
            connected = true;
            ilGoogleFit.setOpen(true);
            //开启googlefit 服务
            SharePreferenceUtils.putInt(this, "googlefit", 1);
            GoogleFitManager.getInstance().onActivityResult(requestCode, data);
        } else {
            connected = false;
            SharePreferenceUtils.putInt(this, "googlefit", 0);
            ilGoogleFit.setOpen(false);
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy. connected decides the stored flag last: for example, an
        // offline start with flag 1 keeps connected true, so 1 is stored again even though the
        // switch showed off.
        if (connected) {
            ilGoogleFit.setOpen(true);
            SharePreferenceUtils.putInt(this, "googlefit", 1);
        } else {
            SharePreferenceUtils.putInt(this, "googlefit", 0);
            ilGoogleFit.setOpen(false);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
