/*
 * Binds ScanDeviceActivity's list, refresh layout and skip button to views in the inflated layout
 * through ButterKnife, and routes taps on the skip button to the activity's tomain method. unbind
 * reverses both steps and may be called only once.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.RecyclerRefreshLayout;

/**
 * 扫描设备
 */
public class ScanDeviceActivity_ViewBinding implements Unbinder {
  public ScanDeviceActivity target;

  public View btnSkipView;

  public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    // The skip button gets both a field and a debounced click listener, so it is looked up once
    // and reused for the cast and the listener.
    view = Utils.findRequiredView(source, R.id.btnSkip, "field 'btnSkip' and method 'tomain'");
    target.btnSkip = Utils.castView(view, R.id.btnSkip, "field 'btnSkip'", Button.class);
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tomain();
      }
    });
  }

  @Override
  public void unbind() {
    ScanDeviceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.btnSkip = null;

    // The listener captures the activity, so it is cleared before the view reference is dropped.
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
