/*
 * Shows the activity_audion_bluetooth layout and hides the base class's backgroundView after the
 * base initViews has run.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;

public class AudioBluetoothActivity extends BaseActivity {
    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audion_bluetooth;
    }
}
