/*
 * Connects AddMemberActivity to its inflated layout. Each view is looked up by id, and those with
 * fields are assigned onto the activity. Six views get debouncing click listeners: four forward to
 * onClick and btnSave forwards to save. It keeps its own reference to every clicked view so unbind
 * can detach the listeners later and clear the activity's fields.
 */
package com.valvavia.android.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class AddMemberActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the flag that the bindings are already gone.
   */
  public AddMemberActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners without looking them up
   * again.
   */
  public View ivHeaderView;

  public View rlSexView;

  public View rlBirthDayView;

  public View rlHeightView;

  public View rlWeightView;

  public View btnSaveView;

  public AddMemberActivity_ViewBinding(final AddMemberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description text is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.ivHeader, "field 'ivHeader' and method 'onClick'");
    // The same view serves both as the field and as the click source, so it is cast and assigned
    // here as well.
    target.ivHeader = Utils.castView(view, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    ivHeaderView = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap does not open two
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    // The row layouts are bound for clicks only; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.rlSex, "method 'onClick'");
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBirthDay, "method 'onClick'");
    rlBirthDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHeight, "method 'onClick'");
    rlHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWeight, "method 'onClick'");
    rlWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'save'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    AddMemberActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.etUserName = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvHeight = null;
    target.tvWeight = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlBirthDayView.setOnClickListener(null);
    rlBirthDayView = null;
    rlHeightView.setOnClickListener(null);
    rlHeightView = null;
    rlWeightView.setOnClickListener(null);
    rlWeightView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
