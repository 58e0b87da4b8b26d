/*
 * Wires the MainActivityNew screen to its layout. Five tab radio buttons are each found by id,
 * cast to NotifyRadioButton, assigned to the activity and given a debounced listener. Every tab
 * click goes to the same onClick, so that handler must tell tabs apart by the clicked view. The
 * content frame and FragmentTabHost are only looked up and assigned. unbind clears the seven
 * activity fields and the five listeners, and a second unbind throws.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTabHost;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.NotifyRadioButton;

public class MainActivityNew_ViewBinding implements Unbinder {
  public MainActivityNew target;

  /**
   * Raw view references kept so unbind can detach listeners; the activity's typed fields point at
   * the same objects.
   */
  public View mainpageView;

  public View sportView;

  public View ecgView;

  public View deviceView;

  public View userView;

  public MainActivityNew_ViewBinding(final MainActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not a NotifyRadioButton, so a layout change shows up here at bind time.
    view = Utils.findRequiredView(source, R.id.rb_tab_mainpage, "field 'rbTabMainpage' and method 'onClick'");
    target.rbTabMainpage = Utils.castView(view, R.id.rb_tab_mainpage, "field 'rbTabMainpage'", NotifyRadioButton.class);
    mainpageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_sport, "field 'rbTabSport' and method 'onClick'");
    target.rbTabSport = Utils.castView(view, R.id.rb_tab_sport, "field 'rbTabSport'", NotifyRadioButton.class);
    sportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_ecg, "field 'rbTabEcg' and method 'onClick'");
    target.rbTabEcg = Utils.castView(view, R.id.rb_tab_ecg, "field 'rbTabEcg'", NotifyRadioButton.class);
    ecgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_device, "field 'rbTabDevice' and method 'onClick'");
    target.rbTabDevice = Utils.castView(view, R.id.rb_tab_device, "field 'rbTabDevice'", NotifyRadioButton.class);
    deviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_user, "field 'rbTabUser' and method 'onClick'");
    target.rbTabUser = Utils.castView(view, R.id.rb_tab_user, "field 'rbTabUser'", NotifyRadioButton.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two have no click binding, so no view field is kept for them.
    target.mActivityFrame = Utils.findRequiredViewAsType(source, R.id.activity_frame, "field 'mActivityFrame'", FrameLayout.class);
    target.tabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'tabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    MainActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above instead of nulling fields
    // twice.
    this.target = null;

    target.rbTabMainpage = null;
    target.rbTabSport = null;
    target.rbTabEcg = null;
    target.rbTabDevice = null;
    target.rbTabUser = null;
    target.mActivityFrame = null;
    target.tabHost = null;

    // Removing listeners stops the views from holding the anonymous classes, which capture the
    // activity, after unbind.
    mainpageView.setOnClickListener(null);
    mainpageView = null;
    sportView.setOnClickListener(null);
    sportView = null;
    ecgView.setOnClickListener(null);
    ecgView = null;
    deviceView.setOnClickListener(null);
    deviceView = null;
    userView.setOnClickListener(null);
    userView = null;
  }
}
