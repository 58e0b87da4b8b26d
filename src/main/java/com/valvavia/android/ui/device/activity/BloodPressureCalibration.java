/*
 * Lets the user read and re-send heart rate, systolic and diastolic calibration values to a
 * Bluetooth LE device. On start it writes the command from CmdHelper.unitCmd() and, when the reply
 * has header 161 and type 0x0A, fills the three fields from reply bytes 4, 5 and 6. Tapping a
 * field opens a number dialog whose result goes through a range-checking apply method that updates
 * both the int field and its TextView. Saving writes a calibration command built from the three
 * ints and closes the screen once a reply with header 161 arrives.
 */
package com.valvavia.android.ui.device.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;

/**
 * 血压校准
 */

@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class BloodPressureCalibration extends BaseActivity {
    @BindView(R.id.etHeart)
    public TextView etHeart;
    @BindView(R.id.etPressSs)
    public TextView etPressSs;
    @BindView(R.id.etPressFz)
    public TextView etPressFz;
    @BindView(R.id.tvHeart)
    public TextView tvHeart;
    @BindView(R.id.tvPressSs)
    public TextView tvPressSs;
    @BindView(R.id.tvPressFz)
    public TextView tvPressFz;
    // All three start at 0 until the device reply or a dialog sets them, and onSave reads 0 as
    // "not set".
    public int heartRate, systolicPressure, diastolicPressure;

    @Override
    public int getLayoutId() {
        return (R.layout.activity_bloodpressurecalibration);
    }

    @Override
    public void initViews() {
        super.initViews();

        titleText.setText(getResources().getString(R.string.blood_pressure_calibration));
        backgroundView.setVisibility(View.GONE);
        // These hint ranges are the same bounds the apply methods enforce.
        tvHeart.setText(getResources().getString(R.string.input_range) + "：50~120bpm");
        tvPressSs.setText(getResources().getString(R.string.input_range) + "：90~180mmHg");
        tvPressFz.setText(getResources().getString(R.string.input_range) + "：60~110mmHg");

        // The wait dialog is dismissed by a matching reply below or by onDestroy.
        DialogHelperNew.showWaitDialog(BloodPressureCalibration.this, true, 9);
        BluetoothLe.getDefault().writeCharacteristic(className, CmdHelper.unitCmd(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                // The reply is read from a fixed 20-byte buffer, so indices up to 6 always fall
                // inside the array.
                byte[] datain = new byte[20];
                BaseCmdUtil.copyBytes(characteristic.getValue(), datain);

                // Masking with 0xFF turns the signed byte into 0..255; a raw byte of -95 (0xA1)
                // becomes 161 and matches.
                int mSpo2hRspCmdHead = datain[0] & 0xFF;
                int mSpo2hRspCmdType = datain[3] & 0xFF;
                if ((mSpo2hRspCmdHead == 161) && (mSpo2hRspCmdType == 0x0A)) {
                    DialogHelperNew.dismissWaitDialog();
                    heartRate = ByteDataConvertUtil.toUnsignedInt(datain[4]);
                    // Diastolic sits at byte 5 and systolic at byte 6, the same order used as
                    // arguments to the calibration command.
                    diastolicPressure = ByteDataConvertUtil.toUnsignedInt(datain[5]);
                    systolicPressure = ByteDataConvertUtil.toUnsignedInt(datain[6]);
                    etHeart.setText(String.valueOf(heartRate));
                    etPressFz.setText(String.valueOf(diastolicPressure));
                    etPressSs.setText(String.valueOf(systolicPressure));
                }
            }

            @Override
            public void onWriteFailure(WriteBleException e) {

            }
        });
    }


    // Sends the current three values once all are set; no range check is repeated here, the dialogs
    // enforce it on entry.
    @OnClick(R.id.btnSave)
    public void onSave() {
        // Any value still 0 means the device reply never filled it and no dialog was accepted.
        if (heartRate == 0 || diastolicPressure == 0 || systolicPressure == 0) {
            showToast(getResources().getString(R.string.enter_correct_value));
            return;
        }

        DialogHelperNew.showWaitDialog(BloodPressureCalibration.this, true, 10);
        BluetoothLe.getDefault().writeCharacteristic(className, CmdHelper.bloodPressureCalibrationCmd(heartRate, diastolicPressure, systolicPressure), new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] datain = new byte[20];
                BaseCmdUtil.copyBytes(characteristic.getValue(), datain);

                int mSpo2hRspCmdHead = datain[0] & 0xFF;
                byte mSpo2hRspCmdType = datain[3];
                // Only the header byte is checked here, so any reply with header 161 counts as a
                // successful save.
                if (mSpo2hRspCmdHead == 161) {
                    DialogHelperNew.dismissWaitDialog();
                    showSuccessMessage(BloodPressureCalibration.this, getResources().getString(R.string.save_success));
                    finish();
                }
            }

            @Override
            public void onWriteFailure(WriteBleException e) {
                showErrorMessage(BloodPressureCalibration.this, getResources().getString(R.string.save_fail));
            }
        });
    }

    @OnClick(R.id.etHeart)
    public void setHeartRate() {
        // The dialog opens pre-filled with the current value, and the entered int is passed to
        // applyHeartRate.
        DialogHelperNew.showNumberInputDialog(this, heartRate, getResources().getString(R.string.input_range), "50~120bpm", text -> applyHeartRate(text));
    }

    @OnClick(R.id.etPressFz)
    public void setPressFz() {
        DialogHelperNew.showNumberInputDialog(this, diastolicPressure, getResources().getString(R.string.input_range), "60~110mmHg", text -> applyDiastolicPressure(text));
    }

    @OnClick(R.id.etPressSs)
    public void setPressSs() {
        DialogHelperNew.showNumberInputDialog(this, systolicPressure, getResources().getString(R.string.input_range), "90~180mmHg", text -> applySystolicPressure(text));
    }

    // Out-of-range input only shows a toast and leaves the field unchanged; for example 130 is
    // rejected, while 72 is stored and displayed.
    private void applyHeartRate(int num) {
        String text = String.valueOf(num);
        if (!TextUtils.isEmpty(text)) {
            if ((num < 50 || num > 120)) {
                showToast(getResources().getString(R.string.enter_correct_value));
            } else {
                heartRate = num;
                etHeart.setText(text);
            }
        }
    }

    // Same flow as applyHeartRate with bounds 60..110; for example 55 is rejected.
    private void applyDiastolicPressure(int num) {
        String text = String.valueOf(num);
        if (!TextUtils.isEmpty(text)) {
            if ((num < 60 || num > 110)) {
                showToast(getResources().getString(R.string.enter_correct_value));
            } else {
                diastolicPressure = num;
                etPressFz.setText(text);
            }
        }
    }

    // Same flow with bounds 90..180; for example 185 is rejected, while 120 is stored and
    // displayed.
    private void applySystolicPressure(int num) {
        String text = String.valueOf(num);
        if (!TextUtils.isEmpty(text)) {
            if ((num < 90 || num > 180)) {
                showToast(getResources().getString(R.string.enter_correct_value));
            } else {
                systolicPressure = num;
                etPressSs.setText(text);
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and passes this screen's className to BluetoothLe.setTag.
        BluetoothLe.getDefault().setTag(className);
        DialogHelperNew.dismissWaitDialog();
    }
    // Both static helpers only show a toast through the given activity, so they are called with
    // the activity instance from inside the anonymous listeners.
    public static void showSuccessMessage(BloodPressureCalibration activity, String successMessage) {
        activity.showToast(successMessage);
    }

    public static void showErrorMessage(BloodPressureCalibration activity, String errorMessage) {
        activity.showToast(errorMessage);
    }
}
