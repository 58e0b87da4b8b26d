/*
 * Wires the three views of a settings-list row to the matching fields of its holder, and later
 * clears them. The constructor looks each view up by id in the row's root and casts it to the
 * declared type, throwing if the view is missing. unbind clears the fields and the stored target.
 * It may run only once: a second call finds the target already null and throws.
 */
package com.valvavia.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class DeviceSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DeviceSettingAdapter.ViewHolder target;

  public DeviceSettingAdapter$ViewHolder_ViewBinding(DeviceSettingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlClickView = Utils.findRequiredViewAsType(source, R.id.rlClickView, "field 'rlClickView'", RelativeLayout.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'ivStart'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceSettingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlClickView = null;
    target.ivStart = null;
    target.tvTitle = null;
  }
}
