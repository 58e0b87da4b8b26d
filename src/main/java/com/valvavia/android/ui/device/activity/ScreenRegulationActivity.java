/*
 * Screen settings page for a bound Bluetooth device: it shows brightness, screen-off time,
 * bright-screen and do-not-disturb controls according to the flags of the bound DeviceModel, and
 * keeps them in step with the device. initViews fills the views from the cached DeviceConfig, then
 * writes a command whose listener sorts replies by their first byte. The first reply of each kind
 * fills the page; later replies of that kind only toast a save. User changes go back out by three
 * routes: a full settings command built from the cached DeviceState, a do-not-disturb frame built
 * here from the disturb fields, and an UpHander command. The hour and minute fields are shared by
 * the pickers, the reply handlers and the command builders, so every picker writes them before a
 * command is sent.
 */
package com.valvavia.android.ui.device.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.CardBean;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.DeviceState;
import com.valvavia.android.model.bean.UpHander;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.StringUtils;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.views.ItemToggleLayout;

import java.util.ArrayList;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import app.ui.common.widget.dialog.TimePickerDialog;

//屏幕话调节
public class ScreenRegulationActivity extends BaseActivity {

    /**
     * initViews shows this toggle for isWristScreen models and hides it for models that are
     * neither wrist-screen kind. For isWristScreenB models it keeps its layout visibility until
     * the first 136 reply makes it visible.
     */
    @BindView(R.id.itBrightScreen)
    ItemToggleLayout itBrightScreen;
    @BindView(R.id.rlSeekbar)
    RelativeLayout rlSeekbar;//屏幕亮度
    @BindView(R.id.rlBreathingPlateTime)
    RelativeLayout rlBreathingPlateTime;//息屏时间
    @BindView(R.id.itDisturbMode)
    ItemToggleLayout itDisturbMode;
    @BindView(R.id.rlDisturbModeStartTime)
    RelativeLayout rlDisturbModeStartTime;
    @BindView(R.id.rlDisturbModeEndTime)
    RelativeLayout rlDisturbModeEndTime;
    /**
     * tvStartTime1/tvEndTime1 are greyed or restored by the bright toggle on isWristScreenB
     * models. tvStartTime2/tvEndTime2 are greyed or restored by the do-not-disturb toggle.
     */
    @BindView(R.id.tvStartTime1)
    TextView tvStartTime1;
    @BindView(R.id.tvEndTime1)
    TextView tvEndTime1;
    @BindView(R.id.rlBrightScreenStartTime)
    RelativeLayout rlBrightScreenStartTime;
    @BindView(R.id.rlBrightScreenEndTime)
    RelativeLayout rlBrightScreenEndTime;
    @BindView(R.id.tvBrightScreenStartTime)
    TextView tvBrightScreenStartTime;
    @BindView(R.id.tvBrightScreenEndTime)
    TextView tvBrightScreenEndTime;
    @BindView(R.id.tvStartTime2)
    TextView tvStartTime2;
    @BindView(R.id.tvEndTime2)
    TextView tvEndTime2;
    @BindView(R.id.tvDisturbModeStartTime)
    TextView tvDisturbModeStartTime;
    @BindView(R.id.tvDisturbModeEndTime)
    TextView tvDisturbModeEndTime;

    /**
     * Progress mirrors current.deviceState.screenLight, as a percentage shown in tvProgress.
     */
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.tvBreathingPlateTime)
    TextView tvBreathingPlateTime;

    /**
     * Built before any Bluetooth write. Each is reset to the stored hour and minute just before it
     * is shown, so it opens at the last known time rather than the last scrolled one.
     */
    private TimePickerDialog brightStartPicker, brightEndPicker, disturbStartPicker, disturbEndPicker;
    private OptionsPickerView breathingPicker;
    /**
     * Filled once by initBreathingPicker with six entries, ids 0 to 5 and names "5" to "30", which
     * are screen-off seconds.
     */
    private ArrayList<CardBean> cardList = new ArrayList<>();
    /**
     * Seconds, kept equal to current.deviceState.screenTime.
     */
    private int screenTime;
    /**
     * Index into cardList of the selected screen-off time. It stays at its default 0 when the
     * cached time matches no entry.
     */
    int selectedCardIndex;
    private DeviceModel deviceModel;
    private DeviceConfig current;
    private UpHander upHander;
    /**
     * Set from a 194 reply in applyScreenConfig or by the bright pickers. They are compared to
     * decide whether the end label gets the next-day prefix.
     */
    private int brightStartHour, brightEndHour, brightStartMinute, brightEndMinute;
    /**
     * Set from the first 136 reply (bytes 4 to 7) or by the disturb pickers. sendDisturbCommand
     * writes them back into the same byte positions.
     */
    private int disturbStartHour, disturbEndHour, disturbStartMinute, disturbEndMinute;
    /**
     * While true, a 136 reply is read as the device's current do-not-disturb state. Once cleared,
     * by that first reply or by triggerSendDisturb, such replies only show a save toast.
     */
    private boolean pendingWrite;
    /**
     * Plays the same role for 194 replies. Only the first such reply clears it.
     */
    private boolean awaitingDisturbAck;

    @Override
    public void initViews() {
        // Pickers must exist before the write below, because applyScreenConfig calls setTime on
        // the bright pickers when a reply arrives.
        initBrightPickers();
        initDisturbPickers();
        // Closed by applyDisturbStatus or onWriteFailure, and again in onDestroy in case neither
        // runs.
        DialogHelperNew.showWaitDialog(this, true, 12);
        titleText.setText(getResources().getString(R.string.screen_regulation));
        // Both flags are raised before any write, so the first reply of each kind is taken as
        // state and not as a save confirmation.
        pendingWrite = true;
        awaitingDisturbAck = true;
        current = SPHelper.getDeviceConfig(this, 36);
        deviceModel = SPHelper.getBindDeviceModel(this);
        itBrightScreen.setTitleTextSize(16);
        itDisturbMode.setTitleTextSize(16);
        upHander = new UpHander();
        // Cached values are shown straight away, before any reply. For example, screenLight 60
        // shows "60%" and screenTime 15 shows "15" plus the seconds unit.
        mSeekBar.setProgress(current.deviceState.screenLight);
        tvProgress.setText(current.deviceState.screenLight + "%");
        tvBreathingPlateTime.setText(current.deviceState.screenTime + " " + getResources().getString(R.string.unit_second));
        screenTime = current.deviceState.screenTime;
        // When no model is bound the page finishes, but initBreathingPicker and initListeners
        // after this block still run.
        if (deviceModel == null) {
            finish();
        } else {
            if (deviceModel.isWristScreen()) {
                itBrightScreen.setOpen(current.deviceState.upHander == 1);
                itBrightScreen.setVisibility(View.VISIBLE);
                rlBrightScreenStartTime.setVisibility(View.GONE);
                rlBrightScreenEndTime.setVisibility(View.GONE);
            } else if (deviceModel.isWristScreenB()) {
                BluetoothLe.getDefault().writeData(CmdHelper.bloodPressureCmd);
            } else {
                itBrightScreen.setVisibility(View.GONE);
                rlBrightScreenStartTime.setVisibility(View.GONE);
                rlBrightScreenEndTime.setVisibility(View.GONE);
            }
            if (deviceModel.isScreenBrightness()) {
                rlSeekbar.setVisibility(View.VISIBLE);
            } else {
                rlSeekbar.setVisibility(View.GONE);
            }
            if (deviceModel.isScreenShutdownTime()) {
                rlBreathingPlateTime.setVisibility(View.VISIBLE);
            } else {
                rlBreathingPlateTime.setVisibility(View.GONE);
            }
            if (deviceModel.isNotDisturbMode()) {
                itDisturbMode.setVisibility(View.VISIBLE);
                rlDisturbModeStartTime.setVisibility(View.VISIBLE);
                rlDisturbModeEndTime.setVisibility(View.VISIBLE);
            } else {
                itDisturbMode.setVisibility(View.GONE);
                rlDisturbModeStartTime.setVisibility(View.GONE);
                rlDisturbModeEndTime.setVisibility(View.GONE);
            }
            // One listener serves every reply, including the replies to commands sent later by the
            // toggles and pickers. That is why the flags decide between loading state and
            // confirming a save.
            BluetoothLe.getDefault().writeCharacteristic(className, CmdHelper.cameraCmd, new OnLeWriteCharacteristicListener() {
                @Override
                public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                    // The characteristic value is copied into a fresh 20-byte buffer, which the
                    // lambdas posted below capture.
                    byte[] mValue;
                    mValue = new byte[20];
                    BaseCmdUtil.copyBytes(characteristic.getValue(), mValue);
                    // 勿扰模式设置返回
                    if ((mValue[0] & 0xFF) == 136) {
                        if (pendingWrite) {
                            pendingWrite = false;
                            // Bytes 4 to 7 hold start hour, start minute, end hour and end minute,
                            // read unsigned so values above 127 are not negative.
                            disturbStartHour = ByteDataConvertUtil.toUnsignedInt(mValue[4]);
                            disturbStartMinute = ByteDataConvertUtil.toUnsignedInt(mValue[5]);
                            disturbEndHour = ByteDataConvertUtil.toUnsignedInt(mValue[6]);
                            disturbEndMinute = ByteDataConvertUtil.toUnsignedInt(mValue[7]);
                            // The fields are set on the callback thread; the view work is posted
                            // to the main thread because views may only be touched there.
                            ThreadUtil.runOnMainThread(() -> applyDisturbStatus(mValue));
                        } else {
                            showToast(getResources().getString(R.string.save_success));
                        }
                    // 抬手亮屏设置返回
                    } else if ((mValue[0] & 0xFF) == 194) {
                        if (awaitingDisturbAck) {
                            awaitingDisturbAck = false;
                            runOnUiThread(() -> forwardScreenConfig(mValue));
                        } else {
                            showToast(getResources().getString(R.string.save_success));
                        }
                    }
                }

                // Byte 18 non-zero means do-not-disturb is on. Labels are greyed when it is off.
                // The bright toggle is made visible here whatever the model.
                private void applyDisturbStatus(byte[] value) {
                    DialogHelperNew.dismissXueTangDialog();
                    DialogHelperNew.dismissWaitDialog();
                    itDisturbMode.setOpen(ByteDataConvertUtil.toUnsignedInt(value[18]) != 0);
                    itBrightScreen.setVisibility(View.VISIBLE);
                    updateTimeTextColor(itDisturbMode.isOpen(), tvStartTime2);
                    updateTimeTextColor(itDisturbMode.isOpen(), tvEndTime2);
                    tvDisturbModeStartTime.setText(StringUtils.format("%02d", disturbStartHour) + ":" + StringUtils.format("%02d", disturbStartMinute));
                    // An end earlier than the start crosses midnight. For example, 22:30 to 07:00
                    // shows the next-day prefix before 07:00, while equal times show no prefix.
                    if (disturbEndHour < disturbStartHour || (disturbEndHour == disturbStartHour && disturbEndMinute < disturbStartMinute)) {
                        tvDisturbModeEndTime.setText(getResources().getString(com.valvavia.android.R.string.next_day) + " " +
                                StringUtils.format("%02d", disturbEndHour) + ":" + StringUtils.format("%02d", disturbEndMinute));
                    } else {
                        tvDisturbModeEndTime.setText(StringUtils.format("%02d", disturbEndHour) + ":" + StringUtils.format("%02d", disturbEndMinute));
                    }
                }

                // Only delegates to applyScreenConfig, so the reply is handled on the main thread.
                private void forwardScreenConfig(byte[] value) {
                    applyScreenConfig(value);
                }

                @Override
                public void onWriteFailure(WriteBleException exception) {
                    DialogHelperNew.dismissXueTangDialog();
                    DialogHelperNew.dismissWaitDialog();
                }
            });
        }
        initBreathingPicker();
        initListeners();
    }

    /**
     * Each selection updates both the fields and upHander, then sends the UpHander command at
     * once, with no confirmation dialog.
     */
    private void initBrightPickers() {
        brightStartPicker = new TimePickerDialog(this);
        brightStartPicker.setListener(new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onTimeSelected(String showTime, int hour, int minute) {
                brightStartPicker.dismiss();
                brightStartHour = hour;
                brightStartMinute = minute;
                upHander.setEffectiveStartHour(brightStartHour);
                upHander.setEffectiveStartMinute(brightStartMinute);

                tvBrightScreenStartTime.setText(showTime);
                // Only adds the prefix when the new start is at or after the end. For example,
                // start 23:00 with end 06:00 gives the next-day prefix plus the end picker's
                // formatted time. When the start is earlier, the end label is left as it was.
                if (hour > brightEndHour || (hour == brightEndHour && minute >= brightEndMinute)) {
                    tvBrightScreenEndTime.setText(getResources().getString(R.string.next_day) + brightEndPicker.getFormattedTime());
                }
                pushUpHander();
            }

            @Override
            public void onCancel() {
                brightStartPicker.dismiss();
            }
        });

        brightEndPicker = new TimePickerDialog(this);
        brightEndPicker.setListener(new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onTimeSelected(String showTime, int hour, int minute) {
                brightEndPicker.dismiss();
                brightEndHour = hour;
                brightEndMinute = minute;
                upHander.setEffectiveEndHour(brightEndHour);
                upHander.setEffectiveEndMinute(brightEndMinute);
                // Here an end equal to the start also counts as next day. For example, start 08:00
                // with end 08:00 gets the prefix.
                if (hour < brightStartHour || (hour == brightStartHour && minute <= brightStartMinute)) {
                    tvBrightScreenEndTime.setText(getResources().getString(R.string.next_day) + showTime);
                } else {
                    tvBrightScreenEndTime.setText(showTime);
                }
                pushUpHander();
            }

            @Override
            public void onCancel() {
                brightEndPicker.dismiss();
            }
        });
    }

    /**
     * Selections write the disturb fields, refresh the labels and send a do-not-disturb frame. A
     * selection equal to the other end is dropped.
     */
    private void initDisturbPickers() {
        disturbStartPicker = new TimePickerDialog(this);
        disturbStartPicker.setListener(new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onTimeSelected(String showTime, int hour, int minute) {
                disturbStartPicker.dismiss();
                // Equal start and end is rejected: the fields and the label keep the previous
                // start and nothing is sent.
                if (disturbEndHour == hour && disturbEndMinute == minute) {
                    return;
                }
                disturbStartHour = hour;
                disturbStartMinute = minute;
                tvDisturbModeStartTime.setText(showTime);
                // The end label is rebuilt from the stored end, because moving the start can add
                // or remove the next-day prefix. For example, end 01:00 with a new start of 23:00
                // becomes next day 01:00.
                if (disturbEndHour < disturbStartHour || (disturbEndHour == disturbStartHour && disturbEndMinute < disturbStartMinute)) {
                    tvDisturbModeEndTime.setText(getResources().getString(R.string.next_day) + " " + StringUtils.format("%02d", disturbEndHour) + ":" + StringUtils.format("%02d", disturbEndMinute));
                } else {
                    tvDisturbModeEndTime.setText(StringUtils.format("%02d", disturbEndHour) + ":" + StringUtils.format("%02d", disturbEndMinute));
                }
                triggerSendDisturb();
            }

            @Override
            public void onCancel() {
                disturbStartPicker.dismiss();
            }
        });

        disturbEndPicker = new TimePickerDialog(this);
        disturbEndPicker.setListener(new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onTimeSelected(String showTime, int hour, int minute) {
                disturbEndPicker.dismiss();
                // Same equal-time rule as the start picker: the end fields keep the previous end.
                if (hour == disturbStartHour && minute == disturbStartMinute) {
                    return;
                }
                disturbEndHour = hour;
                disturbEndMinute = minute;
                // Equality has already returned above, so in practice only an end strictly before
                // the start, such as 06:00 after 22:00, gets the prefix.
                if (hour < disturbStartHour || (hour == disturbStartHour && minute <= disturbStartMinute)) {
                    tvDisturbModeEndTime.setText(getResources().getString(R.string.next_day) + " " + showTime);
                } else {
                    tvDisturbModeEndTime.setText(showTime);
                }
                triggerSendDisturb();
            }

            @Override
            public void onCancel() {
                disturbEndPicker.dismiss();
            }
        });
    }

    /**
     * Decodes a 194 reply into upHander, the bright fields, the bright pickers and the labels, so
     * later edits and commands start from the device's values.
     */
    private void applyScreenConfig(byte[] value) {
        // Element 0 of the bit array of unsigned byte 3 is the on/off flag.
        byte[] byteData = ByteDataConvertUtil.toBitArray(ByteDataConvertUtil.toUnsignedInt(value[3]));
        upHander.setEffectiveOnOff(byteData[0] == 1 ? true : false);
        upHander.setEffectiveStartHour(ByteDataConvertUtil.toUnsignedInt(value[4]));
        upHander.setEffectiveStartMinute(ByteDataConvertUtil.toUnsignedInt(value[5]));
        upHander.setEffectiveEndHour(ByteDataConvertUtil.toUnsignedInt(value[6]));
        upHander.setEffectiveEndMinute(ByteDataConvertUtil.toUnsignedInt(value[7]));
        // Byte 8 is kept only in upHander and is sent back with it by pushUpHander.
        upHander.setLightTime(ByteDataConvertUtil.toUnsignedInt(value[8]));

        brightStartHour = upHander.getEffectiveStartHour();
        brightStartMinute = upHander.getEffectiveStartMinute();
        brightEndHour = upHander.getEffectiveEndHour();
        brightEndMinute = upHander.getEffectiveEndMinute();
        itBrightScreen.setOpen(upHander.isEffectiveOnOff());
        // Only the XueTang dialog is closed here; the wait dialog is closed by the 136 reply or a
        // failure.
        DialogHelperNew.dismissXueTangDialog();
        brightStartPicker.setTime(upHander.getEffectiveStartHour(), upHander.getEffectiveStartMinute());
        tvBrightScreenStartTime.setText(StringUtils.format("%02d", brightStartHour) + ":" +
                StringUtils.format("%02d", brightStartMinute));

        brightEndPicker.setTime(upHander.getEffectiveEndHour(), upHander.getEffectiveEndMinute());
        // Strict comparison, as in applyDisturbStatus. For example, 21:00 to 07:30 shows the
        // next-day prefix, while 07:30 to 07:30 does not.
        if (brightEndHour < brightStartHour || (brightEndHour == brightStartHour && brightEndMinute < brightStartMinute)) {
            tvBrightScreenEndTime.setText(getResources().getString(com.valvavia.android.R.string.next_day) + " " +
                    StringUtils.format("%02d", brightEndHour) + ":" + StringUtils.format("%02d", brightEndMinute));
        } else {
            tvBrightScreenEndTime.setText(StringUtils.format("%02d", brightEndHour) + ":" +
                    StringUtils.format("%02d", brightEndMinute));
        }
    }

    private void triggerSendDisturb() {
        // Clearing pendingWrite makes the reply to this frame show a toast. This also holds when
        // the user changes a setting before the first 136 reply has arrived.
        pendingWrite = false;
        sendDisturbCommand();
    }

    // 勿扰模式设置指令
    private void sendDisturbCommand() {
        // Frame layout: bytes 0 to 3 are fixed, 4 to 7 are the disturb times, 8 to 17 are zero, 18
        // is the on/off flag and 19 is the checksum. The read side uses the same positions.
        byte[] value = new byte[20];
        value[0] = 8;
        value[1] = (byte) (0x10);
        value[2] = 0;
        value[3] = (byte) 0xFF;
        // Hours and minutes stay within 0 to 59, so the byte casts do not wrap.
        value[4] = (byte) disturbStartHour;
        value[5] = (byte) disturbStartMinute;
        value[6] = (byte) disturbEndHour;
        value[7] = (byte) disturbEndMinute;
        value[8] = 0;
        value[9] = 0;
        value[10] = 0;
        value[11] = 0;
        value[12] = 0;
        value[13] = 0;
        value[14] = 0;
        value[15] = 0;
        value[16] = 0;
        value[17] = 0;
        value[18] = (byte) (itDisturbMode.isOpen() ? 1 : 0);
        // The checksum is computed while byte 19 is still 0, then stored in it.
        value[19] = CmdHelper.checksum(value);
        BluetoothLe.getDefault().writeData(value);
    }

    /**
     * Builds the screen-off picker and preselects the cached time. For example, screenTime 15
     * matches the entry named "15" with id 2, so index 2 is preselected.
     */
    @SuppressLint("DefaultLocale")
    private void initBreathingPicker() {
        //时间选择器
        for (int i = 0; i < 6; i++) {
            cardList.add(new CardBean(i, String.valueOf((i + 1) * 5)));
        }
        for (CardBean item :
                cardList) {
            if (item.getCardName().equals(screenTime + "")) {
                selectedCardIndex = item.getId();
            }
        }

        // The custom layout replaces the library's buttons; bindPickerButtons wires them.
        breathingPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> onBreathingTimeSelected(options1, option2, options3, v))
                .setLayoutRes(R.layout.pickerview_custom_options, v -> bindPickerButtons(v))
                .isDialog(true)
                .setLineSpacingMultiplier(2.0F)
                .setOutSideCancelable(true)
                .setSelectOptions(selectedCardIndex)
                .setDividerColor(0xFFCCCCCC)
                .build();

        breathingPicker.setPicker(cardList);
    }

    private void initListeners() {
        itBrightScreen.setOnToggleListener(new ItemToggleLayout.ToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout view, boolean on) {
                // upHander takes the new state for both model kinds, before the branch.
                upHander.setEffectiveOnOff(on);
                if (deviceModel.isWristScreenB()) {
                    updateTimeTextColor(on, tvStartTime1);
                    updateTimeTextColor(on, tvEndTime1);
                    // isWristScreenB models send the UpHander command directly.
                    pushUpHander();
                } else {
                    // Other models send the full settings command. Turning it on asks for
                    // confirmation first, while turning it off writes at once.
                    sendScreenCommand(on, false);
                }
            }
        });

        rlBrightScreenStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Times can only be edited while the toggle is on. setTime resets the picker to
                // the stored time before it shows.
                if (itBrightScreen.isOpen()) {
                    brightStartPicker.setTime(brightStartHour, brightStartMinute);
                    brightStartPicker.show();
                }
            }
        });

        rlBrightScreenEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itBrightScreen.isOpen()) {
                    brightEndPicker.setTime(brightEndHour, brightEndMinute);
                    brightEndPicker.show();
                }
            }
        });

        rlBreathingPlateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                breathingPicker.show();
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvProgress.setText(progress + "%");
                // Each step only updates the cached brightness and its label. Nothing is written
                // while dragging.
                current.deviceState.screenLight = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // One settings write per drag, on release. It carries the current toggle state and
                // uses isDirect, so no dialog appears.
                sendScreenCommand(itBrightScreen.isOpen(), true);
            }
        });

        itDisturbMode.setOnToggleListener(new ItemToggleLayout.ToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout view, boolean on) {
                updateTimeTextColor(on, tvStartTime2);
                updateTimeTextColor(on, tvEndTime2);
                // A toggle change sends a frame with the stored times and the new byte 18 flag.
                triggerSendDisturb();
            }
        });

        rlDisturbModeStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itDisturbMode.isOpen()) {
                    disturbStartPicker.setTime(disturbStartHour, disturbStartMinute);
                    disturbStartPicker.show();
                }
            }
        });

        rlDisturbModeEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itDisturbMode.isOpen()) {
                    disturbEndPicker.setTime(disturbEndHour, disturbEndMinute);
                    disturbEndPicker.show();
                }
            }
        });
    }

    /**
     * Off greys the label with small_font_color; on restores normal_font_color.
     */
    public void updateTimeTextColor(boolean on, TextView textView) {
        if (!on) {
            textView.setTextColor(getResources().getColor(R.color.small_font_color));
        } else {
            textView.setTextColor(getResources().getColor(R.color.normal_font_color));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_screen_regulation;
    }

    /**
     * Builds the full device settings command from the cached DeviceState with the bright flag set
     * to on. isDirect skips the confirmation dialog when turning on.
     */
    private void sendScreenCommand(boolean on, boolean isDirect) {
        DeviceState mDeviceStateInfo = current.deviceState;
        int language = mDeviceStateInfo.language;
        int screenLight = mDeviceStateInfo.screenLight;
        int screenTime = mDeviceStateInfo.screenTime;
        int theme = mDeviceStateInfo.theme;
        int unit = mDeviceStateInfo.unit;
        boolean is24HourFormat = DateFormat.is24HourFormat(this);
        // 0 for a 24-hour system clock, 1 for a 12-hour one.
        int timeHour = is24HourFormat ? 0 : 1;
        byte[] cmd = CmdHelper.getDeviceSettingsCmd(screenLight, screenTime, theme, language, unit, timeHour,
                (on ? 1 : 0), (current.isMusic ? 1 : 0), (current.isDisturbMode ? 1 : 0),
                current.deviceState.handHabits, AppApplication.getInstance().getUserBean().getTemperatureUnit());

        // The cached and saved upHander flag changes before the dialog; the command, already
        // built, is written only when the user confirms.
        if (on) {
            current.deviceState.upHander = 1;
            SPHelper.saveDeviceState(current.deviceState);
            if (isDirect) {
                BluetoothLe.getDefault().writeData(cmd);
            } else {
                DialogHelperNew.showTipsDialog(ScreenRegulationActivity.this, getResources().getString(R.string.tips_title), getResources().getString(R.string.uphandContent),
                        getResources().getString(R.string.dialog_sure), v -> BluetoothLe.getDefault().writeData(cmd));
            }
        } else {
            // Turning off always writes immediately and saves upHander as 0.
            current.deviceState.upHander = 0;
            SPHelper.saveDeviceState(current.deviceState);
            BluetoothLe.getDefault().writeData(cmd);
        }
    }

    private void onBreathingTimeSelected(int options1, int option2, int options3, View view) {
        // The picker index maps back to seconds through the entry name. For example, index 3 is
        // "20", which gives 20 seconds.
        screenTime = Integer.parseInt(cardList.get(options1).getCardName());
        selectedCardIndex = options1;
        current.deviceState.screenTime = screenTime;

        tvBreathingPlateTime.setText(screenTime + " " + getResources().getString(R.string.unit_second));
        // Brightness and the bright flag are resent together with the new time, because the
        // settings command carries all of them.
        sendScreenCommand(itBrightScreen.isOpen(), true);
    }

    private void onPickerConfirm(View v) {
        // returnData makes the picker report its selection to the builder's listener, which leads
        // to onBreathingTimeSelected; dismiss then closes it.
        breathingPicker.returnData();
        breathingPicker.dismiss();
    }

    private void onPickerCancel(View v) {
        breathingPicker.dismiss();
    }

    /**
     * Wires the custom layout's finish and cancel buttons; cancel only dismisses.
     */
    private void bindPickerButtons(View v) {
        final TextView tvFinish = v.findViewById(R.id.tv_finish);
        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
        tvFinish.setOnClickListener(this::onPickerConfirm);
        tvCancel.setOnClickListener(this::onPickerCancel);
    }


    private void pushUpHander() {
        // Sends the whole upHander, so the on/off flag, times and light time go together.
        BluetoothLe.getDefault().writeData(CmdHelper.getUpHanderCmd(upHander));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BluetoothLe.getDefault().destroy(3);
        BluetoothLe.getDefault().setTag(className);
        // Closes the wait dialog if no reply or failure closed it before the page went away.
        DialogHelperNew.dismissWaitDialog();
    }
}
