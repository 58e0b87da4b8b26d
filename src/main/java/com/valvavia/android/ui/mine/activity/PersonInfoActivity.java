/*
 * Collects the user's height and weight during setup, in metric or imperial as
 * AppApplication.isMetricUnit reports, and keeps both unit forms on the UserBean in step after
 * each picker change. Save copies the bean into AppApplication and SPHelper and asks the presenter
 * to upload it. The onUserInfoUpdated callback then either opens MainActivityNew directly or, when
 * DiscoverServiceUtils.isEnabled is true, writes a user-info command over Bluetooth LE and, after
 * that succeeds, a device-settings command. Every path out of onUserInfoUpdated except the early
 * return marks MainFragmentNew.pairPending, and only the final success path also calls finish().
 */
package com.valvavia.android.ui.mine.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.DeviceState;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.persenter.mine.PersonPresenter;
import com.valvavia.android.ui.main.activity.MainActivityNew;
import com.valvavia.android.ui.main.fragment.MainFragmentNew;
import com.valvavia.android.util.AppUtil;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.DiscoverServiceUtils;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.UnitUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;

import app.ui.mvp.contract.mine.PersonView;

@SuppressLint({"SetTextI18n", "NonConstantResourceId"})
public class PersonInfoActivity extends BaseMvpActivity<PersonPresenter>  implements PersonView{


    @BindView(R.id.btnSave)
    public Button btnSave;

    @BindView(R.id.tvWeight)
    public TextView tvWeight;
    @BindView(R.id.tvHeight)
    public TextView tvHeight;
    // Loaded from AppApplication in initViews; the pickers edit it in place and toNext stores it
    // back.
    public UserBean userBean;
    public int sendWeight;


    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        btnSave.setText(R.string.next_step);
        backImage.setImageResource(R.mipmap.back_black);

        titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        backgroundView.setVisibility(View.GONE);
        userBean = AppApplication.getInstance().getUserBean();
        Log.d("FF5433","unit_perfor:"+ userBean.getUnit());
        // Imperial height is split from heightLb inches: the feet are the digits before the
        // decimal point of heightLb / 12 and the inches are heightLb % 12 rounded, so 69.0 inches
        // shows as 5 feet 9 inches because 69.0 / 12 prints as 5.75.
        tvHeight.setText(AppApplication.getInstance().isMetricUnit() ? userBean.getHeight() + "cm" : ("" + userBean.getHeightLb() / 12).substring(0, ("" + userBean.getHeightLb() / 12).indexOf(".")) + getResources().getString(R.string.unit_feet) + Math.round(userBean.getHeightLb() % 12) + getResources().getString(R.string.unit_inch));
        // Weight is truncated, not rounded, for display, so 70.9 kg shows as 70kg.
        tvWeight.setText(AppApplication.getInstance().isMetricUnit() ? (int) userBean.getWeight() + "kg" : (int) userBean.getWeightLb() + getResources().getString(R.string.unit_lbs));

    }




    @Override
    public void onDestroy() {
        // Closes any DialogHelperNew wait dialog while this activity is going away.
        DialogHelperNew.dismissWaitDialog();
        super.onDestroy();
    }

    @OnClick(R.id.tvHeight)
    public void selectHeight() {


        // When ButtonUtils.isFastClick(id, 1000) reports a fast repeat on this view, the tap opens
        // no picker, so two pickers are not stacked.
        if (ButtonUtils.isFastClick(R.id.tvHeight, 1000)) return;
        if (AppApplication.getInstance().isMetricUnit()) {
            // The metric picker is seeded with the stored cm height, and its first callback value
            // is the chosen height in cm; heightLb is recomputed from it so the imperial display
            // stays in step.
            DialogHelperNew.showHeightPicker(this, userBean.getHeight(), (systolicArr, diastolicArr, heartArr) -> {
                int meanPressure = systolicArr;
                userBean.setHeight(meanPressure);
                userBean.setHeightLb(UnitUtil.cmToInches(meanPressure));
                tvHeight.setText(userBean.getHeight() + "cm");
            });
        } else {
            DialogHelperNew.showFeetInchPicker(this, (int) userBean.getHeightLb(), (feetArr, inchArr, unitArr) -> {
                // The feet picker index starts at one foot, hence the +1: index 4 with 8 inches
                // gives 5 feet, and 5 * 12 + 8 = 68 inches, which is stored in heightLb and
                // converted for the cm height.
                int feetIndex = feetArr + 1;
                int heightInInches = feetIndex * 12 + inchArr;
                int heightInCm = UnitUtil.inchesToCm(heightInInches);
                userBean.setHeightLb(heightInInches);
                userBean.setHeight(heightInCm);
                tvHeight.setText(feetIndex + getResources().getString(R.string.unit_feet) + inchArr + getResources().getString(R.string.unit_inch));
            });
        }
    }

    @OnClick(R.id.tvWeight)
    public void selectWeight() {
        if (ButtonUtils.isFastClick(R.id.tvWeight, 1000)) return;
        int currentWeight = (int) (AppApplication.getInstance().isMetricUnit() ? userBean.getWeight() : userBean.getWeightLb());
        DialogHelperNew.showWeightPicker(this, currentWeight, (weightArr, unitArr, unitIdx) -> {

            // The picked number is taken as kg or lb by the current unit and the other field is
            // derived from it, so both stay consistent for the device command, which later reads
            // getWeight.
            if (AppApplication.getInstance().isMetricUnit()) {
                userBean.setWeight((float) weightArr);
                userBean.setWeightLb(UnitUtil.kgToPounds((float) weightArr));
            } else {
                userBean.setWeightLb((float) weightArr);
                userBean.setWeight(UnitUtil.poundsToKg((float) weightArr));
            }

            tvWeight.setText(AppApplication.getInstance().isMetricUnit() ? (int) userBean.getWeight() + "kg" : (int) userBean.getWeightLb() + getResources().getString(R.string.unit_lbs));
        });
    }

    @OnClick(R.id.btnSave)
    public void toNext() {
        // The bean is stored in AppApplication and SPHelper before the presenter call, so local
        // state already holds the edits whatever the upload does.
        showLoading();
        AppApplication.getInstance().setUserBean(userBean);
        SPHelper.saveUserInfo(userBean);
        presenter.updateUserInfo(userBean);
    }


    @Override
    public void onUserInfoUpdated() {
        // When this returns false nothing is sent to the device; the main screen opens at once and
        // pairPending is left untouched.
        boolean isConnect = DiscoverServiceUtils.isEnabled();
        if (!isConnect) {
            IntentUtil.startActivity(this, MainActivityNew.class);
            dismissDialog();
            return;
        }
        Log.d("FF4356","userBean："+new Gson().toJson(userBean));

        // the weight goes to the device times ten; a stored value above 301 is divided by ten instead
        sendWeight = (int) userBean.getWeight();
        // Worked cases: a stored 70 kg is sent as 700; a stored 650 becomes 65, is written back to
        // AppApplication and SPHelper, and 65 is sent unscaled.
        if (sendWeight>301){
            sendWeight=sendWeight/10;
            userBean.setWeight((float)sendWeight);
            AppApplication.getInstance().setUserBean(userBean);
            SPHelper.saveUserInfo(userBean);
        }else{
            sendWeight=sendWeight*10;
        }
        final byte[] userInfoCmd = CmdHelper.buildUserInfoCmd(userBean.getGender(),userBean.getAge(),userBean.getHeight(),sendWeight, userBean.getStepDistance());
        BluetoothLe.getDefault().writeDataWithListener(userInfoCmd, new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteFailure(WriteBleException exception) {
                // A failed user-info write skips the settings command but still marks pairing
                // pending and opens the main screen.
                MainFragmentNew.pairPending = true;
                IntentUtil.startActivity(PersonInfoActivity.this, MainActivityNew.class);
                dismissDialog();
            }

            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                // The settings command is built from the saved DeviceConfig plus three live
                // values: the phone's 24-hour setting (0 for 24-hour, 1 for 12-hour), the app
                // language code, and the temperature unit from AppApplication's bean.
                DeviceConfig deviceConfig = SPHelper.getDeviceConfig(PersonInfoActivity.this,48);
                DeviceState deviceState = deviceConfig.deviceState;
                deviceState.timeFormat = DateFormat.is24HourFormat(PersonInfoActivity.this) ? 0 : 1;
                int languageCode = AppUtil.getLanguageCode(PersonInfoActivity.this);
                int screenLight = deviceState.screenLight;
                int screenTime = deviceState.screenTime;
                int theme = deviceState.theme;
                int unit = deviceState.unit;
                int timeFormat = deviceState.timeFormat;
                int upHander = deviceState.upHander;
                int isMusic = deviceConfig.isMusic ? 1 : 0;
                int isDisturbMode = deviceConfig.isDisturbMode ? 1 : 0;
                int handHabits = deviceState.handHabits;
                int temperatureUnit = AppApplication.getInstance().getUserBean().getTemperatureUnit();
                final byte[] settingsCmd = CmdHelper.getDeviceSettingsCmd(screenLight, screenTime,theme,languageCode,unit,timeFormat, upHander,isMusic,isDisturbMode,handHabits,temperatureUnit);
                BluetoothLe.getDefault().writeDataWithListener(settingsCmd, new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onWriteFailure(WriteBleException exception) {
                        Log.d("jjj433", "onFailed");
                        // Both outcomes clear the reconnecting flag and set deviceSettingsSent, so
                        // a failed settings write counts as done for those flags.
                        BluetoothLe.getDefault().setReconnecting(false);
                        AppApplication.deviceSettingsSent = true;
                        MainFragmentNew.pairPending = true;
                        IntentUtil.startActivity(PersonInfoActivity.this, MainActivityNew.class);
                        dismissDialog();
                    }

                    @Override
                    public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                        AppApplication.deviceSettingsSent = true;
                        Log.d("jjj433", "onSuccess");
                        BluetoothLe.getDefault().setReconnecting(false);
                        MainFragmentNew.pairPending = true;
                        IntentUtil.startActivity(PersonInfoActivity.this, MainActivityNew.class);
                        // Only this path finishes the activity; the failure paths open
                        // MainActivityNew but leave this activity unfinished.
                        finish();
                        dismissDialog();
                    }
                });
            }
        });
    }


}
