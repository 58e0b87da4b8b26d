/*
 * Lets the user toggle days of the week and returns the resulting flags. It takes a boolean array
 * from the "isSelect" extra and builds one row per day from it, pairing the first displayed row
 * with the last array slot. Each tap flips the matching slot. Tapping the right title button sends
 * the array back under the same key with result code 200 and closes.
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
import com.valvavia.android.ui.device.adapter.SelectWeekDayAdapter;
import com.valvavia.android.ui.device.bean.WeekDayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择提醒日期
 */
public class SelectWeekDayActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public SelectWeekDayAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_weekday;
    }

    /**
     * The first row's flag sits at slot 6 and rows 1 to 6 at slots 0 to 5. The array must hold at
     * least seven entries, or loadWeekDays throws.
     */
    public boolean selectedDays[];

    public List<WeekDayBean> weekDays = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText("");
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.finished));
        rightTextButton.setOnClickListener(this::submitResult);
        // Must be read before loadWeekDays, which builds rows from it. The array from the extras
        // is edited in place and returned as is.
        selectedDays = getIntent().getExtras().getBooleanArray("isSelect");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadWeekDays();
        adapter = new SelectWeekDayAdapter(this, weekDays);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void submitResult(View view) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBooleanArray("isSelect", selectedDays);
        data.putExtras(bundle);
        setResult(200, data);
        finish();

    }


    @Override
    public void onItemClick(View view, int position) {
        // Maps list position p to slot (p + 6) % 7, so position 0 flips slot 6 and position 3
        // flips slot 2. Positions above 6 match no case and change nothing. Only the array is
        // changed here, not weekDays.
        switch (position) {
            case 0:

                selectedDays[6] = !selectedDays[6];
                break;
            case 1:
                selectedDays[0] = !selectedDays[0];
                break;
            case 2:
                selectedDays[1] = !selectedDays[1];
                break;
            case 3:
                selectedDays[2] = !selectedDays[2];
                break;
            case 4:
                selectedDays[3] = !selectedDays[3];
                break;
            case 5:
                selectedDays[4] = !selectedDays[4];
                break;
            case 6:
                selectedDays[5] = !selectedDays[5];
                break;
        }

    }

    /**
     * Labels come from the weekDay string array in display order. Flags are taken with the same
     * shift as in onItemClick, so each row shows the slot its tap will flip. Clearing first keeps
     * the list at seven rows if this is called again.
     */
    public final void loadWeekDays() {

        String[] weekdays = getResources().getStringArray(R.array.weekDay);
        WeekDayBean sunDay = new WeekDayBean(weekdays[0], selectedDays[6]);
        WeekDayBean monday = new WeekDayBean(weekdays[1], selectedDays[0]);
        WeekDayBean tuesday = new WeekDayBean(weekdays[2], selectedDays[1]);
        WeekDayBean wednesday = new WeekDayBean(weekdays[3], selectedDays[2]);
        WeekDayBean thursday = new WeekDayBean(weekdays[4], selectedDays[3]);
        WeekDayBean friday = new WeekDayBean(weekdays[5], selectedDays[4]);
        WeekDayBean saturday = new WeekDayBean(weekdays[6], selectedDays[5]);
        weekDays.clear();
        weekDays.add(sunDay);
        weekDays.add(monday);
        weekDays.add(tuesday);
        weekDays.add(wednesday);
        weekDays.add(thursday);
        weekDays.add(friday);
        weekDays.add(saturday);
    }
}
