/*
 * Binds DialCenterEditActivity's views from a layout root, wires its two click handlers, and
 * undoes both on unbind. The constructor looks up each required view by id and casts it into the
 * matching activity field. It attaches debouncing listeners so that the send button calls
 * sendDialToDevice and the dial_edit_background view calls selectBackground. The two clickable
 * views are kept in fields so that unbind can detach their listeners.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class DialCenterEditActivity_ViewBinding implements Unbinder {
  public DialCenterEditActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  public View sendView;

  public View backgroundView;

  public DialCenterEditActivity_ViewBinding(final DialCenterEditActivity target, View source) {
    this.target = target;

    View view;
    target.dialBackgroud = Utils.findRequiredViewAsType(source, R.id.dialBackgroud, "field 'dialBackgroud'", ImageView.class);
    target.dialTheme = Utils.findRequiredViewAsType(source, R.id.dialTheme, "field 'dialTheme'", ImageView.class);
    // The description string names both the field and the method, so a missing view produces an
    // error message that identifies them.
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'sendDialToDevice'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    sendView = view;
    // Debounced, so a rapid double tap triggers sendDialToDevice only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendDialToDevice();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dial_edit_background, "method 'selectBackground'");
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBackground();
      }
    });
  }

  @Override
  public void unbind() {
    DialCenterEditActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialBackgroud = null;
    target.dialTheme = null;
    target.btnSend = null;
    target.mRecyclerView = null;

    sendView.setOnClickListener(null);
    sendView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
