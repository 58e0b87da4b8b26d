/*
 * Fills the dial-edit holder's four view fields from the item view by id and type, and nulls them
 * on unbind. Each lookup is required, so a missing or mistyped view throws at construction; a
 * second unbind throws because target is cleared first.
 */
package com.valvavia.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class CustomAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CustomAdapter.ViewHolder target;

  /**
   * The quoted field names appear only in the error message of a failed lookup.
   */
  public CustomAdapter$ViewHolder_ViewBinding(CustomAdapter.ViewHolder target, View source) {
    this.target = target;

    target.center_bg = Utils.findRequiredViewAsType(source, R.id.center_bg, "field 'center_bg'", ImageView.class);
    target.center_theme = Utils.findRequiredViewAsType(source, R.id.center_theme, "field 'center_theme'", ImageView.class);
    target.center_select = Utils.findRequiredViewAsType(source, R.id.center_select, "field 'center_select'", ImageView.class);
    target.reLayout = Utils.findRequiredViewAsType(source, R.id.reLayout, "field 'reLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CustomAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.center_bg = null;
    target.center_theme = null;
    target.center_select = null;
    target.reLayout = null;
  }
}
