/*
 * Binds a sport row's icon, name and check image into SportModeAdapter.ViewHolder by id, and sets
 * them to null in unbind. Each lookup throws when its id is missing from the row layout or has the
 * wrong type. unbind may run only once, because target is cleared before the fields.
 */
package com.valvavia.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class SportModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SportModeAdapter.ViewHolder target;

  public SportModeAdapter$ViewHolder_ViewBinding(SportModeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivSport = Utils.findRequiredViewAsType(source, R.id.ivSport, "field 'ivSport'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    SportModeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSport = null;
    target.tvName = null;
    target.ivCheck = null;
  }
}
