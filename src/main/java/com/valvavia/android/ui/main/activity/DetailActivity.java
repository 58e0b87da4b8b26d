/*
 * Shows step, calorie or distance detail for one day or for longer ranges, with a chart and
 * summary figures. Each user action (tab change, day arrow, calendar pick, range button) asks
 * DetailPresenter for a StepDetailVO and passes it to showDetail. showDetail fills the header
 * date, the total and either the day's active time or a per-day average from updateSummary, then
 * feeds the chart. The fields detailType, timeType, currentDate and selectedDate2 are the shared
 * state that these handlers read and update before each redraw.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ldf.calendar.interf.OnSelectDateListener;

import com.google.android.material.tabs.TabLayout;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.app.Constants;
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
import com.valvavia.android.util.UnitUtil;
import com.valvavia.android.views.DetailSportChart;
import com.ldf.calendar.model.CalendarDate;

import java.util.Calendar;
import java.util.Date;

public class DetailActivity extends BaseCalendarActivity<DetailPresenter>
        implements Constants {

    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;
    @BindView(R.id.detailSportChart)
    public DetailSportChart detailSportChart;
    @BindView(R.id.tvTotalTitle)
    public TextView tvTotalTitle;
    @BindView(R.id.tvUnit1)
    public TextView tvUnit1;
    @BindView(R.id.tvUnit2)
    public TextView tvUnit2;
    @BindView(R.id.tvData2Title)
    public TextView tvData2Title;
    @BindView(R.id.tvData1)
    public TextView tvData1;
    @BindView(R.id.tvData2)
    public TextView tvData2;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.tvDay)
    public TextView tvDay;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.tvWeek)
    public TextView tvWeek;
    @BindView(R.id.tvTotalData)
    public TextView tvTotalData;

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.ivBack)
    public View ivBack;
    @BindView(R.id.barBg)
    public RelativeLayout barBg;
    /**
     * Metric being shown; replaced in initViews by the intent extra, so it is null when the extra
     * is absent, and showDetail then only updates the date text.
     */
    public DetailType detailType = DetailType.STEP;
    /**
     * Starts as DAY, and only the range buttons in onClick change it; showDetail reads it to
     * choose between the day layout and the average layout.
     */
    public DetailTimeType timeType = DetailTimeType.DAY;
    /**
     * Day currently shown; it may be null when the intent has no date, in which case
     * updateDateText returns without touching the header.
     */
    public Date currentDate;
    /**
     * The same day as currentDate but as year, one-based month and day, used to open the calendar
     * picker on the shown day.
     */
    public CalendarDate selectedDate2;
    /**
     * Working Calendar used only to split currentDate into fields for selectedDate2; it starts at
     * the current time.
     */
    public Calendar calendar = Calendar.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void initViews() {
        // Swaps the base title bar for this screen's own title row with a visible back button and
        // white background.
        titleLayout.setVisibility(View.GONE);
        findViewById(R.id.ivBack).setVisibility(View.VISIBLE);
        findViewById(R.id.rlTitle).setBackgroundColor(getResources().getColor(R.color.white));

        // Stretches barBg to the full screen width and to the screen height reported by
        // ScreenUtil.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) barBg.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtil.getScreenHeight(this);
        barBg.setLayoutParams(layoutParams);
        // Both extras come from the starting intent; a missing date leaves calendar at the current
        // time, so selectedDate2 still gets today's fields.
        detailType = (DetailType) getIntent().getSerializableExtra("DETAILTYPE_KEY");
        currentDate = (Date) getIntent().getSerializableExtra("DETAIL_DATE_KEY");
        selectedDate2 = new CalendarDate();
        if (currentDate != null) {
            calendar.setTime(currentDate);
        }
        // Calendar.MONTH is zero-based, so March (2) is stored as 3 here.
        selectedDate2.year = calendar.get(Calendar.YEAR);
        selectedDate2.month = calendar.get(Calendar.MONTH) + 1;
        selectedDate2.day = calendar.get(Calendar.DAY_OF_MONTH);
        // The three tabs are always added in the order steps, calories, distance, and the true
        // argument selects the one matching the incoming type.
        if (detailType != null) {
            switch (detailType) {
                case STEP://步数
                    tabLayout.addTab(tabLayout.newTab().setTag("1").setText(R.string.detail_steps), true);
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.unit_calories));
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.distance_str));
                    break;
                case CAL://热量
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.detail_steps));
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.unit_calories), true);
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.distance_str));
                    break;
                case DISTANCE://距离
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.detail_steps));
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.unit_calories));
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.distance_str), true);
                    break;
                default:
                    break;
            }
        }
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.small_font_color));
        // Registered after the tabs are added, so the initial selection above does not trigger a
        // reload; the first load happens at the end of this method.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions follow the order the tabs were added: 0 steps, 1 calories, 2
                // distance.
                int current = tabLayout.getSelectedTabPosition();
                switch (current) {
                    case 0:
                        detailType = DetailType.STEP;
                        break;
                    case 1:
                        detailType = DetailType.CAL;
                        break;
                    case 2:
                        detailType = DetailType.DISTANCE;
                        break;
                    default:
                        break;
                }
                // The tab switch redraws from presenter.buildDayDetail instead of loading the date
                // again.
                showDetail(presenter.buildDayDetail());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // First data load, for the DAY range and the date from the intent.
        showDetail(presenter.loadDetail(timeType, currentDate));

    }

    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        // Returns without changing the date when ButtonUtils.isFastClick reports true for this
        // button with a 500 ms window.
        if (ButtonUtils.isFastClick(R.id.ivNextDate, 500L)) {
            return;
        }
        // The date is formatted with DateUtil.dateFormat and that string is passed to
        // DateUtil.getNextDay to get the following day.
        currentDate = DateUtil.getNextDay(DateUtil.dateFormat.format(currentDate));
        calendar.setTime(currentDate);
        // Keeps selectedDate2 in step with currentDate so a later calendar pick opens on the new
        // day.
        selectedDate2.year = calendar.get(Calendar.YEAR);
        selectedDate2.month = calendar.get(Calendar.MONTH) + 1;
        selectedDate2.day = calendar.get(Calendar.DAY_OF_MONTH);
        // The arrows are visible only in day mode, so stepping always reloads as DAY.
        showDetail(presenter.loadDetail(DetailTimeType.DAY, currentDate));
    }

    @OnClick(R.id.ivPreDate)
    public void changePreDay() {
        if (ButtonUtils.isFastClick(R.id.ivPreDate, 500L)) {
            return;
        }
        currentDate = DateUtil.getPreviousDay(DateUtil.dateFormat.format(currentDate));
        calendar.setTime(currentDate);
        selectedDate2.year = calendar.get(Calendar.YEAR);
        selectedDate2.month = calendar.get(Calendar.MONTH) + 1;
        selectedDate2.day = calendar.get(Calendar.DAY_OF_MONTH);
        showDetail(presenter.loadDetail(DetailTimeType.DAY, currentDate));
    }

    @Override
    public void onDateSelected(Date date, CalendarDate calendarDate) {
        super.onDateSelected(date, calendarDate);
        // Loads the picked day from the start of that day, built by ProDbUtils.startOfDay from the
        // year, month and day of calendarDate.
        showDetail(presenter.loadDetail(DetailTimeType.DAY, ProDbUtils.startOfDay(calendarDate.year, calendarDate.month, calendarDate.day)));
    }

    @OnClick({R.id.ivBack, R.id.tvDate, R.id.rbDay, R.id.rbYear, R.id.rbMonth, R.id.rbOneMonth, R.id.rbSixMonth,
            R.id.rbOneDay, R.id.ivSelectedDate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSelectedDate:
            case R.id.tvDate:
                // A new callback is set on every open, so the picker's selection always updates
                // this activity's selectedDate2 and currentDate before reloading.
                calendarView.callback = new OnSelectDateListener() {
                    @Override
                    public void onSelectOtherMonth(int selectDate) {

                    }

                    @Override
                    public void onSelectDate(CalendarDate date) {
                        selectedDate2 = date;
                        currentDate = ProDbUtils.startOfDay(date.year, date.month, date.day);
                        showDetail(presenter.loadDetail(DetailTimeType.DAY, ProDbUtils.startOfDay(date.year, date.month, date.day)));
                    }

                };
                // Opens the picker positioned on the day currently shown.
                calendarView.showForDate(selectedDate2);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.rbDay:
                // Day mode turns chart touch off and shows both day arrows again, then reloads
                // currentDate as a single day.
                detailSportChart.setTouchEnabled(false);
                timeType = DetailTimeType.DAY;
                ivNextDate.setVisibility(View.VISIBLE);
                ivPreDate.setVisibility(View.VISIBLE);
                showDetail(presenter.loadDetail(timeType, currentDate));
                break;
            case R.id.rbOneMonth:
                // The range modes hide the day arrows because stepping by one day does not apply
                // to them; each range button asks the presenter for its own range detail.
                ivNextDate.setVisibility(View.GONE);
                ivPreDate.setVisibility(View.GONE);
                detailSportChart.setTouchEnabled(false);
                timeType = DetailTimeType.ONE_MONTH;
                showDetail(presenter.getPreviousRangeDetail());
                break;
            case R.id.rbYear:
                ivNextDate.setVisibility(View.GONE);
                ivPreDate.setVisibility(View.GONE);
                timeType = DetailTimeType.YEAR;
                // Chart touch is turned on only for the year and six-month ranges.
                detailSportChart.setTouchEnabled(true);
                showDetail(presenter.getCurrentRangeDetail());
                break;
            case R.id.rbSixMonth:
                ivNextDate.setVisibility(View.GONE);
                ivPreDate.setVisibility(View.GONE);
                timeType = DetailTimeType.SIX_MONTH;
                detailSportChart.setTouchEnabled(true);
                showDetail(presenter.getNextRangeDetail());
                break;
        }
    }

    /**
     * 显示今天或者日期
     *
     * @param date
     */
    public final void updateDateText(Date date) {
        // Shows the word for today or the formatted date in the header, and hides the next-day
        // arrow on today so the user cannot step forward past it.
        Calendar curCalendar = Calendar.getInstance();
        if (curCalendar.getTime() == null || date == null)
            return;
        // Both dates go through the same formatter, so only the calendar day is compared, not the
        // time of day.
        String curTime = DateUtil.dateFormat.format(date);
        String curDate = DateUtil.dateFormat.format(curCalendar.getTime());
        if (curTime.equals(curDate)) {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(DateUtil.dateFormat.format(date));
        }
    }

    public final void showDetail(StepDetailVO detailVO) {
        // In DAY mode the header comes from currentDate; for ranges it uses the presenter's
        // dateText.
        if (timeType == DetailTimeType.DAY) {
            updateDateText(currentDate);
        } else {
            tvDate.setText(detailVO.mainVO.dateText);
        }
        if (detailType != null) {
            switch (detailType) {
                case STEP:
                    tvTotalData.setText(detailVO.mainVO.summary.getTotalStepCount() + "");
                    tvTotalTitle.setText(getResources().getString(R.string.total_steps) + "(" + getResources().getString(R.string.unit_step) + ")");
                    switch (timeType) {
                        case DAY:
                            tvUnit1.setVisibility(View.VISIBLE);
                            tvUnit2.setVisibility(View.VISIBLE);
                            tvData2Title.setText(R.string.activity_times);
                            tvData1.setVisibility(View.VISIBLE);
                            // Active time is split by 60 into two fields: 135 shows 2 in tvData1
                            // and 15 in tvData2.
                            tvData1.setText(String.valueOf(detailVO.mainVO.summary.getTotalActiveTime() / 60));
                            tvData2.setText(String.valueOf(detailVO.mainVO.summary.getTotalActiveTime() % 60));
                            break;
                        case ONE_MONTH:
                        case YEAR:
                        case SIX_MONTH:
                            // Range modes replace the active-time row with a per-day average, hide
                            // the two unit labels and let updateSummary fill tvData2.
                            tvData2Title.setText(getResources().getString(R.string.avg_day) + "(" + getResources().getString(R.string.unit_step) + ")");
                            tvUnit1.setVisibility(View.GONE);
                            tvUnit2.setVisibility(View.GONE);
                            updateSummary(detailVO, 0);
                            break;
                    }
                    break;
                case CAL:
                    tvTotalTitle.setText(getResources().getString(R.string.total_consumption) + "(" + getResources().getString(R.string.unit_calorie) + ")");
                    tvData2Title.setText(R.string.activity_times);
                    switch (timeType) {
                        case DAY:
                            tvData1.setVisibility(View.VISIBLE);
                            tvData1.setText(String.valueOf(detailVO.mainVO.summary.getTotalActiveTime() / 60));
                            tvData2.setText(String.valueOf(detailVO.mainVO.summary.getTotalActiveTime() % 60));
                            tvUnit1.setVisibility(View.VISIBLE);
                            tvUnit2.setVisibility(View.VISIBLE);
                            tvData2Title.setText(R.string.activity_times);
                            break;
                        case ONE_MONTH:
                        case YEAR:
                        case SIX_MONTH:
                            tvUnit1.setVisibility(View.GONE);
                            tvUnit2.setVisibility(View.GONE);
                            tvData2Title.setText(getResources().getString(R.string.avg_day) + "(" + getResources().getString(R.string.unit_calorie) + ")");
                            updateSummary(detailVO, 1);
                            break;
                    }

                    // Set after the inner switch, so in range modes this calorie total replaces
                    // the total that updateSummary wrote.
                    tvTotalData.setText((int) detailVO.mainVO.summary.getTotalCalory() + "");
                    break;
                case DISTANCE:
                    tvData2Title.setText(R.string.activity_times);
                    switch (timeType) {
                        case DAY:
                            tvData1.setVisibility(View.VISIBLE);
                            tvData1.setText(String.valueOf(detailVO.mainVO.summary.getTotalActiveTime() / 60));
                            tvData2.setText(String.valueOf(detailVO.mainVO.summary.getTotalActiveTime() % 60));
                            tvUnit1.setVisibility(View.VISIBLE);
                            tvUnit2.setVisibility(View.VISIBLE);
                            tvData2Title.setText(R.string.activity_times);
                            break;
                        case ONE_MONTH:
                        case YEAR:
                        case SIX_MONTH:
                            if (!AppApplication.getInstance().isMetricUnit()) {
                                tvData2Title.setText(getResources().getString(R.string.avg_day) + "(" + getResources().getString(R.string.unit_mi) + ")");
                            } else {
                                tvData2Title.setText(getResources().getString(R.string.avg_day) + "(" + getResources().getString(R.string.unit_kilometer) + ")");
                            }
                            tvUnit1.setVisibility(View.GONE);
                            tvUnit2.setVisibility(View.GONE);
                            updateSummary(detailVO, 2);
                            break;
                    }
                    // Total distance is divided by 1000 before display; non-metric users get it
                    // passed through UnitUtil.convertWeightScale and labelled in miles.
                    float totalDist = detailVO.mainVO.summary.getTotalDistance() / 1000;
                    String totalShow = "";
                    if (!AppApplication.getInstance().isMetricUnit()) {
                        totalShow = NumUtil.formatDecimal(UnitUtil.convertWeightScale(totalDist), 2);
                        tvTotalTitle.setText(getResources().getString(R.string.total_distance) + "(" + getResources().getString(R.string.unit_mi) + ")");
                    } else {
                        totalShow = NumUtil.formatDecimal(totalDist, 2);
                        tvTotalTitle.setText(getResources().getString(R.string.total_distance) + "(" + getResources().getString(R.string.unit_kilometer) + ")");
                    }
                    // Like the calorie total, this runs after updateSummary and overwrites the raw
                    // total it wrote.
                    tvTotalData.setText(totalShow);
                    break;
            }
            // The chart always gets the items and dates of the current VO with the metric in
            // effect.
            detailSportChart.setData(detailVO.items, detailVO.dates, detailType);
        }
    }

    /**
     * 统计总量和有数据天数，显示日均值
     */
    public final void updateSummary(StepDetailVO detailVO, int type) {
        // type picks the metric (0 steps, 1 calories, 2 distance); the average is the summary
        // total divided by the number of days that have a positive value for that metric.
        int totalData = 0;
        int daylenth = 0;
        float lastData = 0.0f;
        // With no items the loop never runs, so totalData and daylenth stay 0 and both the average
        // and the total shown are 0.
        for (HealthSportItem item : detailVO.items) {
            switch (type) {
                case 0:
                    if (item.getStepCount() > 0) {
                        // For year and six-month ranges each item counts as getItemCount days;
                        // otherwise each item with data counts as one day. Example: two year items
                        // with counts 20 and 25 give 45 days.
                        if (timeType == DetailTimeType.YEAR || timeType == DetailTimeType.SIX_MONTH) {
                            daylenth += item.getItemCount();
                        } else {
                            daylenth++;
                        }
                    }
                    // The total comes from the summary, not from summing items; it is reassigned
                    // on each pass with the same value.
                    totalData = detailVO.mainVO.summary.getTotalStepCount();
                    break;
                case 1:
                    if (item.getCalory() > 0.0f) {
                        if (timeType == DetailTimeType.YEAR || timeType == DetailTimeType.SIX_MONTH) {
                            daylenth += item.getItemCount();
                        } else {
                            daylenth++;
                        }
                    }
                    totalData = (int) detailVO.mainVO.summary.getTotalCalory();
                    break;
                case 2:
                    if (item.getDistance() > 0.0f) {
                        if (timeType == DetailTimeType.YEAR || timeType == DetailTimeType.SIX_MONTH) {
                            daylenth += item.getItemCount();
                        } else {
                            daylenth++;
                        }
                    }
                    totalData = (int) detailVO.mainVO.summary.getTotalDistance();
                    break;
            }
        }
        // Distance averages use integer division by days first, then divide by 1000 and round to
        // two places: 12345 over 5 days gives 2469, then 2.469, then 2.47 in metric mode.
        if (type == 2) {
            if (AppApplication.getInstance().isMetricUnit()) {
                if (daylenth != 0)
                    lastData = (float) NumUtil.round(totalData / daylenth / 1000.0f, 2);
            } else {
                if (daylenth != 0)
                    lastData = (float) NumUtil.round(UnitUtil.convertWeightScale(totalData / daylenth / 1000.0f), 2);
            }
        } else {
            // Steps and calories use integer division, so 60000 steps over 12 days gives 5000;
            // zero days yields 0 instead of dividing by zero.
            lastData = daylenth == 0 ? 0 : totalData / daylenth;
        }

        // Range mode hides the first data field and shows only the average in tvData2, with two
        // decimals kept for distance and cut to an integer otherwise.
        tvData1.setVisibility(View.GONE);
        if (detailType.equals(DetailType.DISTANCE)) {
            tvData2.setText(lastData + "");
        } else {
            tvData2.setText((int) lastData + "");
        }
        tvTotalData.setText(String.valueOf(totalData));
    }
}
