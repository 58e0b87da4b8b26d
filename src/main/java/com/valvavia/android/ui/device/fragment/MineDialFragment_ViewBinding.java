package com.valvavia.android.ui.device.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.valvavia.android.R;

public class MineDialFragment_ViewBinding implements Unbinder {
  public MineDialFragment target;

  public View tvEditView;

  /**
   * tvMore is bound only for its click, so this field is the only reference to that view.
   */
  public View tvMoreView;

  public MineDialFragment_ViewBinding(final MineDialFragment target, View source) {
    this.target = target;

    target.mRecyclerViewSystem = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewSystem, "field 'mRecyclerViewSystem'", RecyclerView.class);
    target.layoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'layoutData'", BGARefreshLayout.class);
    target.mRecyclerViewDownload = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewDownload, "field 'mRecyclerViewDownload'", RecyclerView.class);
    target.llDownLoad = Utils.findRequiredViewAsType(source, R.id.llDownLoad, "field 'llDownLoad'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click handler, and the description names both for
    // the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'toEdit'");
    target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // The debouncing listener drops a second click that comes before it re-enables itself on the
    // main thread, so a quick double tap calls toEdit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMore, "method 'toDownLoadHistory'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDownLoadHistory();
      }
    });
  }

  @Override
  public void unbind() {
    MineDialFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewSystem = null;
    target.layoutData = null;
    target.mRecyclerViewDownload = null;
    target.llDownLoad = null;
    target.tvEdit = null;

    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
