/*
 * Lets the user pick a goal for a workout and then opens a workout screen with that goal. The
 * activity reads the workout record from its launch intent and builds a two-column picker inside a
 * frame: the first column picks the goal kind (distance, calories or time) and the second lists
 * the values for that kind. Each selection change turns the two indices into goldType and
 * goldValue and redraws the labels. The start button sends the record, the goal and the last known
 * coordinates to one of two map screens. Back returns the goal to the caller with result code 200.
 */
package com.valvavia.android.ui.sport.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

/**
 * The picker state is held in public fields shared by initViews, the picker callbacks, updateViews
 * and the start and back handlers, so each of those methods reads whatever the last selection left
 * there.
 */
public class SportTargetActivity extends BaseActivity {

    /**
     * Assigned from the picker's inflated custom layout in initPickerViews, not by view binding,
     * so they stay null until the picker builder has inflated that layout.
     */
    public TextView valueText;
    public TextView tipsText;

    /**
     * Workout record received under the extra key saveHearth. Its getType() (0, 1 or 3 in this
     * code) selects the distance list, the button text and the tip text, and the record is passed
     * on unchanged when the workout starts.
     */
    public HealthActivity healthActivity;
    /**
     * First-column labels. Index i here pairs with the i-th sublist of data_options2Items, and
     * that index becomes goldType.
     */
    public List<String> data_options1Items = new ArrayList<>();
    /**
     * Second-column values, one list per goal kind, in the order distance, calories, time.
     */
    public List<ArrayList<String>> data_options2Items = new ArrayList<>();
    /**
     * Goal kind as the first-column index: 0 distance, 1 the calorie goal, 2 the time goal.
     */
    public int goldType;
    /**
     * Goal amount: kilometres or miles (per the unit setting) for distance, calories for kind 1,
     * and the minute count for kind 2.
     */
    public double goldValue;
    public OptionsPickerView pickerView;
    /**
     * Frame the picker is drawn into, instead of a dialog.
     */
    @BindView(R.id.fragmen_fragment)
    public FrameLayout layoutTarget;
    /**
     * Its text is set per workout type in updateViews, and a click on it runs startSport through
     * the generated binding.
     */
    @BindView(R.id.btnStart)
    public Button btnStart;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_target;
    }

    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.mine_target_set));

        // Must be read before initTargetItems and updateViews, because both switch on its type.
        // The cast assumes the extra holds a HealthActivity.
        healthActivity = (HealthActivity) getIntent().getExtras().getSerializable("saveHearth");
        initTargetItems();
        // These defaults match setSelectOptions(0, 2) below: first-column index 0 is distance, and
        // second-column index 2 is the third entry, 3 km. They are set before the picker is built
        // because the label refresh in initPickerViews reads them.
        goldType = 0;
        goldValue = 3.0;
        // In imperial mode the same 3 km is stored in miles: 3 × 0.6213712 = 1.8641136, shown as
        // 1.86, which matches the 1.86 mi label at that index.
        if(!AppApplication.getInstance().isMetricUnit()) {
            goldValue = goldValue * 0.6213712;
        }

        // The confirm callback is empty. Selections are captured by the change listener below,
        // which updates goldType and goldValue as the wheels move, so no confirm step is needed.
        pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {

        })
                .setLayoutRes(R.layout.picker_sport_target, v -> initPickerViews(v))
                .setLineSpacingMultiplier(2.5f)
                .isDialog(false)
                .setDividerColor(0xFFCCCCCC)
                .setSelectOptions(0, 2)
                .setItemVisibleCount(5)
                .setDecorView(layoutTarget)
                .setContentTextSize(20)
                .setDividerColor(0)
                .setTextColorCenter(getResources().getColor(R.color.unit_select_color))
                .setOptionsSelectChangeListener((options1, option2, options3) -> onPickerValueSelected(options1, option2, options3))
                .build();
        // The second argument is a list of lists, so the second column shows the sublist at the
        // first column's selected index.
        pickerView.setPicker(data_options1Items, data_options2Items);
        // Shown inside layoutTarget, in line with setDecorView and isDialog(false), so the picker
        // stays on screen as part of the page.
        pickerView.show(layoutTarget, false);
        // The back key does not dismiss the picker. onBackPressed and onKeyDown handle back
        // instead by returning the goal to the caller.
        pickerView.setKeyBackCancelable(false);
    }

    /**
     * Fills both option lists by appending, so it must run once and only after healthActivity is
     * set. For types other than 0, 1 and 3 the distance list stays empty, while the calorie and
     * time lists are still filled.
     */
    public final void initTargetItems() {
        data_options1Items.add(getResources().getString(R.string.distance_str));
        data_options1Items.add(getResources().getString(R.string.sport_gold_type_2));
        data_options1Items.add(getResources().getString(R.string.record_time_unit));

        ArrayList<String> data_options2Items00 = new ArrayList<String>();
        ArrayList<String> data_options2Items01 = new ArrayList<String>();
        ArrayList<String> data_options2Items02 = new ArrayList<String>();

        // Types 0 and 1 share one 22-entry distance list. Type 3 gets a 25-entry list with bigger
        // steps at the end.
        switch(healthActivity.getType()) {
            case 0:
            case 1:
                if(AppApplication.getInstance().isMetricUnit()) {
                    data_options2Items00.add("1" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("2" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("3" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("4" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("5" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("6" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("7" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("8" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("9" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("10" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("11" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("12" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("13" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("14" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("15" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("16" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("17" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("18" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("19" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("20" + getResources().getString(R.string.unit_kilometer));
                    // Indices 20 and 21 are the two marathon entries, which onPickerValueSelected
                    // maps to 21.0975 and 42.1950 km.
                    data_options2Items00.add(getResources().getString(R.string.sport_gold_marathon_1));
                    data_options2Items00.add(getResources().getString(R.string.sport_gold_marathon_2));
                }else {
                    data_options2Items00.add("0.62" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("1.24" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("1.86" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("2.49" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("3.11" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("3.73" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("4.35" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("4.97" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("5.59" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("6.21" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("6.84" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("7.46" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("8.08" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("8.70" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("9.32" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("9.94" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("10.56" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("11.18" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("11.81" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("12.43" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("13.10" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("26.22" + getResources().getString(R.string.unit_mi));
                }
                break;
            case 3:
                if(AppApplication.getInstance().isMetricUnit()) {
                    data_options2Items00.add("1" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("2" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("3" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("4" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("5" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("6" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("7" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("8" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("9" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("10" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("11" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("12" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("13" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("14" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("15" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("16" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("17" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("18" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("19" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("20" + getResources().getString(R.string.unit_kilometer));
                    // Indices 20 to 24 jump to 30, 40, 80, 120 and 180 km, giving 25 entries in
                    // total, the range onPickerValueSelected handles for type 3.
                    data_options2Items00.add("30" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("40" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("80" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("120" + getResources().getString(R.string.unit_kilometer));
                    data_options2Items00.add("180" + getResources().getString(R.string.unit_kilometer));
                }else {
                    data_options2Items00.add("0.62" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("1.24" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("1.86" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("2.49" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("3.11" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("3.73" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("4.35" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("4.97" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("5.59" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("6.21" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("6.84" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("7.46" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("8.08" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("8.70" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("9.32" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("9.94" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("10.56" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("11.18" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("11.81" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("12.43" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("18.64" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("24.85" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("49.71" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("74.56" + getResources().getString(R.string.unit_mi));
                    data_options2Items00.add("111.85" + getResources().getString(R.string.unit_mi));
                }
                break;
        }


        // Ten entries from 100 to 1000 in steps of 100, so index i means (i + 1) × 100, the
        // formula onPickerValueSelected uses.
        data_options2Items01.add("100" + getResources().getString(R.string.unit_calorie));
        data_options2Items01.add("200" + getResources().getString(R.string.unit_calorie));
        data_options2Items01.add("300" + getResources().getString(R.string.unit_calorie));
        data_options2Items01.add("400" + getResources().getString(R.string.unit_calorie));
        data_options2Items01.add("500" + getResources().getString(R.string.unit_calorie));
        data_options2Items01.add("600" + getResources().getString(R.string.unit_calorie));
        data_options2Items01.add("700" + getResources().getString(R.string.unit_calorie));
        data_options2Items01.add("800" + getResources().getString(R.string.unit_calorie));
        data_options2Items01.add("900" + getResources().getString(R.string.unit_calorie));
        data_options2Items01.add("1000" + getResources().getString(R.string.unit_calorie));

        // Eighteen entries from 10 to 180 in steps of 10, so index i means (i + 1) × 10.
        data_options2Items02.add("10" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("20" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("30" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("40" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("50" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("60" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("70" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("80" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("90" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("100" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("110" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("120" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("130" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("140" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("150" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("160" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("170" + getResources().getString(R.string.longsit_unit_min));
        data_options2Items02.add("180" + getResources().getString(R.string.longsit_unit_min));

        // The add order must match the first-column label order above, because the picker pairs
        // the two by index.
        data_options2Items.add(data_options2Items00);
        data_options2Items.add(data_options2Items01);
        data_options2Items.add(data_options2Items02);
    }

    /**
     * Called by the picker builder with its inflated custom layout. The label fields come from
     * that layout, and this first updateViews shows the default goal (3 km, or 1.86 mi) before any
     * selection is made.
     */
    private void initPickerViews(View v) {
        valueText = (TextView) v.findViewById(R.id.txtVaule);
        tipsText = (TextView) v.findViewById(R.id.txtTips);
        updateViews();
    }

    /**
     * Turns the picker's column indices into goldType and goldValue, then refreshes the labels.
     * Only the first two indices are read, since setPicker was given two columns.
     */
    private void onPickerValueSelected(int options1, int option2, int options3) {
        goldType = options1;
        switch (options1) {
            case 0:
                // Cycling distances follow the 25-entry list: indices 0–19 give 1–20 km, and 20–24
                // give the fixed values below. Example: index 22 is 80 km, and in imperial mode 80
                // × 0.6213712 = 49.709696, shown as 49.71.
                if(healthActivity.getType() == 3) {
                    if(option2 <= 19) {
                        goldValue = option2 + 1;
                    }else if(option2 == 20) {
                        goldValue = 30.0;
                    }else if(option2 == 21) {
                        goldValue = 40.0;
                    }else if(option2 == 22) {
                        goldValue = 80.0;
                    }else if(option2 == 23) {
                        goldValue = 120.0;
                    }else if(option2 == 24) {
                        goldValue = 180.0;
                    }
                    // The kilometre value is converted only after the index is mapped, so metric
                    // and imperial share one table of kilometre values.
                    if(!AppApplication.getInstance().isMetricUnit()) {
                        goldValue = goldValue * 0.6213712;
                    }
                }else {
                    // Walking and running: indices 0–19 give 1–20 km, and 20 and 21 give the half
                    // and full marathon distances in km.
                    if(option2 <= 19) {
                        goldValue = option2 + 1;
                    }else if(option2 == 20) {
                        goldValue = 21.0975;
                    }else if(option2 == 21) {
                        goldValue = 42.1950;
                    }
                    if(!AppApplication.getInstance().isMetricUnit()) {
                        goldValue = goldValue * 0.6213712;
                    }
                }
                break;
            case 1:
                // Example: index 4 gives (4 + 1) × 100 = 500.
                goldValue = (option2 +1)*100;
                break;
            case 2:
                // Example: index 5 gives (5 + 1) × 10 = 60, the 60-minute entry.
                goldValue = (option2 +1)*10;
                break;
        }

        // Runs on every change, so the big number and the tip text follow the wheels.
        updateViews();
    }

    /**
     * Sets the start button text by workout type, and the tip and value text by goal kind.
     * Distances print with two decimals, calories and time as whole numbers. Types other than 0, 1
     * and 3 change nothing, and valueText and tipsText must already be set by initPickerViews.
     */
    public final void updateViews() {
        switch(healthActivity.getType()) {
            case 3://骑行
                btnStart.setText(getResources().getString(R.string.sport_gold_start_cycle));
                switch (goldType) {
                    case 0:
                        if(AppApplication.getInstance().isMetricUnit()) {
                            tipsText.setText(getResources().getString(R.string.sport_gold_cycle_dis_km));
                        }else {
                            tipsText.setText(getResources().getString(R.string.sport_gold_cycle_dis_mi));
                        }
                        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device
                        // language, so 1.8641136 prints as 1.86.
                        valueText.setText(String.format(Locale.ENGLISH,"%.2f", goldValue));
                        break;
                    case 1:
                        tipsText.setText(getResources().getString(R.string.sport_gold_cycle_cal));
                        // The int cast cannot drop anything here, because these values are always
                        // whole multiples of 100 or 10.
                        valueText.setText(""+(int)goldValue);
                        break;
                    case 2:
                        tipsText.setText(getResources().getString(R.string.sport_gold_cycle_time));
                        valueText.setText(""+(int)goldValue);
                        break;
                }
                break;
            case 1://跑步
                btnStart.setText(getResources().getString(R.string.sport_gold_start_run));
                switch (goldType) {
                    case 0:
                        if(AppApplication.getInstance().isMetricUnit()) {
                            tipsText.setText(getResources().getString(R.string.sport_gold_run_dis_km));
                        }else {
                            tipsText.setText(getResources().getString(R.string.sport_gold_run_dis_mi));
                        }
                        valueText.setText(String.format(Locale.ENGLISH,"%.2f", goldValue));
                        break;
                    case 1:
                        tipsText.setText(getResources().getString(R.string.sport_gold_run_cal));
                        valueText.setText(""+(int)goldValue);
                        break;
                    case 2:
                        tipsText.setText(getResources().getString(R.string.sport_gold_run_time));
                        valueText.setText(""+(int)goldValue);
                        break;
                }
                break;
            case 0://步行
                btnStart.setText(getResources().getString(R.string.sport_gold_start_walk));
                switch (goldType) {
                    case 0:
                        if(AppApplication.getInstance().isMetricUnit()) {
                            tipsText.setText(getResources().getString(R.string.sport_gold_walk_dis_km));
                        }else {
                            tipsText.setText(getResources().getString(R.string.sport_gold_walk_dis_mi));
                        }
                        valueText.setText(String.format(Locale.ENGLISH,"%.2f", goldValue));
                        break;
                    case 1:
                        tipsText.setText(getResources().getString(R.string.sport_gold_walk_cal));
                        valueText.setText(""+(int)goldValue);
                        break;
                    case 2:
                        tipsText.setText(getResources().getString(R.string.sport_gold_walk_time));
                        valueText.setText(""+(int)goldValue);
                        break;
                }
                break;
        }
    }

    /**
     * Bundles what the workout screen needs and opens it. It is bound to btnStart by the generated
     * binding, which debounces clicks.
     */
    @OnClick(R.id.btnStart)
    public void startSport() {
        Bundle bundle = new  Bundle();
        bundle.putSerializable("saveHearth",healthActivity);
        // Without a known location, both coordinates are sent as 0.
        if(AppApplication.getInstance().getLocationBean() != null) {
            bundle.putDouble("pointLat",AppApplication.getInstance().getLocationBean().getLatitude());
            bundle.putDouble("pointLon",AppApplication.getInstance().getLocationBean().getLongitude());
        }else {
            bundle.putDouble("pointLat",0);
            bundle.putDouble("pointLon",0);
        }
        bundle.putInt("goldType",goldType);
        // The key is spelled goldVaule, and any reader of this bundle must use the same spelling.
        bundle.putDouble("goldVaule",goldValue);
        Locale mLocale;
        // The locale list exists from API 24 (N) onward; older versions read the single locale
        // field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mLocale = getResources().getConfiguration().getLocales().get(0);
        } else {
            mLocale = getResources().getConfiguration().locale;
        }
        // Returns a ConnectionResult status code, which is logged before the target screen is
        // chosen.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        Log.d("ggrr4","code:"+code);
        // Google map based screen when Play services are available, otherwise the Gaode map screen
        if(code == ConnectionResult.SUCCESS) {
            IntentUtil.startActivity(SportTargetActivity.this, SportActivity.class, bundle);
        }else {
            IntentUtil.startActivity(SportTargetActivity.this, SportGaodeActivity.class, bundle);
        }
    }

    /**
     * Returns the current goal to the calling activity with result code 200 and closes, using the
     * same goldType and goldVaule keys as startSport.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putInt("goldType",goldType);
        bundle.putDouble("goldVaule",goldValue);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(200,intent);
        finish();
    }

    /**
     * Catches the back key before the framework's own back handling and sends the same result as
     * onBackPressed. Returning true consumes the event, and every other key goes to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putInt("goldType",goldType);
            bundle.putDouble("goldVaule",goldValue);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(200,intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
