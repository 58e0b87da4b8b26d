/*
 * Shows three heart-rate zone labels worked out from the user's age, and lets the user turn a
 * custom maximum heart rate on or off and set its value. initViews loads the interval from
 * SPHelper into heartRateInterval. The toggle and the max-value dialog both edit that object and
 * then call sendHeartRateConfig, which writes a BLE command and then either saves the interval or
 * restores the stored one, depending on the write result. The rlMax row is visible only while the
 * custom flag is on.
 */
package com.valvavia.android.ui.device.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.HeartRateInterval;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.views.ItemToggleLayout;

import java.util.Calendar;

public class HeartRateRegionActivity extends BaseActivity {

    @BindView(R.id.tvText1)
    public TextView tvText1;
    @BindView(R.id.tvText2)
    public TextView tvText2;
    @BindView(R.id.tvText3)
    public TextView tvText3;
    @BindView(R.id.ilHeatWarning)
    public ItemToggleLayout ilHeatWarning;
    @BindView(R.id.tvMaxHr)
    public TextView tvMaxHr;
    @BindView(R.id.rlMax)
    public RelativeLayout rlMax;

    /**
     * Working copy of the stored interval. The toggle and applyMaxHr edit it before sending, and
     * it is reloaded from SPHelper if a write fails.
     */
    public HeartRateInterval heartRateInterval;

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart_rate_region;
    }

    /**
     * 计算公式 = （220 - 实际年龄） x 预设强度数值
     */
    @SuppressLint({"StringFormatMatches", "SetTextI18n"})
    @Override
    public void initViews() {
        titleText.setText(getResources().getString(R.string.heart_rate_range));
        heartRateInterval = SPHelper.getHeartRateInterval();

        // Age is the current calendar year minus the user's getYear(). Each limit is (220 - age)
        // times 0.85, 0.7 or 0.5, cut toward zero by the int cast. For age 25: 195*0.85 = 165.75
        // -> 165, 195*0.7 = 136.5 -> 136, and 195*0.5 = 97.5 -> 97.
        int num1 = (int) ((220 - (Calendar.getInstance().get(Calendar.YEAR) - AppApplication.getInstance().getUserBean().getYear())) * 0.85);
        int num2 = (int) ((220 - (Calendar.getInstance().get(Calendar.YEAR) - AppApplication.getInstance().getUserBean().getYear())) * 0.7);
        int num3 = (int) ((220 - (Calendar.getInstance().get(Calendar.YEAR) - AppApplication.getInstance().getUserBean().getYear())) * 0.5);

        // Each lower band starts one below the limit of the band above it, so the bands do not
        // overlap. For age 25 the labels read "220~165 bpm", "164~136 bpm" and "135~97 bpm".
        tvText1.setText("220~" + num1 + " bpm");
        tvText2.setText((num1 - 1) + "~" + num2 + " bpm");
        tvText3.setText((num2 - 1) + "~" + num3 + " bpm");

        tvMaxHr.setText(heartRateInterval.maxHr + "bpm");

        ilHeatWarning.setOpen(heartRateInterval.isCustomHr);
        rlMax.setVisibility(heartRateInterval.isCustomHr ? View.VISIBLE : View.GONE);

        // The flag is changed in memory before sending, so only a failed write puts the screen
        // back to the stored value.
        ilHeatWarning.setOnToggleListener((v, isChecked) -> {
            heartRateInterval.isCustomHr = isChecked;
            rlMax.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            sendHeartRateConfig();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A write may still be pending when the screen closes, so the wait dialog opened by
        // sendHeartRateConfig is dismissed here as well.
        DialogHelperNew.dismissWaitDialog();
    }

    /**
     * Sends the custom-rate flag (1 on, 0 off) and maxHr to the device, then saves the interval
     * locally only in onSuccess; onFailed shows the saved interval again.
     */
    public final void sendHeartRateConfig() {
        DialogHelperNew.showWaitDialog(this, true, 20);
        // The custom flag is sent as 1 or 0 together with maxHr, and the last argument is always 0
        // here.
        BluetoothLe.getInstance().writeDataWithListener(CmdHelper.getHeartRateIntervalCmd(heartRateInterval.isCustomHr ? 1 : 0, heartRateInterval.maxHr, 0), new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                SPHelper.saveHeartRateInterval(heartRateInterval);
                DialogHelperNew.dismissWaitDialog();
            }

            @Override
            public void onWriteFailure(WriteBleException e) {
                DialogHelperNew.dismissWaitDialog();
                // The watch did not take the change, so the screen goes back to the saved interval.
                runOnUiThread(() -> {
                    heartRateInterval = SPHelper.getHeartRateInterval();
                    ilHeatWarning.setOpen(heartRateInterval.isCustomHr);
                    rlMax.setVisibility(heartRateInterval.isCustomHr ? View.VISIBLE : View.GONE);
                    tvMaxHr.setText(heartRateInterval.maxHr + "bpm");
                });
            }
        });
    }

    @OnClick({R.id.rlMax})
    public void setHeartRateMax() {
        // The dialog opens prefilled with the current maxHr, and the entered number goes to
        // applyMaxHr.
        DialogHelperNew.showNumberInputDialog(this, heartRateInterval.maxHr, getResources().getString(R.string.input_hr_max),
                getResources().getString(R.string.input_hr_max_range) + "220-80", v -> {
                    applyMaxHr(v);
                });
    }

    private void applyMaxHr(int value) {
        if (TextUtils.isEmpty("" + value)) {
            return;
        }
        // The accepted range is 80 to 220 inclusive. An entry of 75 or 221 shows a toast and
        // leaves maxHr and the device unchanged. An entry of 180 sets the label to "180bpm" and
        // sends it.
        if (value < 80 || value > 220) {
            showToast(getResources().getString(R.string.value_max_tip));
            return;
        }
        heartRateInterval.maxHr = value;
        tvMaxHr.setText(heartRateInterval.maxHr + "bpm");
        sendHeartRateConfig();
    }
}
