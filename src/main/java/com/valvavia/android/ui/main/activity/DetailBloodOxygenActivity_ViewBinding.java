/*
 * Binds views from an inflated layout into fields of a DetailBloodOxygenActivity and wires click
 * handling to its methods, then undoes both in unbind. The constructor looks up each required view
 * by id and casts it where the activity keeps a typed field. Clickable views are also kept in this
 * class's own fields so unbind can later detach their listeners. Every listener forwards to
 * changePreDay, changeNextDay or onClick(v). unbind works once per instance; a second call throws.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.valvavia.android.R;

public class DetailBloodOxygenActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  public DetailBloodOxygenActivity target;

  /**
   * These View fields exist only so unbind can remove the click listeners; rbYear and similar
   * views have no field in the activity.
   */
  public View yearView;

  public View dayView;

  public View preDateView;

  public View nextDateView;

  public View dateView;

  public View oneMonthView;

  public View sixMonthView;

  public View selectedDateView;

  public DetailBloodOxygenActivity_ViewBinding(final DetailBloodOxygenActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    target.tvRangBloodValue = Utils.findRequiredViewAsType(source, R.id.tvRangBloodValue, "field 'tvRangBloodValue'", TextView.class);
    target.tvAvgBloodValue = Utils.findRequiredViewAsType(source, R.id.tvAvgBloodValue, "field 'tvAvgBloodValue'", TextView.class);
    target.bloodDayChart = Utils.findRequiredViewAsType(source, R.id.bloodDayChart, "field 'bloodDayChart'", LineChart.class);
    // ivPreDate is both a field and a click target, so it is found once, then cast, and the same
    // View gets the listener.
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    preDateView = view;
    // Butterknife's debouncing listener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePreDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    nextDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNextDay();
      }
    });
    // onClick receives the clicked view, so the activity must tell tvDate apart from rbYear,
    // rbDay, rbOneMonth, rbSixMonth and ivSelectedDate by that argument.
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    // Views from here on have only a listener and no activity field.
    view = Utils.findRequiredView(source, R.id.rbYear, "method 'onClick'");
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbDay, "method 'onClick'");
    dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOneMonth, "method 'onClick'");
    oneMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbSixMonth, "method 'onClick'");
    sixMonthView = view;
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
    DetailBloodOxygenActivity target = this.target;
    // Rejects a second unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a later call fails at the check above.
    this.target = null;

    target.tvRangBloodValue = null;
    target.tvAvgBloodValue = null;
    target.bloodDayChart = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.tvDate = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;

    // The anonymous listeners hold the activity, so removing them stops the views from keeping it
    // reachable after unbind.
    preDateView.setOnClickListener(null);
    preDateView = null;
    nextDateView.setOnClickListener(null);
    nextDateView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    yearView.setOnClickListener(null);
    yearView = null;
    dayView.setOnClickListener(null);
    dayView = null;
    oneMonthView.setOnClickListener(null);
    oneMonthView = null;
    sixMonthView.setOnClickListener(null);
    sixMonthView = null;
    selectedDateView.setOnClickListener(null);
    selectedDateView = null;
  }
}
