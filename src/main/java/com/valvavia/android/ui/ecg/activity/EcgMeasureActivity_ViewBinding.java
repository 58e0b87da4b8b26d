/*
 * Connects EcgMeasureActivity's view fields and its restart click to the views of a layout, and
 * undoes that on unbind; each field is looked up by id and cast to its declared type.
 */
package com.valvavia.android.ui.ecg.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ecg.EcgView;

public class EcgMeasureActivity_ViewBinding implements Unbinder {
  public EcgMeasureActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  public View btnRestartView;

  public EcgMeasureActivity_ViewBinding(final EcgMeasureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field in its message, when the id is absent
    // or the view has another type.
    target.mHeartSurfaceView = Utils.findRequiredViewAsType(source, R.id.ecg_measure_heart_view, "field 'mHeartSurfaceView'", EcgView.class);
    target.layoutFaild = Utils.findRequiredViewAsType(source, R.id.layoutFaild, "field 'layoutFaild'", LinearLayout.class);
    target.layoutStart = Utils.findRequiredViewAsType(source, R.id.layoutStart, "field 'layoutStart'", LinearLayout.class);
    // Looked up once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.btnRestart, "field 'btnRestart' and method 'restart'");
    target.btnRestart = Utils.castView(view, R.id.btnRestart, "field 'btnRestart'", Button.class);
    btnRestartView = view;
    // Clicks that arrive before the debouncing listener is re-enabled on the main loop are
    // ignored, so one tap runs restart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restart();
      }
    });
    target.layoutMeasureing = Utils.findRequiredViewAsType(source, R.id.layoutMeasureing, "field 'layoutMeasureing'", LinearLayout.class);
    target.timeCount = Utils.findRequiredViewAsType(source, R.id.timeCount, "field 'timeCount'", TextView.class);
    target.tvAvgHr = Utils.findRequiredViewAsType(source, R.id.tvAvgHr, "field 'tvAvgHr'", TextView.class);
    target.tvFinishTips = Utils.findRequiredViewAsType(source, R.id.tvFinishTips, "field 'tvFinishTips'", TextView.class);
    target.tvTimerTips = Utils.findRequiredViewAsType(source, R.id.tvTimerTips, "field 'tvTimerTips'", TextView.class);
  }

  @Override
  public void unbind() {
    EcgMeasureActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeartSurfaceView = null;
    target.layoutFaild = null;
    target.layoutStart = null;
    target.btnRestart = null;
    target.layoutMeasureing = null;
    target.timeCount = null;
    target.tvAvgHr = null;
    target.tvFinishTips = null;
    target.tvTimerTips = null;

    // Detaching the listener drops its reference to the activity.
    btnRestartView.setOnClickListener(null);
    btnRestartView = null;
  }
}
