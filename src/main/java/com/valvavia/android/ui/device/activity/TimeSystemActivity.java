/*
 * Shows a three-choice list for the watch clock format and sends the choice, with the other
 * display settings, to the connected Bluetooth device. initViews builds the list and adapter from
 * the user bean held by AppApplication. A tap stores the chosen type on that shared user,
 * refreshes the list and calls applyDeviceSettings, which resolves language and time format, saves
 * the device state and writes one combined settings command. On back, the presenter uploads the
 * hour mode only when a login token is stored.
 */
package com.valvavia.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.DeviceState;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.persenter.device.TimeSystemPresenter;
import com.valvavia.android.ui.device.adapter.TimeSystemAdapter;
import com.valvavia.android.ui.device.bean.TimeSystemBean;
import com.valvavia.android.util.AppUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;

import java.util.ArrayList;
import java.util.List;

import common.app.support.util.ble.core.BleUuids;
import app.base.ui.mvp.MvpView;

/**
 * 时间系统设置
 */

public class TimeSystemActivity extends BaseMvpActivity<TimeSystemPresenter> implements MvpView, BaseAdapter.OnItemClickListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * The adapter reports a tap by its position in this list, so the order built in initViews
     * decides which type a tap selects.
     */
    public List<TimeSystemBean> timeSystemBeans = new ArrayList();
    public TimeSystemAdapter adapter;
    public UserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_time_sysytem;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.time_system));
        user = AppApplication.getInstance().getUserBean();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // These type values are the codes read in applyDeviceSettings: -1 follows the phone's
        // setting, 1 is twelve-hour and 0 is twenty-four-hour.
        TimeSystemBean timeSystemBean = new TimeSystemBean(-1, getResources().getString(R.string.follow_system));
        TimeSystemBean timeSystemBean1 = new TimeSystemBean(1, getResources().getString(R.string.hour_clock_12));
        TimeSystemBean timeSystemBean2 = new TimeSystemBean(0, getResources().getString(R.string.hour_clock_24));
        timeSystemBeans.add(timeSystemBean);
        timeSystemBeans.add(timeSystemBean1);
        timeSystemBeans.add(timeSystemBean2);
        adapter = new TimeSystemAdapter(this, timeSystemBeans);
        // Marks the option whose type equals the stored hour mode. The user from AppApplication
        // must already exist here, since getHourMode12 is called on it directly.
        adapter.setSelectedType(user.getHourMode12());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View v, int position) {
        TimeSystemBean timeSystemBean = timeSystemBeans.get(position);
        // The shared user is updated and handed back before applyDeviceSettings runs, because that
        // method reads the hour mode from this field.
        user.setHourMode12(timeSystemBean.getType());
        AppApplication.getInstance().setUserBean(user);
        adapter.setSelectedType(user.getHourMode12());
        adapter.notifyDataSetChanged();
        applyDeviceSettings();
    }

    /**
     * 应用设备显示设置
     * <p>
     * Handle time format conversion, language setting, and send settings to device
     */
    public final void applyDeviceSettings() {
        // Loads the stored state and config, overwrites language and timeFormat from the user's
        // choices, saves the state, then writes one command carrying every display setting, so
        // changing the clock format resends all the others too.
        final DeviceState deviceState = SPHelper.getDeviceState();
        final DeviceConfig deviceConfig = SPHelper.getDeviceConfig(this, 40);


        // ✅ 处理语言设置
        if (user.getLanguage() == -1) {
            // 未设置过Language,获取当前手机系统语言
            deviceState.language = AppUtil.getLanguageCode(this);
        } else {
            deviceState.language = user.getLanguage();
        }

        // ✅ 处理时间制式转换
        if (user.getHourMode12() == -1) {
            // 未设置过12/24小时制，获取当前手机系统制式
            boolean is24H = DateFormat.is24HourFormat(this);
            // Example: a phone set to 24-hour gives is24H true and timeFormat 0, and a 12-hour
            // phone gives 1, the same codes as the explicit choices.
            deviceState.timeFormat = is24H ? 0 : 1;
            // Both branches persist the resolved format under the key timeFormat, and the else
            // branch excludes -1, so the stored value is never -1.
            SharePreferenceUtils.putInt(this, "timeFormat", deviceState.timeFormat);
            Log.d("rrr33er", "存储1:" + deviceState.timeFormat);
        } else {
            deviceState.timeFormat = user.getHourMode12();
            Log.d("rrr33er", "存储2:" + deviceState.timeFormat);
            SharePreferenceUtils.putInt(this, "timeFormat", deviceState.timeFormat);
            Log.d("rrr33er", "获取存储2:" + SharePreferenceUtils.getInt(this, "timeFormat"));
        }


        // ✅ 发送设置到设备
        final int SLEEP_TIME = deviceState.screenLight;
        final int TOUCH = deviceState.screenTime;
        final int DEVICE_MODE = deviceState.theme;
        final int language = deviceState.language;

        // Reads the user again from AppApplication into a local that shadows the field; only its
        // unit and temperature unit go into the command.
        UserBean user = AppApplication.getInstance().getUserBean();
        int UNI = user.getUnit();
        int TIME_SYSTEM = deviceState.timeFormat;//时间设置TIME:0代表24小时，1代表12小时
        final int HAND = deviceState.upHander;
        final int MUSIC = deviceConfig.isMusic ? 1 : 0;//0代表关闭，1代表开启
        final int DISTARUBER = deviceConfig.isDisturbMode ? 1 : 0;//勿扰 0代表关闭，1代表开启
        final int HANDSE = deviceState.handHabits;
        final int TEM = user.getTemperatureUnit();

        // The state is saved with the new language and timeFormat before the write, so it is kept
        // even if the Bluetooth write fails.
        SPHelper.saveDeviceState(deviceState);

        // 发送整合的设置命令
        byte[] cmd = CmdHelper.getDeviceSettingsCmd(SLEEP_TIME, TOUCH, DEVICE_MODE, language,
                UNI, TIME_SYSTEM, HAND, MUSIC, DISTARUBER, HANDSE, TEM);

        // Both callbacks are empty, so the user is never told whether the write succeeded or
        // failed, and it is not retried.
        BluetoothLe.getInstance().writeDeviceInfo(cmd, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                // 时间制式设置完成
            }

            @Override
            public void onWriteFailure(WriteBleException exception) {
                // 写入失败
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The hour mode goes through the presenter only when a non-empty USER_TOKEN is stored;
        // otherwise the choice stays in the app and on the device.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getStringOr(this, "USER_TOKEN", ""))) {
            presenter.updateHourMode(user);
        }
        super.onBackPressed();
    }
}
