/*
 * Binds LookWeatherInfoActivity to its layout: the constructor finds the content text and two
 * buttons by id, assigns them, and sends their clicks to the activity's handlers through
 * debouncing listeners. unbind undoes this and may run only once.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class LookWeatherInfoActivity_ViewBinding implements Unbinder {
  public LookWeatherInfoActivity target;

  public View btnNextView;

  /**
   * Kept so unbind can remove the click listener; btnSkip has no field on the activity, so this is
   * its only reference here.
   */
  public View btnSkipView;

  public LookWeatherInfoActivity_ViewBinding(final LookWeatherInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_content_1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tv_content_1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onOneClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOneClick(v);
      }
    });
    // Only a method binding: the view is found but never cast or assigned to the activity.
    view = Utils.findRequiredView(source, R.id.btnSkip, "method 'onClick'");
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LookWeatherInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content_1 = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
