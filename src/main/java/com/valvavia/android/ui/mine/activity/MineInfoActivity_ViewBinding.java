/*
 * Binds MineInfoActivity's layout to its fields and click handling through Butterknife. The
 * constructor looks up each required view under the given source root and stores typed views in
 * the activity's fields. For the eight tappable views it also keeps the raw View in this binder
 * and routes its clicks to the activity's single onClick(View), which can tell them apart only by
 * the view passed in. unbind reverses all of this: it clears the activity fields, detaches every
 * listener and drops the held views, and it may run only once per binder.
 */
package com.valvavia.android.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class MineInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here means the bindings are already gone,
   * which is how a second unbind is detected.
   */
  public MineInfoActivity target;

  /**
   * Each ...View field keeps a clicked view only so unbind can remove its listener; they are
   * non-null from construction until unbind.
   */
  public View rlSexView;

  public View rlBirthDayView;

  public View rlHeightView;

  public View rlWeightView;

  public View ivHeaderView;

  public View layoutHeardView;

  public View rlUserNameView;

  public View rlCountryView;

  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a renamed or removed id
    // fails at bind time with the quoted description rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.rlSex, "field 'rlSex' and method 'onClick'");
    target.rlSex = Utils.castView(view, R.id.rlSex, "field 'rlSex'", RelativeLayout.class);
    rlSexView = view;
    // Every listener forwards the clicked view itself rather than a fixed id, so onClick receives
    // rlSex, rlBirthDay and the rest and must branch on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBirthDay, "field 'rlBirthDay' and method 'onClick'");
    target.rlBirthDay = Utils.castView(view, R.id.rlBirthDay, "field 'rlBirthDay'", RelativeLayout.class);
    rlBirthDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHeight, "field 'rlHeight' and method 'onClick'");
    target.rlHeight = Utils.castView(view, R.id.rlHeight, "field 'rlHeight'", RelativeLayout.class);
    rlHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWeight, "field 'rlWeight' and method 'onClick'");
    target.rlWeight = Utils.castView(view, R.id.rlWeight, "field 'rlWeight'", RelativeLayout.class);
    rlWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These text views only display values: they are bound by type with no listener, so unbind
    // just nulls their fields.
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvUserName2 = Utils.findRequiredViewAsType(source, R.id.tvUserName2, "field 'tvUserName2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivHeader, "field 'ivHeader' and method 'onClick'");
    target.ivHeader = Utils.castView(view, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    ivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    // The field name v_right_s does not match its layout id img_right_country; the description
    // string names the field, so a lookup error points at it.
    target.v_right_s = Utils.findRequiredViewAsType(source, R.id.img_right_country, "field 'v_right_s'", ImageView.class);
    // layoutHeard, rlUserName and rlCountry have no activity field; only their listeners are
    // wired, and the views are kept here solely for unbind.
    view = Utils.findRequiredView(source, R.id.layoutHeard, "method 'onClick'");
    layoutHeardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserName, "method 'onClick'");
    rlUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCountry, "method 'onClick'");
    rlCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MineInfoActivity target = this.target;
    // A second unbind reaches this check with target already null and throws instead of touching
    // the cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSex = null;
    target.rlBirthDay = null;
    target.rlHeight = null;
    target.rlWeight = null;
    target.tvWeight = null;
    target.tvHeight = null;
    target.tvBirthday = null;
    target.tvSex = null;
    target.tvUserName2 = null;
    target.ivHeader = null;
    target.tvCountry = null;
    target.v_right_s = null;

    // Removing each listener breaks the link from the view back through the binder to the
    // activity, so a view that outlives the activity does not keep it reachable.
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlBirthDayView.setOnClickListener(null);
    rlBirthDayView = null;
    rlHeightView.setOnClickListener(null);
    rlHeightView = null;
    rlWeightView.setOnClickListener(null);
    rlWeightView = null;
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    layoutHeardView.setOnClickListener(null);
    layoutHeardView = null;
    rlUserNameView.setOnClickListener(null);
    rlUserNameView = null;
    rlCountryView.setOnClickListener(null);
    rlCountryView = null;
  }
}
