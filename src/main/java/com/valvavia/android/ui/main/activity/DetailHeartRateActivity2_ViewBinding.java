/*
 * Binds the heart-rate detail screen's views from a layout root into fields of the given activity,
 * gives six of them click listeners that call the activity's handlers, and undoes both in unbind.
 * The constructor looks each view up by resource id and casts it to the field's type. The six
 * clickable views are also kept in this object's own fields so unbind can detach their listeners
 * later. unbind can run once after construction: it clears the activity's view fields, then
 * removes each of the six listeners.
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

import com.github.mikephil.charting.charts.LineChart;
import com.valvavia.android.R;

public class DetailHeartRateActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Setting it to null is how a second unbind call is
   * detected.
   */
  public DetailHeartRateActivity2 target;

  /**
   * The six View fields hold the clickable views because unbind clears the activity's fields
   * before it removes the listeners, so those fields can no longer reach the views.
   */
  public View preDateView;

  public View nextDateView;

  public View dayView;

  public View monthView;

  public View sixMonthView;

  public View yearView;

  public DetailHeartRateActivity2_ViewBinding(final DetailHeartRateActivity2 target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the description string, when
    // source has no view with this id or the view is of another class. A layout that lacks any of
    // these ids therefore fails at bind time, not later with a NullPointerException.
    target.bloodDayChart = Utils.findRequiredViewAsType(source, R.id.mBarChart, "field 'bloodDayChart'", LineChart.class);
    target.barLine = Utils.findRequiredViewAsType(source, R.id.barLine, "field 'barLine'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // The view is found as a plain View first and cast afterwards because the same instance is
    // stored in a field and also given a listener. The description names both so a failure points
    // at each use.
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    preDateView = view;
    // A DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been released, so a fast double tap calls changePreDay once.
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
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.showData = Utils.findRequiredViewAsType(source, R.id.showData, "field 'showData'", LinearLayout.class);
    // tvDay, tvMonth, tvSixMonth and tvYear all route to the single onClick(View) handler, which
    // receives the clicked view so it can tell which one fired.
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
    // The views from here on are only stored. They get no listener, so this binding keeps no
    // reference to them.
    target.rlAvg = Utils.findRequiredViewAsType(source, R.id.rlAvg, "field 'rlAvg'", RelativeLayout.class);
    target.tvTagAvg = Utils.findRequiredViewAsType(source, R.id.tvTagAvg, "field 'tvTagAvg'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tvAvg, "field 'tvAvg'", TextView.class);
    target.tvTagNew = Utils.findRequiredViewAsType(source, R.id.tvTagNew, "field 'tvTagNew'", TextView.class);
    target.tvNewValue = Utils.findRequiredViewAsType(source, R.id.tvNewValue, "field 'tvNewValue'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tvRange, "field 'tvRange'", TextView.class);
    target.llLenger = Utils.findRequiredViewAsType(source, R.id.llLenger, "field 'llLenger'", LinearLayout.class);
    target.img_index_dian = Utils.findRequiredViewAsType(source, R.id.img_index_dian, "field 'img_index_dian'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target before any clearing makes a second unbind throw
    // at the null check instead of running again.
    DetailHeartRateActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bloodDayChart = null;
    target.barLine = null;
    target.tvDate = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.tvTime = null;
    target.tvValue = null;
    target.showData = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvSixMonth = null;
    target.tvYear = null;
    target.rlAvg = null;
    target.tvTagAvg = null;
    target.tvAvg = null;
    target.tvTagNew = null;
    target.tvNewValue = null;
    target.tvRange = null;
    target.llLenger = null;
    target.img_index_dian = null;

    // Each anonymous listener captures target. Leaving them attached would keep the activity
    // reachable through its view tree after unbind.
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
