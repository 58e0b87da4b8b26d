/*
 * Connects SportRecordActivityNew to the views inside a source layout, using ButterKnife. The
 * constructor looks up each view by resource id and stores it in a field of the activity. Where a
 * view takes clicks, it also attaches a listener that calls an activity method, such as a date
 * change, a range tab or a metric switch. unbind reverses all of this once: it clears the
 * activity's view fields and detaches every listener. The binding must be built after the layout
 * exists and unbound before the views are discarded.
 */
package com.valvavia.android.ui.sport.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.CustomExpandableListView;
import com.valvavia.android.views.DetailOutDoorSportChart;

public class SportRecordActivityNew_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind. unbind sets it to null, and that null is
   * how a repeated unbind is detected.
   */
  public SportRecordActivityNew target;

  /**
   * Each clickable view is also kept in a field of its own so that unbind can detach its listener.
   * Some of these views, such as title_back, are never stored on the activity.
   */
  public View tvDateView;

  public View ivSelectedDateView;

  public View ivPreDateView;

  public View ivNextDateView;

  public View rbDayView;

  public View rbOneMonthView;

  public View rbSixMonthView;

  public View rbYearView;

  public View titleBackView;

  public View rlLayoutTimeView;

  public View rlLayoutDistanceView;

  public View rlLayoutCaloryView;

  public SportRecordActivityNew_ViewBinding(final SportRecordActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if no view with this id exists in source or it has the wrong
    // class. The quoted description names the field in that error message.
    target.barBg = Utils.findRequiredViewAsType(source, R.id.barBg, "field 'barBg'", RelativeLayout.class);
    target.viewTime = Utils.findRequiredView(source, R.id.viewTime, "field 'viewTime'");
    target.viewDistance = Utils.findRequiredView(source, R.id.viewDistance, "field 'viewDistance'");
    target.viewCalor = Utils.findRequiredView(source, R.id.viewCalor, "field 'viewCalor'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvCalory = Utils.findRequiredViewAsType(source, R.id.tvCalory, "field 'tvCalory'", TextView.class);
    // Lookup and cast are separate steps here because the same view object is needed three times:
    // for the activity field, for the listener and for the local reference.
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'selectDay'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    tvDateView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so
    // rapid taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDay();
      }
    });
    // The field is named ivmSearchDate, but it binds the ivSelectedDate id. Its click runs the
    // same selectDay handler as tvDate, so tapping either the date text or this icon behaves the
    // same.
    view = Utils.findRequiredView(source, R.id.ivSelectedDate, "field 'ivmSearchDate' and method 'selectDay'");
    target.ivmSearchDate = Utils.castView(view, R.id.ivSelectedDate, "field 'ivmSearchDate'", ImageView.class);
    ivSelectedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDay();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", CustomExpandableListView.class);
    target.sportChartTime = Utils.findRequiredViewAsType(source, R.id.sportChart_time, "field 'sportChartTime'", DetailOutDoorSportChart.class);
    // The previous and next arrows call changePreDay and changeNextDay, so the activity itself
    // decides how far one step moves the shown date.
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    ivPreDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePreDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    ivNextDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNextDay();
      }
    });
    // The radio group is bound only as a field. Clicks are caught on each tab below, so every
    // range has its own handler instead of one checked-change callback.
    target.mDateGroup = Utils.findRequiredViewAsType(source, R.id.rg_date, "field 'mDateGroup'", RadioGroup.class);
    // The four range tabs map one to one onto showDayData, showOneMonthData, showSixMonthData and
    // showYearData.
    view = Utils.findRequiredView(source, R.id.rbDay, "field 'mDayTab' and method 'showDayData'");
    target.mDayTab = Utils.castView(view, R.id.rbDay, "field 'mDayTab'", RadioButton.class);
    rbDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDayData();
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOneMonth, "field 'mOneMonthTab' and method 'showOneMonthData'");
    target.mOneMonthTab = Utils.castView(view, R.id.rbOneMonth, "field 'mOneMonthTab'", RadioButton.class);
    rbOneMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOneMonthData();
      }
    });
    view = Utils.findRequiredView(source, R.id.rbSixMonth, "field 'mSixMonthTab' and method 'showSixMonthData'");
    target.mSixMonthTab = Utils.castView(view, R.id.rbSixMonth, "field 'mSixMonthTab'", RadioButton.class);
    rbSixMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSixMonthData();
      }
    });
    view = Utils.findRequiredView(source, R.id.rbYear, "field 'mYearTab' and method 'showYearData'");
    target.mYearTab = Utils.castView(view, R.id.rbYear, "field 'mYearTab'", RadioButton.class);
    rbYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showYearData();
      }
    });
    // llNoData and nesData are the two layouts the activity can switch between, for when records
    // are absent or present.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'llNoData'", LinearLayout.class);
    target.nesData = Utils.findRequiredViewAsType(source, R.id.nesData, "field 'nesData'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    // title_back is bound only for its click, which calls finishToback. It needs no activity
    // field.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'finishToback'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishToback();
      }
    });
    // The time, distance and calorie rows each call their own show method. The rows are clickable
    // containers and are separate from the tvTime, tvDistance and tvCalory text views bound above.
    view = Utils.findRequiredView(source, R.id.rlLayoutTime, "method 'showTimeData'");
    rlLayoutTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTimeData();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLayoutDistance, "method 'showDistanceData'");
    rlLayoutDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDistanceData();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLayoutCalory, "method 'showCaloryData'");
    rlLayoutCaloryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCaloryData();
      }
    });
  }

  @Override
  public void unbind() {
    SportRecordActivityNew target = this.target;
    // A second unbind throws IllegalStateException instead of clearing fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so even a failure partway through leaves this
    // binding marked as used.
    this.target = null;

    // Setting the activity's view fields to null stops the activity from keeping views alive after
    // their layout is gone.
    target.barBg = null;
    target.viewTime = null;
    target.viewDistance = null;
    target.viewCalor = null;
    target.tvTime = null;
    target.tvDistance = null;
    target.tvCalory = null;
    target.tvDate = null;
    target.ivmSearchDate = null;
    target.mRecyclerView = null;
    target.sportChartTime = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.mDateGroup = null;
    target.mDayTab = null;
    target.mOneMonthTab = null;
    target.mSixMonthTab = null;
    target.mYearTab = null;
    target.llNoData = null;
    target.nesData = null;
    target.mNestedScrollView = null;

    // Each listener is an anonymous class that captures target. Setting it to null breaks the path
    // from the view back to the activity; the local field is then cleared as well.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    ivSelectedDateView.setOnClickListener(null);
    ivSelectedDateView = null;
    ivPreDateView.setOnClickListener(null);
    ivPreDateView = null;
    ivNextDateView.setOnClickListener(null);
    ivNextDateView = null;
    rbDayView.setOnClickListener(null);
    rbDayView = null;
    rbOneMonthView.setOnClickListener(null);
    rbOneMonthView = null;
    rbSixMonthView.setOnClickListener(null);
    rbSixMonthView = null;
    rbYearView.setOnClickListener(null);
    rbYearView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    rlLayoutTimeView.setOnClickListener(null);
    rlLayoutTimeView = null;
    rlLayoutDistanceView.setOnClickListener(null);
    rlLayoutDistanceView = null;
    rlLayoutCaloryView.setOnClickListener(null);
    rlLayoutCaloryView = null;
  }
}
