/*
 * Binds FrequentContactActivity's views. It looks up the required btnAddMember button in the
 * source view, assigns it to the activity, and adds a debouncing click listener that calls
 * addMember. unbind clears the field, the listener and the stored view.
 */
package com.valvavia.android.ui.mine.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class FrequentContactActivity_ViewBinding implements Unbinder {
  public FrequentContactActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  public View btnAddMemberView;

  @UiThread
  public FrequentContactActivity_ViewBinding(final FrequentContactActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnAddMember, "field 'btnAddMember' and method 'addMember'");
    target.btnAddMember = Utils.castView(view, R.id.btnAddMember, "field 'btnAddMember'", Button.class);
    btnAddMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMember();
      }
    });
  }

  @Override
  public void unbind() {
    FrequentContactActivity target = this.target;
    // The first unbind sets target to null, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddMember = null;

    btnAddMemberView.setOnClickListener(null);
    btnAddMemberView = null;
  }
}
