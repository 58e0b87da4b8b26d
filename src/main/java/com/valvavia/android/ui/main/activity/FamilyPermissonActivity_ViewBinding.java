/*
 * Connects FamilyPermissonActivity to its layout. The header image, the name text and six
 * CustomToggleButton fields are looked up and assigned, and the edit icon and remove button get
 * listeners that call editName and removeFamily. Those two views are held only here, not on the
 * activity, so unbind nulls the activity's eight fields and then detaches the two listeners
 * through these references.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.CustomToggleButton;

public class FamilyPermissonActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which then throws if called again.
   */
  public FamilyPermissonActivity target;

  public View ivEditView;

  public View btnRemoveView;

  public FamilyPermissonActivity_ViewBinding(final FamilyPermissonActivity target, View source) {
    this.target = target;

    View view;
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ctSport = Utils.findRequiredViewAsType(source, R.id.ctSport, "field 'ctSport'", CustomToggleButton.class);
    target.ctSleep = Utils.findRequiredViewAsType(source, R.id.ctSleep, "field 'ctSleep'", CustomToggleButton.class);
    target.ctHeart = Utils.findRequiredViewAsType(source, R.id.ctHeart, "field 'ctHeart'", CustomToggleButton.class);
    target.ctBlood = Utils.findRequiredViewAsType(source, R.id.ctBlood, "field 'ctBlood'", CustomToggleButton.class);
    target.ctOxygen = Utils.findRequiredViewAsType(source, R.id.ctOxygen, "field 'ctOxygen'", CustomToggleButton.class);
    target.ctTemp = Utils.findRequiredViewAsType(source, R.id.ctTemp, "field 'ctTemp'", CustomToggleButton.class);
    // This view is found only for its click, so there is no cast and the error text names just the
    // method.
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'editName'");
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editName();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRemove, "method 'removeFamily'");
    btnRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // removeFamily takes no argument, so the tapped view is not passed on.
        target.removeFamily();
      }
    });
  }

  @Override
  public void unbind() {
    FamilyPermissonActivity target = this.target;
    // A repeated unbind is rejected here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.ctSport = null;
    target.ctSleep = null;
    target.ctHeart = null;
    target.ctBlood = null;
    target.ctOxygen = null;
    target.ctTemp = null;

    ivEditView.setOnClickListener(null);
    ivEditView = null;
    btnRemoveView.setOnClickListener(null);
    btnRemoveView = null;
  }
}
