/*
 * Binds the seven view fields of FragmentFollow from the inflated layout and wires click
 * listeners: btnScan calls toScan, while tvMore3 and tvMore both call toShowMore, all through
 * debounced listeners. unbind reverses all of it and may be called only once.
 */
package com.valvavia.android.ui.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.valvavia.android.R;

public class FragmentFollow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  public FragmentFollow target;

  /**
   * Kept so unbind can remove the click listener, which captures the fragment.
   */
  public View view1;

  public View view2;

  public View view3;

  public FragmentFollow_ViewBinding(final FragmentFollow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain every one of these views.
    target.layoutInvited = Utils.findRequiredViewAsType(source, R.id.layoutInvited, "field 'layoutInvited'", LinearLayout.class);
    target.layoutFamily = Utils.findRequiredViewAsType(source, R.id.layoutFamily, "field 'layoutFamily'", LinearLayout.class);
    target.invitedRecyclerView = Utils.findRequiredViewAsType(source, R.id.invitedRecyclerView, "field 'invitedRecyclerView'", RecyclerView.class);
    target.familyRecyclerView = Utils.findRequiredViewAsType(source, R.id.familyRecyclerView, "field 'familyRecyclerView'", RecyclerView.class);
    target.layoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'layoutData'", BGARefreshLayout.class);
    target.layoutNotData = Utils.findRequiredViewAsType(source, R.id.layoutNotData, "field 'layoutNotData'", RelativeLayout.class);
    target.layoutTips = Utils.findRequiredViewAsType(source, R.id.layoutTips, "field 'layoutTips'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnScan, "method 'toScan'");
    view1 = view;
    // DebouncingOnClickListener drops a further click that arrives before it re-enables itself
    // after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMore3, "method 'toShowMore'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShowMore();
      }
    });
    // tvMore gets the same handler as tvMore3, so both open the same page.
    view = Utils.findRequiredView(source, R.id.tvMore, "method 'toShowMore'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShowMore();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentFollow target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutInvited = null;
    target.layoutFamily = null;
    target.invitedRecyclerView = null;
    target.familyRecyclerView = null;
    target.layoutData = null;
    target.layoutNotData = null;
    target.layoutTips = null;

    // Listeners are detached so the views no longer hold the anonymous listeners, and through them
    // the fragment.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
