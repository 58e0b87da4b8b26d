/*
 * Binds this OTA screen's device list, progress bar, two tip labels and progress-rate label into
 * the activity, and nulls them on unbind so the activity keeps no view references.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class FirmwareUpdateOtaQtwoActivity_ViewBinding implements Unbinder {
  public FirmwareUpdateOtaQtwoActivity target;

  /**
   * Any of the five lookups throws if its id is missing from source or the view is not the
   * expected widget type, which stops binding at that point.
   */
  public FirmwareUpdateOtaQtwoActivity_ViewBinding(FirmwareUpdateOtaQtwoActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewDevices, "field 'listView'", ListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_update_progress, "field 'mProgressBar'", ProgressBar.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tvTips2, "field 'tvTips2'", TextView.class);
    target.progressRate = Utils.findRequiredViewAsType(source, R.id.progressRate, "field 'progressRate'", TextView.class);
  }

  @Override
  public void unbind() {
    FirmwareUpdateOtaQtwoActivity target = this.target;
    // Unbinding twice throws here, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mProgressBar = null;
    target.tvTips = null;
    target.tvTips2 = null;
    target.progressRate = null;
  }
}
