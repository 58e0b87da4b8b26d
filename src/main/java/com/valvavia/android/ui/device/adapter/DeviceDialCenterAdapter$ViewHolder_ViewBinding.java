/*
 * Fills the dial-center holder's two image fields, center_bg and center_theme, from the item view
 * and nulls them on unbind. Both lookups are required and type-checked, so a layout lacking either
 * id throws when the binding is built, and calling unbind twice throws.
 */
package com.valvavia.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class DeviceDialCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DeviceDialCenterAdapter.ViewHolder target;

  public DeviceDialCenterAdapter$ViewHolder_ViewBinding(DeviceDialCenterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.center_bg = Utils.findRequiredViewAsType(source, R.id.center_bg, "field 'center_bg'", ImageView.class);
    target.center_theme = Utils.findRequiredViewAsType(source, R.id.center_theme, "field 'center_theme'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceDialCenterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.center_bg = null;
    target.center_theme = null;
  }
}
