/*
 * Connects AboutActivity to its layout. The constructor finds each required view in source by id,
 * assigns it to the activity's fields, and attaches a DebouncingOnClickListener that forwards
 * clicks to the activity's handlers. Each clickable view is kept here so that unbind can detach
 * its listener. unbind clears the activity's fields and these listeners, and it can succeed only
 * once.
 */
package com.valvavia.android.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  public View tvVersionView;
  public View tvAppUpdateView;
  public View privacyView;
  public View revokeView;
  public View agreementView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.tvVersion, "field 'tvVersion', method 'onClick', and method 'tvVersion'");
    target.tvVersion = Utils.castView(view, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    tvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick runs first, then tvVersion, both with the same view.
        target.onClick(p0);
        target.tvVersion(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAppUpdate, "field 'tvAppUpdate' and method 'onClick'");
    target.tvAppUpdate = Utils.castView(view, R.id.tvAppUpdate, "field 'tvAppUpdate'", TextView.class);
    tvAppUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onShowPrivacy'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPrivacy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.revoke, "field 'revoke' and method 'revokeAgreement'");
    target.revoke = Utils.castView(view, R.id.revoke, "field 'revoke'", TextView.class);
    revokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // revokeAgreement takes no argument, so the clicked view is dropped.
        target.revokeAgreement();
      }
    });
    // Has no click handler, so it needs only a typed lookup and no stored view.
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
    // Only a click is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onShowAgreement'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAgreement(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvAppUpdate = null;
    target.privacy = null;
    target.revoke = null;
    target.tv_app_name = null;

    // Listeners are removed so the views no longer call back into the finished activity.
    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
    tvAppUpdateView.setOnClickListener(null);
    tvAppUpdateView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    revokeView.setOnClickListener(null);
    revokeView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
