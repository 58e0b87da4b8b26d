/*
 * Binds PairSuccessActivity's text view and its btnNext2 button, and sends that button's clicks
 * through a debouncing listener to onClick. unbind clears both fields and the listener, and throws
 * if run twice.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class PairSuccessActivity_ViewBinding implements Unbinder {
  public PairSuccessActivity target;

  /**
   * Held only so unbind can detach the listener from the same view object.
   */
  public View btnNextView;

  public PairSuccessActivity_ViewBinding(final PairSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tv_content_1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tv_content_1'", TextView.class);
    // The layout id btnNext2 fills the activity field btnNext.
    view = Utils.findRequiredView(source, R.id.btnNext2, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext2, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PairSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content_1 = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
