/*
 * Lets the user edit the watch's daily goals in picker dialogs and sends each change through the
 * presenter. The goal field holds the last saved values. A click copies it, the picker fills in
 * the copy, and the presenter is asked to save that copy. On success the showSelectedDial callback
 * reloads the goal from the stored device config and redraws every row; showDialSaved only reports
 * failure.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.Goal;
import com.valvavia.android.persenter.device.GoalSetPersenter;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.views.ItemLableValue;

import app.base.ui.contract.dial.DialSettingView;

/**
 * Daily goals sent to the watch: steps, calories, exercise minutes and standing hours, each shown
 * only when the bound model supports it.
 */
public class GoalSetActivity extends BaseMvpActivity<GoalSetPersenter> implements DialSettingView {
    @BindView(R.id.ilStepGoal)
    public ItemLableValue ilStepGoal;
    @BindView(R.id.ilCalorieGoal)
    public ItemLableValue ilCalorieGoal;
    @BindView(R.id.ilExerciseGoal)
    public ItemLableValue ilExerciseGoal;
    @BindView(R.id.ilStandGoal)
    public ItemLableValue ilStandGoal;

    /**
     * Last saved goals, read from the device config fetched with 34; replaced only after a save
     * succeeds.
     */
    public Goal goal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goal_set;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.mine_target_set));
        // getDeviceConfig must return a config with a goal, since showGoal reads its fields
        // directly.
        goal = SPHelper.getDeviceConfig(this, 34).goal;
        DeviceModel model = SPHelper.getBindDeviceModel(this);
        // Without a bound model, the rows keep the visibility set in the layout.
        if (model != null) {
            ilCalorieGoal.setVisibility(model.isCalorieGoal() ? View.VISIBLE : View.GONE);
            ilExerciseGoal.setVisibility(model.isExerciseDurationGoal() ? View.VISIBLE : View.GONE);
            ilStandGoal.setVisibility(model.isStandingDurationGoal() ? View.VISIBLE : View.GONE);
        }
        showGoal();
    }

    public final void showGoal() {
        ilStepGoal.setValue(goal.goalStep + " " + getResources().getString(R.string.unit_unit_step));
        ilCalorieGoal.setValue(goal.goalCal + " " + getResources().getString(R.string.unit_unit_kcal));
        ilExerciseGoal.setValue(goal.goalExervice + " " + getResources().getString(R.string.unit_unit_min));
        ilStandGoal.setValue(goal.goalStand + " " + getResources().getString(R.string.unit_hour_2));
    }

    @OnClick({R.id.ilStepGoal, R.id.ilCalorieGoal, R.id.ilExerciseGoal, R.id.ilStandGoal})
    public void onClick(View view) {
        // The Gson round trip gives a separate copy, so a picker edit reaches goal only after the
        // save succeeds and the goal is reloaded.
        Goal newGoal = new Gson().fromJson(new Gson().toJson(goal), Goal.class);
        switch (view.getId()) {
            case R.id.ilStepGoal:
                // The step goal is passed divided by 1000 with integer division, so 8500 becomes
                // 8; the picked value is stored as given into goalStep.
                DialogHelperNew.showGoalPicker(2, this, goal.goalStep / 1000, 1, 50, 1000, (value, v2, v3) -> {
                    newGoal.goalStep = value;
                    // Each row passes its own number, from 1 to 4, together with the whole copied
                    // goal.
                    presenter.setGoal(1, newGoal);
                });
                break;
            case R.id.ilCalorieGoal:
                DialogHelperNew.showCalorieGoalPicker(1, this, goal.goalCal, 50, 2000, (value, v2, v3) -> {
                    newGoal.goalCal = value;
                    presenter.setGoal(2, newGoal);
                });
                break;
            case R.id.ilExerciseGoal:
                DialogHelperNew.showGoalPicker(3, this, goal.goalExervice, 10, 300, 1, (value, v2, v3) -> {
                    newGoal.goalExervice = value;
                    presenter.setGoal(3, newGoal);
                });
                break;
            case R.id.ilStandGoal:
                DialogHelperNew.showGoalPicker(4, this, goal.goalStand, 1, 12, 1, (value, v2, v3) -> {
                    newGoal.goalStand = value;
                    presenter.setGoal(4, newGoal);
                });
                break;
        }
    }

    @Override
    public void showSelectedDial(int selectedType) {
        // Re-reads the stored goal instead of using the edited copy, so the screen shows what was
        // persisted; selectedType is not used.
        runOnUiThread(() -> {
            goal = SPHelper.getDeviceConfig(this, 34).goal;
            showGoal();
            showToast(getResources().getString(R.string.save_success));
        });
    }

    @Override
    public void showDialSaved(int status) {
        // goal is left as it was, so the rows keep showing the previous values.
        showToast(getResources().getString(R.string.save_fail));
    }

    @Override
    public void onDestroy() {
        // Closes any open goal picker before the activity goes away, so the dialog does not
        // outlive its window.
        DialogHelperNew.dismissGoalDialog();
        super.onDestroy();
    }
}
