/*
 * Shows a drink-water history screen with a bar chart, a goal-progress bar and, in day mode, a
 * deletable list of intake entries, plus a Day / Month / Six-month / Year switch. User actions
 * (date arrows, calendar pick, tab switch, add, delete, return from the add or goal screen) update
 * the selected date or time type and ask the presenter to reload. Results come back through the
 * two DrinkWaterView callbacks, which rebuild the chart, labels and list. Both callbacks store the
 * bar to highlight in selectedIndex. The chart's selection listener also updates selectedIndex on
 * a tap and uses it to move barLine and fill tvTime and tvValue. selectedYear/Month/Day and
 * selectedDate change together on every date change, with 1-based months.
 */
package com.valvavia.android.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.base.refresh.BaseDeleteAdapter;
import com.valvavia.android.greendao.gen.DrinkWaterDayBeanDao;
import com.valvavia.android.greendao.gen.DrinkWaterDayItemDao;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.persenter.main.DrinkWaterHistoryPresenter;
import com.valvavia.android.ui.device.activity.DrinkWaterAddActivity;
import com.valvavia.android.ui.device.activity.DrinkWaterGoalActivity;
import com.valvavia.android.ui.device.bean.DrinkWaterDayBean;
import com.valvavia.android.ui.device.bean.DrinkWaterDayItem;
import com.valvavia.android.ui.main.adapter.DrinkWaterDayAdapter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.StringUtils;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.ldf.calendar.model.CalendarDate;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.ldf.calendar.interf.OnSelectDateListener;
import app.base.ui.contract.health.DrinkWaterView;
import app.ui.common.widget.calendar.CalendarDialog;

/**
 * des:饮水统计
 */

public class DrinkWaterHistoryActivity2 extends BaseMvpActivity<DrinkWaterHistoryPresenter> implements DrinkWaterView, BaseDeleteAdapter.OnDeleteListener {
    @BindView(R.id.tvValue)
    public TextView tvValue;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvTotal)
    public TextView tvTotal;
    @BindView(R.id.tvAvg)
    public TextView tvAvg;
    @BindView(R.id.mBarChart)
    public BarChart mBarChart;
    /**
     * Serves only as a read-only goal indicator: initViews disables it, and the code sets its
     * progress to a percent from 0 to 100.
     */
    @BindView(R.id.mSeekBar)
    public SeekBar mSeekBar;
    /**
     * Thin vertical marker that onValueSelected moves over the centre of the selected bar; the
     * delayed highlight runnables make it visible.
     */
    @BindView(R.id.barLine)
    public View barLine;
    @BindView(R.id.mNestedScrollView)
    public NestedScrollView mNestedScrollView;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tvDay)
    public TextView tvDay;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.tvSixMonth)
    public TextView tvSixMonth;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.tvTag)
    public TextView tvTag;
    @BindView(R.id.showData)
    public LinearLayout showData;
    @BindView(R.id.rlAvg)
    public RelativeLayout rlAvg;
    @BindView(R.id.tvWaterPrecent)
    public TextView tvWaterPrecent;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;
    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.tvTagAvg)
    public TextView tvTagAvg;
    @BindView(R.id.tvRecordTag)
    public TextView tvRecordTag;

    /**
     * Created on the first showDrinkWaterItems call and reused after that through setData, so it
     * is null until day data has arrived once.
     */
    public DrinkWaterDayAdapter drinkAdapter;
    /**
     * Index of the bar to highlight. Each data callback sets it to the last bar with water above
     * zero and leaves it unchanged when no bar has any, so the value from earlier data is kept.
     */
    public int selectedIndex;
    /**
     * Entries of the day now shown; onDelete indexes into it by adapter position, so it must match
     * the list the adapter holds.
     */
    public List<DrinkWaterDayItem> dayItems = new ArrayList<>();
    /**
     * Controls how showDrinkWaterDays labels the x-axis and whether the calendar opens;
     * switchTimeType sets it together with chartTimeType.
     */
    public DetailTimeType timeType;// 时间类别
    /**
     * Chooses which presenter load is repeated after a delete or after an entry is added.
     */
    public DetailTimeType chartTimeType = DetailTimeType.DAY;//柱状图类型
    /**
     * Request codes for startActivityForResult and the case labels in onActivityResult; being
     * final with constant initializers makes them compile-time constants, which a switch case
     * requires.
     */
    public final int addWaterRequestCode = 200;
    public final int goalRequestCode = 300;
    /**
     * Selected date with a 1-based month, as passed in the start extras and as produced by the
     * Calendar.MONTH + 1 conversions.
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    /**
     * Built in the instance initializer below and handed to the calendar dialog each time it is
     * shown.
     */
    public OnSelectDateListener calendarListener;
    public CalendarDialog calendarDialog;
    /**
     * Mirrors selectedYear/Month/Day in the calendar library's type. The date arrows change this
     * object in place, while a calendar pick replaces it with the instance the dialog passes back.
     */
    public CalendarDate selectedDate;
    /**
     * Total from the last showDrinkWaterItems call, kept so the goal percentage can be recomputed
     * after the goal screen returns, without a reload.
     */
    public int totalWater = 0;

    /**
     * Opens the screen on one day; initViews reads the three extras back under the same keys, and
     * a missing key reads as 0 there.
     */
    public static void start(Activity context, int selectedYear, int selectedMonth, int selectedDay) {
        Intent intent = new Intent(context, DrinkWaterHistoryActivity2.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("YEAR", selectedYear);
        mBundle.putInt("MONTH", selectedMonth);
        mBundle.putInt("DAY", selectedDay);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * 创建具有特定点击事件的SpannableString
     *
     * @param sourceString 源字符串
     * @param specText     需要特殊处理的文字
     */
    public SpannableStringBuilder buildClickableText(String sourceString, String specText) {
        // Example: sourceString "250 mL" with specText "mL" gives start 4, so characters 4 to 6
        // get the span and the unit is drawn at 14dp in the normal font colour with no underline.
        SpannableStringBuilder result = new SpannableStringBuilder(sourceString);
        String[] specTxtArray = {specText};

        for (String specTxt : specTxtArray) {
            int start = sourceString.indexOf(specTxt);

            final int finalStart = start;
            // Only a match after index 0 is styled; a missing specText (index −1) or one at the
            // very start leaves the text plain.
            if (finalStart > 0) {// 字符串中存在特定文字
                //将特定字体小一些
                result.setSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTextSize(ScreenUtil.dp2px(14));
                        ds.setColor(getResources().getColor(R.color.normal_font_color));
                        ds.setUnderlineText(false);
                    }

                    // Empty on purpose in effect: the span is used here for its updateDrawState
                    // styling, and a click does nothing.
                    @Override
                    public void onClick(View view) {

                    }
                }, finalStart, finalStart + specTxt.length(), 0);
            }
        }
        // Returns a new builder copied from result, spans included.
        return new SpannableStringBuilder(result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drink_water_2;
    }

    @Override
    public void initViews() {
        super.initViews();

        // backgroundView, titleText, rightImage, presenter and className are not declared here and
        // come from the parent activity.
        backgroundView.setVisibility(View.GONE);

        titleText.setText(getResources().getString(R.string.title_drink_water));
        selectedIndex = 0;

        // The seek bar only displays goal progress, so clicking, enabling and focus are all turned
        // off.
        mSeekBar.setClickable(false);

        mSeekBar.setEnabled(false);
        mSeekBar.setFocusable(false);

        mNestedScrollView.smoothScrollTo(0, 20);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //获取选择的时间
        selectedYear = getIntent().getExtras().getInt("YEAR");
        selectedMonth = getIntent().getExtras().getInt("MONTH");
        selectedDay = getIntent().getExtras().getInt("DAY");
        selectedDate = new CalendarDate();
        selectedDate.year = selectedYear;
        selectedDate.month = selectedMonth;
        selectedDate.day = selectedDay;

        // Start in day mode, matching the default chartTimeType, so the first load and
        // switchTimeType's same-type check agree.
        timeType = DetailTimeType.DAY;

        rightImage.setImageResource(R.mipmap.image_calendar);
        // The calendar icon only acts while timeType is DAY; see showCalendar.
        rightImage.setOnClickListener(view -> showCalendar(view));

        //设置图表属性
        setupChart();
        presenter.loadDayWater(selectedYear, selectedMonth, selectedDay);

        tvValue.getPaint().setFakeBoldText(true);
        tvTotal.getPaint().setFakeBoldText(true);
        tvAvg.getPaint().setFakeBoldText(true);

        // Lets vertical swipes over the chart scroll the page. Once the finger moves more than 100
        // px vertically from the reference point, the event goes to the NestedScrollView and is
        // consumed, and the reference is reset so the next 100 px counts from here. Smaller moves
        // return false and stay with the chart.
        mBarChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // touchStartY is the field declared further down, shared across calls of this
                    // listener.
                    touchStartY = event.getY();
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (Math.abs(touchStartY - event.getY()) > 100) {
                        Log.d(className, "onTouch:滑动拦截-- " + Math.abs(touchStartY - event.getY()));
                        //手指移动时，更新缓存值
                        touchStartY = event.getY();

                        mNestedScrollView.onTouchEvent(event);

                        return true;
                    }
                }

                return false;
            }
        });

    }

    @OnClick(R.id.btnAddWater)
    public void addWater() {
        // Ignores repeated taps within 1000 ms.
        if (ButtonUtils.isFastClick(R.id.btnAddWater, 1000))
            return;
        // The result returns to onActivityResult under addWaterRequestCode.
        IntentUtil.startActivityForResult(this, DrinkWaterAddActivity.class, addWaterRequestCode);
    }

    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        if (ButtonUtils.isFastClick(R.id.ivNextDate, 500))
            return;
        // Builds an unpadded year-month-day string: month 3 and day 7 give a string ending in
        // "-3-7". DateUtil turns it into the next day's Date, including any month or year
        // rollover.
        String date = selectedYear + "-" + selectedMonth + "-" + selectedDay;
        Date cDate = DateUtil.getNextDay(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(cDate);
        selectedYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to keep selectedMonth 1-based.
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Changes the shared selectedDate object in place, so the calendar dialog opens on the new
        // day.
        selectedDate.year = selectedYear;
        selectedDate.month = selectedMonth;
        selectedDate.day = selectedDay;
        presenter.loadDayWater(selectedYear, selectedMonth, selectedDay);
    }

    @OnClick(R.id.ivPreDate)
    public void changePreDay() {
        if (ButtonUtils.isFastClick(R.id.ivPreDate, 500))
            return;
        String date = selectedYear + "-" + selectedMonth + "-" + selectedDay;
        // Same steps as changeNextDay, moving one day back.
        Date cDate = DateUtil.getPreDay(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(cDate);
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDate.year = selectedYear;
        selectedDate.month = selectedMonth;
        selectedDate.day = selectedDay;
        presenter.loadDayWater(selectedYear, selectedMonth, selectedDay);
    }

    /**
     * 历史记录删除
     *
     * @param view
     * @param position
     */
    @Override
    public void onDelete(View view, int position) {
        // position is the adapter position, which must index dayItems as last set by
        // showDrinkWaterItems.
        DrinkWaterDayItem item = dayItems.get(position);
        // Deletes every stored entry whose Data equals this item's Data, not only this row, and
        // leaves already loaded entity objects attached to the session.
        AppApplication.getInstance().getDaoSession().getDrinkWaterDayItemDao()
                .queryBuilder()
                .where(DrinkWaterDayItemDao.Properties.Data.eq(item.getData()))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        // Finds the day's summary row by year, month and day (unique() expects at most one) and
        // lowers its water by the deleted amount. Example: a 1500 mL summary minus a 250 mL entry
        // saves 1250 mL.
        DrinkWaterDayBeanDao dbDao = AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao();
        DrinkWaterDayBean dayBean = dbDao
                .queryBuilder()
                .where(DrinkWaterDayBeanDao.Properties.Year.eq(item.getYear()), DrinkWaterDayBeanDao.Properties.Month.eq(item.getMonth()), DrinkWaterDayBeanDao.Properties.Day.eq(item.getDay())).unique();
        dayBean.setWater(dayBean.getWater() - item.getWater());
        dbDao.update(dayBean);

        // Reloads whatever view is current; SIX_MONTH uses the presenter's week loader.
        if (chartTimeType == DetailTimeType.DAY) {
            presenter.loadDayWater(selectedYear, selectedMonth, selectedDay);
        } else if (chartTimeType == DetailTimeType.ONE_MONTH) {
            presenter.loadMonthWater();
        } else if (chartTimeType == DetailTimeType.SIX_MONTH) {
            presenter.loadWeekWater();
        } else if (chartTimeType == DetailTimeType.YEAR) {
            presenter.loadYearWater();
        }
        // Posts event code 1009 through the EventBus helper so subscribers elsewhere can react to
        // the changed data.
        EventBusHelper.postCode(1009);
    }

    @Override
    public void showDrinkWaterDays(List<DrinkWaterDayBean> drinkWaterDays, int maxWater, int avgWater, Date lastDate, Date earlyDate) {
        // Period view: the title shows the earliest and latest dates joined by "～". tvTotal shows
        // maxWater and tvAvg the average, while tvTag keeps its last text. The entry list and its
        // header are hidden.
        DateFormat dfWeek = DateUtil.dateFormat;
        String startStr = dfWeek.format(earlyDate);
        String endStr = dfWeek.format(lastDate);
        tvDate.setText(startStr + "～" + endStr);

        rlAvg.setVisibility(View.VISIBLE);
        tvTotal.setText(buildClickableText(maxWater + " mL", "mL"), TextView.BufferType.SPANNABLE);
        tvTagAvg.setText(getResources().getString(R.string.drink_water_avg_water));
        tvAvg.setText(buildClickableText(avgWater + " mL", "mL"), TextView.BufferType.SPANNABLE);
        mRecyclerView.setVisibility(View.GONE);
        tvRecordTag.setVisibility(View.GONE);

        // With a null or empty list the chart keeps its previous data; only the range and totals
        // above change.
        if (drinkWaterDays != null && drinkWaterDays.size() > 0) {
            ArrayList<BarEntry> values = new ArrayList<>();
            //根据执行类型选择X轴显示的值
            final List<String> xAxisValue = new ArrayList<>();

            for (int i = 0; i < drinkWaterDays.size(); i++) {
                // Each day bean becomes a bar at x = i, carrying the bean as data, and its water
                // and reMark as the texts shown when the bar is selected.
                float val = drinkWaterDays.get(i).getWater();
                BarEntry dbEntity = new BarEntry(i, val);
                dbEntity.setData(drinkWaterDays.get(i));
                //选中最后一个有饮水量的柱状图
                if (drinkWaterDays.get(i).getWater() > 0) {
                    selectedIndex = i;
                }
                dbEntity.setShowData(drinkWaterDays.get(i).getWater() + " mL");
                dbEntity.setShowTime(drinkWaterDays.get(i).getReMark());
                values.add(dbEntity);

                // In YEAR mode reMark needs at least 7 characters: year in 0–4, month in 5–7. The
                // first bar and every "01" month get "year\nmonth", others "\nmonth", so months
                // stay on the second line. SIX_MONTH needs at least 5 characters and shows those;
                // other modes show reMark whole.
                if (timeType == DetailTimeType.YEAR) {
                    if (drinkWaterDays.get(i).getReMark().substring(5, 7).equals("01") || i == 0) {
                        xAxisValue.add(drinkWaterDays.get(i).getReMark().substring(0, 4) + "\n" + drinkWaterDays.get(i).getReMark().substring(5, 7));
                    } else {
                        xAxisValue.add("\n" + drinkWaterDays.get(i).getReMark().substring(5, 7));
                    }
                } else if (timeType == DetailTimeType.SIX_MONTH) {
                    xAxisValue.add(drinkWaterDays.get(i).getReMark().substring(0, 5));
                } else {
                    xAxisValue.add(drinkWaterDays.get(i).getReMark());
                }
            }

            XAxis xAxis = mBarChart.getXAxis();
            xAxis.setTextSize(10f);
            xAxis.setTextColor(Color.parseColor("#999999"));
            // Maps an x value to its label, clamped into range: with 12 labels, −1 reads label 0
            // and 15 reads label 11. This branch always has at least one label.
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // 让Value不越界
                    int val = Math.min(Math.max((int) value, 0), xAxisValue.size() - 1);
                    return xAxisValue.get(val);
                }
            });
            // YEAR asks for 12 labels and other periods for 5; granularity 1 keeps labels on whole
            // bar indices.
            if (timeType == DetailTimeType.YEAR) {
                xAxis.setLabelCount(12);
            } else {
                xAxis.setLabelCount(5);
            }
            xAxis.setDrawAxisLine(false);

            mBarChart.setExtraBottomOffset(20);
            mBarChart.setXAxisRenderer(new CustomXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(), mBarChart.getTransformer(YAxis.AxisDependency.LEFT)));
            xAxis.setGranularity(1f);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setEnabled(true);
            BarDataSet set1;
            // create a dataset and give it a type
            set1 = new BarDataSet(values, "Statistics Vienna 2014");
            set1.setColors(new int[]{Color.parseColor("#79CAFD")});
            set1.setHighLightColor(Color.parseColor("#3DB4FF"));
            set1.setHighlightEnabled(true);


            set1.setRoundRect(true);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            // A value formatter is set, but values are not drawn on the bars; the selected bar's
            // value appears in tvValue.
            data.setValueFormatter(new StackedValueFormatter(false, "", 1));
            data.setValueTextColor(Color.WHITE);
            data.setDrawValues(false);
            mBarChart.setExtraBottomOffset(20);
            mBarChart.setXAxisRenderer(new CustomXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(), mBarChart.getTransformer(YAxis.AxisDependency.LEFT)));
            mBarChart.setData(data, 30);
            mBarChart.animateY(500);
            mBarChart.invalidate();

            // Runs 200 ms later on the chart's message queue, reading selectedIndex at that time.
            // highlightValue fires onValueSelected, which places barLine and fills tvTime and
            // tvValue.
            mBarChart.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //高亮选中的柱状图
                    barLine.setVisibility(View.VISIBLE);
                    mBarChart.highlightValue(selectedIndex, 0);
                }
            }, 200);
        }

    }

    @Override
    public void showDrinkWaterItems(List<DrinkWaterDayItem> items, List<DrinkWaterDayItem> chartDatas, int total) {
        // Day view: stores the entries for onDelete, updates the date title, caches the total for
        // when the goal screen returns, and hides the average row.
        this.dayItems = items;
        updateDateLabel();
        this.totalWater = total;
        tvTag.setText(getResources().getString(R.string.drink_water_total_water));
        tvTotal.setText(buildClickableText(total + " mL", "mL"), TextView.BufferType.SPANNABLE);
        rlAvg.setVisibility(View.GONE);

        int showPrecent = 100;
        if (chartDatas != null && chartDatas.size() > 0) {
            ArrayList<BarEntry> values = new ArrayList<>();

            //根据执行类型选择X轴显示的值
            final List<String> xAxisValue = new ArrayList<>();

            // One bar per chart entry, labelled and titled with its time as zero-padded
            // hour:minute: hour 8 and minute 5 give "08:05".
            for (int i = 0; i < chartDatas.size(); i++) {
                float val = chartDatas.get(i).getWater();
                BarEntry dbEntity = new BarEntry(i, val);
                dbEntity.setData(chartDatas.get(i));
                //选中最后一个有饮水量的柱状图
                if (chartDatas.get(i).getWater() > 0) {
                    selectedIndex = i;
                }
                dbEntity.setShowData(chartDatas.get(i).getWater() + " mL");
                dbEntity.setShowTime(StringUtils.format("%02d", chartDatas.get(i).getHour()) + ":" + StringUtils.format("%02d", chartDatas.get(i).getMinuter()));
                values.add(dbEntity);

                xAxisValue.add(StringUtils.format("%02d", chartDatas.get(i).getHour()) + ":" + StringUtils.format("%02d", chartDatas.get(i).getMinuter()));
            }

            XAxis xAxis = mBarChart.getXAxis();
            xAxis.setTextSize(10f);
            xAxis.setTextColor(Color.parseColor("#999999"));
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // 让Value不越界
                    int val = Math.min(Math.max((int) value, 0), xAxisValue.size() - 1);
                    return xAxisValue.get(val);
                }
            });
            xAxis.setLabelCount(5);
            xAxis.setGranularity(1f);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setEnabled(true);
            xAxis.setDrawAxisLine(false);


            BarDataSet set1;
            // create a dataset and give it a type
            set1 = new BarDataSet(values, "Statistics Vienna 2014");
            set1.setColors(new int[]{Color.parseColor("#79CAFD")});
            set1.setHighLightColor(Color.parseColor("#3DB4FF"));
            set1.setHighlightEnabled(true);
            set1.setRoundRect(true);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueFormatter(new StackedValueFormatter(false, "", 1));
            data.setValueTextColor(Color.WHITE);
            data.setDrawValues(false);
            mBarChart.setExtraBottomOffset(20);
            mBarChart.setData(data, 29);
            mBarChart.invalidate();

            mBarChart.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //高亮选中的柱状图
                    barLine.setVisibility(View.VISIBLE);
                    mBarChart.highlightValue(selectedIndex, 0);
                }
            }, 200);

            // Percent of the daily goal, using 1800 when the stored goal is 0. Integer division
            // truncates: 1000 mL of 1800 gives 55, while 2400 of 2000 gives 120, which is capped
            // to 100 below.
            int precent = total * 100 / (SPHelper.getWaterGoal() == 0 ? 1800 : SPHelper.getWaterGoal());

            showPrecent = precent > 100 ? 100 : precent;
        } else {
            // Whenever chartDatas is null or empty the percent shows 0, whatever total says.
            showPrecent = 0;
        }
        tvWaterPrecent.setText(getResources().getString(R.string.drink_water_finish_precent) + " " + showPrecent + "%");
        mSeekBar.setProgress(showPrecent);

        // The adapter is created once, with this activity as its delete listener; later calls only
        // swap its data.
        if (drinkAdapter == null) {
            drinkAdapter = new DrinkWaterDayAdapter(this, items);
            drinkAdapter.setOnDeleteListener(this);
            mRecyclerView.setAdapter(drinkAdapter);
        } else {
            drinkAdapter.setData(items);
        }

        // The list and its header show only when there are entries.
        if (items != null && items.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvRecordTag.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            tvRecordTag.setVisibility(View.GONE);
        }

        drinkAdapter.refresh();
    }

    /**
     * 更新日期标题
     */
    public final void updateDateLabel() {
        // Compares the selected date with today's. On today the title reads the "today" string and
        // the next-day arrow is hidden but keeps its space; otherwise the title is the unpadded
        // year-month-day.
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        String date = selectedYear + "-" + selectedMonth + "-" + selectedDay;

        if (selectedYear == nowYear && selectedMonth == nowMonth && selectedDay == nowDay) {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(date);
        }
    }

    public float touchStartY = 0;

    /**
     * 设置图表属性
     */
    public final void setupChart() {
        mBarChart.setBackgroundColor(Color.WHITE);
        mBarChart.getDescription().setEnabled(false);

        mBarChart.setPinchZoom(false); //是否可以缩放 x和y轴, 默认是true
        mBarChart.setDoubleTapToZoomEnabled(false); //双击是否可以缩放

        mBarChart.setDrawGridBackground(false); //是否绘制绘图区后面的背景矩形
        mBarChart.setHighlightFullBarEnabled(false);
        mBarChart.setDrawValueAboveBar(false);//设置值是否应该在堆叠的柱状图外（上方）绘制,默认true
        // Right-axis labels drop the fraction and clamp negatives to 0: 1250.7 shows "1250" and −3
        // shows "0".
        mBarChart.getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (Math.max((int) value, 0) + "");
            }
        });
        mBarChart.setScaleEnabled(false);
        // The left axis is fully disabled; the right axis carries the grid lines and labels.
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(4, false);
        leftAxis.setDrawGridLines(false);//是否绘制网格线
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);//是否绘制标签
        leftAxis.setDrawAxisLine(false);//是否绘制坐标轴的线
        leftAxis.setEnabled(false);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setLabelCount(4, false);
        rightAxis.setDrawGridLines(true);//是否绘制网格线
        rightAxis.setDrawAxisLine(false);
        rightAxis.setTextColor(Color.parseColor("#999999"));
        rightAxis.setTextSize(ScreenUtil.dp2px(4));
        rightAxis.setDrawLabels(true);//是否绘制标签
        rightAxis.setDrawAxisLine(false);//是否绘制坐标轴的线
        rightAxis.setEnabled(true);

        mBarChart.getLegend().setEnabled(false);

        // A tap, or a highlight set in code, records the bar's x as selectedIndex and then places
        // barLine from the bar's bounds.
        mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                selectedIndex = (int) e.getX();

                //设置竖线位置
                BarEntry rectF = (BarEntry) e;
                // getBarBounds gives the bar's rectangle in chart pixels; its centre x becomes the
                // line's left margin and the chart's Y its top margin.
                RectF rectF1 = mBarChart.getBarBounds(rectF);

                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(barLine.getLayoutParams());
                layoutParams.setMargins((int) rectF1.centerX(), (int) (mBarChart.getY()), 0, 0);
                // New RelativeLayout params are built from these margins, so barLine must sit in a
                // RelativeLayout. Height is the chart height minus 30dp, width 5 px.
                RelativeLayout.LayoutParams relLayParmas = new RelativeLayout.LayoutParams(layoutParams);
                relLayParmas.height = mBarChart.getHeight() - ScreenUtil.dp2px(30);
                relLayParmas.width = 5;
                barLine.setLayoutParams(relLayParmas);
                tvTime.setVisibility(View.VISIBLE);
                // showTime and showData were set on each BarEntry by the data callbacks.
                tvTime.setText(rectF.getShowTime());
                tvValue.setText(buildClickableText(rectF.getShowData(), "mL"), TextView.BufferType.SPANNABLE);

            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Each tab forwards to switchTimeType, which ignores a tap on the tab already active.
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

    /**
     * 切换时间类别
     *
     * @param type
     */
    public final void switchTimeType(DetailTimeType type) {
        // Tapping the active tab does nothing, so no reload happens.
        if (timeType == type) {
            return;
        }
        // Both type fields change together. Each case shows or hides the day navigation (arrows
        // and calendar icon) and starts the matching load. It gives its own tab the rounded gray
        // background and normal font colour, and the others no background and the small font
        // colour.
        timeType = type;
        chartTimeType = type;
        switch (type) {
            case DAY:
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.VISIBLE);

                // Day mode reloads the date still held in selectedYear/Month/Day.
                presenter.loadDayWater(selectedYear, selectedMonth, selectedDay);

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

                presenter.loadMonthWater();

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

                // Six-month mode loads through loadWeekWater, the same call used after deletes and
                // additions.
                presenter.loadWeekWater();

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

                presenter.loadYearWater();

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

    @OnClick(R.id.rlEditGoal)
    public void setGoal() {
        // Goal editing needs a connected Bluetooth device. While AppApplication reports ready or
        // isSyncing is true, only a sync toast shows; when disconnected, a disconnected toast
        // shows.
        if (ButtonUtils.isFastClick(R.id.rlEditGoal, 1000))
            return;
        if (BluetoothLe.getDefault().isConnected()) {
            if (AppApplication.getInstance().isReady() || AppApplication.isSyncing) {
                showToast(getResources().getString(R.string.server_sync_data));
            } else {
                Bundle bundle = new Bundle();
                // Passes from = 2 to the goal screen; its result returns under goalRequestCode.
                bundle.putInt("from", 2);
                IntentUtil.startActivityForResultWithBundle(DrinkWaterHistoryActivity2.this, DrinkWaterGoalActivity.class, bundle, goalRequestCode);
            }
        } else {
            showToast(getResources().getString(R.string.disConnected));
        }
    }

    /**
     * 创建日历
     *
     * @param v
     */
    private void showCalendar(View v) {
        // Only day mode opens the calendar; the dialog is created once and reused, and the
        // callback is attached again on each show.
        if (timeType == DetailTimeType.DAY) {
            if (calendarDialog == null) {
                calendarDialog = new CalendarDialog(this);
            }
            calendarDialog.callback = calendarListener;
            if (selectedDate != null) {
                calendarDialog.showForDate(selectedDate);
            } else {
                calendarDialog.initSelectedDate();
            }
        }
    }

    {
        // Instance initializer: runs during construction, before initViews, so calendarListener
        // exists by the time showCalendar can run. A picked date replaces selectedDate, copies its
        // fields and reloads that day.
        calendarListener = new OnSelectDateListener() {

            @Override
            public void onSelectDate(CalendarDate date) {
                selectedDate = date;
                selectedYear = selectedDate.year;
                selectedMonth = selectedDate.month;
                selectedDay = selectedDate.day;
                presenter.loadDayWater(selectedYear, selectedMonth, selectedDay);
            }

            @Override
            public void onSelectOtherMonth(int page) {

            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 200 is acted on; any other code, including Activity.RESULT_OK
        // (−1), returns early.
        if (resultCode != 200) {
            return;
        }
        switch (requestCode) {
            case addWaterRequestCode:
                // After an entry is added, the current view reloads the same way as after
                // onDelete.
                if (chartTimeType == DetailTimeType.DAY) {
                    presenter.loadDayWater(selectedYear, selectedMonth, selectedDay);
                } else if (chartTimeType == DetailTimeType.ONE_MONTH) {
                    presenter.loadMonthWater();
                } else if (chartTimeType == DetailTimeType.SIX_MONTH) {
                    presenter.loadWeekWater();
                } else if (chartTimeType == DetailTimeType.YEAR) {
                    presenter.loadYearWater();
                }
                break;
            case goalRequestCode:
                // After a goal change only day mode recomputes the percent, from the cached
                // totalWater and the goal now read from SPHelper, capped at 100: 1500 mL with a
                // 2000 mL goal gives 75%.
                if (chartTimeType == DetailTimeType.DAY) {
                    int precent = totalWater * 100 / SPHelper.getWaterGoal();
                    int showPrecent = precent > 100 ? 100 : precent;
                    tvWaterPrecent.setText(getResources().getString(R.string.drink_water_finish_precent) + " " + showPrecent + "%");
                    mSeekBar.setProgress(showPrecent);
                }
                break;
            default:
                break;
        }
    }
}
