/*
 * Binds SetPhoneWenActivity's bold title text and go-set button from the inflated layout. Taps on
 * the button reach tvGoset() through a debouncing listener. unbind() nulls both fields and
 * detaches that listener, and it may be called only once.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class SetPhoneWenActivity_ViewBinding implements Unbinder {
  public SetPhoneWenActivity target;

  public View btnGoSetView;

  public SetPhoneWenActivity_ViewBinding(final SetPhoneWenActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_set, "field 'btn_go_set' and method 'tvGoset'");
    target.btn_go_set = Utils.castView(view, R.id.btn_go_set, "field 'btn_go_set'", Button.class);
    // The raw view is kept so unbind can clear its listener without depending on the target's
    // button field.
    btnGoSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvGoset();
      }
    });
  }

  @Override
  public void unbind() {
    SetPhoneWenActivity target = this.target;
    // The check relies on the next line clearing this.target, which is what makes a second unbind
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_1 = null;
    target.btn_go_set = null;

    btnGoSetView.setOnClickListener(null);
    btnGoSetView = null;
  }
}
