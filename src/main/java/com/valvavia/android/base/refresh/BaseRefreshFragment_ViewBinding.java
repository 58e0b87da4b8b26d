/*
 * Connects the view fields of a BaseRefreshFragment to the views of its inflated layout, and later
 * disconnects them. The constructor looks up four views by id under the source view and stores
 * them on the target. unbind undoes this only once: it nulls every field, and any later call
 * throws.
 */
package com.valvavia.android.base.refresh;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.RecyclerRefreshLayout;

public class BaseRefreshFragment_ViewBinding implements Unbinder {
  public BaseRefreshFragment target;

  /**
   * Butterknife's findRequiredViewAsType throws IllegalStateException when an id is absent or the
   * view has the wrong type, so a layout change fails here at bind time, with the quoted field
   * name in the message.
   */
  public BaseRefreshFragment_ViewBinding(BaseRefreshFragment target, View source) {
    this.target = target;

    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseRefreshFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails at this check
    // instead of clearing an empty binding again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTop = null;
    target.flBottom = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
