/*
 * Assigns UnitActivity's four check-mark views and its temperature layout from the inflated
 * source; findRequiredView throws if an id is missing from the layout. unbind nulls those fields
 * and the target, and calling it a second time throws IllegalStateException.
 */
package com.valvavia.android.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class UnitActivity_ViewBinding implements Unbinder {
  public UnitActivity target;

  public UnitActivity_ViewBinding(UnitActivity target, View source) {
    this.target = target;

    target.ivKm = Utils.findRequiredView(source, R.id.ivKm, "field 'ivKm'");
    target.ivFt = Utils.findRequiredView(source, R.id.ivFt, "field 'ivFt'");
    target.ivSs = Utils.findRequiredView(source, R.id.ivSs, "field 'ivSs'");
    target.ivHs = Utils.findRequiredView(source, R.id.ivHs, "field 'ivHs'");
    target.layoutTemp = Utils.findRequiredViewAsType(source, R.id.layoutTemp, "field 'layoutTemp'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is kept so the fields can still be cleared after this.target has been set to
    // null.
    UnitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivKm = null;
    target.ivFt = null;
    target.ivSs = null;
    target.ivHs = null;
    target.layoutTemp = null;
  }
}
