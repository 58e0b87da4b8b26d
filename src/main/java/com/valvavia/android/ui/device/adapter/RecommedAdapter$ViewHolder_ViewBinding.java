/*
 * Binds the three views of a RecommedAdapter.ViewHolder (label, more link and nested grid) to the
 * ids in its inflated row, and clears them again. The constructor looks each view up with
 * findRequiredViewAsType, which throws when an id is missing or the view has another type. unbind
 * nulls the same fields.
 */
package com.valvavia.android.ui.device.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class RecommedAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RecommedAdapter.ViewHolder target;

  public RecommedAdapter$ViewHolder_ViewBinding(RecommedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommedAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.tvMore = null;
    target.mRecyclerView = null;
  }
}
