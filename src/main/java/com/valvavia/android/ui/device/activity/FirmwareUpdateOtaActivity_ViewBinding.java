/*
 * Wires the OTA update screen's two tip labels, progress-rate label and progress bar into the
 * activity's fields, and clears them again on unbind.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class FirmwareUpdateOtaActivity_ViewBinding implements Unbinder {
  public FirmwareUpdateOtaActivity target;

  /**
   * Each lookup throws if the layout lacks that id or the view has another type, so the layout
   * must contain all four views before this runs.
   */
  public FirmwareUpdateOtaActivity_ViewBinding(FirmwareUpdateOtaActivity target, View source) {
    this.target = target;

    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tvTips2, "field 'tvTips2'", TextView.class);
    target.progressRate = Utils.findRequiredViewAsType(source, R.id.progressRate, "field 'progressRate'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_update_progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FirmwareUpdateOtaActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.tvTips2 = null;
    target.progressRate = null;
    target.mProgressBar = null;
  }
}
