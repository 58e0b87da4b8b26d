/*
 * Lets the user view and edit a device's movement-reminder settings over Bluetooth LE. The
 * settings are an on/off switch, an active time window, weekdays and a reminder interval, plus a
 * second "invalid" window in sedentary mode. initViews picks the mode and writes a query command.
 * When the device answers with reply code 0x86 or 0xC1, the reply is parsed on the UI thread into
 * the shared LongSit `current` and into the hour/minute mirror fields. The four time pickers, the
 * interval picker and the weekday screen check new values against those mirrors and write accepted
 * values back into `current`, which onSave turns into a set command.
 */
package com.valvavia.android.ui.device.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.LongSit;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.views.ItemToggleLayout;

import common.app.support.util.ble.core.BleUuids;
import app.ui.common.widget.dialog.TimePickerDialog;

/**
 * 运动提醒设置页：
 * - 非久坐模式：只设置「运动提醒总开关 + 生效时段 + 星期 + 提醒间隔」；
 * - 久坐模式：在上述基础上增加「无效时段」设置。
 */
public class RemindSportSetNewActivity extends BaseActivity {
    /**
     * Master switch. The reply parsers set its state, and the listener attached in
     * initToggleListeners copies user toggles into current.setEffectiveOnOff.
     */
    @BindView(R.id.remind_sport_switch)
    public ItemToggleLayout remindSportSwitch;
    /**
     * Switch for the invalid window. It only takes effect in sedentary mode, where applyFullStatus
     * sets it from byte 8 of the reply.
     */
    @BindView(R.id.remind_sport_switch_invalid)
    public ItemToggleLayout remindSportSwitchInvalid;
    /**
     * Shows the reminder interval in minutes, or the auto-detection label when the interval is 0.
     * Tapping it opens the step picker in SelectRemindDelay.
     */
    @BindView(R.id.tvRemindDelay)
    public TextView tvRemindDelay;
    /**
     * Summary of the selected weekdays built by updateWeekText. Tapping it opens the weekday
     * selection screen.
     */
    @BindView(R.id.tvRemindTime)
    public TextView tvRemindTime;
    @BindView(R.id.tvRemindStartTime)
    public TextView tvRemindStartTime;
    @BindView(R.id.tvRemindEndTime)
    public TextView tvRemindEndTime;

    @BindView(R.id.tvRemindStartTimeInvalid)
    public TextView tvRemindStartTimeInvalid;
    @BindView(R.id.tvRemindEndTimeInvalid)
    public TextView tvRemindEndTimeInvalid;

    /**
     * Outer settings container, made visible by both reply parsers once device data has arrived.
     */
    @BindView(R.id.layout)
    public LinearLayout layout;
    /**
     * Container for the invalid-window section. initViews and updateVisibility show it only in
     * sedentary mode with the master switch on.
     */
    @BindView(R.id.layoutInvalid)
    public LinearLayout layoutInvalid;
    /**
     * Detail rows for the active window, shown only while the master switch is on.
     */
    @BindView(R.id.remind_sport_set_ll)
    public LinearLayout remindSportSetLl;
    /**
     * Detail rows for the invalid window, shown only while both the master switch and the invalid
     * switch are on.
     */
    @BindView(R.id.remind_sport_set_ll_invalid)
    public LinearLayout remindSportSetLLinvalid;

    @BindView(R.id.rlRemindDelay)
    public RelativeLayout rlRemindDelay;
    @BindView(R.id.rlRemindTime)
    public RelativeLayout rlRemindTime;

    /**
     * Decided once in initViews. It selects the query command, which reply layout is expected and
     * which set command onSave builds.
     */
    public boolean sedentaryMode;   // 久坐提醒模式：支持无效时段设置

    /**
     * The settings being edited. A reply parser fills it first, then the pickers, switches and
     * weekday screen change it, and onSave serialises it.
     */
    public LongSit current;
    public TimePickerDialog startTimePicker, endTimePicker, invalidStartTimePicker, invalidEndTimePicker;
    /**
     * Mirrors of the active window kept beside `current`, so the picker checks compare against the
     * last accepted values. They are copied from `current` after each reply and updated together
     * with it on every accepted pick.
     */
    public int effectiveStartHour;
    public int effectiveEndHour;
    public int effectiveStartMinute;
    public int effectiveEndMinute;
    /**
     * Mirrors of the invalid window. They follow the same rule as the active-window mirrors but
     * are only filled from applyFullStatus.
     */
    public int invalidStartHour;
    public int invalidEndHour;
    public int invalidStartMinute;
    public int invalidEndMinute;
    public final int defaultValue = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_remind_sport_set;
    }

    /**
     * 初始化时间选择对话框
     */
    public final void initPickers() {
        // Each picker stays open when a choice is rejected. It is dismissed only when the value is
        // accepted or the user cancels.
        startTimePicker = new TimePickerDialog(this);
        startTimePicker.setListener(new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onCancel() {
                startTimePicker.dismiss();
            }

            @Override
            public void onTimeSelected(String timeStr, int hour, int minute) {
                // A start of 00:00 is always accepted, skipping both the ordering check and the
                // interval check.
                if (hour == 0 && minute == 0) {
                    startTimePicker.dismiss();
                    tvRemindStartTime.setText(timeStr);
                    effectiveStartHour = hour;
                    effectiveStartMinute = minute;
                    current.setEffectiveStartHour(effectiveStartHour);
                    current.setEffectiveStartMinute(effectiveStartMinute);
                } else {
                    // Rejects a start at or after the current end. For example, with the end at
                    // 18:00, picking 18:00 or 19:10 shows remind_tips1.
                    if (hour > effectiveEndHour || (hour == effectiveEndHour && minute >= effectiveEndMinute)) {
                        showToast(getResources().getString(R.string.remind_tips1));
                    } else {
                        // Window length in minutes; minute2 may be negative. For example, with the
                        // end at 18:00 and a pick of 17:30: (18-17)*60 + (0-30) = 30, so an
                        // interval of 45 is rejected with remind_tips2.
                        int hour2 = effectiveEndHour - hour;
                        int minute2 = effectiveEndMinute - minute;
                        int allminute = hour2 * 60 + minute2;
                        if (allminute < current.getInterval()) {
                            showToast(getResources().getString(R.string.remind_tips2));
                        } else {
                            startTimePicker.dismiss();
                            tvRemindStartTime.setText(timeStr);
                            effectiveStartHour = hour;
                            effectiveStartMinute = minute;
                            current.setEffectiveStartHour(effectiveStartHour);
                            current.setEffectiveStartMinute(effectiveStartMinute);
                        }
                    }

                }
            }
        });


        // Same two checks as the start picker, applied to the invalid window, but with no 00:00
        // exception.
        invalidStartTimePicker = new TimePickerDialog(this);
        invalidStartTimePicker.setListener(new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onCancel() {
                invalidStartTimePicker.dismiss();
            }

            @Override
            public void onTimeSelected(String timeStr, int hour, int minute) {
                // A start at or after the invalid end is refused, so the invalid window cannot
                // wrap past midnight through this picker.
                if (hour > invalidEndHour || (hour == invalidEndHour && minute >= invalidEndMinute)) {
                    showToast(getResources().getString(R.string.remind_tips1));
                } else {
                    int hour2 = invalidEndHour - hour;
                    int minute2 = invalidEndMinute - minute;
                    int allminute = hour2 * 60 + minute2;
                    if (allminute < current.getInterval()) {
                        showToast(getResources().getString(R.string.remind_tips2));
                    } else {
                        invalidStartTimePicker.dismiss();
                        tvRemindStartTimeInvalid.setText(timeStr);
                        invalidStartHour = hour;
                        invalidStartMinute = minute;
                        current.setInvalidStartHour(invalidStartHour);
                        current.setInvalidStartMinute(invalidStartMinute);
                    }
                }

            }
        });

        endTimePicker = new TimePickerDialog(this);
        endTimePicker.setListener(new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onCancel() {
                endTimePicker.dismiss();
            }

            @Override
            public void onTimeSelected(String timeStr, int hour, int minute) {
                // An end of 00:00 is always accepted with no checks.
                if (hour == 0 && minute == 0) {
                    endTimePicker.dismiss();
                    tvRemindEndTime.setText(timeStr);
                    effectiveEndHour = hour;
                    effectiveEndMinute = minute;
                    current.setEffectiveEndHour(effectiveEndHour);
                    current.setEffectiveEndMinute(effectiveEndMinute);
                } else {
                    // Rejects an end at or before the current start. Equal times are refused, so
                    // the window is never zero length.
                    if (hour < effectiveStartHour || (hour == effectiveStartHour && minute <= effectiveStartMinute)) {
                        showToast(getResources().getString(R.string.remind_tips1));
                    } else {
                        // For example, with a start of 08:15 and an end pick of 09:00: (9-8)*60 +
                        // (0-15) = 45 minutes, which is then compared with the interval.
                        int hour2 = hour - effectiveStartHour;
                        int minute2 = minute - effectiveStartMinute;
                        int allminute = hour2 * 60 + minute2;
                        if (allminute < current.getInterval()) {
                            showToast(getResources().getString(R.string.remind_tips2));
                        } else {
                            endTimePicker.dismiss();
                            tvRemindEndTime.setText(timeStr);
                            effectiveEndHour = hour;
                            effectiveEndMinute = minute;
                            current.setEffectiveEndHour(effectiveEndHour);
                            current.setEffectiveEndMinute(effectiveEndMinute);
                        }
                    }

                }
            }
        });

        invalidEndTimePicker = new TimePickerDialog(this);
        invalidEndTimePicker.setListener(new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onCancel() {
                invalidEndTimePicker.dismiss();
            }

            @Override
            public void onTimeSelected(String timeStr, int hour, int minute) {
                // Mirror of the end-picker check for the invalid window, measured from
                // invalidStartHour/Minute.
                if (hour < invalidStartHour || (hour == invalidStartHour && minute <= invalidStartMinute)) {
                    showToast(getResources().getString(R.string.remind_tips1));
                } else {
                    int hour2 = hour - invalidStartHour;
                    int minute2 = minute - invalidStartMinute;
                    int allminute = hour2 * 60 + minute2;
                    if (allminute < current.getInterval()) {
                        showToast(getResources().getString(R.string.remind_tips2));
                    } else {
                        invalidEndTimePicker.dismiss();
                        tvRemindEndTimeInvalid.setText(timeStr);
                        invalidEndHour = hour;
                        invalidEndMinute = minute;
                        current.setInvalidEndHour(invalidEndHour);
                        current.setInvalidEndMinute(invalidEndMinute);
                    }
                }
            }
        });
    }

    @OnClick(R.id.tvRemindDelay)
    public void SelectRemindDelay() {
        // The picker starts from the current interval in minutes. The value it returns is treated
        // as a count of 5-minute steps.
        DialogHelperNew.showStepPicker(this, current.getInterval(),
                (value, minValue, maxValue) -> {
                    // Active window length in minutes. For example, 09:00 to 10:00 gives 60, so
                    // value 12 (60 min) is accepted and value 13 (65 min) shows remind_tips2.
                    int totalMinute = (effectiveEndHour - effectiveStartHour) * 60 + effectiveEndMinute - effectiveStartMinute;
                    if (totalMinute < value * 5) {
                        showToast(getResources().getString(R.string.remind_tips2));
                    } else {
                        current.setInterval(value * 5);
                        tvRemindDelay.setText(current.getInterval() + " " + getResources().getString(R.string.unit_minute));
                    }
                });
    }

    @OnClick(R.id.tvRemindTime)
    public void SelectRemindTime() {
        Bundle data = new Bundle();
        // Sends the current weekday flags under "isSelect" with request code 0. onActivityResult
        // reads the result back under the same key and code.
        data.putBooleanArray("isSelect", current.getEffectiveWeeksEff());
        IntentUtil.startForResult(this, SelectWeekDayActivity.class, data, 0);
    }

    @Override
    public void initViews() {
        initPickers();

        // A bound device model decides the mode when it exists. Otherwise the stored BLE device's
        // product string is checked.
        DeviceModel model = SPHelper.getBindDeviceModel(this);
        if (null != model) {
            sedentaryMode = model.isSedentaryReminderB();
        } else {
            BLEDevice bleDevice = SPHelper.getBleDevice(62);
            // The check asks whether the product string occurs within the listed literal. A null
            // device or a null product string selects non-sedentary mode.
            if (bleDevice != null && bleDevice.mDeviceProduct != null
                    && "A01WP6T2、A01WP6N2、A01WP6T7".contains(bleDevice.mDeviceProduct)) {
                sedentaryMode = true;
            } else {
                sedentaryMode = false;
            }
        }

        titleText.setText(getResources().getString(R.string.remind_sport));
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.save));
        // The save button only writes to the device; it does not check the windows again.
        rightTextButton.setOnClickListener(this::onSaveClicked);
        // Starts from a blank LongSit. The reply parsers overwrite the fields they read before the
        // user can edit.
        current = new LongSit();
        // 获取蓝牙当前数据
        byte[] cmd;
        // The query command and the visibility of the invalid section both follow the mode.
        if (sedentaryMode) {
            // 久坐模式：读取全部参数（含无效时段）
            cmd = CmdHelper.heartRateCmd;
            layoutInvalid.setVisibility(View.VISIBLE);
        } else {
            // 其他设备：只读取基础参数
            cmd = CmdHelper.sportStopCmd;
            layoutInvalid.setVisibility(View.GONE);
        }

        // The wait dialog stays up until the write callback reports success or failure.
        DialogHelperNew.showWaitDialog(this, true, 29);
        BluetoothLe.getDefault().writeCharacteristicByUuids(className, cmd, BleUuids.serviceUuid, BleUuids.characteristicUuid,
                new OnLeWriteCharacteristicListener() {

                    private void handleBasicStatus(byte[] value) {
                        RemindSportSetNewActivity.this.applyBasicStatus(value);
                    }

                    private void handleFullStatus(byte[] value) {
                        RemindSportSetNewActivity.this.applyFullStatus(value);
                    }

                    @Override
                    public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                        DialogHelperNew.dismissWaitDialog();
                        // The parsers read fixed indexes up to 13, so the reply is copied into a
                        // 20-byte buffer first.
                        byte[] value = new byte[20];
                        BaseCmdUtil.copyBytes(characteristic.getValue(), value);
                        // Masking turns the signed byte into 0–255, so it can match the 0x86 and
                        // 0xC1 case labels.
                        int command = value[0] & 0xff;
                        switch (command) {
                            case 0x86:
                                // Both parsers update views, so they are posted to the UI thread
                                // from the write callback.
                                runOnUiThread(() -> handleBasicStatus(value));
                                break;
                            case 0xC1:
                                runOnUiThread(() -> handleFullStatus(value));
                                break;
                            // For any other reply code the dialog is already gone, but no data is
                            // loaded and `layout` keeps its initial visibility.
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onWriteFailure(WriteBleException exception) {
                        // Without device data there is nothing to edit, so a failed query closes
                        // the page.
                        DialogHelperNew.dismissWaitDialog();
                        finish();
                    }
                });
    }

    /**
     * Builds a comma-separated list of weekday names from the flags, or a label for every day or
     * for none.
     */
    public final void updateWeekText(boolean[] isSelect) {
        StringBuilder weekTilte = new StringBuilder();
        int sum = 0;
        String[] strArray = getResources().getStringArray(R.array.weekDay);
        for (int i = 0; i < isSelect.length; i++) {
            // Flag index 6 maps to name index 0, and flag i for i below 6 maps to name i+1. For
            // example, flags 0 and 6 set give names 1 and 0, in that order.
            if (i == 6) {
                if (isSelect[i]) {
                    sum++;
                    weekTilte.append(strArray[0]).append(",");
                }
            } else {
                if (isSelect[i]) {
                    sum++;
                    weekTilte.append(strArray[i + 1]).append(",");
                }
            }
        }
        // Seven selected flags show the every-day label, and none shows the once label. Any other
        // count shows the list.
        if (sum > 0) {
            if (sum == 7) {
                tvRemindTime.setText(getResources().getString(R.string.alarm_every_day));
            } else {
                // Removes the trailing comma left by the last append.
                String temp = weekTilte.toString().substring(0, weekTilte.length() - 1);
                tvRemindTime.setText(temp);
            }
        } else {
            tvRemindTime.setText(getResources().getString(R.string.alarm_once));
        }
    }

    /**
     * 响应开关动作
     */
    public final void initToggleListeners() {
        // Both listeners write the new state into `current`, then recompute visibility.
        remindSportSwitch.setOnToggleListener((view, open) -> {
            current.setEffectiveOnOff(open);
            updateVisibility();
        });
        remindSportSwitchInvalid.setOnToggleListener((view, open) -> {
            current.setInvalidOnOff(open);
            updateVisibility();
        });
    }

    /**
     * Visibility depends on both `current` and sedentaryMode. It is called after every reply parse
     * and every toggle.
     */
    public final void updateVisibility() {
        if (current.isEffectiveOnOff()) {
            remindSportSetLl.setVisibility(View.VISIBLE);
            if (sedentaryMode) {
                // 久坐模式：无效时段设置
                layoutInvalid.setVisibility(View.VISIBLE);
                if (current.isInvalidOnOff()) {
                    remindSportSetLLinvalid.setVisibility(View.VISIBLE);
                } else {
                    remindSportSetLLinvalid.setVisibility(View.GONE);
                }
            }
        } else {
            // With the master switch off, both sections are hidden in either mode.
            layoutInvalid.setVisibility(View.GONE);
            remindSportSetLl.setVisibility(View.GONE);
        }
    }

    /**
     * 解析基础状态（开关/有效时段/星期/间隔），供非久坐模式加载当前数据。
     */
    @SuppressLint("SetTextI18n")
    public final void applyBasicStatus(byte[] value) {
        layout.setVisibility(View.VISIBLE);
        // Byte 3 equal to 1 means on; any other value means off.
        int temp = value[3];
        if (temp == 1) {
            current.setEffectiveOnOff(true);
        } else {
            current.setEffectiveOnOff(false);
        }
        remindSportSwitch.setOpen(current.isEffectiveOnOff());

        // This reply carries only hours at bytes 4 and 5. The effective minutes are not set here,
        // so they stay as the new LongSit holds them.
        current.setEffectiveStartHour(ByteDataConvertUtil.toUnsignedInt(value[4]));
        current.setEffectiveEndHour(ByteDataConvertUtil.toUnsignedInt(value[5]));
        byte week = value[6];
        // Index 0 of the bit array is skipped. Indexes from 1 fill newTag from 0, so the array may
        // hold at most 8 entries.
        byte[] weekTag = ByteDataConvertUtil.toBitArray(ByteDataConvertUtil.toUnsignedInt(week));
        boolean[] newTag = new boolean[7];
        for (int i = 1; i < weekTag.length; i++) {
            newTag[i - 1] = (weekTag[i] != 0);
        }
        current.setEffectiveWeeksEff(newTag);
        // value[7] 为间隔，单位为 5 分钟
        current.setInterval(ByteDataConvertUtil.toUnsignedInt(value[7]) * 5);

        // Mirrors are refreshed from `current` so the picker checks use the device values.
        effectiveStartHour = current.getEffectiveStartHour();
        effectiveStartMinute = current.getEffectiveStartMinute();
        effectiveEndHour = current.getEffectiveEndHour();
        effectiveEndMinute = current.getEffectiveEndMinute();

        updateVisibility();
        // The toggle listeners are attached here, after the switches are set from the reply.
        // Toggles made before any reply therefore do not reach `current`.
        initToggleListeners();

        updateWeekText(current.getEffectiveWeeksEff());
        // An interval of 0 shows the auto-detection label instead of a minute count.
        if (current.getInterval() == 0) {
            tvRemindDelay.setText(getResources().getString(R.string.auto_detection));
        } else {
            tvRemindDelay.setText(current.getInterval() + " " + getResources().getString(R.string.longsit_unit_min));
        }
        // Each picker is seeded first, so the label text comes from the picker's own formatting.
        startTimePicker.setTime(current.getEffectiveStartHour(), current.getEffectiveStartMinute());
        tvRemindStartTime.setText(startTimePicker.getFormattedTime());
        endTimePicker.setTime(current.getEffectiveEndHour(), current.getEffectiveEndMinute());
        tvRemindEndTime.setText(endTimePicker.getFormattedTime());
    }

    /**
     * 解析全部参数（包括无效时段），久坐模式下使用。
     */
    public final void applyFullStatus(byte[] value) {
        layout.setVisibility(View.VISIBLE);
        boolean[] newTag = new boolean[7];
        // bit0 总开关，bit1~bit7 星期掩码
        byte temp = value[3];
        // Byte 3 packs the switch and the weekdays, so one loop fills both.
        byte[] bitmap = ByteDataConvertUtil.toBitArray(ByteDataConvertUtil.toUnsignedInt(temp));
        for (int i = 0; i < bitmap.length; i++) {
            if (i == 0) {
                current.setEffectiveOnOff(bitmap[i] == 1);
                remindSportSwitch.setOpen(current.isEffectiveOnOff());
            } else {
                newTag[i - 1] = bitmap[i] != 0;
            }
        }
        current.setEffectiveWeeksEff(newTag);

        // 生效时段的起止时、分
        current.setEffectiveStartHour(ByteDataConvertUtil.toUnsignedInt(value[4]));
        // Bytes 4–7 hold start hour, start minute, end hour and end minute, each read as unsigned.
        current.setEffectiveStartMinute(ByteDataConvertUtil.toUnsignedInt(value[5]));
        current.setEffectiveEndHour(ByteDataConvertUtil.toUnsignedInt(value[6]));
        current.setEffectiveEndMinute(ByteDataConvertUtil.toUnsignedInt(value[7]));

        // 无效时段开关
        byte invalidToggleByte = value[8];
        // Only bit 0 of byte 8 is used for the invalid switch.
        byte[] invalidBitmap = ByteDataConvertUtil.toBitArray(ByteDataConvertUtil.toUnsignedInt(invalidToggleByte));
        current.setInvalidOnOff(invalidBitmap[0] == 1);
        remindSportSwitchInvalid.setOpen(current.isInvalidOnOff());

        // 无效时段的起止时、分
        current.setInvalidStartHour(ByteDataConvertUtil.toUnsignedInt(value[9]));
        // Bytes 9–12 hold the invalid window's start hour, start minute, end hour and end minute.
        current.setInvalidStartMinute(ByteDataConvertUtil.toUnsignedInt(value[10]));
        current.setInvalidEndHour(ByteDataConvertUtil.toUnsignedInt(value[11]));
        current.setInvalidEndMinute(ByteDataConvertUtil.toUnsignedInt(value[12]));

        // 静坐提醒间隔（5分钟单位）
        current.setInterval(ByteDataConvertUtil.toUnsignedInt(value[13]) * 5);

        // 信息更新到界面
        effectiveStartHour = current.getEffectiveStartHour();
        // Sets all eight mirrors, so all four pickers check against device values.
        effectiveStartMinute = current.getEffectiveStartMinute();
        effectiveEndHour = current.getEffectiveEndHour();
        effectiveEndMinute = current.getEffectiveEndMinute();
        invalidStartHour = current.getInvalidStartHour();
        invalidStartMinute = current.getInvalidStartMinute();
        invalidEndHour = current.getInvalidEndHour();
        invalidEndMinute = current.getInvalidEndMinute();

        // Visibility uses the switch states decoded above.
        updateVisibility();
        initToggleListeners();

        updateWeekText(current.getEffectiveWeeksEff());
        // Byte 13 times 5 gives minutes; 0 shows the auto-detection label.
        if (current.getInterval() == 0) {
            tvRemindDelay.setText(getResources().getString(R.string.auto_detection));
        } else {
            tvRemindDelay.setText(current.getInterval() + " " + getResources().getString(R.string.longsit_unit_min));
        }
        startTimePicker.setTime(current.getEffectiveStartHour(), current.getEffectiveStartMinute());
        tvRemindStartTime.setText(startTimePicker.getFormattedTime());
        endTimePicker.setTime(current.getEffectiveEndHour(), current.getEffectiveEndMinute());
        tvRemindEndTime.setText(endTimePicker.getFormattedTime());

        // Seeds the invalid-window pickers and labels, which applyBasicStatus never does.
        invalidStartTimePicker.setTime(current.getInvalidStartHour(), current.getInvalidStartMinute());
        tvRemindStartTimeInvalid.setText(invalidStartTimePicker.getFormattedTime());
        invalidEndTimePicker.setTime(current.getInvalidEndHour(), current.getInvalidEndMinute());
        tvRemindEndTimeInvalid.setText(invalidEndTimePicker.getFormattedTime());
    }

    /**
     * Method-reference target for the title bar's save button.
     */
    private void onSaveClicked(View v) {
        onSave();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 with request code 0 updates the weekdays. Any other result leaves
        // them unchanged.
        switch (resultCode) {
            case 200:
                switch (requestCode) {
                    case 0:
                        // With result 200, the returned intent is expected to carry extras holding
                        // "isSelect".
                        Bundle b = data.getExtras();
                        current.setEffectiveWeeksEff(b.getBooleanArray("isSelect"));
                        updateWeekText(current.getEffectiveWeeksEff());
                        break;
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the same className tag that this page uses on its writes.
        BluetoothLe.getDefault().setTag(className);
        // Also covers the case where the page is destroyed while the query dialog is still
        // showing.
        DialogHelperNew.dismissWaitDialog();
    }

    /**
     * 保存参数：久坐模式发送包含无效时段的完整设置，否则发送基础设置。
     */
    public final void onSave() {
        byte[] cmd;
        if (sedentaryMode) {
            // The set command follows the same mode that chose the query, so its layout matches
            // the reply that was parsed.
            cmd = CmdHelper.buildFullSetCmd(current);
        } else {
            cmd = CmdHelper.buildLongSitCmd(current);
        }
        // No wait dialog is shown for the save write; only the reply code decides the outcome.
        BluetoothLe.getDefault().writeCharacteristic(className, cmd, new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] value = new byte[20];
                BaseCmdUtil.copyBytes(characteristic.getValue(), value);
                int command = value[0] & 0xff;
                // Either known reply code closes the page. Any other code leaves it open with no
                // message.
                switch (command) {
                    case 0x86:
                    case 0xC1:
                        // 认为设置成功，直接关闭当前页面
                        finish();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onWriteFailure(WriteBleException exception) {
                // On failure the page stays open with the edits intact, so the user can press save
                // again.
                showToast(getResources().getString(R.string.set_fail));
            }
        });

    }

    /**
     * Each picker reopens at the last accepted value from the mirrors, not at whatever was last
     * scrolled.
     */
    @OnClick(R.id.tvRemindStartTime)
    public void selecStatrTime() {
        startTimePicker.setTime(effectiveStartHour, effectiveStartMinute);
        startTimePicker.show();
    }

    @OnClick(R.id.tvRemindEndTime)
    public void selecEndTime() {
        endTimePicker.setTime(effectiveEndHour, effectiveEndMinute);
        endTimePicker.show();
    }

    @OnClick(R.id.tvRemindStartTimeInvalid)
    public void selecStatrTimeInvalid() {
        invalidStartTimePicker.setTime(invalidStartHour, invalidStartMinute);
        invalidStartTimePicker.show();
    }

    @OnClick(R.id.tvRemindEndTimeInvalid)
    public void selecEndTimeInvalid() {
        invalidEndTimePicker.setTime(invalidEndHour, invalidEndMinute);
        invalidEndTimePicker.show();
    }
}
