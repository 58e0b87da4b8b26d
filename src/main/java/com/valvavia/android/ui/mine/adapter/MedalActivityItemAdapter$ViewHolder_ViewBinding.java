/*
 * Fills a MedalActivityItemAdapter.ViewHolder's medal image and medal name from the cell view,
 * checking each view's class. unbind nulls both fields and the target reference, and a second call
 * throws IllegalStateException.
 */
package com.valvavia.android.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class MedalActivityItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MedalActivityItemAdapter.ViewHolder target;

  public MedalActivityItemAdapter$ViewHolder_ViewBinding(MedalActivityItemAdapter.ViewHolder target,
                                                         View source) {
    this.target = target;

    target.medalRes = Utils.findRequiredViewAsType(source, R.id.medalRes, "field 'medalRes'", ImageView.class);
    target.medalName = Utils.findRequiredViewAsType(source, R.id.medalName, "field 'medalName'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local first so its fields can be cleared after the reference is
    // dropped.
    MedalActivityItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medalRes = null;
    target.medalName = null;
  }
}
