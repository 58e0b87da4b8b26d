/*
 * Connects two rows of the system settings screen to the activity. A click on the ilUnit row goes
 * to onClick with the clicked view, and a click on ilGoogleFit goes to toGoogleFit, each through a
 * debouncing listener. The two views are kept in fields so that unbind can detach their listeners
 * later.
 */
package com.valvavia.android.ui.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class SystemSetActivity_ViewBinding implements Unbinder {
  public SystemSetActivity target;

  public View viewUnit;

  public View viewGoogleFit;

  public SystemSetActivity_ViewBinding(final SystemSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ilUnit, "method 'onClick'");
    viewUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ilGoogleFit, "method 'toGoogleFit'");
    viewGoogleFit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGoogleFit();
      }
    });
  }

  @Override
  public void unbind() {
    // Only one unbind is allowed, because the first call clears target. A second call throws
    // instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewUnit.setOnClickListener(null);
    viewUnit = null;
    viewGoogleFit.setOnClickListener(null);
    viewGoogleFit = null;
  }
}
