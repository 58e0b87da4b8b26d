/*
 * Binds the four goal rows of the goal screen as ItemLableValue fields and sends a click on any of
 * them to the activity's single onClick, which switches on the view id. The raw views are also
 * kept here so unbind can detach their listeners.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ItemLableValue;

public class GoalSetActivity_ViewBinding implements Unbinder {
  public GoalSetActivity target;

  /**
   * Kept only so unbind can remove the click listener; the other three view fields serve the same
   * purpose.
   */
  public View ilStepGoalView;

  public View ilCalorieGoalView;

  public View ilExerciseGoalView;

  public View ilStandGoalView;

  public GoalSetActivity_ViewBinding(final GoalSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // ItemLableValue.
    view = Utils.findRequiredView(source, R.id.ilStepGoal, "field 'ilStepGoal' and method 'onClick'");
    target.ilStepGoal = Utils.castView(view, R.id.ilStepGoal, "field 'ilStepGoal'", ItemLableValue.class);
    ilStepGoalView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so onClick can tell the four rows apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ilCalorieGoal, "field 'ilCalorieGoal' and method 'onClick'");
    target.ilCalorieGoal = Utils.castView(view, R.id.ilCalorieGoal, "field 'ilCalorieGoal'", ItemLableValue.class);
    ilCalorieGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ilExerciseGoal, "field 'ilExerciseGoal' and method 'onClick'");
    target.ilExerciseGoal = Utils.castView(view, R.id.ilExerciseGoal, "field 'ilExerciseGoal'", ItemLableValue.class);
    ilExerciseGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ilStandGoal, "field 'ilStandGoal' and method 'onClick'");
    target.ilStandGoal = Utils.castView(view, R.id.ilStandGoal, "field 'ilStandGoal'", ItemLableValue.class);
    ilStandGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoalSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilStepGoal = null;
    target.ilCalorieGoal = null;
    target.ilExerciseGoal = null;
    target.ilStandGoal = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    ilStepGoalView.setOnClickListener(null);
    ilStepGoalView = null;
    ilCalorieGoalView.setOnClickListener(null);
    ilCalorieGoalView = null;
    ilExerciseGoalView.setOnClickListener(null);
    ilExerciseGoalView = null;
    ilStandGoalView.setOnClickListener(null);
    ilStandGoalView = null;
  }
}
