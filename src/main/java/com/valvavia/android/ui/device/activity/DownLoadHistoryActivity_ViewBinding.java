/*
 * Binds the single RecyclerView of DownLoadHistoryActivity in the Butter Knife style and clears it
 * on unbind. A second unbind throws because the target is nulled on the first call.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class DownLoadHistoryActivity_ViewBinding implements Unbinder {
  public DownLoadHistoryActivity target;

  public DownLoadHistoryActivity_ViewBinding(DownLoadHistoryActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownLoadHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
