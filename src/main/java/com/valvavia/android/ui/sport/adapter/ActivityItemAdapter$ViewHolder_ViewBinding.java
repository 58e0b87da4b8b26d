/*
 * Wires the three views of an ActivityItemAdapter.ViewHolder by finding them by id in the given
 * root view, and clears them again in unbind.
 */
package com.valvavia.android.ui.sport.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class ActivityItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ActivityItemAdapter.ViewHolder target;

  @UiThread
  public ActivityItemAdapter$ViewHolder_ViewBinding(ActivityItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type throws instead of leaving
    // the field null.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.txContent = Utils.findRequiredViewAsType(source, R.id.txContent, "field 'txContent'", TextView.class);
    target.txDes = Utils.findRequiredViewAsType(source, R.id.txDes, "field 'txDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityItemAdapter.ViewHolder target = this.target;
    // target is cleared just below, so a second unbind on the same binding ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.txContent = null;
    target.txDes = null;
  }
}
