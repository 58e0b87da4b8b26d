/*
 * Looks up the list, side bar and letter view by id, casts each to its field type and stores it on
 * the activity; unbind sets them back to null. A missing or wrongly typed view makes the
 * constructor throw. Calling unbind twice throws, because target is cleared on the first call.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.SideBar;

public class ChooseCountryOrRegionActivity_ViewBinding implements Unbinder {
  public ChooseCountryOrRegionActivity target;

  public ChooseCountryOrRegionActivity_ViewBinding(final ChooseCountryOrRegionActivity target, View source) {
    this.target = target;

    target.lvCountry = Utils.findRequiredViewAsType(source, R.id.lvCountry, "field 'lvCountry'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'tvLetter'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseCountryOrRegionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCountry = null;
    target.sideBar = null;
    target.tvLetter = null;
  }
}
