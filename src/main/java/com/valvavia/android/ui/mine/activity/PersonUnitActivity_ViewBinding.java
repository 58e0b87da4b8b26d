/*
 * Binds PersonUnitActivity's Save button, birthday field and the km and ft toggles through
 * Butterknife, and routes each tap to its own no-argument handler on the activity. Each bound view
 * is also held here so unbind can remove its listener. unbind may run once; after that target is
 * null and a second call throws.
 */
package com.valvavia.android.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class PersonUnitActivity_ViewBinding implements Unbinder {
  public PersonUnitActivity target;

  public View btnSaveView;

  public View tvBrithdayView;

  public View tvKmView;

  public View tvFtView;

  public PersonUnitActivity_ViewBinding(final PersonUnitActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here at bind time with the quoted field and method
    // names.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'toNext'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBrithday, "field 'tvBrithday' and method 'selectBrithday'");
    target.tvBrithday = Utils.castView(view, R.id.tvBrithday, "field 'tvBrithday'", TextView.class);
    tvBrithdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectBrithday();
      }
    });
    // The km and ft toggles get separate handlers, so each click sets one fixed unit rather than
    // flipping the current one.
    view = Utils.findRequiredView(source, R.id.tvKm, "field 'tvKm' and method 'setUserUnitKm'");
    target.tvKm = Utils.castView(view, R.id.tvKm, "field 'tvKm'", TextView.class);
    tvKmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setUserUnitKm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFt, "field 'tvFt' and method 'setUserUnitFt'");
    target.tvFt = Utils.castView(view, R.id.tvFt, "field 'tvFt'", TextView.class);
    tvFtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setUserUnitFt();
      }
    });
  }

  @Override
  public void unbind() {
    PersonUnitActivity target = this.target;
    // Throwing on a null target makes a repeat unbind fail loudly instead of touching listeners
    // already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSave = null;
    target.tvBrithday = null;
    target.tvKm = null;
    target.tvFt = null;

    // Detaching the listeners cuts the path from each view back to the activity before the
    // references are dropped.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvBrithdayView.setOnClickListener(null);
    tvBrithdayView = null;
    tvKmView.setOnClickListener(null);
    tvKmView = null;
    tvFtView.setOnClickListener(null);
    tvFtView = null;
  }
}
