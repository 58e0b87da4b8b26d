/*
 * Puts the required RecyclerView with id mRecyclerView into TimeSystemActivity's mRecyclerView
 * field. unbind drops that reference after clearing target, so calling unbind twice throws
 * IllegalStateException.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class TimeSystemActivity_ViewBinding implements Unbinder {
  public TimeSystemActivity target;

  public TimeSystemActivity_ViewBinding(TimeSystemActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimeSystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
