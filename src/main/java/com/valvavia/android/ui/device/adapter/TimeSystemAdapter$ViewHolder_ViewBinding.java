/*
 * Binds the name text view and the check image view of a TimeSystemAdapter row holder to its
 * fields, and unbind sets them back to null.
 */
package com.valvavia.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class TimeSystemAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TimeSystemAdapter.ViewHolder target;

  public TimeSystemAdapter$ViewHolder_ViewBinding(TimeSystemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    TimeSystemAdapter.ViewHolder target = this.target;
    // Calling unbind twice fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivSelect = null;
  }
}
