/*
 * Looks up the activity's three bound views by id inside the given root view and assigns them to
 * its fields, then clears those fields again on unbind.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ItemToggleLayout;

public class DrinkWaterGoalActivity_ViewBinding implements Unbinder {
  public DrinkWaterGoalActivity target;

  /**
   * Each lookup fails with an error naming the field if the view is missing or has another type.
   */
  public DrinkWaterGoalActivity_ViewBinding(DrinkWaterGoalActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ilDrinkWaterOpen = Utils.findRequiredViewAsType(source, R.id.ilDrinkWaterOpen, "field 'ilDrinkWaterOpen'", ItemToggleLayout.class);
    target.etDrinkWaterGoal = Utils.findRequiredViewAsType(source, R.id.etDrinkWaterGoal, "field 'etDrinkWaterGoal'", EditText.class);
  }

  @Override
  public void unbind() {
    DrinkWaterGoalActivity target = this.target;
    // Target is cleared on the first call, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ilDrinkWaterOpen = null;
    target.etDrinkWaterGoal = null;
  }
}
