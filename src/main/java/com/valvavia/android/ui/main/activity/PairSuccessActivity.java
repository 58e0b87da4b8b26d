/*
 * Shows a confirmation screen with no back navigation. Its single button moves on to
 * LookWeatherInfoActivity and records that class name as the current step, both in the application
 * and in shared preferences, before finishing.
 */
package com.valvavia.android.ui.main.activity;

import android.content.Intent;
import android.text.TextPaint;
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

public class PairSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_content_1)
    public TextView tv_content_1;
    @BindView(R.id.btnNext2)
    public Button btnNext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pair_success;
    }

    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        backImage.setVisibility(View.GONE);
        TextPaint tp = tv_content_1.getPaint();
        tp.setFakeBoldText(true);
    }
    @OnClick({R.id.btnNext2})
    public void onClick(View v) {
        // A second click guard on top of the binding's debouncing; a repeat tap returns before a
        // second activity is started.
        if (ButtonUtils.isFastDoubleClick(R.id.btnNext2)) {
            return;
        }

        startActivity(new Intent(this, LookWeatherInfoActivity.class));
        AppApplication.currentClassName = LookWeatherInfoActivity.class.getSimpleName();
        // The simple name holds no lowercase "class", so replace and trim leave
        // "LookWeatherInfoActivity" unchanged under the key "classStr".
        SharePreferenceUtils.putString(this, "classStr", AppApplication.currentClassName.replace("class", "").trim());
        IntelligentNotificationAddService.getDefault().getCurrentStep();
        finish();
    }

    @Override
    public void onBackPressed() {
        return;
    }
}
