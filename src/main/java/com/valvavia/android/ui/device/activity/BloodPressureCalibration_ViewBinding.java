/*
 * Butter Knife binding for BloodPressureCalibration. The constructor looks up each view by id in
 * the source view, assigns it to the activity's field, and attaches debounced click listeners that
 * call setHeartRate, setPressSs, setPressFz and onSave. unbind reverses this by nulling the fields
 * and detaching the listeners, and it may run only once.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class BloodPressureCalibration_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  public BloodPressureCalibration target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * own fields are nulled.
   */
  public View etHeartView;

  public View etPressFzView;

  public View etPressSsView;

  public View btnSaveView;

  public BloodPressureCalibration_ViewBinding(final BloodPressureCalibration target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.etHeart, "field 'etHeart' and method 'setHeartRate'");
    target.etHeart = Utils.castView(view, R.id.etHeart, "field 'etHeart'", TextView.class);
    etHeartView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHeartRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.etPressSs, "field 'etPressSs' and method 'setPressSs'");
    target.etPressSs = Utils.castView(view, R.id.etPressSs, "field 'etPressSs'", TextView.class);
    etPressSsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPressSs();
      }
    });
    view = Utils.findRequiredView(source, R.id.etPressFz, "field 'etPressFz' and method 'setPressFz'");
    target.etPressFz = Utils.castView(view, R.id.etPressFz, "field 'etPressFz'", TextView.class);
    etPressFzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPressFz();
      }
    });
    // These three labels only display text and get no listener, so no extra reference is kept
    // here.
    target.tvHeart = Utils.findRequiredViewAsType(source, R.id.tvHeart, "field 'tvHeart'", TextView.class);
    target.tvPressSs = Utils.findRequiredViewAsType(source, R.id.tvPressSs, "field 'tvPressSs'", TextView.class);
    target.tvPressFz = Utils.findRequiredViewAsType(source, R.id.tvPressFz, "field 'tvPressFz'", TextView.class);
    // btnSave has no field on the activity; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    BloodPressureCalibration target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etHeart = null;
    target.etPressSs = null;
    target.etPressFz = null;
    target.tvHeart = null;
    target.tvPressSs = null;
    target.tvPressFz = null;

    // Removing each listener stops the view from calling into the activity after unbinding.
    etHeartView.setOnClickListener(null);
    etHeartView = null;
    etPressSsView.setOnClickListener(null);
    etPressSsView = null;
    etPressFzView.setOnClickListener(null);
    etPressFzView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
