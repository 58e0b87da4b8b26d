/*
 * Binds SportModeActivity's two RecyclerView fields, mRecyclerViewShow and mRecyclerViewHide, by
 * ID through ButterKnife, and sets both back to null on unbind.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class SportModeActivity_ViewBinding implements Unbinder {
  public SportModeActivity target;

  public SportModeActivity_ViewBinding(SportModeActivity target, View source) {
    this.target = target;

    // Either lookup throws at bind time if its ID is missing or the view is not a RecyclerView.
    target.mRecyclerViewShow = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewShow, "field 'mRecyclerViewShow'", RecyclerView.class);
    target.mRecyclerViewHide = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewHide, "field 'mRecyclerViewHide'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SportModeActivity target = this.target;
    // A second unbind throws, because the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewShow = null;
    target.mRecyclerViewHide = null;
  }
}
