/*
 * Fills the name and time text views of a drink-water goal row by id from its root view, throwing
 * if either is missing or is not a TextView. unbind sets both fields and the stored target to
 * null; calling it again throws.
 */
package com.valvavia.android.ui.device.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class DrinkWaterGoalAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DrinkWaterGoalAdapter.ViewHolder target;

  public DrinkWaterGoalAdapter$ViewHolder_ViewBinding(DrinkWaterGoalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DrinkWaterGoalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
  }
}
