/*
 * Shows and edits a wearable's sedentary-reminder settings (on/off, hour window, weekdays,
 * interval) and writes them back over Bluetooth LE. initViews picks a query command by device
 * capability, writes it, and routes a reply whose first byte is 0x86 through onConfigReceived into
 * applyConfig. applyConfig fills the shared LongSit, the hour and interval fields and the labels,
 * then builds the pickers. Pickers, switches and the weekday screen change LongSit, and the Save
 * button encodes it into a command in onSave. The pickers and toggle listeners exist only after
 * applyConfig has run.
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
import com.valvavia.android.model.bean.CardBean;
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

import java.util.ArrayList;
import java.util.Locale;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import common.app.support.util.ble.core.BleUuids;

/**
 * Screen state lives in longSit plus the mirrored startHour, endHour and interval fields; the
 * views are bound by the generated RemindSportSetActivity_ViewBinding.
 */
public class RemindSportSetActivity extends BaseActivity {

    @BindView(R.id.remind_sport_switch)
    public ItemToggleLayout remindSportSwitch;

    @BindView(R.id.remind_sport_switch_invalid)
    public ItemToggleLayout remindSportSwitchInvalid;

    @BindView(R.id.remind_sport_set_ll)
    public LinearLayout remindSportSetLl;

    @BindView(R.id.remind_sport_set_ll_invalid)
    public LinearLayout remindSportSetLLinvalid;

    @BindView(R.id.layoutInvalid)
    public LinearLayout layoutInvalid;

    @BindView(R.id.layout)
    public LinearLayout layout;
    /**
     * Model edited by every picker and switch and encoded into the command sent by onSave;
     * replaced in initViews before any reply arrives.
     */
    public LongSit longSit;
    /**
     * Hours run 0 to 24, where 24 is shown as "00:00"; interval is in minutes.
     */
    public int startHour, endHour, interval;
    @BindView(R.id.rlRemindDelay)
    public RelativeLayout rlRemindDelay;
    @BindView(R.id.tvRemindDelay)
    public TextView tvRemindDelay;
    @BindView(R.id.rlRemindTime)
    public RelativeLayout rlRemindTime;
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
    public OptionsPickerView startPicker;
    public OptionsPickerView endPicker;
    public OptionsPickerView delayPicker;
    /**
     * Entries 00:00 to 23:00, appended by setupPickers on each call.
     */
    public ArrayList<CardBean> hourItems = new ArrayList<>();
    /**
     * Rebuilt on each end-time click so it starts at the current start hour.
     */
    public ArrayList<CardBean> endHourItems = new ArrayList<>();
    /**
     * Four entries labelled 15, 30, 45 and 60; index i means (i + 1) * 15 minutes.
     */
    public ArrayList<CardBean> delayItems = new ArrayList<>();
    /**
     * Chooses the query command, the save command and whether the second section can be shown.
     */
    public boolean invalidSupported;

    @Override
    public int getLayoutId() {
        return R.layout.activity_remind_sport_set;
    }

    @Override
    public void initViews() {
        DeviceModel deviceModel = SPHelper.getBindDeviceModel(this);
        // The bound device model decides the capability when present; otherwise the stored BLE
        // device's product string must be found inside a fixed list of product codes.
        if (deviceModel != null) {
            invalidSupported = deviceModel.isSedentaryReminderB();
        } else {
            BLEDevice bleDevice = SPHelper.getBleDevice(87);
            // This is a substring test on the joined list, so any product string contained in it
            // matches.
            invalidSupported = bleDevice != null && bleDevice.mDeviceProduct != null
                    && "A01WP6T2、A01WP6N2、A01WP6T7".contains(bleDevice.mDeviceProduct);
        }
        titleText.setText(getResources().getString(R.string.remind_sport));
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.save));
        rightTextButton.setOnClickListener(this::onSaveClick);
        longSit = new LongSit();
        byte[] cmd;
        // The query command and the second section's visibility depend on the same flag that later
        // picks the save encoder.
        if (invalidSupported) {
            cmd = CmdHelper.heartRateCmd;
            layoutInvalid.setVisibility(View.VISIBLE);
        } else {
            cmd = CmdHelper.sportStopCmd;
            layoutInvalid.setVisibility(View.GONE);
        }
        // The wait dialog stays up until the write either succeeds or fails.
        DialogHelperNew.showWaitDialog(RemindSportSetActivity.this, true, 28);
        BluetoothLe.getDefault().writeCharacteristicByUuids(className, cmd, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
                DialogHelperNew.dismissWaitDialog();
                // The reply is copied into a fixed 20-byte buffer so the index reads below stay
                // within bounds; the first byte, read unsigned, picks the handler.
                byte[] bytes = new byte[20];
                BaseCmdUtil.copyBytes(bluetoothGattCharacteristic.getValue(), bytes);
                int value = bytes[0] & 0xff;
                if (value == 0x86) {
                    // runOnUiThread makes applyConfig's view updates run on the main thread;
                    // replies with any other first byte are ignored.
                    runOnUiThread(() -> onConfigBytes(bytes));
                } else if (value == 0xc1) {
                    runOnUiThread(() -> onSetBytes(bytes));
                }
            }

            @Override
            public void onWriteFailure(WriteBleException e) {
                DialogHelperNew.dismissWaitDialog();
                // Without the device's settings there is nothing to edit, so the screen closes.
                finish();
            }

            private void onConfigBytes(byte[] bytes) {
                RemindSportSetActivity.onConfigReceived(RemindSportSetActivity.this, bytes);
            }

            private void onSetBytes(byte[] bytes) {
                RemindSportSetActivity.onSetResult(RemindSportSetActivity.this, bytes);
            }
        });
    }

    /**
     * Flag i maps to week name i + 1, and flag 6 maps to name 0. For flags true at 0 and 6, name 1
     * is appended before name 0. All seven set shows the every-day text, none set shows the once
     * text.
     */
    public final void updateWeekLabel(boolean[] weeksEff) {
        StringBuilder weekStr = new StringBuilder();
        String[] week = getResources().getStringArray(R.array.weekDay);
        int count = 0;
        for (int i = 0; i < weeksEff.length; i++) {
            // the last flag maps to the first entry of the week name array
            if (i == 6) {
                if (weeksEff[i]) {
                    count++;
                    weekStr.append(week[0]);
                    weekStr.append(",");
                }
            } else {
                if (weeksEff[i]) {
                    count++;
                    weekStr.append(week[i + 1]);
                    weekStr.append(",");
                }
            }
        }

        if (count > 0) {
            if (count == 7) {
                tvRemindTime.setText(getResources().getString(R.string.alarm_every_day));
            } else {
                // Drops the trailing comma left by the loop.
                tvRemindTime.setText(weekStr.toString().substring(0, weekStr.length() - 1));
            }
        } else {
            tvRemindTime.setText(getResources().getString(R.string.alarm_once));
        }
    }

    @OnClick(R.id.rlRemindDelay)
    public void SelectRemindDelay() {
        delayPicker.show();
    }

    @OnClick(R.id.rlRemindTime)
    public void SelectRemindTime() {
        Bundle bundle = new Bundle();
        bundle.putBooleanArray("isSelect", longSit.getEffectiveWeeksEff());
        IntentUtil.startActivityForResult(this, SelectWeekDayActivity.class, bundle, 0);
    }

    /**
     * The interval section and the second section show only while the main switch is on. The
     * second section is touched only when invalidSupported, so otherwise it keeps the GONE set in
     * initViews.
     */
    public final void updateVisibility() {
        if (longSit.isEffectiveOnOff()) {
            remindSportSetLl.setVisibility(View.VISIBLE);
            if (invalidSupported) {
                layoutInvalid.setVisibility(View.VISIBLE);
                if (longSit.isInvalidOnOff()) {
                    remindSportSetLLinvalid.setVisibility(View.VISIBLE);
                } else {
                    remindSportSetLLinvalid.setVisibility(View.GONE);
                }
            }
        } else {
            layoutInvalid.setVisibility(View.GONE);
            remindSportSetLl.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 carries a selection; request code 0 is the weekday screen opened by
        // SelectRemindTime.
        if (resultCode != 200) {
            return;
        }
        switch (requestCode) {
            case 0:
                // Stores the returned flags and redraws the label from the model rather than from
                // the intent.
                longSit.setEffectiveWeeksEff(data.getExtras().getBooleanArray("isSelect"));
                updateWeekLabel(longSit.getEffectiveWeeksEff());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes this screen's class name, the same tag given to each write in this class.
        BluetoothLe.getDefault().setTag(className);
        DialogHelperNew.dismissWaitDialog();
    }

    /**
     * Encodes the current longSit with the full encoder when invalidSupported, otherwise with the
     * long-sit encoder. The screen closes only when the reply's first byte is 0x86 or 0xc1, and a
     * failed write shows a toast.
     */
    public final void onSave() {
        byte[] message;
        if (invalidSupported) {
            message = CmdHelper.buildFullSetCmd(longSit);
        } else {
            message = CmdHelper.buildLongSitCmd(longSit);
        }
        BluetoothLe.getDefault().writeCharacteristic(className, message, new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic bluetoothGattCharacteristic) {

                byte[] bytes = new byte[20];
                BaseCmdUtil.copyBytes(bluetoothGattCharacteristic.getValue(), bytes);
                int value = bytes[0] & 0xff;
                if (value == 0x86 || value == 0xc1) {
                    finish();
                }
            }

            @Override
            public void onWriteFailure(WriteBleException e) {
                showErrorMessage(RemindSportSetActivity.this, getResources().getString(R.string.set_fail));
            }

        });
    }

    public final void handleSetResult(byte[] bytes) {
    }

    private void onSaveClick(View v) {
        onSave();

    }


    /**
     * Parses a config reply: byte 3 is the switch (1 means on), bytes 4 and 5 are the start and
     * end hours, byte 6 holds the weekday bits, and byte 7 is the interval in steps of 5 minutes.
     * The pickers and listeners are set up here, after the model is filled.
     */
    @SuppressLint("SetTextI18n")
    public final void applyConfig(byte[] bytes) {
        layout.setVisibility(View.VISIBLE);
        if (bytes[3] == 1) {
            longSit.setEffectiveOnOff(true);
        } else {
            longSit.setEffectiveOnOff(false);
        }
        remindSportSwitch.setOpen(longSit.isEffectiveOnOff());
        longSit.setEffectiveStartHour(ByteDataConvertUtil.toUnsignedInt(bytes[4]));
        longSit.setEffectiveEndHour(ByteDataConvertUtil.toUnsignedInt(bytes[5]));
        boolean[] tempWeekDay = new boolean[7];
        // Read unsigned so a value above 127 is not turned negative.
        byte[] bytes1 = ByteDataConvertUtil.toBitArray(ByteDataConvertUtil.toUnsignedInt(bytes[6]));
        // the first bit is skipped, the following ones are the weekday flags
        for (int i = 1; i < bytes1.length; i++) {
            tempWeekDay[i - 1] = bytes1[i] != 0;
        }
        longSit.setEffectiveWeeksEff(tempWeekDay);
        // A raw byte of 6 gives 6 * 5 = 30 minutes; 0 selects the auto-detection label below.
        interval = ByteDataConvertUtil.toUnsignedInt(bytes[7]) * 5;
        longSit.setInterval(interval);
        startHour = longSit.getEffectiveStartHour();
        endHour = longSit.getEffectiveEndHour();
        updateVisibility();
        setupToggleListeners();
        updateWeekLabel(longSit.getEffectiveWeeksEff());
        if (longSit.getInterval() == 0) {
            tvRemindDelay.setText(getResources().getString(R.string.auto_detection));
        } else {
            tvRemindDelay.setText(longSit.getInterval() + " " + getResources().getString(R.string.longsit_unit_min));
        }
        tvRemindStartTime.setText(String.format(Locale.ENGLISH, "%02d", startHour) + ":00");
        // An end hour of 24 is midnight and is shown as "00:00" rather than "24:00".
        if (endHour == 24) {
            tvRemindEndTime.setText("00:00");
        } else {
            tvRemindEndTime.setText(String.format(Locale.ENGLISH, "%02d", endHour) + ":00");
        }
        setupPickers();
    }

    public static void showErrorMessage(RemindSportSetActivity remindSportSetActivity, String string) {
        remindSportSetActivity.showToast(string);
    }

    /**
     * Static bridges let the anonymous write listener in initViews reach this instance's methods.
     */
    public static void onConfigReceived(RemindSportSetActivity remindSportSetActivity, byte[] bytes) {
        remindSportSetActivity.applyConfig(bytes);
    }

    public static void onSetResult(RemindSportSetActivity remindSportSetActivity, byte[] bytes) {
        remindSportSetActivity.handleSetResult(bytes);
    }

    public final int defaultValue = 0;

    @OnClick(R.id.rlRemindStartTime)
    public void selecStatrTime() {
        startPicker.show();
    }

    @SuppressLint("DefaultLocale")
    public final void setupPickers() {
        for (int i = 0; i < 24; i++) {
            hourItems.add(new CardBean(i, String.format(Locale.ENGLISH, "%02d", i) + ":00"));
        }
        for (int i = 0; i < 4; i++) {
            delayItems.add(new CardBean(i, String.valueOf((i + 1) * 15)));
        }
        startPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v)
                -> onStartTimePicked(options1, option2, options3, v)).setLayoutRes(R.layout.pickerview_custom_options
                , this::setupStartPickerButtons).isDialog(true).setLineSpacingMultiplier(2f).setOutSideCancelable(true).setDividerColor(0xFFCCCCCC)
                .setSelectOptions(startHour).build();
        startPicker.setPicker(hourItems);

        // Preselects the row for the current interval: 30 minutes gives 30 / 15 - 1 = 1, the "30"
        // row.
        delayPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v)
                -> onDelayPicked(options1, option2, options3, v))
                .setLayoutRes(R.layout.pickerview_custom_options, this::setupDelayPickerButtons)
                .isDialog(true).setLineSpacingMultiplier(2f).setOutSideCancelable(true).setSelectOptions(longSit.getInterval() / 15 <= 4 ? longSit.getInterval() / 15 - 1 : defaultValue).setDividerColor(0xFFCCCCCC).build();
        delayPicker.setPicker(delayItems);

        // No items are set here; selecEndTime fills the list each time the end picker opens.
        endPicker = new OptionsPickerBuilder(this, this::onEndTimePicked)
                .setLayoutRes(R.layout.pickerview_custom_options, this::setupEndPickerButtons)
                .isDialog(true).setLineSpacingMultiplier(2f).setOutSideCancelable(true).setDividerColor(0xFFCCCCCC).build();
    }

    /**
     * The end list starts at startHour, so row n means hour startHour + n + 1. With start 8, row 0
     * gives 9 and the last row gives 24.
     */
    private void onEndTimePicked(int options1, int option2, int options3, View v) {
        endHour = options1 + startHour + 1;
        longSit.setEffectiveEndHour(endHour);
        if (endHour == 24) {
            tvRemindEndTime.setText("00:00");
        } else {
            tvRemindEndTime.setText(String.format(Locale.ENGLISH, "%02d", endHour) + ":00");
        }
    }

    private void onStartTimePicked(int options1, int option2, int options3, View v) {
        startHour = options1;
        tvRemindStartTime.setText(String.format(Locale.ENGLISH, "%02d", startHour) + ":00");
        // Keeps the window at least one hour long: start 23 with end 23 moves the end to 24, shown
        // as "00:00".
        if (endHour <= startHour) {
            endHour = startHour + 1;
            if (endHour == 24) {
                tvRemindEndTime.setText("00:00");
            } else {
                tvRemindEndTime.setText(String.format(Locale.ENGLISH, "%02d", endHour) + ":00");
            }
        }
        longSit.setEffectiveStartHour(startHour);
        longSit.setEffectiveEndHour(endHour);
    }

    private void onDelayPicked(int options1, int option2, int options3, View v) {

        longSit.setInterval((options1 + 1) * 15);
        tvRemindDelay.setText(longSit.getInterval() + " " + getResources().getString(R.string.longsit_unit_min));
    }

    private void setupStartPickerButtons(View v) {
        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
        tvFinish.setOnClickListener(v1 -> confirmStartPicker(v1));
        tvCancel.setOnClickListener(v2 -> cancelStartPicker(v2));
    }

    private void confirmStartPicker(View v1) {
        // returnData passes the selected row to the builder's callback before the dialog closes;
        // cancel only closes it.
        startPicker.returnData();
        startPicker.dismiss();
    }

    private void cancelStartPicker(View v2) {
        startPicker.dismiss();
    }

    /**
     * Row i is labelled with hour i + 1, and the row for 23 is labelled "00:00", matching how
     * onEndTimePicked turns a row back into an hour.
     */
    @OnClick(R.id.rlRemindEndTime)
    public void selecEndTime() {
        endHourItems.clear();

        for (int i = startHour; i < 24; i++) {
            if (i == 23) {
                endHourItems.add(new CardBean(i, "00:00"));
            } else {
                endHourItems.add(new CardBean(i, String.format(Locale.ENGLISH, "%02d", i + 1) + ":00"));
            }
        }
        // Converts the end hour back to a row index: end 12 with start 8 selects row 3, "12:00".
        endPicker.setSelectOptions(endHour - startHour - 1);
        endPicker.setPicker(endHourItems);
        endPicker.show();
    }

    @OnClick(R.id.rlRemindStartTimeInvalid)
    public void selecStatrTimeInvalid() {
    }

    @OnClick(R.id.rlRemindEndTimeInvalid)
    public void selecEndTimeInvalid() {
    }

    private void setupDelayPickerButtons(View v) {
        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
        tvFinish.setOnClickListener(v1 -> confirmDelayPicker(v1));
        tvCancel.setOnClickListener(v2 -> cancelDelayPicker(v2));
    }

    private void confirmDelayPicker(View v1) {
        delayPicker.returnData();
        delayPicker.dismiss();
    }

    private void cancelDelayPicker(View v2) {
        delayPicker.dismiss();
    }

    private void setupEndPickerButtons(View v) {
        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
        tvFinish.setOnClickListener(v1 -> confirmEndPicker(v1));
        tvCancel.setOnClickListener(v2 -> cancelEndPicker(v2));
    }

    private void confirmEndPicker(View v1) {
        endPicker.returnData();
        endPicker.dismiss();
    }

    private void cancelEndPicker(View v2) {
        endPicker.dismiss();
    }

    /**
     * Each switch writes its flag into longSit and refreshes visibility through updateVisibility.
     */
    public final void setupToggleListeners() {
        remindSportSwitch.setOnToggleListener((layout, open)
                -> onEffectiveSwitchChanged(layout, open));
        remindSportSwitchInvalid.setOnToggleListener((layout, open)
                -> onInvalidSwitchChanged(layout, open));
    }

    private void onEffectiveSwitchChanged(ItemToggleLayout layout, boolean open) {
        longSit.setEffectiveOnOff(open);
        updateVisibility();
    }

    private void onInvalidSwitchChanged(ItemToggleLayout layout, boolean open) {
        longSit.setInvalidOnOff(open);
        updateVisibility();
    }
}
