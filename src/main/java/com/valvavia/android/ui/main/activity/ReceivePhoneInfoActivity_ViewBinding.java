/*
 * Connects ReceivePhoneInfoActivity's layout to its fields and click handlers. The constructor
 * looks up tv_content_1 and btnNext and attaches debouncing listeners that send btnNext clicks to
 * onOneClick and btnSkip clicks to onClick. unbind clears those fields and listeners and may run
 * only once.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class ReceivePhoneInfoActivity_ViewBinding implements Unbinder {
  public ReceivePhoneInfoActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  public View btnNextView;

  public View btnSkipView;

  public ReceivePhoneInfoActivity_ViewBinding(final ReceivePhoneInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws, and the quoted text names the field in that
    // error.
    target.tv_content_1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tv_content_1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onOneClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOneClick(clicked);
      }
    });
    // btnSkip is looked up only to attach its listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btnSkip, "method 'onClick'");
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReceivePhoneInfoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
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
