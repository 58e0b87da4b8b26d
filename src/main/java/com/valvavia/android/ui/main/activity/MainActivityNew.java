package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTabHost;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.ui.device.fragment.DeviceFragmentNew;
import com.valvavia.android.ui.ecg.fragment.EcgFragment;
import com.valvavia.android.ui.main.fragment.MainFragmentNew;
import com.valvavia.android.ui.mine.fragment.MineFragmentNew;
import com.valvavia.android.ui.sport.fragment.SportFragment;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.views.NotifyRadioButton;

/**
 * Main screen: the home, sport, ECG, device and mine tabs. The ECG tab shows only while the
 * bound device model supports ECG.
 */
public class MainActivityNew extends BaseActivity {
    @BindView(R.id.rb_tab_mainpage)
    public NotifyRadioButton rbTabMainpage;
    @BindView(R.id.rb_tab_sport)
    public NotifyRadioButton rbTabSport;
    @BindView(R.id.rb_tab_ecg)
    public NotifyRadioButton rbTabEcg;
    @BindView(R.id.rb_tab_device)
    public NotifyRadioButton rbTabDevice;
    @BindView(R.id.rb_tab_user)
    public NotifyRadioButton rbTabUser;
    @BindView(R.id.activity_frame)
    public FrameLayout mActivityFrame;
    @BindView(R.id.tabhost)
    public FragmentTabHost tabHost;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleLayout.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        tabHost.setup(this, getSupportFragmentManager(), R.id.activity_frame);
        tabHost.addTab(tabHost.newTabSpec("main").setIndicator("main"), MainFragmentNew.class, null);
        tabHost.addTab(tabHost.newTabSpec("sport").setIndicator("sport"), SportFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("ecg").setIndicator("ecg"), EcgFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("device").setIndicator("device"), DeviceFragmentNew.class, null);
        tabHost.addTab(tabHost.newTabSpec("mine").setIndicator("mine"), MineFragmentNew.class, null);
        rbTabMainpage.setChecked(true);
        updateDeviceState();
    }

    /**
     * Shows the ECG tab only for an ECG model, and leaves it for home when it goes away.
     */
    public void updateDeviceState() {
        DeviceModel deviceModel = SPHelper.getBindDeviceModel(this);
        boolean ecg = deviceModel != null && deviceModel.isEcg();
        rbTabEcg.setVisibility(ecg ? View.VISIBLE : View.GONE);
        if (!ecg && tabHost.getCurrentTab() == 2) {
            rbTabMainpage.setChecked(true);
            tabHost.setCurrentTab(0);
        }
    }

    @OnClick({R.id.rb_tab_mainpage, R.id.rb_tab_sport, R.id.rb_tab_ecg, R.id.rb_tab_device, R.id.rb_tab_user})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_tab_mainpage:
                tabHost.setCurrentTab(0);
                break;
            case R.id.rb_tab_sport:
                tabHost.setCurrentTab(1);
                break;
            case R.id.rb_tab_ecg:
                tabHost.setCurrentTab(2);
                break;
            case R.id.rb_tab_device:
                tabHost.setCurrentTab(3);
                break;
            case R.id.rb_tab_user:
                tabHost.setCurrentTab(4);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
