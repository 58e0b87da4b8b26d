/*
 * Shows saved weight records in an expandable list, grouped into WeightRecordShowList entries, and
 * deletes a record when its child row is clicked. initViews asks the presenter for the records,
 * and the presenter returns them through showWeightRecords, which shows either the list or the
 * empty-state layout. Each deletion removes the database row and the in-memory entry and refreshes
 * the adapter. It also sets dataChanged, so that leaving with Back returns RESULT_OK to the
 * caller.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.persenter.main.WeightDetailPresenter;
import com.valvavia.android.ui.main.bean.ChildEntity;
import com.valvavia.android.ui.main.bean.WeightData;
import com.valvavia.android.ui.main.bean.WeightRecordShowList;

import java.util.ArrayList;
import java.util.List;

import common.ui.widget.list.helper.views.WeightRecordAdapter;
import app.base.ui.contract.health.WeightView;

public class WeightRecordActivity extends BaseMvpActivity<WeightDetailPresenter> implements WeightView {

    @BindView(R.id.mRecyclerView)
    public ExpandableListView mRecyclerView;
    @BindView(R.id.layoutNoData)
    public LinearLayout layoutNoData;
    public WeightRecordAdapter adapter;
    public int lastGroupIndex=0;
    public int lastChildIndex=0;
    public List<WeightRecordShowList> recordList=new ArrayList<>();
    /**
     * Set to true by the first successful deletion and never reset, so one deletion is enough for
     * the caller to get RESULT_OK.
     */
    public boolean dataChanged=false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_record;
    }
    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.weigh_statistics));
        // The results arrive later through showWeightRecords, so the views must already be bound
        // at this point.
        presenter.loadWeightRecords();
        titleText.getPaint().setFakeBoldText(true);

    }

    /**
     * When nothing was deleted, no result is set and the caller receives the default result.
     */
    @Override
    public void onBackPressed() {
        if (dataChanged){
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Required by WeightView, but this screen ignores raw weight data.
     */
    @Override
    public void showWeightData(List<WeightData> recordInfos) {

    }

    @Override
    public void showWeightRecords(List<WeightRecordShowList> data) {
        // This stores the presenter's own list object, so later deletions change that same list.
        recordList=data;
        if (data==null||data.isEmpty()){
            layoutNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else {
            layoutNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built on every delivery. Deletions then reuse it through
            // updateData.
            adapter =new WeightRecordAdapter(this,recordList);
            mRecyclerView.setAdapter(adapter);
            // Group 0 is sure to exist because this branch runs only for a non-empty list.
            mRecyclerView.expandGroup(0);
            // clicking a child entry deletes that weight record
            adapter.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                deleteRecord(parent, v, groupPosition, childPosition, id);
                return true;
            });
        }
    }

    /**
     * Removes the database row first, then the child entry. If the group has no children left, the
     * group is removed too, so no empty headers are shown. For example, deleting child 0 of a
     * group with 1 child removes the whole group, and the group that followed it moves down to
     * that index. The cast assumes every entry in getRecordInfos() is a ChildEntity.
     */
    private boolean deleteRecord(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        AppApplication.getInstance().getDaoSession().getWeightDataDao().delete(((ChildEntity) recordList.get(groupPosition).getRecordInfos().get(childPosition)).getWeightData());
        recordList.get(groupPosition).getRecordInfos().remove(childPosition);
        if (recordList.get(groupPosition).getRecordInfos().size()==0){
            recordList.remove(groupPosition);
        }
        adapter.updateData(recordList);
        dataChanged=true;
        return true;
    }
}
