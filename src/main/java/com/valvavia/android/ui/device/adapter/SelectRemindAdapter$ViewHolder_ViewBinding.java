/*
 * Attaches the day-name text and check-mark image of a SelectRemindAdapter.ViewHolder to their row
 * views by id. A missing or mistyped view makes construction throw; unbind clears both fields and
 * throws if called again.
 */
package com.valvavia.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class SelectRemindAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SelectRemindAdapter.ViewHolder target;

  public SelectRemindAdapter$ViewHolder_ViewBinding(SelectRemindAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.weekDayName = Utils.findRequiredViewAsType(source, R.id.weekDayName, "field 'weekDayName'", TextView.class);
    target.isSelect = Utils.findRequiredViewAsType(source, R.id.isSelect, "field 'isSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectRemindAdapter.ViewHolder target = this.target;
    // The null check on target keeps unbind to a single call per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekDayName = null;
    target.isSelect = null;
  }
}
