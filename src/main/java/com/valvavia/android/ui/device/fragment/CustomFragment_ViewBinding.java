/*
 * Looks up the views of a CustomFragment's layout, stores them in the fragment's fields and
 * attaches debounced click handlers that call sendDialToDevice and selectBackground; unbind
 * reverses all of it. The constructor fails on the first required view that is missing or of the
 * wrong type. The two clicked views are kept in fields so unbind can detach their listeners.
 */
package com.valvavia.android.ui.device.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class CustomFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call throw.
   */
  public CustomFragment target;

  public View btnSendView;

  public View viewView;

  public CustomFragment_ViewBinding(final CustomFragment target, View source) {
    this.target = target;

    View view;
    target.dialBackgroud = Utils.findRequiredViewAsType(source, R.id.dialBackgroud, "field 'dialBackgroud'", ImageView.class);
    target.dialTheme = Utils.findRequiredViewAsType(source, R.id.dialTheme, "field 'dialTheme'", ImageView.class);
    // btnSend is looked up once as a plain View, then cast for the field and also given the click
    // handler.
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'sendDialToDevice'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendDialToDevice();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Only a click handler is bound here; the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.dial_edit_background, "method 'selectBackground'");
    viewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBackground();
      }
    });
  }

  @Override
  public void unbind() {
    CustomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialBackgroud = null;
    target.dialTheme = null;
    target.btnSend = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the anonymous classes that hold the fragment.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    viewView.setOnClickListener(null);
    viewView = null;
  }
}
