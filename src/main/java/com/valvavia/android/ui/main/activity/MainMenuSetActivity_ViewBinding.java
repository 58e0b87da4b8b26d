/*
 * Binds the two RecyclerViews of MainMenuSetActivity by id, throwing at construction if either is
 * missing or of another type; unbind nulls them and throws if called a second time.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class MainMenuSetActivity_ViewBinding implements Unbinder {
  public MainMenuSetActivity target;

  public MainMenuSetActivity_ViewBinding(MainMenuSetActivity target, View source) {
    this.target = target;

    target.mRecyclerViewShow = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewShow, "field 'mRecyclerViewShow'", RecyclerView.class);
    target.mRecyclerViewHide = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewHide, "field 'mRecyclerViewHide'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainMenuSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No listeners are bound here, so unbind only has to drop the two view fields.
    this.target = null;

    target.mRecyclerViewShow = null;
    target.mRecyclerViewHide = null;
  }
}
