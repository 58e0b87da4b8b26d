/*
 * Binds AlarmAddActivity's eight annotated view fields by id through required, type-checked
 * lookups, and wires the repeat and remind rows to selectRepeat and selectRemind. The two row
 * views are kept so that unbind can detach their listeners. unbind sets every field back to null
 * and may run only once.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ItemNewAlarmSet;
import com.valvavia.android.views.wheel.WheelView;

public class AlarmAddActivity_ViewBinding implements Unbinder {
  public AlarmAddActivity target;

  /**
   * Kept only so that unbind can remove the listener set on the remind row; repeatView serves the
   * same purpose for the repeat row.
   */
  public View remindView;

  public View repeatView;

  public AlarmAddActivity_ViewBinding(final AlarmAddActivity target, View source) {
    this.target = target;

    View view;
    target.timeAlarmSet = Utils.findRequiredViewAsType(source, R.id.time_alarm_set, "field 'timeAlarmSet'", ItemNewAlarmSet.class);
    target.alarmSetAmPm = Utils.findRequiredViewAsType(source, R.id.alarm_set_am_pm, "field 'alarmSetAmPm'", WheelView.class);
    target.alarmSetHour = Utils.findRequiredViewAsType(source, R.id.alarm_set_hour, "field 'alarmSetHour'", WheelView.class);
    target.alarmSetMin = Utils.findRequiredViewAsType(source, R.id.alarm_set_min, "field 'alarmSetMin'", WheelView.class);
    target.pointWheelView = Utils.findRequiredViewAsType(source, R.id.point, "field 'pointWheelView'", WheelView.class);
    target.timeAlarmSetContentLl = Utils.findRequiredViewAsType(source, R.id.time_alarm_set_content_ll, "field 'timeAlarmSetContentLl'", LinearLayout.class);
    target.tvAlarmRepeat = Utils.findRequiredViewAsType(source, R.id.tvAlarmRepeat, "field 'tvAlarmRepeat'", TextView.class);
    target.tvAlarmRemind = Utils.findRequiredViewAsType(source, R.id.tvAlarmRemind, "field 'tvAlarmRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlAlarmRemind, "method 'selectRemind'");
    remindView = view;
    // DebouncingOnClickListener filters closely spaced clicks before they reach the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRemind();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAlarmRepeat, "method 'selectRepeat'");
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRepeat();
      }
    });
  }

  @Override
  public void unbind() {
    AlarmAddActivity target = this.target;
    // A second unbind finds the target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeAlarmSet = null;
    target.alarmSetAmPm = null;
    target.alarmSetHour = null;
    target.alarmSetMin = null;
    target.pointWheelView = null;
    target.timeAlarmSetContentLl = null;
    target.tvAlarmRepeat = null;
    target.tvAlarmRemind = null;

    // The listeners are removed before the references are dropped, so the rows no longer call into
    // the activity.
    remindView.setOnClickListener(null);
    remindView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
  }
}
