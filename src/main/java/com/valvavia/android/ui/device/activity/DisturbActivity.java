/*
 * Reads and edits a device's do-not-disturb window (start and end hour and minute plus an on/off
 * switch) over Bluetooth LE. initViews registers one write listener, shows a wait dialog and sends
 * a query command. While loadingSettings is true, a reply whose first byte is 0x88 fills the four
 * time fields and refreshes the views. saveSettings packs the fields and switch into a 20-byte
 * command and clears the flag, so the next 0x88 reply is taken as the save acknowledgement and
 * closes the screen. The two time pickers edit the same fields, and an end earlier than the start
 * is labelled as the next day.
 */
package com.valvavia.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.StringUtils;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.views.CustomToggleButton;

import app.ui.common.widget.dialog.TimePickerDialog;

/**
 * 消息提醒勿扰页面
 */
public class DisturbActivity extends BaseActivity {
    @BindView(R.id.mToggleButton)
    public CustomToggleButton mToggleButton;
    @BindView(R.id.tvRemindStartTime)
    public TextView tvRemindStartTime;
    @BindView(R.id.tvRemindEndTime)
    public TextView tvRemindEndTime;

    /**
     * Both dialogs are created in initPickers, which initViews calls, so the click handlers rely
     * on initViews having run first.
     */
    public TimePickerDialog startTimePicker, endTimePicker;

    /**
     * Filled from the device reply and from the pickers, and written back byte by byte by
     * saveSettings.
     */
    public int remindStartHour, remindEndHour;
    public int remindStartMinute, remindEndMinute;
    /**
     * True while the screen waits for the device's current settings; saveSettings sets it false so
     * the write callback treats the next 0x88 reply as confirmation of the save.
     */
    public boolean loadingSettings;

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.disturb_mode));
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.save));

        // Set before the listener is registered and the query sent, so the first reply is parsed
        // as settings.
        loadingSettings = true;
        DialogHelperNew.showWaitDialog(this, true, 11);
        BluetoothLe.getInstance().addWriteListener(className, new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                // The wait dialog closes on any successful write, whatever its first byte.
                DialogHelperNew.dismissWaitDialog();
                if (loadingSettings) {
                    // The characteristic value is copied into a fixed 20-byte buffer, so indexes
                    // up to 18, read later by updateViews, are always inside the array.
                    byte[] value = new byte[20];
                    BaseCmdUtil.copyBytes(characteristic.getValue(), value);
                    if ((value[0] & 0xff) == 0x88) {
                        // Bytes 4 to 7 hold start hour, start minute, end hour and end minute, the
                        // same positions saveSettings writes.
                        remindStartHour = ByteDataConvertUtil.toUnsignedInt(value[4]);
                        remindStartMinute = ByteDataConvertUtil.toUnsignedInt(value[5]);
                        remindEndHour = ByteDataConvertUtil.toUnsignedInt(value[6]);
                        remindEndMinute = ByteDataConvertUtil.toUnsignedInt(value[7]);
                        // The view update is posted to the UI thread, since this callback may
                        // arrive on another thread; the buffer is passed along for the switch
                        // byte.
                        ThreadUtil.runOnUiThread(() -> updateViews(value));
                    }
                } else {
                    byte[] value = new byte[20];
                    BaseCmdUtil.copyBytes(characteristic.getValue(), value);
                    if ((value[0] & 0xff) == 0x88) {
                        showToast(getResources().getString(R.string.save_success));
                        loadingSettings = true;
                        finish();
                    }
                }
            }

            @Override
            public void onWriteFailure(WriteBleException e) {

            }
        });

        rightTextButton.setOnClickListener(v -> {
            saveSettings(v);
        });
        // The query is written only after the listener is in place, so its reply cannot arrive
        // unhandled.
        byte[] cmd = CmdHelper.cameraCmd;
        BluetoothLe.getInstance().writeData(cmd);
        initPickers();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_disturb;
    }

    /**
     * Byte 18 sets the switch (nonzero is on) and the times are shown as zero-padded HH:mm. An end
     * strictly earlier than the start gets the next_day prefix: start 22:30 and end 07:00 give 7 <
     * 22, so the end reads as next day 07:00, while start 08:00 and end 09:15 show plain 09:15.
     */
    private void updateViews(byte[] value) {
        mToggleButton.setSwitchState(ByteDataConvertUtil.toUnsignedInt(value[18]) == 0 ? false : true);
        tvRemindStartTime.setText(StringUtils.format("%02d", remindStartHour) + ":" + StringUtils.format("%02d", remindStartMinute));
        if (remindEndHour < remindStartHour || (remindEndHour == remindStartHour && remindEndMinute < remindStartMinute)) {
            tvRemindEndTime.setText(getResources().getString(R.string.next_day) + " " + StringUtils.format("%02d", remindEndHour) + ":" + StringUtils.format("%02d", remindEndMinute));
        } else {
            tvRemindEndTime.setText(StringUtils.format("%02d", remindEndHour) + ":" + StringUtils.format("%02d", remindEndMinute));
        }
    }

    /**
     * 保存
     */
    private void saveSettings(View v) {
        // Repeated taps on the same view id within the fast-click window are ignored, so one tap
        // sends one command.
        if (ButtonUtils.isFastClick(v.getId())) {
            return;
        }
        // Layout: bytes 0 to 3 are a fixed header, 4 to 7 the window, 8 to 17 zero, 18 the switch
        // as 1 or 0, and 19 a checksum computed by CmdHelper.checksum while byte 19 still holds 0.
        byte[] cmd = new byte[20];
        cmd[0] = 8;
        cmd[1] = 16;
        cmd[2] = 0;
        // The cast stores the bit pattern 0xFF, which is -1 as a signed Java byte.
        cmd[3] = (byte) 255;
        cmd[4] = (byte) remindStartHour;
        cmd[5] = (byte) remindStartMinute;
        cmd[6] = (byte) remindEndHour;
        cmd[7] = (byte) remindEndMinute;
        cmd[8] = (byte) 0;
        cmd[9] = (byte) 0;
        cmd[10] = (byte) 0;
        cmd[11] = (byte) 0;
        cmd[12] = (byte) 0;
        cmd[13] = (byte) 0;
        cmd[14] = (byte) 0;
        cmd[15] = (byte) 0;
        cmd[16] = (byte) 0;
        cmd[17] = (byte) 0;
        cmd[18] = (byte) (mToggleButton.getSwitchState() ? 1 : 0);
        cmd[19] = CmdHelper.checksum(cmd);

        // Cleared before the write so that the reply is treated as the save acknowledgement and
        // not as fresh settings.
        loadingSettings = false;
        BluetoothLe.getInstance().writeData(cmd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the wait dialog if the screen is destroyed before a reply has dismissed it.
        DialogHelperNew.dismissWaitDialog();
    }

    @OnClick(R.id.rlRemindStartTime)
    public void selecStatrTime() {
        // The picker opens on the current start time, whether it came from the device or from an
        // earlier pick.
        startTimePicker.setTime(remindStartHour, remindStartMinute);
        startTimePicker.show();
    }

    @OnClick(R.id.rlRemindEndTime)
    public void selecEndTime() {
        endTimePicker.setTime(remindEndHour, remindEndMinute);
        endTimePicker.show();
    }

    /**
     * Both pickers share the four time fields. The start picker rewrites the end label because
     * changing the start can move the end across the next-day boundary; for example, start 23:00
     * with end 06:00 shows the end as next day.
     */
    public final void initPickers() {
        startTimePicker = new TimePickerDialog(DisturbActivity.this);
        startTimePicker.setListener(new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onCancel() {
                startTimePicker.dismiss();
            }

            @Override
            public void onTimeSelected(String time, int hour, int minute) {
                startTimePicker.dismiss();
                // A new start equal to the end is rejected: the start fields and both labels keep
                // the previous start.
                if (remindEndHour == hour && remindEndMinute == minute) {
                    return;
                }
                remindStartHour = hour;
                remindStartMinute = minute;
                // The start label uses the picker's own time string, while the end label below is
                // rebuilt from the fields.
                tvRemindStartTime.setText(time);
                if (remindEndHour < remindStartHour || (remindEndHour == remindStartHour && remindEndMinute < remindStartMinute)) {
                    tvRemindEndTime.setText(getResources().getString(R.string.next_day) + " " + StringUtils.format("%02d", remindEndHour) + ":" + StringUtils.format("%02d", remindEndMinute));
                } else {
                    tvRemindEndTime.setText(StringUtils.format("%02d", remindEndHour) + ":" + StringUtils.format("%02d", remindEndMinute));
                }
            }
        });

        endTimePicker = new TimePickerDialog(DisturbActivity.this);
        endTimePicker.setListener(new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onCancel() {
                endTimePicker.dismiss();
            }

            @Override
            public void onTimeSelected(String time, int hour, int minute) {
                endTimePicker.dismiss();
                // An end equal to the start is rejected: the end fields and label keep the
                // previous end.
                if (hour != remindStartHour || minute != remindStartMinute) {
                    remindEndHour = hour;
                    remindEndMinute = minute;
                    if (remindEndHour < remindStartHour || (remindEndHour == remindStartHour && remindEndMinute < remindStartMinute)) {
                        // Unlike the start picker, this label is built from the picker's time
                        // string, with the next_day prefix added when the end falls before the
                        // start.
                        tvRemindEndTime.setText(getResources().getString(R.string.next_day) + " " + time);
                    } else {
                        tvRemindEndTime.setText(time);
                    }
                }
            }
        });
    }

}
