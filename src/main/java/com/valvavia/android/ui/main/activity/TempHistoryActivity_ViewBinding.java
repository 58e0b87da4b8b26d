/*
 * Binds the views of a TempHistoryActivity layout into the activity's fields and attaches click
 * handlers, then clears both in unbind. The date arrows call changePreDay and changeNextDay, and
 * the date label, four period buttons and a date-picker icon all call the shared target.onClick
 * with the tapped view. The labels and the TempChart are display-only. Eight clickable views are
 * kept in this object's fields so unbind can detach their listeners, and unbind may run only once.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.TempChart;

public class TempHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the binding is already cleared.
   */
  public TempHistoryActivity target;

  public View viewPreDate;

  public View viewNextDate;

  public View viewDate;

  public View viewDay;

  public View viewYear;

  public View viewOneMonth;

  public View viewSixMonth;

  /**
   * Like the other View fields here, it is kept only so unbind can remove the listener.
   */
  public View viewSelectedDate;

  public TempHistoryActivity_ViewBinding(final TempHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the description text if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    viewPreDate = view;
    // The debouncing listener drops a second click arriving before the re-enable post from the
    // first has run, so one quick double tap shifts the date once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePreDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    viewNextDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNextDay();
      }
    });
    // The date label is both stored in the activity and clickable; its clicks go to the shared
    // onClick, not to the arrow handlers.
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These labels and the chart get no listener; a missing id or wrong view type throws here.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvHrValue = Utils.findRequiredViewAsType(source, R.id.tvHrValue, "field 'tvHrValue'", TextView.class);
    target.tvAvHrValue = Utils.findRequiredViewAsType(source, R.id.tvAvHrValue, "field 'tvAvHrValue'", TextView.class);
    target.tvMaxHrValue = Utils.findRequiredViewAsType(source, R.id.tvMaxHrValue, "field 'tvMaxHrValue'", TextView.class);
    target.heartRateChart = Utils.findRequiredViewAsType(source, R.id.heartRateChart, "field 'heartRateChart'", TempChart.class);
    // Only a listener is attached and the view is never assigned into the activity, so onClick
    // learns which button was tapped from its View argument alone; tapping rbDay, for example,
    // passes the rbDay view.
    view = Utils.findRequiredView(source, R.id.rbYear, "method 'onClick'");
    viewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbDay, "method 'onClick'");
    viewDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOneMonth, "method 'onClick'");
    viewOneMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbSixMonth, "method 'onClick'");
    viewSixMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The date-picker icon is routed to the same onClick, which must separate it from the period
    // buttons.
    view = Utils.findRequiredView(source, R.id.ivSelectedDate, "method 'onClick'");
    viewSelectedDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target before anything else makes a second unbind throw rather than repeat the
    // work.
    TempHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners capture the activity, so each is removed before its reference is dropped to stop
    // the views keeping the activity reachable.
    viewPreDate.setOnClickListener(null);
    viewPreDate = null;
    viewNextDate.setOnClickListener(null);
    viewNextDate = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewYear.setOnClickListener(null);
    viewYear = null;
    viewDay.setOnClickListener(null);
    viewDay = null;
    viewOneMonth.setOnClickListener(null);
    viewOneMonth = null;
    viewSixMonth.setOnClickListener(null);
    viewSixMonth = null;
    viewSelectedDate.setOnClickListener(null);
    viewSelectedDate = null;
  }
}
