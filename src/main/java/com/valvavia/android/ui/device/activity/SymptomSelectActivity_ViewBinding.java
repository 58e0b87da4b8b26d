/*
 * Puts the required RecyclerView with id mRecyclerView into SymptomSelectActivity's mRecyclerView
 * field when constructed. unbind clears that field, and a second unbind throws
 * IllegalStateException because target is nulled on the first call.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class SymptomSelectActivity_ViewBinding implements Unbinder {
  public SymptomSelectActivity target;

  public SymptomSelectActivity_ViewBinding(SymptomSelectActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SymptomSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
