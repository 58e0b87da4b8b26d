/*
 * Binds the views of DetailActivity2 to its fields and wires its click handlers, then clears them
 * again on unbind. The constructor looks each view up in the given source view and stores it on
 * the target. Six clickable views are also kept in this object's own fields, so unbind can detach
 * their listeners after nulling every bound field on the target.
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

public class DetailActivity2_ViewBinding implements Unbinder {
  public DetailActivity2 target;

  /**
   * Views with click listeners are held here so unbind can remove those listeners; the target's
   * fields are nulled before that happens.
   */
  public View preDateView;

  public View nextDateView;

  public View dayView;

  public View monthView;

  public View sixMonthView;

  public View yearView;

  public DetailActivity2_ViewBinding(DetailActivity2 target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView calls fail with an exception naming the description string
    // when the id is missing from the layout, so a layout change without a matching binding change
    // breaks at this point.
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.mBarChart, "field 'mBarChart'", BarChart.class);
    target.sleepLine = Utils.findRequiredView(source, R.id.sleepLine, "field 'sleepLine'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // The same view is both stored as a field through castView and given a click handler, so it is
    // fetched once into view and reused.
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    preDateView = view;
    // ButterKnife's DebouncingOnClickListener filters repeated clicks before doClick forwards to
    // the activity.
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
    target.tvSleepStatus = Utils.findRequiredViewAsType(source, R.id.tvSleepStatus, "field 'tvSleepStatus'", TextView.class);
    target.tvSleepTime_unit = Utils.findRequiredViewAsType(source, R.id.tvSleepTime_unit, "field 'tvSleepTime_unit'", TextView.class);
    target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tvSleepTime, "field 'tvSleepTime'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.showData = Utils.findRequiredViewAsType(source, R.id.showData, "field 'showData'", LinearLayout.class);
    // Day, month, six-month and year all route to the single target.onClick(v), which must tell
    // them apart by the id of v.
    view = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'onClick'");
    target.tvDay = Utils.castView(view, R.id.tvDay, "field 'tvDay'", TextView.class);
    dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSixMonth, "field 'tvSixMonth' and method 'onClick'");
    target.tvSixMonth = Utils.castView(view, R.id.tvSixMonth, "field 'tvSixMonth'", TextView.class);
    sixMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tvYear, "field 'tvYear'", TextView.class);
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.rlAvg = Utils.findRequiredViewAsType(source, R.id.rlAvg, "field 'rlAvg'", RelativeLayout.class);
    target.tvTagAvg = Utils.findRequiredViewAsType(source, R.id.tvTagAvg, "field 'tvTagAvg'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tvAvg, "field 'tvAvg'", TextView.class);
    target.total_unit = Utils.findRequiredViewAsType(source, R.id.total_unit, "field 'total_unit'", TextView.class);
    target.avg_unit = Utils.findRequiredViewAsType(source, R.id.avg_unit, "field 'avg_unit'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_calander = Utils.findRequiredViewAsType(source, R.id.img_calander, "field 'img_calander'", ImageView.class);
    target.tv_titleNname = Utils.findRequiredViewAsType(source, R.id.tv_titleNname, "field 'tv_titleNname'", TextView.class);
    target.base_title_bg2 = Utils.findRequiredViewAsType(source, R.id.base_title_bg2, "field 'base_title_bg2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DetailActivity2 target = this.target;
    // A second unbind call finds target already null and fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that any further unbind call hits the check above.
    this.target = null;

    target.mBarChart = null;
    target.sleepLine = null;
    target.tvDate = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.tvSleepStatus = null;
    target.tvSleepTime_unit = null;
    target.tvSleepTime = null;
    target.tvTotal = null;
    target.showData = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvSixMonth = null;
    target.tvYear = null;
    target.tvTag = null;
    target.rlAvg = null;
    target.tvTagAvg = null;
    target.tvAvg = null;
    target.total_unit = null;
    target.avg_unit = null;
    target.img_back = null;
    target.img_calander = null;
    target.tv_titleNname = null;
    target.base_title_bg2 = null;

    // Removing the listeners drops the references from the views back to the target's handlers.
    preDateView.setOnClickListener(null);
    preDateView = null;
    nextDateView.setOnClickListener(null);
    nextDateView = null;
    dayView.setOnClickListener(null);
    dayView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    sixMonthView.setOnClickListener(null);
    sixMonthView = null;
    yearView.setOnClickListener(null);
    yearView = null;
  }
}
