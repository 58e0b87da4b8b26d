/*
 * Binds EcgRecordActivity's list and empty-state views by id in the constructor and clears them in
 * unbind. Both views are required, so a layout missing either one fails when the binding is built.
 * unbind may run only once.
 */
package com.valvavia.android.ui.ecg.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class EcgRecordActivity_ViewBinding implements Unbinder {
  public EcgRecordActivity target;

  public EcgRecordActivity_ViewBinding(EcgRecordActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", ExpandableListView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'layoutNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EcgRecordActivity target = this.target;
    // target was nulled by the first call, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.layoutNoData = null;
  }
}
