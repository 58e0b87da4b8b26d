/*
 * Binds RemindSportSetNewActivity's fields to views in the inflated layout through ButterKnife,
 * and wires six rows to the activity's click handlers. The constructor looks each view up by ID,
 * casts it to the field's declared type and stores it on the target, failing at once if an ID is
 * missing from the layout. Every row that gets a handler is also kept in a field of this binder,
 * so that unbind can detach its listener later. The constructor needs the layout to be inflated
 * already, and unbind may run only once per binder.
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

/**
 * 运动提醒设置
 */
public class RemindSportSetNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  public RemindSportSetNewActivity target;

  /**
   * These six fields hold the clickable rows so that unbind can clear their listeners. The four
   * start/end time rows are kept only here, because the activity has no field for them.
   */
  public View remindDelayView;

  public View timeView;

  public View startTimeView;

  public View endTimeView;

  public View startTimeInvalidView;

  public View endTimeInvalidView;

  public RemindSportSetNewActivity_ViewBinding(RemindSportSetNewActivity target, View source) {
    this.target = target;

    // Reused for each row that needs both a field and a listener, so one lookup serves both the
    // cast and setOnClickListener.
    View view;
    // Each findRequiredViewAsType throws IllegalStateException, naming the field from the quoted
    // text, when the ID is missing or the view is of another class. The Invalid variants are
    // looked up the same way as their counterparts.
    target.remindSportSwitch = Utils.findRequiredViewAsType(source, R.id.remind_sport_switch, "field 'remindSportSwitch'", ItemToggleLayout.class);
    target.remindSportSwitchInvalid = Utils.findRequiredViewAsType(source, R.id.remind_sport_switch_invalid, "field 'remindSportSwitchInvalid'", ItemToggleLayout.class);
    target.remindSportSetLl = Utils.findRequiredViewAsType(source, R.id.remind_sport_set_ll, "field 'remindSportSetLl'", LinearLayout.class);
    target.remindSportSetLLinvalid = Utils.findRequiredViewAsType(source, R.id.remind_sport_set_ll_invalid, "field 'remindSportSetLLinvalid'", LinearLayout.class);
    target.layoutInvalid = Utils.findRequiredViewAsType(source, R.id.layoutInvalid, "field 'layoutInvalid'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // Looked up untyped first because the same view also gets a listener. The description names
    // both the field and the method, so a missing ID reports both.
    view = Utils.findRequiredView(source, R.id.rlRemindDelay, "field 'rlRemindDelay' and method 'SelectRemindDelay'");
    target.rlRemindDelay = Utils.castView(view, R.id.rlRemindDelay, "field 'rlRemindDelay'", RelativeLayout.class);
    remindDelayView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so SelectRemindDelay
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SelectRemindDelay();
      }
    });
    target.tvRemindDelay = Utils.findRequiredViewAsType(source, R.id.tvRemindDelay, "field 'tvRemindDelay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlRemindTime, "field 'rlRemindTime' and method 'SelectRemindTime'");
    target.rlRemindTime = Utils.castView(view, R.id.rlRemindTime, "field 'rlRemindTime'", RelativeLayout.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SelectRemindTime();
      }
    });
    target.tvRemindTime = Utils.findRequiredViewAsType(source, R.id.tvRemindTime, "field 'tvRemindTime'", TextView.class);
    target.tvRemindStartTime = Utils.findRequiredViewAsType(source, R.id.tvRemindStartTime, "field 'tvRemindStartTime'", TextView.class);
    target.tvRemindEndTime = Utils.findRequiredViewAsType(source, R.id.tvRemindEndTime, "field 'tvRemindEndTime'", TextView.class);
    target.tvRemindStartTimeInvalid = Utils.findRequiredViewAsType(source, R.id.tvRemindStartTimeInvalid, "field 'tvRemindStartTimeInvalid'", TextView.class);
    target.tvRemindEndTimeInvalid = Utils.findRequiredViewAsType(source, R.id.tvRemindEndTimeInvalid, "field 'tvRemindEndTimeInvalid'", TextView.class);
    // These four rows have no field on the activity, so the description names only the handler.
    // The view reference lives only in this binder.
    view = Utils.findRequiredView(source, R.id.rlRemindStartTime, "method 'selecStatrTime'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selecStatrTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRemindEndTime, "method 'selecEndTime'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selecEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRemindStartTimeInvalid, "method 'selecStatrTimeInvalid'");
    startTimeInvalidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selecStatrTimeInvalid();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRemindEndTimeInvalid, "method 'selecEndTimeInvalid'");
    endTimeInvalidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selecEndTimeInvalid();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the activity's fields below can still be
    // reached through it.
    RemindSportSetNewActivity target = this.target;
    // Guards against a double unbind: the first call leaves target null, so a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets the views be released. Any of these fields read
    // after this point yields null.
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

    // Each listener is detached before its view is dropped, because the anonymous listeners
    // capture the target activity.
    remindDelayView.setOnClickListener(null);
    remindDelayView = null;
    timeView.setOnClickListener(null);
    timeView = null;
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
