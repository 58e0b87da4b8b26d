/*
 * Binds DeviceSetActivity's llAlarm, llLongSit and llHrRange fields to the views with the same ids
 * in an inflated layout, and sends debounced taps on the itCall view to target.toRemind().
 * unbind() undoes each assignment and detaches the listener, and may run only once.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class DeviceSetActivity_ViewBinding implements Unbinder {
  public DeviceSetActivity target;

  public View itCallView;

  public DeviceSetActivity_ViewBinding(final DeviceSetActivity target, View source) {
    this.target = target;

    target.llAlarm = Utils.findRequiredViewAsType(source, R.id.llAlarm, "field 'llAlarm'", LinearLayout.class);
    target.llLongSit = Utils.findRequiredViewAsType(source, R.id.llLongSit, "field 'llLongSit'", LinearLayout.class);
    target.llHrRange = Utils.findRequiredViewAsType(source, R.id.llHrRange, "field 'llHrRange'", LinearLayout.class);
    // The itCall view is not stored on the activity, so it is kept here for unbind() to remove its
    // listener.
    itCallView = Utils.findRequiredView(source, R.id.itCall, "method 'toRemind'");
    itCallView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemind();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSetActivity target = this.target;
    // target is nulled just below, so a second unbind() fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAlarm = null;
    target.llLongSit = null;
    target.llHrRange = null;

    itCallView.setOnClickListener(null);
    itCallView = null;
  }
}
