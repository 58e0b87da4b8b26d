/*
 * Binds the detail screen's single RecyclerView into the activity's mRecyclerView field and clears
 * it again on unbind.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class RecommendDetailActivity_ViewBinding implements Unbinder {
  public RecommendDetailActivity target;

  public RecommendDetailActivity_ViewBinding(RecommendDetailActivity target, View source) {
    this.target = target;

    // Throws if the layout has no mRecyclerView id or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
