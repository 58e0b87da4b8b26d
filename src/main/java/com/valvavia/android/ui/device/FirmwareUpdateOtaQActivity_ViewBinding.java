/*
 * Fills FirmwareUpdateOtaQActivity's progress bar and three text views from a source view by id,
 * each through a required, type-checked lookup, and sets them back to null in unbind. unbind
 * clears the stored target before it touches the fields, so a second call throws
 * IllegalStateException instead of acting on a cleared activity.
 */
package com.valvavia.android.ui.device;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class FirmwareUpdateOtaQActivity_ViewBinding implements Unbinder {
  public FirmwareUpdateOtaQActivity target;

  public FirmwareUpdateOtaQActivity_ViewBinding(FirmwareUpdateOtaQActivity target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_update_progress, "field 'mProgressBar'", ProgressBar.class);
    target.progressRate = Utils.findRequiredViewAsType(source, R.id.progressRate, "field 'progressRate'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tvTips2, "field 'tvTips2'", TextView.class);
  }

  @Override
  public void unbind() {
    FirmwareUpdateOtaQActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.progressRate = null;
    target.tvTips = null;
    target.tvTips2 = null;
  }
}
