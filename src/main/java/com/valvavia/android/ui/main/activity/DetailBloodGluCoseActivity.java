/*
 * Shows a blood-glucose history screen: a bar chart of readings plus range, average and
 * newest-value labels, switchable between day, one-month, six-month and year views. The presenter
 * supplies each view as a HeartRateDetailVO, and bindDetailData turns it into bar entries, x-axis
 * labels and text, converting every raw reading with the application's glucose scale and offset.
 * The selected day is held twice, in selectedYear/selectedMonth/selectedDay and in selectedDate,
 * and the arrows and calendar listener update both before reloading. Selecting a bar, including
 * the delayed automatic highlight after each bind, goes through onValueSelected, which fills the
 * time and value labels and moves the vertical marker line.
 */
package com.valvavia.android.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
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

import com.ldf.calendar.interf.OnSelectDateListener;
import app.ui.common.widget.calendar.CalendarDialog;

public class DetailBloodGluCoseActivity extends BaseMvpActivity<DetailHrPresenter> implements OnChartValueSelectedListener {
    @BindView(R.id.showData)
    public LinearLayout showData;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvValue)
    public TextView tvValue;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.tvRange)
    public TextView tvRange;
    @BindView(R.id.tvAvg)
    public TextView tvAvg;
    @BindView(R.id.tvDay)
    public TextView tvDay;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.tvSixMonth)
    public TextView tvSixMonth;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.tvTagNew)
    public TextView tvTagNew;
    @BindView(R.id.tvTagAvg)
    public TextView tvTagAvg;
    @BindView(R.id.tvNewValue)
    public TextView tvNewValue;
    @BindView(R.id.mBarChart)
    public BarChart mBarChart;
    @BindView(R.id.barLine)
    public ImageView barLine;
    @BindView(R.id.img_index_dian)
    public ImageView img_index_dian;
    @BindView(R.id.llLenger)
    public LinearLayout llLenger;
    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;
    @BindView(R.id.rlAvg)
    public RelativeLayout rlAvg;

    /**
     * Selected day as plain ints with a 1-based month, as built from Calendar in initViews; these
     * feed ProDbUtils.startOfDay, updateDateLabel and the DateUtil day-step strings.
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;

    /**
     * Same day as the ints above, kept for the calendar dialog; the arrow handlers write into it,
     * so it must be non-null before they run.
     */
    public CalendarDate selectedDate;
    public DetailTimeType timeType;
    /**
     * True only until the first bindDetailData finishes, so the newest-value tag and value are
     * worked out once and later binds leave them alone.
     */
    public boolean showNewValue;
    /**
     * Created on first use in showDatePicker and reused afterwards.
     */
    public CalendarDialog datePicker;
    /**
     * Ends each bind at the index of the last bar with a nonzero reading; the delayed highlight
     * selects this bar.
     */
    public int highlightIndex = 0;
    public BarDataSet dataSet;
    /**
     * Item list from the most recent bind, including any placeholder items added for an empty
     * result.
     */
    public List<HealthHeartRateItem> items;
    public int barColor;
    /**
     * Calendar callback: stores the picked day in both date forms and reloads that day. The picker
     * is only opened in DAY mode, so timeType is DAY here.
     */
    public OnSelectDateListener calendarListener = new OnSelectDateListener() {

        @Override
        public void onSelectDate(CalendarDate date) {
            selectedDate =date;
            selectedYear =  (date.year);
            selectedMonth = (date.month);
            selectedDay =  (date.day);
            HeartRateDetailVO detail = presenter.getDayDetailForDate(timeType, ProDbUtils.startOfDay(selectedYear, selectedMonth, selectedDay));
            bindDetailData(detail);
        }

        @Override
        public void onSelectOtherMonth(int month) {

        }
    };


    /**
     * Starts this screen for a given day; the Date goes in the "bloodglucose" extra that initViews
     * reads back.
     */
    public static void open(Activity context, Date date) {
        Intent intent = new Intent(context, DetailBloodGluCoseActivity.class);
        intent.putExtra("bloodglucose", date);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_blood_glucose_2;
    }

    /**
     * Reads the start day from the intent, sets DAY mode, configures the chart and axes, then does
     * the first bind. With no date extra it returns early, leaving the chart unconfigured and
     * selectedDate null.
     */
    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.bloodgluecose));
        Date bloodGlucoseDate = (Date) getIntent().getSerializableExtra("bloodglucose");
        if (bloodGlucoseDate == null) {
            return;
        }

        barLine.setImageResource(R.mipmap.line_heart);
        llLenger.setVisibility(View.GONE);

        selectedDate = new CalendarDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(bloodGlucoseDate);
        selectedDate.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so add 1 to match the 1-based month the rest of the screen
        // uses.
        selectedDate.month = calendar.get(Calendar.MONTH) + 1;
        selectedDate.day = calendar.get(Calendar.DAY_OF_MONTH);
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

        timeType = DetailTimeType.DAY;
        // Lets the first bind fill in the newest-value labels.
        showNewValue = true;

        rightImage.setImageResource(R.mipmap.image_calendar);
        rightImage.setOnClickListener(view -> {
            showDatePicker(view);
        });


        // Touch and value highlighting stay on, but zoom, pinch and scaling are off, so the chart
        // is fixed and only bar selection responds.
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

        // 隐藏图例
        Legend l = mBarChart.getLegend();
        l.setEnabled(false);
        // Right-axis labels are whole numbers with negatives clamped to zero: 7.8 shows as "7",
        // and -0.5 shows as "0".
        mBarChart.getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + Math.max((int) value, 0);
            }
        });
        mBarChart.getLegend().setEnabled(false);


        // The left axis is hidden and switched off but shares the same 0 to 20 range as the right
        // axis, so both sides scale bars alike.
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setAxisMaximum(20f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(4, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(false);


        // The visible scale is on the right: fixed 0 to 20 with about four labels and horizontal
        // grid lines. Converted values above 20 fall outside this fixed maximum.
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setTextColor(Color.parseColor("#999999"));
        rightAxis.setTextSize(ScreenUtil.dp2px(4));
        rightAxis.setAxisMaximum(20f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setLabelCount(4, false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(true);
        rightAxis.setDrawLabels(true);


        // First load uses the intent's day; this bind also sets the newest-value labels because
        // showNewValue is still true.
        HeartRateDetailVO detail = presenter.getDayDetailForDate(timeType, ProDbUtils.startOfDay(selectedYear, selectedMonth, selectedDay));
        bindDetailData(detail);

        tvValue.getPaint().setFakeBoldText(true);
        tvRange.getPaint().setFakeBoldText(true);
        tvAvg.getPaint().setFakeBoldText(true);
        tvNewValue.getPaint().setFakeBoldText(true);


    }

    /**
     * Only acts in DAY mode. It reopens the dialog on the current selection when there is one,
     * otherwise lets the dialog pick its own default day.
     */
    private void showDatePicker(View view) {
        if (timeType == DetailTimeType.DAY) {
            if (datePicker == null) {
                datePicker = new CalendarDialog(this);
            }
            datePicker.callback = calendarListener;
            if (selectedDate != null) {
                datePicker.showForDate(selectedDate);
            } else {
                datePicker.initSelectedDate();
            }

        }
    }


    /**
     * Returns text in which the first occurrence of unit is drawn at 14dp in the normal font color
     * with no underline. The unit is styled only if it is found after index 0: in "5.6 mmol/L" it
     * starts at 4 and is styled, but a string that starts with the unit is left plain.
     */
    public SpannableStringBuilder styleUnitText(String text, String unit) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        String[] tags = {unit};
        for (String tag : tags) {
            int i = text.indexOf(tag);
            if (i > 0) {
                // ClickableSpan is used here for its updateDrawState hook to restyle the unit; its
                // click does nothing.
                spannableString.setSpan(new ClickableSpan() {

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
                }, i, i + tag.length(), 0);
            }
        }
        return new SpannableStringBuilder(spannableString);
    }


    /**
     * Changes the range view and rebinds; choosing the current mode does nothing. DAY reloads the
     * selected day and shows the arrows and calendar icon; the other modes hide them and load
     * ranges the presenter works out without the selected day. Each branch then marks its own tab
     * with the gray round background and normal font color and greys the other three.
     */
    public final void switchTimeType(DetailTimeType newTimeType) {
        if (timeType == newTimeType) {
            return;
        }
        timeType = newTimeType;
        HeartRateDetailVO detail = null;

        switch (timeType) {
            case DAY:
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.VISIBLE);
                detail = presenter.getDayDetailForDate(timeType, ProDbUtils.startOfDay(selectedYear, selectedMonth, selectedDay));
                bindDetailData(detail);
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
                LogUtil.debug(selectedYear + "-" + selectedMonth + "-" + selectedDay);
                detail = presenter.getMonthDetail();
                bindDetailData(detail);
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
                detail = presenter.getHalfYearDetail();
                bindDetailData(detail);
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
                detail = presenter.getYearDetail();
                bindDetailData(detail);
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
     * Fills every label and the chart from one detail result. An avgValue of 0 is taken to mean no
     * data, giving "--" range and average. An empty item list is padded with zero items so the
     * axis still has labels: 24 hourly slots "00:00" to "23:00" in DAY mode, or two items for the
     * start and end of the range otherwise. Zero readings become zero-height bars labelled "--
     * mmol/L". The last nonzero bar is highlighted after 200 ms.
     */
    public void bindDetailData(HeartRateDetailVO heartRateDetailVO) {
        // In DAY mode the label comes from the selected day, so "today" or year-month-day; other
        // modes use the presenter's dateText.
        if (timeType == DetailTimeType.DAY) {
            updateDateLabel();
        } else {
            tvDate.setText(heartRateDetailVO.mainVO.dateText);
        }

        // Min, max and average are converted with the same scale and offset as each bar, so the
        // range and average match the chart values.
        if (heartRateDetailVO.avgValue != 0) {
            tvRange.setText(styleUnitText(StringUtils.formatValue(BloodGluCoseCountUtil.convertGlucose(heartRateDetailVO.minValue,
                    AppApplication.glucoseScale, AppApplication.glucoseOffset)) + " - " + StringUtils.formatValue(BloodGluCoseCountUtil.convertGlucose(heartRateDetailVO.maxValue,
                    AppApplication.glucoseScale, AppApplication.glucoseOffset)) + " mmol/L", "mmol/L"));
            tvAvg.setText(styleUnitText(StringUtils.formatValue(BloodGluCoseCountUtil.convertGlucose(heartRateDetailVO.avgValue,
                    AppApplication.glucoseScale, AppApplication.glucoseOffset)) + " mmol/L", "mmol/L"));
        } else {
            tvRange.setText(styleUnitText("-- mmol/L", "mmol/L"));
            tvAvg.setText(styleUnitText("-- mmol/L", "mmol/L"));
            // Only on the first bind; afterwards the newest-value labels keep what that bind set.
            if (showNewValue) {
                // 最新值无数据
                tvTagNew.setText(getResources().getString(R.string.newest));
                tvNewValue.setText(styleUnitText("-- mmol/L", "mmol/L"));
                Log.d("hfrr544", "null_1");
            }
        }
        List<BarEntry> values = new ArrayList<>();
        List<String> showListTime = new ArrayList<>();

        Log.d("ftrd4e", "heartRateDetailVO.items.size():" + heartRateDetailVO.items.size());
        // The placeholders are added to heartRateDetailVO.items itself, and items is pointed at
        // that same list, so items also holds them after the loop below.
        if (heartRateDetailVO.items.size() == 0) {
            tvValue.setText(styleUnitText("-- mmol/L", "mmol/L"), TextView.BufferType.SPANNABLE);
            if (timeType == DetailTimeType.DAY) {
                items = heartRateDetailVO.items;
                for (int i = 0; i < 24; i++) {
                    HealthHeartRateItem healthHeartRateItem = new HealthHeartRateItem();
                    healthHeartRateItem.setHeartRaveValue(0);
                    healthHeartRateItem.setRemark(String.format(Locale.ENGLISH, "%02d", i) + ":00");
                    heartRateDetailVO.items.add(healthHeartRateItem);
                }
            } else {
                // Year labels use the month format; one-month and six-month use the month-day
                // format. Both take the presenter's shared range start and end dates.
                if (timeType == DetailTimeType.YEAR) {
                    HealthHeartRateItem healthHeartRateItem = new HealthHeartRateItem();
                    healthHeartRateItem.setHeartRaveValue(0);
                    healthHeartRateItem.setRemark(BaseTimePresenter.monthFormat.format(BaseTimePresenter.startDate));
                    HealthHeartRateItem healthHeartRateItem1 = new HealthHeartRateItem();
                    healthHeartRateItem1.setHeartRaveValue(0);
                    healthHeartRateItem1.setRemark(BaseTimePresenter.monthFormat.format(BaseTimePresenter.endDate));
                    heartRateDetailVO.items.add(healthHeartRateItem);
                    heartRateDetailVO.items.add(healthHeartRateItem1);
                } else {
                    HealthHeartRateItem healthHeartRateItem = new HealthHeartRateItem();
                    healthHeartRateItem.setHeartRaveValue(0);
                    healthHeartRateItem.setRemark(BaseTimePresenter.monthDayFormat.format(BaseTimePresenter.startDate));
                    HealthHeartRateItem healthHeartRateItem1 = new HealthHeartRateItem();
                    healthHeartRateItem1.setHeartRaveValue(0);
                    healthHeartRateItem1.setRemark(BaseTimePresenter.monthDayFormat.format(BaseTimePresenter.endDate));
                    heartRateDetailVO.items.add(healthHeartRateItem);
                    heartRateDetailVO.items.add(healthHeartRateItem1);
                }

            }
            // Transparent color, as nothing should show for an empty range.
            barColor = Color.parseColor("#00000000");
        } else {
            cachedValues.clear();
            items = heartRateDetailVO.items;
        }

        List<Integer> hasRateValue = new ArrayList<>();
        hasRateValue.clear();


        // One bar per item at x = index, so x 0 to 23 in the padded day view. The bar height is
        // the formatted display value parsed back to a float, so height and label use the same
        // rounded number.
        for (int i = 0; i < heartRateDetailVO.items.size(); i++) {
            HealthHeartRateItem healthHeartRateItem = heartRateDetailVO.items.get(i);
            BarEntry barEntry = new BarEntry(i, Float.parseFloat(StringUtils.formatValue(BloodGluCoseCountUtil.convertGlucose(healthHeartRateItem.getHeartRaveValue(),
                    AppApplication.glucoseScale, AppApplication.glucoseOffset))));
            // A raw reading of 0 means no measurement: the bar is forced to height 0 and shows
            // "--", and it is never picked for the highlight.
            if (healthHeartRateItem.getHeartRaveValue() == 0) {
                barEntry.setShowData("-- mmol/L");
                barEntry.setY(0f);
            } else {
                barEntry.setShowData(StringUtils.formatValue(BloodGluCoseCountUtil.convertGlucose(healthHeartRateItem.getHeartRaveValue(),
                        AppApplication.glucoseScale, AppApplication.glucoseOffset)) + " mmol/L");
                highlightIndex = i;
            }

            Log.d("fr33e", "showNewValue:" + showNewValue);
            // First bind only. Each nonzero reading overwrites the "newest" tag with its month-day
            // and zero-padded hour:minute and is added to hasRateValue; each zero reading resets
            // the tag and value to the no-data text. So after the loop the tag reflects the last
            // item, whether zero or not.
            if (showNewValue) {

                if (healthHeartRateItem.getHeartRaveValue() == 0) {
                    tvTagNew.setText(getResources().getString(R.string.newest));
                    tvNewValue.setText(styleUnitText("-- mmol/L", "mmol/L"));
                    Log.d("hfrr544", "null_2");
                } else {
                    hasRateValue.add(healthHeartRateItem.getHeartRaveValue());
                    Calendar calendar = Calendar.getInstance();

                    String remark = "  " + healthHeartRateItem.getMonth() + "-" + healthHeartRateItem.getDay() + " ";
                    // Both branches build the same tag except for one extra space before the time
                    // when the selected day is not today.
                    if (selectedYear == calendar.get(Calendar.YEAR) && selectedMonth == (calendar.get(Calendar.MONTH) + 1) && selectedDay == calendar.get(Calendar.DAY_OF_MONTH)) {
                        tvTagNew.setText(getResources().getString(R.string.newest) + remark + StringUtils.format("%02d", healthHeartRateItem.getHour()) + ":" + StringUtils.format("%02d", healthHeartRateItem.getMinuter()));
                    } else {
                        tvTagNew.setText(getResources().getString(R.string.newest) + remark + " " + StringUtils.format("%02d", healthHeartRateItem.getHour()) + ":" + StringUtils.format("%02d", healthHeartRateItem.getMinuter()));
                    }
                    Log.d("hfrr544", "最新值:" + healthHeartRateItem.getHeartRaveValue() + "  最新值2:" + styleUnitText(StringUtils.formatValue(BloodGluCoseCountUtil.convertGlucose(healthHeartRateItem.getHeartRaveValue(),
                            AppApplication.glucoseScale, AppApplication.glucoseOffset)) + " mmol/L", "mmol/L"));
                    tvNewValue.setText(styleUnitText(StringUtils.formatValue(BloodGluCoseCountUtil.convertGlucose(healthHeartRateItem.getHeartRaveValue(),
                            AppApplication.glucoseScale, AppApplication.glucoseOffset)) + " mmol/L", "mmol/L"));
                }

            }

            // Year labels, for a remark shaped YYYY-MM: month "01" and the first bar get the year
            // on one line and the month below; other months get an empty first line and the month,
            // so the months stay on one row. Remarks shorter than 7 characters are shown whole.
            if (timeType == DetailTimeType.YEAR) {
                if (healthHeartRateItem.getRemark().length() >= 7) {
                    if (healthHeartRateItem.getRemark().substring(5, 7).equals("01") || i == 0) {
                        showListTime.add(healthHeartRateItem.getRemark().substring(0, 4) + "\n" + healthHeartRateItem.getRemark().substring(5, 7));
                    } else {
                        showListTime.add("\n" + healthHeartRateItem.getRemark().substring(5, 7));
                    }
                } else {
                    showListTime.add(healthHeartRateItem.getRemark());
                }
            } else if (timeType == DetailTimeType.SIX_MONTH) {
                // Six-month labels keep only the first five characters of the remark.
                showListTime.add(healthHeartRateItem.getRemark().substring(0, 5));
            } else {
                showListTime.add(healthHeartRateItem.getRemark());
            }
            // The full remark is stored on the entry, and onValueSelected shows it in tvTime.
            barEntry.setShowTime(healthHeartRateItem.getRemark());
            values.add(barEntry);
        }

        Log.d("fr33e", "hasRateValue:" + hasRateValue.size());
        // The value shown is the last nonzero reading in item order, taken from the end of
        // hasRateValue, or "--" if there were none.
        if (showNewValue) {
            if (hasRateValue.size() > 0) {
                tvNewValue.setText(styleUnitText(StringUtils.formatValue(BloodGluCoseCountUtil.convertGlucose(hasRateValue.get(hasRateValue.size() - 1).intValue(),
                        AppApplication.glucoseScale, AppApplication.glucoseOffset)) + " mmol/L", "mmol/L"));
            } else {

                tvNewValue.setText(styleUnitText("-- mmol/L", "mmol/L"));
            }
        }

        // Clearing the flag here ensures that later binds from arrows, tabs or the calendar leave
        // the newest-value labels unchanged.
        showNewValue = false;

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setDrawGridLines(false);
        // Maps an x value to its label, clamped to the list: with 24 labels, -1 gives index 0 and
        // 30 gives index 23. The lambda captures this bind's showListTime, so each bind installs a
        // fresh formatter.
        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                return showListTime.get(Math.min(Math.max((int) value, 0), showListTime.size() - 1));
            }
        });
        // Granularity 1 keeps labels on whole bar indexes, matching the integer x values used for
        // entries.
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);
        // Year asks for 12 labels, one per month; the other modes ask for 5.
        if (timeType == DetailTimeType.YEAR) {
            xAxis.setLabelCount(12);
        } else {
            xAxis.setLabelCount(5);
        }
        xAxis.setAxisMaxLabels(5);
        xAxis.setDrawAxisLine(true);

        ArrayList<IBarDataSet> sets = new ArrayList<>();
        Gson gson = new Gson();


        Log.d("gde2ew", "values2:" + gson.toJson(values));
        // The dataset label is never displayed because the legend is disabled.
        dataSet = new BarDataSet(values, "Statistics Vienna 2014");
        dataSet.setColors(Color.parseColor("#FFD789"));
        dataSet.setVisible(true);
        dataSet.setRoundRect(true);
        dataSet.setHighlightEnabled(true);
        dataSet.setHighLightColor(Color.parseColor("#FFAF13"));
        sets.add(dataSet);
        BarData barData = new BarData(sets);
        // Values drawn on the bars are switched off just below, so the formatter, color and size
        // have no visible effect unless drawing is turned back on.
        barData.setValueFormatter(new StackedValueFormatter(false, "", 1));
        barData.setValueTextColor(Color.WHITE);
        barData.setValueTextSize(9f);
        barData.setDrawValues(false);
        mBarChart.setExtraBottomOffset(15f);
        // The custom renderer is reinstalled on every bind together with the new data.
        mBarChart.setXAxisRenderer(new CustomXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(), mBarChart.getTransformer(YAxis.AxisDependency.LEFT)));
        mBarChart.setData(barData, 2);
        mBarChart.setFitBars(true);

        mBarChart.invalidate();

        // The delay lets the chart lay out first, so getBarBounds in onValueSelected gets real
        // positions. highlightValue on dataset 0 calls the selection listener, which fills tvTime
        // and tvValue and moves barLine.
        mBarChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                mBarChart.highlightValue(highlightIndex, 0);
            }
        }, 200);

    }


    /**
     * Cleared when a bind has items; nothing else in this class reads or fills it.
     */
    public List<Integer> cachedValues = new ArrayList<>();


    /**
     * Runs on a user tap and on the delayed highlight: shows the bar's stored time and value text,
     * then moves barLine to the bar. Entries are always built as BarEntry in bindDetailData, so
     * the cast holds.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        BarEntry barEntry = (BarEntry) e;
        tvTime.setText(barEntry.getShowTime());
        tvValue.setText(styleUnitText(barEntry.getShowData(), "mmol/L"), TextView.BufferType.SPANNABLE);

        RectF rect = mBarChart.getBarBounds((BarEntry) e);
        // The line is placed with its left margin at the bar's horizontal center and its top at
        // the chart's Y, made 5 px wide, and sized to the chart height minus 30dp.
        ViewGroup.MarginLayoutParams layoutParams1 = new ViewGroup.MarginLayoutParams(barLine.getLayoutParams());
        layoutParams1.setMargins((int) rect.centerX(), (int) mBarChart.getY(), 0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutParams1);
        params.height = mBarChart.getHeight() - ScreenUtil.dp2px(30);
        params.width = 5;
        barLine.setLayoutParams(params);
        tvTime.setVisibility(View.VISIBLE);
        // The dot indicator is hidden once a bar is selected.
        img_index_dian.setVisibility(View.GONE);
    }


    @Override
    public void onNothingSelected() {
        Log.d("gfre3e", "没有被选中");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the flag so a destroyed instance does not hold first-bind state.
        showNewValue = false;
    }

    /**
     * Tab clicks map one-to-one to range modes; switchTimeType ignores a tap on the active tab.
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

    // 更新当前日期显示
    public final void updateDateLabel() {
        Calendar calendarNo = Calendar.getInstance();

        String time = selectedYear + "-" + selectedMonth + "-" + selectedDay;
        if (selectedYear == calendarNo.get(Calendar.YEAR) && selectedMonth == (calendarNo.get(Calendar.MONTH) + 1) &&
                selectedDay == calendarNo.get(Calendar.DAY_OF_MONTH)) {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(time);
        }
    }

    /**
     * Goes back one day and reloads. isFastClick with a 500 ms window drops rapid repeat taps. The
     * new day is copied into both the ints and selectedDate, so selectedDate must have been set in
     * initViews.
     */
    @OnClick(R.id.ivPreDate)
    public void changePreDay() {
        if (!ButtonUtils.isFastClick(R.id.ivPreDate, 500)) {
            // The day is passed as the unpadded year-month-day string built from the ints;
            // DateUtil parses it and returns the neighbouring day as a Date.
            Date next = DateUtil.getPreviousDay(selectedYear + "-" + selectedMonth + "-" + selectedDay);
            Calendar newCalender = Calendar.getInstance();
            newCalender.setTime(next);
            selectedYear = (newCalender.get(Calendar.YEAR));
            selectedMonth = (newCalender.get(Calendar.MONTH) + 1);
            selectedDay = (newCalender.get(Calendar.DAY_OF_MONTH));
            selectedDate.year = selectedYear;
            selectedDate.month = selectedMonth;
            selectedDate.day = selectedDay;
            HeartRateDetailVO detail = presenter.getDayDetailForDate(timeType, ProDbUtils.startOfDay(selectedYear, selectedMonth, selectedDay));
            bindDetailData(detail);
        }
    }

    /**
     * Forward counterpart of changePreDay with its own 500 ms debounce key. Moving forward past
     * today is stopped only because updateDateLabel hides this arrow on today.
     */
    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        if (!ButtonUtils.isFastClick(R.id.ivNextDate, 500)) {
            Date next = DateUtil.getNextDay(selectedYear + "-" + selectedMonth + "-" + selectedDay);
            Calendar newCalender = Calendar.getInstance();
            newCalender.setTime(next);
            selectedYear = (newCalender.get(Calendar.YEAR));
            selectedMonth = (newCalender.get(Calendar.MONTH) + 1);
            selectedDay = (newCalender.get(Calendar.DAY_OF_MONTH));
            selectedDate.year = selectedYear;
            selectedDate.month = selectedMonth;
            selectedDate.day = selectedDay;
            HeartRateDetailVO detail = presenter.getDayDetailForDate(timeType, ProDbUtils.startOfDay(selectedYear, selectedMonth, selectedDay));
            bindDetailData(detail);
        }
    }

}
