/*
 * Shows the health-reminder menu for the bound device. initViews reads the stored device model and
 * shows the drinking-water and heart-rate warning rows only when the model's flags allow them; it
 * hides both when no model is stored. The click handlers each drop fast repeat clicks and then
 * open the sedentary, water-goal or heart-rate-region screen.
 */
package com.valvavia.android.ui.device.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.views.ItemLableValue;

/**
 * @Describe 健康提醒
 */
@SuppressLint("NonConstantResourceId")
public class HealthReminderActivity extends BaseActivity {
    @BindView(R.id.viewHeatWarn)
    public View viewHeatWarn;

    @BindView(R.id.viewLine)
    public View viewLine;

    @BindView(R.id.ilHeartWarn)
    public ItemLableValue ilHeartWarn;

    @BindView(R.id.ilWater)
    public ItemLableValue ilWater;

    /**
     * Kept after initViews so longSit can choose between the two sedentary screens; it stays null
     * when no device is bound.
     */
    public DeviceModel deviceModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_reminder;
    }

    @Override
    public void initViews() {
        super.initViews();
        // titleText is checked for null before its text is set.
        if (null != titleText) {
            titleText.setText(getResources().getString(R.string.device_health_reminder));
        }
        deviceModel = SPHelper.getBindDeviceModel(this);
        if (null != deviceModel) {
            // The water row and its divider share one visibility, as do the heart-warning row and
            // viewHeatWarn below.
            if (deviceModel.isDrinkingWaterMode()) {//喝水提醒
                ilWater.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
            } else {
                ilWater.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }
            if (deviceModel.isHeartRateIntervalAndWarning()) {//心率区间和预警
                viewHeatWarn.setVisibility(View.VISIBLE);
                ilHeartWarn.setVisibility(View.VISIBLE);
            } else {
                viewHeatWarn.setVisibility(View.GONE);
                ilHeartWarn.setVisibility(View.GONE);
            }
        } else {
            ilWater.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            viewHeatWarn.setVisibility(View.GONE);
            ilHeartWarn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ilLongSit)
    public void longSit() {
        // Fast repeat clicks are detected per view id, so each row is throttled separately.
        if (ButtonUtils.isFastClick(R.id.ilLongSit)) {
            return;
        }
        // With no bound device the first sedentary-reminder screen opens. Otherwise the model's
        // flag picks between the two sedentary-reminder screens.
        if (null != deviceModel && deviceModel.isSedentaryReminderB()) {//久坐提醒
            IntentUtil.startActivity(this, RemindSportSetNewActivity.class);
        } else {
            IntentUtil.startActivity(this, RemindSportSetActivity.class);
        }
    }

    @OnClick(R.id.ilWater)
    public void WaterWarn() {
        if (ButtonUtils.isFastClick(R.id.ilWater)) {
            return;
        }
        Bundle bundle = new Bundle();
        // Passes "from" = 1 to the water-goal screen in the bundle.
        bundle.putInt("from", 1);
        IntentUtil.startActivityWithBundle(this, DrinkWaterGoalActivity.class, bundle);
    }

    @OnClick(R.id.ilHeartWarn)
    public void HeartWarn() {
        if (ButtonUtils.isFastClick(R.id.ilHeartWarn)) {
            return;
        }
        IntentUtil.startActivity(this, HeartRateRegionActivity.class);
    }

}
