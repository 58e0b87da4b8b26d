/*
 * Shows readings from DetailHrPresenter as a bar chart with one bar per item, plus range, average,
 * newest-value and selected-bar text, for four period types (day, one month, six months, year).
 * Each view change goes through the same path: the selected year/month/day or tab changes, a
 * presenter getter returns a HeartRateDetailVO, and showHeartRateDetail rebuilds the text fields,
 * bars and x labels. After each rebuild a delayed highlight selects a bar, which runs
 * onValueSelected to fill the selected-value text and move the barLine marker. initViews must run
 * first, because it sets the date fields, the time type and the chart axes that later loads rely
 * on.
 */
package com.valvavia.android.ui.main.activity;

import android.graphics.Color;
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

public class DetailStreeCoseActivity2 extends BaseMvpActivity<DetailHrPresenter>
        implements OnChartValueSelectedListener {
    /**
     * Emptied whenever a non-empty item list is loaded; nothing in this class adds to it.
     */
    public List<Integer> values = new ArrayList<>();
    /**
     * The item list behind the current bars, taken from the last loaded HeartRateDetailVO; on an
     * empty result it is only repointed in the DAY branch.
     */
    public List<HealthHeartRateItem> items;
    /**
     * Bar index highlighted after each load; set to the last item with a non-zero value, and left
     * unchanged when every item is zero.
     */
    public int selectIndex = 0;
    /**
     * Gates the "newest" tag and value: true from initViews until the end of the first
     * showHeartRateDetail, so only the first load writes them.
     */
    public boolean needsRefresh;
    /**
     * Calendar-dialog form of the selected day, kept in step with selectedYear/Month/Day; the
     * arrow handlers update it in place.
     */
    public CalendarDate selectedDate;
    public int selectedYear;
    /**
     * One-based month (1 to 12), unlike Calendar.MONTH, which is zero-based.
     */
    public int selectedMonth;
    public int selectedDay;
    /**
     * Rebuilt on every load; holds the entries shown in mBarChart.
     */
    public BarDataSet barDataSet;
    public DetailTimeType timeType;
    /**
     * Created lazily on the first calendar open, then reused.
     */
    public CalendarDialog calendarPicker;
    /**
     * Set to fully transparent when a load has no items.
     */
    public int emptyColor;


    @BindView(R.id.mBarChart)
    public BarChart mBarChart;
    @BindView(R.id.img_index_dian)
    public ImageView img_index_dian;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.barLine)
    public ImageView barLine;
    @BindView(R.id.showData)
    public LinearLayout showData;
    @BindView(R.id.tvRange)
    public TextView tvRange;
    @BindView(R.id.tvAvg)
    public TextView tvAvg;
    @BindView(R.id.rlAvg)
    public RelativeLayout rlAvg;
    @BindView(R.id.tvNewValue)
    public TextView tvNewValue;
    @BindView(R.id.tvDay)
    public TextView tvDay;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.tvSixMonth)
    public TextView tvSixMonth;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.tvValue)
    public TextView tvValue;
    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;
    @BindView(R.id.llLenger)
    public LinearLayout llLenger;
    @BindView(R.id.tvValueUnit)
    public TextView tvValueUnit;
    @BindView(R.id.tvTagNew)
    public TextView tvTagNew;
    @BindView(R.id.tvTagAvg)
    public TextView tvTagAvg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_stress;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Nothing here depends on the intent extra, so the title and background are set even when
        // the early return below is taken.
        backgroundView.setVisibility(View.GONE);
        titleText.setText("压力");
        // The start date arrives as a Serializable Date extra; without it the method stops before
        // the chart is set up or any data is loaded.
        Date date = (Date) getIntent().getSerializableExtra("bloodglucose");

        if (date == null) {
            return;
        }

        barLine.setImageResource(R.mipmap.line_stress);
        llLenger.setVisibility(View.GONE);

        selectedDate = new CalendarDate();
        Calendar nowdate = Calendar.getInstance();
        nowdate.setTime(date);
        selectedDate.year = nowdate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to match the one-based month that
        // ProDbUtils.startOfDay and the date text use.
        selectedDate.month = nowdate.get(Calendar.MONTH) + 1;
        selectedDate.day = nowdate.get(Calendar.DAY_OF_MONTH);

        selectedYear = nowdate.get(Calendar.YEAR);
        selectedMonth = nowdate.get(Calendar.MONTH) + 1;
        selectedDay = nowdate.get(Calendar.DAY_OF_MONTH);

        timeType = DetailTimeType.DAY;
        // Enables the "newest" fields for the first load only; showHeartRateDetail clears the flag
        // when it finishes.
        needsRefresh = true;
        rightImage.setImageResource(R.mipmap.image_calendar);
        // The calendar icon only opens a dialog while the DAY type is active (see showCalendar).
        rightImage.setOnClickListener(v -> {
            showCalendar(v);
        });

        mBarChart.getDescription().setEnabled(false);

        mBarChart.setTouchEnabled(true);
        mBarChart.setDragDecelerationFrictionCoef(0.9f);

        mBarChart.setDrawGridBackground(false);
        mBarChart.setHighlightPerDragEnabled(true);

        // scaling can now only be done on x- and y-axis separately
        mBarChart.setPinchZoom(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setBackgroundColor(Color.WHITE);
        mBarChart.setHighlightFullBarEnabled(false);
        // Zoom, pinch and double-tap scaling are all off, so the chart only responds to taps and
        // drags that highlight bars.
        mBarChart.setScaleEnabled(false);

        mBarChart.setOnChartValueSelectedListener(this);

        mBarChart.setDrawValueAboveBar(false);
        mBarChart.getLegend().setEnabled(false);

        // Right-axis labels are whole numbers clamped at zero; for example, -3.7 becomes "0" and
        // 42.9 becomes "42".
        mBarChart.getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                return "" + Math.max((int) value, 0);
            }
        });
        mBarChart.getLegend().setEnabled(false);

        // The left axis is hidden but still given the same 0 to 120 range as the right axis, so
        // both axis dependencies map values the same way.
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setAxisMaximum(120f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(4);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(false);


        // Only the right axis shows labels and grid lines; with 4 labels over 0 to 120 it
        // typically marks steps of 40.
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setTextColor(Color.parseColor("#999999"));
        rightAxis.setTextSize(ScreenUtil.dp2px(4f));
        rightAxis.setAxisMaximum(120f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setLabelCount(4);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(true);
        rightAxis.setDrawLabels(true);

        // load the selected day's data
        showHeartRateDetail(presenter.
                getDayDetailForDate(timeType, ProDbUtils.startOfDay(selectedYear, selectedMonth, selectedDay)));
        // Fake bold draws thicker glyphs through the Paint and leaves the view's typeface as it
        // is.
        tvValue.getPaint().setFakeBoldText(true);
        tvRange.getPaint().setFakeBoldText(true);
        tvAvg.getPaint().setFakeBoldText(true);
        tvNewValue.getPaint().setFakeBoldText(true);
    }

    /**
     * Handles days picked in the calendar dialog: it copies the date into every selected-day field
     * and reloads that day using the current timeType, which is DAY because the dialog only opens
     * in that mode.
     */
    public OnSelectDateListener calendarListener = new OnSelectDateListener() {
        @Override
        public void onSelectDate(CalendarDate date) {
            // The dialog's own CalendarDate object is kept, so the arrow handlers later change
            // that same instance.
            selectedDate = date;
            selectedYear = date.year;
            selectedMonth = date.month;
            selectedDay = date.day;

            showHeartRateDetail(presenter.
                    getDayDetailForDate(timeType, ProDbUtils.startOfDay(selectedYear, selectedMonth, selectedDay)));

        }

        // Paging to another month in the dialog triggers no load; data only changes when a day is
        // picked.
        @Override
        public void onSelectOtherMonth(int month) {

        }
    };

    /**
     * Opens the day picker, but only for the DAY type; for other types the calendar icon is hidden
     * by switchTimeType and this does nothing.
     */
    private void showCalendar(View view) {

        if (timeType == DetailTimeType.DAY) {
            // One dialog instance is reused across opens.
            if (calendarPicker == null) {
                calendarPicker = new CalendarDialog(this);
            }
            CalendarDialog pic = calendarPicker;
            // The callback is set again on every open, so the cached dialog always reports to
            // calendarListener.
            pic.callback = calendarListener;
            // The dialog opens on the current selection when there is one; otherwise it uses its
            // own default date.
            if (selectedDate != null) {
                pic.showForDate(selectedDate);
            } else {
                pic.initSelectedDate();
            }
        }


    }

    /**
     * Wraps the text and styles the unit part when it follows the value.
     */
    public SpannableStringBuilder makeClickableText(String text, String unit) {
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(text);
        String[] places = new String[]{unit};
        for (String place : places) {
            // Only the first occurrence of the unit is styled. Because indexOf returns 0 for an
            // empty unit and the check needs a value above 0, an empty unit (as every call here
            // passes) applies no span and returns the text as is.
            int indexStart = text.indexOf(place);
            if (indexStart > 0) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTextSize(ScreenUtil.dp2px(14f));
                        ds.setColor(getResources().getColor(R.color.normal_font_color));
                        ds.setUnderlineText(false);
                    }
                };

                // The span covers the unit alone; flag 0 gives no extra span inclusion behavior.
                clickableHtmlBuilder.setSpan(clickableSpan, indexStart, indexStart + place.length(), 0);

            }
        }

        // A fresh builder is returned so the spans go with the copy rather than the working
        // builder.
        return new SpannableStringBuilder(clickableHtmlBuilder);
    }

    /**
     * Switches between the day, one-month, six-month and year views: it updates timeType, loads
     * that period's data, and restyles the four tabs so only the active one gets the gray
     * background and normal font color.
     */
    public final void switchTimeType(DetailTimeType type) {
        // Tapping the tab that is already active does nothing, so it does not reload.
        if (timeType == type) {
            return;
        }
        // Must be set before loading, because showHeartRateDetail picks its date text,
        // placeholders and label format from timeType.
        timeType = type;
        switch (type) {
            case DAY:
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);

                rightImage.setVisibility(View.VISIBLE);


                // Returning to DAY reloads the day held in selectedYear/Month/Day, so the day
                // chosen before switching away is kept.
                showHeartRateDetail(presenter.getDayDetailForDate(timeType,
                        ProDbUtils.startOfDay(selectedYear, selectedMonth, selectedDay)));

                // Tab styling pattern shared by all four cases: the active tab gets
                // bg_btn_round_gray and normal_font_color, and the rest lose their background and
                // use small_font_color.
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
                // Period views have no day stepping or calendar, so the arrows and calendar icon
                // are hidden.
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);

                rightImage.setVisibility(View.GONE);

                LogUtil.d(selectedYear + "-" + selectedMonth + "-" + selectedDay  );

                // Period getters take no date argument, so these views do not depend on the
                // selected day.
                showHeartRateDetail(presenter.getMonthDetail());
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

                showHeartRateDetail(presenter.getHalfYearDetail());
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

                showHeartRateDetail(presenter.getYearDetail());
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
     * Redraws the whole screen from one HeartRateDetailVO. It sets the date text, range and
     * average, pads an empty item list with zero-value placeholders, turns each item into a
     * BarEntry plus an x label, and on the first load also fills the "newest" tag and value. Then
     * it sets up the x axis and data set, and after a delay highlights selectIndex. Placeholders
     * are appended to vo.items itself, so the caller's list is changed.
     */
    public void showHeartRateDetail(HeartRateDetailVO vo) {

        // In DAY mode the date text comes from the selected day and sets the next-arrow
        // visibility; other modes use the text the presenter supplied.
        if (timeType == DetailTimeType.DAY) {
            updateDateText();
        } else {
            tvDate.setText(vo.mainVO.dateText);
        }
        // An average of zero is treated as "no data" and shows "--" for both range and average.
        if (vo.avgValue != 0) {


            tvRange.setText(makeClickableText(vo.minValue + " - " + vo.maxValue + " ", ""));

            tvAvg.setText(makeClickableText(vo.avgValue + " ", ""));

        } else {
            tvRange.setText(makeClickableText("-- ", ""));

            tvAvg.setText(makeClickableText("-- ", ""));

            // The "newest" placeholders are written only on the first load; later loads leave the
            // earlier newest value in place.
            if (needsRefresh) {
                tvTagNew.setText(getResources().getString(R.string.newest));

                tvNewValue.setText(makeClickableText("-- ", ""));
                Log.d("hfrr544", "null_1");
            }


        }


        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> yVals = new ArrayList<>();

        ArrayList<String> timeVals = new ArrayList<String>();

        List<HealthHeartRateItem> datas = new ArrayList<>();
        List<String> labels = new ArrayList<>();

        // With no items, placeholder zero bars are built so the axis still has labels and the x
        // formatter always has at least one label to choose from.
        if (vo.items.size() == 0) {

            tvValue.setText(makeClickableText("-- ", ""), TextView.BufferType.SPANNABLE);

            if (timeType == DetailTimeType.DAY) {
                //构建24条数据，值均为0

                items = vo.items;
                //加24条数据
                for (int i = 0; i < 24; i++) {
                    // Creates placeholders for hours 0 to 23; for example, i = 7 gives the remark
                    // "07:00", and the remark is later used as the bar's time and x label.
                    HealthHeartRateItem sportTypeItem = new HealthHeartRateItem();
                    sportTypeItem.setHeartRaveValue(0);
                    sportTypeItem.setRemark(String.format(Locale.ENGLISH, "%02d", i) + ":00");
                    vo.items.add(sportTypeItem);
                }


            } else if (timeType == DetailTimeType.YEAR)
            {
                // The year view gets just two zero bars, labeled by BaseTimePresenter.monthFormat
                // from its shared startDate and endDate.
                HealthHeartRateItem sportTypeItem = new HealthHeartRateItem();
                sportTypeItem.setHeartRaveValue(0);
                sportTypeItem.setRemark(BaseTimePresenter.monthFormat.format(BaseTimePresenter.startDate));

                HealthHeartRateItem sportTypeItem2 = new HealthHeartRateItem();
                sportTypeItem2.setHeartRaveValue(0);
                sportTypeItem2.setRemark(BaseTimePresenter.monthFormat.format(BaseTimePresenter.endDate));


                vo.items.add(sportTypeItem);
                vo.items.add(sportTypeItem2);

            } else {
                // One-month and six-month views get two zero bars labeled by dayFormat; the
                // six-month label code later keeps only the first 5 characters of these remarks.
                HealthHeartRateItem sportTypeItem = new HealthHeartRateItem();
                sportTypeItem.setHeartRaveValue(0);
                sportTypeItem.setRemark(BaseTimePresenter.dayFormat.format(BaseTimePresenter.startDate));

                HealthHeartRateItem sportTypeItem2 = new HealthHeartRateItem();
                sportTypeItem2.setHeartRaveValue(0);
                sportTypeItem2.setRemark(BaseTimePresenter.dayFormat.format(BaseTimePresenter.endDate));


                vo.items.add(sportTypeItem);
                vo.items.add(sportTypeItem2);
            }


            // emptyColor is only set to transparent here; non-empty loads leave the value from an
            // earlier empty load.
            emptyColor = Color.parseColor("#00000000");
        } else {
            // Only a non-empty result repoints items; the empty DAY branch above sets it before
            // padding.
            values.clear();
            items = vo.items;
        }
        List<Integer> values2 = new ArrayList<>();
        values2.clear();
        // One bar per item with x equal to the item's index, so the x formatter can look up
        // labels.get(i) for bar i.
        for (int i = 0; i < vo.items.size(); i++) {
            HealthHeartRateItem healthBloodItem = vo.items.get(i);


            Log.d("ftrd4e", "healthBloodItem.getHeartRaveValue():" + healthBloodItem.getHeartRaveValue());

            // The value goes through string concatenation and parseFloat to become the bar height;
            // zero values are then forced to y = 0.
            BarEntry barEntry = new BarEntry(i, Float.parseFloat(healthBloodItem.getHeartRaveValue() + ""));

            // showData and showTime stored on the entry are what onValueSelected later shows for
            // the tapped bar.
            if (healthBloodItem.getHeartRaveValue() == 0) {

                barEntry.setShowData("-- ");
                barEntry.setY(0);
            } else {

                // With an empty unit the span helper changes nothing, so showData is simply the
                // value followed by a space.
                barEntry.setShowData("" + makeClickableText(healthBloodItem.getHeartRaveValue() + " ", ""));

                // After the loop this holds the index of the last non-zero item, so the newest
                // reading is highlighted.
                selectIndex = i;
            }

            barEntry.setShowTime(healthBloodItem.getRemark());
            yVals.add(barEntry);

            Log.d("fr33e", "showNewValue:" + needsRefresh);
            // Each item overwrites tvTagNew, so the last item decides the tag text: a zero item
            // gives plain "newest", and a non-zero item adds its month-day and HH:mm time.
            if (needsRefresh) {
                if (healthBloodItem.getHeartRaveValue() == 0) {
                    tvTagNew.setText(getResources().getString(R.string.newest));

                    tvNewValue.setText(makeClickableText("-- ", ""));
                    Log.d("hfrr544", "null_2");
                } else {
                    values2.add(healthBloodItem.getHeartRaveValue());

                    //显示日期
                    Calendar calendar1 = Calendar.getInstance();

                    // Month and day are not zero-padded here, while hour and minute below are
                    // padded to two digits.
                    String nowdate = "  " + healthBloodItem.getMonth() + "-" + healthBloodItem.getDay() + " ";

                    // The two tag formats differ only by one extra space before the time, used
                    // when the selected day is not today.
                    if (selectedYear == calendar1.get(Calendar.YEAR) &&
                            selectedMonth == calendar1.get(Calendar.MONTH) + 1 &&
                            selectedDay == calendar1.get(Calendar.DAY_OF_MONTH)) {

                        tvTagNew.setText(
                                getResources().getString(R.string.newest)
                                        + nowdate
                                        + StringUtils.format("%02d", healthBloodItem.getHour())
                                        + ":"
                                        + StringUtils.format("%02d", healthBloodItem.getMinuter())

                        );
                    } else {
                        tvTagNew.setText(
                                getResources().getString(R.string.newest)
                                        + nowdate + " " + StringUtils.format("%02d", healthBloodItem.getHour())
                                        + ":"
                                        + StringUtils.format("%02d", healthBloodItem.getMinuter())

                        );
                    }

                    // Only logs the value and its glucose-scale conversion; the text shown uses
                    // the raw value.
                    Log.d("hfrr544", "最新值:" + healthBloodItem.getHeartRaveValue()
                            + "  " + "最新值2:" + makeClickableText(StringUtils.formatValue(BloodGluCoseCountUtil.convertGlucose(healthBloodItem.getHeartRaveValue(),
                            AppApplication.glucoseScale, AppApplication.glucoseOffset)) + " ", ""));
                    tvNewValue.setText(makeClickableText(healthBloodItem.getHeartRaveValue() + " ", ""));
                }
            }

            if (timeType == DetailTimeType.YEAR) {
                // Year remarks of 7 or more characters are read as a four-character year at
                // positions 0 to 3 and a two-character month at positions 5 to 6.
                if (healthBloodItem.getRemark().length() >= 7) {
                    // The year is printed above the month only at January or on the first bar. For
                    // example, a remark ending in "-01" gives "<year>\n01", and a later "-02"
                    // gives "\n02".
                    if (healthBloodItem.getRemark().substring(5, 7).equals("01") || i == 0) {
                        //强制换行
                        labels.add(healthBloodItem.getRemark().substring(0, 4) + "\n" + healthBloodItem.getRemark().substring(5, 7));
                    } else {
                        // The leading newline pushes the month onto the same second line that
                        // year-bearing labels use.
                        labels.add("\n" + healthBloodItem.getRemark().substring(5, 7));
                    }

                } else {
                    labels.add(healthBloodItem.getRemark());
                }
            } else if (timeType == DetailTimeType.SIX_MONTH) {
                // Six-month labels keep only the first 5 characters of the remark, so remarks here
                // must be at least 5 characters long.
                labels.add(healthBloodItem.getRemark().substring(0, 5));
            } else {
                labels.add(healthBloodItem.getRemark());
            }
        }
        Log.d("fr33re", "selectIndex:" + selectIndex);

        // Overrides the per-item writes: the shown newest value is the last non-zero one in
        // values2, or "--" if there were none.
        if (needsRefresh) {
            if (values2.size() > 0) {
                tvNewValue.setText(makeClickableText(values2.get(values2.size() - 1) + " ", ""));
            } else {
                tvNewValue.setText(makeClickableText("-- ", ""));
            }

        }


        // Cleared after the first load, so later date or tab changes no longer touch the newest
        // tag and value.
        needsRefresh = false;
        //设置x轴数据
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#999999"));


        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                // Clamps the axis value into the label range; for example, with 24 labels a value
                // of -0.4 maps to index 0 and 30 maps to 23, and fractional values are truncated
                // toward zero.
                return labels.get(Math.min(Math.max((int) value, 0), labels.size() - 1));
            }
        });
        // A granularity of 1 keeps the axis on whole indices, so each label lines up with a bar.
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);


        // The year view asks for 12 labels, one per month, and the other views ask for 5.
        if (timeType == DetailTimeType.YEAR) {
            xAxis.setLabelCount(12);
        } else {
            xAxis.setLabelCount(5);
        }

        xAxis.setAxisMaxLabels(5);

        xAxis.setDrawAxisLine(true);


        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();

        Log.d("gde2ew", "values2:" + new Gson().toJson(yVals));

        // The label string is never shown, since the legend is disabled.
        barDataSet = new BarDataSet(yVals, "Statistics Vienna 2014");


        barDataSet.setColors(new int[]{(Color.parseColor("#51E50F"))});

        barDataSet.setVisible(true);
        barDataSet.setRoundRect(true);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightColor(Color.parseColor("#51E52F"));


        dataSets.add(barDataSet); // add the datasets


        BarData tipData;

        tipData = new BarData(dataSets);


        // Value text is set up here but turned off below, so no numbers are drawn on the bars.
        tipData.setValueFormatter(new StackedValueFormatter(false, "", 1));

        tipData.setValueTextColor(Color.WHITE);
        tipData.setValueTextSize(9f);
        tipData.setDrawValues(false);


        mBarChart.setExtraBottomOffset(15);
        mBarChart.setXAxisRenderer(
                new CustomXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(),
                        mBarChart.getTransformer(YAxis.AxisDependency.LEFT)));

        // Extra bottom offset and the custom renderer are set before the data, so the first draw
        // already uses them.
        mBarChart.setData(tipData, 2);

        mBarChart.setFitBars(true); // make the x-axis fit exactly all bars
        mBarChart.invalidate(); // refresh


        // The highlight runs 200 ms later, after the new data has been set and invalidated, so
        // onValueSelected reads bar bounds from the redrawn chart.
        mBarChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                // Highlighting x = selectIndex in data set 0 notifies this class's listener, which
                // fills tvTime and tvValue and moves barLine.
                mBarChart.highlightValue(selectIndex, 0);
            }
        }, 200);

    }

    /**
     * Steps the selected day back by one and reloads it; the arrows are only visible in DAY mode.
     */
    @OnClick(R.id.ivPreDate)
    public void changePreDay() {

        // Taps within 500 ms of the last one on this arrow are ignored, so a rapid double tap
        // moves only one day.
        if (ButtonUtils.isFastClick(R.id.ivPreDate, 500)) {
            return;
        }
        // DateUtil gets an unpadded "year-month-day" string built from the one-based fields.
        Date nextDate = DateUtil.getPreviousDay(selectedYear + "-" + selectedMonth + "-" + selectedDay);

        Calendar nowdate = Calendar.getInstance();
        nowdate.setTime(nextDate);
        selectedYear = nowdate.get(Calendar.YEAR);
        selectedMonth = nowdate.get(Calendar.MONTH) + 1;
        selectedDay = nowdate.get(Calendar.DAY_OF_MONTH);

        // The shared CalendarDate is updated in place, so the next calendar open starts on the new
        // day.
        selectedDate.year = selectedYear;
        selectedDate.month = selectedMonth;
        selectedDate.day = selectedDay;

        showHeartRateDetail(presenter.getDayDetailForDate(timeType, ProDbUtils.startOfDay(selectedYear,
                selectedMonth, selectedDay)));
    }

    /**
     * Steps the selected day forward by one and reloads it; updateDateText hides this arrow when
     * the selected day is today.
     */
    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        if (ButtonUtils.isFastClick(R.id.ivNextDate, 500)) {
            return;
        }

        // Same unpadded "year-month-day" input and 500 ms debounce as the previous-day handler.
        Date nextDate = DateUtil.getNextDay(selectedYear + "-" + selectedMonth + "-" + selectedDay);

        Calendar nowdate = Calendar.getInstance();
        nowdate.setTime(nextDate);
        selectedYear = nowdate.get(Calendar.YEAR);
        selectedMonth = nowdate.get(Calendar.MONTH) + 1;
        selectedDay = nowdate.get(Calendar.DAY_OF_MONTH);

        selectedDate.year = selectedYear;
        selectedDate.month = selectedMonth;
        selectedDate.day = selectedDay;

        showHeartRateDetail(presenter.getDayDetailForDate(timeType, ProDbUtils.startOfDay(selectedYear,
                selectedMonth, selectedDay)));
    }

    /**
     * Maps each of the four period tabs to its DetailTimeType; switchTimeType ignores a tap on the
     * active tab.
     */
    @OnClick({R.id.tvDay, R.id.tvMonth, R.id.tvYear, R.id.tvSixMonth})
    public void onClick(View v) {
        switch (v.getId()) {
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


        }
    }


    /**
     * Shows "today" for the current date, otherwise an unpadded "year-month-day". It also sets the
     * next-day arrow visibility, which is how the arrow is hidden on today.
     */
    public final void updateDateText() {
        Calendar nowdate = Calendar.getInstance();
        String nowdate2 = selectedYear + "-" + selectedMonth + "-" + selectedDay;

        if (selectedYear == nowdate.get(Calendar.YEAR)
                && selectedMonth == (nowdate.get(Calendar.MONTH) + 1)
                && selectedDay == nowdate.get(Calendar.DAY_OF_MONTH)) {
            // INVISIBLE keeps the arrow's space in the layout, so the date text does not move.
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(nowdate2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ensures no later load treats itself as the first one.
        needsRefresh = false;
    }

    /**
     * Runs for user taps and for the delayed highlight after each load. It copies the entry's
     * stored time and value into the text views and moves the barLine marker over the selected
     * bar.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // Entries always carry showTime and showData because showHeartRateDetail sets both on
        // every BarEntry.
        tvTime.setText(e.getShowTime());
        Log.d("fr33re", "显示的值：" + e.getShowData());
        tvValue.setText(makeClickableText(e.getShowData(), ""), TextView.BufferType.SPANNABLE);
        // The status text is a fixed string; it does not depend on the selected value.
        tvValueUnit.setText("正常");

        // The cast holds because only BarEntry objects are added to the chart's data set.
        RectF barBounds = mBarChart.getBarBounds((BarEntry) e);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(barLine.getLayoutParams());
        // The left margin is the bar's center x in chart pixels and the top margin is the chart
        // view's y position, so the marker's top lines up with the chart's top.
        params.setMargins((int) barBounds.centerX(), (int) mBarChart.getY(), 0, 0);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(params);
        // The marker is 5 px wide and 30 dp shorter than the chart.
        params1.height = mBarChart.getHeight() - ScreenUtil.dp2px(30f);
        params1.width = 5;
        barLine.setLayoutParams(params1);

        tvTime.setVisibility(View.VISIBLE);
        img_index_dian.setVisibility(View.GONE);

    }

    /**
     * Clearing the selection only logs; the last selected time and value stay on screen.
     */
    @Override
    public void onNothingSelected() {
        Log.d("gfre3e", "没有被选中");
    }
}
