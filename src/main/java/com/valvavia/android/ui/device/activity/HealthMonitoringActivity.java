/*
 * Runs the device health-monitoring settings screen: a timed heart-rate test switch, a temperature
 * test switch, an entry to blood-pressure calibration and the before/after-meal blood-glucose
 * calibration values. initViews reads the stored device config and bound device model to pick
 * which rows show. It fills the glucose texts and calls loadCalibrationData, which reads stored
 * values and asks the server whether the glucose row applies. When the model supports temperature,
 * initViews queries the switch state over BLE behind a wait dialog. The toggles and the glucose
 * picker write commands through BluetoothLe and share state through AppApplication static flags
 * and preference keys, which onDestroy resets.
 */
package com.valvavia.android.ui.device.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.StringUtils;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.views.ItemLableValue;
import com.valvavia.android.views.ItemToggleLayout;

import app.ui.common.widget.dialog.DoubleWheelDialog;

/**
 * 功能：健康监测
 */
@SuppressLint("NonConstantResourceId")
public class HealthMonitoringActivity extends BaseActivity {
    /**
     * Divider that is shown or hidden together with ilTempTest.
     */
    @BindView(R.id.viewLine)
    public View viewLine;

    /**
     * Starts from deviceConfig.isTestTime; toggling it saves the config and writes the heart test
     * command.
     */
    @BindView(R.id.ilHeartTest)
    public ItemToggleLayout ilHeartTest;
    /**
     * Loaded in initViews and changed only by the heart-test toggle, which saves it back through
     * SPHelper.
     */
    public DeviceConfig deviceConfig;

    /**
     * Visible only when the bound model reports temperature support; its open state comes from the
     * device's status reply.
     */
    @BindView(R.id.ilTempTest)
    public ItemToggleLayout ilTempTest;

    /**
     * Divider paired with ilBloodPressureCalibration; both share one visibility.
     */
    @BindView(R.id.viewLine2)
    public View viewLine2;

    /**
     * Shown only when the model reports blood-pressure calibration; a click opens
     * BloodPressureCalibration.
     */
    @BindView(R.id.ilBloodPressureCalibration)
    public ItemLableValue ilBloodPressureCalibration;// 血压校准

    /**
     * Before-meal text, written by initViews, loadCalibrationData and the picker confirm; the last
     * writer's text is what stays shown.
     */
    @BindView(R.id.tv_content_1)
    public TextView tv_content_1;
    /**
     * After-meal text, written by the same three places as tv_content_1.
     */
    @BindView(R.id.tv_content_2)
    public TextView tv_content_2;

    /**
     * Its visibility is set only by the server answer in loadCalibrationData; until then, or if
     * the request fails, the layout's own visibility stays.
     */
    @BindView(R.id.relative_xuetang)
    public RelativeLayout relative_xuetang;

    /**
     * Set from BluetoothLe.getDefault() in initViews; the toggles, the static getter and onDestroy
     * all read this field, so initViews must run first.
     */
    public BluetoothLe bluetoothLe;


    /**
     * Read from preferences just before the calibration command is built, so that command resends
     * the stored heart and pressure calibrations along with the new glucose values.
     */
    public int calibrationHeart; //心率校准
    public int calibrationPressSs;
    public int calibrationPressFz;

    /**
     * Stored in tenths of mmol/L: 55 is shown as 5.5.
     */
    public int calibrationBefore;//餐前数据
    public int calibrationBack;//餐后数据

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_monitor;
    }


    /**
     * 获取校准信息
     */
    public final void loadCalibrationData() {
        Log.d("gfe332w", "postData...");
        // Both ints come from the keys that setXueTang writes, so these texts follow the last
        // confirmed picker values.
        calibrationBefore = SharePreferenceUtils.getInt(AppApplication.getAppContext(), "calibrationCanBefore");
        calibrationBack = SharePreferenceUtils.getInt(AppApplication.getAppContext(), "calibrationCanBack");
        // The UI update is posted with runOnUiThread and replaces the texts initViews set from the
        // "canBefore"/"canBack" strings; 55 / 10.0 gives 5.5 before formatting.
        runOnUiThread(() -> {
            tv_content_1.setText(getResources().getString(R.string.before_meals) + " " + StringUtils.formatDecimal((calibrationBefore) / 10.0) + " mmol/L");
            tv_content_2.setText(getResources().getString(R.string.postprandial) + " " + StringUtils.formatDecimal((calibrationBack) / 10.0) + " mmol/L");
        });


        // The stored device's product field is the lookup key; when it is empty no request is made
        // and the glucose row keeps its current visibility.
        String macStr = SPHelper.getBleDevice(90).mDeviceProduct;
        if (!TextUtils.isEmpty(macStr)) {
            // onFailure only logs, and onFinish and onSubscribe do nothing, so a failed lookup
            // leaves the screen unchanged.
            UserHttp.requestByModel(macStr, new ApiCallback<BaseBean<DeviceModel>>() {
                @Override
                public void onFailure(int code, String msg) {
                    Log.d("23ee43332", "onFailure2:" + msg);
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(BaseBean<DeviceModel> result) {
                    DeviceModel deviceModel = result.getData();
                    Log.d("23ee43332", "deviceModel111:" + new Gson().toJson(deviceModel));
                    // Null model data also leaves the glucose row untouched.
                    if (null != deviceModel) {
                        if (deviceModel.isBloodGlucose()) {
                            relative_xuetang.setVisibility(View.VISIBLE);
                        } else {
                            relative_xuetang.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }

    }


    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.device_health_monitoring));
        // The heart toggle's first state is taken from this config.
        deviceConfig = SPHelper.getDeviceConfig(this, 35);
        ilHeartTest.setOpen(deviceConfig.isTestTime);
        // With no bound model both the temperature and blood-pressure rows are hidden, the glucose
        // texts are not filled and loadCalibrationData is not called.
        DeviceModel deviceModel = SPHelper.getBindDeviceModel(this);
        bluetoothLe = BluetoothLe.getDefault();
        if (null != deviceModel) {
            //餐前
            String before = SharePreferenceUtils.getString(AppApplication.getAppContext(), "canBefore");
            Log.d("gfd3e", "before:" + before);
            // An empty stored string falls back to 5.0 here and to 8.0 for the after-meal text
            // below.
            if (!TextUtils.isEmpty(before)) {
                tv_content_1.setText(getResources().getString(R.string.before_meals) + " " + before + " mmol/L");
            } else {
                tv_content_1.setText(getResources().getString(R.string.before_meals) + " " + 5.0 + " mmol/L");
            }
            //餐后
            String back = SharePreferenceUtils.getString(AppApplication.getAppContext(), "canBack");
            Log.d("gfd3e", "back:" + back);
            if (!TextUtils.isEmpty(back)) {
                tv_content_2.setText(getResources().getString(R.string.postprandial) + " " + back + " mmol/L");
            } else {
                tv_content_2.setText(getResources().getString(R.string.postprandial) + " " + 8.0 + " mmol/L");
            }
            //获取校准值
            loadCalibrationData();


            if (deviceModel.isTemperature()) {//体温测试
                viewLine.setVisibility(View.VISIBLE);
                ilTempTest.setVisibility(View.VISIBLE);

                // The static isFetchingTemperature flag set next is cleared again on write
                // failure, on a 0xAC reply and in onDestroy.
                BluetoothLe.getDefault().release();//释放掉这里的连接
                AppApplication.isFetchingTemperature = true;//标明是获取体温数据的命令发送者

                // The wait dialog is dismissed only on write failure or on a reply whose first
                // byte is 0xAC; any other reply is logged and leaves it open.
                DialogHelperNew.showWaitDialog(this, false, 19);//显示等待框

                Log.d("gfe332w", "start...");
                // Sends the temperature-status query tagged with className, so the reply is routed
                // back to this screen.
                bluetoothLe.writeCharacteristic(className, CmdHelper.getTempTestStatusCmd(),
                        new OnLeWriteCharacteristicListener() {
                            @Override
                            public void onWriteFailure(WriteBleException e) {
                                Log.d("gfe332w", "e1:" + e);
                                DialogHelperNew.dismissWaitDialog();
                                AppApplication.isFetchingTemperature = false;//没收到数据了
                                BluetoothLe.getDefault().release();//在释放一下
                            }

                            @Override
                            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                                bluetoothLe.setTag(className);//重新设置tag
                                // Reply bytes go into a fixed 20-byte buffer that the indexes
                                // below read from.
                                byte[] values = new byte[20];
                                BaseCmdUtil.copyBytes(characteristic.getValue(), values);
                                // The byte is masked because Java bytes are signed: the raw value
                                // -84 masks to 172, which is 0xAC.
                                if ((values[0] & 0xFF) == 0xAC) {//开关状态
                                    // Byte 4 holds the switch state; 1 opens the toggle, and any
                                    // other value closes it.
                                    int state = values[4];
                                    ilTempTest.setOpen(state == 1);
                                    AppApplication.isFetchingTemperature = false;
                                    DialogHelperNew.dismissWaitDialog();//消除等待框
                                    Log.d("gfe332w", "postData_yes:" + ByteDataConvertUtil.toHexStringSpaced(values));
                                } else {
                                    Log.d("gfe332w", "postData_no:" + ByteDataConvertUtil.toHexStringSpaced(values));
                                }

                            }
                        });
            } else {
                viewLine.setVisibility(View.GONE);
                ilTempTest.setVisibility(View.GONE);
            }
        } else {
            viewLine.setVisibility(View.GONE);
            ilTempTest.setVisibility(View.GONE);
        }
        if (null != deviceModel) {
            if (deviceModel.isBloodpressureCalibration()) {
                viewLine2.setVisibility(View.VISIBLE);
                ilBloodPressureCalibration.setVisibility(View.VISIBLE);
            } else {
                viewLine2.setVisibility(View.GONE);
                ilBloodPressureCalibration.setVisibility(View.GONE);
            }
        } else {
            viewLine2.setVisibility(View.GONE);
            ilBloodPressureCalibration.setVisibility(View.GONE);
        }

        // Returns true after a toast when BLE is not connected or when isReady() or isSyncing is
        // set; otherwise it returns false. The same rule guards the temperature toggle.
        ilHeartTest.setToggleButtonCallback(() -> {
            if (!bluetoothLe.isConnected()) {
                showToast(getResources().getString(R.string.disConnected));
                return true;
            }
            if (AppApplication.getInstance().isReady() || AppApplication.isSyncing) {
                showToast(getResources().getString(R.string.server_sync_data));

                return true;
            }
            return false;
        });
        ilHeartTest.setOnToggleListener((linearlayout, isOpen) -> {
            // The config is saved before the command is written, so the stored switch state
            // changes even if the write does not reach the device.
            deviceConfig.isTestTime = isOpen;
            SPHelper.saveDeviceConfig(deviceConfig);
            // Sends 1 for on or 0 for off, with 30 as the second argument.
            bluetoothLe.writeData(CmdHelper.getHeartTestCmd(isOpen ? 1 : 0, 30));
        });

        // Unlike the heart toggle, this one stores nothing locally; its state is read back from
        // the device through the status query in initViews.
        ilTempTest.setOnToggleListener((linearlayout, isOpen) -> bluetoothLe.writeData(CmdHelper.getTempTestCmd(isOpen ? 1 : 0, 30)));
        ilTempTest.setToggleButtonCallback(() -> {
            if (!bluetoothLe.isConnected()) {
                showToast(getResources().getString(R.string.disConnected));
                return true;
            }
            if (AppApplication.getInstance().isReady() || AppApplication.isSyncing) {
                showToast(getResources().getString(R.string.server_sync_data));

                return true;
            }
            return false;
        });

    }

    @OnClick(R.id.ilBloodPressureCalibration)
    public void setBloodPressureCalibration() {
        IntentUtil.startActivity(this, BloodPressureCalibration.class);
    }


    /**
     * * 设置血糖校准
     */
    @OnClick(R.id.relative_xuetang)
    public void setXueTang() {
        // d1 is the before-meal value and d2 the after-meal value, both in mmol/L.
        DialogHelperNew.showBloodSugarPicker(this, new DoubleWheelDialog.DoubleWheelListener() {
            @Override
            public void onConfirm(double d1, double d2) {
                // Keeps the text before the first '.' of the formatted tenths value: if d1 = 5.5
                // formats as "55.0", glucoseScale becomes 55. glucoseOffset is worked out the same
                // way from d2.
                AppApplication.glucoseScale = Integer.parseInt(StringUtils.formatDecimal((d1 * 10)).substring(0, StringUtils.formatDecimal((d1 * 10)).indexOf(".")));
                AppApplication.glucoseOffset = Integer.parseInt(StringUtils.formatDecimal((d2 * 10)).substring(0, StringUtils.formatDecimal((d2 * 10)).indexOf(".")));
                tv_content_1.setText(getResources().getString(R.string.before_meals) + " " + StringUtils.formatDecimal(d1) + " mmol/L");
                tv_content_2.setText(getResources().getString(R.string.postprandial) + " " + StringUtils.formatDecimal(d2) + " mmol/L");
                // The values are sent in tenths: d1 = 5.5 gives 55.0, which is cast to 55.
                int value1 = (int) (Float.parseFloat(StringUtils.formatDecimal(d1)) * 10);
                int value2 = (int) (Float.parseFloat(StringUtils.formatDecimal(d2)) * 10);
                Log.d("gfe332w", "valueBefore:" + value1);
                Log.d("gfe332w", "valueBack:" + value2);
                // These three stored values ride unchanged in the calibration command, so changing
                // glucose does not reset heart or pressure calibration.
                calibrationHeart = SharePreferenceUtils.getInt(AppApplication.getAppContext(), "calibrationHeart");
                calibrationPressFz = SharePreferenceUtils.getInt(AppApplication.getAppContext(), "calibrationPressFz");
                calibrationPressSs = SharePreferenceUtils.getInt(AppApplication.getAppContext(), "calibrationPressSs");
                // The preferences are written before the BLE write, so they keep the new values
                // whether or not the device accepts them.
                SharePreferenceUtils.putInt(AppApplication.getAppContext(), "calibrationCanBefore", AppApplication.glucoseScale);
                SharePreferenceUtils.putInt(AppApplication.getAppContext(), "calibrationCanBack", AppApplication.glucoseOffset);

                // Tagged with className through getDeviceAddressCopy. A failure shows a toast, and
                // only a reply whose first byte masks to 0xa1 dismisses the wait dialog and shows
                // success.
                BluetoothLe.getDefault().writeCharacteristic(getDeviceAddressCopy(HealthMonitoringActivity.this), CmdHelper.getCalibrationCmd(calibrationHeart, calibrationPressFz, calibrationPressSs, value1, value2),
                        new OnLeWriteCharacteristicListener() {
                            @Override
                            public void onWriteFailure(WriteBleException exception) {
                                showSaveFail(HealthMonitoringActivity.this, getResources().getString(R.string.save_fail));
                            }

                            @Override
                            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                                byte[] values1 = new byte[20];
                                BaseCmdUtil.copyBytes(characteristic.getValue(), values1);
                                int type1 = values1[0] & 0xff;
                                int state = values1[3];
                                if (type1 == 0xa1) {
                                    DialogHelperNew.dismissWaitDialog();

                                    showSaveSuccess(HealthMonitoringActivity.this, getResources().getString(R.string.save_success));


                                }
                            }
                        });
            }
        });
    }

    /**
     * Static wrappers that only show a toast on the given activity; the save-success helper below
     * works the same way.
     */
    public static void showSaveFail(HealthMonitoringActivity healthMonitoringActivity, String string) {
        healthMonitoringActivity.showToast(string);
    }

    public static void showSaveSuccess(HealthMonitoringActivity healthMonitoringActivity, String string) {
        healthMonitoringActivity.showToast(string);
    }

    /**
     * Returns the activity's className tag, the same value as getDeviceAddressCopy.
     */
    public static String getDeviceAddress(HealthMonitoringActivity healthMonitoringActivity) {

        return healthMonitoringActivity.className;
    }

    /**
     * Returns the bluetoothLe field, which is null until initViews has run.
     */
    public static BluetoothLe getBluetoothLe(HealthMonitoringActivity healthMonitoringActivity) {

        return healthMonitoringActivity.bluetoothLe;
    }

    public static String getDeviceAddressCopy(HealthMonitoringActivity healthMonitoringActivity) {

        return healthMonitoringActivity.className;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tag is reset to className before the connection is released. The glucose picker
        // dialog is closed so it does not outlive the screen.
        bluetoothLe.setTag(className);

        DialogHelperNew.dismissXueTangDialog();
        BluetoothLe.getDefault().release();

        // Clears the app-wide flags: isFetchingTemperature is reset in case no status reply ever
        // came, and healthMonitorExited is set for others to see.
        AppApplication.isHealthMonitorOpen = false;
        AppApplication.isFetchingTemperature = false;
        AppApplication.healthMonitorExited = true;


    }

}
