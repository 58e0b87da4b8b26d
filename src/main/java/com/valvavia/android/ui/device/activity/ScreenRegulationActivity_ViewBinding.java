/*
 * Binds nineteen ScreenRegulationActivity fields to views in the inflated layout through
 * ButterKnife, and attaches no click handlers. The constructor fetches each view by ID and casts
 * it to the field's declared type; unbind then sets every one of those fields back to null. The
 * fields fall into four groups: a bright-screen toggle with start and end rows; a seek bar with
 * its progress text; a breathing-plate time row; and a disturb-mode group laid out like the
 * bright-screen one.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ItemToggleLayout;

public class ScreenRegulationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the binding as already
   * released.
   */
  public ScreenRegulationActivity target;

  public ScreenRegulationActivity_ViewBinding(ScreenRegulationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted text,
    // when the ID is missing or the view is not of the expected class. A layout change therefore
    // shows up at bind time rather than at first use.
    target.itBrightScreen = Utils.findRequiredViewAsType(source, R.id.itBrightScreen, "field 'itBrightScreen'", ItemToggleLayout.class);
    target.rlBrightScreenStartTime = Utils.findRequiredViewAsType(source, R.id.rlBrightScreenStartTime, "field 'rlBrightScreenStartTime'", RelativeLayout.class);
    target.tvBrightScreenStartTime = Utils.findRequiredViewAsType(source, R.id.tvBrightScreenStartTime, "field 'tvBrightScreenStartTime'", TextView.class);
    // The 1-suffixed start and end texts are looked up among the bright-screen rows, and the
    // 2-suffixed pair among the disturb-mode rows.
    target.tvStartTime1 = Utils.findRequiredViewAsType(source, R.id.tvStartTime1, "field 'tvStartTime1'", TextView.class);
    target.rlBrightScreenEndTime = Utils.findRequiredViewAsType(source, R.id.rlBrightScreenEndTime, "field 'rlBrightScreenEndTime'", RelativeLayout.class);
    target.tvBrightScreenEndTime = Utils.findRequiredViewAsType(source, R.id.tvBrightScreenEndTime, "field 'tvBrightScreenEndTime'", TextView.class);
    target.tvEndTime1 = Utils.findRequiredViewAsType(source, R.id.tvEndTime1, "field 'tvEndTime1'", TextView.class);
    target.rlSeekbar = Utils.findRequiredViewAsType(source, R.id.rlSeekbar, "field 'rlSeekbar'", RelativeLayout.class);
    // The seek bar and tvProgress are bound only as views; no change listener is attached here.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.rlBreathingPlateTime = Utils.findRequiredViewAsType(source, R.id.rlBreathingPlateTime, "field 'rlBreathingPlateTime'", RelativeLayout.class);
    target.tvBreathingPlateTime = Utils.findRequiredViewAsType(source, R.id.tvBreathingPlateTime, "field 'tvBreathingPlateTime'", TextView.class);
    target.itDisturbMode = Utils.findRequiredViewAsType(source, R.id.itDisturbMode, "field 'itDisturbMode'", ItemToggleLayout.class);
    target.rlDisturbModeStartTime = Utils.findRequiredViewAsType(source, R.id.rlDisturbModeStartTime, "field 'rlDisturbModeStartTime'", RelativeLayout.class);
    target.tvDisturbModeStartTime = Utils.findRequiredViewAsType(source, R.id.tvDisturbModeStartTime, "field 'tvDisturbModeStartTime'", TextView.class);
    target.tvStartTime2 = Utils.findRequiredViewAsType(source, R.id.tvStartTime2, "field 'tvStartTime2'", TextView.class);
    target.rlDisturbModeEndTime = Utils.findRequiredViewAsType(source, R.id.rlDisturbModeEndTime, "field 'rlDisturbModeEndTime'", RelativeLayout.class);
    target.tvDisturbModeEndTime = Utils.findRequiredViewAsType(source, R.id.tvDisturbModeEndTime, "field 'tvDisturbModeEndTime'", TextView.class);
    target.tvEndTime2 = Utils.findRequiredViewAsType(source, R.id.tvEndTime2, "field 'tvEndTime2'", TextView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is nulled.
    ScreenRegulationActivity target = this.target;
    // Throws on a second call, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field in the order it was bound. Nothing else is released, because this binder
    // attached no listeners.
    target.itBrightScreen = null;
    target.rlBrightScreenStartTime = null;
    target.tvBrightScreenStartTime = null;
    target.tvStartTime1 = null;
    target.rlBrightScreenEndTime = null;
    target.tvBrightScreenEndTime = null;
    target.tvEndTime1 = null;
    target.rlSeekbar = null;
    target.mSeekBar = null;
    target.tvProgress = null;
    target.rlBreathingPlateTime = null;
    target.tvBreathingPlateTime = null;
    target.itDisturbMode = null;
    target.rlDisturbModeStartTime = null;
    target.tvDisturbModeStartTime = null;
    target.tvStartTime2 = null;
    target.rlDisturbModeEndTime = null;
    target.tvDisturbModeEndTime = null;
    target.tvEndTime2 = null;
  }
}
