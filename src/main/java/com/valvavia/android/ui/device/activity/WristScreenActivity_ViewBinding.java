/*
 * Binds WristScreenActivity's two time labels, the layoutShow container and the itScreen toggle by
 * id. It also makes taps on the start and end time rows call selecStatrTime and selecEndTime. The
 * two row views are kept here so unbind can remove their listeners after nulling the activity
 * fields; a second unbind throws IllegalStateException.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ItemToggleLayout;

public class WristScreenActivity_ViewBinding implements Unbinder {
  public WristScreenActivity target;

  public View startTimeView;

  public View endTimeView;

  public WristScreenActivity_ViewBinding(final WristScreenActivity target, View source) {
    this.target = target;

    target.tvScreenStartTime = Utils.findRequiredViewAsType(source, R.id.tvScreenStartTime, "field 'tvScreenStartTime'", TextView.class);
    target.tvScreenEndTime = Utils.findRequiredViewAsType(source, R.id.tvScreenEndTime, "field 'tvScreenEndTime'", TextView.class);
    target.layoutShow = Utils.findRequiredViewAsType(source, R.id.layoutShow, "field 'layoutShow'", LinearLayout.class);
    target.itScreen = Utils.findRequiredViewAsType(source, R.id.itScreen, "field 'itScreen'", ItemToggleLayout.class);
    View view;
    // The time rows have no activity field and only trigger methods, so startTimeView and
    // endTimeView here are the only references unbind uses to detach them.
    view = Utils.findRequiredView(source, R.id.rlRemindStartTime, "method 'selecStatrTime'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selecStatrTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRemindEndTime, "method 'selecEndTime'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selecEndTime();
      }
    });
  }

  @Override
  public void unbind() {
    WristScreenActivity target = this.target;
    // Clearing target first is what makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScreenStartTime = null;
    target.tvScreenEndTime = null;
    target.layoutShow = null;
    target.itScreen = null;

    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
