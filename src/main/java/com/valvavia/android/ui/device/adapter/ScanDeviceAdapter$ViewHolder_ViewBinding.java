/*
 * Binds the two text views of a scan row into ScanDeviceAdapter.ViewHolder and clears them again.
 * The constructor throws when the row layout lacks either id or the view is not a TextView. A
 * second unbind throws because target is already null.
 */
package com.valvavia.android.ui.device.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class ScanDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ScanDeviceAdapter.ViewHolder target;

  public ScanDeviceAdapter$ViewHolder_ViewBinding(ScanDeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tvMac, "field 'tvMac'", TextView.class);
  }

  @Override
  public void unbind() {
    ScanDeviceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMac = null;
  }
}
