/*
 * Shows blood pressure records in one of two charts: a two-line chart of single readings for one
 * day, and a candlestick chart of per-record high/low ranges for the one-month, six-month and
 * one-year modes. initViews reads the start day from the intent extras, configures both charts and
 * asks the presenter for that day. The BloodView callbacks showBloodItems and showBloodList then
 * fill the summary texts and rebuild the chart data. The fields year, month and day, mirrored in
 * selectedDate, hold the shown day; the arrow buttons and the calendar dialog change them and
 * reload. timeType records the active mode and decides which chart handles taps and how candle
 * labels are cut from each record's remark.
 */
package com.valvavia.android.ui.main.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.valvavia.android.R;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.greendao.bean.HealthBlood;
import com.valvavia.android.greendao.bean.HealthBloodItem;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.persenter.main.BloodPressHistoryPresenter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.StringUtils;
import com.valvavia.android.views.MyMarkerView;
import com.ldf.calendar.model.CalendarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.ldf.calendar.interf.OnSelectDateListener;
import app.base.ui.contract.health.BloodView;
import app.ui.common.widget.calendar.CalendarDialog;

/**
 * 血压详情
 */
public class DetailBloodPressActivity extends BaseMvpActivity<BloodPressHistoryPresenter> implements BloodView, OnChartValueSelectedListener {

    @BindView(R.id.tvDay)
    public TextView tvDay;
    @BindView(R.id.tvWeek)
    public TextView tvWeek;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.tvAvgBloodValue)
    public TextView tvAvgBloodValue;
    @BindView(R.id.tvRangBloodValue)
    public TextView tvRangBloodValue;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;

    @BindView(R.id.bloodDayChart)
    public LineChart bloodDayChart;
    @BindView(R.id.bloodMonthChart)
    public CandleStickChart bloodMonthChart;

    /**
     * Current day for the DAY mode. month is 1-based, since updateDateLabel compares it against
     * Calendar.MONTH + 1. Every path that changes these three also reloads the day through
     * presenter.loadDayData.
     */
    public int year, month, day;
    public CalendarDate selectedDate;// 当前选中日期
    /**
     * Built on the first date-picker tap and reused afterwards, so it stays null until then.
     */
    public CalendarDialog calendarDialog;
    /**
     * Starts as DAY to match the day chart that initViews configures and loads. onClick switches
     * it before requesting data, and showBloodList and onValueSelected read it to pick labels and
     * the target chart.
     */
    public DetailTimeType timeType = DetailTimeType.DAY;// 默认时间维度

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_blood_press;
    }

    @Override
    public void initViews() {
        super.initViews();
        //界面布局
        backgroundView.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.blood_title));

        // getExtras() returns null when the intent has no extras, which would make the next line
        // throw; a missing key reads as 0 from getInt.
        Bundle bundle = getIntent().getExtras();
        year = bundle.getInt("YEAR");
        month = bundle.getInt("MONTH");
        day = bundle.getInt("DAY");
        // A fresh CalendarDate mirrors the three ints so the date dialog can open on this day.
        selectedDate = new CalendarDate();
        selectedDate.year = year;
        selectedDate.month = month;
        selectedDate.day = day;

        // 初始化日界面
        bloodDayChart.getDescription().setEnabled(false);
        bloodDayChart.setTouchEnabled(true);
        bloodDayChart.setDragDecelerationFrictionCoef(0.9f);
        bloodDayChart.setDrawGridBackground(false);
        //高亮
        bloodDayChart.setHighlightPerDragEnabled(true);
        bloodDayChart.setPinchZoom(true);
        // 是否可以双击缩放
        bloodDayChart.setDoubleTapToZoomEnabled(false);
        //设置背景颜色
        bloodDayChart.setBackgroundColor(Color.WHITE);
        //关闭图表缩放
        bloodDayChart.setScaleEnabled(false);

        // 设置点击事件监听
        bloodDayChart.setOnChartValueSelectedListener(DetailBloodPressActivity.this);
        // 点击data的视图
        MarkerView markerView = new MyMarkerView(DetailBloodPressActivity.this, R.layout.custom_marker_view);
        markerView.setChartView(bloodDayChart);
        bloodDayChart.setMarker(markerView);
        //隐藏底部文字描述
        Legend lineDayLegend = bloodDayChart.getLegend();
        lineDayLegend.setEnabled(false);
        //左侧坐标轴
        YAxis leftDayAxis = bloodDayChart.getAxisLeft();
        leftDayAxis.setTextColor(ColorTemplate.getHoloBlue());
        // The fixed 0 to 200 range keeps the scale steady between loads instead of fitting each
        // day's data.
        leftDayAxis.setAxisMaximum(200f);
        leftDayAxis.setAxisMinimum(0f);
        leftDayAxis.setLabelCount(4);
        leftDayAxis.setDrawGridLines(false);
        leftDayAxis.setGranularityEnabled(true);
        leftDayAxis.setGridColor(Color.rgb(221, 221, 221));
        leftDayAxis.setEnabled(true);
        //右侧坐标轴
        YAxis rightDayAxis = bloodDayChart.getAxisRight();
        rightDayAxis.setTextColor(ColorTemplate.getHoloBlue());
        // Disabled, but given the same 0 to 200 range as the left axis, so the series bound to
        // RIGHT in showBloodItems is plotted on the scale the left labels show.
        rightDayAxis.setAxisMaximum(200f);
        rightDayAxis.setAxisMinimum(0f);
        rightDayAxis.setLabelCount(4);
        rightDayAxis.setDrawGridLines(true);
        rightDayAxis.setGranularityEnabled(true);
        rightDayAxis.setEnabled(false);

        // 初始化月界面
        bloodMonthChart.getDescription().setEnabled(false);
        bloodMonthChart.setTouchEnabled(true);
        bloodMonthChart.setDragDecelerationFrictionCoef(0.9f);
        bloodMonthChart.setDrawGridBackground(false);
        //高亮
        bloodMonthChart.setHighlightPerDragEnabled(true);
        bloodMonthChart.setPinchZoom(true);
        bloodMonthChart.setDoubleTapToZoomEnabled(false);
        //图表背景颜色
        bloodMonthChart.setBackgroundColor(Color.WHITE);
        //关闭图表缩放
        bloodMonthChart.setScaleEnabled(false);
        //添加选择监听器
        bloodMonthChart.setOnChartValueSelectedListener(DetailBloodPressActivity.this);
        //点击data的视图
        MarkerView markerView2 = new MyMarkerView(DetailBloodPressActivity.this, R.layout.custom_marker_view);
        // A second marker instance, because setChartView ties each marker to one chart.
        markerView2.setChartView(bloodMonthChart);
        bloodMonthChart.setMarker(markerView2);
        //隐藏底部文字描述
        Legend lineMonthLegend = bloodMonthChart.getLegend();
        lineMonthLegend.setEnabled(false);
        //左侧坐标轴
        YAxis leftMonthAxis = bloodMonthChart.getAxisLeft();
        leftMonthAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftMonthAxis.setAxisMaximum(200f);
        leftMonthAxis.setAxisMinimum(0f);
        leftMonthAxis.setLabelCount(4);
        leftMonthAxis.setDrawGridLines(true);
        leftMonthAxis.setGranularityEnabled(true);
        leftMonthAxis.setGridColor(Color.rgb(221, 221, 221));
        leftMonthAxis.setEnabled(true);
        // 右侧坐标轴
        YAxis rightMonthAxis = bloodMonthChart.getAxisRight();
        rightMonthAxis.setTextColor(ColorTemplate.getHoloBlue());
        rightMonthAxis.setAxisMaximum(200f);
        rightMonthAxis.setAxisMinimum(0f);
        rightMonthAxis.setLabelCount(4);
        rightMonthAxis.setDrawGridLines(true);
        rightMonthAxis.setGranularityEnabled(true);
        rightMonthAxis.setEnabled(false);

        // 获取每天记录 (默认加载当天数据)
        presenter.loadDayData(year, month, day);
    }


    /**
     * Both charts report taps here, so timeType decides which chart is centred: in DAY the line
     * chart is the visible one, otherwise the candlestick chart. The tapped point is animated to
     * the centre over 500 ms using the axis its dataset depends on, so the y value maps to the
     * right scale. Each cast matches the data type that chart gets in showBloodItems or
     * showBloodList.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (timeType == DetailTimeType.DAY) {
            bloodDayChart.centerViewToAnimated(e.getX(), e.getY(), ((LineData) bloodDayChart.getData()).getDataSetByIndex(h.getDataSetIndex()).getAxisDependency(), 500);
        } else {
            bloodMonthChart.centerViewToAnimated(e.getX(), e.getY(), ((CandleData) bloodMonthChart.getData()).getDataSetByIndex(h.getDataSetIndex()).getAxisDependency(), 500);
        }
    }

    /**
     * Left empty because deselection needs no change; the chart keeps its current position.
     */
    @Override
    public void onNothingSelected() {

    }

    /**
     * 显示每天血压数据折线图
     */
    @Override
    public void showBloodItems(List<HealthBloodItem> bloodItemList, HealthBlood healthBlood) {
        // Runs first so the date text and the next-day arrow reflect year, month and day even when
        // no readings come back.
        updateDateLabel();
        // A null summary shows placeholders. Otherwise the range reads as the summary's max Ss
        // value over its min Fz value.
        if (healthBlood != null) {
            // 更新血压范围文本
            tvRangBloodValue.setText(healthBlood.getMaxBloodSs() + "/" + healthBlood.getMinBloodFz() + " mmHg");
            tvAvgBloodValue.setText(healthBlood.getAvgBlood() + " mmHg");
        } else {
            tvRangBloodValue.setText("-- mmHg");
            tvAvgBloodValue.setText("-- mmHg");
        }
        // Two series are built in parallel. Each reading's Ss value goes to the left-axis series
        // and its Fz value to the right-axis series, both at x equal to the reading's index, so x
        // is a position in the list rather than a time.
        ArrayList<Entry> lValues = new ArrayList<>();
        ArrayList<Entry> rValues = new ArrayList<>();
        // 用于x坐标值
        final List<String> labels = new ArrayList<>();
        // With no readings, the else branch clears the chart and blanks the no-data text, so an
        // empty day shows an empty white chart.
        if (bloodItemList.size() > 0) {
            for (int i = 0; i < bloodItemList.size(); i++) {
                HealthBloodItem item = bloodItemList.get(i);
                Entry ltEntry = new Entry(i, item.getSsValue());
                Entry rtEntry = new Entry(i, item.getFzValue());
                ltEntry.setData(item);
                rtEntry.setData(item);
                lValues.add(ltEntry);
                rValues.add(rtEntry);
                // Labels are indexed like the entries, so label i is the time of reading i, padded
                // with the %02d pattern; hour 7 and minute 5 read 07:05.
                labels.add(StringUtils.format("%02d", item.getHour()) + ":" + StringUtils.format("%02d", item.getMinute()));
            }
            XAxis xLineAxis = bloodDayChart.getXAxis();
            xLineAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xLineAxis.setTextSize(10f);
            xLineAxis.setTextColor(Color.BLACK);
            xLineAxis.setDrawGridLines(false);
            xLineAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Maps an axis position to a label by clamping it to 0..labels.size()-1 and
                    // truncating. With 3 labels, 1.6 gives index 1, -0.4 gives 0 and 4.2 gives 2,
                    // so ticks beyond the data never index past the list. offset 0 leaves the
                    // lower bound at the first label.
                    int offset = 0;
                    value = value - offset;
                    int max = labels.size() - 1;
                    int min = offset;
                    value = Math.min(Math.max(value, min), max);
                    return labels.get((int) value);
                }
            });
            // Granularity 1 keeps ticks on whole indexes, so each label matches one reading
            // instead of repeating at fractional positions.
            xLineAxis.setGranularity(1.0F);
            xLineAxis.setEnabled(true);
            xLineAxis.setLabelCount(8);
            xLineAxis.setDrawAxisLine(true);

            LineDataSet leftDataSet = new LineDataSet(lValues, "DataSet 1");
            // Values, circles and the horizontal highlight line are off for both series, so only
            // the bezier line, its fill drawable and a vertical highlight show.
            leftDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            leftDataSet.setColor(Color.parseColor("#FFA800"));
            leftDataSet.setLineWidth(2f);
            leftDataSet.setFillAlpha(66);
            leftDataSet.setFillDrawable(getResources().getDrawable(R.drawable.blood_press1_fill));
            leftDataSet.setDrawFilled(true);
            leftDataSet.setHighLightColor(Color.rgb(244, 117, 117));
            leftDataSet.setDrawCircleHole(false);
            leftDataSet.setDrawCircles(false);
            leftDataSet.setDrawValues(false);
            leftDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            leftDataSet.setDrawHorizontalHighlightIndicator(false);

            LineDataSet rightDataSet = new LineDataSet(rValues, "DataSet 2");
            rightDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            rightDataSet.setColor(Color.parseColor("#FFD52B"));
            rightDataSet.setLineWidth(2f);
            rightDataSet.setFillAlpha(66);
            rightDataSet.setFillDrawable(getResources().getDrawable(R.drawable.blood_press2_fill));
            rightDataSet.setDrawFilled(true);
            rightDataSet.setDrawCircleHole(false);
            rightDataSet.setDrawCircles(false);
            rightDataSet.setDrawValues(false);
            rightDataSet.setHighLightColor(Color.rgb(244, 117, 117));
            rightDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            rightDataSet.setDrawHorizontalHighlightIndicator(false);

            //数据过少时画圆
            if (bloodItemList.size() == 1) {
                leftDataSet.setDrawCircles(true);
                rightDataSet.setDrawCircles(true);
            } else {
                leftDataSet.setDrawCircles(false);
                rightDataSet.setDrawCircles(false);
            }
            LineData data = new LineData(leftDataSet, rightDataSet);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            bloodDayChart.setData(data, 9);
            bloodDayChart.invalidate();
        } else {
            // clear() drops the previous day's data, so an empty day does not keep showing the
            // last readings.
            bloodDayChart.clear();
            bloodDayChart.setNoDataText("");// 不显示空数据的默认文字描述;
            bloodDayChart.setData(null, 10);
            bloodDayChart.invalidate();
        }
    }

    /**
     * Fills the candle chart for the ONE_MONTH, SIX_MONTH and YEAR modes. The date text spans
     * startDate to endDate. The range text shows minFz/maxSs and the average text shows
     * minSs/maxFz, and a zero in either value of a pair shows "--" instead.
     */
    @Override
    public void showBloodList(List<HealthBlood> bloodList, int minFz, int maxSs, int minSs, int maxFz, Date endDate, Date startDate) {
        // 更新时间文本
        tvDate.setText(DateUtil.dayFormat.format(startDate) + "～" + DateUtil.dayFormat.format(endDate));
        // 更新血压范围文本
        if (minFz == 0 || maxSs == 0) {
            tvRangBloodValue.setText("-- mmHg");
        } else {
            tvRangBloodValue.setText(minFz + "/" + maxSs + " mmHg");
        }
        if (maxFz == 0 || minSs == 0) {
            tvAvgBloodValue.setText("-- mmHg");
        } else {
            tvAvgBloodValue.setText(minSs + "/" + maxFz + " mmHg");
        }
        ArrayList<CandleEntry> lEntries = new ArrayList<>();
        ArrayList<CandleEntry> rEntries = new ArrayList<>();
        // 用于x坐标值
        final List<String> labels = new ArrayList<>();
        // Same empty handling as the day chart: an empty list clears the candle chart to blank.
        if (bloodList.size() > 0) {
            for (int i = 0; i < bloodList.size(); i++) {
                HealthBlood blood = bloodList.get(i);
                // CandleEntry takes x, shadow high, shadow low, open and close. Passing max as
                // open and min as close makes each candle a decreasing one whose body spans min to
                // max, so it draws in the decreasing colour with FILL; when max equals min it is
                // neutral instead. The left series uses the Fz pair and the right series the Ss
                // pair, both at index i.
                CandleEntry lEntry = new CandleEntry(i, blood.getMaxBloodFz(), blood.getMinBloodFz(), blood.getMaxBloodFz(), blood.getMinBloodFz());
                CandleEntry rEntry = new CandleEntry(i, blood.getMaxBloodSs(), blood.getMinBloodSs(), blood.getMaxBloodSs(), blood.getMinBloodSs());
                lEntry.setData(blood);
                rEntry.setData(blood);
                // Label text is cut from getReMark(). YEAR keeps everything after the first "-",
                // SIX_MONTH keeps the part between the first "-" and the first "~", and ONE_MONTH
                // uses the remark whole. For a remark shaped "a-b~c", SIX_MONTH yields "b".
                // Without "-", indexOf gives -1 and the cut starts at 0; without "~", SIX_MONTH's
                // substring throws StringIndexOutOfBoundsException.
                if (timeType == DetailTimeType.YEAR) {
                    labels.add(blood.getReMark().substring(blood.getReMark().indexOf("-") + 1));
                } else if (timeType == DetailTimeType.SIX_MONTH) {
                    labels.add(blood.getReMark().substring(bloodList.get(i).getReMark().indexOf("-") + 1, blood.getReMark().indexOf("~")));
                } else {
                    labels.add(blood.getReMark());
                }
                lEntries.add(lEntry);
                rEntries.add(rEntry);
            }
            XAxis xLineAxis = bloodMonthChart.getXAxis();
            xLineAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xLineAxis.setTextSize(10f);
            xLineAxis.setTextColor(Color.BLACK);
            xLineAxis.setDrawGridLines(false);
            // Same clamping formatter as the day chart, reading the labels list built in this
            // call.
            xLineAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int offset = 0;
                    value = value - offset;
                    int max = labels.size() - 1;
                    int min = offset;
                    value = Math.min(Math.max(value, min), max);
                    return labels.get((int) value);
                }
            });
            xLineAxis.setGranularity(1.0F);
            xLineAxis.setEnabled(true);
            xLineAxis.setLabelCount(8);
            xLineAxis.setDrawAxisLine(true);

            CandleDataSet lCandleDataSet = new CandleDataSet(lEntries, "Data Set");
            CandleDataSet rCandleDataSet = new CandleDataSet(rEntries, "Data Set");
            lCandleDataSet.setDrawIcons(false);
            lCandleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lCandleDataSet.setShadowColor(Color.DKGRAY);
            lCandleDataSet.setShadowWidth(0.7f);
            lCandleDataSet.setDecreasingColor(Color.parseColor("#FFD62B"));
            lCandleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
            // Increasing and neutral candles are transparent on the left series, so only the
            // decreasing bodies built above show; an Fz pair with equal max and min leaves no
            // visible body.
            lCandleDataSet.setIncreasingColor(Color.TRANSPARENT);
            lCandleDataSet.setIncreasingPaintStyle(Paint.Style.STROKE);
            lCandleDataSet.setNeutralColor(Color.TRANSPARENT);
            lCandleDataSet.setDrawValues(false);
            lCandleDataSet.setDrawHorizontalHighlightIndicator(false);

            rCandleDataSet.setDrawIcons(false);
            // Both series use the left axis, so the Fz and Ss ranges share the 0 to 200 scale and
            // overlap on the same x slot for each record.
            rCandleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            rCandleDataSet.setShadowColor(Color.parseColor("#FFA800"));
            rCandleDataSet.setShadowWidth(0.7f);
            rCandleDataSet.setDecreasingColor(Color.parseColor("#FFA800"));
            rCandleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
            rCandleDataSet.setDrawValues(false);
            rCandleDataSet.setDrawHorizontalHighlightIndicator(false);

            // Bar space is the gap left on each side of a candle, so it shrinks as the list grows.
            // Five or fewer records use 0.45, twelve fall in the 0.35 band, and more than 25 use 0
            // so the candles touch.
            if (bloodList.size() <= 5) {
                lCandleDataSet.setBarSpace(0.45f);
                rCandleDataSet.setBarSpace(0.45f);
            } else if (bloodList.size() <= 10) {
                lCandleDataSet.setBarSpace(0.4f);
                rCandleDataSet.setBarSpace(0.4f);
            } else if (bloodList.size() <= 15) {
                lCandleDataSet.setBarSpace(0.35f);
                rCandleDataSet.setBarSpace(0.35f);
            } else if (bloodList.size() <= 20) {
                lCandleDataSet.setBarSpace(0.3f);
                rCandleDataSet.setBarSpace(0.3f);
            } else if (bloodList.size() <= 25) {
                lCandleDataSet.setBarSpace(0.25f);
                rCandleDataSet.setBarSpace(0.25f);
            } else {
                lCandleDataSet.setBarSpace(0.0f);
                rCandleDataSet.setBarSpace(0.0f);
            }
            // The left Fz series is added first, so Highlight.getDataSetIndex reports 0 for it in
            // onValueSelected.
            CandleData lineData = new CandleData(lCandleDataSet, rCandleDataSet);
            bloodMonthChart.setData(lineData, 11);
            bloodMonthChart.invalidate();
        } else {
            // Blanks the candle chart and its no-data text when the period has no records.
            bloodMonthChart.clear();
            bloodMonthChart.setNoDataText("");// 不显示空数据的默认文字描述;
            bloodMonthChart.setData(null, 12);
            bloodMonthChart.invalidate();
        }
    }

    /**
     * The four mode buttons set timeType before loading, so the callback that answers sees the new
     * mode. Only DAY shows the day arrows, and SIX_MONTH loads through loadWeekData. The date text
     * and the calendar icon open the picker only in DAY mode.
     */
    @OnClick(value = {R.id.ivSelectedDate, R.id.rbDay, R.id.rbOneMonth, R.id.rbSixMonth, R.id.rbYear, R.id.tvDate})
    public void onClick(View view) {
        switch (view.getId()) {
            // 日
            case R.id.rbDay:
                timeType = DetailTimeType.DAY;
                // 显示每天数据页面
                bloodDayChart.setVisibility(View.VISIBLE);
                bloodMonthChart.setVisibility(View.GONE);
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                // Reloads the kept year, month and day, so returning to DAY shows the last day
                // viewed. showBloodItems then runs updateDateLabel, which hides the next arrow
                // again if that day is today.
                presenter.loadDayData(year, month, day);
                break;
            // 一个月
            case R.id.rbOneMonth:
                timeType = DetailTimeType.ONE_MONTH;
                // 显示按月数据页面
                bloodDayChart.setVisibility(View.GONE);
                bloodMonthChart.setVisibility(View.VISIBLE);
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                presenter.loadMonthData();
                break;
            // 半年
            case R.id.rbSixMonth:
                timeType = DetailTimeType.SIX_MONTH;
                // 显示按月数据页面
                bloodDayChart.setVisibility(View.GONE);
                bloodMonthChart.setVisibility(View.VISIBLE);
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                presenter.loadWeekData();
                break;
            // 一年
            case R.id.rbYear:
                timeType = DetailTimeType.YEAR;
                // 显示按月数据页面
                bloodDayChart.setVisibility(View.GONE);
                bloodMonthChart.setVisibility(View.VISIBLE);
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                presenter.loadYearData();
                break;
            // 选择日历
            case R.id.ivSelectedDate:
            case R.id.tvDate:
                // 只有日才需要选择日期
                if (timeType == DetailTimeType.DAY) {
                    // The dialog is built once and reused; its callback is set again before each
                    // show, so picks report to calendarListener.
                    if (calendarDialog == null) {
                        calendarDialog = new CalendarDialog(DetailBloodPressActivity.this);
                    }
                    calendarDialog.callback = calendarListener;
                    // selectedDate is assigned in initViews, so the picker normally opens on the
                    // day being shown; initSelectedDate covers a null value.
                    if (selectedDate != null) {
                        calendarDialog.showForDate(selectedDate);
                    } else {
                        calendarDialog.initSelectedDate();
                    }
                }
                break;
        }

    }

    /**
     * Moves the shown day forward by one. It builds a "year-month-day" string without zero
     * padding, gets the following day from DateUtil.getNextDay, and reads the parts back through
     * Calendar. It returns early when ButtonUtils.isFastClick(id, 500) is true, so rapid taps do
     * not start several reloads.
     */
    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        //避免快速连续点击
        if (ButtonUtils.isFastClick(R.id.ivNextDate, 500)) {
            return;
        }
        Date nextDate = DateUtil.getNextDay(year + "-" + month + "-" + day);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nextDate);

        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 restores the 1-based month the other fields use.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // selectedDate is changed in place so the picker opens on the new day. After a pick, this
        // is the dialog's own CalendarDate object.
        selectedDate.year = year;
        selectedDate.month = month;
        selectedDate.day = day;
        presenter.loadDayData(year, month, day);
    }

    /**
     * Mirror of changeNextDay using DateUtil.getPreviousDay, with no lower bound. Going back from
     * today makes updateDateLabel show the next arrow again.
     */
    @OnClick(R.id.ivPreDate)
    public void changePreDay() {
        //避免快速连续点击
        if (ButtonUtils.isFastClick(R.id.ivPreDate, 500)) {
            return;
        }
        Date nextDate = DateUtil.getPreviousDay(year + "-" + month + "-" + day);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nextDate);

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        selectedDate.year = year;
        selectedDate.month = month;
        selectedDate.day = day;
        presenter.loadDayData(year, month, day);
    }

    /**
     * Receives the picked day from the calendar dialog. Only onSelectDate acts; month paging
     * inside the dialog is ignored here.
     */
    public OnSelectDateListener calendarListener = new OnSelectDateListener() {

        @Override
        public void onSelectOtherMonth(int delta) {

        }

        // Takes the dialog's CalendarDate as the new selectedDate and copies its fields into year,
        // month and day before reloading, so the arrows continue from the picked day.
        @Override
        public void onSelectDate(CalendarDate selectedDate) {
            // 获取日历的年月日
            DetailBloodPressActivity.this.selectedDate = selectedDate;
            year = selectedDate.year;
            month = selectedDate.month;
            day = selectedDate.day;
            // 更新历史数据及页面
            presenter.loadDayData(year, month, day);
        }
    };

    /**
     * Shows the "today" string and hides the next arrow when year, month and day equal the
     * device's current date. Otherwise it shows the date as year-month-day without zero padding.
     * Hiding the arrow is what stops forward paging past today, since changeNextDay has no limit
     * of its own. It is called only from showBloodItems; in the other modes showBloodList writes
     * tvDate.
     */
    public final void updateDateLabel() {
        Calendar calendar = Calendar.getInstance();
        String dateStr = year + "-" + month + "-" + day;
        if (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) + 1 && day == calendar.get(Calendar.DAY_OF_MONTH)) {
            // INVISIBLE rather than GONE keeps the arrow's space in the layout, so the date text
            // does not shift.
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(dateStr);
        }
    }


}
