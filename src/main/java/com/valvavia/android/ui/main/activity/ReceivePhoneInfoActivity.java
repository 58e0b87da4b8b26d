/*
 * Runs a fixed chain of Bluetooth LE writes when the screen opens, then routes the user on through
 * the Next, Skip or Back controls. The chain is getDeviceState, setDeviceState, sendStartFlag,
 * setUserInfo, requestGoal and sendNoticeRequest. Each success callback reads byte 0 of the reply
 * as an unsigned code and starts the next step. A write failure, or most mismatched replies, calls
 * the failure callback instead, which sets deviceStatus to 1, clears AppApplication.isBleSyncing,
 * releases the BLE helper and closes the wait dialog that getDeviceState opened. The settings,
 * goal and user data read or sent along the way are loaded from and saved to SPHelper. Skip and
 * Back go to MainActivityNew, and Next opens NoticeActivity once deviceStatus is 1.
 */
package com.valvavia.android.ui.main.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.DeviceState;
import com.valvavia.android.model.bean.Goal;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.sevice.IntelligentNotificationAddService;
import com.valvavia.android.ui.device.activity.NoticeActivity;
import com.valvavia.android.ui.main.fragment.MainFragmentNew;
import com.valvavia.android.util.AppUtil;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.DiscoverServiceUtils;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.NoticeDataHandler;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.log.LogUtil;

import common.app.support.util.ble.core.BleUuids;

/**
 * Callbacks from the chain write into deviceStatus and weight on this instance, so their values
 * describe the last step that ran.
 */
public class ReceivePhoneInfoActivity extends BaseActivity {
    /**
     * Filled from the "had_set" preference on each Skip click; only the exact text "had_set"
     * counts as set.
     */
    public String hadSetFlag;
    /**
     * Starts at 0; btnNext acts only after a callback sets it to 1.
     */
    public int deviceStatus;
    /**
     * Holds the weight as sent to the device, already multiplied by ten.
     */
    public int weight;
    @BindView(R.id.btnNext)
    public Button btnNext;
    @BindView(R.id.tv_content_1)
    public TextView tv_content_1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_phone;
    }

    @Override
    public void initViews() {
        super.initViews();
        // These two global flags are set here and are never reset anywhere in this class.
        AppApplication.isReceivePhoneShown = true;
        backgroundView.setVisibility(View.GONE);
        tv_content_1.getPaint().setFakeBoldText(true);
        MainFragmentNew.foregroundFlag = 1;

        // Unlike the system Back key, the back arrow opens MainActivityNew without calling
        // super.onBackPressed and without clearing the stored device.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openActivity(ReceivePhoneInfoActivity.this, MainActivityNew.class);
                AppApplication.currentClassName = MainActivityNew.class.getSimpleName();
                // For MainActivityNew the replace and trim change nothing, so "MainActivityNew" is
                // stored under the key "classStr".
                SharePreferenceUtils.putString(ReceivePhoneInfoActivity.this, "classStr", AppApplication.currentClassName.replace("class", "").trim());
                IntelligentNotificationAddService.getDefault().getCurrentStep();
                AppApplication.isMainStarted = true;
            }
        });
        // Marked as syncing before the chain starts; the chain's end, any failure and onDestroy
        // set it back to false.
        AppApplication.isBleSyncing = true;
        getDeviceState();
    }


    @Override
    public void onBackPressed() {
        // The superclass handling runs first, then both branches open MainActivityNew; only the
        // disconnected branch also wipes the saved device, model and update records.
        super.onBackPressed();
        if (DiscoverServiceUtils.isEnabled()) {
            IntentUtil.openActivity(ReceivePhoneInfoActivity.this, MainActivityNew.class);
            AppApplication.currentClassName = MainActivityNew.class.getSimpleName();
            SharePreferenceUtils.putString(ReceivePhoneInfoActivity.this, "classStr", AppApplication.currentClassName.replace("class", "").trim());
            IntelligentNotificationAddService.getDefault().getCurrentStep();
            AppApplication.isMainStarted = true;
        } else {
            SPHelper.saveBleDevice(null, 41);
            SPHelper.saveDeviceModel(null, getApplicationContext());
            SPHelper.saveDeviceUpdate(null);
            IntentUtil.openActivity(ReceivePhoneInfoActivity.this, MainActivityNew.class);
            AppApplication.currentClassName = MainActivityNew.class.getSimpleName();
            SharePreferenceUtils.putString(ReceivePhoneInfoActivity.this, "classStr", AppApplication.currentClassName.replace("class", "").trim());
            IntelligentNotificationAddService.getDefault().getCurrentStep();
            AppApplication.isMainStarted = true;
        }
    }

    @OnClick(R.id.btnSkip)
    public void onClick(View view) {
        // Clicks that ButtonUtils reports as fast repeats of btnSkip are ignored.
        if (!ButtonUtils.isFastClickById(R.id.btnSkip)) {
            hadSetFlag = SharePreferenceUtils.getString(this, "had_set");
            if (!TextUtils.isEmpty(hadSetFlag) && hadSetFlag.equals("had_set")) {
                // A null or empty fromPage, or a page name not listed below, makes Skip do
                // nothing.
                if (AppApplication.fromPage != null && !AppApplication.fromPage.equals("")) {
                    // Coming from PersonInfoActivity, Skip acts only while connected; it passes
                    // isConnect "true" and sets connectState to 1, and does nothing when
                    // disconnected.
                    if (AppApplication.fromPage.equals("PersonInfoActivity")) {
                        if (DiscoverServiceUtils.isEnabled()) {
                            Intent intent = new Intent(ReceivePhoneInfoActivity.this, MainActivityNew.class);
                            intent.putExtra("isConnect", "true");
                            startActivity(intent);
                            AppApplication.currentClassName = MainActivityNew.class.getSimpleName();
                            SharePreferenceUtils.putString(ReceivePhoneInfoActivity.this, "classStr", AppApplication.currentClassName.replace("class", "").trim());
                            IntelligentNotificationAddService.getDefault().getCurrentStep();
                            AppApplication.connectState = 1;
                            AppApplication.isMainStarted = true;
                        }
                    } else if (AppApplication.fromPage.equals("MainActivity")) {
                        if (DiscoverServiceUtils.isEnabled()) {
                            startActivity(new Intent(ReceivePhoneInfoActivity.this, MainActivityNew.class));
                            setResult(200);
                            AppApplication.currentClassName = MainActivityNew.class.getSimpleName();
                            SharePreferenceUtils.putString(ReceivePhoneInfoActivity.this, "classStr", AppApplication.currentClassName.replace("class", "").trim());
                            IntelligentNotificationAddService.getDefault().getCurrentStep();
                            finish();
                            AppApplication.isMainStarted = true;
                        } else {
                            startActivity(new Intent(ReceivePhoneInfoActivity.this, MainActivityNew.class));
                            setResult(200);
                            AppApplication.currentClassName = MainActivityNew.class.getSimpleName();
                            SharePreferenceUtils.putString(ReceivePhoneInfoActivity.this, "classStr", AppApplication.currentClassName.replace("class", "").trim());
                            IntelligentNotificationAddService.getDefault().getCurrentStep();
                            finish();
                            AppApplication.isMainStarted = true;
                            SPHelper.saveBleDevice(null, 40);
                            SPHelper.saveDeviceModel(null, getApplicationContext());
                            SPHelper.saveDeviceUpdate(null);
                        }
                    } else if (AppApplication.fromPage.equals("AddMemberActivity")) {
                        // Coming from AddMemberActivity, Skip acts only while connected.
                        if (DiscoverServiceUtils.isEnabled()) {
                            IntentUtil.openActivity(ReceivePhoneInfoActivity.this, MainActivityNew.class);
                            AppApplication.currentClassName = MainActivityNew.class.getSimpleName();
                            SharePreferenceUtils.putString(ReceivePhoneInfoActivity.this, "classStr", AppApplication.currentClassName.replace("class", "").trim());
                            IntelligentNotificationAddService.getDefault().getCurrentStep();
                            AppApplication.isMainStarted = true;
                        }

                    }


                }
            } else {
                // When the "had_set" flag is missing or different, Skip opens SetPhoneWenActivity
                // instead.
                IntentUtil.openActivityByClass(this, SetPhoneWenActivity.class);
            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the sync state and releases the BLE helper wherever the chain stopped, so leaving
        // the screen mid-sync leaves no flag set.
        DialogHelperNew.dismissWaitDialog();
        DialogHelperNew.dismissWaitDialog();
        AppApplication.isBleSyncing = false;
        BluetoothLe.getDefault().release();
    }

    @OnClick(R.id.btnNext)
    public void onOneClick(View view) {
        if (!DiscoverServiceUtils.isEnabled()) {
            // While disconnected only a toast is shown, whatever deviceStatus holds.
            showToast(getResources().getString(R.string.disConnected));
        } else {
            // deviceStatus is set to 1 by the failure callbacks, by unexpected replies and by a
            // successful notice read, so the button does nothing while the sync is running.
            if (deviceStatus == 1) {
                Intent intent = new Intent(this, NoticeActivity.class);
                intent.putExtra("receivePhone", "receivePhone");
                startActivity(intent);
            }
        }
    }

    /**
     * Releases the BLE helper first so the chain starts clean, opens the wait dialog that the
     * chain's end closes, then writes the state query.
     */
    public final void getDeviceState() {
        Log.d("FFD34", "getDeviceState:");
        BluetoothLe.getDefault().release();
        DialogHelperNew.showWaitDialog(ReceivePhoneInfoActivity.this, true, 49);
        BluetoothLe.getDefault().writeDeviceInfo(CmdHelper.GET_DEVICE_STATE_CMD, BleUuids.serviceUuid, BleUuids.characteristicUuid, new OnLeWriteCharacteristicListener() {

            @Override
            public void onWriteFailure(WriteBleException exception) {
                Log.d("FFD34", "getDeviceState_fail:" + exception);

                deviceStatus = 1;
                AppApplication.isBleSyncing = false;
                BluetoothLe.getDefault().release();
                DialogHelperNew.dismissWaitDialog();
                DialogHelperNew.dismissWaitDialog();
            }

            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                // The reply is read through a fixed 20-byte buffer, and every index read below
                // stays inside it.
                byte[] valueData = new byte[20];
                Log.d("FFD34", "getDeviceState_success");
                BaseCmdUtil.copyBytes(characteristic.getValue(), valueData);
                // Masking makes the byte unsigned, so 0x82 reads as 130 rather than -126.
                int code = (valueData[0] & 0x00ff);
                // Byte 1 stays signed, so a value of 0x80 or more reads negative and fails the
                // check below.
                int result = valueData[1];
                // On a matching reply the device's values are stored first; on any other reply the
                // helper is released and setDeviceState still runs, using the values already
                // stored.
                if (code == 130 && result >= 4) {
                    Log.d("FFD34", "getDeviceState_success:");
                    saveDeviceConfig(valueData);
                    AppApplication.isBleSyncing = true;
                    setDeviceState();
                } else {
                    AppApplication.isBleSyncing = true;
                    BluetoothLe.getDefault().release();
                    setDeviceState();
                }
            }
        });
    }

    /**
     * Copies bytes 3, 4, 5, 9, 10, 11 and 12 of the state reply, as signed values, into the stored
     * config. deviceState refers to the same object as config.deviceState, so saving config also
     * saves those edits. Bytes 10 and 11 become true only when they equal exactly 1, and bytes 6
     * to 8 are not read.
     */
    public final void saveDeviceConfig(byte[] dataValue) {
        DeviceConfig config = SPHelper.getDeviceConfig(AppApplication.getAppContext(), 41);
        DeviceState deviceState = config.deviceState;
        int screenLight = dataValue[3];
        int screenTime = dataValue[4];
        int theme = dataValue[5];
        int upHand = dataValue[9];
        int isMusic = dataValue[10];
        int isDisturbMode = dataValue[11];
        int handHabits = dataValue[12];
        deviceState.handHabits = handHabits;
        deviceState.screenLight = screenLight;
        deviceState.screenTime = screenTime;
        deviceState.theme = theme;
        deviceState.upHander = upHand;
        config.isMusic = (isMusic == 1);
        config.isDisturbMode = (isDisturbMode == 1);
        SPHelper.saveDeviceConfig(config);
        AppApplication.isDeviceConfigSaved = true;

    }

    /**
     * Builds the settings command from the stored state, the stored config and the user profile.
     * An hour mode or language of -1 in the profile means the phone's own setting is used; for
     * example, a phone set to 24-hour time gives timeFormat 0.
     */
    public final void setDeviceState() {
        DeviceState deviceState = SPHelper.getDeviceState();
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getAppContext(), 42);
        UserBean userBean = AppApplication.getInstance().getUserBean();
        int hourMode = userBean.getHourMode12();
        if (hourMode == -1) {
            deviceState.timeFormat = DateFormat.is24HourFormat(AppApplication.getAppContext()) ? 0 : 1;
        } else {
            deviceState.timeFormat = userBean.getHourMode12();
        }
        int languageMode = userBean.getLanguage();
        if (languageMode == -1) {
            deviceState.language = AppUtil.getLanguageCode(AppApplication.getAppContext());
        } else {
            deviceState.language = userBean.getLanguage();
        }
        int screenLight = deviceState.screenLight;
        int screenTime = deviceState.screenTime;
        int theme = deviceState.theme;
        int lang = deviceState.language;
        int unit = userBean.getUnit();
        int hourMode1 = deviceState.timeFormat;// 1 12小时  0 24小时
        int upHander = deviceState.upHander;
        int isMusic = deviceConfig.isMusic ? 1 : 0;
        int isDisturbMode = deviceConfig.isDisturbMode ? 1 : 0;
        int handHabits = deviceState.handHabits;
        int temperature = userBean.getTemperatureUnit(); //华氏/摄氏
        // The state is saved before the screen-light default below, so a stored 0 stays 0 while 10
        // is sent.
        SPHelper.saveDeviceState(deviceState);
        // A screen light of 0 is sent as 10.
        if (screenLight == 0) {
            screenLight = 10;
        }
        LogUtil.log("设置体温温度：" + userBean.getTemperatureUnit());
        BluetoothLe.getDefault().writeDeviceInfo(CmdHelper.getDeviceSettingsCmd(screenLight, screenTime, theme, lang, unit, hourMode1, upHander, isMusic, isDisturbMode, handHabits, temperature), BleUuids.serviceUuid, BleUuids.characteristicUuid, new OnLeWriteCharacteristicListener() {

            @Override
            public void onWriteFailure(WriteBleException exception) {
                Log.d("FFD34", "setDeviceState_error:" + exception);

                deviceStatus = 1;
                AppApplication.isBleSyncing = false;
                BluetoothLe.getDefault().release();
                DialogHelperNew.dismissWaitDialog();
                DialogHelperNew.dismissWaitDialog();
            }

            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] valueData = new byte[20];
                BaseCmdUtil.copyBytes(characteristic.getValue(), valueData);
                int code = (valueData[0] & 0x00ff);
                // For this reply the result is taken from byte 3, not byte 1 as in the state
                // reply.
                int result = (valueData[3] & 0x00ff);
                Log.d("FFD34r", "4444");
                // When the reply does not match, the write's failure callback ends the sync.
                if (code == 130 && result == 0x00) {
                    AppApplication.isBleSyncing = true;
                    Log.d("FFD34", "setDeviceState_success:");
                    sendStartFlag();

                } else {
                    onWriteFailure(null);
                }
            }
        });
    }

    /**
     * Sends the start-flag command, and on reply code 132 goes on to setUserInfo.
     */
    public final void sendStartFlag() {
        BluetoothLe.getDefault().writeDeviceInfo(CmdHelper.buildStartFlagCmd(), BleUuids.serviceUuid, BleUuids.characteristicUuid, new OnLeWriteCharacteristicListener() {

            @Override
            public void onWriteFailure(WriteBleException exception) {
                deviceStatus = 1;
                AppApplication.isBleSyncing = false;
                BluetoothLe.getDefault().release();
                DialogHelperNew.dismissWaitDialog();
                DialogHelperNew.dismissWaitDialog();
            }

            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] valueData = new byte[20];
                BaseCmdUtil.copyBytes(characteristic.getValue(), valueData);
                int code = (valueData[0] & 0x00ff);
                Log.d("FFD34r", "55555");
                // 132 is the only code that continues the chain. Any other code is logged and ends
                // the sync through the failure callback.
                if (code == 132) {
                    AppApplication.isBleSyncing = true;
                    setUserInfo();
                    Log.d("FFDfe34", "CmdHelper.setDeviceData_success_flag_start:" + code);
                } else {
                    Log.d("FFDfe34", "error_flag_start:" + code);
                    onWriteFailure(null);
                }
            }
        });
    }

    /**
     * Sends the profile with weight in the device's scale. A stored value above 301 is treated as
     * already scaled by ten: it is divided back and persisted, and the divided value is then
     * multiplied by ten for sending. Otherwise the value is multiplied by ten.
     */
    public final void setUserInfo() {
        final UserBean userInfoBean = AppApplication.getInstance().getUserBean();
        Log.d("FF4325", "设置体重:" + userInfoBean.getWeight());
        // The cast drops the fraction, so 65.7 becomes 65 and is sent as 650.
        weight = (int) userInfoBean.getWeight();
        if (weight > 301) {
            // For example, a stored 705 becomes 70, is saved as 70.0, and is sent as 700.
            weight = weight / 10;
            userInfoBean.setWeight((float) weight);
            AppApplication.getInstance().setUserBean(userInfoBean);
            SPHelper.saveUserInfo(userInfoBean);
            weight = weight * 10;
        } else {
            weight = weight * 10;
        }
        // The same command is built twice, once for the hex log and once for the write, from
        // identical inputs.
        Log.d("FF4325", "userInfo:" + ByteDataConvertUtil.toHexString(CmdHelper.buildUserInfoCmd(userInfoBean.getGender(),
                userInfoBean.getAge(), userInfoBean.getHeight(), weight, userInfoBean.getStepDistance())));
        BluetoothLe.getDefault().writeDeviceInfo(CmdHelper.buildUserInfoCmd(userInfoBean.getGender(),
                userInfoBean.getAge(), userInfoBean.getHeight(), weight, userInfoBean.getStepDistance()), BleUuids.serviceUuid, BleUuids.characteristicUuid, new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteFailure(WriteBleException exception) {
                deviceStatus = 1;
                AppApplication.isBleSyncing = false;
                BluetoothLe.getDefault().release();
                DialogHelperNew.dismissWaitDialog();
                DialogHelperNew.dismissWaitDialog();
            }

            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] valueData = new byte[20];
                BaseCmdUtil.copyBytes(characteristic.getValue(), valueData);
                int code = (valueData[0] & 0x00ff);
                // Only reply code 131 continues to requestGoal; any other code runs the failure
                // callback.
                if (code == 131) {
                    AppApplication.isBleSyncing = true;
                    requestGoal();
                } else {
                    onWriteFailure(null);
                }
            }
        });

    }

    /**
     * Asks the device for its goals; on reply code 135 they are stored before the notice request
     * is sent.
     */
    public final void requestGoal() {
        BluetoothLe.getDefault().writeDeviceInfo(CmdHelper.GET_GOAL_CMD, BleUuids.serviceUuid, BleUuids.characteristicUuid, new OnLeWriteCharacteristicListener() {

            @Override
            public void onWriteFailure(WriteBleException exception) {
                deviceStatus = 1;
                AppApplication.isBleSyncing = false;
                BluetoothLe.getDefault().release();
                DialogHelperNew.dismissWaitDialog();
                DialogHelperNew.dismissWaitDialog();
            }

            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] valueData = new byte[20];
                BaseCmdUtil.copyBytes(characteristic.getValue(), valueData);
                int code = (valueData[0] & 0x00ff);
                if (code == 135) {
                    AppApplication.isBleSyncing = true;
                    parseGoal(valueData);
                    sendNoticeRequest();
                } else {
                    onWriteFailure(null);
                }
            }
        });
    }

    /**
     * Takes three 3-byte fields from the goal reply: bytes 6 to 8 for steps, 10 to 12 for calories
     * and 14 to 16 for distance. Each is passed to bytesToInt in reverse order, for example 8, 7,
     * 6. The new Goal replaces whatever goal the stored config held.
     */
    public final void parseGoal(byte[] dataValue) {
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getAppContext(), 43);
        Goal goal = new Goal();
        goal.goalStep = ByteDataConvertUtil.bytesToInt(new byte[]{dataValue[8], dataValue[7], dataValue[6]}, 0, 3);
        goal.goalDistanceKm = ByteDataConvertUtil.bytesToInt(new byte[]{dataValue[16], dataValue[15], dataValue[14]}, 0, 3);
        goal.goalCal = ByteDataConvertUtil.bytesToInt(new byte[]{dataValue[12], dataValue[11], dataValue[10]}, 0, 3);
        deviceConfig.goal = goal;
        SPHelper.saveDeviceConfig(deviceConfig);
    }

    /** 请求通知设置 */
    public final void sendNoticeRequest() {
        BluetoothLe.getDefault().writeDeviceInfo(CmdHelper.GET_NOTICE_CMD, BleUuids.serviceUuid, BleUuids.characteristicUuid, new OnLeWriteCharacteristicListener() {

            @Override
            public void onWriteFailure(WriteBleException exception) {
                deviceStatus = 1;
                AppApplication.isBleSyncing = false;
                BluetoothLe.getDefault().release();
                DialogHelperNew.dismissWaitDialog();
                DialogHelperNew.dismissWaitDialog();
            }

            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] valueData = new byte[20];
                BaseCmdUtil.copyBytes(characteristic.getValue(), valueData);
                int code = (valueData[0] & 0x00ff);
                // Only code 137 is parsed and enables btnNext; any other code still ends the sync
                // below but leaves deviceStatus unchanged, so Next stays inactive.
                if (code == 137) {
                    NoticeDataHandler handler = new NoticeDataHandler();
                    handler.handleNoticeSettings(valueData);
                    deviceStatus = 1;
                }
                Log.d("FDD323t52", "getNotice_success");
                // Every reply to the notice request ends the chain here, releasing the helper and
                // closing the wait dialog.
                AppApplication.isBleSyncing = false;
                BluetoothLe.getDefault().release();
                DialogHelperNew.dismissWaitDialog();
                DialogHelperNew.dismissWaitDialog();
            }
        });
    }

}
