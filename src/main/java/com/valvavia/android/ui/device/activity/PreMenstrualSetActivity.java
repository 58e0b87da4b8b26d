/*
 * Edits a single stored period record and saves it through greenDAO. initViews loads the one row,
 * or builds defaults from today's date. Each row's picker writes straight into that in-memory
 * record and redraws. Nothing is stored until save, which rewrites the table with the record and
 * closes the screen.
 */
package com.valvavia.android.ui.device.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.gen.PreMenstrualDao;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.views.calendarview.bean.PreMenstrual;
import com.valvavia.android.views.wheel.NumericWheelAdapter;

import java.util.Calendar;

import app.ui.common.widget.dialog.TripleWheelDialog;

/**
 * Period settings: the first day of the last period, the cycle length and the period length.
 * Opened from the home card ("from" 1, which goes on to the calendar) or from the calendar.
 */
public class PreMenstrualSetActivity extends BaseActivity {
    @BindView(R.id.tvStartDate)
    public TextView tvStartDate;
    @BindView(R.id.tvCycle)
    public TextView tvCycle;
    @BindView(R.id.tvDuration)
    public TextView tvDuration;

    /**
     * In-memory record that the pickers edit; the table changes only in save.
     */
    public PreMenstrual preMenstrual;
    public int from;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_menstrual_set;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.title_women_health));
        // 0 when the intent has no extras; getInt also returns 0 when the key is absent.
        from = getIntent().getExtras() == null ? 0 : getIntent().getExtras().getInt("from");
        // unique() expects at most one row and throws if there are more; save keeps the table to
        // one row by clearing it first.
        preMenstrual = getDao().queryBuilder().unique();
        if (preMenstrual == null) {
            Calendar today = Calendar.getInstance();
            preMenstrual = new PreMenstrual();
            preMenstrual.setStartMenstrualYear(today.get(Calendar.YEAR));
            // Calendar months run from 0 to 11, so March (2) is stored as 3; the record uses 1 to
            // 12.
            preMenstrual.setStartMenstrualMonth(today.get(Calendar.MONTH) + 1);
            preMenstrual.setStartMenstrualDay(today.get(Calendar.DAY_OF_MONTH));
            // Defaults when nothing is stored: a 28-day cycle and a 7-day period starting today.
            preMenstrual.setMenstrualCycle(28);
            preMenstrual.setMenstrualDuration(7);
        }
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.save));
        rightTextButton.setOnClickListener(v -> save());
        showValues();
    }

    public PreMenstrualDao getDao() {
        return AppApplication.getInstance().getDaoSession().getPreMenstrualDao();
    }

    public final void showValues() {
        tvStartDate.setText(DateUtil.joinDate(preMenstrual.getStartMenstrualYear(), preMenstrual.getStartMenstrualMonth(), preMenstrual.getStartMenstrualDay(), "-"));
        tvCycle.setText(preMenstrual.getMenstrualCycle() + " " + getResources().getString(R.string.unit_day));
        tvDuration.setText(preMenstrual.getMenstrualDuration() + " " + getResources().getString(R.string.unit_day));
    }

    @OnClick({R.id.rlStartDate, R.id.rlCycle, R.id.rlDuration})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlStartDate:
                // DatePickerDialog also counts months from 0, hence +1 in the callback and -1 for
                // the initial month.
                DatePickerDialog dateDialog = new DatePickerDialog(this, (picker, year, month, day) -> {
                    preMenstrual.setStartMenstrualYear(year);
                    preMenstrual.setStartMenstrualMonth(month + 1);
                    preMenstrual.setStartMenstrualDay(day);
                    showValues();
                }, preMenstrual.getStartMenstrualYear(), preMenstrual.getStartMenstrualMonth() - 1, preMenstrual.getStartMenstrualDay());
                // Start dates in the future cannot be chosen.
                dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dateDialog.show();
                break;
            case R.id.rlCycle:
                // The cycle wheel spans 17 to 60 days; the duration wheel below spans 2 to 14.
                showDaysPicker(R.string.menstrual_cycle, 17, 60, preMenstrual.getMenstrualCycle(), (value, v2, v3) -> {
                    preMenstrual.setMenstrualCycle(value);
                    showValues();
                });
                break;
            case R.id.rlDuration:
                showDaysPicker(R.string.menstrual_duration, 2, 14, preMenstrual.getMenstrualDuration(), (value, v2, v3) -> {
                    preMenstrual.setMenstrualDuration(value);
                    showValues();
                });
                break;
        }
    }

    /**
     * Opens the wheel at index value - min, so a 28-day cycle with min 17 starts at position 11.
     */
    private void showDaysPicker(int title, int min, int max, int value, TripleWheelDialog.TripleWheelListener listener) {
        TripleWheelDialog dialog = (TripleWheelDialog) DialogHelperNew.showWheelPicker(this, value - min, new NumericWheelAdapter(min, max), listener, min);
        dialog.getTitleView().setText(getResources().getString(title));
    }

    public final void save() {
        Calendar today = Calendar.getInstance();
        // The default duration is copied from the chosen period length.
        preMenstrual.setDefultDuration(preMenstrual.getMenstrualDuration());
        // The calendar range runs from the start month one year earlier to the current month one
        // year ahead; for a start in month M of year Y and today in month N of year T, it covers
        // Y-1/M to T+1/N.
        preMenstrual.setCalendarStartYear(preMenstrual.getStartMenstrualYear() - 1);
        preMenstrual.setCalendarStartMonthr(preMenstrual.getStartMenstrualMonth());
        preMenstrual.setCalendarEndYear(today.get(Calendar.YEAR) + 1);
        preMenstrual.setCalendarEndMonth(today.get(Calendar.MONTH) + 1);
        // Deleting before inserting leaves one row, which the unique() query in initViews relies
        // on.
        getDao().deleteAll();
        getDao().insert(preMenstrual);
        if (from == 1) {
            IntentUtil.startActivity(this, WomenHealthActivity.class);
        }
        // The screen closes in both cases, including after it opens the calendar.
        finish();
    }
}
