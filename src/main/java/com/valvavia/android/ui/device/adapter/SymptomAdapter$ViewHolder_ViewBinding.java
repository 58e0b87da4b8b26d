/*
 * Binds the two views of a SymptomAdapter row holder to its fields and clears them again: the
 * constructor looks each view up by id in the row's root view and stores it on the holder, and
 * unbind nulls those fields.
 */
package com.valvavia.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class SymptomAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SymptomAdapter.ViewHolder target;

  public SymptomAdapter$ViewHolder_ViewBinding(SymptomAdapter.ViewHolder target, View source) {
    this.target = target;

    target.weekDayName = Utils.findRequiredViewAsType(source, R.id.weekDayName, "field 'weekDayName'", TextView.class);
    target.isSelect = Utils.findRequiredViewAsType(source, R.id.isSelect, "field 'isSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    SymptomAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekDayName = null;
    target.isSelect = null;
  }
}
