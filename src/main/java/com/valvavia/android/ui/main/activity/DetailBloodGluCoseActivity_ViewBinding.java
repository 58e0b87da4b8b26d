/*
 * Connects the blood glucose detail layout to DetailBloodGluCoseActivity. Display views such as
 * the value texts, the bar chart and its marker images are looked up and stored. The day, month,
 * six-month and year tabs and the two date arrows also get click handlers. The four tabs share
 * onClick(View), so the activity tells them apart by view id, while the arrows call changePreDay
 * and changeNextDay. unbind nulls every stored field and then detaches the six listeners through
 * the views kept here.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.valvavia.android.R;

public class DetailBloodGluCoseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws instead of touching released views.
   */
  public DetailBloodGluCoseActivity target;

  /**
   * This and the next five fields hold the clickable views only so that unbind can remove their
   * listeners.
   */
  public View tvDayView;

  public View tvMonthView;

  public View tvSixMonthView;

  public View tvYearView;

  public View ivPreDateView;

  public View ivNextDateView;

  public DetailBloodGluCoseActivity_ViewBinding(final DetailBloodGluCoseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is missing, with a message naming the field, so the
    // layout must contain every one of these ids.
    target.showData = Utils.findRequiredViewAsType(source, R.id.showData, "field 'showData'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tvRange, "field 'tvRange'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tvAvg, "field 'tvAvg'", TextView.class);
    // Each tab is first found as a plain view, so the same view can both be cast into its field
    // and receive the listener.
    view = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'onClick'");
    target.tvDay = Utils.castView(view, R.id.tvDay, "field 'tvDay'", TextView.class);
    tvDayView = view;
    // The debouncing listener drops repeated quick taps, so one tap triggers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSixMonth, "field 'tvSixMonth' and method 'onClick'");
    target.tvSixMonth = Utils.castView(view, R.id.tvSixMonth, "field 'tvSixMonth'", TextView.class);
    tvSixMonthView = view;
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
    target.tvTagNew = Utils.findRequiredViewAsType(source, R.id.tvTagNew, "field 'tvTagNew'", TextView.class);
    target.tvTagAvg = Utils.findRequiredViewAsType(source, R.id.tvTagAvg, "field 'tvTagAvg'", TextView.class);
    target.tvNewValue = Utils.findRequiredViewAsType(source, R.id.tvNewValue, "field 'tvNewValue'", TextView.class);
    // The chart must be the charting library's BarChart; a different view type under this id makes
    // binding fail.
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.mBarChart, "field 'mBarChart'", BarChart.class);
    target.barLine = Utils.findRequiredViewAsType(source, R.id.barLine, "field 'barLine'", ImageView.class);
    target.img_index_dian = Utils.findRequiredViewAsType(source, R.id.img_index_dian, "field 'img_index_dian'", ImageView.class);
    target.llLenger = Utils.findRequiredViewAsType(source, R.id.llLenger, "field 'llLenger'", LinearLayout.class);
    // Arrow clicks go to dedicated methods that take no argument, unlike the tab clicks.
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
    target.rlAvg = Utils.findRequiredViewAsType(source, R.id.rlAvg, "field 'rlAvg'", RelativeLayout.class);
  }

  /**
   * Clears target first so any later call throws, then nulls every display and tab field, and
   * finally detaches and drops the six listener views.
   */
  @Override
  public void unbind() {
    DetailBloodGluCoseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showData = null;
    target.tvTime = null;
    target.tvValue = null;
    target.tvDate = null;
    target.tvRange = null;
    target.tvAvg = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvSixMonth = null;
    target.tvYear = null;
    target.tvTagNew = null;
    target.tvTagAvg = null;
    target.tvNewValue = null;
    target.mBarChart = null;
    target.barLine = null;
    target.img_index_dian = null;
    target.llLenger = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.rlAvg = null;

    // Setting the listener to null removes the anonymous handler, which holds the activity, from
    // the view.
    tvDayView.setOnClickListener(null);
    tvDayView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvSixMonthView.setOnClickListener(null);
    tvSixMonthView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    ivPreDateView.setOnClickListener(null);
    ivPreDateView = null;
    ivNextDateView.setOnClickListener(null);
    ivNextDateView = null;
  }
}
