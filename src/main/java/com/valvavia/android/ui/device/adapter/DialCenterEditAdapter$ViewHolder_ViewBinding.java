/*
 * Binds an edit-screen dial cell. The background, theme and selection-mark images and the cell's
 * RelativeLayout container are looked up by id in the row view and assigned to the holder, with an
 * exception if any is missing. unbind clears all four fields and the target; a second unbind
 * throws because the target is already null.
 */
package com.valvavia.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class DialCenterEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DialCenterEditAdapter.ViewHolder target;

  public DialCenterEditAdapter$ViewHolder_ViewBinding(DialCenterEditAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.center_bg = Utils.findRequiredViewAsType(source, R.id.center_bg, "field 'center_bg'", ImageView.class);
    target.center_theme = Utils.findRequiredViewAsType(source, R.id.center_theme, "field 'center_theme'", ImageView.class);
    target.center_select = Utils.findRequiredViewAsType(source, R.id.center_select, "field 'center_select'", ImageView.class);
    target.reLayout = Utils.findRequiredViewAsType(source, R.id.reLayout, "field 'reLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DialCenterEditAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.center_bg = null;
    target.center_theme = null;
    target.center_select = null;
    target.reLayout = null;
  }
}
