/*
 * Connects WeightDetailActivity to its layout: a LineChart, a set of text and layout views for
 * weight, BMI, target and dates, and two click targets. btnRecord is bound as a field and sends
 * clicks to addWeightRecord(). tvSetWeightTarget is not stored on the activity at all and only
 * sends clicks to setWeightTarger(). unbind nulls every field on the activity and detaches both
 * listeners.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.valvavia.android.R;

public class WeightDetailActivity_ViewBinding implements Unbinder {
  public WeightDetailActivity target;

  public View btnRecordView;

  public View setTargetView;

  public WeightDetailActivity_ViewBinding(final WeightDetailActivity target, View source) {
    this.target = target;

    View view;
    // If the layout has no view with this id, or the view is not a LineChart,
    // findRequiredViewAsType throws and the activity cannot be bound.
    target.weightChart = Utils.findRequiredViewAsType(source, R.id.weightChart, "field 'weightChart'", LineChart.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tvBmi, "field 'tvBmi'", TextView.class);
    // The record button is stored on the activity and also kept here as btnRecordView, because
    // unbind must remove its click listener.
    view = Utils.findRequiredView(source, R.id.btnRecord, "field 'btnRecord' and method 'addWeightRecord'");
    target.btnRecord = Utils.castView(view, R.id.btnRecord, "field 'btnRecord'", Button.class);
    btnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWeightRecord();
      }
    });
    // barLine is bound as a plain View with no type check, so any widget with this id is accepted.
    target.barLine = Utils.findRequiredView(source, R.id.barLine, "field 'barLine'");
    target.tvWeightTarget = Utils.findRequiredViewAsType(source, R.id.tvWeightTarget, "field 'tvWeightTarget'", TextView.class);
    target.tvNeed = Utils.findRequiredViewAsType(source, R.id.tvNeed, "field 'tvNeed'", TextView.class);
    target.tvWeightNeed = Utils.findRequiredViewAsType(source, R.id.tvWeightNeed, "field 'tvWeightNeed'", TextView.class);
    target.tvTragetComplete = Utils.findRequiredViewAsType(source, R.id.tvTragetComplete, "field 'tvTragetComplete'", TextView.class);
    target.rlTarget = Utils.findRequiredViewAsType(source, R.id.rlTarget, "field 'rlTarget'", RelativeLayout.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'rlLayout'", RelativeLayout.class);
    target.tvDate1 = Utils.findRequiredViewAsType(source, R.id.tvDate1, "field 'tvDate1'", TextView.class);
    target.tvDate2 = Utils.findRequiredViewAsType(source, R.id.tvDate2, "field 'tvDate2'", TextView.class);
    target.img_index_dian = Utils.findRequiredViewAsType(source, R.id.img_index_dian, "field 'img_index_dian'", ImageView.class);
    // A method-only binding: the view is looked up just to attach the click listener, and
    // setTargetView is the only reference to it.
    view = Utils.findRequiredView(source, R.id.tvSetWeightTarget, "method 'setWeightTarger'");
    setTargetView = view;
    // The debouncing listener ignores a quick second tap, so setWeightTarger() is not started
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWeightTarger();
      }
    });
  }

  @Override
  public void unbind() {
    WeightDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail the null check above.
    this.target = null;

    target.weightChart = null;
    target.tvWeight = null;
    target.tvBmi = null;
    target.btnRecord = null;
    target.barLine = null;
    target.tvWeightTarget = null;
    target.tvNeed = null;
    target.tvWeightNeed = null;
    target.tvTragetComplete = null;
    target.rlTarget = null;
    target.rlLayout = null;
    target.tvDate1 = null;
    target.tvDate2 = null;
    target.img_index_dian = null;

    // These two are the only listeners this binding attached, so they are the only ones it
    // removes.
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
    setTargetView.setOnClickListener(null);
    setTargetView = null;
  }
}
