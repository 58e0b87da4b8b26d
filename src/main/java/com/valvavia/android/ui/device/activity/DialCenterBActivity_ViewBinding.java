/*
 * Binds the dial centre's three tab views to its fields and routes their clicks to onTabClick;
 * unbind undoes both. The views are kept in fields here so their listeners can be removed later.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class DialCenterBActivity_ViewBinding implements Unbinder {
  public DialCenterBActivity target;

  public View tvRecommendView;

  public View tvMineView;

  public View tvCustomView;

  public DialCenterBActivity_ViewBinding(final DialCenterBActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this view, naming the field and method in its
    // message.
    view = Utils.findRequiredView(source, R.id.tvRecommend, "field 'tvRecommend' and method 'onTabClick'");
    target.tvRecommend = Utils.castView(view, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
    tvRecommendView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a double tap does not run onTabClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMine, "field 'tvMine' and method 'onTabClick'");
    target.tvMine = Utils.castView(view, R.id.tvMine, "field 'tvMine'", TextView.class);
    tvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCustom, "field 'tvCustom' and method 'onTabClick'");
    target.tvCustom = Utils.castView(view, R.id.tvCustom, "field 'tvCustom'", TextView.class);
    tvCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialCenterBActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecommend = null;
    target.tvMine = null;
    target.tvCustom = null;

    // Listeners are removed so the views no longer call into the activity.
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
    tvMineView.setOnClickListener(null);
    tvMineView = null;
    tvCustomView.setOnClickListener(null);
    tvCustomView = null;
  }
}
