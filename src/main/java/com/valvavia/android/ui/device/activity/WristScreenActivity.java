/*
 * Lets the user switch a timed period on or off and pick its start and end times, then saves them
 * to the watch over Bluetooth. initViews creates the pickers and an empty UpHander, then writes a
 * request. A reply whose first unsigned byte is 194 is applied on the UI thread by
 * applyReceivedSettings, which fills settings, the time fields and the labels, and only then
 * attaches the toggle listener. The picker callbacks update settings and the labels, marking the
 * end as next day when it does not come after the start.
 */
package com.valvavia.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.UpHander;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.views.ItemToggleLayout;

import app.ui.common.widget.dialog.TimePickerDialog;

/**
 * 防误触
 */

public class WristScreenActivity extends BaseActivity {


    @BindView(R.id.tvScreenStartTime)
    public TextView tvScreenStartTime;
    @BindView(R.id.tvScreenEndTime)
    public TextView tvScreenEndTime;
    @BindView(R.id.layoutShow)
    public LinearLayout layoutShow;
    @BindView(R.id.itScreen)
    public ItemToggleLayout itScreen;

    public TimePickerDialog startPicker, endPicker;

    /**
     * These default to 0 until a device reply or a picker choice sets them, and both picker
     * callbacks compare against them to decide the next-day label.
     */
    public int startHour, startMinute, endHour, endMinute;
    public UpHander settings;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wristscreen;
    }

    public final void initPickers() {
        startPicker = new TimePickerDialog(WristScreenActivity.this);
        startPicker.setListener(new TimePickerDialog.TimeSelectListener() {

            @Override
            public void onTimeSelected(String time, int hour, int min) {
                startPicker.dismiss();
                startHour = hour;
                startMinute = min;
                settings.setEffectiveStartHour(startHour);
                settings.setEffectiveStartMinute(startMinute);
                tvScreenStartTime.setText(time);
                // The end is shown as next day when the start is at or after it. Example: start
                // 22:00 with end 07:00 gives 22 > 7, so the end label reads next day plus 07:00.
                // Equal times also count as next day.
                if (hour > endHour || (hour == endHour && min >= endMinute)) {
                    tvScreenEndTime.setText(getResources().getString(R.string.next_day) + endPicker.getFormattedTime());
                } else {
                    tvScreenEndTime.setText(endPicker.getFormattedTime());
                }
            }

            @Override
            public void onCancel() {
                startPicker.dismiss();
            }
        });

        endPicker = new TimePickerDialog(WristScreenActivity.this);
        endPicker.setListener(new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onTimeSelected(String time, int hour, int min) {
                endPicker.dismiss();
                endHour = hour;
                endMinute = min;
                settings.setEffectiveEndHour(endHour);
                settings.setEffectiveEndMinute(endMinute);
                // This is the same rule from the end side: the end is shown plain only when it is
                // strictly later than the start. Example: with start 08:30, an end of 08:30 fails
                // the check and gets the next-day prefix, while 09:00 is plain.
                if (hour >= startHour && !(hour == startHour && min <= startMinute)) {
                    tvScreenEndTime.setText(time);
                } else {
                    tvScreenEndTime.setText(getResources().getString(R.string.next_day) + time);
                }
            }

            @Override
            public void onCancel() {
                endPicker.dismiss();
            }
        });
    }

    public final void setupToggle() {
        itScreen.setOnToggleListener((layout, on) -> {
            settings.setEffectiveOnOff(on);
            updateLayoutVisibility();
        });
    }

    public final void updateLayoutVisibility() {
        layoutShow.setVisibility(settings.isEffectiveOnOff() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        super.initViews();
        initPickers();
        titleText.setText(getResources().getString(R.string.fanwan));
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.save));
        rightTextButton.setOnClickListener(v -> onSave());

        settings = new UpHander();
        // 请求设备数据
        BluetoothLe.getInstance().writeCharacteristic(className, CmdHelper.bloodPressureCmd, new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                // The value is copied into a fresh 20-byte buffer, and the lambda below works on
                // that buffer.
                byte[] recvData = new byte[20];
                BaseCmdUtil.copyBytes(characteristic.getValue(), recvData);
                // Only a reply whose first unsigned byte is 194 is applied; other replies are
                // ignored. runOnUiThread posts the view updates to the main thread.
                if ((recvData[0] & 0xff) == 194) {
                    runOnUiThread(() -> handleBytes(recvData));
                }
            }

            @Override
            public void onWriteFailure(WriteBleException e) {
                // If the request cannot be written, the screen closes, since no device values can
                // be loaded.
                finish();
            }

            private void handleBytes(byte[] bytes) {
                applyReceivedSettings(bytes);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BluetoothLe.getInstance().destroy(3);
        BluetoothLe.getInstance().setTag(className);

    }

    /**
     * Encodes settings with CmdHelper.getUpHanderCmd and writes it. The screen closes only when
     * the reply's first unsigned byte is 194. A failed write shows set_fail and leaves the screen
     * open so the user can try again.
     */
    public final void onSave() {
        // 保存设备数据
        byte[] sendData = CmdHelper.getUpHanderCmd(settings);
        BluetoothLe.getInstance().writeDataWithListener(sendData, new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] recvData = new byte[20];
                BaseCmdUtil.copyBytes(characteristic.getValue(), recvData);
                if ((recvData[0] & 0xff) == 194) {
                    finish();
                }
            }

            @Override
            public void onWriteFailure(WriteBleException e) {
                showToast(getResources().getString(R.string.set_fail));
            }
        });
    }

    @OnClick(R.id.rlRemindEndTime)
    public void selecEndTime() {
        endPicker.setTime(endHour, endMinute);
        endPicker.show();

    }

    @OnClick(R.id.rlRemindStartTime)
    public void selecStatrTime() {
        startPicker.setTime(startHour, startMinute);
        startPicker.show();
    }

    /**
     * 应用接收到的设备设置
     */
    public final void applyReceivedSettings(byte[] bytes) {
        // The reply is read as follows: element 0 of the bit array from byte 3 is the on/off flag,
        // bytes 4 to 7 are start hour, start minute, end hour and end minute, and byte 8 is the
        // light time, each read unsigned.
        byte[] onOffBytes = ByteDataConvertUtil.toBitArray(ByteDataConvertUtil.toUnsignedInt(bytes[3]));
        settings.setEffectiveOnOff(onOffBytes[0] == 1);
        settings.setEffectiveStartHour(ByteDataConvertUtil.toUnsignedInt(bytes[4]));
        settings.setEffectiveStartMinute(ByteDataConvertUtil.toUnsignedInt(bytes[5]));
        settings.setEffectiveEndHour(ByteDataConvertUtil.toUnsignedInt(bytes[6]));
        settings.setEffectiveEndMinute(ByteDataConvertUtil.toUnsignedInt(bytes[7]));
        settings.setLightTime(ByteDataConvertUtil.toUnsignedInt(bytes[8]));

        startHour = settings.getEffectiveStartHour();
        startMinute = settings.getEffectiveStartMinute();
        endHour = settings.getEffectiveEndHour();
        endMinute = settings.getEffectiveEndMinute();
        // setOpen runs before setupToggle attaches the listener, and setupToggle is only called
        // here, so the toggle changes settings only after a device reply has loaded them.
        itScreen.setOpen(settings.isEffectiveOnOff());
        updateLayoutVisibility();
        setupToggle();

        startPicker.setTime(settings.getEffectiveStartHour(), settings.getEffectiveStartMinute());
        tvScreenStartTime.setText(startPicker.getFormattedTime());
        endPicker.setTime(settings.getEffectiveEndHour(), settings.getEffectiveEndMinute());
        // Both labels are shown as the pickers format them, with no next-day prefix on this path
        // even when the end is before the start.
        tvScreenEndTime.setText(endPicker.getFormattedTime());
    }


}
