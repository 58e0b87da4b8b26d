/*
 * Shows a user's body temperature history as a bar chart, either as the single readings of one day
 * or as per-day values over a month, six months or a year. The activity keeps the chosen year,
 * month and day and the current DetailTimeType. The date arrows, the calendar dialog and the
 * period tabs change that state and then ask the presenter to load data. The presenter answers
 * through showTempInfos for a day or showTempDays for longer periods; each rebuilds the summary
 * texts, the x-axis labels and the bars, and converts Celsius to Fahrenheit when the user's
 * temperature unit is not 0. After each redraw a delayed task highlights the last nonzero bar, and
 * the chart's selection listener then moves the marker line and shows that bar's time and value.
 */
package com.valvavia.android.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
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
import com.github.mikephil.charting.components.Legend;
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
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.greendao.bean.TempDayInfo;
import com.valvavia.android.greendao.bean.TempInfo;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.persenter.main.TempHistoryPresenter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.StringUtils;
import com.ldf.calendar.model.CalendarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.ui.common.widget.calendar.CalendarDialog;
import app.base.ui.contract.health.TemperatureView;
import com.ldf.calendar.interf.OnSelectDateListener;

/**
 * Typed with TempHistoryPresenter, whose presenter field issues every load, and implements
 * TemperatureView so that presenter can call showTempInfos and showTempDays back; rightImage,
 * titleText and backgroundView are inherited from the base activity.
 */
public class TempHistoryActivity2 extends BaseMvpActivity<TempHistoryPresenter> implements TemperatureView {

    /**
     * Thin vertical marker that onValueSelected moves over the centre of the selected bar; the
     * delayed highlight task after each redraw makes it visible.
     */
    @BindView(R.id.barLine)
    public View barLine;

    @BindView(R.id.mBarChart)
    public BarChart mBarChart;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    /**
     * Receives the selected bar's showTime: an HH:mm time in day mode, or the day record's remark
     * in the longer periods.
     */
    @BindView(R.id.tvTime)
    public TextView tvTime;
    /**
     * Receives the selected bar's value text, rebuilt by the selection listener in the user's
     * unit.
     */
    @BindView(R.id.tvValue)
    public TextView tvValue;
    @BindView(R.id.tvTag)
    public TextView tvTag;
    @BindView(R.id.tvTagAvg)
    public TextView tvTagAvg;
    @BindView(R.id.tvAvg)
    public TextView tvAvg;
    /**
     * Receives the range text built from two of the values passed to showTempInfos or
     * showTempDays, or "--" when there is no data.
     */
    @BindView(R.id.tvTotal)
    public TextView tvTotal;
    /**
     * Newest reading and its label; both are only written while showNewValue is true.
     */
    @BindView(R.id.tvNewValue)
    public TextView tvNewValue;
    @BindView(R.id.tvTagNew)
    public TextView tvTagNew;
    @BindView(R.id.rlAvg)
    public RelativeLayout rlAvg;
    /**
     * Period tabs; switchTimeType gives the active one the rounded gray background and the normal
     * font color, and gives the others no background and the small font color.
     */
    @BindView(R.id.tvDay)
    public TextView tvDay;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.tvSixMonth)
    public TextView tvSixMonth;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.showData)
    public LinearLayout showData;
    /**
     * The day arrows are shown only in DAY mode, and updateDateHeader hides the next arrow while
     * the shown day is today.
     */
    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;

    /**
     * Current period; switchTimeType returns early when the value is unchanged, and showTempDays
     * reads it to choose the label format and label count.
     */
    public DetailTimeType timeType;
    /**
     * Day shown in DAY mode; month is 1-based, since it is always compared with or set from
     * Calendar.MONTH + 1.
     */
    public int year, month, day;
    /**
     * Bar that the delayed task highlights; each show method sets it to the last nonzero bar and
     * the selection listener sets it to the tapped bar, so when no bar is nonzero the previous
     * value remains.
     */
    public int highlightIndex = 0;
    /**
     * Set true in initViews and false in onDestroy; the newest-value texts in showTempInfos are
     * only written while it is true.
     */
    public boolean showNewValue;
    /**
     * Created on first use in showCalendarPicker and reused afterwards.
     */
    public CalendarDialog calendarPopup;
    /**
     * Mirrors year, month and day so that reopening the dialog starts on the day being shown;
     * initViews creates it, so the arrow handlers can write into it without a null check.
     */
    public CalendarDate selectedDate;

    /**
     * Reloads the temperatures of the day picked in the calendar.
     */
    public OnSelectDateListener calendarListener = new OnSelectDateListener() {
        // Paging the calendar to another month needs no action; data reloads only once a day is
        // picked.
        @Override
        public void onSelectOtherMonth(int week) {

        }

        @Override
        public void onSelectDate(CalendarDate calendar) {
            // The date is stored both here and in year/month/day, so the arrows, the header and a
            // later return to the day tab all work from the picked day.
            selectedDate = calendar;
            year = calendar.year;
            month = calendar.month;
            day = calendar.day;
            // Always a day load, because the dialog is opened only in DAY mode.
            presenter.loadDayTemps(year, month, day);
        }
    };

    /**
     * initViews reads these three keys back with getExtras().getInt, so the activity needs these
     * extras; pass the month 1-based, as the rest of the class uses it.
     */
    public static void startWithDate(Activity context, int year, int month, int day) {
        Intent intent = new Intent(context, TempHistoryActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putInt("YEAR", year);
        bundle.putInt("MONTH", month);
        bundle.putInt("DAY", day);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Only acts in DAY mode. The callback is assigned again on every open, and the dialog opens on
     * selectedDate when set, otherwise on its own initial date.
     */
    private void showCalendarPicker(View view) {
        if (timeType == DetailTimeType.DAY) {
            if (calendarPopup == null) {
                calendarPopup = new CalendarDialog(this);
            }
            calendarPopup.callback = calendarListener;
            if (selectedDate != null) {
                calendarPopup.showForDate(selectedDate);
            } else {
                calendarPopup.initSelectedDate();
            }
        }
    }

    /**
     * 点击链接高亮的startText
     */
    public SpannableStringBuilder highlightText(String string, String startText) {
        SpannableStringBuilder spanText = new SpannableStringBuilder(string);
        String[] strHighlight = {startText};
        for (String string2 : strHighlight) {
            final String str = string2;
            int pos = string.indexOf(string2);
            if (pos > 0) {
                spanText.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTextSize(ScreenUtil.dp2px(14));
                        ds.setColor(getResources().getColor(R.color.normal_font_color));
                        ds.setUnderlineText(false);
                    }
                }, pos, pos + str.length(), 0);
            }
        }
        return new SpannableStringBuilder(spanText);
    }

    /**
     * Setting timeType before the load matters: showTempDays reads it when the answer arrives to
     * pick the label format. Tapping the tab that is already active reloads nothing.
     */
    public final void switchTimeType(DetailTimeType type) {
        if (timeType == type) {
            return;
        }
        timeType = type;
        switch (type) {
            case DAY:
                // Only day mode offers stepping and the calendar icon; the other periods hide both
                // arrows and rightImage.
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.VISIBLE);
                // Reloads the last day that was viewed, because year/month/day are kept while
                // other periods are shown.
                presenter.loadDayTemps(year, month, day);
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
                presenter.loadMonthTemps();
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
                presenter.loadWeekTemps();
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
                presenter.loadYearTemps();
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
     * The date comes from the intent extras, so getExtras() must not be null. timeType is set
     * directly rather than through switchTimeType, which leaves the tab styling as the layout
     * defines it. initChart runs before the first load so the axes and the selection listener
     * exist when data arrives.
     */
    @Override
    public void initViews() {
        super.initViews();
        showNewValue = true;
        backgroundView.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.main_tmp_title));
        year = getIntent().getExtras().getInt("YEAR");
        month = getIntent().getExtras().getInt("MONTH");
        day = getIntent().getExtras().getInt("DAY");
        selectedDate = new CalendarDate();
        selectedDate.year = year;
        selectedDate.month = month;
        selectedDate.day = day;
        timeType = DetailTimeType.DAY;
        // The calendar icon in the title bar opens the day picker.
        rightImage.setImageResource(R.mipmap.image_calendar);
        rightImage.setOnClickListener(v -> showCalendarPicker(v));
        initChart();
        presenter.loadDayTemps(year, month, day);
    }

    /**
     * Day-mode callback. It refreshes the header, clears the chart, writes the range and average
     * (or "--" when the average is 0), then builds one bar per reading with its HH:mm label and
     * redraws. When the unit is Fahrenheit, each positive reading in the given list is converted
     * in place, so afterwards the caller's TempInfo objects hold Fahrenheit values.
     */
    @Override
    public void showTempInfos(final List<TempInfo> tempInfos, double averageTmpHandler, double minTmpHandler, double maxTmpHandler) {
        updateDateHeader();
        mBarChart.clear();
        tvTag.setText(getResources().getString(R.string.body_temperature_range));
        tvTagAvg.setText(getResources().getString(R.string.average));
        UserBean user = AppApplication.getInstance().getUserBean();
        if (user.getTemperatureUnit() == 0) {
            String tagstr = " " + getResources().getString(R.string.unit_temp_c);
            // An average of 0 is taken as "no readings", so both texts show "--" and the newest
            // value is reset to "--".
            if (averageTmpHandler!=0) {
                tvTotal.setText(highlightText(minTmpHandler + " - " + maxTmpHandler + tagstr, "℃"), TextView.BufferType.SPANNABLE);
                tvAvg.setText(highlightText(averageTmpHandler + tagstr, "℃"), TextView.BufferType.SPANNABLE);
            } else {
                tvTotal.setText(highlightText("--" + tagstr, "℃"), TextView.BufferType.SPANNABLE);
                tvAvg.setText(highlightText("--" + tagstr, "℃"), TextView.BufferType.SPANNABLE);
                if (showNewValue) {
                    tvTagNew.setText(getResources().getString(R.string.newest));
                    tvNewValue.setText(highlightText("--" + tagstr, "℃"), TextView.BufferType.SPANNABLE);
                }
            }

        } else {
            String tagstr = " " + getResources().getString(R.string.unit_temp_f);
            if (averageTmpHandler!=0){
                // Fahrenheit is C × 1.8 + 32 rounded to one decimal; for example 36.5 gives 97.7
                // and 37.0 gives 98.6.
                String minstr = NumUtil.round(minTmpHandler * 1.8 + 32, 1) + "";
                String maxstr = NumUtil.round(maxTmpHandler * 1.8 + 32, 1) + "";
                String avgstr = NumUtil.round(averageTmpHandler * 1.8 + 32, 1) + "";
                tvTotal.setText(highlightText(minstr + " - " + maxstr + tagstr, "℃"), TextView.BufferType.SPANNABLE);
                tvAvg.setText(highlightText(avgstr + tagstr, "℃"), TextView.BufferType.SPANNABLE);
                Log.d("hr3d", "showNewValue:"+showNewValue);
                if (showNewValue) {
                    tvTagNew.setText(getResources().getString(R.string.newest));
                    tvNewValue.setText(highlightText("--" + tagstr, "℃"), TextView.BufferType.SPANNABLE);
                }
            }else {
                tvTotal.setText(highlightText("--" + tagstr, "℃"), TextView.BufferType.SPANNABLE);
                tvAvg.setText(highlightText("--" + tagstr, "℃"), TextView.BufferType.SPANNABLE);
                if (showNewValue) {
                    tvTagNew.setText(getResources().getString(R.string.newest));
                    tvNewValue.setText(highlightText("--" + tagstr, "℃"), TextView.BufferType.SPANNABLE);
                }
            }
        }
        // Captured by the x-axis formatter below, so the labels stay bound to this load until the
        // next call replaces the formatter.
        final List<String> dateList = new ArrayList<>();
        List<BarEntry> values = new ArrayList<>();
        if (tempInfos.size() > 0) {
            for (int i = 0; i < tempInfos.size(); i++) {
                TempInfo tempInfo = tempInfos.get(i);
                //转成华氏度 0 摄氏度，1 华氏度
                if (user.getTemperatureUnit() != 0) {
                    // Only positive readings are converted, so a zero "no reading" stays 0 and
                    // still shows "--" below.
                    if (tempInfo.getTmpHandler() > 0) {
                        tempInfo.setTmpHandler(NumUtil.round(tempInfo.getTmpHandler() * 1.8 + 32, 1));
                    } else {
                        tempInfo.setTmpHandler(tempInfo.getTmpHandler());
                    }
                }
                // The x value is the list index, which the x-axis formatter uses to map back into
                // dateList.
                BarEntry value = new BarEntry(i, (float) tempInfo.getTmpHandler());
                if (tempInfo.getTmpHandler() == 0) {
                    if (user.getTemperatureUnit() == 0) {
                        String tagstr = " " + getResources().getString(R.string.unit_temp_c);
                        value.setShowData("--" + tagstr);
                    } else {
                        String tagstr = " " + getResources().getString(R.string.unit_temp_f);
                        value.setShowData("--" + tagstr);
                    }
                } else {
                    // Tracks the last nonzero reading, which the delayed task highlights after the
                    // redraw.
                    highlightIndex = i;
                    if (user.getTemperatureUnit() == 0) {
                        String tagstr = " " + getResources().getString(R.string.unit_temp_c);
                        value.setShowData(tempInfo.getTmpHandler() + tagstr);
                    } else {
                        String tagstr = " " + getResources().getString(R.string.unit_temp_f);
                        value.setShowData(tempInfo.getTmpHandler() + tagstr);
                    }
                }
                // Zero-padded time; for example hour 8 and minute 5 give "08:05", used both as the
                // bar's showTime and as its axis label.
                value.setShowTime(StringUtils.format("%02d", tempInfo.getHour()) + ":" +
                        StringUtils.format("%02d", tempInfo.getMinute()));
                values.add(value);
                dateList.add(StringUtils.format("%02d", tempInfo.getHour()) + ":" +
                        StringUtils.format("%02d", tempInfo.getMinute()));

                // Since each nonzero reading overwrites the label and value, the texts end up
                // describing the last nonzero reading in the list, labelled with month-day and
                // HH:mm.
                if (showNewValue) {
                    if (tempInfo.getTmpHandler() != 0) {
                        Calendar calendar = Calendar.getInstance();
                        String tagstr = "  " + tempInfo.getMonth() + getResources().getString(R.string.month) + tempInfo.getDay()
                                + getResources().getString(R.string.day) + " ";
                        if (year == calendar.get(Calendar.YEAR) && (month == calendar.get(Calendar.MONTH) + 1) && (day == calendar.get(Calendar.DAY_OF_MONTH))) {
                            tvTagNew.setText(getResources().getString(R.string.newest) + "  " + tempInfo.getMonth() + "-" + tempInfo.getDay() +
                                    " " + StringUtils.format("%02d", tempInfo.getHour()) + ":" +
                                    StringUtils.format("%02d", tempInfo.getMinute()));
                        } else {
                            tvTagNew.setText(getResources().getString(R.string.newest) + "  " + tempInfo.getMonth() + "-" + tempInfo.getDay() +
                                    " " + StringUtils.format("%02d", tempInfo.getHour()) + ":" +
                                    StringUtils.format("%02d", tempInfo.getMinute()));
                        }
                        if (user.getTemperatureUnit() == 0) {
                            // Celsius values are written with a literal " ℃" suffix.
                            tvNewValue.setText(highlightText(tempInfo.getTmpHandler() + " ℃", "℃"), TextView.BufferType.SPANNABLE);
                        } else {
                            String tagstr2 = " " + getResources().getString(R.string.unit_temp_f);
                            tvNewValue.setText(highlightText(tempInfo.getTmpHandler() + tagstr2, "℃"), TextView.BufferType.SPANNABLE);
                        }
                    }
                }
            }
        }

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // An empty day gives blank labels. Otherwise the index is clamped into range: for
                // example, a value of -0.4 maps to the first label and any value past the end maps
                // to the last.
                if (dateList.isEmpty()) {
                    return "";
                }
                int listSize = dateList.size() - 1;
                int index = Math.min(Math.max((int) value, 0), listSize);
                return dateList.get(index);
            }
        });

        // Granularity 1 keeps labels on whole bar indices, so each label lands on a real entry.
        xAxis.setLabelCount(5);
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setEnabled(true);

        // Debug output of every bar's display text.
        for (int i = 0; i < values.size(); i++) {
            Log.d("gde2ew", "values[i]:" + ((BarEntry) values.get(i)).getShowData());
        }
        BarDataSet barDataSet = new BarDataSet(values, "Statistics Vienna 2014");
        barDataSet.setColors(Color.parseColor("#6FDEC8"));
        barDataSet.setHighLightColor(Color.parseColor("#00C59E"));
        barDataSet.setHighlightEnabled(true);
        barDataSet.setRoundRect(true);// 设置bar 顶部显示为半圆
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSets);
        barData.setValueFormatter(new StackedValueFormatter(false, "", 1));
        barData.setValueTextColor(Color.WHITE);
        // Values are not drawn on the bars; the selected bar's value appears in tvValue instead.
        barData.setDrawValues(false);
        // Extra space below the plot leaves room for the x labels drawn by CustomXAxisRenderer.
        mBarChart.setExtraBottomOffset(20f);
        mBarChart.setXAxisRenderer(new CustomXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(), mBarChart.getTransformer(YAxis.AxisDependency.LEFT)));

        Log.d("gde2ew", "min:" + barData.getYMin() + "  max:" + barData.getYMax());
        user.getTemperatureUnit();

        mBarChart.setData(barData, 31);
        mBarChart.setFitBars(true);
        mBarChart.invalidate();
        // highlightValue(x, dataSetIndex) notifies the selection listener, which positions barLine
        // and fills tvTime and tvValue. The 200 ms delay gives the chart time to lay out, so
        // getBarBounds works on drawn bars.
        mBarChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                mBarChart.highlightValue(highlightIndex, 0);
            }
        }, 200);

    }

    /**
     * Clicks within 500 ms on the same button are ignored. The date string is unpadded; for
     * example 2023-12-31 steps to 2024-01-01, giving year 2024, month 1 and day 1 after the
     * Calendar.MONTH + 1 conversion. The header and arrow visibility refresh when showTempInfos
     * calls updateDateHeader for the loaded day.
     */
    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        if (ButtonUtils.isFastClick(R.id.ivNextDate, 500)) {
            return;
        }
        Date nextDaytate = DateUtil.getNextDay(year + "-" + month + "-" + day);
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTime(nextDaytate);
        year = calendarDate.get(Calendar.YEAR);
        month = calendarDate.get(Calendar.MONTH) + 1;
        day = calendarDate.get(Calendar.DATE);
        selectedDate.year = year;
        selectedDate.month = month;
        selectedDate.day = day;
        presenter.loadDayTemps(year, month, day);
    }

    /**
     * Mirror of changeNextDay; for example 2024-3-1 steps back to 2024-2-29, and selectedDate is
     * updated in place so the calendar dialog follows.
     */
    @OnClick(R.id.ivPreDate)
    public void changePreDay() {
        if (ButtonUtils.isFastClick(R.id.ivPreDate, 500)) {
            return;
        }
        Date preDaytate = DateUtil.getPreviousDay(year + "-" + month + "-" + day);
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTime(preDaytate);
        year = calendarDate.get(Calendar.YEAR);
        month = calendarDate.get(Calendar.MONTH) + 1;
        day = calendarDate.get(Calendar.DATE);
        selectedDate.year = year;
        selectedDate.month = month;
        selectedDate.day = day;
        presenter.loadDayTemps(year, month, day);
    }

    /**
     * Maps each tab to its period; switchTimeType ignores a tap on the active tab.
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
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A showTempInfos call that arrives after destruction then skips the newest-value texts.
        showNewValue=false;
    }

    @Override
    public void showTempDays(final List<TempDayInfo> tempInfos, Date toDate, Date fromDate, double lastTemp, double minTemp, double maxTemp) {
        tvDate.setText(DateUtil.dateFormat.format(fromDate) + "～" + DateUtil.dateFormat.format(toDate));
        UserBean user = AppApplication.getInstance().getUserBean();
        if (user.getTemperatureUnit() == 0) {
            String tagstr = " " + getResources().getString(R.string.unit_temp_c);
            if (maxTemp != 0) {
                tvTotal.setText(highlightText(minTemp + " - " + lastTemp + tagstr, "℃"), TextView.BufferType.SPANNABLE);
                tvAvg.setText(highlightText(maxTemp + tagstr, "℃"), TextView.BufferType.SPANNABLE);
            } else {
                tvTotal.setText(highlightText("--" + tagstr, "℃"));
                tvAvg.setText(highlightText("--" + tagstr, "℃"));
            }
        } else {
            String tagstr = " " + getResources().getString(R.string.unit_temp_f);
            if (maxTemp != 0) {
                String minstr = NumUtil.round(minTemp * 1.8 + 32, 1) + "";
                String maxstr = NumUtil.round(lastTemp * 1.8 + 32, 1) + "";
                String avgstr = NumUtil.round(maxTemp * 1.8 + 32, 1) + "";
                tvTotal.setText(highlightText(minstr + " - " + maxstr + tagstr, "℃"), TextView.BufferType.SPANNABLE);
                tvAvg.setText(highlightText(avgstr + tagstr, "℃"), TextView.BufferType.SPANNABLE);
            } else {
                tvTotal.setText(highlightText("--" + tagstr, "℃"));
                tvAvg.setText(highlightText("--" + tagstr, "℃"));
            }
        }
        final List<String> dateList = new ArrayList<>();
        List<BarEntry> values = new ArrayList<>();
        if (tempInfos.size() > 0) {
            for (int i = 0; i < tempInfos.size(); i++) {
                TempDayInfo tempInfo = tempInfos.get(i);
                //转成华氏度 0 摄氏度，1 华氏度
                if (user.getTemperatureUnit() != 0) {
                    if (tempInfo.getAvgTemp() > 0) {
                        tempInfo.setAvgTemp(NumUtil.round(tempInfo.getAvgTemp() * 1.8 + 32, 1));
                    } else {
                        tempInfo.setAvgTemp(tempInfo.getAvgTemp());
                    }
                }
                // Bars are indexed from 0 in list order, and a zero avgTemp shows "--"; the last
                // nonzero day becomes highlightIndex.
                BarEntry value = new BarEntry(i, (float) tempInfo.getAvgTemp());
                if (tempInfo.getAvgTemp() == 0) {
                    if (user.getTemperatureUnit() == 0) {
                        String tagstr = " " + getResources().getString(R.string.unit_temp_c);
                        value.setShowData("--" + tagstr);
                    } else {
                        String tagstr = " " + getResources().getString(R.string.unit_temp_f);
                        value.setShowData("--" + tagstr);
                    }
                } else {
                    if (user.getTemperatureUnit() == 0) {
                        String tagstr = " " + getResources().getString(R.string.unit_temp_c);
                        value.setShowData(tempInfo.getAvgTemp() + tagstr);
                    } else {
                        String tagstr = " " + getResources().getString(R.string.unit_temp_f);
                        value.setShowData(tempInfo.getAvgTemp() + tagstr);
                    }
                    highlightIndex = i;
                }
                // The remark serves as the tooltip time and as the source of the axis label.
                value.setShowTime(tempInfo.getRemark());
                values.add(value);
                // Year labels are two lines. The first bar, and any remark whose characters 5 to 6
                // are "01", get characters 0 to 3 above characters 5 to 6; the others get an empty
                // first line, so a remark starting 2024-03 gives a blank line over 03. Remarks
                // must be at least 7 characters long here and 5 in six-month mode, or substring
                // throws.
                if (timeType == DetailTimeType.YEAR) {
                    if (tempInfo.getRemark().substring(5, 7).equals("01") || i == 0) {
                        dateList.add(tempInfo.getRemark().substring(0, 4) + "\n" + tempInfo.getRemark().substring(5, 7));
                    } else {
                        dateList.add("\n" + tempInfo.getRemark().substring(5, 7));
                    }
                } else if (timeType == DetailTimeType.SIX_MONTH) {
                    dateList.add(tempInfo.getRemark().substring(0, 5));
                } else {
                    dateList.add(tempInfo.getRemark());
                }
            }
        }
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Clamps the axis value into the label list the same way as the day formatter; for
                // example a value of 40 with 31 labels maps to the 31st.
                int listSize = dateList.size() - 1;
                int index = Math.min(Math.max((int) value, 0), listSize);
                return dateList.get(index);
            }
        });

        // The year view asks for 12 x labels, the other periods for 5.
        if (timeType == DetailTimeType.YEAR) {
            xAxis.setLabelCount(12);
        } else {
            xAxis.setLabelCount(5);
        }

        mBarChart.setExtraBottomOffset(20f);
        mBarChart.setXAxisRenderer(new CustomXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(), mBarChart.getTransformer(YAxis.AxisDependency.LEFT)));
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setEnabled(true);

        BarDataSet barDataSet = new BarDataSet(values, "Statistics Vienna 2014");
        barDataSet.setColors(Color.parseColor("#6FDEC8"));
        barDataSet.setHighLightColor(Color.parseColor("#00C59E"));
        barDataSet.setHighlightEnabled(true);
        barDataSet.setRoundRect(true);// 设置bar 顶部显示为半圆
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSets);
        barData.setValueFormatter(new StackedValueFormatter(false, "", 1));
        barData.setValueTextColor(Color.WHITE);
        barData.setDrawValues(false);
        mBarChart.setData(barData, 32);
        mBarChart.setFitBars(true);
        mBarChart.invalidate();
        // Same delayed highlight as the day view, so the last nonzero day is selected and barLine
        // and the tooltip texts follow it.
        mBarChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                mBarChart.highlightValue(highlightIndex, 0);
            }
        }, 200);
    }

    /**
     * The comparison uses the device's current date. When it matches, the header reads "today" and
     * the next arrow becomes INVISIBLE, keeping its space so the layout does not shift; otherwise
     * the header shows an unpadded date such as 2024-3-9. Only showTempInfos calls this, so the
     * header follows the day that was loaded.
     */
    public final void updateDateHeader() {
        Calendar calendar = Calendar.getInstance();
        String shouwDate = year + "-" + month + "-" + day;
        if (year == calendar.get(Calendar.YEAR) && (month == calendar.get(Calendar.MONTH) + 1) && (day == calendar.get(Calendar.DAY_OF_MONTH))) {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(shouwDate);
        }
    }

    /**
     * 初始化图表控件
     */
    public final void initChart() {
        // The unit is read once here, so the axis ranges are fixed for the life of the activity.
        UserBean user = AppApplication.getInstance().getUserBean();
        mBarChart.setBackgroundColor(Color.WHITE);
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setHighlightFullBarEnabled(false);
        mBarChart.setDrawValueAboveBar(false);
        // Right-axis labels are truncated to whole numbers and never go below 0; for example 36.7
        // shows as "36".
        mBarChart.getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int valueint = Math.max((int) value, 0);
                return valueint + "";
            }
        });

        // Zoom, pinch and double-tap scaling are all off, so bar positions stay stable for the
        // marker line.
        mBarChart.setScaleEnabled(false);
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(4, false);
        leftAxis.setDrawGridLines(false);
        // Both y axes get the same fixed range, 32 to 40 for Celsius and 70 to 105 for Fahrenheit,
        // so bars scale alike whichever axis is used; only the right one draws labels and grid
        // lines.
        if (user.getTemperatureUnit() == 0) {
            leftAxis.setAxisMaximum(40);
            leftAxis.setAxisMinimum(32);
        } else {
            leftAxis.setAxisMaximum(105);
            leftAxis.setAxisMinimum(70);
        }
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(false);
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setLabelCount(4, false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);
        if (user.getTemperatureUnit() == 0) {
            rightAxis.setAxisMaximum(40);
            rightAxis.setAxisMinimum(32);
        } else {
            rightAxis.setAxisMaximum(105);
            rightAxis.setAxisMinimum(70);
        }
        rightAxis.setDrawLabels(true);
        rightAxis.setEnabled(true);

        Legend legend = mBarChart.getLegend();
        legend.setEnabled(false);
        mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Records the tapped bar, which the next delayed highlight reads.
                highlightIndex = (int) e.getX();
                BarEntry barEntry = (BarEntry) e;
                // The marker's left margin is the bar's centre x and its top is the chart's y in
                // its parent; its height is the chart height minus 30 dp and its width is 5 px.
                RectF bounds = mBarChart.getBarBounds(barEntry);
                ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(barLine.getLayoutParams());
                mlp.setMargins((int) bounds.centerX(), (int) mBarChart.getY(), 0, 0);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mlp);
                lp.height = mBarChart.getHeight() - ScreenUtil.dp2px(30);
                lp.width = 5;
                barLine.setLayoutParams(lp);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(barEntry.getShowTime());
                UserBean user = AppApplication.getInstance().getUserBean();
                // Celsius labels are shown as stored in showData.
                if (user.getTemperatureUnit() == 0) {
                    tvValue.setText(highlightText(barEntry.getShowData(), "℃"), TextView.BufferType.SPANNABLE);
                } else {
                    // For Fahrenheit the stored label is stripped of "℉" and "--" and parsed back
                    // to a number. For example, "98.6 ℉" becomes 98.6 and is rewritten with the
                    // unit string, while a "--" label leaves nothing to parse and shows "--".
                    if (barEntry.getShowData() == null || barEntry.getShowData().equals("")) {
                        String tagstr = " " + getResources().getString(R.string.unit_temp_f);
                        tvValue.setText(highlightText("--" + tagstr, "℃"), TextView.BufferType.SPANNABLE);
                    } else {
                        if (!TextUtils.isEmpty(barEntry.getShowData().replace("℉", "").
                                replace("--", "").trim())) {
                            double temValue = Double.parseDouble(barEntry.getShowData().replace("℉", "").
                                    replace("--", "").trim());
                            String tagstr = " " + getResources().getString(R.string.unit_temp_f);
                            tvValue.setText(highlightText(temValue + tagstr, "℃"), TextView.BufferType.SPANNABLE);
                        } else {
                            String tagstr = " " + getResources().getString(R.string.unit_temp_f);
                            tvValue.setText(highlightText("--" + tagstr, "℃"), TextView.BufferType.SPANNABLE);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Fake bold makes the value texts heavier without needing a bold font.
        tvValue.getPaint().setFakeBoldText(true);
        tvTotal.getPaint().setFakeBoldText(true);
        tvAvg.getPaint().setFakeBoldText(true);
        tvNewValue.getPaint().setFakeBoldText(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_temp_history_2;
    }
}
