/*
 * Connects the views of DetailBloodOxygenActivity2. The constructor looks up each view by id under
 * source and assigns it to the target's field, failing if a required view is missing or has the
 * wrong type. Clickable views also get a DebouncingOnClickListener: the arrows call changePreDay
 * or changeNextDay, and the four period tabs all call the target's onClick with the tapped view.
 * The clicked views are kept in fields so unbind can detach their listeners, and unbind clears the
 * target's fields and may be called only once.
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

public class DetailBloodOxygenActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what blocks a second unbind.
   */
  public DetailBloodOxygenActivity2 target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  public View viewPreDate;

  public View viewNextDate;

  public View viewDay;

  public View viewMonth;

  public View viewSixMonth;

  public View viewYear;

  /**
   * source is the root that is searched; the target's fields can be used only after this
   * constructor returns.
   */
  public DetailBloodOxygenActivity2_ViewBinding(final DetailBloodOxygenActivity2 target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field in its message, if the id is absent
    // or the view is of another type.
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.mBarChart, "field 'mBarChart'", BarChart.class);
    target.barLine = Utils.findRequiredView(source, R.id.barLine, "field 'barLine'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // The view is found once, cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    viewPreDate = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, which blocks rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePreDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    viewNextDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNextDay();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.showData = Utils.findRequiredViewAsType(source, R.id.showData, "field 'showData'", LinearLayout.class);
    // The four tab views share onClick and pass the clicked view, so the target tells the tabs
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'onClick'");
    target.tvDay = Utils.castView(view, R.id.tvDay, "field 'tvDay'", TextView.class);
    viewDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    viewMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSixMonth, "field 'tvSixMonth' and method 'onClick'");
    target.tvSixMonth = Utils.castView(view, R.id.tvSixMonth, "field 'tvSixMonth'", TextView.class);
    viewSixMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tvYear, "field 'tvYear'", TextView.class);
    viewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only display data get no listener.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.rlAvg = Utils.findRequiredViewAsType(source, R.id.rlAvg, "field 'rlAvg'", RelativeLayout.class);
    target.tvTagAvg = Utils.findRequiredViewAsType(source, R.id.tvTagAvg, "field 'tvTagAvg'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tvAvg, "field 'tvAvg'", TextView.class);
    target.tvTagNew = Utils.findRequiredViewAsType(source, R.id.tvTagNew, "field 'tvTagNew'", TextView.class);
    target.tvNewValue = Utils.findRequiredViewAsType(source, R.id.tvNewValue, "field 'tvNewValue'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailBloodOxygenActivity2 target = this.target;
    // A second call throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released along with the screen.
    target.mBarChart = null;
    target.barLine = null;
    target.tvDate = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.tvTime = null;
    target.tvValue = null;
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
    target.tvTagNew = null;
    target.tvNewValue = null;

    // Removing the listeners stops later taps from reaching a target that is no longer bound.
    viewPreDate.setOnClickListener(null);
    viewPreDate = null;
    viewNextDate.setOnClickListener(null);
    viewNextDate = null;
    viewDay.setOnClickListener(null);
    viewDay = null;
    viewMonth.setOnClickListener(null);
    viewMonth = null;
    viewSixMonth.setOnClickListener(null);
    viewSixMonth = null;
    viewYear.setOnClickListener(null);
    viewYear = null;
  }
}
