/*
 * Shows the user's ECG records in an expandable list grouped by month, and keeps that list in step
 * when the detail screen reports a removal. initViews asks the presenter for the groups, which
 * arrive through the EcgView callback showGroups. showGroups either shows the empty view or builds
 * the adapter and opens the first group. Tapping a child stores its group and child index and
 * starts EcgMeasureFinishActivity for a result. A result of 200 for request 1000 deletes that
 * stored entry from the records list and refreshes the adapter or the empty view.
 */
package com.valvavia.android.ui.ecg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.model.bean.ECGRecordShowList;
import com.valvavia.android.persenter.ecg.EcgPresenter;
import com.valvavia.android.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import app.ui.main.page.ecg.adapter.EcgRecordAdapter;
import app.ui.mvp.view.ecg.EcgView;

public class EcgRecordActivity extends BaseMvpActivity<EcgPresenter> implements EcgView {

    /**
     * Built only in showGroups when there are records; null until then, and it stays null if the
     * list is empty.
     */
    public EcgRecordAdapter adapter;
    @BindView(R.id.mRecyclerView)
    public ExpandableListView mRecyclerView;
    /**
     * Must equal the case 1000 tested in onActivityResult, or returning records are never removed.
     */
    public final int requestCode = 1000;
    @BindView(R.id.layoutNoData)
    public LinearLayout layoutNoData;
    /**
     * Indices of the last tapped child, written by the child-click listener and read by
     * onActivityResult. They point at the right record only if records is unchanged between the
     * tap and the result.
     */
    public int groupPosition = 0;
    public int childPosition = 0;
    public List<ECGRecordShowList> records = new ArrayList<>();
    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.ecg_record));
        // The presenter's grouped result is delivered to showGroups, which replaces records.
        presenter.loadGroupedByMonth();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_record;
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        // Only result code 200 counts as a removal; any other code leaves the list untouched.
        // Example: tapping group 1, child 2 and getting 200 back removes item 2 of group 1, and if
        // group 1 is then empty the whole group goes too.
        switch (res) {
            case 200:
                switch (req) {
                    case 1000:
                        records.get(groupPosition).getRecordInfos().remove(childPosition); //注意位置的索引...自己操作
                        if (records.get(groupPosition).getRecordInfos().size() == 0) {
                            records.remove(groupPosition);
                        }
                        // adapter is non-null here, because a child click, and so this request, is
                        // only possible after showGroups has built it.
                        if (records.size() == 0) {
                            layoutNoData.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            layoutNoData.setVisibility(View.GONE);
                            // The same list object that was edited in place is handed back so the
                            // adapter redraws from it.
                            adapter.setGroups(records);
                        }
                        break;
                }
        }
    }

    @Override
    public void showGroups(List<ECGRecordShowList> records) {
        this.records = records;
        // A null or empty result shows the no-data layout; records is replaced either way, so it
        // may be null afterwards.
        if (records == null || records.isEmpty()) {
            layoutNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            adapter = new EcgRecordAdapter(this, records);
            mRecyclerView.setAdapter(adapter);
            // Group 0 exists here because this branch runs only for a non-empty list.
            mRecyclerView.expandGroup(0);
            mRecyclerView.setOnChildClickListener((p, v, g, c, id) -> {
                // A group without a child list is ignored. Returning false leaves the click
                // unconsumed, so the list's default handling still runs.
                if (records.get(g).getRecordInfos() != null) {
                    groupPosition = g;
                    childPosition = c;
                    Bundle bundle = new Bundle();
                    // The record goes to the detail screen as a Serializable under recordInfo,
                    // with its date also passed separately as measureTime.
                    bundle.putSerializable("recordInfo", records.get(g).getRecordInfos().get(c));
                    bundle.putLong("measureTime", records.get(g).getRecordInfos().get(c).getDate());
                    IntentUtil.startActivityForResult(EcgRecordActivity.this, EcgMeasureFinishActivity.class, bundle, requestCode);
                }
                return false;
            });
        }
    }
}
