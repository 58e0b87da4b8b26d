/*
 * Shows the alarm-type strings as a list and marks the position passed in. It returns the tapped
 * position to the caller with result code 200, then closes.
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
import com.valvavia.android.ui.device.adapter.SelectRemindAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 选择提醒方式
 */
public class SelectRemindActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public SelectRemindAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_weekday;
    }


    @Override
    public void initViews() {
        super.initViews();
        titleText.setText("");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Read from the "iPosition" extra. Bundle.getInt yields 0 when the key is absent, so the
        // first type is marked by default.
        int iPosition = getIntent().getExtras().getInt("iPosition");
        List types = Arrays.asList(getResources().getStringArray(R.array.alarmType));
        // The adapter gets the current position so it can show which alarm type is already chosen.
        adapter = new SelectRemindAdapter(this, types, iPosition);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }




    @Override
    public void onItemClick(View view, int position) {
        // Returns the tapped row index under the same "iPosition" key it was read from, so the
        // caller can pass it straight back the next time it opens this screen.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("iPosition", position);
        data.putExtras(bundle);
        setResult(200, data);
        finish();

    }



}
