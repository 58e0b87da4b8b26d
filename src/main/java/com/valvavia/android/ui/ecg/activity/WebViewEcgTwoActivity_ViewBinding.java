/*
 * Wires the views of WebViewEcgTwoActivity's layout into its fields and routes three clicks to its
 * methods: the brand row to showDialog and the two buttons to btn_go_set and btn_had_set. The
 * constructor does every lookup at once, and unbind reverses it and can run only once.
 */
package com.valvavia.android.ui.ecg.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class WebViewEcgTwoActivity_ViewBinding implements Unbinder {
  public WebViewEcgTwoActivity target;

  public View viewLayoutPhotoManufacturers;

  public View viewBtnGoSet;

  public View viewBtnHadSet;

  /**
   * Each lookup throws an exception naming the field if its id is missing from source or the view
   * has the wrong type, so the layout must contain all six ids.
   */
  public WebViewEcgTwoActivity_ViewBinding(final WebViewEcgTwoActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.layoutPhotoManufacturers, "field 'layoutPhotoManufacturers' and method 'showDialog'");
    target.layoutPhotoManufacturers = Utils.castView(view, R.id.layoutPhotoManufacturers, "field 'layoutPhotoManufacturers'", RelativeLayout.class);
    viewLayoutPhotoManufacturers = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables on the main thread, so
    // a fast double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog();
      }
    });
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tvBrandName, "field 'tvBrandName'", TextView.class);
    target.lin_botton_set = Utils.findRequiredViewAsType(source, R.id.lin_botton_set, "field 'lin_botton_set'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_go_set, "field 'btn_go_set' and method 'btn_go_set'");
    target.btn_go_set = Utils.castView(view, R.id.btn_go_set, "field 'btn_go_set'", Button.class);
    viewBtnGoSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_go_set();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_had_set, "field 'btn_had_set' and method 'btn_had_set'");
    target.btn_had_set = Utils.castView(view, R.id.btn_had_set, "field 'btn_had_set'", Button.class);
    viewBtnHadSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_had_set();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewEcgTwoActivity target = this.target;
    // A second unbind throws; clearing target first marks this binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.layoutPhotoManufacturers = null;
    target.tvBrandName = null;
    target.lin_botton_set = null;
    target.btn_go_set = null;
    target.btn_had_set = null;

    // The listeners are removed so the views stop holding anonymous classes that reference the
    // activity.
    viewLayoutPhotoManufacturers.setOnClickListener(null);
    viewLayoutPhotoManufacturers = null;
    viewBtnGoSet.setOnClickListener(null);
    viewBtnGoSet = null;
    viewBtnHadSet.setOnClickListener(null);
    viewBtnHadSet = null;
  }
}
