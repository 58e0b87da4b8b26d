/*
 * Binds DialCenterActivity's mRecyclerView and btnSend fields to the views in an inflated layout
 * and sends debounced btnSend taps to sendDialToDevice. unbind() clears both fields and the
 * listener, and throws if called twice.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class DialCenterActivity_ViewBinding implements Unbinder {
  public DialCenterActivity target;

  public View btnSendView;

  public DialCenterActivity_ViewBinding(final DialCenterActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // A single lookup serves both the btnSend field and the click handler. The raw view is kept so
    // unbind() can remove the listener.
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'sendDialToDevice'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendDialToDevice();
      }
    });
  }

  @Override
  public void unbind() {
    DialCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btnSend = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
