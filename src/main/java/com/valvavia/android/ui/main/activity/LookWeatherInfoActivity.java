package com.valvavia.android.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.sevice.IntelligentNotificationAddService;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.SharePreferenceUtils;

/**
 * Pairing step after PairSuccessActivity: asks for location so the watch can show the weather,
 * then goes on to ReceivePhoneInfoActivity either way.
 */
public class LookWeatherInfoActivity extends BaseActivity {
    @BindView(R.id.tv_content_1)
    public TextView tv_content_1;
    @BindView(R.id.btnNext)
    public Button btnNext;

    public String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_weather;
    }

    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        backImage.setVisibility(View.GONE);
        tv_content_1.getPaint().setFakeBoldText(true);
    }

    @OnClick(R.id.btnNext)
    public void onOneClick(View v) {
        if (ButtonUtils.isFastDoubleClick(R.id.btnNext)) {
            return;
        }
        if (hasPermissions(locationPermissions)) {
            nextStep();
        } else {
            requestPermissions(101, locationPermissions);
        }
    }

    @OnClick(R.id.btnSkip)
    public void onClick(View v) {
        if (!ButtonUtils.isFastDoubleClick(R.id.btnSkip)) {
            nextStep();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        nextStep();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        nextStep();
    }

    public final void nextStep() {
        startActivity(new Intent(this, ReceivePhoneInfoActivity.class));
        AppApplication.currentClassName = ReceivePhoneInfoActivity.class.getSimpleName();
        SharePreferenceUtils.putString(this, "classStr", AppApplication.currentClassName);
        IntelligentNotificationAddService.getDefault().getCurrentStep();
        finish();
    }

    @Override
    public void onBackPressed() {
    }
}
