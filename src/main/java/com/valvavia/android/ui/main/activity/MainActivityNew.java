/*
 * Keeps one fragment per tab in fragments, indexed like TABS, and the shown index in currentTab.
 * setCurrentTab swaps tabs inside a single transaction by hiding the current fragment and then
 * adding or showing the target. initViews checks the home button and shows tab 0 before
 * updateDeviceState sets the ECG button's visibility. Radio taps map their ids onto the same TABS
 * indices.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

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
 * bound device model supports ECG. A tab's fragment is added on its first visit, then only shown
 * or hidden: the home fragment registers for activity results on the activity, which works only
 * before the activity has started.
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
    /**
     * The order here fixes every index used in onClick and updateDeviceState; index 2 must stay
     * EcgFragment.
     */
    public static final Class<?>[] TABS = {MainFragmentNew.class, SportFragment.class, EcgFragment.class,
            DeviceFragmentNew.class, MineFragmentNew.class};
    public Fragment[] fragments = new Fragment[TABS.length];
    /**
     * -1 means nothing has been shown yet, which makes the next setCurrentTab look for fragments
     * the manager already holds.
     */
    public int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleLayout.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        rbTabMainpage.setChecked(true);
        setCurrentTab(0);
        updateDeviceState();
    }

    public void setCurrentTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        } else {
            // After the activity is recreated, the fragment manager may still hold tab fragments.
            // They are picked up into the array and hidden here instead of being added again as
            // duplicates.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                for (int i = 0; i < TABS.length; i++) {
                    // Both the class and the container must match, so a fragment of the same class
                    // placed elsewhere is left alone.
                    if (fragment.getClass() == TABS[i] && fragment.getId() == R.id.activity_frame) {
                        fragments[i] = fragment;
                        transaction.hide(fragment);
                    }
                }
            }
        }
        if (fragments[index] == null) {
            // The fragment is created through the manager's FragmentFactory by class name, then
            // added to activity_frame in the same transaction.
            fragments[index] = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), TABS[index].getName());
            transaction.add(R.id.activity_frame, fragments[index]);
        } else {
            // Choosing the tab already shown hides and then shows the same fragment in one
            // transaction, so it stays visible.
            transaction.show(fragments[index]);
        }
        // commit schedules the transaction instead of running it now; currentTab is updated at
        // once either way.
        transaction.commit();
        currentTab = index;
    }

    /**
     * Shows the ECG tab only for an ECG model, and leaves it for home when it goes away.
     */
    public void updateDeviceState() {
        DeviceModel deviceModel = SPHelper.getBindDeviceModel(this);
        boolean ecg = deviceModel != null && deviceModel.isEcg();
        rbTabEcg.setVisibility(ecg ? View.VISIBLE : View.GONE);
        // setChecked does not fire the click listener, so the tab is switched by calling
        // setCurrentTab directly.
        if (!ecg && currentTab == 2) {
            rbTabMainpage.setChecked(true);
            setCurrentTab(0);
        }
    }

    @OnClick({R.id.rb_tab_mainpage, R.id.rb_tab_sport, R.id.rb_tab_ecg, R.id.rb_tab_device, R.id.rb_tab_user})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_tab_mainpage:
                setCurrentTab(0);
                break;
            case R.id.rb_tab_sport:
                setCurrentTab(1);
                break;
            case R.id.rb_tab_ecg:
                setCurrentTab(2);
                break;
            case R.id.rb_tab_device:
                setCurrentTab(3);
                break;
            case R.id.rb_tab_user:
                setCurrentTab(4);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing the main screen.
        moveTaskToBack(true);
    }
}
