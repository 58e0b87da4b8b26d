/*
 * Connects the detail layout to DetailActivity: it looks up each view by id, stores the ones the
 * activity keeps as fields, and attaches click handlers that call back into the activity. Most
 * clickable views go to the single onClick(View), which must tell them apart by id: the period
 * buttons, the back image, the date text and the date picker image. The previous and next arrows
 * call changePreDay and changeNextDay instead. Each clickable view is also kept in this object, so
 * unbind can detach its listener after the activity fields are set to null.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valvavia.android.R;
import com.valvavia.android.views.DetailSportChart;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  public DetailActivity target;

  /**
   * Clickable views are held here because some of them, such as rbDay, have no field on the
   * activity, yet unbind still needs them to remove their listeners.
   */
  public View tvDateView;

  public View ivPreDateView;

  public View ivNextDateView;

  public View ivBackView;

  public View rbDayView;

  public View rbYearView;

  public View rbMonthView;

  public View rbOneMonthView;

  public View rbSixMonthView;

  public View rbOneDayView;

  public View ivSelectedDateView;

  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so the exception for a missing id
    // says which binding failed.
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onClick'");
    // castView checks that the found view is a TextView; any other type throws, and the message
    // names the field.
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    tvDateView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap on the date runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The previous arrow steps the shown date back through changePreDay, which takes no view
    // argument.
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    ivPreDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePreDay();
      }
    });
    // The next arrow steps the shown date forward through changeNextDay, also without a view
    // argument.
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    ivNextDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNextDay();
      }
    });
    // Views without a click handler are only looked up and stored, so unbind has no listener to
    // remove from them.
    target.detailSportChart = Utils.findRequiredViewAsType(source, R.id.detailSportChart, "field 'detailSportChart'", DetailSportChart.class);
    target.tvTotalTitle = Utils.findRequiredViewAsType(source, R.id.tvTotalTitle, "field 'tvTotalTitle'", TextView.class);
    target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tvUnit1, "field 'tvUnit1'", TextView.class);
    target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tvUnit2, "field 'tvUnit2'", TextView.class);
    target.tvData2Title = Utils.findRequiredViewAsType(source, R.id.tvData2Title, "field 'tvData2Title'", TextView.class);
    target.tvData1 = Utils.findRequiredViewAsType(source, R.id.tvData1, "field 'tvData1'", TextView.class);
    target.tvData2 = Utils.findRequiredViewAsType(source, R.id.tvData2, "field 'tvData2'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    target.tvTotalData = Utils.findRequiredViewAsType(source, R.id.tvTotalData, "field 'tvTotalData'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    // ivBack is stored as a plain View, so no cast is made and any view type under this id is
    // accepted.
    target.ivBack = view;
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.barBg = Utils.findRequiredViewAsType(source, R.id.barBg, "field 'barBg'", RelativeLayout.class);
    // The period buttons have no activity field; only their listener is set, and the view is held
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.rbDay, "method 'onClick'");
    rbDayView = view;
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
    view = Utils.findRequiredView(source, R.id.rbMonth, "method 'onClick'");
    rbMonthView = view;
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
    view = Utils.findRequiredView(source, R.id.rbOneDay, "method 'onClick'");
    rbOneDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The date picker image likewise has no activity field and shares onClick with the other
    // buttons.
    view = Utils.findRequiredView(source, R.id.ivSelectedDate, "method 'onClick'");
    ivSelectedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target first, so a repeat call throws before touching anything. It then nulls the
   * activity fields and detaches listeners through the views held here, since several of them have
   * no activity field.
   */
  @Override
  public void unbind() {
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.detailSportChart = null;
    target.tvTotalTitle = null;
    target.tvUnit1 = null;
    target.tvUnit2 = null;
    target.tvData2Title = null;
    target.tvData1 = null;
    target.tvData2 = null;
    target.tvYear = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvWeek = null;
    target.tvTotalData = null;
    target.tabLayout = null;
    target.ivBack = null;
    target.barBg = null;

    // Removing each listener drops the handler's reference to the activity, and the held view is
    // then cleared as well.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    ivPreDateView.setOnClickListener(null);
    ivPreDateView = null;
    ivNextDateView.setOnClickListener(null);
    ivNextDateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rbDayView.setOnClickListener(null);
    rbDayView = null;
    rbYearView.setOnClickListener(null);
    rbYearView = null;
    rbMonthView.setOnClickListener(null);
    rbMonthView = null;
    rbOneMonthView.setOnClickListener(null);
    rbOneMonthView = null;
    rbSixMonthView.setOnClickListener(null);
    rbSixMonthView = null;
    rbOneDayView.setOnClickListener(null);
    rbOneDayView = null;
    ivSelectedDateView.setOnClickListener(null);
    ivSelectedDateView = null;
  }
}
