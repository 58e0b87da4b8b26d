/*
 * Generated ButterKnife binder that fills the activity's @BindView fields from the inflated layout
 * and wires the @OnClick handlers. The constructor finds each view by id, casting where a field is
 * declared, and attaches a debouncing click listener that calls the matching activity method. It
 * keeps each clicked view so unbind can detach its listener and clear every reference.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ItemToggleLayout;

public class RemindSportSetActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as cleared.
   */
  public RemindSportSetActivity target;

  /**
   * Kept only so unbind can remove the listener from the clicked view.
   */
  public View remindDelayView;

  public View remindTimeView;

  public View startTimeView;

  public View endTimeView;

  public View startTimeInvalidView;

  public View endTimeInvalidView;

  /**
   * Each lookup is required and fails with the quoted field or method name when the id is missing
   * from the layout.
   */
  public RemindSportSetActivity_ViewBinding(final RemindSportSetActivity target, View source) {
    this.target = target;

    View view;
    target.remindSportSwitch = Utils.findRequiredViewAsType(source, R.id.remind_sport_switch, "field 'remindSportSwitch'", ItemToggleLayout.class);
    target.remindSportSwitchInvalid = Utils.findRequiredViewAsType(source, R.id.remind_sport_switch_invalid, "field 'remindSportSwitchInvalid'", ItemToggleLayout.class);
    target.remindSportSetLl = Utils.findRequiredViewAsType(source, R.id.remind_sport_set_ll, "field 'remindSportSetLl'", LinearLayout.class);
    target.remindSportSetLLinvalid = Utils.findRequiredViewAsType(source, R.id.remind_sport_set_ll_invalid, "field 'remindSportSetLLinvalid'", LinearLayout.class);
    target.layoutInvalid = Utils.findRequiredViewAsType(source, R.id.layoutInvalid, "field 'layoutInvalid'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // One view serves both a field and a click handler, so it is found once, then cast and stored
    // for the field.
    view = Utils.findRequiredView(source, R.id.rlRemindDelay, "field 'rlRemindDelay' and method 'SelectRemindDelay'");
    target.rlRemindDelay = Utils.castView(view, R.id.rlRemindDelay, "field 'rlRemindDelay'", RelativeLayout.class);
    remindDelayView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectRemindDelay();
      }
    });
    target.tvRemindDelay = Utils.findRequiredViewAsType(source, R.id.tvRemindDelay, "field 'tvRemindDelay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlRemindTime, "field 'rlRemindTime' and method 'SelectRemindTime'");
    target.rlRemindTime = Utils.castView(view, R.id.rlRemindTime, "field 'rlRemindTime'", RelativeLayout.class);
    remindTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectRemindTime();
      }
    });
    target.tvRemindTime = Utils.findRequiredViewAsType(source, R.id.tvRemindTime, "field 'tvRemindTime'", TextView.class);
    target.tvRemindStartTime = Utils.findRequiredViewAsType(source, R.id.tvRemindStartTime, "field 'tvRemindStartTime'", TextView.class);
    target.tvRemindEndTime = Utils.findRequiredViewAsType(source, R.id.tvRemindEndTime, "field 'tvRemindEndTime'", TextView.class);
    target.tvRemindStartTimeInvalid = Utils.findRequiredViewAsType(source, R.id.tvRemindStartTimeInvalid, "field 'tvRemindStartTimeInvalid'", TextView.class);
    target.tvRemindEndTimeInvalid = Utils.findRequiredViewAsType(source, R.id.tvRemindEndTimeInvalid, "field 'tvRemindEndTimeInvalid'", TextView.class);
    // Only a handler is bound for this id and no field is filled, so the view is kept just for
    // unbind.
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
    view = Utils.findRequiredView(source, R.id.rlRemindStartTimeInvalid, "method 'selecStatrTimeInvalid'");
    startTimeInvalidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecStatrTimeInvalid();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRemindEndTimeInvalid, "method 'selecEndTimeInvalid'");
    endTimeInvalidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecEndTimeInvalid();
      }
    });
  }

  /**
   * Calling unbind twice throws, since target is cleared on the first call.
   */
  @Override
  public void unbind() {
    RemindSportSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the activity no longer holds them.
    target.remindSportSwitch = null;
    target.remindSportSwitchInvalid = null;
    target.remindSportSetLl = null;
    target.remindSportSetLLinvalid = null;
    target.layoutInvalid = null;
    target.layout = null;
    target.rlRemindDelay = null;
    target.tvRemindDelay = null;
    target.rlRemindTime = null;
    target.tvRemindTime = null;
    target.tvRemindStartTime = null;
    target.tvRemindEndTime = null;
    target.tvRemindStartTimeInvalid = null;
    target.tvRemindEndTimeInvalid = null;

    // Removing listeners stops the views from calling back into the activity after unbind.
    remindDelayView.setOnClickListener(null);
    remindDelayView = null;
    remindTimeView.setOnClickListener(null);
    remindTimeView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    startTimeInvalidView.setOnClickListener(null);
    startTimeInvalidView = null;
    endTimeInvalidView.setOnClickListener(null);
    endTimeInvalidView = null;
  }
}
