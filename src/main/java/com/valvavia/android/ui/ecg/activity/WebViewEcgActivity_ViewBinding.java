/*
 * Ties WebViewEcgActivity to its layout. The constructor looks up the WebView, labels and buttons
 * by id and stores them in the activity's fields. It attaches debounced click listeners so that
 * taps on the brand row, the go-to-settings button and the already-set button call showDialog,
 * btn_go_set and btn_had_set. unbind clears the six fields and three listeners and may run only
 * once.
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

public class WebViewEcgActivity_ViewBinding implements Unbinder {
  public WebViewEcgActivity target;

  /**
   * These three View fields exist only so unbind can take the listeners off again.
   */
  public View layoutPhotoManufacturersView;

  public View btnGoSetView;

  public View btnHadSetView;

  public WebViewEcgActivity_ViewBinding(final WebViewEcgActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    // Three views are both fields and click targets. Each is found once, cast to its field type
    // (throwing if the type differs) and also kept in a plain View field for unbind.
    view = Utils.findRequiredView(source, R.id.layoutPhotoManufacturers, "field 'layoutPhotoManufacturers' and method 'showDialog'");
    target.layoutPhotoManufacturers = Utils.castView(view, R.id.layoutPhotoManufacturers, "field 'layoutPhotoManufacturers'", RelativeLayout.class);
    layoutPhotoManufacturersView = view;
    // Debouncing drops repeat clicks until the current one has been handled, so a quick double tap
    // opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDialog();
      }
    });
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tvBrandName, "field 'tvBrandName'", TextView.class);
    target.lin_botton_set = Utils.findRequiredViewAsType(source, R.id.lin_botton_set, "field 'lin_botton_set'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_go_set, "field 'btn_go_set' and method 'btn_go_set'");
    target.btn_go_set = Utils.castView(view, R.id.btn_go_set, "field 'btn_go_set'", Button.class);
    btnGoSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_go_set();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_had_set, "field 'btn_had_set' and method 'btn_had_set'");
    target.btn_had_set = Utils.castView(view, R.id.btn_had_set, "field 'btn_had_set'", Button.class);
    btnHadSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_had_set();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewEcgActivity target = this.target;
    // The first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.layoutPhotoManufacturers = null;
    target.tvBrandName = null;
    target.lin_botton_set = null;
    target.btn_go_set = null;
    target.btn_had_set = null;

    // Removing each listener drops its hold on the activity before the view reference itself is
    // cleared.
    layoutPhotoManufacturersView.setOnClickListener(null);
    layoutPhotoManufacturersView = null;
    btnGoSetView.setOnClickListener(null);
    btnGoSetView = null;
    btnHadSetView.setOnClickListener(null);
    btnHadSetView = null;
  }
}
