/*
 * Lets the user pick at most one entry from the makeLoveArray string array and returns the choice
 * to the caller. The starting index comes from the "MakeLove" extra, and initSymptomList builds
 * one SymptomBean per array entry, marking that index. onItemClick keeps the marks and
 * selectedIndex in step. The right title button returns selectedIndex under "backMakeLove" with
 * result code 200 and closes the screen.
 */
package com.valvavia.android.ui.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.ui.device.adapter.SymptomAdapter;
import com.valvavia.android.ui.device.bean.SymptomBean;

import java.util.ArrayList;
import java.util.List;

public class LoveSelectActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    public SymptomAdapter adapter;
    public List<SymptomBean> lists = new ArrayList<>();
    /**
     * Index of the marked row, or -1 once the user has cleared the selection, in which case -1 is
     * what gets returned.
     */
    public int selectedIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_weekday;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.women_health_symptom));
        // Must be read before initSymptomList runs, because that method uses it to mark the
        // starting row.
        selectedIndex = getIntent().getExtras().getInt("MakeLove");
        initSymptomList();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SymptomAdapter(this, lists);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.dialog_sure));
        rightTextButton.setOnClickListener(v -> {
            returnResult(v);
        });
    }

    /**
     * 初始化症状列表
     */
    public final void initSymptomList() {
        // Cleared first so that a repeat call does not append a second copy of the array.
        lists.clear();
        String[] list = getResources().getStringArray(R.array.makeLoveArray);
        for (int i = 0; i < list.length; i++) {
            lists.add(new SymptomBean(i, list[i], i == selectedIndex ? true : false));
        }
    }

    private void returnResult(View v) {
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putInt("backMakeLove", selectedIndex);
        i.putExtras(b);
        setResult(200, i);
        finish();
    }

    /**
     * Single choice that can be cleared by tapping again. With row 2 marked, tapping row 4 unmarks
     * 2, marks 4 and sets selectedIndex to 4. Tapping row 4 again unmarks it and sets
     * selectedIndex to -1.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position != selectedIndex) {
            // -1 or an out-of-range index means no current selection, so there is no row to unmark.
            if (selectedIndex >= 0 && selectedIndex < lists.size()) {
                lists.get(selectedIndex).setSelect(false);
                adapter.notifyItemChanged(selectedIndex);
            }
            lists.get(position).setSelect(true);
            adapter.notifyItemChanged(position);
            selectedIndex = position;
        } else {
            lists.get(selectedIndex).setSelect(false);
            selectedIndex = -1;
            adapter.notifyItemChanged(position);
        }
    }
}
