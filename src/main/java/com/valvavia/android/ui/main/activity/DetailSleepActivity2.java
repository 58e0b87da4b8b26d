/*
 * Shows a sleep report for one day or for a month, six-month or year period. initViews reads the
 * bound device's display setting into isRemSleepMode, which switches between a five-stage and a
 * four-stage layout. It takes the day from the launch intent, sets up the candlestick, bar and pie
 * charts, and loads that day's detail through the presenter. Date arrows, the calendar picker and
 * the four tab buttons reload data through the presenter and pass it to showDaySleep or
 * showPeriodSleep. Those methods fill the summary texts and charts and leave state for the chart
 * listeners: selectedIndex, lastEndTime and noDataFlag. Both init chart methods must run before
 * any show method, because the selection listeners read that state.
 */
package com.valvavia.android.ui.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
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

import com.ldf.calendar.interf.OnSelectDateListener;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.StackedValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.CustomXAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.valvavia.android.R;
import com.valvavia.android.base.BaseCalendarActivity;
import com.valvavia.android.greendao.bean.HealthSleep;
import com.valvavia.android.greendao.bean.HealthSleepItem;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.SleepDetailVO;
import com.valvavia.android.persenter.main.DetailSleep2Presenter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.StringUtils;
import com.valvavia.android.util.log.LogUtil;
import com.ldf.calendar.model.CalendarDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DetailSleepActivity2 extends BaseCalendarActivity<DetailSleep2Presenter> {
    /**
     * Static, so it is shared by every instance, and each initViews call overwrites it. It is true
     * only when the bound device reports sleepDataShowType 1. It decides the REM block's
     * visibility, the number of stacked segments and pie slices, the candle bands and the colour
     * order.
     */
    public static boolean isRemSleepMode;
    /**
     * Starts as DAY in initViews. switchTimeType compares against it to skip reloading the tab
     * already shown, and showPeriodSleep reads it to choose x-axis label formats.
     */
    public DetailTimeType timeType;
    /**
     * Holds the same day as selectedDate4 as year, 1-based month and day. showDatePicker hands it
     * to the calendar view so the picker opens on the day shown.
     */
    public CalendarDate selectedCalendarDate;
    /**
     * The day the day view shows. It comes from the launch intent and is moved by the arrow
     * handlers and by the picker callback. updateDateLabel reads it rather than the loaded value,
     * so callers must update it before calling showDaySleep.
     */
    public Date selectedDate4;
    /**
     * Index of the entry to highlight. showDaySleep and showPeriodSleep set it to the last entry
     * that has sleep, and the chart listeners overwrite it on each tap. If no entry qualifies, it
     * keeps its previous value.
     */
    public int selectedIndex = 0;
    public int highlightIndex = 0;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;
    @BindView(R.id.tvTag)
    public TextView tvTag;
    @BindView(R.id.tvSleepStatus)
    public TextView tvSleepStatus;
    @BindView(R.id.tvSleepHour)
    public TextView tvSleepHour;
    @BindView(R.id.tvSleepTime)
    public TextView tvSleepTime;
    @BindView(R.id.sleepChart)
    public CandleStickChart sleepChart;
    @BindView(R.id.sleepBarChart)
    public BarChart sleepBarChart;
    @BindView(R.id.sleepPieChart)
    public PieChart sleepPieChart;
    @BindView(R.id.img_nodata)
    public ImageView img_nodata;
    @BindView(R.id.showData)
    public LinearLayout showData;
    @BindView(R.id.sleepLine)
    public View sleepLine;
    @BindView(R.id.tvTotalSleep)
    public TextView tvTotalSleep;
    @BindView(R.id.ll_sleep_start)
    public LinearLayout ll_sleep_start;
    @BindView(R.id.tvStartSleepTime)
    public TextView tvStartSleepTime;
    @BindView(R.id.tvWakeSleepRem)
    public TextView tvWakeSleepRem;
    @BindView(R.id.tvLightSleepTime)
    public TextView tvLightSleepTime;
    @BindView(R.id.tvDeepSleepTime)
    public TextView tvDeepSleepTime;
    @BindView(R.id.tvAwakeTime)
    public TextView tvAwakeTime;
    @BindView(R.id.tvNoData)
    public TextView tvNoData;
    @BindView(R.id.llRem)
    public LinearLayout llRem;
    @BindView(R.id.tvDay)
    public TextView tvDay;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.tvSixMonth)
    public TextView tvSixMonth;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    /**
     * Result of the first day load in initViews.
     */
    public SleepDetailVO sleepDetail;
    /**
     * Number of day items left after the status-5 filter, or 0 when the day has no items.
     */
    public int sleepCount;

    /**
     * Sets only chart styling: plain values instead of percentages, a white centre hole, and no
     * description or legend. Slices are added later by showDaySleep, showPeriodSleep or
     * showEmptyPie.
     */
    public final void initPieChart() {
        sleepPieChart.setUsePercentValues(false);
        sleepPieChart.getDescription().setEnabled(false);
        sleepPieChart.setDragDecelerationFrictionCoef(0.95f);
        sleepPieChart.setDrawHoleEnabled(true);
        sleepPieChart.setHoleColor(Color.WHITE);
        sleepPieChart.getLegend().setEnabled(false);
    }

    /**
     * Restyles the unit words h and m inside textData at 12dp in the normal font colour, without
     * underline. It gets there through a ClickableSpan whose onClick does nothing. Only the first
     * occurrence of each unit gets a span. For example, in "7 h 30 min" with units "h" and "min",
     * characters 2–3 and 7–10 are restyled.
     */
    public SpannableStringBuilder buildClickableText(String textData, String h, String m) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textData);
        String[] str = new String[]{h, m};
        for (String s : str) {
            int indexH = textData.indexOf(s);
            // indexOf returns -1 when the unit is absent. The > 0 test skips that case and also a
            // unit that sits at position 0.
            if (indexH > 0) {
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        super.updateDrawState(textPaint);
                        textPaint.setTextSize(ScreenUtil.dpToPx(12));
                        textPaint.setColor(getResources().getColor(R.color.normal_font_color));
                        textPaint.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {

                    }
                }, indexH, indexH + s.length(), 0);
            }
        }
        // Returns a new builder built from the styled one. The summary texts pass it with
        // BufferType.SPANNABLE.
        return new SpannableStringBuilder(spannableStringBuilder);
    }

    /**
     * Bound device from SPHelper. It may be null, and then the four-stage layout is used.
     */
    public DeviceModel deviceModel;

    /**
     * Runs once at startup. It fixes the sleep mode, shows the matching breakdown rows, resolves
     * the starting day, sets up the charts and shows the day view.
     */
    @Override
    public void initViews() {
        super.initViews();
        rightImage.setVisibility(View.VISIBLE);
        deviceModel = SPHelper.getBindDeviceModel(this);
        // A missing device, or any sleepDataShowType other than 1, gives the four-stage layout.
        if (deviceModel != null) {
            if (deviceModel.isSleepDataShowType() == 1) {
                isRemSleepMode = true;
            } else {
                isRemSleepMode = false;
            }
        } else {
            isRemSleepMode = false;
        }
        // REM mode shows the llRem rows and hides the ll_sleep_start rows. Otherwise the reverse
        // happens, so only one of the two breakdown blocks is visible at a time.
        if (isRemSleepMode) {
            llRem.setVisibility(View.VISIBLE);
            ll_sleep_start.setVisibility(View.GONE);
        } else {
            llRem.setVisibility(View.GONE);
            ll_sleep_start.setVisibility(View.VISIBLE);
        }
        titleText.setText(getResources().getString(R.string.detail_sleep));
        timeType = DetailTimeType.DAY;
        // Reads the Date that launch put under the same key. calendar.setTime needs a non-null
        // Date, so the activity has to be started with a date.
        selectedDate4 = (Date) getIntent().getSerializableExtra("DETAIL_DATE_KEY");
        selectedCalendarDate = new CalendarDate();
        // This Calendar is kept in a field because changeNextDay and changePreDay reuse it to
        // split the new day into fields.
        calendar = Calendar.getInstance();
        calendar.setTime(selectedDate4);
        selectedCalendarDate.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so it is shifted to the 1-based month that CalendarDate
        // expects. For example, 2 becomes 3.
        selectedCalendarDate.month = calendar.get(Calendar.MONTH) + 1;
        selectedCalendarDate.day = calendar.get(Calendar.DAY_OF_MONTH);
        rightImage.setImageResource(R.mipmap.image_calendar);
        rightImage.setOnClickListener(view -> showDatePicker(view));
        // The charts are configured before the first load, so their selection listeners exist
        // before showDaySleep posts its delayed highlight.
        initCandleChart();
        initBarChart();
        initPieChart();
        sleepDetail = presenter.loadSleepDetail(timeType, selectedDate4);
        showDaySleep(sleepDetail);
    }

    /**
     * Opens the calendar view only while the day tab is active; in the other tabs rightImage is
     * hidden as well. Each call installs a fresh callback.
     */
    private void showDatePicker(View view) {
        if (timeType == DetailTimeType.DAY) {
            calendarView.callback = new OnSelectDateListener() {
                @Override
                public void onSelectDate(CalendarDate calendarDate) {
                    // Stores both forms of the picked day, so the arrows and the next picker start
                    // from it. It then loads and shows that day from its start.
                    selectedCalendarDate = calendarDate;
                    selectedDate4 = ProDbUtils.startOfDay(calendarDate.year, calendarDate.month, calendarDate.day);
                    showDaySleep(presenter.loadSleepDetail(DetailTimeType.DAY, ProDbUtils.startOfDay(calendarDate.year, calendarDate.month, calendarDate.day)));
                }

                @Override
                public void onSelectOtherMonth(int position) {

                }
            };
            calendarView.showForDate(selectedCalendarDate);
        }
    }


    /**
     * Starts this activity with the day to show under the key that initViews reads.
     */
    public static void launch(Activity activity, Date date) {
        Intent intent = new Intent(activity, DetailSleepActivity2.class);
        intent.putExtra("DETAIL_DATE_KEY", date);
        activity.startActivity(intent);
    }


    /**
     * Per-bar entries for the period views. Bar i is built from element i, and the bar listener
     * reads the remark at the tapped x.
     */
    public List<HealthSleep> sleepList;
    /**
     * Wider list used only for the six-month and year averages. It is read only when it is
     * non-null and non-empty.
     */
    public List<HealthSleep> allSleepList;

    /**
     * Fills the month, six-month or year view. It builds one stacked bar per sleepList entry, sets
     * the stage texts from the period summary, swaps in averages for six-month and year, and then
     * draws the pie. An empty or null sleepList zeroes every text and shows the empty pie.
     */
    @SuppressLint("SetTextI18n")
    public final void showPeriodSleep(SleepDetailVO value) {
        tvDate.setText(value.mainVO.dateText);
        tvTag.setText(getResources().getString(R.string.avg_sleep));
        sleepChart.setVisibility(View.GONE);
        sleepBarChart.setVisibility(View.VISIBLE);
        sleepList = value.sleepList;
        allSleepList = value.allList;
        // One label per sleepList entry, in the same order as the bars, so a bar's x value indexes
        // its label.
        final List<String> stXaxis = new ArrayList<>();
        if (sleepList != null && sleepList.size() != 0) {
            img_nodata.setVisibility(View.GONE);
            sleepPieChart.setVisibility(View.VISIBLE);
            // Period summary record from mainVO. It feeds the stage texts, the total and the pie
            // slices.
            HealthSleep healthSleep = value.mainVO.sleep;
            tvNoData.setVisibility(View.GONE);
            LogUtil.debug("healthSleep.getSleepstartedTimeM():" + healthSleep.getSleepstartedTimeM());
            // Minutes are split with /60 and %60. For example, 135 minutes gives "2 h 15 min",
            // with the units taken from resources.
            tvStartSleepTime.setText(healthSleep.getSleepstartedTimeM() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getSleepstartedTimeM() % 60 + " " + getResources().getString(R.string.longsit_unit_min));
            tvWakeSleepRem.setText(healthSleep.getEyeMinutes() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getEyeMinutes() % 60 + " " + getResources().getString(R.string.longsit_unit_min));
            tvLightSleepTime.setText(healthSleep.getLightSleepMinutes() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getLightSleepMinutes() % 60 + " " + getResources().getString(R.string.longsit_unit_min));
            tvDeepSleepTime.setText(healthSleep.getDeepSleepMinutes() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getDeepSleepMinutes() % 60 + " " + getResources().getString(R.string.longsit_unit_min));
            tvAwakeTime.setText(healthSleep.getWakeMunutes() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getWakeMunutes() % 60 + " " + getResources().getString(R.string.longsit_unit_min));
            List<BarEntry> yVals1 = new ArrayList<>();
            int tagIndex = 0;
            // The last index whose total is not zero becomes selectedIndex, and the delayed
            // highlight later selects that bar.
            for (int i = 0; i < sleepList.size(); i++) {
                HealthSleep healthSleep1 = sleepList.get(i);
                if (healthSleep1.getTotalSleepMinutes() != 0) {
                    selectedIndex = i;
                }

                // Year labels take the month from remark characters 5–6 and the year from
                // characters 0–3, so remarks must be at least 7 characters long. The first entry,
                // and any entry whose month is "01", shows year and month on two lines. Every
                // other entry shows only the month on the second line.
                if (timeType == DetailTimeType.YEAR) {
                    if (!healthSleep1.getRemark().substring(5, 7).equals("01") && i != 0) {
                        stXaxis.add("\n" + healthSleep1.getRemark().substring(5, 7));
                    } else {
                        stXaxis.add(healthSleep1.getRemark().substring(0, 4) + "\n" + healthSleep1.getRemark().substring(5, 7));
                    }
                } else if (timeType == DetailTimeType.SIX_MONTH) {
                    // Six-month labels use the first five remark characters. The month view uses
                    // the whole remark.
                    stXaxis.add(healthSleep1.getRemark().substring(0, 5));
                } else {
                    stXaxis.add(healthSleep1.getRemark());
                }
                if (healthSleep1.getTotalSleepMinutes() > 0) {
                    tagIndex += 1;
                }
                float awakeTime = healthSleep1.getWakeMunutes();
                float shallowTime = healthSleep1.getSleepMinutes();
                float restTime = healthSleep1.getEyeMinutes();
                float lightTime = healthSleep1.getLightSleepMinutes();
                float deepTime = healthSleep1.getDeepSleepMinutes();
                // REM bars stack five segments from the bottom: deep, light, eye, sleep, awake.
                // The bar text total leaves awake time out. For example, deep 90, light 200, eye
                // 40 and sleep 30 sum to 360, giving "6" hours and "0" minutes with no spaces.
                if (isRemSleepMode) {
                    float totalTime = healthSleep1.getSleepMinutes() + healthSleep1.getEyeMinutes() + healthSleep1.getLightSleepMinutes() + healthSleep1.getDeepSleepMinutes();
                    BarEntry entry = new BarEntry(i, new float[]{deepTime, lightTime, restTime, shallowTime, awakeTime});
                    entry.setShowData((int) (totalTime / 60) + getResources().getString(R.string.unit_hour) + (int) (totalTime % 60) + getResources().getString(R.string.longsit_unit_min));
                    yVals1.add(entry);
                } else {
                    // Four-stage bars stack deep, light, sleep and awake, and their text total
                    // includes awake time. For example, deep 90, light 200, sleep 30 and wake 20
                    // give 340 minutes, shown as 5 hours 40 minutes.
                    float totalTime = healthSleep1.getSleepMinutes() + healthSleep1.getWakeMunutes() + healthSleep1.getLightSleepMinutes() + healthSleep1.getDeepSleepMinutes();
                    BarEntry entry = new BarEntry(i, new float[]{deepTime, lightTime, shallowTime, awakeTime});
                    entry.setShowData((int) (totalTime / 60) + getResources().getString(R.string.unit_hour) + (int) (totalTime % 60) + getResources().getString(R.string.longsit_unit_min));
                    yVals1.add(entry);
                }
            }
            int totalTime;
            int totalSleepTime;
            // The summary total always includes the started-time figure. REM mode adds eye, light
            // and deep. The four-stage mode adds light, deep and wake. For example, 20+240+90+15
            // gives 365 minutes, shown as 6 h 5 min.
            if (isRemSleepMode) {
                totalSleepTime = healthSleep.getSleepstartedTimeM() + healthSleep.getEyeMinutes() + healthSleep.getLightSleepMinutes() + healthSleep.getDeepSleepMinutes();
            } else {
                totalSleepTime = healthSleep.getSleepstartedTimeM() + healthSleep.getLightSleepMinutes() + healthSleep.getDeepSleepMinutes() + healthSleep.getWakeMunutes();
            }
            totalTime = totalSleepTime / 60;
            int totalMin = totalSleepTime % 60;
            tvTotalSleep.setText(buildClickableText(totalTime + " " + getResources().getString(R.string.unit_hour) + " " + totalMin + " " + getResources().getString(R.string.longsit_unit_min), getResources().getString(R.string.unit_hour), getResources().getString(R.string.longsit_unit_min)), TextView.BufferType.SPANNABLE);
            // Six-month and year views show averages over all days that have sleep data
            if (timeType == DetailTimeType.YEAR || timeType == DetailTimeType.SIX_MONTH) {
                // Sums each stage only over entries whose total is above zero, and counts them in
                // avgNum. Days without sleep therefore do not pull the averages down.
                if (null != allSleepList && allSleepList.size() > 0) {
                    int startAvgTime = 0;
                    int eyeAvgTime = 0;
                    int lightAvgTime = 0;
                    int deepAvgTime = 0;
                    int awakeAvgTime = 0;
                    int avgNum = 0;
                    for (int i = 0; i < allSleepList.size(); i++) {
                        HealthSleep healthSleep1 = allSleepList.get(i);
                        if (healthSleep1.getTotalSleepMinutes() > 0) {
                            startAvgTime += healthSleep1.getSleepstartedTimeM();
                            eyeAvgTime += healthSleep1.getEyeMinutes();
                            lightAvgTime += healthSleep1.getLightSleepMinutes();
                            deepAvgTime += healthSleep1.getDeepSleepMinutes();
                            awakeAvgTime += healthSleep1.getWakeMunutes();
                            avgNum += 1;
                        }
                    }
                    // With no qualifying entry, every sum is 0. Setting the divisor to 1 keeps the
                    // division defined and the averages at 0.
                    if (avgNum == 0) {
                        avgNum = 1;
                    }
                    Log.d(className, "updateMonth:totalTime: 0 -- startTime:" + startAvgTime +
                            " -- eyeTime:" + eyeAvgTime +
                            " -- lightTime:" + lightAvgTime + " --deepTime: " + deepAvgTime
                            + " -- wakeTime:" + awakeAvgTime + " -- " + avgNum);
                    // Integer division truncates each average. For example, light 200 and 215 over
                    // 2 days gives 207. The total is then rebuilt from the truncated parts, so it
                    // can differ from the average of the daily totals.
                    startAvgTime = startAvgTime / avgNum;
                    eyeAvgTime = eyeAvgTime / avgNum;
                    lightAvgTime = lightAvgTime / avgNum;
                    deepAvgTime = deepAvgTime / avgNum;
                    awakeAvgTime = awakeAvgTime / avgNum;
                    if (isRemSleepMode) {
                        totalSleepTime = startAvgTime + eyeAvgTime + lightAvgTime + deepAvgTime;
                    } else {
                        totalSleepTime = startAvgTime + lightAvgTime + deepAvgTime + awakeAvgTime;
                    }
                    totalTime = totalSleepTime / 60;
                    totalMin = totalSleepTime % 60;
                    tvStartSleepTime.setText(startAvgTime / 60 + " " + getResources().getString(R.string.unit_hour) + " " + startAvgTime % 60 + " " + getResources().getString(R.string.longsit_unit_min));
                    tvWakeSleepRem.setText(eyeAvgTime / 60 + " " + getResources().getString(R.string.unit_hour) + " " + eyeAvgTime % 60 + " " + getResources().getString(R.string.longsit_unit_min));
                    tvLightSleepTime.setText(lightAvgTime / 60 + " " + getResources().getString(R.string.unit_hour) + " " + lightAvgTime % 60 + " " + getResources().getString(R.string.longsit_unit_min));
                    tvDeepSleepTime.setText(deepAvgTime / 60 + " " + getResources().getString(R.string.unit_hour) + " " + deepAvgTime % 60 + " " + getResources().getString(R.string.longsit_unit_min));
                    tvAwakeTime.setText(awakeAvgTime / 60 + " " + getResources().getString(R.string.unit_hour) + " " + awakeAvgTime % 60 + " " + getResources().getString(R.string.longsit_unit_min));
                    tvTotalSleep.setText(buildClickableText(totalTime + " " + getResources().getString(R.string.unit_hour) + " " + totalMin + " " + getResources().getString(R.string.longsit_unit_min), getResources().getString(R.string.unit_hour), getResources().getString(R.string.longsit_unit_min)), TextView.BufferType.SPANNABLE);
                }
            }
            // The formatter clamps the axis value into the label range. With 30 labels, -1 maps to
            // label 0 and 40 maps to label 29. This branch runs only when sleepList is non-empty,
            // so the range is never empty.
            XAxis xAxis = sleepBarChart.getXAxis();
            xAxis.setTextSize(10f);
            xAxis.setTextColor(Color.parseColor("#999999"));
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return stXaxis.get(Math.min(Math.max((int) value, 0), stXaxis.size() - 1));
                }
            });
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(false);
            xAxis.setEnabled(true);
            // The year view asks for 12 labels, one per month. The other views ask for 5.
            if (timeType == DetailTimeType.YEAR) {
                xAxis.setLabelCount(12);
            } else {
                xAxis.setLabelCount(5);
            }
            sleepBarChart.setExtraBottomOffset(20f);
            sleepBarChart.setXAxisRenderer(new CustomXAxisRenderer(sleepBarChart.getViewPortHandler(), sleepBarChart.getXAxis(), sleepBarChart.getTransformer(YAxis.AxisDependency.LEFT)));
            // The chart legend is turned off in initBarChart, so this data-set label is never
            // drawn.
            BarDataSet set1 = new BarDataSet(yVals1, "Statistics Vienna 2014");
            if (isRemSleepMode) {
                // Colours apply per stack position in the same order as the bar entry arrays. In
                // REM mode that is 9459FF deep, B182E5 light, 66D3FF eye, 6DD19F sleep and E9CD45
                // awake; the four-stage mode drops the eye colour.
                set1.setColors(getResources().getColor(R.color.color_9459FF), getResources().getColor(R.color.color_B182E5), getResources().getColor(R.color.color_66D3FF), getResources().getColor(R.color.color_6DD19F), getResources().getColor(R.color.color_E9CD45));
                set1.setStackLabels(new String[]{"1", "2", "3", "4", "5"});
            } else {
                set1.setColors(getResources().getColor(R.color.color_9459FF), getResources().getColor(R.color.color_B182E5), getResources().getColor(R.color.color_6DD19F), getResources().getColor(R.color.color_E9CD45));
                set1.setStackLabels(new String[]{"1", "2", "3", "4"});
            }
            // A fully transparent highlight means the selected bar is marked only by the sleepLine
            // view, which the bar listener positions.
            set1.setHighLightAlpha(0);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueFormatter(new StackedValueFormatter(false, "", 1));
            data.setValueTextColor(Color.WHITE);
            data.setDrawValues(false);
            sleepBarChart.setData(data, 22);
            sleepBarChart.setFitBars(true);
            sleepBarChart.invalidate();
            // The highlight is posted 200 ms later, after the newly set data has been drawn. The
            // line is then shown and the bar at selectedIndex is selected.
            sleepBarChart.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepLine.setVisibility(View.VISIBLE);
                    sleepBarChart.highlightValue(selectedIndex, 0);
                }
            }, 200);
            // totalTime and totalMin hold averaged values in the six-month and year views. When
            // both are zero, the grey placeholder pie appears instead of slices.
            if (totalTime == 0 && totalMin == 0) {
                showEmptyPie();
            } else {
                img_nodata.setVisibility(View.GONE);
                sleepPieChart.setVisibility(View.VISIBLE);
                // Slices come from the summary record, not from the averages: wake, sleep, eye in
                // REM mode only, light, deep. The colour list below follows the same order,
                // matching the bar colours for each stage.
                final List<PieEntry> pieEntries = new ArrayList<>();
                pieEntries.add(new PieEntry(healthSleep.getWakeMunutes()));
                pieEntries.add(new PieEntry(healthSleep.getSleepMinutes()));
                if (isRemSleepMode) {
                    pieEntries.add(new PieEntry(healthSleep.getEyeMinutes()));
                }
                pieEntries.add(new PieEntry(healthSleep.getLightSleepMinutes()));
                pieEntries.add(new PieEntry(healthSleep.getDeepSleepMinutes()));
                PieDataSet dataSet = new PieDataSet(pieEntries, "Election Results");
                dataSet.setDrawIcons(false);
                dataSet.setIconsOffset(new MPPointF(0, 40));
                final ArrayList<Integer> colorList = new ArrayList<>();
                colorList.add(getResources().getColor(R.color.color_E9CD45));
                colorList.add(getResources().getColor(R.color.color_6DD19F));
                if (isRemSleepMode) {
                    colorList.add(getResources().getColor(R.color.color_66D3FF));
                }
                colorList.add(getResources().getColor(R.color.color_B182E5));
                colorList.add(getResources().getColor(R.color.color_9459FF));


                dataSet.setColors(colorList);


                PieData pieData = new PieData(dataSet);
                pieData.setDrawValues(false);
                pieData.setHighlightEnabled(false);
                sleepPieChart.setData(pieData, 23);
                sleepPieChart.invalidate();
            }
        } else {
            // No period entries: the bar chart is cleared, every text is set to zero and the empty
            // pie is shown.
            sleepLine.setVisibility(View.VISIBLE);
            sleepBarChart.clear();
            sleepBarChart.setNoDataText("");
            sleepBarChart.setData(null, 20);
            sleepBarChart.invalidate();
            sleepBarChart.setData(null, 21);
            tvNoData.setVisibility(View.VISIBLE);
            tvTotalSleep.setText(buildClickableText("0 " + getResources().getString(R.string.unit_hour) + " 0 " + getResources().getString(R.string.longsit_unit_min), getResources().getString(R.string.unit_hour), getResources().getString(R.string.longsit_unit_min)), TextView.BufferType.SPANNABLE);
            tvStartSleepTime.setText("0 " + getResources().getString(R.string.unit_hour) + " 0 " + getResources().getString(R.string.longsit_unit_min));
            tvWakeSleepRem.setText("0 " + getResources().getString(R.string.unit_hour) + " 0 " + getResources().getString(R.string.longsit_unit_min));
            tvLightSleepTime.setText("0 " + getResources().getString(R.string.unit_hour) + " 0 " + getResources().getString(R.string.longsit_unit_min));
            tvDeepSleepTime.setText("0 " + getResources().getString(R.string.unit_hour) + " 0 " + getResources().getString(R.string.longsit_unit_min));
            tvAwakeTime.setText("0 " + getResources().getString(R.string.unit_hour) + " 0 " + getResources().getString(R.string.longsit_unit_min));
            showEmptyPie();
        }
    }

    /**
     * Builds one grey slice of value 100 as placeholder data. It then hides the pie and shows
     * img_nodata in its place.
     */
    public final void showEmptyPie() {
        List<PieEntry> pieEntries2 = new ArrayList<>();
        pieEntries2.add(new PieEntry(100));
        PieDataSet dataSet = new PieDataSet(pieEntries2, "Election Results");
        dataSet.setDrawIcons(false);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        ArrayList<Integer> colorList = new ArrayList<>();
        colorList.add(Color.parseColor("#E1E1E1"));
        dataSet.setColors(colorList);
        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(false);
        pieData.setHighlightEnabled(false);
        sleepPieChart.setData(pieData, 24);
        sleepPieChart.invalidate();
        img_nodata.setVisibility(View.VISIBLE);
        sleepPieChart.setVisibility(View.GONE);
    }

    /**
     * Fills the day view. It filters out status-5 items unless REM mode is on, draws the pie from
     * the day summary, and turns consecutive items into candle segments with shared start, end and
     * duration. A day without items gets ten transparent placeholder items, so the axis still
     * draws.
     */
    @SuppressLint("SetTextI18n")
    public final void showDaySleep(SleepDetailVO value) {
        sleepChart.setVisibility(View.VISIBLE);
        sleepBarChart.setVisibility(View.GONE);
        updateDateLabel(selectedDate4);
        tvTag.setText(getResources().getString(R.string.sleep_at_night));
        List<HealthSleepItem> sleepItemList = value.sleepItemList;
        List<HealthSleepItem> healthSleepItems = new ArrayList<>();
        // Without REM support, items with status 5 are left out
        if (!isRemSleepMode) {
            // The filter runs only on a non-empty list. If every item has status 5, the result is
            // an empty list, and the day is treated as having no data.
            if (null != sleepItemList && sleepItemList.size() > 0) {
                for (int i = 0; i < sleepItemList.size(); i++) {
                    if (sleepItemList.get(i).getSleepStatus() != 5) {
                        healthSleepItems.add(sleepItemList.get(i));
                    }
                }
                sleepItemList = healthSleepItems;
            }
        }
        // The summary record is read on both paths, including the no-data path, so mainVO.sleep
        // must not be null.
        HealthSleep healthSleep = value.mainVO.sleep;
        int remColor, deepColor;
        if (null != sleepItemList && sleepItemList.size() != 0) {
            sleepCount = sleepItemList.size();
            sleepChart.setSize(10);
            img_nodata.setVisibility(View.GONE);
            sleepPieChart.setVisibility(View.VISIBLE);
            noDataFlag = 0;
            // remColor and deepColor are reused for the candle colours further down. The no-data
            // path sets both to transparent, so the placeholder items do not show.
            if (isRemSleepMode) {
                remColor = getResources().getColor(R.color.color_E9CD45);
            } else {
                remColor = getResources().getColor(R.color.color_6DD19F);
            }
            deepColor = getResources().getColor(R.color.color_B182E5);

            // Pie slices are wake, then sleep in the four-stage mode or eye in REM mode, then
            // light and deep. Unlike the period pie, REM mode leaves out the sleep-minutes slice.
            // The colour list is built in the same order.
            final List<PieEntry> pieEntries = new ArrayList<>();
            pieEntries.add(new PieEntry(healthSleep.getWakeMunutes()));
            if (!isRemSleepMode) {
                pieEntries.add(new PieEntry(healthSleep.getSleepMinutes()));
            }
            if (isRemSleepMode) {
                pieEntries.add(new PieEntry(healthSleep.getEyeMinutes()));
            }
            pieEntries.add(new PieEntry(healthSleep.getLightSleepMinutes()));
            pieEntries.add(new PieEntry(healthSleep.getDeepSleepMinutes()));

            PieDataSet dataSet = new PieDataSet(pieEntries, "Election Results");
            dataSet.setDrawIcons(false);
            dataSet.setIconsOffset(new MPPointF(0, 40));
            final ArrayList<Integer> colorList = new ArrayList<>();
            colorList.add(getResources().getColor(R.color.color_E9CD45));
            if (!isRemSleepMode) {
                colorList.add(remColor);
            }
            if (isRemSleepMode) {
                colorList.add(getResources().getColor(R.color.color_66D3FF));
            }
            colorList.add(deepColor);
            colorList.add(getResources().getColor(R.color.color_9459FF));
            dataSet.setColors(colorList);
            PieData pieData = new PieData(dataSet);
            pieData.setDrawValues(false);
            pieData.setHighlightEnabled(false);
            sleepPieChart.setData(pieData, 18);
            sleepPieChart.invalidate();
            tvNoData.setVisibility(View.GONE);
            // From here on, healthSleepItems is the list that drives the candle build: the
            // filtered list, or the raw list in REM mode.
            healthSleepItems = sleepItemList;
        } else {
            // No items: noDataFlag 1 tells the candle listener to use the fixed-step marker
            // position. The placeholders built below replace the real list.
            sleepCount = 0;
            sleepChart.setSize(0);
            noDataFlag = 1;
            if (sleepItemList == null) {
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                if (sleepItemList.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    Log.d("FF322", "无睡眠数据");
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
            }
            sleepLine.setVisibility(View.VISIBLE);
            sleepChart.clear();
            sleepChart.setNoDataText("");
            sleepChart.setData(null, 16);
            sleepChart.invalidate();
            sleepChart.setData(null, 17);
            tvTotalSleep.setText(buildClickableText("0" + getResources().getString(R.string.unit_hour) + " 0" + getResources().getString(R.string.longsit_unit_min), getResources().getString(R.string.unit_hour), getResources().getString(R.string.longsit_unit_min)), TextView.BufferType.SPANNABLE);
            tvStartSleepTime.setText("0 " + getResources().getString(R.string.unit_hour) + " 0 " + getResources().getString(R.string.longsit_unit_min));
            tvWakeSleepRem.setText("0 " + getResources().getString(R.string.unit_hour) + " 0 " + getResources().getString(R.string.longsit_unit_min));
            tvLightSleepTime.setText("0 " + getResources().getString(R.string.unit_hour) + " 0 " + getResources().getString(R.string.longsit_unit_min));
            tvDeepSleepTime.setText("0 " + getResources().getString(R.string.unit_hour) + " 0 " + getResources().getString(R.string.longsit_unit_min));
            tvAwakeTime.setText("0 " + getResources().getString(R.string.unit_hour) + " 0 " + getResources().getString(R.string.longsit_unit_min));
            healthSleepItems = new ArrayList<>();
            showEmptyPie();
            // Placeholder items from 21:00 onwards so the empty chart still has an axis
            for (int i = 0; i < 10; i++) {
                // Builds ten hourly placeholders from 21:00 that wrap past midnight, giving hours
                // 21, 22, 23, then 0 to 6. Every placeholder has status 1.
                HealthSleepItem itemModel = new HealthSleepItem();
                int hour = 21 + i;
                if (hour >= 24) {
                    hour = hour - 24;
                    itemModel.setHour(hour);
                } else {
                    itemModel.setHour(hour);
                }
                itemModel.setSleepStatus(1);
                healthSleepItems.add(itemModel);
            }
            remColor = Color.parseColor("#00000000");
            deepColor = Color.parseColor("#00000000");
        }

        // Recomputes the total from the summary, which replaces the zero text set on the no-data
        // path. REM mode counts started, eye, light and deep minutes. The four-stage mode counts
        // started, light, deep and wake minutes.
        int totalTime;
        int totalMin;
        if (isRemSleepMode) {
            totalTime = healthSleep.getSleepstartedTimeM() + healthSleep.getEyeMinutes() + healthSleep.getLightSleepMinutes();
            totalMin = healthSleep.getDeepSleepMinutes();
        } else {
            totalTime = healthSleep.getSleepstartedTimeM() + healthSleep.getLightSleepMinutes() + healthSleep.getDeepSleepMinutes();
            totalMin = healthSleep.getWakeMunutes();
        }
        totalTime = totalTime + totalMin;
        tvTotalSleep.setText(buildClickableText(totalTime / 60 + " " + getResources().getString(R.string.unit_hour) + " " + totalTime % 60 + " " + getResources().getString(R.string.longsit_unit_min), getResources().getString(R.string.unit_hour), getResources().getString(R.string.longsit_unit_min)), TextView.BufferType.SPANNABLE);
        tvStartSleepTime.setText(healthSleep.getSleepstartedTimeM() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getSleepstartedTimeM() % 60 + " " + getResources().getString(R.string.longsit_unit_min));
        tvWakeSleepRem.setText(healthSleep.getEyeMinutes() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getEyeMinutes() % 60 + " " + getResources().getString(R.string.longsit_unit_min));
        tvLightSleepTime.setText(healthSleep.getLightSleepMinutes() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getLightSleepMinutes() % 60 + " " + getResources().getString(R.string.longsit_unit_min));
        tvDeepSleepTime.setText(healthSleep.getDeepSleepMinutes() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getDeepSleepMinutes() % 60 + " " + getResources().getString(R.string.longsit_unit_min));
        tvAwakeTime.setText(healthSleep.getWakeMunutes() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getWakeMunutes() % 60 + " " + getResources().getString(R.string.longsit_unit_min));

        // sleepType collects one digit per distinct band seen, from "1" to "4", and its length
        // later sets the y-axis label count. high, low and open keep their last values, so a
        // status that no branch handles reuses the previous item's band, or 0 for the first item.
        sleepChart.resetTracking();
        String sleepType = "";
        List<CandleEntry> yVals = new ArrayList<>();
        float high = 0;
        float low = 0;
        float open = 0;
        // start is the 1-based position of the first item in the current run. index counts the
        // items after it in the same run, so a run covers list positions start-1 through
        // start-1+index.
        int start = 1;
        int index = 0;
        final List<String> labels = new ArrayList<>();


        // Consecutive items with the same status form one segment sharing start, end and total time
        for (int i = 0; i < healthSleepItems.size(); i++) {
            HealthSleepItem hSleepItem = null;
            if (isRemSleepMode) {
                hSleepItem = healthSleepItems.get(i);
                // In REM mode the highlight target is the last item whose status is neither 0 nor
                // 1. In the four-stage mode it is the last item whose status is not 0.
                if (hSleepItem.getSleepStatus() != 0 && hSleepItem.getSleepStatus() != 1) {
                    selectedIndex = i;
                }
                labels.add(StringUtils.format("%02d", hSleepItem.getHour()) + ":" + StringUtils.format("%02d", hSleepItem.getMinuter()));
                // Each status maps to a 10-unit band: status 4 is centred at 85 (80–90), status 5
                // at 75, status 2 at 65 and status 3 at 55. REM status 1 matches no branch and
                // keeps the previous band.
                if (hSleepItem.getSleepStatus() == 4) {
                    if (!sleepType.contains("1")) {
                        sleepType = sleepType + "1";
                    }
                    high = 90;
                    open = 85;
                    low = 80;
                    open = (high + low) / 2;
                    high = open + 5;
                    low = open - 5;
                } else if (hSleepItem.getSleepStatus() == 5) {
                    if (!sleepType.contains("2")) {
                        sleepType = sleepType + "2";
                    }
                    high = 80;
                    open = 75;
                    low = 70;
                    open = (high + low) / 2;
                    high = open + 5;
                    low = open - 5;
                } else if (hSleepItem.getSleepStatus() == 2) {
                    if (!sleepType.contains("3")) {
                        sleepType = sleepType + "3";
                    }
                    high = 70;
                    open = 65;
                    low = 60;
                    open = (high + low) / 2;
                    high = open + 5;
                    low = open - 5;
                } else if (hSleepItem.getSleepStatus() == 3) {
                    if (!sleepType.contains("4")) {
                        sleepType = sleepType + "4";
                    }
                    high = 60;
                    open = 55;
                    low = 50;
                    open = (high + low) / 2;
                    high = open + 5;
                    low = open - 5;
                }
            } else {
                hSleepItem = healthSleepItems.get(i);
                if (hSleepItem.getSleepStatus() != 0) {
                    selectedIndex = i;
                }
                labels.add(StringUtils.format("%02d", hSleepItem.getHour()) + ":" + StringUtils.format("%02d", hSleepItem.getMinuter()));
                // The four-stage bands match the REM ones, except that status 1 takes the 75 band
                // that status 5 holds in REM mode.
                if (hSleepItem.getSleepStatus() == 4) {
                    if (!sleepType.contains("1")) {
                        sleepType = sleepType + "1";
                    }
                    high = 90;
                    open = 85;
                    low = 80;
                    open = (high + low) / 2;
                    high = open + 5;
                    low = open - 5;
                } else if (hSleepItem.getSleepStatus() == 1) {
                    if (!sleepType.contains("2")) {
                        sleepType = sleepType + "2";
                    }
                    high = 80;
                    open = 75;
                    low = 70;
                    open = (high + low) / 2;
                    high = open + 5;
                    low = open - 5;
                } else if (hSleepItem.getSleepStatus() == 2) {
                    if (!sleepType.contains("3")) {
                        sleepType = sleepType + "3";
                    }
                    high = 70;
                    open = 65;
                    low = 60;
                    open = (high + low) / 2;
                    high = open + 5;
                    low = open - 5;
                } else if (hSleepItem.getSleepStatus() == 3) {
                    if (!sleepType.contains("4")) {
                        sleepType = sleepType + "4";
                    }
                    high = 60;
                    open = 55;
                    low = 50;
                    open = (high + low) / 2;
                    high = open + 5;
                    low = open - 5;
                }
            }

            // Opening at the band centre plus 5 and closing at the centre minus 5 makes every body
            // a falling candle that spans the whole band. setDecreasingPaintStyle(FILL) below
            // therefore draws each body filled.
            CandleEntry candleEntry = new CandleEntry(i, high, low, open + 5, open - 5);


            // In REM mode, status-1 items are typed 2, so the candle listener labels them as light
            // sleep. Every other item keeps its own status as its type.
            if (isRemSleepMode) {
                if (hSleepItem.getSleepStatus() == 1) {
                    candleEntry.setType(2);
                    yVals.add(candleEntry);
                } else {
                    candleEntry.setType(hSleepItem.getSleepStatus());
                    yVals.add(candleEntry);
                }
            } else {
                candleEntry.setType(hSleepItem.getSleepStatus());
                yVals.add(candleEntry);
            }

            if (healthSleepItems.size() > 0) {
                // The last item closes the run that ends at it. It writes the item count on the
                // run's first entry, and the run's start position, start time, end time and
                // duration on every entry. It also records lastEndTime for the x-axis formatter.
                if (i == healthSleepItems.size() - 1) {
                    if (hSleepItem.getSleepStatus() == healthSleepItems.get(i).getSleepStatus()) {
                        yVals.get(start - 1).setItemCount((int) (index + 1));
                        for (int k = (int) (start - 1); k < start - 1 + index + 1; k++) {
                            yVals.get(k).setStartIndex((int) (start - 1));
                            // The start time comes from the run's first item and is zero-padded as
                            // HH:mm.
                            yVals.get(k).setStartTime(String.format(Locale.ENGLISH, "%02d", healthSleepItems.get((int) (start - 1)).getHour()) + ":" + String.format(Locale.ENGLISH, "%02d", healthSleepItems.get((int) (start - 1)).getMinuter()));
                            // The end time is the last item's time plus 10 minutes, and minute 50
                            // rolls to the next hour. For example, 22:50 gives "23:00" and 23:50
                            // gives "24:00", because the hour is not wrapped. 01:20 gives "01:30",
                            // and the minute part is not zero-padded.
                            if (healthSleepItems.get((int) (start - 1 + index)).getMinuter() == 50) {
                                yVals.get(k).setEndTime(String.format(Locale.ENGLISH, "%02d", healthSleepItems.get((int) (start - 1 + index)).getHour() + 1) + ":00");
                            } else {
                                yVals.get(k).setEndTime(String.format(Locale.ENGLISH, "%02d", healthSleepItems.get((int) (start - 1 + index)).getHour()) + ":" + (healthSleepItems.get((int) (start - 1 + index)).getMinuter() + 10));
                            }
                            Log.d("yty6", "start_time:" + yVals.get(k).getStartTime() + "  end_time:" + yVals.get(k).getEndTime());
                            lastEndTime = yVals.get(k).getEndTime();
                            // The duration is the current item's offsetMinute times the run
                            // length. For example, an offset of 10 over 4 items gives 40 minutes,
                            // shown as "0" hours "40" minutes without padding.
                            yVals.get(k).setTotalTime(hSleepItem.getOffsetMinute() * (index + 1) / 60 + getResources().getString(R.string.unit_hour) + ((hSleepItem.getOffsetMinute() * (index + 1)) % 60) + getResources().getString(R.string.longsit_unit_min));
                        }
                        continue;
                    }
                    for (int k = (int) (start - 1); k < start - 1 + index + 1; k++) {
                        yVals.get(k).setStartIndex((int) (start - 1));
                        yVals.get(k).setStartTime(String.format(Locale.ENGLISH, "%02d", healthSleepItems.get((int) (start - 1)).getHour()) + ":" + String.format(Locale.ENGLISH, "%02d", healthSleepItems.get((int) (start - 1)).getMinuter()));
                        if (healthSleepItems.get((int) (start - 1 + index)).getMinuter() == 50) {
                            yVals.get(k).setEndTime(String.format(Locale.ENGLISH, "%02d", healthSleepItems.get((int) (start - 1 + index)).getHour() + 1) + ":00");
                        } else {
                            yVals.get(k).setEndTime(String.format(Locale.ENGLISH, "%02d", healthSleepItems.get((int) (start - 1 + index)).getHour()) + ":" + (healthSleepItems.get((int) (start - 1 + index)).getMinuter() + 10));
                        }
                        yVals.get(k).setTotalTime(hSleepItem.getOffsetMinute() * (index + 1) / 60 + getResources().getString(R.string.unit_hour) + ((hSleepItem.getOffsetMinute() * (index + 1)) % 60) + getResources().getString(R.string.longsit_unit_min));
                    }
                    yVals.get(start - 1).setItemCount((int) (index + 1));
                    index = 0;
                    start = i + 2;
                    continue;
                }
                // A status equal to the next item's extends the run. Otherwise the run is closed
                // and the next one starts at the next item. For example, statuses 2,2,3 give index
                // 1 at i=0, close positions 0–1 at i=1 with start set to 3, and the last item
                // closes position 2 alone.
                if (hSleepItem.getSleepStatus() == healthSleepItems.get(i + 1).getSleepStatus()) {
                    index = index + 1;
                } else {
                    for (int k = (int) (start - 1); k < start - 1 + index + 1; k++) {
                        Log.d("ttrt4", "tvStartSleepTime:" + String.format(Locale.ENGLISH, "%02d", healthSleepItems.get((int) (start - 1)).getHour()) + ":" + String.format(Locale.ENGLISH, "%02d", healthSleepItems.get((int) (start - 1)).getMinuter()));

                        yVals.get(k).setStartIndex((int) (start - 1));
                        yVals.get(k).setStartTime(String.format(Locale.ENGLISH, "%02d", healthSleepItems.get((int) (start - 1)).getHour()) + ":" + String.format(Locale.ENGLISH, "%02d", healthSleepItems.get((int) (start - 1)).getMinuter()));
                        // On this path the duration parts are zero-padded. For example, 40 minutes
                        // reads "00" hours "40" minutes.
                        yVals.get(k).setTotalTime(String.format(Locale.ENGLISH, "%02d", ((hSleepItem.getOffsetMinute() * (index + 1)) / 60)) + getResources().getString(R.string.unit_hour) + String.format(Locale.ENGLISH, "%02d", (hSleepItem.getOffsetMinute() * (index + 1)) % 60) + getResources().getString(R.string.longsit_unit_min));
                        if (healthSleepItems.get((int) (start - 1 + index)).getMinuter() == 50) {
                            yVals.get(k).setEndTime(String.format(Locale.ENGLISH, "%02d", healthSleepItems.get((int) (start - 1 + index)).getHour() + 1) + ":00");
                        } else {
                            yVals.get(k).setEndTime(String.format(Locale.ENGLISH, "%02d", healthSleepItems.get((int) (start - 1 + index)).getHour()) + ":" + (healthSleepItems.get((int) (start - 1 + index)).getMinuter() + 10));
                        }
                    }
                    yVals.get(start - 1).setItemCount((int) (index + 1));
                    index = 0;
                    start = i + 2;
                }

            }
        }

        // One more y label than the number of distinct bands present.
        YAxis leftAxis = sleepChart.getAxisLeft();
        YAxis rightAxis = sleepChart.getAxisRight();
        leftAxis.setLabelCount(sleepType.length() + 1, false);
        rightAxis.setLabelCount(sleepType.length() + 1, false);
        XAxis xAxis = sleepChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setDrawGridLines(false);
        highlightIndex = 0;
        Log.d("yty6", "sleepItemList.size():" + healthSleepItems.size());
        // Shows the first time at index 0 and lastEndTime at one position near the end. That
        // position is the last index when the label count is odd and the second-to-last when it is
        // even; every other index is blank. For example, 7 labels mark indexes 0 and 6, and 8
        // labels mark 0 and 6. The parsed time is only logged, and a parse failure returns an
        // empty label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (labels.size() > 0) {
                    if ((int) value == 0) {
                        return labels.get(((int) value));
                    }
                    Log.d("yty7", "index:" + ((int) value) + "  stXaxis.size():" + labels.size());
                    if (labels.size() % 2 == 1) {
                        if ((int) value == labels.size() - 1) {
                            try {
                                Date date = new SimpleDateFormat("HH:mm").parse(labels.get(((int) value)));
                                Log.d("yty7", "modifiedTime11_start:" + labels.get(((int) value)));
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                calendar.add(Calendar.MINUTE, +10);
                                String modifiedTime = new SimpleDateFormat("HH:mm").format(calendar.getTime());
                                Log.d("yty7", "modifiedTime11:" + modifiedTime);
                                return lastEndTime;
                            } catch (ParseException e) {
                                e.printStackTrace();
                                return "";
                            }
                        } else {
                            return "";
                        }
                    } else {
                        if ((int) value == labels.size() - 2) {
                            try {
                                Date date = new SimpleDateFormat("HH:mm").parse(labels.get(((int) value)));
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                Log.d("yty7", "stXaxis.get((int) value):" + labels.get(((int) value)));
                                calendar.add(Calendar.MINUTE, +10);
                                String modifiedTime = new SimpleDateFormat("HH:mm").format(calendar.getTime());
                                Log.d("yty7", "modifiedTime22:" + modifiedTime);
                                return lastEndTime;
                            } catch (ParseException e) {
                                e.printStackTrace();
                                return "";
                            }
                        } else {
                            return "";
                        }
                    }
                } else {
                    if (((int) value == 0) || (int) value == 36) {
                        Log.d("yty7", "modifiedTime33:" + labels.get(((int) value)));
                        return labels.get(((int) value));
                    } else {
                        return "";
                    }
                }
            }
        });
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);
        // An empty, non-null item list hides the labels. Otherwise the label count is one less
        // than the item count: all items in REM mode, or the items not of status 5 in the
        // four-stage mode.
        if (null != sleepItemList && sleepItemList.size() == 0) {
            xAxis.setDrawLabels(false);
        } else {
            xAxis.setDrawLabels(true);
            if (isRemSleepMode) {
                xAxis.setLabelCount(healthSleepItems.size() - 1);
            } else {
                int count = 0;
                for (int i = 0; i < healthSleepItems.size(); i++) {
                    HealthSleepItem healthSleepItem = healthSleepItems.get(i);
                    if (healthSleepItem.getSleepStatus() != 5) {
                        count += 1;
                    }
                }
                xAxis.setLabelCount(count - 1);
            }
        }

        xAxis.setDrawAxisLine(false);
        CandleDataSet set1 = new CandleDataSet(yVals, "Data Set");
        set1.setDrawIcons(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowColor(Color.DKGRAY);
        set1.setShadowWidth(0.7f);
        set1.resetColors();
        // Four colours are registered, in an order that depends on the mode. remColor and
        // deepColor are transparent on the no-data path.
        if (isRemSleepMode) {
            set1.addColor(getResources().getColor(R.color.color_66D3FF));
            set1.addColor(deepColor);
            set1.addColor(getResources().getColor(R.color.color_9459FF));
            set1.addColor(remColor);
        } else {
            set1.addColor(remColor);
            set1.addColor(deepColor);
            set1.addColor(getResources().getColor(R.color.color_9459FF));
            set1.addColor(getResources().getColor(R.color.color_E9CD45));
        }
        set1.setDrawValues(false);
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        CandleData data = new CandleData(set1);
        // The bar chart gets its bottom offset and custom x-axis renderer here as well, alongside
        // the candle chart's own offset.
        sleepBarChart.setExtraBottomOffset(20f);
        sleepBarChart.setXAxisRenderer(new CustomXAxisRenderer(sleepBarChart.getViewPortHandler(), sleepBarChart.getXAxis(), sleepBarChart.getTransformer(YAxis.AxisDependency.LEFT)));
        sleepChart.setData(data, 19);
        sleepChart.setExtraBottomOffset(20f);
        sleepChart.invalidate();
        // The delayed highlight runs only when the day has recorded sleep minutes, so the
        // placeholder chart starts with no selection.
        if (healthSleep.getTotalSleepMinutes() != 0) {
            sleepChart.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepLine.setVisibility(View.VISIBLE);
                    sleepChart.highlightValue(selectedIndex, 0);
                }
            }, 200);
        }
    }

    /**
     * Switches tabs. It records the new type first, because showPeriodSleep reads this.timeType
     * for its labels. Each case loads data through the presenter and shows it, then gives the
     * chosen tab the grey round background and the normal font colour. The day arrows and the
     * calendar icon are shown only for DAY.
     */
    public final void switchTimeType(DetailTimeType timeType) {
        if (this.timeType == timeType) {
            return;
        }
        this.timeType = timeType;
        switch (timeType) {
            case DAY:

                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.VISIBLE);
                // Returning to DAY reloads the day held in selectedDate4, so the day the user was
                // viewing comes back.
                SleepDetailVO value = presenter.loadSleepDetail(DetailTimeType.DAY, selectedDate4);
                showDaySleep(value);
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
                // Each period tab calls its own presenter loader: loadPreviousDetail for the
                // month, loadNextDetail for six months and loadMonthDetail for the year.
                value = presenter.loadPreviousDetail();
                showPeriodSleep(value);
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
                value = presenter.loadNextDetail();
                showPeriodSleep(value);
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
                value = presenter.loadMonthDetail();
                showPeriodSleep(value);
                tvDay.setBackground(null);
                tvMonth.setBackground(null);
                tvSixMonth.setBackground(null);
                tvYear.setBackgroundResource(R.drawable.bg_btn_round_gray);
                tvDay.setTextColor(getResources().getColor(R.color.small_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.normal_font_color));
                break;
            default:
                break;
        }
    }

    /**
     * Created in initViews and reused by the arrow handlers.
     */
    public Calendar calendar;

    /**
     * Taps within 500 ms of the last one are ignored. The day is formatted with
     * DateUtil.dateFormat and passed to getNextDay, and selectedCalendarDate is kept in step for
     * the picker. updateDateLabel hides this arrow once today is reached.
     */
    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        if (!ButtonUtils.isFastClick(R.id.ivNextDate, 500)) {
            selectedDate4 = DateUtil.getNextDay(DateUtil.dateFormat.format(selectedDate4));
            calendar.setTime(selectedDate4);
            selectedCalendarDate.year = calendar.get(Calendar.YEAR);
            selectedCalendarDate.month = calendar.get(Calendar.MONTH) + 1;
            selectedCalendarDate.day = calendar.get(Calendar.DAY_OF_MONTH);
            SleepDetailVO value = presenter.loadSleepDetail(DetailTimeType.DAY, selectedDate4);
            showDaySleep(value);
        }
    }

    /**
     * Same as changeNextDay, one day back, with the same 500 ms tap guard.
     */
    @OnClick(R.id.ivPreDate)
    public void changePreDay() {
        if (!ButtonUtils.isFastClick(R.id.ivPreDate, 500)) {
            selectedDate4 = DateUtil.getPreviousDay(DateUtil.dateFormat.format(selectedDate4));
            calendar.setTime(selectedDate4);
            selectedCalendarDate.year = calendar.get(Calendar.YEAR);
            selectedCalendarDate.month = calendar.get(Calendar.MONTH) + 1;
            selectedCalendarDate.day = calendar.get(Calendar.DAY_OF_MONTH);
            SleepDetailVO value = presenter.loadSleepDetail(DetailTimeType.DAY, selectedDate4);
            showDaySleep(value);
        }
    }

    /**
     * Maps each tab button to its period type. switchTimeType ignores a tap on the tab already
     * active.
     */
    @OnClick({R.id.tvDay, R.id.tvMonth, R.id.tvSixMonth, R.id.tvYear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDay:
                switchTimeType(DetailTimeType.DAY);
                break;
            case R.id.tvMonth:
                switchTimeType(DetailTimeType.ONE_MONTH);
                break;
            case R.id.tvSixMonth:
                switchTimeType(DetailTimeType.SIX_MONTH);
                break;
            case R.id.tvYear:
                switchTimeType(DetailTimeType.YEAR);
                break;
            default:
                break;
        }
    }

    /**
     * Compares the formatted days, so the time of day does not matter. Today shows the today
     * string and makes the next arrow INVISIBLE, which keeps its layout space. Any other day shows
     * the formatted date.
     */
    public final void updateDateLabel(Date date) {
        Calendar currentCalendar = Calendar.getInstance();
        if (DateUtil.dateFormat.format(date).equals(DateUtil.dateFormat.format(currentCalendar.getTime()))) {
            tvDate.setText(getResources().getString(R.string.today));
            ivNextDate.setVisibility(View.INVISIBLE);
        } else {
            tvDate.setText(DateUtil.dateFormat.format(date));
            ivNextDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns off zoom, scaling, the grid background and the legend. The left axis is disabled, and
     * the right axis draws only grid lines without labels.
     */
    public final void initBarChart() {
        BarChart mChart = sleepBarChart;
        mChart.setBackgroundColor(Color.WHITE);
        mChart.getDescription().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDrawGridBackground(false);

        mChart.setHighlightFullBarEnabled(false);

        mChart.setDrawValueAboveBar(false);
        mChart.setScaleEnabled(false);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setXOffset(20f);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(false);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setXOffset(20f);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(true);
        mChart.getLegend().setEnabled(false);
        // On a bar tap, the bar's x becomes selectedIndex. sleepLine is moved to the bar's
        // horizontal centre at the chart's top, with the chart's height minus 30dp and a width of
        // 5 pixels. The status text uses the remark of the sleepList element at that x, which
        // works because bar x equals list position.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                selectedIndex = (int) e.getX();
                RectF bounds = sleepBarChart.getBarBounds((BarEntry) e);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(sleepLine.getLayoutParams());

                layoutParams.setMargins((int) bounds.centerX(), (int) sleepBarChart.getY(), 0, 0);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(layoutParams);
                layoutParams1.height = sleepBarChart.getHeight() - ScreenUtil.dpToPx(30);
                layoutParams1.width = 5;
                sleepLine.setLayoutParams(layoutParams1);
                tvSleepStatus.setVisibility(View.VISIBLE);
                tvSleepStatus.setText(sleepList.get((int) e.getX()).getRemark() + "  " + getResources().getString(R.string.avg_sleep));
                tvSleepHour.setVisibility(View.INVISIBLE);
                // The tooltip shows the hours-and-minutes text stored on the bar entry in
                // showPeriodSleep. The time-range view stays hidden in the period views.
                tvSleepTime.setText(buildClickableText(((BarEntry) e).getShowData(), getResources().getString(R.string.unit_hour), getResources().getString(R.string.longsit_unit_min)), TextView.BufferType.SPANNABLE);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Written each time showDaySleep closes its final run, and returned by the day x-axis
     * formatter as the end-of-night label.
     */
    public String lastEndTime;
    /**
     * 1 when the day view shows placeholders and 0 when it has real items. It picks how the candle
     * listener places sleepLine.
     */
    public int noDataFlag;

    /**
     * Configures the day chart like the bar chart: no zoom, no legend, and a right axis for grid
     * lines only. It registers the tap listener that shows a segment's stage, duration and time
     * range, and makes the summary texts bold.
     */
    public final void initCandleChart() {
        CandleStickChart mChart = sleepChart;
        mChart.setBackgroundColor(Color.WHITE);
        mChart.getDescription().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setScaleEnabled(false);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setXOffset(20f);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(false);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setXOffset(20f);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(true);
        mChart.getLegend().setEnabled(false);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                CandleEntry candleEntry = (CandleEntry) e;
                selectedIndex = (int) e.getX();
                // Averages low and high scaled by the animation phase, which is the band centre.
                // For example, low 80 and high 90 at phase 1 give 85.
                float targetTop = candleEntry.getLow() * mChart.getAnimator().getPhaseY() + candleEntry.getHigh() * mChart.getAnimator().getPhaseY();

                targetTop /= 2;
                CandleDataSet dateSet = (CandleDataSet) sleepChart.getCandleData().getDataSetByIndex(0);
                dateSet.setHighLightColor(getResources().getColor(R.color.app_grey_color));
                // itemCount is stored only on a run's first entry, so the end entry is found from
                // the start entry: startIndex plus itemCount minus 1.
                CandleEntry startEntry = dateSet.getEntryForIndex(((CandleEntry) e).getStartIndex());
                CandleEntry endEntry = dateSet.getEntryForIndex(((CandleEntry) e).getStartIndex() + (startEntry).getItemCount() - 1);

                MPPointD startPoint =
                        sleepChart.getTransformer(dateSet.getAxisDependency())
                                .getPixelForValues(startEntry.getX(),
                                        targetTop);

                MPPointD endPoint =
                        sleepChart.getTransformer(dateSet.getAxisDependency())
                                .getPixelForValues(endEntry.getX(),
                                        targetTop);

                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(sleepLine.getLayoutParams());

                // For placeholders, the line is placed at a fixed step of one tenth of the end
                // pixel per index. For example, endPoint.x 900, selectedIndex 3 and startPoint.x
                // 30 give 90×3+30 = 300.
                if (noDataFlag == 1) {
                    layoutParams.setMargins((int) (endPoint.x / 10.0) * selectedIndex + (int) startPoint.x, (int) sleepChart.getY(), 0, 0);
                } else {
                    // With data, the line sits midway across the tapped run. For example, start
                    // 100 and end 300 give 200.
                    layoutParams.setMargins((int) ((endPoint.x - startPoint.x) / 2.0 + startPoint.x), (int) sleepChart.getY(), 0, 0);
                }
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(layoutParams);
                layoutParams1.height = sleepChart.getHeight() - ScreenUtil.dpToPx(30);
                layoutParams1.width = 5;
                sleepLine.setLayoutParams(layoutParams1);

                tvSleepStatus.setVisibility(View.VISIBLE);
                tvSleepHour.setVisibility(View.VISIBLE);
                // Types 1 to 5 map to the sleep-start, light, deep, awake and REM-wake strings.
                // Any other type leaves the previous text.
                if (candleEntry.getType() == 1) {
                    tvSleepStatus.setText(getResources().getString(R.string.sleep_start));
                } else if (candleEntry.getType() == 2) {
                    tvSleepStatus.setText(getResources().getString(R.string.light_sleep_1));
                } else if (candleEntry.getType() == 3) {
                    tvSleepStatus.setText(getResources().getString(R.string.detail_deepSleep));
                } else if (candleEntry.getType() == 4) {
                    tvSleepStatus.setText(getResources().getString(R.string.wake_sleep));
                } else if (candleEntry.getType() == 5) {
                    tvSleepStatus.setText(getResources().getString(R.string.wake_sleep_rem));
                }
                tvSleepTime.setText(buildClickableText(((CandleEntry) e).getTotalTime(), getResources().getString(R.string.unit_hour), getResources().getString(R.string.longsit_unit_min)), TextView.BufferType.SPANNABLE);
                // Shows the run's start and end times computed in showDaySleep, as "start-end".
                tvSleepHour.setText(((CandleEntry) e).getStartTime() + "-" + ((CandleEntry) e).getEndTime());
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Fake bold is applied to each text's paint once, at setup, and later setText calls keep
        // it.
        tvSleepHour.getPaint().setFakeBoldText(true);
        tvTotalSleep.getPaint().setFakeBoldText(true);
        tvStartSleepTime.getPaint().setFakeBoldText(true);
        tvWakeSleepRem.getPaint().setFakeBoldText(true);
        tvLightSleepTime.getPaint().setFakeBoldText(true);
        tvDeepSleepTime.getPaint().setFakeBoldText(true);
        tvAwakeTime.getPaint().setFakeBoldText(true);
    }

    /**
     * Layout the base activity inflates for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_sleep;
    }

}
