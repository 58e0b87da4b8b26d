/*
 * Shows the user's drinking-water history on one screen: a single day with per-entry bars, total,
 * goal progress and a deletable entry list, or month, six-month and year ranges with aggregated
 * bars plus maximum and average. The presenter does all loading and reports back through
 * showDrinkWaterItems for the day view or showDrinkWaterDays for range views. The day view depends
 * on the shared year, month and day fields, which stay aligned with selectedDate and are changed
 * by the arrows, the calendar dialog and the launching intent. timeType records the active range,
 * so deletes and returns from the add screen reload the same view.
 */
package com.valvavia.android.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.base.refresh.BaseDeleteAdapter;
import com.valvavia.android.greendao.gen.DrinkWaterDayBeanDao;
import com.valvavia.android.greendao.gen.DrinkWaterDayItemDao;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.persenter.main.DrinkWaterHistoryPresenter;
import com.valvavia.android.ui.device.activity.DrinkWaterAddActivity;
import com.valvavia.android.ui.device.activity.DrinkWaterGoalActivity;
import com.valvavia.android.ui.device.bean.DrinkWaterDayBean;
import com.valvavia.android.ui.device.bean.DrinkWaterDayItem;
import com.valvavia.android.ui.main.adapter.DrinkWaterDayAdapter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.StringUtils;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.views.MyMarkerView;
import com.ldf.calendar.model.CalendarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.base.ui.contract.health.DrinkWaterView;
import app.ui.common.widget.calendar.CalendarDialog;
import com.ldf.calendar.interf.OnSelectDateListener;

/**
 * Acts as the presenter's view callback and as the delete listener of the day entry adapter, so
 * deleting a row runs onDelete here.
 */
public class DrinkWaterHistoryActivity extends BaseMvpActivity<DrinkWaterHistoryPresenter>
        implements DrinkWaterView, BaseDeleteAdapter.OnDeleteListener {


    @BindView(R.id.ivPreDate)
    ImageView ivPreDate;
    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.ivNextDate)
    ImageView ivNextDate;


    @BindView(R.id.tvWaterPrecent)
    TextView tvWaterPrecent;

    @BindView(R.id.tvWeek)
    TextView tvWeek;
    @BindView(R.id.tvDay)
    TextView tvDay;

    @BindView(R.id.bloodDayChart)
    BarChart bloodDayChart;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created on the first showDrinkWaterItems call and reused after that, with new entries passed
     * in through setData.
     */
    DrinkWaterDayAdapter dayAdapter;

    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;

    /**
     * Selects which presenter load is rerun after a delete or an add, and how showDrinkWaterDays
     * builds its x-axis labels.
     */
    private DetailTimeType timeType = DetailTimeType.DAY;




    @Override
    public int getLayoutId() {
        return R.layout.activity_drink_water_history;
    }

    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;

    @BindView(R.id.waterTotal)
    TextView waterTotal;

    @BindView(R.id.waterTotal2)
    TextView waterTotal2;

    @BindView(R.id.waterAvg)
    TextView waterAvg;

    @BindView(R.id.llDay)
    LinearLayout llDay;
    @BindView(R.id.llMonth)
    LinearLayout llMonth;


    //每天数据
    private int year;
    /**
     * Month is 1-based, like the calendar dialog's CalendarDate and the strings passed to
     * DateUtil; Calendar's 0-based month gets +1 wherever it is read back.
     */
    private int month;
    private int day;
    /**
     * Kept equal to year, month and day so the calendar dialog opens on the day being shown.
     */
    private CalendarDate selectedDate;


    /**
     * The add screen's request code. onActivityResult also compares resultCode against this value
     * before handling either request.
     */
    private final int requestAddCode = 200;
    private final int requestGoalCode = 300;

    @Override
    public void initViews() {
        super.initViews();

        // Hides the base background and turns the title bar's right image into the add-entry
        // button.
        this.backgroundView.setVisibility(View.GONE);
        this.titleText.setText(getResources().getString(R.string.title_drink_water));
        this.rightImage.setImageResource(R.mipmap.drink_water_add);
        this.rightImage.setOnClickListener(
                view -> startAddActivity(view));


        // The seek bar only displays goal progress, so all user input on it is disabled.
        mSeekBar.setClickable(false);
        mSeekBar.setEnabled(false);
        mSeekBar.setFocusable(false);
        mNestedScrollView.smoothScrollTo(0, 20);


        this.mRecyclerView.setFocusable(false);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The launching intent must carry extras, or getExtras() returns null and this fails. A
        // missing YEAR, MONTH or DAY key reads as 0.
        year = this.getIntent().getExtras().getInt("YEAR");
        month = this.getIntent().getExtras().getInt("MONTH");
        day = this.getIntent().getExtras().getInt("DAY");
        selectedDate = new CalendarDate();
        selectedDate.year = year;
        selectedDate.month = month;
        selectedDate.day = day;


        // Touch stays enabled so dragging highlights bars and shows the marker, while scaling and
        // double-tap zoom are off.
        bloodDayChart.getDescription().setEnabled(false);

        // enable touch gestures
        bloodDayChart.setTouchEnabled(true);
        bloodDayChart.setDragDecelerationFrictionCoef(0.9f);

        bloodDayChart.setDrawGridBackground(false);
        bloodDayChart.setHighlightPerDragEnabled(true);
        bloodDayChart.setPinchZoom(true);
        bloodDayChart.setDoubleTapToZoomEnabled(false);
        // set an alternative background color
        bloodDayChart.setBackgroundColor(Color.WHITE);

        bloodDayChart.setScaleEnabled(false);
        bloodDayChart.setFitBars(false);
        // The marker gets the chart so it can keep its popup inside the chart bounds.
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(bloodDayChart); // For bounds control
        bloodDayChart.setMarker(mv); // Set the marker to the chart
        Legend l = bloodDayChart.getLegend();
        l.setEnabled(false);


        // Only the left axis is drawn, starting at 0 with light grey grid lines. The right axis is
        // disabled.
        YAxis leftAxis = bloodDayChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0);
        leftAxis.setGridColor(Color.rgb(221, 221, 221));
        leftAxis.setEnabled(true);

        YAxis rightAxis = bloodDayChart.getAxisRight();
        rightAxis.setTextColor(ColorTemplate.getHoloBlue());
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0);
        rightAxis.setEnabled(false);

        // The first load is always a day view. Its result comes back through showDrinkWaterItems.
        presenter.loadDayWater(year, month, day);
    }


    @OnClick({R.id.ivSelectedDate, R.id.tvDate, R.id.rbDay, R.id.rbOneMonth, R.id.rbSixMonth, R.id.rbYear})
    public void onClick(View view) {
        // Handles the date label and picker icon, plus the four range tabs. Each tab sets timeType
        // before loading, so later callbacks see the new mode.
        switch (view.getId()) {

            // 选择日期
            case R.id.ivSelectedDate:
            case R.id.tvDate:
                // The calendar only opens in day mode. One dialog is created lazily and reused,
                // and the callback is reassigned on every open.
                if (timeType == DetailTimeType.DAY) {
                    if (calendarPicker == null)
                        calendarPicker = new CalendarDialog(this);
                    // selectedDate is set in initViews and is never set to null in this class, so
                    // the initSelectedDate branch only runs if that changes.
                    this.calendarPicker.callback = this.calendarListener;

                    if (this.selectedDate != null)
                        this.calendarPicker.showForDate(this.selectedDate);
                    else
                        this.calendarPicker.initSelectedDate();
                }
                break;

            // The day tab restores the date arrows and day layout and reloads the stored day.
            // refreshDateText then decides whether the add button shows.
            case R.id.rbDay:
                timeType = DetailTimeType.DAY;
                this.ivPreDate.setVisibility(View.VISIBLE);
                this.ivNextDate.setVisibility(View.VISIBLE);
                llMonth.setVisibility(View.GONE);
                llDay.setVisibility(View.VISIBLE);
                presenter.loadDayWater(year, month, day);
                break;
            // Range tabs hide the day arrows and the add button and show the month layout. Their
            // data arrives in showDrinkWaterDays.
            case R.id.rbOneMonth:
                timeType = DetailTimeType.ONE_MONTH;
                this.ivPreDate.setVisibility(View.GONE);
                this.ivNextDate.setVisibility(View.GONE);
                llMonth.setVisibility(View.VISIBLE);
                llDay.setVisibility(View.GONE);
                this.rightImage.setVisibility(View.GONE);
                presenter.loadMonthWater();
                break;
            // The six-month tab uses loadWeekWater. Its labels are cut from remarks containing a
            // "~", as handled in showDrinkWaterDays.
            case R.id.rbSixMonth:
                timeType = DetailTimeType.SIX_MONTH;
                this.ivPreDate.setVisibility(View.GONE);
                this.ivNextDate.setVisibility(View.GONE);
                llMonth.setVisibility(View.VISIBLE);
                llDay.setVisibility(View.GONE);
                this.rightImage.setVisibility(View.GONE);
                presenter.loadWeekWater();
                break;
            case R.id.rbYear:
                timeType = DetailTimeType.YEAR;
                this.ivPreDate.setVisibility(View.GONE);
                this.ivNextDate.setVisibility(View.GONE);
                llMonth.setVisibility(View.VISIBLE);
                llDay.setVisibility(View.GONE);
                this.rightImage.setVisibility(View.GONE);
                presenter.loadYearWater();
                break;
        }
    }

    //是否可以选择今天以后的日期
    private void refreshDateText() {

        // Compares the shown day with the device's current date. Calendar.MONTH is 0-based, hence
        // the +1 before comparing with the 1-based month.
        Calendar currentCal = Calendar.getInstance();


        // No zero padding here: month 3 day 7 prints as "-3-7" after the year.
        String dateString = year + "-" + month + "-" + day;

        // On today the next arrow goes INVISIBLE, not GONE, so the layout keeps its space, and the
        // add button appears. Entries can only be added from the today view.
        if (year == currentCal.get(Calendar.YEAR) && (month == currentCal.get(Calendar.MONTH) + 1) && (day == currentCal.get(Calendar.DAY_OF_MONTH))) {
            this.ivNextDate.setVisibility(View.INVISIBLE);
            this.rightImage.setVisibility(View.VISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            this.ivNextDate.setVisibility(View.VISIBLE);
            this.rightImage.setVisibility(View.GONE);
            tvDate.setText(dateString);
        }
    }


    /**
     * The entries last passed to the adapter. onDelete indexes this list by adapter position, so
     * both must hold the same list.
     */
    private List<DrinkWaterDayItem> items = new ArrayList<>();

    /**
     * Kept so the percentage can be recomputed when the goal screen returns without reloading
     * entries.
     */
    private int totalWater = 0;

    @Override
    public void showDrinkWaterDays(List<DrinkWaterDayBean> items, int maxValue, int avgWater, Date startDate, Date endDate) {

        // Writes the header text as the end date, "～", then the start date, replacing any "today"
        // or day text.
        tvDate.setText(DateUtil.dateFormat.format(endDate) + "～" + DateUtil.dateFormat.format(startDate));

        if (items != null && items.size() > 0) {

            //设置图表数据
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            List<String> entitys = new ArrayList<>();

            // One bar per bean at x = i. The bean is attached as entry data so the marker view can
            // reach it.
            for (int i = 0; i < items.size(); i++) {

                float val = items.get(i).getWater();
                BarEntry entry = new BarEntry(i, val);
                entry.setData(items.get(i));
                yVals1.add(entry);
                // The label comes from the bean's remark. Year mode keeps everything after the
                // first "-", so "A-B" shows "B".
                if (timeType == DetailTimeType.YEAR) {
                    // indexOf returns the first "-", so with a remark "A-B-C" the label is "B-C".
                    entitys.add(items.get(i).getReMark().substring(items.get(i).getReMark().indexOf("-") + 1));
                } else if (timeType == DetailTimeType.SIX_MONTH) {
                    // Six-month mode keeps the text between the first "-" and the first "~", so
                    // "A-B~C" shows "B".
                    entitys.add(items.get(i).getReMark().substring(items.get(i).getReMark().indexOf("-") + 1, items.get(i).getReMark().indexOf("~")));
                } else {
                    entitys.add(items.get(i).getReMark());
                }
            }

            //x 轴显示转换
            XAxis xAxis = bloodDayChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(11f);
            xAxis.setTextColor(Color.BLACK);
            xAxis.setDrawGridLines(false);

            // Labels come from the list built above, looked up by bar index.
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Clamps the axis value into the label range. With 10 labels, -0.4 gives index
                    // 0 and 12 gives index 9, so values past either end never index out of bounds.
                    return entitys.get(Math.min(Math.max((int) value, 0), entitys.size() - 1));
                }
            });

            xAxis.setEnabled(true);
            xAxis.setDrawAxisLine(true);

            BarDataSet set1;

            set1 = new BarDataSet(yVals1, "Data Set");

            set1.setColors(new int[]{Color.rgb(107, 189, 255)});
            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            bloodDayChart.setData(data, 27);
            bloodDayChart.animateY(500);
            bloodDayChart.invalidate();

        } else {
            // With no beans the chart is cleared, and its no-data text is blank so nothing is
            // drawn.
            bloodDayChart.setNoDataText("");
            bloodDayChart.setData(null, 28);
            bloodDayChart.invalidate();
        }


        // Shown even when the list is empty, using the values the presenter passed.
        String mstepStr = maxValue + " mL";
        SpannableStringBuilder span2 = new SpannableStringBuilder(mstepStr);
        // AbsoluteSizeSpan(int) takes pixels. For "1500 mL" (length 7), indexes 0 to 4 ("1500 ")
        // get 60px and "mL" gets 30px.
        span2.setSpan(new AbsoluteSizeSpan(60), 0, mstepStr.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span2.setSpan(new AbsoluteSizeSpan(30), mstepStr.length() - 2, mstepStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        // The font is loaded from assets on every call and shared by both value labels.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedBold.ttf");
        waterTotal2.setTypeface(typeFace);
        waterTotal2.setText(span2);

        String avgStr = avgWater + " mL";
        SpannableStringBuilder span3 = new SpannableStringBuilder(avgStr);
        span3.setSpan(new AbsoluteSizeSpan(60), 0, avgStr.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span3.setSpan(new AbsoluteSizeSpan(30), avgStr.length() - 2, avgStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        waterAvg.setTypeface(typeFace);
        waterAvg.setText(span3);


    }

    @OnClick({R.id.ivPreDate})
    public void changePreDay() {
        // The step is skipped when ButtonUtils.isFastClick reports a repeat click on this id
        // within 500.
        if (!ButtonUtils.isFastClick(R.id.ivPreDate, 500)) {

            // Rebuilds the unpadded y-m-d string, lets DateUtil step back a day, then splits the
            // result again with Calendar. This handles month and year boundaries.
            Date now = DateUtil.getPreviousDay(year + "-" + month + "-" + day);
            Calendar cal = Calendar.getInstance();
            cal.setTime(now);
            this.year = cal.get(Calendar.YEAR);
            this.month = cal.get(Calendar.MONTH) + 1;
            this.day = cal.get(Calendar.DAY_OF_MONTH);
            // selectedDate follows the arrows so the calendar dialog opens on the new day.
            selectedDate.year = year;
            selectedDate.month = month;
            selectedDate.day = day;
            presenter.loadDayWater(year, month, day);
        }
    }

    @OnClick({R.id.ivNextDate})
    public void changeNextDay() {

        if (!ButtonUtils.isFastClick(R.id.ivNextDate, 500)) {
            Date now = DateUtil.getNextDay(year + "-" + month + "-" + day);
            Calendar cal = Calendar.getInstance();
            cal.setTime(now);
            this.year = cal.get(Calendar.YEAR);
            this.month = cal.get(Calendar.MONTH) + 1;
            this.day = cal.get(Calendar.DAY_OF_MONTH);
            selectedDate.year = year;
            selectedDate.month = month;
            selectedDate.day = day;
            presenter.loadDayWater(year, month, day);
        }
    }

    @Override
    public void onDelete(View view, int postion) {
        // postion is an adapter position and must be valid in items, the list last shown.
        DrinkWaterDayItem item = items.get(postion);
        // Deletes every stored item whose Data equals the tapped entry's, not only the tapped row.
        // The executed delete leaves cached entity objects attached.
        AppApplication.getInstance().getDaoSession().getDrinkWaterDayItemDao().queryBuilder()
                .where(DrinkWaterDayItemDao.Properties.Data.eq(item.getData()))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        //同时修改day bean的值
        DrinkWaterDayBeanDao dayBeanDao = AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao();
        // unique() looks up the single day total for the entry's year, month and day. That row's
        // water is then reduced by the deleted amount.
        DrinkWaterDayBean dayBean = dayBeanDao.queryBuilder().where(DrinkWaterDayBeanDao.Properties.Year.eq(item.getYear()), DrinkWaterDayBeanDao.Properties.Month.eq(item.getMonth()), DrinkWaterDayBeanDao.Properties.Day.eq(item.getDay())).unique();
        // Subtracting keeps the day total equal to the sum of its remaining entries, provided it
        // matched before.
        dayBean.setWater(dayBean.getWater() - item.getWater());
        dayBeanDao.update(dayBean);

        // Reloads whichever view is active, so the chart, totals and list reflect the delete.
        if (timeType == DetailTimeType.DAY) {
            presenter.loadDayWater(year, month, day);
        } else if (timeType == DetailTimeType.ONE_MONTH) {
            presenter.loadMonthWater();
        } else if (timeType == DetailTimeType.SIX_MONTH) {
            presenter.loadWeekWater();
        } else if (timeType == DetailTimeType.YEAR) {
            presenter.loadYearWater();
        }
        // Posts code 1009 on the event bus so other subscribers can refresh after the change.
        EventBusHelper.postCode(1009);

    }


    @Override
    public void showDrinkWaterItems(List<DrinkWaterDayItem> items, List<DrinkWaterDayItem> LineChartData, int totalWater) {

        // items must be stored before anything else so onDelete positions match the adapter's new
        // data.
        this.items = items;
        // The date text and add button are refreshed from the current year, month and day each
        // time a day load arrives.
        refreshDateText();

        this.totalWater = totalWater;
        int drinkWaterPrecent = 0;
        // The percentage is only computed when chart entries exist. With none it stays 0, even if
        // totalWater is non-zero.
        if (LineChartData != null && LineChartData.size() > 0) {

            //设置图表数据
            ArrayList<BarEntry> yVals1 = new ArrayList<>();
            List<String> entitys = new ArrayList<>();

            // One bar per entry, in the order the presenter supplied them.
            for (int i = 0; i < LineChartData.size(); i++) {

                float val = LineChartData.get(i).getWater();
                BarEntry entry = new BarEntry(i, val);
                entry.setData(LineChartData.get(i));
                yVals1.add(entry);
                // Labels are the entry's hour and minute, each zero-padded to two digits: hour 7
                // minute 5 gives "07:05".
                entitys.add(StringUtils.format("%02d", LineChartData.get(i).getHour()) + ":" + StringUtils.format("%02d", LineChartData.get(i).getMinuter()));
            }

            //x 轴显示转换
            XAxis xAxis = bloodDayChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(11f);
            xAxis.setTextColor(Color.BLACK);
            xAxis.setDrawGridLines(false);

            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return entitys.get(Math.min(Math.max((int) value, 0), entitys.size() - 1));
                }
            });

            xAxis.setEnabled(true);
            xAxis.setDrawAxisLine(true);

            BarDataSet set1;

            set1 = new BarDataSet(yVals1, "Data Set");

            set1.setColors(new int[]{Color.rgb(107, 189, 255)});
            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            bloodDayChart.setData(data, 25);
            bloodDayChart.animateY(500);
            bloodDayChart.invalidate();

            // A stored goal of 0 falls back to 1800, which also keeps the division below away from
            // zero.
            int goal = SPHelper.getWaterGoal() == 0 ? 1800 : SPHelper.getWaterGoal();
            // Integer math truncates: 1000 mL against 1800 gives 100000 / 1800 = 55. Intakes over
            // the goal are capped, so 2700 gives 150, shown as 100.
            drinkWaterPrecent = totalWater * 100 / goal;
            if (drinkWaterPrecent > 100) {
                drinkWaterPrecent = 100;
            }

        } else {
            // An empty day clears the chart the same way as the range view.
            bloodDayChart.setNoDataText("");
            bloodDayChart.setData(null, 26);
            bloodDayChart.invalidate();
        }


        // Same pixel split as the range labels, applied to the day total.
        String mstepStr = totalWater + " mL";
        SpannableStringBuilder span2 = new SpannableStringBuilder(mstepStr);
        span2.setSpan(new AbsoluteSizeSpan(60), 0, mstepStr.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span2.setSpan(new AbsoluteSizeSpan(30), mstepStr.length() - 2, mstepStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedBold.ttf");
        waterTotal.setTypeface(typeFace);
        waterTotal.setText(span2);

        tvWaterPrecent.setText(getResources().getString(R.string.drink_water_finish_precent) + " " + drinkWaterPrecent + "%");


        mSeekBar.setProgress(drinkWaterPrecent);


        // The first call creates the adapter and registers this activity for deletes. Later calls
        // only swap the data. The list is hidden whenever there are no entries.
        if (dayAdapter == null) {
            dayAdapter = new DrinkWaterDayAdapter(this, items);
            dayAdapter.setOnDeleteListener(this);
            mRecyclerView.setAdapter(dayAdapter);

            // A null or empty list hides the RecyclerView instead of showing a blank area.
            if (items == null || items.size() <= 0) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
            }

        } else {
            dayAdapter.setData(items);
            if (items == null || items.size() <= 0) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        // Runs on both paths so the adapter redraws with the data just set.
        dayAdapter.refresh();
    }


    private CalendarDialog calendarPicker;

    /**
     * Adopts the picked date as both selectedDate and the day fields, then reloads that day.
     */
    private OnSelectDateListener calendarListener = new OnSelectDateListener() {

        @Override
        public void onSelectDate(CalendarDate date) {
            // The dialog's CalendarDate object is kept directly, so later arrow presses change
            // that same object's fields.
            selectedDate = date;
            year = date.year;
            month = date.month;
            day = date.day;
            presenter.loadDayWater(year, month, day);
        }

        @Override
        public void onSelectOtherMonth(int direction) {
        }
    };

    private void startAddActivity(View view) {
        // The result comes back through onActivityResult with requestAddCode.
        IntentUtil.startForResult(this, DrinkWaterAddActivity.class, requestAddCode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when resultCode equals 200, then dispatches on which screen returned.
        if (resultCode == requestAddCode) {

            switch (requestCode) {
                case requestAddCode:
                    // A return from the add screen reloads the active view so new entries appear.
                    if (timeType == DetailTimeType.DAY) {
                        presenter.loadDayWater(year, month, day);
                    } else if (timeType == DetailTimeType.ONE_MONTH) {
                        presenter.loadMonthWater();
                    } else if (timeType == DetailTimeType.SIX_MONTH) {
                        presenter.loadWeekWater();
                    } else if (timeType == DetailTimeType.YEAR) {
                        presenter.loadYearWater();
                    }
                    break;
                case requestGoalCode:
                    // A return from the goal screen only updates the day view's percentage. Range
                    // views have no progress display.
                    if (timeType == DetailTimeType.DAY) {
                        // Uses the stored totalWater with the goal just saved, so no reload is
                        // needed. The result is truncated and capped as in showDrinkWaterItems.
                        int drinkWaterPrecent = totalWater * 100 / SPHelper.getWaterGoal();
                        if (drinkWaterPrecent > 100) {
                            drinkWaterPrecent = 100;
                        }
                        tvWaterPrecent.setText(getResources().getString(R.string.drink_water_finish_precent) + " " + drinkWaterPrecent + "%");
                        mSeekBar.setProgress(drinkWaterPrecent);

                    }
                    break;
            }
        }
    }

    @OnClick(R.id.rlEditGoal)
    public void setGoal() {
        // Clicks repeated within 1000 on this id are ignored.
        if (ButtonUtils.isFastClick(R.id.rlEditGoal, 1000))
            return;
        // Editing the goal requires a connected Bluetooth device. Otherwise a disconnected toast
        // is shown.
        if (BluetoothLe.getDefault().isConnected()) {
            // While the app reports ready or data is syncing, the goal screen is blocked and a
            // sync message is shown instead.
            if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing) {
                showToast(getResources().getString(R.string.server_sync_data));
                return;
            }
            // Passes from = 2 to the goal screen and waits for its result under requestGoalCode.
            Bundle bundle = new Bundle();
            bundle.putInt("from", 2);
            IntentUtil.startForResultWithBundle(this, DrinkWaterGoalActivity.class, bundle, requestGoalCode);
        } else {
            showToast(getResources().getString(R.string.disConnected));
        }
    }
}
