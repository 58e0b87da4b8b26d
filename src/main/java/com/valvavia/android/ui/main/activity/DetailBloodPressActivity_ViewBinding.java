/*
 * Connects DetailBloodPressActivity to its layout. The constructor finds each required view under
 * source, stores typed views in the target's fields, and attaches click listeners that forward to
 * the target's onClick, changePreDay or changeNextDay. Eight views get listeners and are also kept
 * here so unbind can detach them. Four of those, ivSelectedDate and the rb views, are click-only
 * and have no field on the target. unbind clears the target fields and listeners and throws
 * IllegalStateException if run a second time.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.valvavia.android.R;

public class DetailBloodPressActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor; null means unbind has already run.
   */
  public DetailBloodPressActivity target;

  public View tvDateView;

  public View ivPreDateView;

  public View ivNextDateView;

  /**
   * ivSelectedDateView and the rb view fields are this binding's only references to those views,
   * since the target gets no field for them; without them unbind could not reach their listeners.
   */
  public View ivSelectedDateView;

  public View rbDayView;

  public View rbOneMonthView;

  public View rbSixMonthView;

  public View rbYearView;

  public DetailBloodPressActivity_ViewBinding(final DetailBloodPressActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing under
    // source, so a layout lacking any of these ids fails here rather than later with a
    // NullPointerException.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvAvgBloodValue = Utils.findRequiredViewAsType(source, R.id.tvAvgBloodValue, "field 'tvAvgBloodValue'", TextView.class);
    target.tvRangBloodValue = Utils.findRequiredViewAsType(source, R.id.tvRangBloodValue, "field 'tvRangBloodValue'", TextView.class);
    // tvDate is both a field and a click source routed to onClick, which receives the view itself
    // to tell it apart from the other views sharing that handler.
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    ivPreDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePreDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    ivNextDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNextDay();
      }
    });
    // Two charts are bound, a LineChart and a CandleStickChart, each under an id matching its
    // field name; a view of another type under either id makes the cast throw.
    target.bloodDayChart = Utils.findRequiredViewAsType(source, R.id.bloodDayChart, "field 'bloodDayChart'", LineChart.class);
    target.bloodMonthChart = Utils.findRequiredViewAsType(source, R.id.bloodMonthChart, "field 'bloodMonthChart'", CandleStickChart.class);
    // The description names only the method because no field is assigned; the view is kept solely
    // in ivSelectedDateView.
    view = Utils.findRequiredView(source, R.id.ivSelectedDate, "method 'onClick'");
    ivSelectedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four rb views all call target.onClick. The debouncing listener drops a click that
    // arrives before the re-enable step posted by any earlier debounced click has run on the main
    // thread.
    view = Utils.findRequiredView(source, R.id.rbDay, "method 'onClick'");
    rbDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOneMonth, "method 'onClick'");
    rbOneMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbSixMonth, "method 'onClick'");
    rbSixMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbYear, "method 'onClick'");
    rbYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and checking it first makes a repeated unbind fail with a clear
    // message before it reaches the now-null view fields below.
    DetailBloodPressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.tvAvgBloodValue = null;
    target.tvRangBloodValue = null;
    target.tvDate = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.bloodDayChart = null;
    target.bloodMonthChart = null;

    // Listeners are detached because each one captures target, which would otherwise stay
    // reachable from the views.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    ivPreDateView.setOnClickListener(null);
    ivPreDateView = null;
    ivNextDateView.setOnClickListener(null);
    ivNextDateView = null;
    ivSelectedDateView.setOnClickListener(null);
    ivSelectedDateView = null;
    rbDayView.setOnClickListener(null);
    rbDayView = null;
    rbOneMonthView.setOnClickListener(null);
    rbOneMonthView = null;
    rbSixMonthView.setOnClickListener(null);
    rbSixMonthView = null;
    rbYearView.setOnClickListener(null);
    rbYearView = null;
  }
}
