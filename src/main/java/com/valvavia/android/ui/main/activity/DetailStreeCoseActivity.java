/*
 * Shows stress readings as a bar chart for a day, one month, six months or a year, together with
 * range, average, newest value and a marker over the selected bar. Every load goes through
 * showHeartRateData. It takes a HeartRateDetailVO from the presenter, converts each item's stored
 * value with CalculateStress.toStressValue, and splits the bars into four colored data sets by
 * stress band. The fields year, month and day are shared by the arrow buttons, the calendar dialog
 * and the day query, and selectedDate is kept in step with them. The newest readout is filled only
 * on the first load after initViews. After each load, a delayed task highlights the bar at
 * selectIndex in the data set that matches its band.
 */
package com.valvavia.android.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.StackedValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.CustomXAxisRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.greendao.bean.HealthHeartRateItem;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.model.bean.HeartRateDetailVO;
import com.valvavia.android.persenter.main.DetailHrPresenter;
import com.valvavia.android.persenter.sport.BaseTimePresenter;
import com.valvavia.android.util.BloodGluCoseCountUtil;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.CalculateStress;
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
 * Implements the chart selection listener, so a selected bar fills the time and value readout and
 * moves barLine over that bar.
 */
public class DetailStreeCoseActivity extends BaseMvpActivity<DetailHrPresenter>  implements OnChartValueSelectedListener {
    @BindView(R.id.mBarChart)
    public BarChart mBarChart;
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
    @BindView(R.id.tvValue)
    public TextView tvValue;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvValueUnit)
    public TextView tvValueUnit;
    @BindView(R.id.tvRange)
    public TextView tvRange;
    @BindView(R.id.tvAvg)
    public TextView tvAvg;
    @BindView(R.id.tvNewValue)
    public TextView tvNewValue;
    @BindView(R.id.tvTagNew)
    public TextView tvTagNew;
    @BindView(R.id.tvTagAvg)
    public TextView tvTagAvg;
    @BindView(R.id.showData)
    public LinearLayout showData;
    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;
    public int transparentColor;
    /**
     * The day currently shown, with month in 1–12 (Calendar.MONTH plus one). The day query, the
     * date label and arrow navigation all read these three fields.
     */
    public int year;
    public int month;
    public int day;
    /**
     * The active range tab. setTimeType compares against it, so tapping the current tab does
     * nothing.
     */
    public DetailTimeType timeType;
    /**
     * Mirror of year, month and day that is handed to the calendar dialog, so the dialog opens on
     * the day being shown.
     */
    public CalendarDate selectedDate;
    /**
     * Set true only in initViews and cleared at the end of the first showHeartRateData call, so
     * only that first load writes tvTagNew and tvNewValue.
     */
    public boolean showNewest;
    /**
     * Created lazily in onCalendarClick and reused for later opens.
     */
    public CalendarDialog calendarPicker;
    /**
     * Copies the picked date into selectedDate and the three date fields, then reloads with the
     * current timeType. The dialog only opens in DAY mode, so this is always a day query.
     */
    public OnSelectDateListener calendarListener = new OnSelectDateListener() {
        @Override
        public void onSelectDate(CalendarDate date) {
            selectedDate = date;
            year = date.year;
            month = date.month;
            day = date.day;
            showHeartRateData(presenter.getDayDetailForDate(timeType, ProDbUtils.startOfDay(year, month, day)));
        }

        // Month paging inside the dialog needs no action here.
        @Override
        public void onSelectOtherMonth(int position) {

        }
    };
    @BindView(R.id.rlAvg)
    public RelativeLayout rlAvg;
    @BindView(R.id.img_index_dian)
    public ImageView img_index_dian;
    @BindView(R.id.barLine)
    public ImageView barLine;
    @BindView(R.id.llLenger)
    public LinearLayout llLenger;
    /**
     * On a load with data, points at that detail's list. On an empty day, it is the same list that
     * then receives the 24 placeholder items. For other empty ranges, it keeps the list from the
     * previous load.
     */
    public List<HealthHeartRateItem> items;
    /**
     * Index of the last item with a non-zero stress value, set in the bucketing loop. It is not
     * reset per load, so a load without such an item keeps the previous index; the delayed
     * highlight checks it against the new list size first.
     */
    public int selectIndex = 0;
    public List<Integer> selectedValues = new ArrayList<>();

    /**
     * Passes the day to show under the "bloodglucose" extra, which initViews reads back under the
     * same key.
     */
    public static void start(Activity activity, Date date) {
        Intent intent = new Intent(activity, DetailStreeCoseActivity.class);
        intent.putExtra("bloodglucose", date);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_stress;
    }

    /**
     * Sets the title, reads the start day, configures the chart and both Y axes on a fixed 0–120
     * scale, and then loads the day chart. The bold paint on the readouts is applied after that
     * first load.
     */
    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.stress));
        Date date = (Date) getIntent().getSerializableExtra("bloodglucose");
        // Without the extra, the method returns before any chart setup or data load. The chart
        // stays unconfigured, the date fields stay 0 and timeType stays null.
        if (date == null) {
            return;
        }
        barLine.setImageResource(R.mipmap.line_stress);
        llLenger.setVisibility(View.GONE);
        // Calendar.MONTH is zero-based, so one is added here and in every other place that reads a
        // Calendar; a January date gives month 1.
        selectedDate = new CalendarDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        selectedDate.year = cal.get(Calendar.YEAR);
        selectedDate.month = cal.get(Calendar.MONTH) + 1;
        selectedDate.day = cal.get(Calendar.DAY_OF_MONTH);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);
        // The screen always opens on the day tab with the newest readout enabled.
        timeType = DetailTimeType.DAY;
        showNewest = true;
        rightImage.setImageResource(R.mipmap.image_calendar);
        // The calendar icon goes through onCalendarClick, which acts only while the day tab is
        // active.
        rightImage.setOnClickListener(v -> onCalendarClick(v));
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setTouchEnabled(true);
        mBarChart.setDragDecelerationFrictionCoef(0.9f);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setHighlightPerDragEnabled(true);
        mBarChart.setPinchZoom(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setBackgroundColor(Color.WHITE);
        mBarChart.setHighlightFullBarEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setOnChartValueSelectedListener(this);
        mBarChart.setDrawValueAboveBar(false);
        mBarChart.getLegend().setEnabled(false);
        // Right-axis labels are printed as whole numbers, and a negative tick prints as 0; for
        // example, -10 reads "0" and 45.6 reads "45".
        mBarChart.getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value < 0 ? "" + 0 : "" + (int) value;
            }
        });

        mBarChart.getLegend().setEnabled(false);
        //Y轴
        YAxis leftAxis = mBarChart.getAxisLeft();
        // The left axis has the same 0–120 range but is disabled, so only the right axis draws
        // labels and grid lines.
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setAxisMaximum(120f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(4);
        leftAxis.setDrawGridLines(false);

        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(false);

        // The visible axis: gray labels, 4 label steps between 0 and 120, grid lines on, and no
        // axis line.
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setTextColor(Color.parseColor("#999999"));
        rightAxis.setTextSize(ScreenUtil.dpToPx(4));
        rightAxis.setAxisMaximum(120f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setLabelCount(4);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(true);
        rightAxis.setDrawLabels(true);

        // First data load. It runs after the chart is configured, so the data set in
        // showHeartRateData uses these axis settings.
        showHeartRateData(presenter.getDayDetailForDate(timeType, ProDbUtils.startOfDay(year, month, day)));

        tvValue.getPaint().setFakeBoldText(true);
        tvRange.getPaint().setFakeBoldText(true);
        tvAvg.getPaint().setFakeBoldText(true);
        tvNewValue.getPaint().setFakeBoldText(true);
    }

    /**
     * Maps each tab label to its range type. Repeating the active tab is ignored inside
     * setTimeType.
     */
    @OnClick({R.id.tvDay, R.id.tvMonth, R.id.tvSixMonth, R.id.tvYear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDay:
                setTimeType(DetailTimeType.DAY);
                break;
            case R.id.tvMonth:
                setTimeType(DetailTimeType.ONE_MONTH);
                break;
            case R.id.tvSixMonth:
                setTimeType(DetailTimeType.SIX_MONTH);
                break;
            case R.id.tvYear:
                setTimeType(DetailTimeType.YEAR);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showNewest = false;
    }

    /**
     * Only logs, so the readout and barLine keep showing the last selection.
     */
    @Override
    public void onNothingSelected() {
        Log.d("gfre3e", "没有被选中");
    }

    /**
     * Fills the readout from the show-time and show-data strings attached to each entry in
     * showHeartRateData, then moves barLine to the center of the selected bar.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        tvTime.setText(e.getShowTime());
        tvValue.setText(buildClickableText(e.getShowData(), ""), TextView.BufferType.SPANNABLE);
        // Placeholder bars carry "-- ", which is empty once the dashes are removed and the text is
        // trimmed, so the unit is cleared rather than parsed. A real entry such as "45" is parsed
        // to an int and its unit comes from CalculateStress.toStressUnit. A null or empty
        // show-data leaves the previous unit text in place.
        if (e.getShowData() != null && !e.getShowData().equals("")) {
            if (!TextUtils.isEmpty(e.getShowData().replace("--", "").trim())) {
                tvValueUnit.setText(CalculateStress.toStressUnit(Integer.valueOf(e.getShowData().replace("--", "").trim())) + "");
            } else {
                tvValueUnit.setText("");
            }
        }
        // The bar's pixel bounds give the marker's left margin at the bar's center x; its top
        // margin is the chart's y position within its parent.
        RectF f = mBarChart.getBarBounds((BarEntry) e);
        ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(barLine.getLayoutParams());
        Log.d("fr33re", "(int) f.centerX()：" + (int) f.centerX());
        margin.setMargins((int) f.centerX(), (int) mBarChart.getY(), 0, 0);
        // The marker spans the chart height minus 30 dp and is a fixed 5 pixels wide.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        layoutParams.height = mBarChart.getHeight()-ScreenUtil.dpToPx(30);
        layoutParams.width = 5;
        barLine.setLayoutParams(layoutParams);
        tvTime.setVisibility(View.VISIBLE);
        img_index_dian.setVisibility(View.GONE);
    }

    /**
     * Renders one detail in this order: header date, range and average, placeholder items when the
     * list is empty, bucketing into four data sets, x labels, chart data, and finally a delayed
     * highlight. On empty input it adds placeholders to heartRateDetailVO.items itself, so the
     * caller's list grows.
     */
    public void showHeartRateData(HeartRateDetailVO heartRateDetailVO) {
        // Day mode builds the header from the date fields (or the today label); other modes use
        // the text the presenter supplies.
        if (timeType == DetailTimeType.DAY) {
            updateDateText();
        } else {
            tvDate.setText(heartRateDetailVO.mainVO.dateText);
        }
        // An average of 0 counts as no data, so range and average show "-- ". Otherwise min, max
        // and average each pass through toStressValue, and the range reads "min - max " with a
        // trailing space.
        if (heartRateDetailVO.avgValue != 0) {
            tvRange.setText(buildClickableText(CalculateStress.toStressValue(heartRateDetailVO.minValue) + " - " + CalculateStress.toStressValue(heartRateDetailVO.maxValue) + " ", ""));
            tvAvg.setText(buildClickableText(CalculateStress.toStressValue(heartRateDetailVO.avgValue) + " ", ""));
        } else {
            tvRange.setText(buildClickableText("-- ", ""));
            tvAvg.setText(buildClickableText("-- ", ""));
            if (showNewest) {
                tvTagNew.setText(getResources().getString(R.string.newest));
                tvNewValue.setText(buildClickableText("-- ", ""));
                Log.d("hfrr544", "null_1");
            }
        }


        // One list per stress band: values1 below 30, values2 from 30 to 59, values3 from 60 to
        // 79, values4 at 80 and above. Their order matches the data-set index used by the delayed
        // highlight.
        List<BarEntry> values1 = new ArrayList<>();
        List<BarEntry> values2 = new ArrayList<>();
        List<BarEntry> values3 = new ArrayList<>();
        List<BarEntry> values4 = new ArrayList<>();

        // One x label per item, in item order, so a label's index equals its bar's x value.
        List<String> hmList = new ArrayList<>();
        List<BarEntry> entries = new ArrayList<BarEntry>();

        // With no items, zero-valued placeholders are added so the chart still draws an axis. A
        // day gets 24 hourly slots labelled "00:00" to "23:00"; other modes get two slots for the
        // start and end dates held by BaseTimePresenter.
        if (heartRateDetailVO.items.size() == 0) {
            tvValue.setText(buildClickableText("-- ", ""), TextView.BufferType.SPANNABLE);

            if (timeType == DetailTimeType.DAY) {
                items = heartRateDetailVO.items;
                for (int i = 0; i < 24; i++) {
                    HealthHeartRateItem healthBloodItem = new HealthHeartRateItem();
                    healthBloodItem.setHeartRaveValue(0);
                    // Formatting with Locale.ENGLISH pads the hour to two ASCII digits; for
                    // example, i = 7 gives "07:00".
                    healthBloodItem.setRemark(String.format(Locale.ENGLISH, "%02d", i) + ":00");
                    heartRateDetailVO.items.add(healthBloodItem);
                }
            } else if (timeType == DetailTimeType.YEAR) {
                HealthHeartRateItem healthBloodItem = new HealthHeartRateItem();
                healthBloodItem.setHeartRaveValue(0);
                // Year placeholders are labelled with monthFormat, and one- or six-month
                // placeholders with monthDayFormat.
                healthBloodItem.setRemark(BaseTimePresenter.monthFormat.format(BaseTimePresenter.startDate));
                HealthHeartRateItem healthBloodItem2 = new HealthHeartRateItem();
                healthBloodItem2.setHeartRaveValue(0);
                healthBloodItem2.setRemark(BaseTimePresenter.monthFormat.format(BaseTimePresenter.endDate));
                heartRateDetailVO.items.add(healthBloodItem);
                heartRateDetailVO.items.add(healthBloodItem2);
            } else {
                HealthHeartRateItem healthBloodItem3 = new HealthHeartRateItem();
                healthBloodItem3.setHeartRaveValue(0);
                healthBloodItem3.setRemark(BaseTimePresenter.monthDayFormat.format(BaseTimePresenter.startDate));
                HealthHeartRateItem healthBloodItem4 = new HealthHeartRateItem();
                healthBloodItem4.setHeartRaveValue(0);
                healthBloodItem4.setRemark(BaseTimePresenter.monthDayFormat.format(BaseTimePresenter.endDate));

                heartRateDetailVO.items.add(healthBloodItem3);
                heartRateDetailVO.items.add(healthBloodItem4);
            }

            transparentColor = Color.parseColor("#00000000");
        } else {
            selectedValues.clear();
            items = heartRateDetailVO.items;
        }

        // While showNewest is set, collects each non-zero stress value in item order, so its last
        // element is the latest reading.
        List<Integer> select = new ArrayList<>();
        select.clear();
        //0-29    30-59   60-79   80+

        Log.d("fr33re", "heartRateDetailVO.items.size():" + heartRateDetailVO.items.size());
        // Each item becomes one bar at x equal to its index, placed in one band list by its stress
        // value. Bars with stress 0 show "-- " at y 0, and only non-zero bars move selectIndex.
        // Example: stress values 0, 45 and 85 at indices 0, 1 and 2 put "-- " in values1, 45 in
        // values2 and 85 in values4, leaving selectIndex at 2.
        for (int i = 0; i < heartRateDetailVO.items.size(); i++) {
            HealthHeartRateItem healthBloodItem = heartRateDetailVO.items.get(i);
            Log.d("fr33re", "healthBloodItem.getHeartRaveValue():" + healthBloodItem.getHeartRaveValue() + "   cal:" + CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()));
            if (CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) < 30) {
                BarEntry stressEntry = new BarEntry(i, Float.parseFloat(CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) + ""));
                if (CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) == 0) {
                    stressEntry.setShowData("-- ");
                    stressEntry.setY(0f);
                } else {
                    stressEntry.setShowData(CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) + "");
                    selectIndex = i;
                }
                stressEntry.setShowTime(healthBloodItem.getRemark());
                values1.add(stressEntry);
            } else if (CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) >= 30 && CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) < 60) {
                BarEntry stressEntry = new BarEntry(i, Float.parseFloat(CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) + ""));
                if (CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) == 0) {
                    stressEntry.setShowData("-- ");
                    stressEntry.setY(0f);
                } else {
                    stressEntry.setShowData(CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) + "");
                    selectIndex = i;
                }

                stressEntry.setShowTime(healthBloodItem.getRemark());
                values2.add(stressEntry);
            } else if (CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) >= 60 && CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) < 80) {
                BarEntry stressEntry = new BarEntry(i, Float.parseFloat(CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) + ""));
                if (CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) == 0) {
                    stressEntry.setShowData("-- ");
                    stressEntry.setY(0f);
                } else {
                    stressEntry.setShowData(CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) + "");
                    selectIndex = i;
                }

                stressEntry.setShowTime(healthBloodItem.getRemark());
                values3.add(stressEntry);
            } else if (CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) >= 80) {
                BarEntry stressEntry = new BarEntry(i, Float.parseFloat(CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) + ""));
                if (CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) == 0) {
                    stressEntry.setShowData("-- ");
                    stressEntry.setY(0f);
                } else {
                    stressEntry.setShowData(CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) + "");
                    selectIndex = i;
                }

                stressEntry.setShowTime(healthBloodItem.getRemark());
                values4.add(stressEntry);
            }

            // Each item overwrites tvTagNew in turn. A zero item resets it to the plain newest
            // text; a non-zero item appends its month-day and zero-padded hour:minute. The tag
            // therefore ends up describing the last item in the list.
            if (showNewest) {
                if (CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) == 0) {
                    tvTagNew.setText(getResources().getString(R.string.newest));
                    tvNewValue.setText(buildClickableText("-- ", ""));
                    Log.d("hfrr544", "null_2");
                } else {
                    select.add(CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()));

                    Calendar cal = Calendar.getInstance();
                    String date ="  "+healthBloodItem.getMonth() + "-" + healthBloodItem.getDay()+" ";
                    // The two branches differ only by one extra space before the time when the
                    // shown day is not today.
                    if (year == cal.get(Calendar.YEAR) && month == (cal.get(Calendar.MONTH) + 1) && day == cal.get(Calendar.DAY_OF_MONTH)) {
                        tvTagNew.setText(getResources().getString(R.string.newest) +date+ StringUtils.formatValue("%02d", healthBloodItem.getHour()) + ":" + StringUtils.formatValue("%02d", healthBloodItem.getMinuter()));
                    }else {
                        tvTagNew.setText(getResources().getString(R.string.newest) +date+" "+ StringUtils.formatValue("%02d", healthBloodItem.getHour()) + ":" + StringUtils.formatValue("%02d", healthBloodItem.getMinuter()));

                    }
                    Log.d("hfrr544", "最新值:" + CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) + "  最新值2:" + buildClickableText(StringUtils.formatNumber(BloodGluCoseCountUtil.convertGlucose(CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()), AppApplication.glucoseScale, AppApplication.glucoseOffset)) + " ", ""));
                    tvNewValue.setText(buildClickableText(CalculateStress.toStressValue(healthBloodItem.getHeartRaveValue()) + " ", ""));
                }

            }

            // Year labels read the month from characters 5–6 of the remark. The first item and any
            // month "01" get two rows: characters 0–3, a line break, then the month. Other months
            // get a line break before the month, so all months sit on the second row. Remarks
            // shorter than 7 characters are used whole.
            if (timeType == DetailTimeType.YEAR) {
                if (healthBloodItem.getRemark().length() >= 7) {
                    if (!(healthBloodItem.getRemark().substring(5, 7).equals("01") || i == 0)) {
                        if (!TextUtils.isEmpty(healthBloodItem.getRemark())) {
                            hmList.add("\n" + healthBloodItem.getRemark().substring(5, 7));
                        }
                    } else {
                        if (!TextUtils.isEmpty(healthBloodItem.getRemark())) {
                            hmList.add(healthBloodItem.getRemark().substring(0, 4)
                                    + "\n" + healthBloodItem.getRemark().substring(5, 7));
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(healthBloodItem.getRemark())) {
                        hmList.add(healthBloodItem.getRemark());
                    }
                }
                Log.d("fr33r5te", "压力_年:" + healthBloodItem.getRemark());


            } else if (timeType == DetailTimeType.SIX_MONTH) {
                // Six-month labels keep the first five characters of each remark.
                if (!TextUtils.isEmpty(healthBloodItem.getRemark())) {
                    hmList.add(healthBloodItem.getRemark().substring(0, 5));
                }
            } else {
                // Day and one-month labels use the remark unchanged.
                if (!TextUtils.isEmpty(healthBloodItem.getRemark())) {
                    hmList.add(healthBloodItem.getRemark());
                    Log.d("fr33r5e", "压力:" + healthBloodItem.getRemark().substring(0, 5));
                }
            }
        }
        // Captured as final so the axis formatter below can read the labels built for this load.
        final List<String> labels = hmList;
        Log.d("fr33re", "selectIndex:" + selectIndex);
        // The newest value shown is the last non-zero stress collected above, or "-- " if there is
        // none. This replaces whatever the loop wrote into tvNewValue.
        if (showNewest) {
            if (select.size() > 0) {
                tvNewValue.setText(buildClickableText(select.get(select.size() - 1) + " ", ""));
            } else {
                tvNewValue.setText(buildClickableText("-- ", ""));
            }
        }

        // Cleared here, so later loads from tabs, arrows or the calendar leave the newest readout
        // as it is.
        showNewest = false;
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setDrawGridLines(false);

        // Axis values are truncated to int and clamped into the label list. With 24 labels, -0.5
        // maps to index 0 and 30 maps to 23. With no labels, the raw float is printed.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                Log.d("fret5", "value:  " + value);
                if (labels == null || labels.size() <= 0) {
                    return value + "";
                }
                return labels.get(Math.min(Math.max((int) value, 0), labels.size() - 1));
            }
        });
        // A granularity of 1 keeps labels on whole bar indices. The year view asks for 12 labels,
        // every other view for 5.
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);
        if (timeType == DetailTimeType.YEAR) {
            xAxis.setLabelCount(12);
        } else {
            xAxis.setLabelCount(5);
        }
        mBarChart.setExtraBottomOffset(20f);
        xAxis.setDrawAxisLine(true);
        ArrayList<IBarDataSet> sets = new ArrayList<IBarDataSet>();
        Gson gson = new Gson();
        Log.d("gde2ew", "values2:" + gson.toJson(values1));
        Log.d("gde2ewr", "size1:" + values1.size() + "  size2:" + values2.size() + "  size3:" + values3.size() + "  size4:" + values4.size() + "  ");

        // Each band gets its own data set with a single bar color and a matching highlight color.
        // The order in which the sets are added, 0 to 3, must stay in step with the band checks in
        // the delayed highlight.
        barSet1 = new BarDataSet(values1, "Statistics Vienna1 2014");
        barSet1.setColors(new int[]{Color.parseColor("#51E50F")});
        barSet1.setVisible(true);
        barSet1.setRoundRect(true);
        barSet1.setHighlightEnabled(true);
        barSet1.setHighLightColor(Color.parseColor("#51E52F"));

        sets.add(barSet1);
        barSet2 = new BarDataSet(values2, "Statistics Vienna2 2014");
        barSet2.setColors(new int[]{Color.parseColor("#2CB5E8")});
        barSet2.setVisible(true);
        barSet2.setRoundRect(true);
        barSet2.setHighlightEnabled(true);
        barSet2.setHighLightColor(Color.parseColor("#2CB5F8"));

        sets.add(barSet2);

        barSet3 = new BarDataSet(values3, "Statistics Vienna3 2014");
        barSet3.setColors(new int[]{Color.parseColor("#FFAF14")});
        barSet3.setVisible(true);
        barSet3.setRoundRect(true);
        barSet3.setHighlightEnabled(true);
        barSet3.setHighLightColor(Color.parseColor("#FFAF24"));

        sets.add(barSet3);

        barSet4 = new BarDataSet(values4, "Statistics Vienna4 2014");
        barSet4.setColors(new int[]{Color.parseColor("#F60C48")});
        barSet4.setVisible(true);
        barSet4.setRoundRect(true);
        barSet4.setHighlightEnabled(true);
        barSet4.setHighLightColor(Color.parseColor("#F60C68"));

        sets.add(barSet4);

        BarData data = new BarData(sets);
        // setDrawValues(false) below turns value labels off, so this formatter and the text color
        // and size show nothing while that flag stays false.
        data.setValueFormatter(new StackedValueFormatter(false, "", 1));
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);
        data.setDrawValues(false);
        mBarChart.setExtraBottomOffset(15f);
        // Replaces the x-axis renderer, using the left-axis transformer to place labels.
        mBarChart.setXAxisRenderer(new CustomXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(),
                mBarChart.getTransformer(YAxis.AxisDependency.LEFT)));
        mBarChart.setData(data, 2);
        // Fits bars to the axis and redraws with the new data.
        mBarChart.setFitBars(true);
        mBarChart.invalidate();


        // Runs 200 ms later. It shows barLine and, if selectIndex is within the current item list,
        // re-buckets that item's stress with the same thresholds as the loop. It then highlights
        // the item in the matching data set: 0 for below 30, 1 for 30–59, 2 for 60–79 and 3 for 80
        // and above.
        mBarChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                if (heartRateDetailVO != null && heartRateDetailVO.items != null) {
                    Log.d("gde2ewr", "selectIndex:" + selectIndex + "   heartRateDetailVO.items.size():" + heartRateDetailVO.items.size());
                    if (selectIndex <= heartRateDetailVO.items.size() - 1) {
                        int value = Integer.valueOf(CalculateStress.toStressValue(heartRateDetailVO.items.get(selectIndex).getHeartRaveValue()));
                        Log.d("gde2ewr", "value:" + value);
                        if (value < 30) {
                            mBarChart.highlightValue(selectIndex, 0);
                        } else if (value >= 30 && value < 60) {
                            mBarChart.highlightValue(selectIndex, 1);
                        } else if (value >= 60 && value < 80) {
                            mBarChart.highlightValue(selectIndex, 2);
                        } else if (value >= 80) {
                            mBarChart.highlightValue(selectIndex, 3);
                        }
                    }
                }
            }
        }, 200);
    }

    /**
     * Rebuilt on every showHeartRateData call, one per stress band in data-set order.
     */
    public BarDataSet barSet1;
    public BarDataSet barSet2;
    public BarDataSet barSet3;
    public BarDataSet barSet4;

    /**
     * Switches the range tab. It ignores the current tab, shows the date arrows and calendar icon
     * only for DAY, loads the matching detail, and restyles the four tab labels. timeType is
     * updated before the load so showHeartRateData picks the right header, placeholder and label
     * rules.
     */
    public final void setTimeType(DetailTimeType type) {
        if (timeType == type) {
            return;
        }
        timeType = type;
        switch (timeType) {
            case DAY:
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.VISIBLE);
                // DAY reloads from the stored date fields, so returning to the day tab shows the
                // same day as before.
                showHeartRateData(presenter.getDayDetailForDate(timeType,
                        ProDbUtils.startOfDay(year, month, day)));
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
                LogUtil.log(year + "-" + month + "-" + day);
                // The month, half-year and year queries take no date, so the date fields do not
                // affect them.
                showHeartRateData(presenter.getMonthDetail());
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
                showHeartRateData(presenter.getHalfYearDetail());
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
                showHeartRateData(presenter.getYearDetail());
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
     * Ignores repeat taps within 500 ms. It moves the date fields one day forward through
     * DateUtil, using a year-month-day string without zero padding, copies them into selectedDate,
     * and reloads. updateDateText hides this arrow when today is shown.
     */
    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        if (ButtonUtils.isFastClick(R.id.ivNextDate, 500)) {
            return;
        }
        Date date = DateUtil.getNextDay(year + "-" + month + "-" + day);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);
        selectedDate.year = year;
        selectedDate.month = month;
        selectedDate.day = day;
        showHeartRateData(presenter.getDayDetailForDate(timeType, ProDbUtils.startOfDay(year, month, day)));
    }

    /**
     * Same steps as changeNextDay, one day back, with the same 500 ms tap guard.
     */
    @OnClick(R.id.ivPreDate)
    public void changePreDay() {
        if (ButtonUtils.isFastClick(R.id.ivPreDate, 500)) {
            return;
        }
        Date date = DateUtil.getPreviousDay(year + "-" + month + "-" + day);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);
        selectedDate.year = year;
        selectedDate.month = month;
        selectedDate.day = day;
        showHeartRateData(presenter.getDayDetailForDate(timeType, ProDbUtils.startOfDay(year, month, day)));
    }

    /**
     * Acts only in DAY mode. It reuses one dialog, reassigns the listener on each open, and opens
     * on selectedDate, or on the dialog's own initial date when selectedDate is null.
     */
    private void onCalendarClick(View v) {
        if (timeType == DetailTimeType.DAY) {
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

    /**
     * Compares the date fields with the device's current date. Today shows the today label and
     * makes the next arrow INVISIBLE, which keeps its space in the layout; any other day shows
     * year-month-day without padding.
     */
    public final void updateDateText() {
        Calendar cal = Calendar.getInstance();
        String data = year + "-" + month + "-" + day;
        if (year == cal.get(Calendar.YEAR)
                && month == (cal.get(Calendar.MONTH) + 1)
                && day == cal.get(Calendar.DAY_OF_MONTH)) {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(data);
        }
    }

    /**
     * Wraps text in a span builder. When serve is found at an index above 0, that part is styled
     * at 14 dp in the normal font color with no underline, through a ClickableSpan whose onClick
     * does nothing. A match at the very start of the text is left unstyled.
     */
    public SpannableStringBuilder buildClickableText(String text, String serve) {
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        String[] points = {serve};
        for (String serverName : points) {
            int idx = text.indexOf(serverName);

            if (idx > 0) {
                span.setSpan(new ClickableSpan() {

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
                }, idx, idx + serverName.length(), 0);
            }

        }
        // Returns a fresh builder copied from the span, so callers never get the working instance.
        return new SpannableStringBuilder(span);
    }
}
