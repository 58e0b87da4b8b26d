/*
 * Hosts three watch face tabs as fragments that are all added once and then shown or hidden, so
 * each keeps its state while the user switches. The tab views and the fragments array share the
 * same order, which onTabClick and onActivityResult rely on. While dialTransferActive is set, tab
 * switching and back are refused with a toast.
 */
package com.valvavia.android.ui.device.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.ui.device.fragment.CustomFragment;
import com.valvavia.android.ui.device.fragment.MineDialFragment;
import com.valvavia.android.ui.device.fragment.RecommendFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Watch face centre with recommended, downloaded and custom faces. The static fields carry the
 * state of the face being sent, shared by the tabs, their adapters and the send tasks.
 */
public class DialCenterBActivity extends BaseActivity {
    /**
     * Being static, these values outlive the activity instance and are not reset here when it is
     * created again.
     */
    public static int dialSendStep;
    public static boolean dialTransferActive;
    public static int pendingDialId = -1;
    public static int receivedDialId = -1;
    public static int selectedDialId;
    public static int pendingDialCount;
    public static int pendingDialState;
    public static String lastDialName = "";
    public static Map<Integer, Integer> dialEntryMap = new HashMap<>();

    @BindView(R.id.tvRecommend)
    public TextView tvRecommend;
    @BindView(R.id.tvMine)
    public TextView tvMine;
    @BindView(R.id.tvCustom)
    public TextView tvCustom;

    public Fragment[] fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dial_center_b;
    }

    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.watch_face));
        // Index 0 is recommended, 1 downloaded, 2 custom, matching the tab order in onTabClick.
        fragments = new Fragment[]{new RecommendFragment(), new MineDialFragment(), new CustomFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            // Each fragment is added and hidden in the same transaction and only the first is then
            // shown, so the others never appear before the commit.
            transaction.add(R.id.flDial, fragment).hide(fragment);
        }
        transaction.show(fragments[0]).commit();
        tvRecommend.setSelected(true);
    }

    @OnClick({R.id.tvRecommend, R.id.tvMine, R.id.tvCustom})
    public void onTabClick(View view) {
        // Checked before any change, so a transfer in progress keeps the current tab.
        if (dialTransferActive) {
            showToast(getResources().getString(R.string.send_ing));
            return;
        }
        TextView[] tabs = {tvRecommend, tvMine, tvCustom};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // The clicked view is matched by identity against the three tabs, and its index
            // selects the fragment to show.
            tabs[i].setSelected(tabs[i] == view);
            if (tabs[i] == view) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    /**
     * The custom tab starts its picture crop from this activity (request 1001), so the result is
     * handed on to it here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            fragments[2].onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while a face is being sent.
        if (dialTransferActive) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            super.onBackPressed();
        }
    }
}
