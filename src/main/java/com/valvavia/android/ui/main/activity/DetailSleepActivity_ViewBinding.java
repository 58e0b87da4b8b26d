/*
 * Binds DetailSleepActivity to its inflated layout. The constructor looks up every required id
 * under source, assigns the typed views to the target, and attaches click listeners that forward
 * to the target's changePreDay, changeNextDay or onClick. The eleven clickable views are also
 * stored here, since the four rb views and ivSelectedDate have no target field and unbind needs
 * all eleven to remove listeners. unbind nulls the seventeen target fields, then detaches and
 * forgets each listener, and throws IllegalStateException if it runs a second time.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.SleepBarChart;
import com.valvavia.android.views.SleepBarDetailChart;

public class DetailSleepActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses it to detect a repeated call.
   */
  public DetailSleepActivity target;

  /**
   * Each of these view fields mirrors one clickable view so its listener can be cleared in unbind;
   * they are separate from the target's own fields.
   */
  public View ivPreDateView;

  public View ivNextDateView;

  public View tvDateView;

  public View tvMonthView;

  public View tvYearView;

  public View tvWeekView;

  /**
   * rbDayView through rbYearView and ivSelectedDateView are this object's only handle on those
   * views, as the target gets no field for them.
   */
  public View rbDayView;

  public View rbOneMonthView;

  public View rbSixMonthView;

  public View rbYearView;

  public View ivSelectedDateView;

  public DetailSleepActivity_ViewBinding(final DetailSleepActivity target, View source) {
    this.target = target;

    View view;
    // Each missing id raises IllegalStateException at its own lookup, so the binding order only
    // decides which absent view is reported first.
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
    // tvDate forwards the clicked view to onClick, which shares the handler with the tabs and rb
    // views and must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two sleep charts are custom views cast to SleepBarChart and SleepBarDetailChart; a view
    // of another type under these ids makes the cast throw IllegalStateException.
    target.sleep_BarChart = Utils.findRequiredViewAsType(source, R.id.sleep_BarChart, "field 'sleep_BarChart'", SleepBarChart.class);
    target.sleepdetailbar = Utils.findRequiredViewAsType(source, R.id.sleepdetailbar, "field 'sleepdetailbar'", SleepBarDetailChart.class);
    // The eight sleep text views below are plain lookups with no listener, so unbind only nulls
    // them on the target.
    target.tvWakeSleepH = Utils.findRequiredViewAsType(source, R.id.tvWakeSleepH, "field 'tvWakeSleepH'", TextView.class);
    target.tvWakeSleepM = Utils.findRequiredViewAsType(source, R.id.tvWakeSleepM, "field 'tvWakeSleepM'", TextView.class);
    target.tvLightSleepH = Utils.findRequiredViewAsType(source, R.id.tvLightSleepH, "field 'tvLightSleepH'", TextView.class);
    target.tvLightSleepM = Utils.findRequiredViewAsType(source, R.id.tvLightSleepM, "field 'tvLightSleepM'", TextView.class);
    target.tvDeepSleepH = Utils.findRequiredViewAsType(source, R.id.tvDeepSleepH, "field 'tvDeepSleepH'", TextView.class);
    target.tvDeepSleepM = Utils.findRequiredViewAsType(source, R.id.tvDeepSleepM, "field 'tvDeepSleepM'", TextView.class);
    target.tvStartSleepH = Utils.findRequiredViewAsType(source, R.id.tvStartSleepH, "field 'tvStartSleepH'", TextView.class);
    target.tvStartSleepM = Utils.findRequiredViewAsType(source, R.id.tvStartSleepM, "field 'tvStartSleepM'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tvYear, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvWeek joins tvMonth and tvYear as a click source; all three share the onClick handler.
    view = Utils.findRequiredView(source, R.id.tvWeek, "field 'tvWeek' and method 'onClick'");
    target.tvWeek = Utils.castView(view, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    tvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvTotal is bound between the tab and rb listeners but has no listener of its own.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    // The rb views carry only a method description because no field is assigned. The debouncing
    // listener drops a click that comes before the main thread has run the re-enable step posted
    // by any earlier debounced click.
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
    // ivSelectedDate shares onClick with tvDate; the handler receives the icon view, not tvDate,
    // so it must accept both ids.
    view = Utils.findRequiredView(source, R.id.ivSelectedDate, "method 'onClick'");
    ivSelectedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and checking it before any other work stops a second unbind from
    // reaching the view fields, which the first call left null.
    DetailSleepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target fields are cleared in their binding order, before any listener is removed.
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.tvDate = null;
    target.sleep_BarChart = null;
    target.sleepdetailbar = null;
    target.tvWakeSleepH = null;
    target.tvWakeSleepM = null;
    target.tvLightSleepH = null;
    target.tvLightSleepM = null;
    target.tvDeepSleepH = null;
    target.tvDeepSleepM = null;
    target.tvStartSleepH = null;
    target.tvStartSleepM = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.tvWeek = null;
    target.tvTotal = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // holds target and would keep the activity reachable from a view that outlives it.
    ivPreDateView.setOnClickListener(null);
    ivPreDateView = null;
    ivNextDateView.setOnClickListener(null);
    ivNextDateView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    tvWeekView.setOnClickListener(null);
    tvWeekView = null;
    rbDayView.setOnClickListener(null);
    rbDayView = null;
    rbOneMonthView.setOnClickListener(null);
    rbOneMonthView = null;
    rbSixMonthView.setOnClickListener(null);
    rbSixMonthView = null;
    rbYearView.setOnClickListener(null);
    rbYearView = null;
    ivSelectedDateView.setOnClickListener(null);
    ivSelectedDateView = null;
  }
}
