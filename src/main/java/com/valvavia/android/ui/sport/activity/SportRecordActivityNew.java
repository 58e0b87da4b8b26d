/*
 * Shows a user's sport history as a bar chart over a selectable range, plus an expandable
 * month-by-month list of recorded activities. The presenter loads the monthly list, which comes
 * back through showSportHistory, and it returns SportHistoryVo data for a day, one month, six
 * months or a year. Every range or metric change ends in updateChart, which refreshes the date
 * header, turns each HealthActivity into a HealthSportItem and hands the items to the chart.
 * timeType picks the range, chartType picks the metric (1 duration, 2 distance, 3 calories), and
 * historyVo caches the last data so a metric switch redraws without reloading. Tapping a list
 * entry opens the detail screen for a result; a result code of 200 removes that entry locally and
 * redraws the chart.
 */
package com.valvavia.android.ui.sport.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseCalendarActivity;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.greendao.bean.HealthSportItem;
import com.valvavia.android.model.bean.BarChartProperties;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.model.bean.DetailType;
import com.valvavia.android.model.bean.HealthMonthActivity;
import com.valvavia.android.model.bean.SportHistoryVo;
import com.valvavia.android.persenter.sport.SportHistoryPresenter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.views.CustomExpandableListView;
import com.valvavia.android.views.DetailOutDoorSportChart;
import com.ldf.calendar.model.CalendarDate;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import com.ldf.calendar.interf.OnSelectDateListener;
import app.base.ui.contract.sport.SportHistoryView;
import app.health.kit.ui.adapter.history.HealthHistoryAdapter;

public class SportRecordActivityNew extends BaseCalendarActivity<SportHistoryPresenter> implements SportHistoryView
{
    @BindView(R.id.barBg)
    public RelativeLayout barBg;
    /**
     * Metric shown in the chart: 1 duration, 2 distance, 3 calories; for any other value
     * updateChart passes nothing to the chart.
     */
    public int chartType;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;
    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.ivSelectedDate)
    public ImageView ivmSearchDate;
    /**
     * Last data passed to updateChart. The metric switches redraw from it without asking the
     * presenter again, so it must be set before any of them runs; initViews sets it.
     */
    public SportHistoryVo historyVo;
    @BindView(R.id.nodata)
    public LinearLayout llNoData;
    @BindView(R.id.rbDay)
    public RadioButton mDayTab;
    @BindView(R.id.mNestedScrollView)
    public NestedScrollView mNestedScrollView;
    @BindView(R.id.rbOneMonth)
    public RadioButton mOneMonthTab;
    @BindView(R.id.mRecyclerView)
    public CustomExpandableListView mRecyclerView;
    @BindView(R.id.rg_date)
    public RadioGroup mDateGroup;
    @BindView(R.id.rbSixMonth)
    public RadioButton mSixMonthTab;
    @BindView(R.id.rbYear)
    public RadioButton mYearTab;
    @BindView(R.id.nesData)
    public LinearLayout nesData;
    /**
     * Day shown in DAY mode. It is read from the launching intent in initViews and moved by the
     * previous/next buttons and the calendar picker; the other ranges ignore it.
     */
    public Date date;
    /**
     * Day-level format used for display, for the string handed to DateUtil when stepping days, and
     * for the comparison with today in updateDateText.
     */
    public SimpleDateFormat dateFormat;
    public SimpleDateFormat monthFormat;
    @BindView(R.id.sportChart_time)
    public DetailOutDoorSportChart sportChartTime;
    /**
     * Current chart range. Each range handler returns early when it already matches, so repeated
     * taps do not reload.
     */
    public DetailTimeType timeType;
    @BindView(R.id.tvCalory)
    public TextView tvCalory;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.tvDistance)
    public TextView tvDistance;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.viewCalor)
    public View viewCalor;
    @BindView(R.id.viewDistance)
    public View viewDistance;
    @BindView(R.id.viewTime)
    public View viewTime;
    public HealthHistoryAdapter adapter;
    /**
     * Months shown in the list. showSportHistory replaces it and onActivityResult edits it in
     * place, and the adapter is given the same list.
     */
    public List<HealthMonthActivity> monthList;
    /**
     * Tags the detail-screen launch so onActivityResult reacts only to results from that screen.
     */
    public final int requestCode = 17;
    /**
     * Group and child index of the entry last opened, saved so onActivityResult knows which entry
     * to remove.
     */
    public int selectedGroup = 0;
    public int selectedChild = 0;
    /**
     * Stays true until loadFirstDay has done its one extra DAY reload.
     */
    public boolean firstLoad;

    public SportRecordActivityNew()
    {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        this.monthFormat = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
        this.timeType = DetailTimeType.DAY;
        this.monthList = new ArrayList<>();
        this.firstLoad = true;
    }

    /**
     * Child-click handler for the month list. Fast repeated taps on the same view id are ignored.
     * Otherwise, when the tapped month has an activity list, it saves the position and starts the
     * detail screen with the chosen HealthActivity as SPORT_DATA and ACTIVITY_FROM set to 1. It
     * returns false in every case, which tells ExpandableListView the click was not consumed.
     */
    private boolean openSportDetail(ExpandableListView listView,
                                    View view, int groupPosition, int childPosition, long id)
    {
        boolean result;
        if (ButtonUtils.isFastClickId(view.getId()))
        {
            result = false;
        }
        else
        {
            if (this.monthList.get(groupPosition).getHealthActivities() != null)
            {
                this.selectedGroup = groupPosition;
                this.selectedChild = childPosition;
                Bundle bundle = new Bundle();
                bundle.putInt("ACTIVITY_FROM", 1);
                // The cast requires the stored activity object to be Serializable; otherwise it
                // throws ClassCastException at runtime.
                bundle.putSerializable("SPORT_DATA", (Serializable) this.monthList.get(groupPosition).getHealthActivities().get(childPosition));
                IntentUtil.startActivityForResult(this, SportDetailActivityNew.class, bundle, requestCode);
            }

            result = false;
        }

        return result;
    }

    /**
     * Runs at most once per activity instance. The first updateChart schedules it, and if the
     * range is still DAY it re-fetches that day and redraws, then clears firstLoad. Its own
     * updateChart call schedules one more call, which then does nothing.
     */
    private void loadFirstDay()
    {
        if (this.timeType == DetailTimeType.DAY && firstLoad)
        {
            updateChart(presenter.getHistory(DetailTimeType.DAY, this.date));
            this.firstLoad = false;
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_sport_record;
    }

    @Override
    public void initViews()
    {
        super.initViews();
        this.timeType = DetailTimeType.DAY;
        this.titleLayout.setVisibility(8);
        this.mNestedScrollView.smoothScrollTo(0, 20);
        this.chartType = 1;
        // Stretches the header bar to full width (-1 is LinearLayout MATCH_PARENT) and to the full
        // screen height; the cast assumes barBg sits inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.barBg.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = ScreenUtil.getScreenHeight(this);
        this.barBg.setLayoutParams(layoutParams);
        // The launching intent must carry extras; with none, getExtras returns null and this line
        // throws. A missing "date" entry gives null, which updateDateRange then replaces with the
        // current moment.
        this.date = (Date)this.getIntent().getExtras().getSerializable("date");
        // The monthly list arrives later through showSportHistory; the chart is drawn at once for
        // the starting day.
        presenter.loadMonthlyHistory();
        this.updateChart(presenter.getHistory(DetailTimeType.DAY, this.date));
    }

    @OnClick({2131296835})
    public void changeNextDay()
    {
        // The date goes through a yyyy-MM-dd string because DateUtil steps days from that text, so
        // any time of day in the old value is not kept.
        this.date = DateUtil.getNextDay(this.dateFormat.format(this.date));
        this.updateChart(presenter.getHistory(DetailTimeType.DAY, this.date));
    }

    @OnClick({2131296841})
    public void changePreDay()
    {
        this.date = DateUtil.getPreviousDay(this.dateFormat.format(this.date));
        this.updateChart(presenter.getHistory(DetailTimeType.DAY, this.date));
    }

    @OnClick({2131297485})
    public void finishToback()
    {
        this.finish();
    }

    /**
     * Only a result code of 200 combined with this screen's request code changes anything; every
     * other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 200)
        {
            return;
        }
        else
        {
            // The opened record is no longer listed: drop it from the local list
            if (requestCode == this.requestCode)
            {
                // Removes the entry at the saved position. A month left empty is removed as well,
                // and when no months remain the list gives way to the empty-data view.
                monthList.get(selectedGroup).getHealthActivities().remove(selectedChild);
                if (monthList.get(selectedGroup).getHealthActivities().size() == 0)
                {
                    monthList.remove(selectedGroup);
                }

                if (monthList.size() == 0)
                {
                    mNestedScrollView.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }

                // Hands the edited list back to the adapter so the shown rows match monthList.
                adapter.setGroups(monthList);
                // The chart is redrawn for the current range after the list changes.
                if (timeType == DetailTimeType.ONE_MONTH) {
                    updateChart(presenter.getOneMonthHistory());
                } else if (timeType == DetailTimeType.SIX_MONTH) {
                    updateChart(presenter.getSixMonthHistory());
                } else if (timeType == DetailTimeType.YEAR) {
                    updateChart(presenter.getYearHistory());
                } else {
                    updateChart(presenter.getHistory(DetailTimeType.DAY, date));
                }
            }

        }
    }

    @OnClick({2131297543, 2131296846})
    public void selectDay()
    {
        // The picker opens only in DAY mode; in the other ranges its icons are hidden and taps do
        // nothing.
        if (this.timeType == DetailTimeType.DAY) {
            // The callback is replaced on each tap. A picked day becomes the start of that day
            // through ProDbUtils and the chart reloads for it; selecting another month does
            // nothing.
            calendarView.callback = new OnSelectDateListener() {
                @Override
                public void onSelectDate(CalendarDate calendarDate) {
                    SportRecordActivityNew.this.date = ProDbUtils.startOfDay(calendarDate.year, calendarDate.month, calendarDate.day);
                    SportRecordActivityNew.this.updateChart(SportRecordActivityNew.this.presenter.getHistory(DetailTimeType.DAY, SportRecordActivityNew.this.date));
                }

                @Override
                public void onSelectOtherMonth(int index) {}
            };
            this.calendarView.initSelectedDate();
        }
    }

    @OnClick({2131297261})
    public void showCaloryData()
    {
        // A metric switch changes only chartType and the tab highlight (the chosen tab shows its
        // underline in the normal color, the others hide theirs in the small color), then redraws
        // the cached historyVo without a new query.
        if (this.chartType != 3)
        {
            this.chartType = 3;
            this.viewTime.setVisibility(View.GONE);
            this.tvTime.setTextColor(this.getResources().getColor(R.color.small_font_color));
            this.viewDistance.setVisibility(View.GONE);
            this.tvDistance.setTextColor(this.getResources().getColor(R.color.small_font_color));
            this.viewCalor.setVisibility(View.VISIBLE);
            this.tvCalory.setTextColor(this.getResources().getColor(R.color.normal_font_color));
            this.updateChart(this.historyVo);
        }
    }

    @OnClick({2131297189})
    public void showDayData()
    {
        // Returning to DAY shows the picker and the previous/next arrows again and reloads the
        // stored date, which kept its value while other ranges were shown.
        if (this.timeType != DetailTimeType.DAY)
        {
            this.ivmSearchDate.setVisibility(View.VISIBLE);
            this.ivPreDate.setVisibility(View.VISIBLE);
            this.ivNextDate.setVisibility(View.VISIBLE);
            this.timeType = DetailTimeType.DAY;
            this.updateChart(presenter.getHistory(DetailTimeType.DAY, this.date));
        }
    }

    @OnClick({2131297263})
    public void showDistanceData()
    {
        if (this.chartType != 2)
        {
            this.chartType = 2;
            this.viewTime.setVisibility(View.GONE);
            this.tvTime.setTextColor(this.getResources().getColor(R.color.small_font_color));
            this.viewDistance.setVisibility(View.VISIBLE);
            this.tvDistance.setTextColor(this.getResources().getColor(R.color.normal_font_color));
            this.viewCalor.setVisibility(View.GONE);
            this.tvCalory.setTextColor(this.getResources().getColor(R.color.small_font_color));
            this.updateChart(this.historyVo);
        }
    }

    @OnClick({2131297190})
    public void showOneMonthData()
    {
        if (this.timeType != DetailTimeType.ONE_MONTH)
        {
            // Ranges other than DAY have no single day to step or pick, so the day controls are
            // hidden; updateDateRange then writes a header range that ends today.
            this.ivmSearchDate.setVisibility(View.GONE);
            this.ivPreDate.setVisibility(View.GONE);
            this.ivNextDate.setVisibility(View.GONE);
            this.timeType = DetailTimeType.ONE_MONTH;
            this.updateChart(presenter.getOneMonthHistory());
        }
    }

    @OnClick({2131297191})
    public void showSixMonthData()
    {
        if (this.timeType != DetailTimeType.SIX_MONTH)
        {
            this.ivmSearchDate.setVisibility(View.GONE);
            this.ivPreDate.setVisibility(View.GONE);
            this.ivNextDate.setVisibility(View.GONE);
            this.timeType = DetailTimeType.SIX_MONTH;
            this.updateChart(presenter.getSixMonthHistory());
        }
    }

    @OnClick({2131297264})
    public void showTimeData()
    {
        if (this.chartType != 1)
        {
            this.chartType = 1;
            this.viewTime.setVisibility(View.VISIBLE);
            this.tvTime.setTextColor(this.getResources().getColor(R.color.normal_font_color));
            this.viewDistance.setVisibility(View.GONE);
            this.tvDistance.setTextColor(this.getResources().getColor(R.color.small_font_color));
            this.viewCalor.setVisibility(View.GONE);
            this.tvCalory.setTextColor(this.getResources().getColor(R.color.small_font_color));
            this.updateChart(this.historyVo);
        }
    }

    @OnClick({2131297192})
    public void showYearData()
    {
        if (this.timeType != DetailTimeType.YEAR)
        {
            this.ivmSearchDate.setVisibility(View.GONE);
            this.ivPreDate.setVisibility(View.GONE);
            this.ivNextDate.setVisibility(View.GONE);
            this.timeType = DetailTimeType.YEAR;
            this.updateChart(presenter.getYearHistory());
        }
    }

    /**
     * Compares the day strings, so any time on the current date counts as today. In that case the
     * header shows the localized today text and the next-day arrow is hidden; INVISIBLE keeps its
     * space. Any other day keeps the arrow visible and shows the date as yyyy-MM-dd.
     */
    public final void updateDateText(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (this.dateFormat.format(date).equals(this.dateFormat.format(calendar.getTime()))) {
            this.ivNextDate.setVisibility(View.INVISIBLE);
            this.tvDate.setText(this.getResources().getString(R.string.today));
        } else {
            this.ivNextDate.setVisibility(View.VISIBLE);
            this.tvDate.setText(this.dateFormat.format(date));
        }
    }

    /**
     * Central redraw. It refreshes the header, stores the data in historyVo, builds one
     * HealthSportItem per HealthActivity and passes them with the range's dates to the chart,
     * using the type and bar color of the current chartType. sportHistoryVo and its datas must be
     * non-null. It then schedules loadFirstDay with a delay of 200, and only the first such call
     * acts.
     */
    public final void updateChart(SportHistoryVo sportHistoryVo) {
        this.updateDateRange();
        if (timeType == DetailTimeType.DAY) {
            // updateDateRange has already written the plain date; for DAY it is rewritten here so
            // that today reads as the today text.
            this.updateDateText(date);
        }

        this.historyVo = sportHistoryVo;
        List<HealthSportItem> healthDatas = new ArrayList<>();
        Iterator<HealthActivity> iterator = sportHistoryVo.datas.iterator();

        while(iterator.hasNext()) {
            HealthActivity activity = iterator.next();
            HealthSportItem item = new HealthSportItem();
            // The step-count slot holds whole units of 60: integer division turns a duration of
            // 150 into 2, while the item count keeps the raw 150.
            item.setStepCount(activity.getDurations() / 60);
            item.setItemCount(activity.getDurations());
            item.setDate(activity.getDate());
            item.setCalory(activity.getCalories());
            item.setDistance(activity.getDistance());
            item.setMonth(activity.getMonth());
            item.setYear(activity.getYear());
            item.setDay(activity.getDay());
            item.setMacAddress(activity.getMacAddress());
            item.setRemark(activity.getRemark());
            int count;
            if (sportHistoryVo.datas.size() == 0) {
                count = 1;
            } else {
                count = sportHistoryVo.datas.size();
            }

            // minutes of a day shared among the records
            item.setActiveTime(1440 / count);
            healthDatas.add(item);
        }

        // Duration is drawn with DetailType.STEP, which matches the divided durations stored in
        // the step-count slot above.
        if (this.chartType == 1) {
            BarChartProperties timeProperties = new BarChartProperties();
            timeProperties.barColor = -136138;
            this.sportChartTime.setData(healthDatas, sportHistoryVo.dates, DetailType.STEP, timeProperties);
        } else if (this.chartType == 2) {
            BarChartProperties distanceProperties = new BarChartProperties();
            distanceProperties.barColor = Color.parseColor("#21C2FC");
            this.sportChartTime.setData(healthDatas, sportHistoryVo.dates, DetailType.DISTANCE, distanceProperties);
        } else if (this.chartType == 3) {
            BarChartProperties caloryProperties = new BarChartProperties();
            caloryProperties.barColor = Color.parseColor("#FC6620");
            this.sportChartTime.setData(healthDatas, sportHistoryVo.dates, DetailType.CAL, caloryProperties);
        }

        ThreadUtil.runDelayed(new Runnable() {
            public void run() {
                SportRecordActivityNew.this.loadFirstDay();
            }
        }, 200);
    }

    /**
     * Writes the header text for the current range. DAY shows the stored date and first sets it to
     * now if it is null. The other ranges show a from–to text ending today: one month back in
     * yyyy-MM-dd, and six months or one year back in yyyy-MM. Each writes the start, adds the
     * separator, then appends today's date to the TextView.
     */
    public final void updateDateRange() {
        Calendar calendar = Calendar.getInstance();
        StringBuilder builder;
        if (this.timeType == DetailTimeType.DAY) {
            if (this.date == null) {
                this.date = new Date();
            }

            this.tvDate.setText(this.dateFormat.format(this.date));
        }

        if (this.timeType == DetailTimeType.ONE_MONTH) {
            // Calendar.add carries across year boundaries, so one month before January gives
            // December of the previous year.
            calendar.add(Calendar.MONTH, -1);
            this.tvDate.setText(this.dateFormat.format(calendar.getTime()));
            builder = new StringBuilder();
            builder.append(this.tvDate.getText().toString());
            builder.append("～");
            this.tvDate.setText(builder.toString());
            this.tvDate.append(this.dateFormat.format(new Date()));
        }

        if (this.timeType == DetailTimeType.SIX_MONTH) {
            calendar.add(Calendar.MONTH, -6);
            this.tvDate.setText(this.monthFormat.format(calendar.getTime()));
            builder = new StringBuilder();
            builder.append(this.tvDate.getText().toString());
            builder.append("～");
            this.tvDate.setText(builder.toString());
            this.tvDate.append(this.monthFormat.format(new Date()));
        }

        if (this.timeType == DetailTimeType.YEAR) {
            calendar.add(Calendar.YEAR, -1);
            this.tvDate.setText(this.monthFormat.format(calendar.getTime()));
            builder = new StringBuilder();
            builder.append(this.tvDate.getText().toString());
            builder.append("～");
            this.tvDate.setText(builder.toString());
            this.tvDate.append(this.monthFormat.format(new Date()));
        }

    }

    /**
     * Presenter callback with the monthly list. A null or empty monthDatas shows the empty view.
     * Otherwise the presenter's list object itself becomes monthList, a new adapter is built, the
     * first month is expanded and child clicks are sent to openSportDetail. Because monthList is
     * that same object, removals in onActivityResult edit it directly.
     */
    @Override
    public void showSportHistory(SportHistoryVo sportHistoryVo) {
        if (sportHistoryVo.monthDatas != null && sportHistoryVo.monthDatas.size() != 0) {
            this.mNestedScrollView.setVisibility(View.VISIBLE);
            this.llNoData.setVisibility(View.GONE);
            this.monthList = sportHistoryVo.monthDatas;
            this.mRecyclerView.setVisibility(View.VISIBLE);
            this.adapter = new HealthHistoryAdapter(this, this.monthList);
            this.mRecyclerView.setAdapter(this.adapter);
            // Group 0 exists here because this branch requires a non-empty list.
            this.mRecyclerView.expandGroup(0);
            this.mRecyclerView.setOnChildClickListener((listView, view, groupPosition, childPosition, id) -> {
                return SportRecordActivityNew.this.openSportDetail(listView, view, groupPosition, childPosition, id);
            });
        } else {
            this.mNestedScrollView.setVisibility(View.GONE);
            this.llNoData.setVisibility(View.VISIBLE);
        }

    }
}
