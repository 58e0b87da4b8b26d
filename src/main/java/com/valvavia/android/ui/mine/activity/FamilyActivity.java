/*
 * Hosts two fragments in the same container. Both are added once in a single transaction, with the
 * follow fragment hidden. Switching tabs shows one fragment and hides the other instead of
 * replacing it, so each keeps its views and state between switches. Each tab label's selected flag
 * always mirrors which fragment is visible.
 */
package com.valvavia.android.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.ui.mine.fragment.FragmentFamily;
import com.valvavia.android.ui.mine.fragment.FragmentFollow;

/**
 * Family care: my family members and guardians in one tab, the families I follow in the other.
 */
public class FamilyActivity extends BaseActivity {
    @BindView(R.id.tvTabFamily)
    public TextView tvTabFamily;
    @BindView(R.id.tvTabFollow)
    public TextView tvTabFollow;

    public FragmentFamily fragmentFamily;
    public FragmentFollow fragmentFollow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.familyhealth_title));
        fragmentFamily = new FragmentFamily();
        fragmentFollow = new FragmentFollow();
        // Both are added up front so later tab switches only toggle visibility and never recreate
        // a fragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flFamily, fragmentFamily)
                .add(R.id.flFamily, fragmentFollow)
                .hide(fragmentFollow)
                .commit();
        // The family tab starts selected to match the fragment left visible above.
        tvTabFamily.setSelected(true);
    }

    @OnClick({R.id.tvTabFamily, R.id.tvTabFollow})
    public void onTabClick(View view) {
        // Any click that is not on the family tab counts as the follow tab.
        boolean family = view.getId() == R.id.tvTabFamily;
        tvTabFamily.setSelected(family);
        tvTabFollow.setSelected(!family);
        Fragment show = family ? fragmentFamily : fragmentFollow;
        Fragment hide = family ? fragmentFollow : fragmentFamily;
        getSupportFragmentManager().beginTransaction().show(show).hide(hide).commit();
    }
}
