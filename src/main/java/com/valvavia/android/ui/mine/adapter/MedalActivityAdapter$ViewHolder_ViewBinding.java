/*
 * Fills a MedalActivityAdapter.ViewHolder with its type title and its nested RecyclerView from the
 * row view, checking each view's class. unbind nulls both fields and the target, and a second call
 * throws IllegalStateException.
 */
package com.valvavia.android.ui.mine.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class MedalActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MedalActivityAdapter.ViewHolder target;

  public MedalActivityAdapter$ViewHolder_ViewBinding(MedalActivityAdapter.ViewHolder target,
                                                     View source) {
    this.target = target;

    target.txtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A local copy is kept so both fields can be cleared after the target reference is dropped.
    MedalActivityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtType = null;
    target.mRecyclerView = null;
  }
}
