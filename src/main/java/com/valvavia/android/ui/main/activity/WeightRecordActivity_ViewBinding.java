/*
 * Binds WeightRecordActivity's expandable list and its empty-state layout. No listeners are
 * attached here, so unbind only clears the two fields, and it may run only once.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class WeightRecordActivity_ViewBinding implements Unbinder {
  public WeightRecordActivity target;

  public WeightRecordActivity_ViewBinding(WeightRecordActivity target, View source) {
    this.target = target;

    // Throws if the layout has no mRecyclerView or it is not an ExpandableListView, despite the
    // field's name.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", ExpandableListView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'layoutNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WeightRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the null check.
    this.target = null;

    target.mRecyclerView = null;
    target.layoutNoData = null;
  }
}
