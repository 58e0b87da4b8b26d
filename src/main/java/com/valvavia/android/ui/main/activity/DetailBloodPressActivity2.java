/*
 * Shows a blood pressure history chart with day, month, six-month and year tabs, plus text for the
 * selected, average and newest readings. start passes a year, month and day as extras. initViews
 * reads them, sets up the chart and asks the presenter for that day's data. The day view arrives
 * through showBloodItems and the range views through showBloodList, the BloodView callbacks. Each
 * callback builds two line data sets indexed by point position and, 200 ms later, highlights the
 * last point; the library then calls onValueSelected, which moves the vertical marker line and two
 * dot images over that point. The date fields, timeType, the cached lists and the selected values
 * are shared state across these callbacks.
 */
package com.valvavia.android.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.CustomXAxisRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointD;
import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.greendao.bean.HealthBlood;
import com.valvavia.android.greendao.bean.HealthBloodItem;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.persenter.main.BloodPressHistoryPresenter;
import com.valvavia.android.persenter.sport.BaseTimePresenter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.StringUtils;
import com.ldf.calendar.model.CalendarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.ldf.calendar.interf.OnSelectDateListener;
import app.base.ui.contract.health.BloodView;
import app.ui.common.widget.calendar.CalendarDialog;

import static com.valvavia.android.model.bean.DetailTimeType.DAY;
import static com.valvavia.android.model.bean.DetailTimeType.ONE_MONTH;
import static com.valvavia.android.model.bean.DetailTimeType.SIX_MONTH;
import static com.valvavia.android.model.bean.DetailTimeType.YEAR;

/**
 * Holds the chart, tab labels, value texts and the marker views, all bound by ButterKnife from
 * activity_detail_blood_press_2.
 */
public class DetailBloodPressActivity2 extends BaseMvpActivity<BloodPressHistoryPresenter> implements BloodView, OnChartValueSelectedListener {
    @BindView(R.id.mBarChart)
    public LineChart bloodDayChart;
    @BindView(R.id.tvDay)
    public TextView tvDay;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.tvSixMonth)
    public TextView tvSixMonth;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.showData)
    public LinearLayout showData;
    @BindView(R.id.barLine)
    public ImageView barLine;
    @BindView(R.id.tvNewValue)
    public TextView tvNewValue;
    @BindView(R.id.tvTagNew)
    public TextView tvTagNew;
    @BindView(R.id.tvValue)
    public TextView tvValue;
    @BindView(R.id.tvTagAvg)
    public TextView tvTagAvg;
    @BindView(R.id.tvAvg)
    public TextView tvAvg;
    @BindView(R.id.rlAvg)
    public RelativeLayout rlAvg;
    @BindView(R.id.img_index_dian1)
    public ImageView img_index_dian1;
    @BindView(R.id.img_index_dian2)
    public ImageView img_index_dian2;
    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.rlRang)
    public RelativeLayout rlRang;

    /**
     * Currently shown day; month is 1-based, because it is compared with Calendar.MONTH + 1 and
     * rebuilt the same way after stepping days.
     */
    public int year;
    public int month;
    public int day;
    /**
     * Active tab. switchTimeType compares against it to skip reloading, and the chart callbacks
     * read it to choose labels and dot visibility.
     */
    public DetailTimeType timeType;
    /**
     * True until the first showBloodItems finishes, so the newest-reading labels are filled only
     * from the first day loaded.
     */
    public boolean firstLoad;//是否是第一次加载
    /**
     * showBloodList assigns the same incoming list to this field, halfYearList and monthList, so
     * whichever range loaded last is what all three hold.
     */
    public List<HealthBlood> yearList;//年数据
    public List<HealthBlood> monthList;//月数据
    public List<HealthBlood> halfYearList;//半年数据
    /**
     * The day list as received; if it arrives empty, showBloodItems appends 24 placeholder items
     * to this same list object.
     */
    public List<HealthBloodItem> dayItems;//日数据

    public int tabIndex;//0:日 1：月 2：半年 3：年

    /**
     * Reset to 1 on tab clicks and day loads; onValueSelected raises it by one while it is 0 or 1.
     */
    public int highlightCount;//高亮临时值

    /**
     * Last Ss and Fz parsed from a selected point's text; a "--" point leaves the previous values
     * in place, and the dots are then positioned with them.
     */
    public int selectedSs;
    public int selectedFz;

    /**
     * Launches this screen for one day. The keys YEAR, MONTH and DAY must match the ones initViews
     * reads back, and month should be 1-based to line up with the "today" checks.
     */
    public static void start(Activity activity, int year, int month, int day) {
        Intent intent = new Intent(activity, DetailBloodPressActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putInt("YEAR", year);
        bundle.putInt("MONTH", month);
        bundle.putInt("DAY", day);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_blood_press_2;
    }

    @Override
    public void initViews() {
        super.initViews();
        // backgroundView, titleText and rightImage come from BaseMvpActivity; rightImage becomes
        // the calendar button.
        backgroundView.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.blood_title));

        rlRang.setVisibility(View.GONE);
        year = getIntent().getExtras().getInt("YEAR");
        month = getIntent().getExtras().getInt("MONTH");
        day = getIntent().getExtras().getInt("DAY");

        // selectedDate seeds the calendar dialog and is later updated in place by the arrow
        // buttons.
        selectedDate = new CalendarDate();
        selectedDate.year = year;
        selectedDate.month = month;
        selectedDate.day = day;
        barLine.setImageResource(R.mipmap.line_press);
        timeType = DAY;

        rightImage.setImageResource(R.mipmap.image_calendar);
        rightImage.setOnClickListener(v -> showCalendar(v));

        firstLoad = true;
        bloodDayChart.getDescription().setEnabled(false);
        bloodDayChart.setTouchEnabled(true);
        bloodDayChart.setDragDecelerationFrictionCoef(0.9f);
        bloodDayChart.setDrawGridBackground(false);
        bloodDayChart.setHighlightPerDragEnabled(true);
        bloodDayChart.setPinchZoom(false);
        bloodDayChart.setDoubleTapToZoomEnabled(false);
        bloodDayChart.setBackgroundColor(Color.WHITE);
        bloodDayChart.setScaleEnabled(false);
        bloodDayChart.setOnChartValueSelectedListener(this);
        // Right-axis labels are truncated to whole numbers and clamped at zero, for example 120.7
        // shows as "120" and -3.2 shows as "0".
        bloodDayChart.getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Math.max((int)value, 0) + "";
            }
        });

        bloodDayChart.getLegend().setEnabled(false);
        // Both Y axes are fixed to 0..200. The first data set uses the left axis and the second
        // uses the right one, so matching ranges keep the two lines on one scale; the left axis is
        // hidden and only the right one draws labels and grid lines.
        YAxis leftAxis = bloodDayChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setAxisMaximum(200f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(4);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(true);

        leftAxis.setGridColor(Color.rgb(221,221,221));
        leftAxis.setEnabled(false);

        YAxis rightAxis = bloodDayChart.getAxisRight();
        rightAxis.setTextColor(Color.parseColor("#999999"));
        rightAxis.setTextSize(ScreenUtil.dp2px(4.0f));
        rightAxis.setAxisMaximum(200f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setLabelCount(4);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setGranularityEnabled(false);
        rightAxis.setDrawGridLinesBehindData(true);
        rightAxis.setEnabled(true);

        // Starts on the day tab; timeType was set to DAY above, so switchTimeType(DAY) would
        // return early and this call is what loads the first view.
        presenter.loadDayData(year, month, day);
        tvValue.getPaint().setFakeBoldText(true);
        tvAvg.getPaint().setFakeBoldText(true);
        tvNewValue.getPaint().setFakeBoldText(true);
    }

    @OnClick({R.id.tvDay, R.id.tvMonth, R.id.tvSixMonth, R.id.tvYear})
    public void onClick(View view) {
        highlightCount = 1;
        switch (view.getId()) {
            case R.id.tvDay:
                switchTimeType(DAY);
                tabIndex = 0;
                break;
            case R.id.tvMonth:
                switchTimeType(ONE_MONTH);
                tabIndex = 1;
                break;
            case R.id.tvSixMonth:
                switchTimeType(SIX_MONTH);
                tabIndex = 2;
                break;
            case R.id.tvYear:
                switchTimeType(YEAR);
                tabIndex = 3;
                break;
        }

    }

    /**
     * Changes tab, requests that tab's data and restyles the four tab labels so only the chosen
     * one has the gray rounded background and the normal font color. Choosing the current type
     * again does nothing.
     */
    public final void switchTimeType(DetailTimeType type) {
        if (timeType == type)
            return;
        timeType = type;
        switch (type) {
            // Only the day view keeps the previous/next arrows and the calendar button, since the
            // range views take no date input here.
            case DAY:
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.VISIBLE);
                presenter.loadDayData(year, month, day);
                tvDay.setBackgroundResource(R.drawable.bg_btn_round_gray);
                tvMonth.setBackground(null);
                tvSixMonth.setBackground(null);
                tvYear.setBackground(null);

                tvDay.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.small_font_color));
                break;
            case ONE_MONTH:
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                presenter.loadMonthData();
                tvDay.setBackground(null);
                tvMonth.setBackgroundResource(R.drawable.bg_btn_round_gray);
                tvSixMonth.setBackground(null);
                tvYear.setBackground(null);

                tvDay.setTextColor(getResources().getColor(R.color.small_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.small_font_color));
                break;
            case SIX_MONTH:
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                // The six-month tab loads through loadWeekData, while the month and year tabs use
                // their own presenter methods.
                presenter.loadWeekData();
                tvDay.setBackground(null);
                tvMonth.setBackground(null);
                tvSixMonth.setBackgroundResource(R.drawable.bg_btn_round_gray);
                tvYear.setBackground(null);

                tvDay.setTextColor(getResources().getColor(R.color.small_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.small_font_color));
                break;

            case YEAR:
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                presenter.loadYearData();
                tvDay.setBackground(null);
                tvMonth.setBackground(null);
                tvSixMonth.setBackground(null);
                tvYear.setBackgroundResource(R.drawable.bg_btn_round_gray);

                tvDay.setTextColor(getResources().getColor(R.color.small_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.normal_font_color));
                break;
        }
    }

    @Override
    public void showBloodItems(List<HealthBloodItem> items, HealthBlood blood) {
        this.dayItems = items;

        highlightCount = 1;

        // Updates the date header and next-arrow visibility for the current year, month and day
        // before the chart is rebuilt.
        refreshDateText();

        // A missing summary, or a zero average on either value, shows "-- mmHg" as the average
        // instead of a 0/0 reading.
        if (blood == null || (blood.getAvgBloodSs()==0 || blood.getAvgBloodSs()==0.0) || (blood.getAvgBloodFz()==0 || blood.getAvgBloodFz()==0.0)) {
            tvAvg.setText(styleUnitText("-- mmHg", "mmHg"));
            if (firstLoad) {
                tvTagNew.setText(getResources().getString(R.string.newest));
                tvNewValue.setText(styleUnitText("-- bpm", "bpm"));
            }
        } else
            tvAvg.setText(styleUnitText(blood.getAvgBloodSs() + "/" + blood.getAvgBloodFz() + " mmHg", "mmHg"));

        // yValues feeds the first (left-axis) set with Ss values and yValues2 the second
        // (right-axis) set with Fz values; xValues holds one "HH:mm" label per index.
        final List<Entry> yValues = new ArrayList<>();
        final List<Entry> yValues2 = new ArrayList<>();
        final List<String> xValues = new ArrayList<>();
        int entryCircleColor2 = Color.parseColor("#FFD62B");
        int entryCircleColor = Color.parseColor("#FFA800");

        // An empty day still needs an X axis, so 24 zero readings at hours 0..23 are appended and
        // both line colors are made fully transparent. Their text becomes "-- mmHg", which later
        // hides the marker dots.
        if (items.size() == 0) {
            tvValue.setText(styleUnitText("-- mmHg", "mmHg"), TextView.BufferType.SPANNABLE);
            // fill the day with empty hourly points so the chart still has an axis
            for (int i = 0; i < 24; i++) {
                HealthBloodItem item = new HealthBloodItem();
                item.setFzValue(0);
                item.setSsValue(0);
                item.setHour(i);
                item.setMinute(0);
                items.add(item);
            }
            entryCircleColor2 = Color.parseColor("#00000000");
            entryCircleColor = Color.parseColor("#00000000");
        }
        // Point i is drawn at x = i. A reading at hour 7, minute 5 gets the label and time text
        // "07:05", and both entries carry the same item and text, so either set gives the same
        // selection.
        for (int i = 0; i < items.size(); i++) {
            HealthBloodItem item = items.get(i);
            Entry entry = new Entry(i, item.getSsValue());
            Entry entry2 = new Entry(i, item.getFzValue());

            entry.setData(item);
            entry2.setData(item);

            // A zero Ss value marks a gap: the point text becomes "-- mmHg", which onValueSelected
            // treats as no reading.
            if (item.getSsValue() == 0) {
                entry.setShowData("-- mmHg");
                entry2.setShowData("-- mmHg");
            } else {
                entry.setShowData(item.getSsValue() + "/" + item.getFzValue() + " mmHg");
                entry2.setShowData(item.getSsValue() + "/" + item.getFzValue() + " mmHg");
            }
            entry.setShowTime(StringUtils.format("%02d", item.getHour()) + ":" + StringUtils.format("%02d", item.getMinute()));
            entry2.setShowTime(StringUtils.format("%02d", item.getHour()) + ":" + StringUtils.format("%02d", item.getMinute()));

            yValues.add(entry);
            yValues2.add(entry2);
            xValues.add(StringUtils.format("%02d", item.getHour()) + ":" + StringUtils.format("%02d", item.getMinute()));
            // Every item overwrites the newest labels, so after the loop they show the last item
            // in the list. The label is the "newest" string, the item's month-day and its HH:mm
            // time.
            if (firstLoad) {
                if (item.getSsValue() == 0) {
                    tvTagNew.setText(getResources().getString(R.string.newest));
                    tvNewValue.setText(styleUnitText("-- mmHg", "mmHg"));
                } else {
                    Calendar c = Calendar.getInstance();
                    String time = "  " + item.getMonth() + "-"
                            + item.getDay() + " ";

                    if (year == (c.get(Calendar.YEAR))
                            && month == (c.get(Calendar.MONTH) + 1)
                            && day == (c.get(Calendar.DAY_OF_MONTH))) {
                        tvTagNew.setText(getResources().getString(R.string.newest) + time + StringUtils.format("%02d", item.getHour()) + ":" + StringUtils.format("%02d", item.getMinute()));
                    } else {
                        tvTagNew.setText(getResources().getString(R.string.newest) + time + StringUtils.format("%02d", item.getHour()) + ":" + StringUtils.format("%02d", item.getMinute()));
                    }
                    tvNewValue.setText(styleUnitText(item.getSsValue() + "/" + item.getFzValue() + " mmHg", "mmHg"));
                }
            }
        }
        // Cleared after the loop, so later day changes leave the newest labels as they were.
        firstLoad = false;

        XAxis xAxis = bloodDayChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        // Maps an axis position back to its label and clamps the index into the list, for example
        // -0.4 gives index 0 and 30 with 24 labels gives index 23.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return xValues.get(Math.min(Math.max((int) value, 0), xValues.size() - 1));
            }
        });
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);
        xAxis.setLabelCount(5);
        xAxis.setDrawAxisLine(true);

        // The first set draws the Ss line with a gradient fill. Circles, value text and the
        // highlight lines are turned off, because the marker line and dot images replace them.
        LineDataSet set1;
        set1 = new LineDataSet(yValues, "DataSet 1");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(entryCircleColor);
        set1.setLineWidth(2f);
        set1.setFillAlpha(66);
        set1.setFillDrawable(getResources().getDrawable(R.drawable.blood_press1_fill));
        set1.setDrawFilled(true);
        set1.setHighLightColor(Color.parseColor("#00000000"));

        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawHorizontalHighlightIndicator(false);

        // The second set draws the Fz line on the right axis with its own fill and the same
        // styling.
        LineDataSet set2 = new LineDataSet(yValues2, "DataSet 2");
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set2.setColor(entryCircleColor2);
        set2.setLineWidth(2f);
        set2.setFillAlpha(66);
        set2.setFillDrawable(getResources().getDrawable(R.drawable.blood_press2_fill));
        set2.setDrawFilled(true);
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawValues(false);
        set2.setHighLightColor(Color.parseColor("#00000000"));
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setDrawHorizontalHighlightIndicator(false);

        set1.setDrawCircles(false);
        set2.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineData data;

        data = new LineData(set1, set2);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);
        bloodDayChart.setXAxisRenderer(new CustomXAxisRenderer(bloodDayChart.getViewPortHandler(), bloodDayChart.getXAxis(), bloodDayChart.getTransformer(YAxis.AxisDependency.LEFT)));
        bloodDayChart.setData(data, 13);
        bloodDayChart.invalidate();
        // The highlight is delayed 200 ms so the chart has been laid out and its transformers give
        // real pixel positions. Highlighting the last index on set 0 calls onValueSelected, which
        // shows the latest point's values and markers.
        bloodDayChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                if (yValues.size() == 0) {
                    bloodDayChart.highlightValue(0, 0);
                } else {
                    bloodDayChart.highlightValue(yValues.size() - 1, 0);
                }
            }
        }, 200);
    }

    @Override
    public void showBloodList(List<HealthBlood> list, int newSs, int newFz, int avgSs, int AvgFz, Date startDate, Date endDate) {
        yearList = list;
        halfYearList = list;
        monthList = list;

        // The header prints endDate first, then "～", then startDate.
        tvDate.setText(DateUtil.dateFormat.format(endDate) + "～" + DateUtil.dateFormat.format(startDate));

        // A zero in either average shows "-- mmHg" instead of a reading.
        if (AvgFz == 0 || avgSs == 0) {
            tvAvg.setText(styleUnitText("-- mmHg", "mmHg"));
        } else
            tvAvg.setText(styleUnitText(avgSs + "/" + AvgFz + " mmHg", "mmHg"));

        final List<Entry> yValues = new ArrayList<>();
        final List<Entry> yValues2 = new ArrayList<>();
        final List<String> xValues = new ArrayList<>();
        int entryCircleColor2 = Color.parseColor("#FFD62B");
        int entryCircleColor = Color.parseColor("#FFA800");

        // An empty range gets two zero placeholders drawn in transparent colors, labelled from
        // BaseTimePresenter's shared startDate and endDate. The year tab formats them by month,
        // the others by month and day, so the axis still shows the period's ends.
        if (list.size() == 0) {
            tvValue.setText(styleUnitText("-- mmHg", "mmHg"), TextView.BufferType.SPANNABLE);
            entryCircleColor2 = Color.parseColor("#00000000");
            entryCircleColor = Color.parseColor("#00000000");
            // empty range: add blank start and end points so the axis still spans the period
            if (timeType == YEAR) {
                HealthBlood info = new HealthBlood();
                info.setAvgBloodFz(0);
                info.setAvgBloodSs(0);
                info.setReMark(BaseTimePresenter.monthFormat.format(BaseTimePresenter.startDate));

                HealthBlood info2 = new HealthBlood();
                info2.setAvgBloodFz(0);
                info2.setAvgBloodSs(0);
                info2.setReMark(BaseTimePresenter.monthFormat.format(BaseTimePresenter.endDate));
                list.add(info);
                list.add(info2);
            } else {
                HealthBlood info = new HealthBlood();
                info.setAvgBloodFz(0);
                info.setAvgBloodSs(0);
                info.setReMark(BaseTimePresenter.monthDayFormat.format(BaseTimePresenter.startDate));

                HealthBlood info2 = new HealthBlood();
                info.setAvgBloodFz(0);
                info.setAvgBloodSs(0);
                info2.setReMark(BaseTimePresenter.monthDayFormat.format(BaseTimePresenter.endDate));
                list.add(info);
                list.add(info2);
            }
        }
        Log.d("FFD34","size:"+list.size());
        // Builds one entry pair per period at x = i. The show text is "Ss/Fz mmHg", or "-- mmHg"
        // when the Ss average is zero.
        for (int i = 0; i < list.size(); i++) {
            HealthBlood item = list.get(i);
            Entry entry = new Entry(i, item.getAvgBloodSs());
            Entry entry2 = new Entry(i, item.getAvgBloodFz());

            entry.setData(item);
            entry2.setData(item);

            if (item.getAvgBloodSs() == 0) {
                entry.setShowData("-- mmHg");
                entry2.setShowData("-- mmHg");
            } else {
                entry.setShowData(item.getAvgBloodSs() + "/" + item.getAvgBloodFz() + " mmHg");
                entry2.setShowData(item.getAvgBloodSs() + "/" + item.getAvgBloodFz() + " mmHg");
            }
            entry.setShowTime(item.getReMark());
            entry2.setShowTime(item.getReMark());

            yValues.add(entry);
            yValues2.add(entry2);
            // Year labels take the month from characters 5..6 of a remark at least seven
            // characters long. Only the first point and "01" months get the first four characters
            // and a newline before the month; other months get a bare newline and the month, so
            // months stay on the second line. Shorter remarks are used as they are.
            if (timeType == YEAR) {
                String xTxt = item.getReMark();
                if (xTxt.length() >= 7) {
                    String m = xTxt.substring(5, 7);
                    if (m.equals("01") || i == 0) {
                        xValues.add(xTxt.substring(0, 4) + "\n" + m);
                    } else
                        xValues.add("\n" + m);
                } else
                    xValues.add(xTxt);
            } else if (timeType == SIX_MONTH) {
                // Six-month labels keep the first five characters of the remark, so every remark
                // here needs at least five characters.
                xValues.add(item.getReMark().substring(0, 5));
            } else
                xValues.add(item.getReMark());
        }
        XAxis xAxis = bloodDayChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        // Same clamped index-to-label lookup as the day view, over this range's labels.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return xValues.get(Math.min(Math.max((int) value, 0), xValues.size() - 1));
            }
        });
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);
        // Twelve labels allow one per month on the year tab; the other ranges use five.
        if (timeType == YEAR)
            xAxis.setLabelCount(12);
        else
            xAxis.setLabelCount(5);
        // Extra bottom space makes room for the two-line year labels.
        bloodDayChart.setExtraBottomOffset(14f);
        bloodDayChart.setXAxisRenderer(new CustomXAxisRenderer(bloodDayChart.getViewPortHandler(), bloodDayChart.getXAxis(), bloodDayChart.getTransformer(YAxis.AxisDependency.LEFT)));
        xAxis.setDrawAxisLine(true);

        LineDataSet set1;
        set1 = new LineDataSet(yValues, "DataSet 1");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(entryCircleColor);
        set1.setLineWidth(2f);
        set1.setFillAlpha(66);
        set1.setFillDrawable(getResources().getDrawable(R.drawable.blood_press1_fill));
        set1.setDrawFilled(true);
        set1.setHighLightColor(Color.parseColor("#00000000"));

        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawHorizontalHighlightIndicator(false);

        LineDataSet set2 = new LineDataSet(yValues2, "DataSet 2");
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set2.setColor(entryCircleColor2);
        set2.setLineWidth(2f);
        set2.setFillAlpha(66);
        set2.setFillDrawable(getResources().getDrawable(R.drawable.blood_press2_fill));
        set2.setDrawFilled(true);
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawValues(false);
        set2.setHighLightColor(Color.parseColor("#00000000"));

        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setDrawHorizontalHighlightIndicator(false);

        set1.setDrawCircles(false);
        set2.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        LineData data;

        data = new LineData(set1, set2);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);
        bloodDayChart.setData(data, 14);
        bloodDayChart.invalidate();
        // As in the day view, the last point is highlighted after layout so the marker and value
        // text show the newest period.
        bloodDayChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                if (yValues.size() == 0) {
                    bloodDayChart.highlightValue(0, 0);
                } else {
                    bloodDayChart.highlightValue(yValues.size() - 1, 0);
                }
            }
        }, 200);
    }

    /**
     * Calendar picks replace the shown day and reload it. selectedDate is swapped for the picked
     * object, so the dialog reopens on that day.
     */
    public OnSelectDateListener calendarListener = new OnSelectDateListener() {
        @Override
        public void onSelectDate(CalendarDate date) {

            selectedDate = date;
            year = date.year;
            month = date.month;
            day = date.day;

            presenter.loadDayData(year, month, day);
        }

        @Override
        public void onSelectOtherMonth(int type) {

        }
    };
    public CalendarDialog calendarPicker;
    public CalendarDate selectedDate;

    /**
     * The calendar works only on the day tab. One dialog is created on first use and reused, with
     * the listener set again before each show.
     */
    private void showCalendar(View v) {
        if (timeType == DAY) {
            if (calendarPicker == null) {
                calendarPicker = new CalendarDialog(this);
            }
            calendarPicker.callback = calendarListener;
            if (selectedDate != null) {
                calendarPicker.showForDate(selectedDate);
            } else {
                calendarPicker.initSelectedDate();
            }

        }

    }

    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        if (!ButtonUtils.isFastClick(R.id.ivNextDate, 500)) {
            Date nextDate = DateUtil.getNextDay(year + "-" + month + "-" + day);
            Calendar c = Calendar.getInstance();
            c.setTime(nextDate);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DAY_OF_MONTH);

            // selectedDate is changed in place, so it must already exist; initViews creates it
            // before any click can arrive.
            selectedDate.year = year;
            selectedDate.month = month;
            selectedDate.day = day;

            // Reloading calls showBloodItems, whose refreshDateText hides this arrow once the new
            // day is today.
            presenter.loadDayData(year, month, day);
        }
    }

    @OnClick(R.id.ivPreDate)
    public void changePreDay() {
        if (!ButtonUtils.isFastClick(R.id.ivPreDate, 500)) {
            Date preDate = DateUtil.getPreviousDay(year + "-" + month + "-" + day);

            Calendar c = Calendar.getInstance();
            c.setTime(preDate);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DAY_OF_MONTH);

            selectedDate.year = year;
            selectedDate.month = month;
            selectedDate.day = day;

            presenter.loadDayData(year, month, day);
        }
    }

    /**
     * Compares the shown day with the device's current date. For today the label is the "today"
     * string and the next arrow becomes INVISIBLE, which blocks moving into the future while
     * keeping its layout space; other days show an unpadded year-month-day.
     */
    public final void refreshDateText() {

        Calendar c = Calendar.getInstance();

        String time = year + "-" + month + "-"
                + day;
        if (year == (c.get(Calendar.YEAR))
                && month == (c.get(Calendar.MONTH) + 1)
                && day == (c.get(Calendar.DAY_OF_MONTH))) {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(time);
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // Text "120/80 mmHg" becomes "120/80" and parses to selectedSs 120 and selectedFz 80. For
        // "--" the previous numbers stay, but the dots are hidden further down.
        String s = e.getShowData().replace("mmHg", "").trim();

        if (s == null || s.equals("--"))
            ;
        else {
            selectedSs = Integer.valueOf(s.substring(0, s.indexOf("/")));
            selectedFz = Integer.valueOf(s.substring(s.indexOf("/")).replace("/", ""));
        }

        tvTime.setText(e.getShowTime());
        Log.d("gfe332fw", "show:" + e.getShowData());
        tvValue.setText(styleUnitText(e.getShowData(), "mmHg"), TextView.BufferType.SPANNABLE);
        LineDataSet data = (LineDataSet) bloodDayChart.getLineData().getDataSetByIndex(0);
        // pt is the touched entry's pixel position from the first set's transformer; only its x is
        // used, for the line and both dots.
        MPPointD pt = bloodDayChart.getTransformer(data.getAxisDependency()).getPixelForValues(e.getX(), e.getY());

        LineDataSet data2 = (LineDataSet) bloodDayChart.getLineData().getDataSetByIndex(1);
        // Both dot heights use the second (right-axis) set's transformer with the parsed Ss and Fz
        // values. The two axes share 0..200, so this matches the left-axis scale.
        MPPointD ptDot2 = bloodDayChart.getTransformer(data2.getAxisDependency()).getPixelForValues(e.getX(), selectedSs);
        MPPointD ptDot = bloodDayChart.getTransformer(data2.getAxisDependency()).getPixelForValues(e.getX(), selectedFz);

        // The vertical line starts at the point's x and the chart's top, is 5 px wide and runs the
        // chart height less 15 dp.
        ViewGroup.MarginLayoutParams lineParams = new ViewGroup.MarginLayoutParams(barLine.getLayoutParams());
        lineParams.setMargins((int) pt.x, (int) bloodDayChart.getY(), 0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lineParams);
        params.height = bloodDayChart.getHeight() - ScreenUtil.dp2px(15);
        params.width = 5;
        barLine.setLayoutParams(params);
        img_index_dian1.setVisibility(View.VISIBLE);

        // Dot 1 sits at the Ss height and dot 2 at the Fz height. Each is a 26 px square shifted
        // 11 px left and 12 px up from the point.
        ViewGroup.MarginLayoutParams paramsDot = new ViewGroup.MarginLayoutParams(img_index_dian1.getLayoutParams());
        if (h.getY() == selectedSs) {
            paramsDot.setMargins((int) pt.x - 11, (int) ptDot2.y - 12, 0, 0);
        } else if (highlightCount == 0 || highlightCount == 1) {
            paramsDot.setMargins((int) pt.x - 11, (int) ptDot2.y - 12, 0, 0);
            highlightCount++;
        } else {
            paramsDot.setMargins((int) pt.x - 11, (int) ptDot2.y - 12, 0, 0);
        }
        RelativeLayout.LayoutParams paramsLayoutDot = new RelativeLayout.LayoutParams(paramsDot);
        paramsLayoutDot.height = 26;
        paramsLayoutDot.width = 26;
        img_index_dian1.setLayoutParams(paramsLayoutDot);

        ViewGroup.MarginLayoutParams paramsDot2 = new ViewGroup.MarginLayoutParams(img_index_dian2.getLayoutParams());
        if (h.getY() == selectedFz) {
            paramsDot2.setMargins((int) pt.x - 11, (int) ptDot.y - 12, 0, 0);
        } else
            paramsDot2.setMargins((int) pt.x - 11, (int) ptDot.y - 12, 0, 0);
        RelativeLayout.LayoutParams paramsLayoutDot2 = new RelativeLayout.LayoutParams(paramsDot2);
        paramsLayoutDot2.height = 26;
        paramsLayoutDot2.width = 26;
        img_index_dian2.setLayoutParams(paramsLayoutDot2);

        // The dots show only when the active tab's data list is non-null and non-empty and the
        // entry is a real reading. "--" entries, including every placeholder, hide both.
        if (timeType == DAY) {
            if (dayItems == null) {
                img_index_dian1.setVisibility(View.GONE);
                img_index_dian2.setVisibility(View.GONE);
            } else if (dayItems.size() > 0) {
                if (e.getShowData() != null && e.getShowData().contains("--")) {
                    img_index_dian1.setVisibility(View.GONE);
                    img_index_dian2.setVisibility(View.GONE);
                } else {
                    img_index_dian1.setVisibility(View.VISIBLE);
                    img_index_dian2.setVisibility(View.VISIBLE);
                }

            } else {
                img_index_dian1.setVisibility(View.GONE);
                img_index_dian2.setVisibility(View.GONE);
            }
        } else if (timeType == ONE_MONTH) {
            if (monthList == null) {
                img_index_dian1.setVisibility(View.GONE);
                img_index_dian2.setVisibility(View.GONE);
            } else {
                Log.d("GG33", "infoMon:" + new Gson().toJson(monthList));
                if (monthList.size() > 0) {
                    if (e.getShowData() != null && e.getShowData().contains("--")) {
                        img_index_dian1.setVisibility(View.GONE);
                        img_index_dian2.setVisibility(View.GONE);
                    } else {
                        img_index_dian1.setVisibility(View.VISIBLE);
                        img_index_dian2.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_index_dian1.setVisibility(View.GONE);
                    img_index_dian2.setVisibility(View.GONE);
                }
            }
        } else if (timeType == SIX_MONTH) {
            if (halfYearList == null) {
                img_index_dian1.setVisibility(View.GONE);
                img_index_dian2.setVisibility(View.GONE);
            } else {
                if (halfYearList.size() > 0) {
                    if (e.getShowData() != null && e.getShowData().contains("--")) {
                        img_index_dian1.setVisibility(View.GONE);
                        img_index_dian2.setVisibility(View.GONE);
                    } else {
                        img_index_dian1.setVisibility(View.VISIBLE);
                        img_index_dian2.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_index_dian1.setVisibility(View.GONE);
                    img_index_dian2.setVisibility(View.GONE);
                }
            }
        } else if (timeType == YEAR) {
            if (yearList == null) {
                img_index_dian1.setVisibility(View.GONE);
                img_index_dian2.setVisibility(View.GONE);
            } else {
                if (yearList.size() > 0) {
                    if (e.getShowData() != null && e.getShowData().contains("--")) {
                        img_index_dian1.setVisibility(View.GONE);
                        img_index_dian2.setVisibility(View.GONE);
                    } else {
                        img_index_dian1.setVisibility(View.VISIBLE);
                        img_index_dian2.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_index_dian1.setVisibility(View.GONE);
                    img_index_dian2.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Returns a copy of desString where the first occurrence of unitString, if it is not at index
     * 0, is drawn at 14 dp in the normal font color without an underline. For "120/80 mmHg" the
     * span covers characters 7..11.
     */
    public SpannableStringBuilder styleUnitText(String desString, String unitString) {
        SpannableStringBuilder desNeedChangesStyle = new SpannableStringBuilder(desString);
        String[] units = {unitString};
        for (int i = 0; i < units.length; i++) {
            String unit = units[i];
            int startIndex = desString.indexOf(unit);
            if (startIndex > 0)
                desNeedChangesStyle.setSpan(new ClickableSpan() {
                                                @Override
                                                public void onClick(View view) {

                                                }

                                                @Override
                                                public void updateDrawState(TextPaint ds) {
                                                    super.updateDrawState(ds);
                                                    ds.setTextSize(ScreenUtil.dp2px(14));
                                                    ds.setColor(getResources().getColor(R.color.normal_font_color));
                                                    ds.setUnderlineText(false);
                                                }
                                            }, startIndex
                        , startIndex + unit.length()
                        , 0);
        }

        return new SpannableStringBuilder(desNeedChangesStyle);
    }
}
