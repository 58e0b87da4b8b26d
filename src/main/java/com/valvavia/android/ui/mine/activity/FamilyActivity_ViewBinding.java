/*
 * Binds FamilyActivity's two tab labels to their fields and sends clicks on either to onTabClick
 * through debouncing listeners. unbind clears both the fields and the listeners, and throws if
 * called twice. The tab views are also kept in this object so their listeners can be removed
 * without a new lookup.
 */
package com.valvavia.android.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class FamilyActivity_ViewBinding implements Unbinder {
  public FamilyActivity target;

  public View tvTabFamilyView;

  public View tvTabFollowView;

  public FamilyActivity_ViewBinding(final FamilyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tvTabFamily is missing from the layout; the same view is then cast for the field
    // and used as the click source.
    view = Utils.findRequiredView(source, R.id.tvTabFamily, "field 'tvTabFamily' and method 'onTabClick'");
    target.tvTabFamily = Utils.castView(view, R.id.tvTabFamily, "field 'tvTabFamily'", TextView.class);
    tvTabFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTabFollow, "field 'tvTabFollow' and method 'onTabClick'");
    target.tvTabFollow = Utils.castView(view, R.id.tvTabFollow, "field 'tvTabFollow'", TextView.class);
    tvTabFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.tvTabFamily = null;
    target.tvTabFollow = null;

    tvTabFamilyView.setOnClickListener(null);
    tvTabFamilyView = null;
    tvTabFollowView.setOnClickListener(null);
    tvTabFollowView = null;
  }
}
