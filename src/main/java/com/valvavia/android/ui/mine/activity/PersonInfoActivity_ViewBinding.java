/*
 * Binds PersonInfoActivity's Save button and its height and weight text views through Butterknife,
 * sending each tap to its own handler: btnSave to toNext, tvHeight to selectHeight and tvWeight to
 * selectWeight. unbind clears the activity fields and detaches the listeners, and it throws if
 * called a second time.
 */
package com.valvavia.android.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  public PersonInfoActivity target;

  public View btnSaveView;

  public View tvHeightView;

  public View tvWeightView;

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here at bind time, naming the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'toNext'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // The debouncing listener drops a click that follows another too quickly, on top of the
    // isFastClick check the pickers do themselves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHeight, "field 'tvHeight' and method 'selectHeight'");
    target.tvHeight = Utils.castView(view, R.id.tvHeight, "field 'tvHeight'", TextView.class);
    tvHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWeight, "field 'tvWeight' and method 'selectWeight'");
    target.tvWeight = Utils.castView(view, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    tvWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectWeight();
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSave = null;
    target.tvHeight = null;
    target.tvWeight = null;

    // Listeners are removed before the view references are dropped, so the views no longer reach
    // back to the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvHeightView.setOnClickListener(null);
    tvHeightView = null;
    tvWeightView.setOnClickListener(null);
    tvWeightView = null;
  }
}
