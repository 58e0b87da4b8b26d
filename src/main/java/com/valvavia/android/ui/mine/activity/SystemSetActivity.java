package com.valvavia.android.ui.mine.activity;

import android.view.View;

import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.util.IntentUtil;

/**
 * System settings: units and the health platforms the data is shared with.
 */
public class SystemSetActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_set;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.system_set));
    }

    @OnClick(R.id.ilUnit)
    public void onClick(View view) {
        IntentUtil.startActivity(this, UnitActivity.class);
    }

    @OnClick(R.id.ilGoogleFit)
    public void toGoogleFit() {
        IntentUtil.startActivity(this, GoogleFitActivity.class);
    }
}
