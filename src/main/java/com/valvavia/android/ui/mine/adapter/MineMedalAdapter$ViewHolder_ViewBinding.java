/*
 * Fills MineMedalAdapter.ViewHolder's medalRes ImageView from a row view by id and nulls it on
 * unbind, which throws if called a second time.
 */
package com.valvavia.android.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class MineMedalAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MineMedalAdapter.ViewHolder target;

  public MineMedalAdapter$ViewHolder_ViewBinding(MineMedalAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails with an exception if the row lacks medalRes or it is not an ImageView.
    target.medalRes = Utils.findRequiredViewAsType(source, R.id.medalRes, "field 'medalRes'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineMedalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medalRes = null;
  }
}
