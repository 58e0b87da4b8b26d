/*
 * Shows blood-oxygen (SpO2) readings as a line chart, with average and range labels, for either
 * one day or a longer period. initViews reads the starting day from the launching intent, sets up
 * the chart and asks the presenter for that day's readings. The period tabs, the previous/next
 * arrows and the calendar dialog change the shared year, month, day and timeType fields and
 * request new data. The presenter answers through showBloodDetail for a single day or
 * showBloodHistory for a period, and each of these rebuilds the chart from scratch. Tapping a
 * point centers the chart on it.
 */
package com.valvavia.android.ui.main.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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
import com.valvavia.android.persenter.main.BloodOxygenHistoryPresenter;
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
import app.base.ui.contract.health.BloodHistoryView;
import app.ui.common.widget.calendar.CalendarDialog;

/**
 * Serves both as the presenter's BloodHistoryView and as the chart's own point-selection listener.
 */
public class DetailBloodOxygenActivity extends BaseMvpActivity<BloodOxygenHistoryPresenter> implements BloodHistoryView, OnChartValueSelectedListener {

    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;

    @BindView(R.id.tvDate)
    public TextView tvDate;

    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;

    @BindView(R.id.tvAvgBloodValue)
    public TextView tvAvgBloodValue;

    @BindView(R.id.tvRangBloodValue)
    public TextView tvRangBloodValue;

    @BindView(R.id.tvDay)
    public TextView tvDay;

    @BindView(R.id.tvWeek)
    public TextView tvWeek;

    @BindView(R.id.tvMonth)
    public TextView tvMonth;

    @BindView(R.id.tvYear)
    public TextView tvYear;

    @BindView(R.id.bloodDayChart)
    public LineChart bloodDayChart;

    /**
     * Created on the first date tap and reused after that; its callback is set again every time it
     * opens.
     */
    public CalendarDialog calendarPopup;

    /**
     * Mirrors year/month/day for the calendar dialog. It is set in initViews, so it is non-null
     * afterwards, and it is replaced by the dialog's own object when a date is picked.
     */
    public CalendarDate selectedDate;

    /**
     * The day being shown, with month 1-based. It is kept in step with selectedDate and reused
     * when the day tab is chosen again.
     */
    public int year;

    public int month;

    public int day;

    /**
     * The period on screen: it decides whether a date tap opens the calendar and how
     * showBloodHistory builds its x labels.
     */
    public DetailTimeType timeType = DetailTimeType.DAY;

    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.oxygen_title));
        // getExtras() must be non-null here; a missing key reads as 0.
        year = getIntent().getExtras().getInt("YEAR");
        month = getIntent().getExtras().getInt("MONTH");
        day = getIntent().getExtras().getInt("DAY");
        selectedDate = new CalendarDate();
        selectedDate.year = year;
        selectedDate.month = month;
        selectedDate.day = day;

        bloodDayChart.getDescription().setEnabled(false);

        // enable touch gestures
        bloodDayChart.setTouchEnabled(true);

        // enable scaling and dragging
        bloodDayChart.setDragDecelerationFrictionCoef(0.9f);
        bloodDayChart.setDrawGridBackground(false);
        bloodDayChart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        bloodDayChart.setPinchZoom(true);
        bloodDayChart.setDoubleTapToZoomEnabled(false);
        // set an alternative background color
        bloodDayChart.setBackgroundColor(Color.WHITE);
        bloodDayChart.setScaleEnabled(false);

        // Sends taps on points to onValueSelected below.
        bloodDayChart.setOnChartValueSelectedListener(this);

        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);

        // set the marker to the chart
        mv.setChartView(bloodDayChart);
        bloodDayChart.setMarker(mv);

        Legend l = bloodDayChart.getLegend();
        // There is only one dataset, so the legend is hidden.
        l.setEnabled(false);

        // The left axis is fixed to 60–100 with 4 labels, and both datasets built below are bound
        // to it.
        YAxis leftAxis = bloodDayChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setAxisMaximum(100);//设置y轴的最大值
        leftAxis.setAxisMinimum(60);
        leftAxis.setLabelCount(4);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setGridColor(Color.rgb(221, 221, 221));
        leftAxis.setEnabled(true);

        // The right axis gets the same range but is disabled, so only the left labels are drawn.
        YAxis rightAxis = bloodDayChart.getAxisRight();
        rightAxis.setTextColor(ColorTemplate.getHoloBlue());
        rightAxis.setAxisMaximum(100);//设置y轴的最大值
        rightAxis.setAxisMinimum(60);
        rightAxis.setLabelCount(4);
        rightAxis.setDrawGridLines(false);
        rightAxis.setGranularityEnabled(true);
        rightAxis.setEnabled(false);

        // The first load always shows the intent's day, which matches the DAY default of timeType.
        presenter.loadDayItems(year, month, day);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_blood_oxygen;
    }

    @OnClick({R.id.rbYear, R.id.rbDay, R.id.rbOneMonth, R.id.rbSixMonth, R.id.ivSelectedDate, R.id.tvDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSelectedDate:
            case R.id.tvDate:
                // The calendar opens only in day mode; in the period modes a tap on the date does
                // nothing.
                if (timeType == DetailTimeType.DAY) {
                    if (calendarPopup == null) {
                        calendarPopup = new CalendarDialog(this);
                    }
                    // The callback is set again on each open so that picks always reach
                    // dateChangeListener.
                    calendarPopup.callback = this.dateChangeListener;
                    if (selectedDate != null) {
                        calendarPopup.showForDate(selectedDate);
                    } else {
                        calendarPopup.initSelectedDate();
                    }
                }
                break;
            // The day tab reloads the stored day, so coming back from a period view shows the day
            // last viewed.
            case R.id.rbDay:
                timeType = DetailTimeType.DAY;
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                presenter.loadDayItems(year, month, day);
                break;
            case R.id.rbSixMonth:
                timeType = DetailTimeType.SIX_MONTH;
                // Period tabs hide the arrows because stepping works only by day; the presenter
                // chooses the range and answers through showBloodHistory.
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                presenter.loadWeek();
                break;
            case R.id.rbOneMonth:
                timeType = DetailTimeType.ONE_MONTH;
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                presenter.loadLastMonth();
                break;
            case R.id.rbYear:
                timeType = DetailTimeType.YEAR;
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                presenter.loadLastYear();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        // When ButtonUtils reports a repeat tap on this arrow within 500 ms, the click is ignored.
        if (ButtonUtils.isFastClick(R.id.ivNextDate, 500)) {
            return;
        }
        // Passes an unpadded year-month-day string to DateUtil, which returns the following day.
        String date = year + "-" + month + "-" + day;
        Date nextDay = DateUtil.getNextDay(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nextDay);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 keeps month 1-based: a March result reads 2
        // and is stored as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // selectedDate is updated in place so the calendar dialog opens on the new day.
        selectedDate.year = year;
        selectedDate.month = month;
        selectedDate.day = day;
        presenter.loadDayItems(year, month, day);
    }

    @OnClick(R.id.ivPreDate)
    public void changePreDay() {
        if (ButtonUtils.isFastClick(R.id.ivPreDate, 500)) {
            return;
        }
        // Works like changeNextDay but goes one day back; crossing into an earlier month or year
        // is handled by DateUtil and Calendar.
        String date = year + "-" + month + "-" + day;
        Date nextDay = DateUtil.getPreviousDay(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nextDay);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDate.year = year;
        selectedDate.month = month;
        selectedDate.day = day;
        presenter.loadDayItems(year, month, day);
    }

    /**
     * Receives picks from the calendar dialog, keeps the dialog's CalendarDate as selectedDate and
     * loads that day.
     */
    public OnSelectDateListener dateChangeListener = new OnSelectDateListener() {

        @Override
        public void onSelectDate(CalendarDate calendarDate) {
            selectedDate = calendarDate;
            year = calendarDate.year;
            month = calendarDate.month;
            day = calendarDate.day;
            presenter.loadDayItems(year, month, day);
        }

        // Paging to another month in the calendar loads nothing.
        @Override
        public void onSelectOtherMonth(int i) {
        }
    };

    @Override
    public void showBloodDetail(List<HealthBloodItem> data, HealthBlood date) {
        // The day-mode title comes from the stored date and is refreshed before the chart is
        // rebuilt.
        updateDateText();
        // Clearing first drops the previous dataset, so old points never mix with the new ones.
        bloodDayChart.clear();
        // A null summary means there is no record for the day, so both labels show dashes.
        if (date != null) {
            tvRangBloodValue.setText(date.getMinOxygen() + "-" + date.getMaxOxygen() + "% SpO2");
            tvAvgBloodValue.setText(date.getAvgOxygen() + "% SpO2");
        } else {
            tvRangBloodValue.setText("-- SpO2");
            tvAvgBloodValue.setText("-- SpO2");
        }
        // Each reading becomes an entry whose x is its list index, not its time, and its hh:mm
        // text goes into labels at the same index. For example, a reading at 7:05 stored third
        // becomes x=2 with the label "07:05".
        ArrayList<Entry> bloodEntries = new ArrayList<>();
        final List<String> labels = new ArrayList<>();
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                HealthBloodItem d = data.get(i);

                Entry entry = new Entry(i, d.getOxygenValue());
                // Attaching the source item keeps it reachable from the entry when it is selected.
                entry.setData(d);
                bloodEntries.add(entry);

                labels.add(StringUtils.format("%02d", d.getHour()) + ":" + StringUtils.format("%02d", d.getMinute()));
            }
            XAxis xAxis = bloodDayChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(10f);
            xAxis.setTextColor(Color.BLACK);
            xAxis.setDrawGridLines(false);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // The axis can ask for values outside 0..size-1, so the index is clamped. With
                    // 5 labels, -0.4 maps to index 0 and 6.2 maps to index 4.
                    return labels.get(Math.min(Math.max((int) value, 0), labels.size() - 1));
                }
            });
            // A granularity of 1 keeps labels on whole indices, so there is one label per entry.
            xAxis.setGranularity(1f);
            xAxis.setEnabled(true);
            xAxis.setLabelCount(8);
            xAxis.setDrawAxisLine(true);

            LineDataSet set1;
            set1 = new LineDataSet(bloodEntries, "DataSet 1");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.parseColor("#FF6384"));
            set1.setLineWidth(2f);
            set1.setFillDrawable(getResources().getDrawable(R.drawable.oxygen_fill));
            set1.setDrawFilled(true);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.setDrawHorizontalHighlightIndicator(false);
            // A single point has no line segment to draw, so circles are turned on to make it
            // visible.
            if (data.size() == 1) {
                set1.setDrawCircles(true);
            } else {
                set1.setDrawCircles(false);
            }


            // create a data object with the datasets
            LineData datas = new LineData(set1);
            datas.setValueTextColor(Color.WHITE);
            datas.setValueTextSize(9f);

            // set data
            bloodDayChart.setData(datas, 3);
            bloodDayChart.invalidate();
        } else {
            // Empty text with null data leaves a blank chart instead of a placeholder message.
            bloodDayChart.setNoDataText("");
            bloodDayChart.setData(null, 4);
            bloodDayChart.invalidate();
        }
    }

    @Override
    public void showBloodHistory(List<HealthBlood> data, int min, int max, int avg, Date endDate, Date beginDate) {
        // The period title is the begin–end range formatted by DateUtil, not the value from
        // updateDateText.
        tvDate.setText(DateUtil.dateFormat.format(beginDate) + "～" + DateUtil.dateFormat.format(endDate));
        bloodDayChart.clear();
        // The presenter sends 0 to mean no value, so if either bound is 0 both are shown as
        // dashes.
        if (min != 0 && max != 0) {
            tvRangBloodValue.setText(max + "-" + min + "% SpO2");
        } else {
            tvRangBloodValue.setText("-- SpO2");
        }
        if (avg != 0) {
            tvAvgBloodValue.setText(avg + "% SpO2");
        } else {
            tvAvgBloodValue.setText("-- SpO2");
        }

        ArrayList<Entry> bloodEntries = new ArrayList<>();
        final List<String> labels = new ArrayList<>();
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                HealthBlood d = data.get(i);
                // Each period record plots its average, with x equal to its list index.
                Entry entry = new Entry(i, d.getAvgOxygen());
                entry.setData(d);
                bloodEntries.add(entry);

                if (timeType == DetailTimeType.YEAR) {
                    // Year labels keep the text after the first '-'. If there is no '-', indexOf
                    // gives -1 and the whole remark is kept.
                    labels.add(d.getReMark().substring(d.getReMark().indexOf("-") + 1));
                } else if (timeType == DetailTimeType.SIX_MONTH) {
                    // Six-month labels take the text between the first '-' and the first '~', so a
                    // remark shaped "A-B~C" shows "B". The remark must contain '~' after the '-',
                    // or substring throws.
                    String tempDate = d.getReMark().substring(data.get(i).getReMark().indexOf("-") + 1, d.getReMark().indexOf("~"));
                    labels.add(tempDate);
                } else {
                    // For any other period the remark is shown unchanged.
                    labels.add(d.getReMark());
                }
            }
            XAxis xAxis = bloodDayChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(10f);
            xAxis.setTextColor(Color.BLACK);
            xAxis.setDrawGridLines(false);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return labels.get(Math.min(Math.max((int) value, 0), labels.size() - 1));
                }
            });
            xAxis.setGranularity(1f);
            xAxis.setEnabled(true);
            xAxis.setLabelCount(8);
            xAxis.setDrawAxisLine(true);

            LineDataSet set1;
            set1 = new LineDataSet(bloodEntries, "DataSet 1");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.parseColor("#FF6384"));
            set1.setLineWidth(2f);
            set1.setFillDrawable(getResources().getDrawable(R.drawable.oxygen_fill));
            set1.setDrawFilled(true);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.setDrawHorizontalHighlightIndicator(false);

            // A single period point is drawn as a circle in the line color.
            if (data.size() == 1) {
                set1.setCircleColor(Color.parseColor("#FF6384"));
                set1.setDrawCircles(true);
            } else {
                set1.setDrawCircles(false);
            }

            // create a data object with the datasets
            LineData datas = new LineData(set1);
            datas.setValueTextColor(Color.WHITE);
            datas.setValueTextSize(9f);

            // set data
            bloodDayChart.setData(datas, 5);
            bloodDayChart.invalidate();
        } else {
            bloodDayChart.setNoDataText("");
            bloodDayChart.setData(null, 6);
            bloodDayChart.invalidate();
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Finds the dataset of the selected entry so the chart centers on the axis that entry is
        // plotted against, with a 500 ms animation.
        int index = h.getDataSetIndex();
        bloodDayChart.centerViewToAnimated(e.getX(), e.getY(), bloodDayChart.getData().getDataSetByIndex(index).getAxisDependency(), 500);
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * When the stored day equals the device's current date, shows the "today" string and hides the
     * next arrow so stepping past today is not offered. INVISIBLE keeps the arrow's space so the
     * layout does not shift. Otherwise it shows the unpadded year-month-day and shows the arrow.
     */
    public final void updateDateText() {
        Calendar calendar = Calendar.getInstance();
        String date = year + "-" + month + "-" + day;
        if (year == calendar.get(Calendar.YEAR) && month == (calendar.get(Calendar.MONTH) + 1) && day == calendar.get(Calendar.DAY_OF_MONTH)) {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(date);
        }
    }
}
