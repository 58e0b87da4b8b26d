/*
 * Lets the user pick symptoms from a string array and returns the picks as a comma-separated list
 * of row indices. The "Symptom" extra seeds the selection, and loadSymptoms turns each name into a
 * row marked by that selection. Each tap toggles an index in selectedSymptoms. The confirm button
 * joins the indices into "backSymptom" and returns them with result code 200.
 */
package com.valvavia.android.ui.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.Arrays;
import java.util.List;

/**
 * 选择症状
 */
public class SymptomSelectActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    public SymptomAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_weekday;
    }

    public List<SymptomBean> symptoms = new ArrayList<>();
    /**
     * Holds row indices as strings, the same form that is split from and joined into the extras;
     * for example, "0,3" becomes ["0", "3"].
     */
    public List<String> selectedSymptoms = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.women_health_symptom));
        String symptom = getIntent().getExtras().getString("Symptom");
        // Parsing must come before loadSymptoms so that the rows start out marked. A missing or
        // empty extra leaves the list empty.
        if (!TextUtils.isEmpty(symptom)) selectedSymptoms = new ArrayList<>(Arrays.asList(symptom.split(",")));
        loadSymptoms();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SymptomAdapter(this, symptoms);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.dialog_sure));
        rightTextButton.setOnClickListener(this::submitResult);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Toggles by index text: starting from ["1", "4"], tapping row 4 removes "4" and tapping
        // row 2 appends "2", which gives "1,2" on submit. remove drops only the first matching
        // entry.
        if (selectedSymptoms.contains(String.valueOf(position))) {
            selectedSymptoms.remove(String.valueOf(position));
        } else selectedSymptoms.add(String.valueOf(position));
    }

    public final void loadSymptoms() {
        symptoms.clear();
        String[] symptomNames = getResources().getStringArray(R.array.symptomArray);
        for (int i = 0; i < symptomNames.length; i++) {
            // Row i is marked when its index text is in the seeded selection. Indices in the extra
            // beyond the array's length mark nothing, but they stay in the list.
            SymptomBean symptomBean = new SymptomBean(i, symptomNames[i], selectedSymptoms.contains(String.valueOf(i)));
            symptoms.add(symptomBean);
        }
    }

    private void submitResult(View view) {
        // The joined order is the selection order: seeded entries first, then new taps in the
        // order they were made.
        String symptom = TextUtils.join(",", selectedSymptoms);
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("backSymptom", symptom);
        data.putExtras(bundle);
        setResult(200, data);
        finish();

    }
}
