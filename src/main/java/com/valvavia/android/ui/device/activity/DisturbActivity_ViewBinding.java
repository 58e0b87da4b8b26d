/*
 * Binds DisturbActivity's views in the Butter Knife style. The constructor looks up each required
 * view in source, assigns the three display views to the activity's fields and attaches debouncing
 * click listeners that call selecStatrTime and selecEndTime. unbind reverses this, nulling the
 * fields and detaching both listeners, and throws if it is called a second time.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.CustomToggleButton;

public class DisturbActivity_ViewBinding implements Unbinder {
  public DisturbActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view that received it.
   */
  public View startTimeView;

  public View endTimeView;

  public DisturbActivity_ViewBinding(final DisturbActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or of
    // another type.
    target.mToggleButton = Utils.findRequiredViewAsType(source, R.id.mToggleButton, "field 'mToggleButton'", CustomToggleButton.class);
    target.tvRemindStartTime = Utils.findRequiredViewAsType(source, R.id.tvRemindStartTime, "field 'tvRemindStartTime'", TextView.class);
    target.tvRemindEndTime = Utils.findRequiredViewAsType(source, R.id.tvRemindEndTime, "field 'tvRemindEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlRemindStartTime, "method 'selecStatrTime'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecStatrTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRemindEndTime, "method 'selecEndTime'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecEndTime();
      }
    });
  }

  @Override
  public void unbind() {
    DisturbActivity target = this.target;
    // A null target means unbind has already run, so a second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToggleButton = null;
    target.tvRemindStartTime = null;
    target.tvRemindEndTime = null;

    // Removing the listeners drops their references to the activity held by these views.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
