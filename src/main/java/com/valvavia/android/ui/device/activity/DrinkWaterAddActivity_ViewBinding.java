/*
 * Binds DrinkWaterAddActivity's views in the Butter Knife style. The constructor assigns the
 * amount field and four text views to the activity and attaches debouncing click listeners that
 * call addWater1 and addWater2 on the two quick-add rows. unbind nulls those fields, detaches both
 * listeners and throws if it is called a second time.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class DrinkWaterAddActivity_ViewBinding implements Unbinder {
  public DrinkWaterAddActivity target;

  /**
   * Kept so unbind can detach the click listener from the first quick-add row.
   */
  public View quickAdd1View;

  public View quickAdd2View;

  public DrinkWaterAddActivity_ViewBinding(final DrinkWaterAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given field description if the id is absent from the layout or
    // bound to another view type.
    target.etDrinkWaterGoal = Utils.findRequiredViewAsType(source, R.id.etDrinkWaterGoal, "field 'etDrinkWaterGoal'", EditText.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_fast_add = Utils.findRequiredViewAsType(source, R.id.tv_fast_add, "field 'tv_fast_add'", TextView.class);
    target.tv_left_box = Utils.findRequiredViewAsType(source, R.id.tv_left_box, "field 'tv_left_box'", TextView.class);
    target.tv_right_box = Utils.findRequiredViewAsType(source, R.id.tv_right_box, "field 'tv_right_box'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlQukAdd1, "method 'addWater1'");
    quickAdd1View = view;
    // The debouncing listener drops clicks that arrive too close together, so a double tap
    // triggers one fill.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWater1();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlQukAdd2, "method 'addWater2'");
    quickAdd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWater2();
      }
    });
  }

  @Override
  public void unbind() {
    DrinkWaterAddActivity target = this.target;
    // A null target marks bindings already cleared, which makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDrinkWaterGoal = null;
    target.tv_unit = null;
    target.tv_fast_add = null;
    target.tv_left_box = null;
    target.tv_right_box = null;

    // Detaching the listeners releases the references these views held to the activity through the
    // click callbacks.
    quickAdd1View.setOnClickListener(null);
    quickAdd1View = null;
    quickAdd2View.setOnClickListener(null);
    quickAdd2View = null;
  }
}
