/*
 * Shows heart-rate readings on a line chart over one of four ranges: a single day, one month, six
 * months or a year. start() passes a Date to initViews(), which stores it in
 * selectedYear/Month/Day and the mirrored selectedDate, sets up the chart axes and loads that day
 * through the presenter. Every range change, day step or calendar pick fetches a HeartRateDetailVO
 * and passes it to showHeartRateDetail(), which fills the labels, builds the chart entries and,
 * after 200 ms, highlights the last point. That highlight makes the chart call onValueSelected(),
 * which writes the value text and moves the vertical marker line and dot over the point. The
 * timeType, showNewest and heartRateItems fields carry state between these calls.
 */
package com.valvavia.android.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.github.mikephil.charting.components.Legend;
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
import com.valvavia.android.greendao.bean.HealthHeartRateItem;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.model.bean.HeartRateDetailVO;
import com.valvavia.android.persenter.main.DetailHrPresenter;
import com.valvavia.android.persenter.sport.BaseTimePresenter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.StringUtils;
import com.valvavia.android.util.log.LogUtil;
import com.ldf.calendar.model.CalendarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ui.common.widget.calendar.CalendarDialog;
import com.ldf.calendar.interf.OnSelectDateListener;

/**
 * Implements the chart's selection listener, so every highlight, whether tapped or set in code,
 * ends up in onValueSelected().
 */
public class DetailHeartRateActivity2 extends BaseMvpActivity<DetailHrPresenter> implements OnChartValueSelectedListener {
    @BindView(R.id.tvValue)
    public TextView tvValue;
    @BindView(R.id.mBarChart)
    public LineChart bloodDayChart;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;
    @BindView(R.id.tvRange)
    public TextView tvRange;
    @BindView(R.id.tvAvg)
    public TextView tvAvg;
    @BindView(R.id.tvTagAvg)
    public TextView tvTagAvg;
    @BindView(R.id.tvTagNew)
    public TextView tvTagNew;
    @BindView(R.id.tvNewValue)
    public TextView tvNewValue;
    @BindView(R.id.rlAvg)
    public RelativeLayout rlAvg;
    @BindView(R.id.tvDay)
    public TextView tvDay;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.tvSixMonth)
    public TextView tvSixMonth;
    @BindView(R.id.tvYear)
    public TextView tvYear;

    /**
     * Current range. showHeartRateDetail() and onValueSelected() branch on it, so it must be set
     * before the data for a new range is shown.
     */
    public DetailTimeType timeType;

    /**
     * Set to true in initViews() and cleared at the end of showHeartRateDetail(), so the "newest"
     * labels are filled only on the first render.
     */
    public boolean showNewest;//显示最新数据
    /**
     * Holds the same day as selectedYear/Month/Day; every path that changes one also updates the
     * other. The calendar dialog opens on it.
     */
    public CalendarDate selectedDate;

    /**
     * Month is 1-based (1 to 12). These three values feed startOfDay() and the unpadded "y-m-d"
     * strings.
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    @BindView(R.id.llLenger)
    public LinearLayout llLenger;
    @BindView(R.id.barLine)
    public ImageView barLine;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.showData)
    public LinearLayout showData;
    /**
     * Created on the first picker tap in DAY mode and reused after that.
     */
    public CalendarDialog datePicker;
    @BindView(R.id.img_index_dian)
    public ImageView img_index_dian;

    /**
     * A calendar pick copies the date into both forms of the selection and reloads the day using
     * the current timeType.
     */
    public OnSelectDateListener dateSelectListener = new OnSelectDateListener() {
        @Override
        public void onSelectDate(CalendarDate date) {
            selectedDate = date;
            selectedYear = date.year;
            selectedMonth = date.month;
            selectedDay = date.day;
            Date date1 = ProDbUtils.startOfDay(selectedYear, selectedMonth, selectedDay);
            HeartRateDetailVO vo = presenter.getDayDetailFilteredForDate(timeType, date1);
            showHeartRateDetail(vo);
        }

        // Paging the dialog to another month changes nothing here; only a picked date reloads
        // data.
        @Override
        public void onSelectOtherMonth(int position) {

        }
    };

    /**
     * The Date travels as a Serializable extra under "DETAIL_DATE_KEY", and initViews() reads that
     * same key, so the two must stay in step.
     */
    public static void start(Activity activity, Date date) {
        Intent starter = new Intent(activity, DetailHeartRateActivity2.class);
        starter.putExtra("DETAIL_DATE_KEY", date);
        activity.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_blood_press_2;
    }

    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.heart_rate));
        Date date = (Date) getIntent().getSerializableExtra("DETAIL_DATE_KEY");
        // Without a date, the method returns before the chart is set up or any data is loaded, so
        // selectedDate stays null.
        if (date == null) return;
        barLine.setImageResource(R.mipmap.line_heart);
        llLenger.setVisibility(View.GONE);
        selectedDate = new CalendarDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        selectedDate.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 stores January as 1. updateDateLabel() and the
        // "today" check compare against Calendar.MONTH + 1 the same way.
        selectedDate.month = calendar.get(Calendar.MONTH) + 1;
        selectedDate.day = calendar.get(Calendar.DATE);

        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DATE);
        timeType = DetailTimeType.DAY;
        // Lets the first render fill the "newest" tag and value.
        showNewest = true;
        rightImage.setImageResource(R.mipmap.image_calendar);
        // Only opens the picker in DAY mode; showDatePicker() does nothing for the other ranges.
        rightImage.setOnClickListener(this::showDatePicker);
        // 设置折线图属性
        {   // // Chart Style // //
            bloodDayChart.getDescription().setEnabled(false);
            bloodDayChart.setTouchEnabled(true);
            bloodDayChart.setDragDecelerationFrictionCoef(0.9f);
            bloodDayChart.setDrawGridBackground(false);
            bloodDayChart.setHighlightPerDragEnabled(true);
            // 设置X轴和Y轴是否可以独立缩放。
            bloodDayChart.setPinchZoom(false);
            bloodDayChart.setDoubleTapToZoomEnabled(false);
            bloodDayChart.setBackgroundColor(Color.WHITE);
            bloodDayChart.setScaleEnabled(false);
            bloodDayChart.setOnChartValueSelectedListener(this);
            YAxis rightAxis = bloodDayChart.getAxisRight();
            rightAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Cuts off the fraction and raises negatives to 0, so 49.7 becomes "49" and -3
                    // becomes "0".
                    int formatInteger = Math.max((int) value, 0);
                    return formatInteger + "";
                }
            });
            Legend legend = bloodDayChart.getLegend();
            legend.setEnabled(false);

            // The left axis is hidden but keeps the same 0–200 range as the visible right axis.
            // The dataset is plotted against LEFT, so the matching ranges keep the right-hand
            // labels level with the drawn values.
            YAxis axisL = bloodDayChart.getAxisLeft();
            axisL.setTextColor(ColorTemplate.getHoloBlue());
            axisL.setAxisMaximum(200f);
            axisL.setAxisMinimum(0f);
            axisL.setLabelCount(4);
            axisL.setDrawGridLines(false);
            axisL.setGranularityEnabled(true);
            axisL.setGridColor(Color.rgb(221, 221, 221));
            axisL.setEnabled(false);
            YAxis axisR = bloodDayChart.getAxisRight();
            axisR.setTextColor(Color.parseColor("#999999"));
            axisR.setTextSize(ScreenUtil.dpToPx(4));
            axisR.setAxisMaximum(200f);
            axisR.setAxisMinimum(0f);
            axisR.setLabelCount(4);
            axisR.setDrawGridLines(true);
            axisR.setDrawAxisLine(false);
            axisR.setGranularityEnabled(false);
            axisR.setDrawGridLinesBehindData(true);
            axisR.setEnabled(true);
        }
        // Loads the day taken from the intent. timeType is DAY at this point, so the date label
        // comes from updateDateLabel().
        HeartRateDetailVO vo = presenter.getDayDetailFilteredForDate(timeType, ProDbUtils.startOfDay(selectedYear, selectedMonth, selectedDay));
        showHeartRateDetail(vo);

        tvValue.getPaint().setFakeBoldText(true);
        tvRange.getPaint().setFakeBoldText(true);
        tvAvg.getPaint().setFakeBoldText(true);
        tvNewValue.getPaint().setFakeBoldText(true);

    }

    /**
     * The callback is set again on each open. When selectedDate is null, the dialog falls back to
     * initSelectedDate().
     */
    private void showDatePicker(View view) {
        if (timeType == DetailTimeType.DAY) {
            if (datePicker == null) {
                datePicker = new CalendarDialog(this);
            }
            datePicker.callback = dateSelectListener;

            if (selectedDate != null) {
                datePicker.showForDate(selectedDate);
            } else {
                datePicker.initSelectedDate();
            }
        }
    }


    /**
     * Steps forward one day. Taps that ButtonUtils.isFastClick flags for this view within 500 are
     * dropped. The unpadded "y-m-d" string goes to DateUtil.getNextDay(), and the result is split
     * back into 1-based fields, so the last day of a month rolls over to day 1 of the next month.
     * updateDateLabel() hides this arrow when today is selected.
     */
    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        if (ButtonUtils.isFastClick(R.id.ivNextDate, 500)) {
            return;
        }
        String dateStr = selectedYear + "-" + selectedMonth + "-" + selectedDay;
        Date date = DateUtil.getNextDay(dateStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDate.year = selectedYear;
        selectedDate.month = selectedMonth;
        selectedDate.day = selectedDay;
        Date date1 = ProDbUtils.startOfDay(selectedYear, selectedMonth, selectedDay);
        HeartRateDetailVO vo = presenter.getDayDetailFilteredForDate(timeType, date1);
        showHeartRateDetail(vo);
    }

    /**
     * Mirror of changeNextDay(): goes back one day through DateUtil.getPreviousDay(), with the
     * same debounce and field updates, then reloads the day.
     */
    @OnClick(R.id.ivPreDate)
    public void changePreDay() {
        if (ButtonUtils.isFastClick(R.id.ivPreDate, 500)) {
            return;
        }
        String dateStr = selectedYear + "-" + selectedMonth + "-" + selectedDay;
        Date date = DateUtil.getPreviousDay(dateStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDate.year = selectedYear;
        selectedDate.month = selectedMonth;
        selectedDate.day = selectedDay;
        Date date1 = ProDbUtils.startOfDay(selectedYear, selectedMonth, selectedDay);
        HeartRateDetailVO vo = presenter.getDayDetailFilteredForDate(timeType, date1);
        showHeartRateDetail(vo);
    }

    /**
     * Returns early for the range already shown, so tapping the active tab does not reload.
     * timeType is assigned before any data is shown, because showHeartRateDetail() reads it. Only
     * DAY shows the arrows and calendar icon. The month, six-month and year presenter calls take
     * no date, so they do not depend on the selected day. The chosen tab gets the gray rounded
     * background and the normal text color; the other tabs are cleared.
     */
    public final void selectTimeType(DetailTimeType timeType) {
        if (this.timeType == timeType) {
            return;
        }
        this.timeType = timeType;
        switch (timeType) {
            case DAY:
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.VISIBLE);
                HeartRateDetailVO vo = presenter.getDayDetailFilteredForDate(timeType, ProDbUtils.startOfDay(selectedYear, selectedMonth, selectedDay));
                showHeartRateDetail(vo);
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
                LogUtil.d(selectedYear + "-" + selectedMonth + "-" + selectedDay);
                HeartRateDetailVO vo2 = presenter.getMonthDetailFiltered();
                showHeartRateDetail(vo2);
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
                HeartRateDetailVO vo3 = presenter.getHalfYearDetailFiltered();
                showHeartRateDetail(vo3);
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
                HeartRateDetailVO vo4 = presenter.getYearDetailFiltered();
                showHeartRateDetail(vo4);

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

    /**
     * Maps each tab view id to its range; all the work happens in selectTimeType().
     */
    @OnClick({R.id.tvDay, R.id.tvMonth, R.id.tvSixMonth, R.id.tvYear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDay:
                selectTimeType(DetailTimeType.DAY);
                break;
            case R.id.tvMonth:
                selectTimeType(DetailTimeType.ONE_MONTH);
                break;
            case R.id.tvSixMonth:
                selectTimeType(DetailTimeType.SIX_MONTH);
                break;
            case R.id.tvYear:
                selectTimeType(DetailTimeType.YEAR);
                break;
        }
    }

    /**
     * The item list of the last data set that was shown. onValueSelected() uses it to decide
     * whether to show the dot. In DAY mode with no data it points at the VO's list, which then
     * receives the 24 placeholders, so its size becomes 24. For the other ranges with no data it
     * is left as it was.
     */
    public List<HealthHeartRateItem> heartRateItems;

    /**
     * Changes vo.items in place: an empty list gets zero-valued placeholders so the chart still
     * has an x range. In DAY mode the date label comes from the selected day; the other ranges use
     * the presenter's dateText.
     */
    public void showHeartRateDetail(HeartRateDetailVO vo) {
        if (timeType == DetailTimeType.DAY) {
            updateDateLabel();
        } else {
            tvDate.setText(vo.mainVO.dateText);
        }
        // An average of 0 counts as "no data", so the range and average both show "-- bpm".
        if (vo.avgValue != 0) {
            tvRange.setText(highlightUnit(vo.minValue + " - " + vo.maxValue + " bpm", "bpm"));
            tvAvg.setText(highlightUnit(vo.avgValue + " bpm", "bpm"));//平均
        } else {
            tvRange.setText(highlightUnit("-- bpm", "bpm"));
            tvAvg.setText(highlightUnit("-- bpm", "bpm"));

            if (showNewest) {
                tvTagNew.setText(getResources().getString(R.string.newest));
                tvNewValue.setText(highlightUnit("-- bpm", "bpm"));
            }
        }
        List<Entry> yValues = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        int mainColor;
        // With no items the line color is fully transparent, so the placeholders set the axis
        // labels without drawing a visible line.
        if (vo.items.size() == 0) {
            tvValue.setText(highlightUnit("-- bpm", "bpm"), TextView.BufferType.SPANNABLE);
            if (timeType == DetailTimeType.DAY) {//hour
                heartRateItems = vo.items;
                // Adds 24 hourly slots labelled "00:00" through "23:00". Locale.ENGLISH keeps the
                // digits ASCII.
                for (int i = 0; i < 24; i++) {
                    HealthHeartRateItem item = new HealthHeartRateItem();
                    item.setHeartRaveValue(0);
                    item.setRemark(String.format(Locale.ENGLISH, "%02d", i) + ":00");
                    vo.items.add(item);
                }
            } else if (timeType == DetailTimeType.YEAR) {//一年
                HealthHeartRateItem item = new HealthHeartRateItem();
                item.setHeartRaveValue(0);
                // Reads static range bounds from BaseTimePresenter, so the two end labels show
                // whatever start and end dates it holds at this moment.
                item.setRemark(BaseTimePresenter.monthFormat.format(BaseTimePresenter.startDate));
                HealthHeartRateItem item1 = new HealthHeartRateItem();
                item1.setHeartRaveValue(0);
                item1.setRemark(BaseTimePresenter.monthFormat.format(BaseTimePresenter.endDate));
                vo.items.add(item);
                vo.items.add(item1);
            } else {
                HealthHeartRateItem item = new HealthHeartRateItem();
                item.setHeartRaveValue(0);
                item.setRemark(BaseTimePresenter.monthDayFormat.format(BaseTimePresenter.startDate));
                HealthHeartRateItem item1 = new HealthHeartRateItem();
                item1.setHeartRaveValue(0);
                item1.setRemark(BaseTimePresenter.monthDayFormat.format(BaseTimePresenter.endDate));
                vo.items.add(item);
                vo.items.add(item1);
            }
            mainColor = Color.parseColor("#00000000");
        } else {
            heartRateItems = vo.items;
            mainColor = Color.parseColor("#FF3C00");
        }
        for (int i = 0; i < vo.items.size(); i++) {
            HealthHeartRateItem item = vo.items.get(i);
            // The x value is the list index, not a time. The axis formatter maps each index back
            // to its label in xValues.
            Entry entry = new Entry(i, item.getHeartRaveValue());
            entry.setData(item);
            // A reading of 0 is treated as missing and shown as "-- bpm" when that point is
            // selected.
            if (item.getHeartRaveValue() == 0) {
                entry.setShowData("-- bpm");
            } else {
                entry.setShowData(item.getHeartRaveValue() + " bpm");
            }
            // The "newest" labels start as "--" from the first item and are then overwritten by
            // each non-zero reading, so the last real reading in the list decides what is shown.
            if (showNewest && (i == 0 || item.getHeartRaveValue() != 0)) {
                if (item.getHeartRaveValue() == 0) {
                    tvTagNew.setText(getResources().getString(R.string.newest));
                    tvNewValue.setText(highlightUnit("-- bpm", "bpm"));
                } else {
                    Calendar calendar = Calendar.getInstance();
                    String des = "  " + item.getMonth() + "-" + item.getDay() + " ";
                    // The two branches differ only by one extra space before the HH:mm time when
                    // the selected day is not today.
                    if (selectedYear == calendar.get(Calendar.YEAR) && selectedMonth == (calendar.get(Calendar.MONTH) + 1)
                            && selectedDay == calendar.get(Calendar.DATE)) {
                        tvTagNew.setText(getResources().getString(R.string.newest) + des + StringUtils.format("%02d", item.getHour()) + ":" + StringUtils.format("%02d", item.getMinuter()));
                    } else {
                        tvTagNew.setText(getResources().getString(R.string.newest) + des + " " + StringUtils.format("%02d", item.getHour()) + ":" + StringUtils.format("%02d", item.getMinuter()));
                    }
                    tvNewValue.setText(highlightUnit((item.getHeartRaveValue()) + " bpm", "bpm"));
                }
            }
            yValues.add(entry);
            if (timeType == DetailTimeType.YEAR) {
                // Assumes remarks shaped like "YYYY-MM…", with characters 5–7 holding the month.
                // The first item and every January get a two-line "year\nmonth" label. Other
                // months get "\nmonth", so every label is two lines tall. Remarks shorter than 7
                // characters are used whole.
                if (item.getRemark().length() >= 7) {
                    if (item.getRemark().substring(5, 7).equals("01") || i == 0) {
                        xValues.add(item.getRemark().substring(0, 4) + "\n" + item.getRemark().substring(5, 7));
                    } else {
                        xValues.add("\n" + item.getRemark().substring(5, 7));
                    }
                } else {
                    xValues.add(item.getRemark());
                }
            } else if (timeType == DetailTimeType.SIX_MONTH) {
                // Six-month labels keep only the first five characters of each remark.
                xValues.add(item.getRemark().substring(0, 5));
            } else {
                xValues.add(item.getRemark());
            }
            entry.setShowTime(item.getRemark());
        }
        showNewest = false;
         /* 对X轴进行设置 */
        XAxis xAxis = bloodDayChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Clamps the index to the label range, so -1 maps to the first label and 30 maps
                // to label 23 when there are 24 labels. The formatter captures this call's xValues
                // and is replaced on every render.
                int index = Math.min(Math.max((int) value, 0), xValues.size() - 1);
                return xValues.get(index);
            }
        });
        xAxis.setGranularity(1);
        xAxis.setEnabled(true);
        if (timeType == DetailTimeType.YEAR) {//一年
            xAxis.setLabelCount(12);
        } else {
            xAxis.setLabelCount(5);
        }
        xAxis.setAxisMaxLabels(5);
        xAxis.setDrawAxisLine(true);


        LineDataSet lineDataSet = new LineDataSet(yValues, "DataSet 1");
        // The dataset is drawn against LEFT, and onValueSelected() gets its pixel transformer from
        // this same dependency.
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setColor(mainColor);
        lineDataSet.setLineWidth(2.0f);
        lineDataSet.setFillAlpha(66);
        lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.heart_fill));

        lineDataSet.setDrawFilled(true);
        lineDataSet.setHighLightColor(Color.parseColor("#00000000"));
        lineDataSet.setDrawCircleHole(true);
        //是否在拐点处显示圆
        lineDataSet.setDrawCircles(false);
        //是否显示数据
        lineDataSet.setDrawValues(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        LineData data = new LineData(lineDataSet);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);
        // Adds room under the chart for the labels. A new CustomXAxisRenderer is built on each
        // render from the chart's current viewport handler, x axis and left transformer.
        bloodDayChart.setExtraBottomOffset(15f);
        bloodDayChart.setXAxisRenderer(new CustomXAxisRenderer(bloodDayChart.getViewPortHandler(), bloodDayChart.getXAxis(),
                bloodDayChart.getTransformer(YAxis.AxisDependency.LEFT)));
        bloodDayChart.setData(data, 15);
        bloodDayChart.invalidate();
        // After 200 ms the marker line is shown and the last entry is highlighted. Because x
        // values are indices, size - 1 is the last item. The highlight triggers onValueSelected(),
        // which fills tvTime and tvValue for that point.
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
    public void onValueSelected(Entry e, Highlight h) {
        tvTime.setText(e.getShowTime());
        tvValue.setText(highlightUnit(e.getShowData(), "bpm"), TextView.BufferType.SPANNABLE);

        LineDataSet highLightSet = (LineDataSet) bloodDayChart.getLineData().getDataSetByIndex(0);
        MPPointD pos = bloodDayChart.getTransformer(highLightSet.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(barLine.getLayoutParams());
        marginLayoutParams.setMargins((int) pos.x, (int) bloodDayChart.getY(), 0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginLayoutParams);
        layoutParams.height = bloodDayChart.getHeight() - ScreenUtil.dpToPx(15);
        layoutParams.width = 5;
        barLine.setLayoutParams(layoutParams);

        img_index_dian.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams marginLayoutParams1 = new ViewGroup.MarginLayoutParams(img_index_dian.getLayoutParams());
        marginLayoutParams1.setMargins((int) pos.x - 11, (int) pos.y - 12, 0, 0);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(marginLayoutParams1);
        layoutParams1.height = 26;
        layoutParams1.width = 26;
        img_index_dian.setLayoutParams(layoutParams1);
        Log.d("FG43", "itemsDay:" + new Gson().toJson(heartRateItems));
        // All four range branches apply the same rule: the dot is hidden when heartRateItems is
        // null or empty, or when the entry's text contains "--" (a zero or placeholder reading),
        // and shown otherwise.
        if (timeType == DetailTimeType.DAY) {//hour
            if (heartRateItems == null) {
                img_index_dian.setVisibility(View.GONE);
            } else {
                if (heartRateItems.size() > 0) {//正常
                    if (e.getShowData() != null && e.getShowData().contains("--")) {//坏点
                        img_index_dian.setVisibility(View.GONE);
                    } else {//正常关键点
                        img_index_dian.setVisibility(View.VISIBLE);
                    }
                } else {//坏点
                    img_index_dian.setVisibility(View.GONE);
                }
            }
        } else if (timeType == DetailTimeType.ONE_MONTH) {//month
            if (heartRateItems == null) {
                img_index_dian.setVisibility(View.GONE);
            } else {
                Log.d("GG33", "infoMon:" + new Gson().toJson(heartRateItems));
                if (heartRateItems.size() > 0) {//正常
                    if (e.getShowData() != null && e.getShowData().contains("--")) {//坏点
                        img_index_dian.setVisibility(View.GONE);
                    } else {//正常关键点
                        img_index_dian.setVisibility(View.VISIBLE);
                    }
                } else {//坏点
                    img_index_dian.setVisibility(View.GONE);
                }
            }
        } else if (timeType == DetailTimeType.SIX_MONTH) {//selectsix
            if (heartRateItems == null) {
                img_index_dian.setVisibility(View.GONE);
            } else {
                if (heartRateItems.size() > 0) {//正常
                    if (e.getShowData() != null && e.getShowData().contains("--")) {//坏点
                        img_index_dian.setVisibility(View.GONE);
                    } else {//正常关键点
                        img_index_dian.setVisibility(View.VISIBLE);
                    }
                } else {//坏点
                    img_index_dian.setVisibility(View.GONE);
                }
            }
        } else if (timeType == DetailTimeType.YEAR) {//year
            if (heartRateItems == null) {
                img_index_dian.setVisibility(View.GONE);
            } else {
                if (heartRateItems.size() > 0) {//正常
                    if (e.getShowData() != null && e.getShowData().contains("--")) {//坏点
                        img_index_dian.setVisibility(View.GONE);
                    } else {//正常关键点
                        img_index_dian.setVisibility(View.VISIBLE);
                    }
                } else {//坏点
                    img_index_dian.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * When the selected day is today, shows the "today" string and hides the next arrow with
     * INVISIBLE, which keeps its layout space. Otherwise it shows the unpadded "y-m-d" string and
     * the arrow.
     */
    public final void updateDateLabel() {
        Calendar calendar = Calendar.getInstance();
        String str = selectedYear + "-" + selectedMonth + "-" + selectedDay;
        if (selectedYear == calendar.get(Calendar.YEAR) && selectedMonth == (calendar.get(Calendar.MONTH) + 1)
                && selectedDay == calendar.get(Calendar.DATE)) {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(str);
        }

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * 处理数字+文字中的文字,放大和设置颜色
     */
    public SpannableStringBuilder highlightUnit(String s, String text) {
        // Styles only the first match of text, and only when it starts after index 0. For "72 bpm"
        // the span covers characters 3 to 6 and sets 14 dp size, the normal font color and no
        // underline. A missing unit (-1) or one at the very start stays unstyled. The
        // ClickableSpan is used for its draw-state hook; its onClick is empty.
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        String[] str = {text};
        for (String str1 : str) {
            int start = s.indexOf(str1);
            if (start > 0) {
                int end = start + str1.length();
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTextSize(ScreenUtil.dpToPx(14));
                        ds.setColor(getResources().getColor(R.color.normal_font_color));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                    }
                }, start, end, 0);
            }
        }

        return new SpannableStringBuilder(style);
    }
}
