/*
 * Shows an activity-level summary of daily health records as a bar chart, for one of three
 * measures: steps, calories or distance. A day, one-month, six-month or year range comes from a
 * DetailPresenter as a StepDetailVO and is handed to showDetail. showDetail fills the chart, the
 * total and average labels and the axis formatters, then highlights the last bar with steps. The
 * selection listener set up in setupChart moves a marker line onto the tapped bar and prints its
 * value. timeType, unitIndex, currentDate and calendarDate are shared by every handler, and each
 * handler reads them before it reloads or redraws.
 */
package com.valvavia.android.ui.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.BidiFormatter;
import android.text.SpannableStringBuilder;
import android.text.TextDirectionHeuristics;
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
import com.github.mikephil.charting.components.Description;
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
import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseCalendarActivity;
import com.valvavia.android.greendao.bean.HealthSportItem;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.model.bean.DetailType;
import com.valvavia.android.model.bean.StepDetailVO;
import com.valvavia.android.persenter.main.DetailPresenter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.StatusBarUtil;
import com.valvavia.android.util.StringUtils;
import com.valvavia.android.util.UnitUtil;
import com.ldf.calendar.model.CalendarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.ui.common.widget.dialog.StepDistanceDialog;
import com.ldf.calendar.interf.OnSelectDateListener;

public class DetailActivity2 extends BaseCalendarActivity<DetailPresenter> {

    @BindView(R.id.mBarChart)
    public BarChart mBarChart;
    @BindView(R.id.showData)
    public LinearLayout showData;
    @BindView(R.id.tvSleepStatus)
    public TextView tvSleepStatus;
    @BindView(R.id.tvSleepTime)
    public TextView tvSleepTime;
    @BindView(R.id.rlAvg)
    public RelativeLayout rlAvg;
    @BindView(R.id.tvTotal)
    public TextView tvTotal;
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
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.avg_unit)
    public TextView avg_unit;
    @BindView(R.id.total_unit)
    public TextView total_unit;
    @BindView(R.id.tvTag)
    public TextView tvTag;
    @BindView(R.id.tvSleepTime_unit)
    public TextView tvSleepTime_unit;
    @BindView(R.id.sleepLine)
    public View sleepLine;
    @BindView(R.id.tvTagAvg)
    public TextView tvTagAvg;
    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;
    @BindView(R.id.tv_titleNname)
    public TextView tv_titleNname;
    @BindView(R.id.img_calander)
    public ImageView img_calander;
    @BindView(R.id.img_back)
    public ImageView img_back;
    /**
     * Active range. showDetail and the calendar dialog branch on it, so switchTimeType assigns it
     * before loading data.
     */
    public DetailTimeType timeType;
    /**
     * Date for the calendar dialog, with a 1-based month (Calendar.MONTH plus one). It is kept in
     * step with currentDate by every handler that moves the day.
     */
    public CalendarDate calendarDate;
    /**
     * Reused by the day arrows to split currentDate into year, month and day for calendarDate.
     */
    public Calendar calendar;
    /**
     * Day shown in DAY mode. It is set from the launch intent and then moved by the arrows or the
     * calendar dialog.
     */
    public Date currentDate;
    /**
     * The last record passed to showDetail. It lets a unit change in the title dialog redraw
     * without reloading.
     */
    public StepDetailVO detailVo;
    @BindView(R.id.base_title_bg2)
    public RelativeLayout base_title_bg2;
    /**
     * Items of the displayed record. The bar selection listener indexes it by the entry's x value,
     * so it must match the chart's current data.
     */
    public List<HealthSportItem> itemList;
    /**
     * Bar to highlight after drawing. showDetail sets it to the last item with a positive step
     * count and does not reset it, so a range with no steps keeps the previous value.
     */
    public int highlightIndex = 0;
    public DetailType detailType = DetailType.STEP;
    /**
     * Selected measure: 0 steps, 1 calories, 2 distance. Every formatting branch in showDetail and
     * the selection listener switches on it.
     */
    public int unitIndex;

    /**
     * Starts this screen. The extra keys must match the ones read back in initViews. The date is
     * passed as a Serializable and cast back to Date there.
     */
    public static void launch(Activity activity, DetailType detailType, Date startDay) {
        Intent intent = new Intent(activity, DetailActivity2.class);

        intent.putExtra("DETAILTYPE_KEY", detailType);
        intent.putExtra("DETAIL_DATE_KEY", startDay);
        activity.startActivity(intent);
    }

    /**
     * Opens the calendar only in DAY mode; onClick also hides the calendar icon in the other
     * modes. The callback is replaced on each open. A picked date becomes currentDate and
     * calendarDate, and that day's record is loaded and drawn. Because showDetail stores the
     * record, later unit changes reuse it.
     */
    private void showCalendarDialog(View v) {
        if (timeType == DetailTimeType.DAY) {
            calendarView.callback = new OnSelectDateListener() {

                @Override
                public void onSelectDate(CalendarDate date) {
                    calendarDate = date;

                    // ProDbUtils.startOfDay receives the 1-based month exactly as the calendar
                    // reports it.
                    currentDate = ProDbUtils.startOfDay(date.year, date.month, date.day);
                    StepDetailVO vo = presenter.loadDetail(DetailTimeType.DAY, ProDbUtils.startOfDay
                            (date.year, date.month, date.day));
                    refreshStats(vo);
                }

                @Override
                public void onSelectOtherMonth(int direction) {

                }
            };

            // Opens on calendarDate, so the dialog starts on the day currently shown.
            calendarView.showForDate(calendarDate);
        }



    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_steps;
    }

    /**
     * Wraps originText so the first occurrence of toBeClickText carries a span that draws 14dp,
     * dark gray, un-underlined text; its click does nothing. The span is applied only when the
     * match starts after index 0. A match at the very start, or no match (-1), returns the text
     * unstyled.
     */
    public SpannableStringBuilder buildClickableText(String originText, String toBeClickText) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(originText);
        String[] searchArr = {toBeClickText};
        for (String search : searchArr) {
            int start = originText.indexOf(search);
            if (start > 0) {
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTextSize(ScreenUtil.dp2px(14));
                        ds.setColor(getResources().getColor(R.color.color_text_darkgray));
                        ds.setUnderlineText(false);
                    }
                }, start, start + search.length(), 0);
            }
        }

        // The builder is copied, so the caller gets a new instance holding the same spans.
        return new SpannableStringBuilder(ssb);
    }

    /**
     * Reads the launch extras, picks the title and unitIndex from the detail type, and wires the
     * title, calendar and back handlers. setupChart runs before the first showDetail, so axis
     * styling is already in place when data arrives.
     */
    @Override
    public void initViews() {
        super.initViews();
        mBaseRela.setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarUtil.setStatusBar(this);
        tvTotal.getPaint().setFakeBoldText(true);

        tvAvg.getPaint().setFakeBoldText(true);
        timeType = DetailTimeType.DAY;
        // May be null if launched without the extra. The calendar then stays on now, and
        // updateDateLabel returns without setting the date text.
        this.currentDate = (Date) getIntent().getSerializableExtra("DETAIL_DATE_KEY");
        detailType = (DetailType) getIntent().getSerializableExtra("DETAILTYPE_KEY");

        titleLayout.setVisibility(View.GONE);
        // A null or unlisted type leaves unitIndex at its default of 0, the steps branch.
        if (detailType == DetailType.STEP) {
            tv_titleNname.setText(R.string.detail_steps);
            unitIndex = 0;

        } else if (detailType == DetailType.CAL) {
            tv_titleNname.setText(R.string.unit_calories);
            unitIndex = 1;
        } else if (detailType == DetailType.DISTANCE) {
            tv_titleNname.setText(R.string.distance_str);
            unitIndex = 2;
        }
        Drawable drawable = getResources().getDrawable(R.mipmap.image_detail_up);
        tv_titleNname.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tv_titleNname.setCompoundDrawablePadding(ScreenUtil.dp2px(5));
        // The title acts as a picker. The current title text is passed to StepDistanceDialog, and
        // the chosen title is matched against the three resource strings to set unitIndex. The
        // cached detailVo is then redrawn in the new unit without loading from the presenter.
        tv_titleNname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ButtonUtils.isFastClick(com.valvavia.android.R.id.ilBackPermission, 1000)) {
                    return;
                }
                // Sets detailType to match the current unitIndex; setting unitIndex again leaves
                // it unchanged.
                if (getUnitIndex() == 0) {
                    detailType = DetailType.STEP;
                    setUnitIndex(0);
                } else if (getUnitIndex() == 1) {
                    detailType = DetailType.CAL;
                    setUnitIndex(1);
                } else if (getUnitIndex() == 2) {
                    detailType = DetailType.DISTANCE;
                    setUnitIndex(2);
                }
                StepDistanceDialog stepDistanceDialog = new StepDistanceDialog(DetailActivity2.this, tv_titleNname.getText()
                        .toString());
                stepDistanceDialog.setListener(new StepDistanceDialog.ResultListener() {
                    @Override
                    public void onResult(String title) {
                        // The dialog's result is compared to localized resource strings, so it
                        // must return exactly one of these three texts, or nothing changes.
                        if (title.equals(getResources().getString(R.string.detail_steps))) {
                            tv_titleNname.setText(R.string.detail_steps);
                            setUnitIndex(0);
                            refreshStats(getDetailVo());
                            setUnitIndex(0);
                        } else if (title.equals(getResources().getString(R.string.unit_calories))) {
                            tv_titleNname.setText(R.string.unit_calories);
                            setUnitIndex(1);
                            refreshStats(getDetailVo());
                        } else if (title.equals(getResources().getString(R.string.distance_str))) {
                            tv_titleNname.setText(R.string.distance_str);
                            setUnitIndex(2);
                            refreshStats(getDetailVo());
                        }


                    }
                });
                stepDistanceDialog.show();
            }
        });
        calendarDate = new CalendarDate();
        calendar = Calendar.getInstance();
        // Stores the hour of day at screen creation in a shared application field, taken before
        // the calendar is moved to the launch date.
        AppApplication.currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        Log.d("实时刷新的数据", "initView: "+AppApplication.currentHour);

        if (currentDate != null) {
            calendar.setTime(currentDate);
        }
        calendarDate.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based. Adding one gives the 1-based month that calendarDate and
        // ProDbUtils.startOfDay use.
        calendarDate.month = calendar.get(Calendar.MONTH) + 1;
        calendarDate.day = calendar.get(Calendar.DAY_OF_MONTH);
        img_calander.setOnClickListener(v -> showCalendarDialog(v));
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setupChart();

        // The first load always uses DAY, since timeType was set to DAY above.
        detailVo = presenter.loadDetail(timeType, currentDate);
        showDetail(detailVo);
    }

    /**
     * unitIndex is read and written through these accessors by the anonymous listeners as well as
     * by showDetail.
     */
    private int getUnitIndex() {
        return unitIndex;
    }

    private void setUnitIndex(int unitIndex) {
        this.unitIndex = unitIndex;
    }

    private StepDetailVO getDetailVo() {
        return detailVo;
    }

    /**
     * Redraws from a record; showDetail also stores it as detailVo.
     */
    private void refreshStats(StepDetailVO detailVo) {
        showDetail(detailVo);
    }

    /**
     * Moves one day forward and redraws. The date goes through DateUtil.DATE_FORMAT as text and is
     * parsed back, so any time of day is dropped. calendarDate is refreshed so the calendar dialog
     * opens on the new day. Repeated taps caught by ButtonUtils.isFastClick with a 500 window are
     * ignored.
     */
    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        if (ButtonUtils.isFastClick(R.id.ivNextDate, 500)) {
            return;
        }
        currentDate = DateUtil.getNextDay(DateUtil.DATE_FORMAT.format(currentDate));

        calendar.setTime(currentDate);
        calendarDate.year = calendar.get(Calendar.YEAR);
        calendarDate.month = calendar.get(Calendar.MONTH) + 1;
        calendarDate.day = calendar.get(Calendar.DAY_OF_MONTH);
        // Always loads DAY data. The arrows are only visible in DAY mode because switchTimeType
        // hides them for the other ranges.
        showDetail(presenter.loadDetail(DetailTimeType.DAY, currentDate));
    }

    /**
     * Mirror of changeNextDay, one day back, with the same debounce and calendarDate update.
     */
    @OnClick(R.id.ivPreDate)
    public void changePreDay() {
        if (ButtonUtils.isFastClick(R.id.ivPreDate, 500)) {
            return;
        }

        currentDate = DateUtil.getPreviousDay(DateUtil.DATE_FORMAT.format(currentDate));
        calendar.setTime(currentDate);
        calendarDate.year = calendar.get(Calendar.YEAR);
        calendarDate.month = calendar.get(Calendar.MONTH) + 1;
        calendarDate.day = calendar.get(Calendar.DAY_OF_MONTH);
        showDetail(presenter.loadDetail(DetailTimeType.DAY, currentDate));
    }

    /**
     * Range tabs. Only the day tab brings back the calendar icon, because showCalendarDialog does
     * nothing outside DAY mode.
     */
    @OnClick({R.id.tvDay, R.id.tvMonth, R.id.tvSixMonth, R.id.tvYear})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tvDay: {
                switchTimeType(DetailTimeType.DAY);
                img_calander.setVisibility(View.VISIBLE);

                break;
            }
            case R.id.tvMonth: {
                switchTimeType(DetailTimeType.ONE_MONTH);

                img_calander.setVisibility(View.GONE);

                break;
            }
            case R.id.tvSixMonth: {
                switchTimeType(DetailTimeType.SIX_MONTH);

                img_calander.setVisibility(View.GONE);

                break;
            }
            case R.id.tvYear: {
                switchTimeType(DetailTimeType.YEAR);

                img_calander.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Tapping the active tab returns early, so nothing reloads. Otherwise timeType is stored
     * first, because showDetail reads it to choose labels and averages. Each case then toggles the
     * day arrows and rightImage, loads data from the presenter, and highlights the chosen tab with
     * the gray round background and normal font color.
     */
    public final void switchTimeType(DetailTimeType timeType) {
        if (this.timeType == timeType) {
            return;
        }
        this.timeType = timeType;
        switch (timeType) {
            case DAY: {
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.VISIBLE);
                // Returning to DAY reloads currentDate, so the day picked before switching ranges
                // is restored.
                showDetail(presenter.loadDetail(DetailTimeType.DAY, currentDate));
                tvDay.setBackgroundResource(R.drawable.bg_btn_round_gray);
                tvMonth.setBackground(null);
                tvSixMonth.setBackground(null);
                tvYear.setBackground(null);
                tvDay.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.small_font_color));
                break;
            }
            case ONE_MONTH: {
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);

                // Each non-day range calls a different presenter method: this one for one month,
                // getNextRangeDetail for six months and getCurrentRangeDetail for the year.
                showDetail(presenter.getPreviousRangeDetail());
                tvDay.setBackground(null);
                tvMonth.setBackgroundResource(R.drawable.bg_btn_round_gray);
                tvSixMonth.setBackground(null);
                tvYear.setBackground(null);
                tvDay.setTextColor(getResources().getColor(R.color.small_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.small_font_color));
                break;
            }
            case SIX_MONTH: {
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);

                showDetail(presenter.getNextRangeDetail());
                tvDay.setBackground(null);
                tvMonth.setBackground(null);
                tvSixMonth.setBackgroundResource(R.drawable.bg_btn_round_gray);
                tvYear.setBackground(null);
                tvDay.setTextColor(getResources().getColor(R.color.small_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.small_font_color));
                break;
            }
            case YEAR: {
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);

                showDetail(presenter.getCurrentRangeDetail());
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

    }

    /**
     * Draws a record. It sets the date label, converts each item into a bar and an x-axis label,
     * sums totals, fills the total and average texts in the current unit, sets the right-axis
     * formatter and highlights a bar after a short delay. In non-DAY ranges vo.mainVO must be
     * present for the date text.
     */
    @SuppressLint("SetTextI18n")
    public final void showDetail(StepDetailVO vo) {
        this.detailVo = vo;
        // DAY shows today or the date with arrows and hides the average row. Other ranges show the
        // range text supplied by the record.
        if (timeType == DetailTimeType.DAY) {
            rlAvg.setVisibility(View.GONE);
            updateDateLabel(currentDate);
        } else {
            rlAvg.setVisibility(View.VISIBLE);
            tvDate.setText(vo.mainVO.dateText);
        }
        mBarChart.setVisibility(View.VISIBLE);
        itemList = vo.items;
        Log.d("FF4342", "itemList:_size:" + itemList.size());
        List<String> labels = new ArrayList<>();
        // This null check never guards anything, because the log line above already calls size()
        // on the list. The empty branch hides the chart, clears the selection text and resets the
        // totals and average to zero before returning.
        if (itemList == null || itemList.size() == 0) {
            sleepLine.setVisibility(View.INVISIBLE);
            mBarChart.setVisibility(View.INVISIBLE);
            tvSleepStatus.setText("");
            tvSleepTime.setText("");
            tvSleepTime_unit.setText("");
            tvAvg.setText("0");
            if (getUnitIndex() == 0) {
                tvTag.setText(getResources().getString(R.string.total_steps));
                tvTotal.setText("0");
                total_unit.setText(getResources().getString(R.string.unit_step));
            } else if (getUnitIndex() == 1) {
                tvTag.setText(getResources().getString(R.string.total_consumption));
                tvTotal.setText("0");
                total_unit.setText(getResources().getString(R.string.unit_calorie));
            } else if (getUnitIndex() == 2) {
                tvTag.setText(getResources().getString(R.string.total_distance));

                if (!AppApplication.getInstance().isMetricUnit()) {
                    tvTotal.setText("0");
                    total_unit.setText(getResources().getString(R.string.unit_mi));
                } else {
                    tvTotal.setText("0");
                    total_unit.setText(getResources().getString(R.string.unit_kilometer));
                }
            }

            return;
        }

        List<BarEntry> values = new ArrayList<>();
        // Indexes of items with a positive distance. For distance, the average divides by this
        // count instead of the number of days with steps.
        List<String> haveStepIndex = new ArrayList<>();
        haveStepIndex.clear();

        int totalStep = 0;
        int totalCal = 0;
        int totalDis = 0;
        int totalDay = 0;

        for (int index = 0; index < itemList.size(); index++) {
            HealthSportItem item = itemList.get(index);
            if (item.getDistance() > 0 || item.getDistance() > 0) {
                haveStepIndex.add("" + index);
            }

            // Year labels come from remark characters 0–3 (year) and 5–6 (month). The year is
            // printed above the month only for the first bar or a bar whose month is "01". Other
            // bars get an empty first line, so every label has two lines. A remark shorter than 7
            // characters is used whole.
            if (timeType == DetailTimeType.YEAR) {
                if (item.getRemark().length() >= 7) {
                    if (item.getRemark().substring(5, 7).equals("01") || index == 0) {
                        labels.add(item.getRemark().substring(0, 4) + "\n" + item.getRemark().substring(5, 7));
                    } else {
                        labels.add("\n" + item.getRemark().substring(5, 7));
                    }
                } else {
                    labels.add(item.getRemark());
                }
            } else if (timeType == DetailTimeType.SIX_MONTH) {
                // Six-month labels keep the first five characters of the remark, so remarks here
                // must have at least five characters.
                labels.add(item.getRemark().substring(0, 5));
            } else {
                labels.add(item.getRemark());
            }
            // Only items with steps add to the totals and to totalDay. A day with calories or
            // distance but zero steps is left out of every sum.
            if (item.getStepCount() > 0) {
                totalStep += item.getStepCount();
                totalCal += item.getCalory();
                totalDis += item.getDistance();

                totalDay += 1;

                highlightIndex = index;
            }

            BarEntry value = null;
            // Each bar stores a display string (value plus unit) next to its plotted value. The
            // selection listener reads that string back to show the tapped bar's value.
            if (getUnitIndex() == 0) {
                value = new BarEntry(index, item.getStepCount());
                value.setShowData(item.getStepCount() + getResources().getString(R.string.unit_step));
            } else if (getUnitIndex() == 1) {
                value = new BarEntry(index, (int) item.getCalory());
                value.setShowData(((int) item.getCalory()) + getResources().getString(R.string.unit_calorie));
            } else if (getUnitIndex() == 2) {

                if (!AppApplication.getInstance().isMetricUnit()) {
                    // In non-metric mode the bar height is converted by
                    // UnitUtil.convertWeightScale on the raw distance. The display string converts
                    // the distance divided by 1000 and is formatted with
                    // StringUtils.formatDecimal.
                    value = new BarEntry(index, Float.parseFloat(UnitUtil.convertWeightScale(item.getDistance()) + ""));
                    value.setShowData(StringUtils.formatDecimal(Double.parseDouble(UnitUtil.convertWeightScale(item.getDistance() / 1000f) + "")) + getResources().getString(R.string.unit_mi));

                } else {
                    value = new BarEntry(index, item.getDistance());
                    // Metric bars plot the raw distance. The display text divides it by 1000 and
                    // rounds to two places, so 1234 shows as 1.23 with the kilometre unit.
                    value.setShowData(NumUtil.round(item.getDistance() / 1000f, 2) + getResources().getString(R.string.unit_kilometer));
                    mBarChart.getAxisRight();

                }
            }

            values.add(value);
        }
        // The right axis is the only visible value axis, so its label formatter is replaced on
        // every draw to match the current unit. Steps and calories print the value truncated to an
        // int.
        if (getUnitIndex() == 0) {
            mBarChart.getAxisRight().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return "" + (int) value;
                }
            });
        } else if (getUnitIndex() == 1) {
            mBarChart.getAxisRight().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return (int) value + "";
                }
            });
        } else if (getUnitIndex() == 2) {

            if (!AppApplication.getInstance().isMetricUnit()) {
                mBarChart.getAxisRight().setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        // Distance labels divide the axis value by 1000. In non-metric mode the
                        // text is wrapped as left-to-right through BidiFormatter, so the number
                        // keeps its order in right-to-left layouts.
                        return BidiFormatter.getInstance().unicodeWrap(StringUtils.formatDecimal(Double.parseDouble((value / 1000f) + "")), TextDirectionHeuristics.LTR);

                    }
                });
            } else {
                mBarChart.getAxisRight().setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        return StringUtils.formatDecimal(Double.parseDouble((value / 1000f) + ""));

                    }
                });
            }

        }
        // Keeps the integer averages below from dividing by zero when no item has steps; the
        // average then equals the total, which is 0 in that case.
        if (totalDay == 0) {
            totalDay = 1;
        }

        Log.d("FF4342", "values:" + new Gson().toJson(values));
        if (getUnitIndex() == 0) {
            tvTag.setText(getResources().getString(R.string.total_steps));
            tvTotal.setText(totalStep + "");
            total_unit.setText(getResources().getString(R.string.unit_step));
            // Integer division: 12000 steps over 3 days shows 4000, and 10001 over 3 shows 3333.
            tvAvg.setText((totalStep / totalDay) + "");
            avg_unit.setText(getResources().getString(R.string.unit_step));

            Log.d("FF4342", "步数");
            // Six-month and year ranges use the plain average label. DAY and one-month use the
            // per-day label.
            if (timeType == DetailTimeType.SIX_MONTH) {
                tvTagAvg.setText(getResources().getString(R.string.average));
            } else if (timeType == DetailTimeType.YEAR) {
                tvTagAvg.setText(getResources().getString(R.string.average));
            } else {
                tvTagAvg.setText(getResources().getString(R.string.avg_day));
            }
        } else if (getUnitIndex() == 1) {
            tvTag.setText(getResources().getString(R.string.total_consumption));
            tvTotal.setText(totalCal + "");
            total_unit.setText(getResources().getString(R.string.unit_calorie));
            Log.d("gfd34e", "totalCal:" + totalCal + "  totalDay:" + totalDay);
            tvAvg.setText((totalCal / totalDay) + "");
            avg_unit.setText(getResources().getString(R.string.unit_calorie));
            Log.d("FF4342", "卡路里");
            if (timeType == DetailTimeType.SIX_MONTH) {
                tvTagAvg.setText(getResources().getString(R.string.average));
            } else if (timeType == DetailTimeType.YEAR) {
                tvTagAvg.setText(getResources().getString(R.string.average));
            } else {
                tvTagAvg.setText(getResources().getString(R.string.avg_day));
            }

        } else if (getUnitIndex() == 2) {
            // For distance, the divisor becomes the number of items with a positive distance. It
            // stays at the step-day count when there are none.
            if (haveStepIndex.size() > 0) {
                totalDay = haveStepIndex.size();
            }
            Log.d("FF4342ff", "距离_totalDay:" + totalDay);
            tvTag.setText(getResources().getString(R.string.total_distance));
            if (!AppApplication.getInstance().isMetricUnit()) {
                tvTotal.setText(NumUtil.round((UnitUtil.convertWeightScale(totalDis / 1000f)), 2) + "");
                total_unit.setText(getResources().getString(R.string.unit_mi));
                // totalDis / totalDay is integer division before the float step. For example 7501
                // over 2 items gives 3750, then 3.75 after dividing by 1000 and rounding to two
                // places.
                tvAvg.setText(NumUtil.round((UnitUtil.convertWeightScale((totalDis / totalDay) / 1000f)), 2) + "");
                avg_unit.setText(getResources().getString(R.string.unit_mi));
            } else {
                tvTotal.setText(NumUtil.round((totalDis / 1000f), 2) + "");
                total_unit.setText(getResources().getString(R.string.unit_kilometer));
                tvAvg.setText(NumUtil.round(((totalDis / totalDay) / 1000f), 2) + "");
                avg_unit.setText(getResources().getString(R.string.unit_kilometer));
            }
            if (timeType == DetailTimeType.SIX_MONTH) {
                tvTagAvg.setText(getResources().getString(R.string.average));
            } else if (timeType == DetailTimeType.YEAR) {
                tvTagAvg.setText(getResources().getString(R.string.average));
            } else {
                tvTagAvg.setText(getResources().getString(R.string.avg_day));
            }
        }
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(10);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Clamps the axis position into the label list, so -1 maps to label 0 and 9 with 7
                // labels maps to label 6. This keeps labels drawn outside the bar range from
                // throwing.
                return labels.get(Math.min(Math.max((int) value, 0), labels.size() - 1));
            }
        });

        if (timeType == DetailTimeType.YEAR) {
            // Year mode asks for 12 labels and the others for 5. Granularity 1 stops labels from
            // being placed between bars.
            xAxis.setLabelCount(12);
        } else {
            xAxis.setLabelCount(5);
        }
        xAxis.setGranularity(1f);


        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setEnabled(true);
        // The data set label is never drawn, because setupChart disables the legend.
        BarDataSet barDataSet = new BarDataSet(values, "Statistics Vienna 2014");
        barDataSet.setColors(new int[]{Color.parseColor("#91E1E4")});
        barDataSet.setHighLightColor(Color.parseColor("#00D8E0"));
        barDataSet.setHighlightEnabled(true);
        barDataSet.setRoundRect(true);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData data = new BarData(dataSets);
        data.setValueFormatter(new StackedValueFormatter(false, "", 1));
        data.setValueTextColor(Color.WHITE);
        // Values are not drawn on the bars; the selected value appears in tvSleepTime instead.
        data.setDrawValues(false);
        mBarChart.setData(data, 1);
        mBarChart.setFitBars(true);
        mBarChart.invalidate();
        // Delayed by 200 so the chart has laid out its bars. highlightValue calls the selection
        // listener, which places the marker line using the bar bounds.
        mBarChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                sleepLine.setVisibility(View.VISIBLE);
                mBarChart.highlightValue(highlightIndex, 0);
            }
        }, 200);


    }


    /**
     * Compares formatted day strings, so any time on the current calendar day counts as today. On
     * today the next arrow is hidden with INVISIBLE, which keeps its space in the layout.
     */
    public final void updateDateLabel(Date currentDate) {
        Calendar calendar;
        calendar = Calendar.getInstance();
        if (calendar.getTime() == null || currentDate == null)
            return;

        String s1 = DateUtil.DATE_FORMAT.format(currentDate);
        String s2 = DateUtil.DATE_FORMAT.format(calendar.getTime());
        if (s1.equals(s2)) {
            tvDate.setText(getResources().getString(R.string.today));
            ivNextDate.setVisibility(View.INVISIBLE);
        } else {
            tvDate.setText(DateUtil.DATE_FORMAT.format(currentDate));
            ivNextDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One-time chart styling, called from initViews before any data is set. Zoom, scaling, legend,
     * description and the left axis are turned off. The right axis starts at 0 and shows the
     * labels that showDetail formats.
     */
    public final void setupChart() {
        mBarChart.setBackgroundColor(Color.WHITE);
        Description description = mBarChart.getDescription();
        description.setEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setHighlightFullBarEnabled(false);
        mBarChart.setDrawValueAboveBar(false);
        Legend legend = mBarChart.getLegend();
        legend.setEnabled(false);

        // Extra bottom offset leaves space under the x axis, where year labels span two lines. The
        // custom renderer draws those labels.
        mBarChart.setExtraBottomOffset(20);
        mBarChart.setXAxisRenderer(new CustomXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(), mBarChart.getTransformer(YAxis.AxisDependency.LEFT)));
        mBarChart.setScaleEnabled(false);

        YAxis axisRight = mBarChart.getAxisRight();
        axisRight.setDrawGridLines(true);
        axisRight.setDrawAxisLine(false);
        axisRight.setTextColor(Color.parseColor("#999999"));
        axisRight.setTextSize(ScreenUtil.dp2px(4));
        axisRight.setAxisMinimum(0);
        axisRight.setDrawLabels(true);
        axisRight.setEnabled(true);

        YAxis axisLeft = mBarChart.getAxisLeft();
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setAxisMinimum(0);
        axisLeft.setTextColor(Color.parseColor("#999999"));
        axisLeft.setTextSize(ScreenUtil.dp2px(4));
        axisLeft.setDrawLabels(false);
        axisLeft.setEnabled(false);

        // Runs for user taps and for the delayed highlight in showDetail. It records the index and
        // moves sleepLine to the bar. It then shows the item's remark and the bar's value text,
        // with the unit stripped from the value and set separately in tvSleepTime_unit.
        mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                highlightIndex = (int) e.getX();
                BarEntry entry = (BarEntry) e;
                RectF rectF = mBarChart.getBarBounds(entry);

                // Move the marker line to the selected bar's center
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(sleepLine.getLayoutParams());
                lp.setMargins((int) rectF.centerX(), (int) mBarChart.getY(), 0, 0);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lp);

                // 30dp shorter than the chart and 5 pixels wide.
                params.height = mBarChart.getHeight() - ScreenUtil.dp2px(30);
                params.width = 5;
                sleepLine.setLayoutParams(params);
                tvSleepStatus.setVisibility(View.VISIBLE);
                // The bar's x value is also its index into itemList, because showDetail builds
                // entries with x equal to the list index.
                tvSleepStatus.setText(itemList.get((int) e.getX()).getRemark());

                if (getUnitIndex() == 0) {
                    String stringUnPro = getResources().getString(R.string.unit_step);
                    tvSleepTime_unit.setText(stringUnPro);
                    tvSleepTime.setText(buildClickableText(entry.getShowData().replace(stringUnPro, ""), stringUnPro), TextView.BufferType.SPANNABLE);
                } else if (getUnitIndex() == 1) {
                    String stringUnPro = getResources().getString(R.string.unit_calorie);
                    tvSleepTime_unit.setText(stringUnPro);
                    tvSleepTime.setText(buildClickableText(entry.getShowData().replace(stringUnPro, ""), stringUnPro), TextView.BufferType.SPANNABLE);
                } else if (getUnitIndex() == 2) {

                    if (!AppApplication.getInstance().isMetricUnit()) {
                        String stringUnPro = getResources().getString(R.string.unit_mi);
                        tvSleepTime_unit.setText(stringUnPro);
                        tvSleepTime.setText(buildClickableText(entry.getShowData().replace(stringUnPro, ""), stringUnPro), TextView.BufferType.SPANNABLE);
                    } else {
                        String stringUnPro = getResources().getString(R.string.unit_kilometer);
                        tvSleepTime.setText(buildClickableText(entry.getShowData().replace(stringUnPro, ""), stringUnPro), TextView.BufferType.SPANNABLE);
                        tvSleepTime_unit.setText(stringUnPro);
                    }
                }
                tvSleepTime.getPaint().setFakeBoldText(true);
            }

            @Override
            public void onNothingSelected() {

            }
        });


    }


}
