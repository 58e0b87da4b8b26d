/*
 * Binds a heart-rate detail screen's views into the given activity and attaches twelve debounced
 * click listeners, then reverses both in unbind. Two listeners call changePreDay and
 * changeNextDay, and the other ten all call onClick(View). Seven of the clickable views are also
 * stored as typed fields on the activity. Five others (rbYear, rbDay, rbOneMonth, rbSixMonth,
 * ivSelectedDate) are only looked up to receive a listener. Four display views are stored with no
 * listener. unbind can run once: it clears the activity's fields, then detaches all twelve
 * listeners through the View fields held here.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.HeartRateChart;

public class DetailHeartRateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. A null value marks the bindings as already cleared.
   */
  public DetailHeartRateActivity target;

  /**
   * The twelve View fields exist so unbind can detach listeners after the activity's fields are
   * nulled. For the five listener-only ids they are the only references kept anywhere in this
   * binding.
   */
  public View preDateView;

  public View nextDateView;

  public View dateView;

  public View dayView;

  public View weekView;

  public View monthView;

  public View yearView;

  public View rbYearView;

  public View rbDayView;

  public View rbOneMonthView;

  public View rbSixMonthView;

  public View selectedDateView;

  public DetailHeartRateActivity_ViewBinding(final DetailHeartRateActivity target, View source) {
    this.target = target;

    View view;
    // The assignment inside the argument list stores the found view in view before castView runs,
    // so the next lines can keep it and attach the listener. It is the same find-then-cast as two
    // separate statements.
    target.ivPreDate = Utils.castView(
        view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'"),
        R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    preDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePreDay();
      }
    });
    target.ivNextDate = Utils.castView(
        view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'"),
        R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    nextDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNextDay();
      }
    });
    // tvDate shares onClick with the period views below. onClick receives the clicked View, so it
    // has to branch on which one fired.
    target.tvDate = Utils.castView(view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onClick'"),
        R.id.tvDate, "field 'tvDate'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDay = Utils.castView(view = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'onClick'"),
        R.id.tvDay, "field 'tvDay'", TextView.class);
    dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWeek = Utils.castView(view = Utils.findRequiredView(source, R.id.tvWeek, "field 'tvWeek' and method 'onClick'"),
        R.id.tvWeek, "field 'tvWeek'", TextView.class);
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMonth = Utils.castView(view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onClick'"),
        R.id.tvMonth, "field 'tvMonth'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvYear = Utils.castView(view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onClick'"),
        R.id.tvYear, "field 'tvYear'", TextView.class);
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views are display-only. They are bound by type with no listener, so nothing for
    // them is kept in this object.
    target.tvHrValue = Utils.findRequiredViewAsType(source, R.id.tvHrValue, "field 'tvHrValue'", TextView.class);
    target.tvAvHrValue = Utils.findRequiredViewAsType(source, R.id.tvAvHrValue, "field 'tvAvHrValue'", TextView.class);
    target.tvMaxHrValue = Utils.findRequiredViewAsType(source, R.id.tvMaxHrValue, "field 'tvMaxHrValue'", TextView.class);
    // If the view with this id is not a HeartRateChart, the cast inside the lookup throws
    // IllegalStateException at bind time.
    target.heartRateChart = Utils.findRequiredViewAsType(source, R.id.heartRateChart, "field 'heartRateChart'", HeartRateChart.class);
    // Listener-only lookups give the activity no field. The description names just the method, and
    // a missing id still throws here.
    view = Utils.findRequiredView(source, R.id.rbYear, "method 'onClick'");
    rbYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbDay, "method 'onClick'");
    rbDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOneMonth, "method 'onClick'");
    rbOneMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbSixMonth, "method 'onClick'");
    rbSixMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSelectedDate, "method 'onClick'");
    selectedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target before any clearing makes a second unbind throw at the null check
    // instead of dereferencing the already-nulled View fields.
    DetailHeartRateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eleven views bound as fields are cleared on the activity. The five listener-only
    // ids never had activity fields.
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.tvDate = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.tvHrValue = null;
    target.tvAvHrValue = null;
    target.tvMaxHrValue = null;
    target.heartRateChart = null;

    // Each listener is an anonymous class that captures target, so removing them stops the views
    // from keeping the activity reachable. The View fields are then nulled so this binding holds
    // no views either.
    preDateView.setOnClickListener(null);
    preDateView = null;
    nextDateView.setOnClickListener(null);
    nextDateView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    dayView.setOnClickListener(null);
    dayView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    yearView.setOnClickListener(null);
    yearView = null;
    rbYearView.setOnClickListener(null);
    rbYearView = null;
    rbDayView.setOnClickListener(null);
    rbDayView = null;
    rbOneMonthView.setOnClickListener(null);
    rbOneMonthView = null;
    rbSixMonthView.setOnClickListener(null);
    rbSixMonthView = null;
    selectedDateView.setOnClickListener(null);
    selectedDateView = null;
  }
}
