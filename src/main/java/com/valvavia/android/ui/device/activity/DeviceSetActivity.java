/*
 * Shows the device settings menu and hides rows the bound device doesn't support. When a bound
 * DeviceModel is stored, its feature flags decide each row and which reminder screen opens.
 * Without one, only the stored BLE device's product code is checked, and the alarm and long-sit
 * rows are always shown.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;

/**
 * 设备设置
 */
public class DeviceSetActivity extends BaseActivity {

    @BindView(R.id.llAlarm)
    public LinearLayout llAlarm;
    @BindView(R.id.llLongSit)
    public LinearLayout llLongSit;
    @BindView(R.id.llHrRange)
    public LinearLayout llHrRange;

    @Override
    public void initViews() {
        titleText.setText(getResources().getString(R.string.device_set));

        DeviceModel deviceModel = SPHelper.getBindDeviceModel(this);

        if (deviceModel != null) {
            //闹钟
            if (deviceModel.isAlarm()) {
                llAlarm.setVisibility(View.VISIBLE);
            } else {
                llAlarm.setVisibility(View.GONE);
            }

            //久坐
            if (deviceModel.isSedentaryReminder() || deviceModel.isSedentaryReminderB()) {
                llLongSit.setVisibility(View.VISIBLE);
            } else {
                llLongSit.setVisibility(View.GONE);
            }

            //静态心率区间范围提醒
            if (deviceModel.isHeartRateIntervalAndWarning()) {
                llHrRange.setVisibility(View.VISIBLE);
            } else {
                llHrRange.setVisibility(View.GONE);
            }
        } else {

            BLEDevice deviceInfo = SPHelper.getBleDevice(63);

            // String.contains is used, so the row is hidden when the product code equals the
            // literal or is a substring of it. A null device or product shows the row.
            if (deviceInfo != null && deviceInfo.mDeviceProduct != null && "A07B7CN2".contains(deviceInfo.mDeviceProduct)) {
                llHrRange.setVisibility(View.GONE);
            } else {
                llHrRange.setVisibility(View.VISIBLE);
            }

            llAlarm.setVisibility(View.VISIBLE);

            llLongSit.setVisibility(View.VISIBLE);


        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_set;
    }

    @OnClick({R.id.llRemind})
    public void toRemind() {
        DeviceModel deviceModel = SPHelper.getBindDeviceModel(this);
        if (deviceModel != null) {
            // The B variant of the sedentary reminder selects the newer reminder screen.
            if (deviceModel.isSedentaryReminderB()) {
                IntentUtil.startActivity(this, RemindSportSetNewActivity.class);
            } else {
                IntentUtil.startActivity(this, RemindSportSetActivity.class);
            }
        } else {

            BLEDevice deviceInfo = SPHelper.getBleDevice(64);

            // The literal joins three product codes with a separator, and contains succeeds when
            // the stored code is one of them or a substring of the literal; that opens the newer
            // screen. Anything else, including a missing device, opens the older one.
            if (deviceInfo != null && deviceInfo.mDeviceProduct != null && "A01WP6T2\u3001A01WP6N2\u3001A01WP6T7".contains(deviceInfo.mDeviceProduct)) {
                IntentUtil.startActivity(this, RemindSportSetNewActivity.class);
            } else {
                IntentUtil.startActivity(this, RemindSportSetActivity.class);
            }
        }
    }
}
