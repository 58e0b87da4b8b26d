/*
 * Binds SelectRemindActivity's single RecyclerView field by ID through ButterKnife and clears it
 * again on unbind. A second unbind throws IllegalStateException.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class SelectRemindActivity_ViewBinding implements Unbinder {
  public SelectRemindActivity target;

  public SelectRemindActivity_ViewBinding(SelectRemindActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no mRecyclerView view of type RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
