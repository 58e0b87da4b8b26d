/*
 * Binds the three value labels of the period settings screen and sends clicks on the start date,
 * cycle and duration rows to the activity's onClick, which tells them apart by id. The rows are
 * kept only here, so unbind can detach their listeners.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class PreMenstrualSetActivity_ViewBinding implements Unbinder {
  public PreMenstrualSetActivity target;

  /**
   * Row views have no field on the activity; these references exist only so unbind can remove the
   * listeners.
   */
  public View rlStartDateView;

  public View rlCycleView;

  public View rlDurationView;

  public PreMenstrualSetActivity_ViewBinding(final PreMenstrualSetActivity target, View source) {
    this.target = target;

    View view;
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tvCycle, "field 'tvCycle'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    // Throws if the row id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rlStartDate, "method 'onClick'");
    rlStartDateView = view;
    // Repeat taps made before the first is handled are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCycle, "method 'onClick'");
    rlCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDuration, "method 'onClick'");
    rlDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PreMenstrualSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartDate = null;
    target.tvCycle = null;
    target.tvDuration = null;

    // Each row's listener refers to the activity, so it is removed before the view is dropped.
    rlStartDateView.setOnClickListener(null);
    rlStartDateView = null;
    rlCycleView.setOnClickListener(null);
    rlCycleView = null;
    rlDurationView.setOnClickListener(null);
    rlDurationView = null;
  }
}
