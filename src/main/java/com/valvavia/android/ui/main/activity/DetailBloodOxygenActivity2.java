/*
 * Shows blood-oxygen readings in a bar chart, either for one day or for a month, half-year or year
 * range, with the range, the average and the newest reading above the chart. initViews reads the
 * year, month and day passed by start, styles the chart through setupChart and asks the presenter
 * for that day. The presenter answers through showBloodDetail for a single day and through
 * showBloodHistory for a range. The selected year, month and day fields are shared state: the
 * arrows, the calendar dialog and the day tab all update them and reload the day. Tapping a bar,
 * or the delayed highlight after each load, moves the marker line and fills the time and value
 * texts from strings stored on that bar.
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
import com.valvavia.android.R;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.greendao.bean.HealthBlood;
import com.valvavia.android.greendao.bean.HealthBloodItem;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.persenter.main.BloodOxygenHistoryPresenter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.StringUtils;
import com.ldf.calendar.model.CalendarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.ldf.calendar.interf.OnSelectDateListener;
import app.base.ui.contract.health.BloodHistoryView;
import app.ui.common.widget.calendar.CalendarDialog;

/**
 * 血氧详情页面
 */

public class DetailBloodOxygenActivity2 extends BaseMvpActivity<BloodOxygenHistoryPresenter> implements BloodHistoryView {

    /**
     * Thin vertical marker drawn over the highlighted bar; the chart's selection listener
     * positions it, and the delayed highlight after each load makes it visible.
     */
    @BindView(R.id.barLine)
    public View barLine;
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
    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;
    @BindView(R.id.mBarChart)
    public BarChart mBarChart;
    @BindView(R.id.tvTag)
    public TextView tvTag;
    /**
     * Shows the reading range as "min - max %" with the percent sign restyled, or "-- %" when
     * there is no data.
     */
    @BindView(R.id.tvTotal)
    public TextView tvTotal;
    @BindView(R.id.rlAvg)
    public RelativeLayout rlAvg;
    @BindView(R.id.tvTagAvg)
    public TextView tvTagAvg;
    @BindView(R.id.tvAvg)
    public TextView tvAvg;
    @BindView(R.id.showData)
    public LinearLayout showData;
    @BindView(R.id.tvTagNew)
    public TextView tvTagNew;
    /**
     * Value of the newest reading; it is written only while isInitialLoad is true.
     */
    @BindView(R.id.tvNewValue)
    public TextView tvNewValue;

    /**
     * Time of the highlighted bar, taken from the string stored on that bar when the data was
     * loaded.
     */
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvValue)
    public TextView tvValue;

    /**
     * Bar to highlight after a load. Each load sets it to the last entry with a non-zero value,
     * and a tap sets it to the tapped bar's x. If every value in a load is zero, it keeps whatever
     * value an earlier load or tap left.
     */
    public int highlightIndex = 0;
    /**
     * Date the calendar dialog opens on. The arrow handlers write the new year, month and day into
     * this same object, while a calendar pick replaces it with the picked object.
     */
    public CalendarDate selectedDate;
    /**
     * The month is 1-based (January is 1) throughout, matching the Calendar.MONTH + 1 used when
     * stepping days and when checking for today.
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    /**
     * Current tab. initViews sets DAY directly instead of calling setTimeType, so tapping the day
     * tab does nothing until another tab has been chosen.
     */
    public DetailTimeType timeType;
    public boolean isInitialLoad; // 初始加载标志，只有首次加载才更新最新血氧信息

    /**
     * 启动血氧详情界面
     *
     * @param context 上下文对象
     * @param selectedYear 选择的年份
     * @param selectedMonth 选择的月份
     */
    public static void start(Activity context, int selectedYear,int selectedMonth, int selectedDay){
        // The extras keys written here must match the ones initViews reads; the month is expected
        // 1-based, like the rest of the screen.
        Intent intent = new Intent(context, DetailBloodOxygenActivity2.class);
        Bundle bundle = new Bundle();
        // 传递选择的年份和月份参数
        bundle.putInt("YEAR", selectedYear);
        bundle.putInt("MONTH", selectedMonth);
        bundle.putInt("DAY",selectedDay);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * 日历点击事件监听器
     * 当在日历上选择日期时，更新选中的年月日并重新加载数据
     */
    public OnSelectDateListener calendarListener = new OnSelectDateListener() {
        @Override
        public void onSelectDate(CalendarDate calendarDate) {
            // 更新选中的日期
            selectedDate = calendarDate;
            selectedYear = selectedDate.year;
            selectedMonth = selectedDate.month;
            selectedDay = selectedDate.day;
            // 根据选择的日期重新加载指定日期的数据
            presenter.loadDayItems(selectedYear, selectedMonth, selectedDay);
        }
        @Override
        public void onSelectOtherMonth(int i) {
            // 不做处理
        }
    };
    /**
     * Created on the first calendar tap and then reused; its callback is reassigned on every show.
     */
    public CalendarDialog calendarPopup;

    /**
     * 显示日历弹窗
     * 仅在按天显示模式下展示日历选择器
     *
     * @param v 触发事件的视图
     */
    private void showCalendar(View v) {
        // 只有在按天显示模式下才显示日历弹窗
        if(timeType == DetailTimeType.DAY){
            // 初始化日历弹窗对象
            if (calendarPopup == null) {
                calendarPopup = new CalendarDialog(this);
            }
            // 设置日历选择监听器
            calendarPopup.callback = calendarListener;
            // 如果已选择日期，显示指定日期；否则使用默认日期
            if(selectedDate != null){
             // initViews always builds selectedDate, so on this screen the dialog normally opens
             // on the shown day.
             calendarPopup.showForDate(selectedDate);
            }else{
                calendarPopup.initSelectedDate();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_blood_oxygen_2;
    }

    /**
     * Range view. The presenter passes one record per bucket plus the precomputed highest, lowest
     * and average values. An average of 0 counts as "no readings", so both summaries show "-- %".
     */
    @Override
    public void showBloodHistory(List<HealthBlood> healthBloodList, int highestOxygen,int lowestOxygen,int avg, Date endDate, Date startDate) {
        // The date text shows the range as start～end, replacing the "today" or day text that
        // updateDateText writes in day mode.
        tvDate.setText(DateUtil.dateFormat.format(startDate) + "～" + DateUtil.dateFormat.format(endDate));
        if(avg != 0){
            tvTotal.setText(styleUnitSuffix(lowestOxygen+" - "+highestOxygen+" %", "%"), TextView.BufferType.SPANNABLE);
            tvAvg.setText(styleUnitSuffix(avg + " %", "%"), TextView.BufferType.SPANNABLE);
        }else{
            tvTotal.setText(styleUnitSuffix("-- %", "%"), TextView.BufferType.SPANNABLE);
            tvAvg.setText(styleUnitSuffix("-- %", "%"), TextView.BufferType.SPANNABLE);
        }
        List<BarEntry> values = new ArrayList<>();
        final List<String> labels = new ArrayList<>();
        Log.d("FFD34","size:"+healthBloodList.size());
        if (healthBloodList.size() > 0) {
            for (int i = 0; i < healthBloodList.size(); i++) {
                HealthBlood healthBlood = healthBloodList.get(i);
                // The x value equals the list index, so a tapped entry's getX gives the position
                // back for highlightIndex.
                BarEntry barEntry = new BarEntry(i, healthBlood.getAvgOxygen());
                // A bucket with a zero average still gets a zero-height bar so the axis keeps one
                // slot per bucket. Its popup text is "-- %", and it never becomes the highlight
                // target.
                if (healthBlood.getAvgOxygen() == 0) {
                    barEntry.setShowData("-- %");
                } else {
                    barEntry.setShowData(healthBlood.getAvgOxygen() + " %");
                    highlightIndex = i;
                }
                barEntry.setShowTime(healthBlood.getReMark());
                values.add(barEntry);
                // In year mode, characters 5 and 6 of the remark are read as the month. The first
                // bar, or any month "01", gets the first four characters, a newline, then the
                // month: "YYYY-01" gives "YYYY\n01". Other months get a leading newline, so
                // "YYYY-05" gives "\n05", which keeps the month on the second line. Remarks
                // shorter than seven characters pass through whole.
                if(timeType == DetailTimeType.YEAR){
                    if(healthBlood.getReMark().length()>=7){
                        if(healthBlood.getReMark().substring(5,7).equals("01") || i==0){
                            labels.add(healthBlood.getReMark().substring(0,4)+"\n"+healthBlood.getReMark().substring(5,7));
                        }else{
                            labels.add("\n"+healthBlood.getReMark().substring(5,7));
                        }
                    }else{
                        labels.add(healthBlood.getReMark());
                    }
                }else if(timeType == DetailTimeType.SIX_MONTH){
                    // Half-year labels use the first five characters, so this branch needs every
                    // remark to be at least five characters long.
                    labels.add(healthBlood.getReMark().substring(0,5));
                }else{
                    labels.add(healthBlood.getReMark());
                }
            }
        }
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        final List<String> finalLabels = labels;
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Clamps the axis value into the label range. With 12 labels, 2.9 gives label 2,
                // -1 gives label 0 and 14 gives label 11.
                return finalLabels.get(Math.min(Math.max((int)value, 0), finalLabels.size() - 1));
            }
        });
        // Year mode asks for 12 labels so each monthly bar can carry one; the other modes ask for
        // 5.
        if(timeType == DetailTimeType.YEAR){
            xAxis.setLabelCount(12);
        }else{
            xAxis.setLabelCount(5);
        }

        mBarChart.setExtraBottomOffset(20f); // 单位为 dp
        // The renderer is rebuilt on each load from the chart's current viewport and its left-axis
        // transformer.
        mBarChart.setXAxisRenderer(new CustomXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(), mBarChart.getTransformer(YAxis.AxisDependency.LEFT)));

        xAxis.setGranularity(1f); // 标签最小间隔为 1
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setEnabled(true);
        BarDataSet barDataSet = new BarDataSet(values, "Statistics Vienna 2014");
        barDataSet.setColors(new int[]{Color.parseColor("#FF8F8F")});
        // 高亮颜色
        barDataSet.setHighLightColor(Color.parseColor("#FF3F3F"));
        // 点击高亮
        barDataSet.setHighlightEnabled(true);
        barDataSet.setRoundRect(true);

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData data = new BarData(dataSets);
        // Values inside bars are switched off two lines below, so this formatter and the white
        // text color only matter if drawValues is turned back on.
        data.setValueFormatter(new StackedValueFormatter(false, "", 1));
        data.setValueTextColor(Color.WHITE);
        data.setDrawValues(false);

        mBarChart.setData(data, 8);
        mBarChart.setFitBars(true);
        mBarChart.invalidate();
        // In MPAndroidChart, highlightValue(x, dataSetIndex) also fires the selection listener,
        // which positions barLine and fills tvTime and tvValue. Posting it 200 ms later lets the
        // chart redraw with the new bars before their bounds are read.
        mBarChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                mBarChart.highlightValue(highlightIndex, 0);
            }
        }, 200);
    }

    /**
     * Returns the text with the first occurrence of unit drawn at 14dp in normal_font_color
     * without underline. The ClickableSpan's empty onClick is unused; the span is only there for
     * its updateDrawState hook. Example: for "98 %" with "%", indexOf gives 3, so the span covers
     * characters 3 to 4.
     */
    public SpannableStringBuilder styleUnitSuffix(String data, String unit) {
        SpannableStringBuilder builder = new SpannableStringBuilder(data);
        String[] indexes = new String[]{unit};
        for (int i = 0; i < indexes.length; i++) {
            int index = data.indexOf(indexes[i]);
            // A unit that is missing (-1) or found at position 0 leaves the text unstyled.
            if (index > 0) {
                ClickableSpan clickable = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {

                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTextSize(ScreenUtil.dp2px(14));//设置文字的尺寸
                        ds.setColor(getResources().getColor(R.color.normal_font_color));//设置文字的颜色
                        ds.setUnderlineText(false);//去掉下划线
                    }
                };
                builder.setSpan(
                        clickable,
                        index,
                        index + indexes[i].length(),
                        0
                );
            }
        }
        CharSequence charSequence= builder;
        // Returns a new builder built from the styled one; SpannableStringBuilder copies the spans
        // of a Spanned source.
        return new SpannableStringBuilder(charSequence);
    }


    /**
     * 设置时间类型（日/月/半年/年）
     *
     * @param timeType 详细时间类型
     */
    public final void setTimeType(DetailTimeType timeType) {
        // 如果类型没有改变，直接返回
        if(this.timeType == timeType)return ;
        // Each branch shows or hides the day-only controls, starts the matching presenter load and
        // marks one tab. The chosen tab gets the gray rounded background and normal_font_color;
        // the others get no background and small_font_color. Only DAY keeps the arrows and the
        // calendar icon, because only the day view can step or pick dates.
        this.timeType = timeType;
        switch (this.timeType){
            case DAY:
                // 显示日期切换箭头和日历选择按钮
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.VISIBLE);
                // Reloads the stored day, so going back to the day tab shows the last day stepped
                // to or picked.
                presenter.loadDayItems(selectedYear, selectedMonth, selectedDay);
                // 设置日按钮为选中状态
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
                // 隐藏日期切换箭头和日历选择按钮
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                // Range loads take no date, so they ignore the selected day; their result arrives
                // through showBloodHistory.
                presenter.loadLastMonth();
                // 设置月按钮为选中状态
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
                // 隐藏日期切换箭头和日历选择按钮
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                presenter.loadWeek();
                // 设置半年按钮为选中状态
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
                // 隐藏日期切换箭头和日历选择按钮
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                presenter.loadLastYear();
                // 设置年按钮为选中状态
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

    @Override
    public void initViews() {
        // rightImage, titleText and backgroundView are not declared here; they come from the base
        // activity.
        super.initViews();
        // 设置初始加载标志为true，用于控制是否需要更新最新血氧信息
        isInitialLoad = true;
        // 隐藏背景视图
        backgroundView.setVisibility(View.GONE);
        // 设置标题文本
        titleText.setText(getResources().getString(R.string.oxygen_title));
        // 从Intent中获取传递的年月日参数
        selectedYear = getIntent().getExtras().getInt("YEAR");
        selectedMonth = getIntent().getExtras().getInt("MONTH");
        selectedDay = getIntent().getExtras().getInt("DAY");
        // 初始化选中的日期对象
        selectedDate = new CalendarDate();
        selectedDate.year = selectedYear;
        selectedDate.month = selectedMonth;
        selectedDate.day = selectedDay;
        // 设置默认的时间显示类型为按天显示
        timeType = DetailTimeType.DAY;
        // 设置右侧图标为日历图标，点击显示日历弹窗
        rightImage.setImageResource(R.mipmap.image_calendar);
        // The calendar icon only opens the dialog in DAY mode; the other tabs hide the icon
        // anyway.
        rightImage.setOnClickListener(v -> showCalendar(v));
        // 设置图表样式
        setupChart();
        // 根据传入的日期加载数据
        presenter.loadDayItems(selectedYear, selectedMonth, selectedDay);
    }

    /**
     * 切换到下一天的数据
     */
    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        // 防止快速点击
        if(ButtonUtils.isFastClick(R.id.ivNextDate,500))return;
        // 获取下一天并更新选中的日期
        Date nextDate = DateUtil.getNextDay(selectedYear + "-" + selectedMonth + "-" + selectedDay);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nextDate);
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Written in place so the calendar dialog opens on the new day.
        selectedDate.year = selectedYear;
        selectedDate.month = selectedMonth;
        selectedDate.day = selectedDay;
        // 加载新的数据
        presenter.loadDayItems(selectedYear, selectedMonth, selectedDay);
    }

    /**
     * 切换到前一天的数据
     */
    @OnClick(R.id.ivPreDate)
    public void changePreDay() {
        // 防止快速点击
        if(ButtonUtils.isFastClick(R.id.ivPreDate,500))return;
        // 获取前一天并更新选中的日期
        Date nextDate = DateUtil.getPreviousDay(selectedYear + "-" + selectedMonth + "-" + selectedDay);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nextDate);
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDate.year = selectedYear;
        selectedDate.month = selectedMonth;
        selectedDate.day = selectedDay;
        // 加载新的数据
        presenter.loadDayItems(selectedYear, selectedMonth, selectedDay);
    }

    /**
     * 显示血氧详细数据（按天显示）
     *
     * @param healthBloodItemList 血氧数据项列表
     * @param healthBlood 血氧统计数据
     */
    @Override
    public void showBloodDetail(List<HealthBloodItem> healthBloodItemList, HealthBlood healthBlood) {
        // 更新日期显示
        updateDateText();
        // Drops the previous data before rebuilding. updateDateText, called just before, also
        // decides whether the next-day arrow is shown.
        mBarChart.clear();
        // 设置标签文本
        tvTag.setText(getResources().getString(R.string.oxygen_rang));
        tvTagAvg.setText(getResources().getString(R.string.average)); // 平均值
        // 显示范围和平均值数据
        if(healthBlood != null && healthBlood.getAvgOxygen()!=0){
            // The summary uses the day record's min, max and average. A null record or a zero
            // average shows the placeholders.
            tvTotal.setText(styleUnitSuffix(healthBlood.getMinOxygen()+" - "+healthBlood.getMaxOxygen()+" %", "%"), TextView.BufferType.SPANNABLE);
            tvAvg.setText(styleUnitSuffix(healthBlood.getAvgOxygen() + " %", "%"), TextView.BufferType.SPANNABLE);
        }else{
            tvTotal.setText(styleUnitSuffix("-- %", "%"), TextView.BufferType.SPANNABLE);
            tvAvg.setText(styleUnitSuffix("-- %", "%"), TextView.BufferType.SPANNABLE);
            // 首次加载时显示最新值
            if(isInitialLoad){
                // With no summary, the newest-reading row is set to placeholders on the first load
                // only; later days leave it as it was.
                tvTagNew.setText(getResources().getString(R.string.newest));
                tvNewValue.setText(styleUnitSuffix("-- %", "%"));
            }
        }
        List<BarEntry> values = new ArrayList<>();
        final List<String> labels = new ArrayList<>();
        Log.d("GFF3f2","infos.size():" + healthBloodItemList.size());
        // 遍历血氧数据项并构建图表数据
        if (healthBloodItemList.size() > 0) {
            for (int i = 0; i < healthBloodItemList.size(); i++) {
                HealthBloodItem bloodItem = healthBloodItemList.get(i);
                // x equals the list index, as in the range view, so a tapped bar maps back to its
                // position.
                BarEntry barEntry = new BarEntry(i, bloodItem.getOxygenValue());
                if (bloodItem.getOxygenValue() == 0){
                    barEntry.setShowData("-- %");
                }else{
                    barEntry.setShowData(bloodItem.getOxygenValue() + " %");
                    highlightIndex = i;
                }
                // Time is zero-padded "HH:mm" (hour 7, minute 5 gives "07:05"). The same string
                // serves as the popup time and the axis label.
                barEntry.setShowTime(StringUtils.format("%02d",bloodItem.getHour())+":"+StringUtils.format("%02d",bloodItem.getMinute()));
                values.add(barEntry);
                // 格式化时间标签
                labels.add(StringUtils.format("%02d",bloodItem.getHour())+":"+StringUtils.format("%02d",bloodItem.getMinute()));
                // 更新最新血氧信息（仅在初始加载时）
                if(isInitialLoad && bloodItem.getOxygenValue() != 0){
                    // Each non-zero item overwrites the newest text, so after the loop it holds
                    // the last non-zero item in list order. The month and day are not padded and
                    // are framed by spaces.
                    Calendar calendar = Calendar.getInstance();
                    String dateFloat = "  "+ bloodItem.getMonth()+"-"+bloodItem.getDay()+" ";
                    // 今天与其他日期的显示方式相同
                    if(selectedYear == calendar.get(Calendar.YEAR) && selectedMonth == (calendar.get(Calendar.MONTH)+1) && selectedDay == calendar.get(Calendar.DATE)){
                        tvTagNew.setText(getResources().getString(R.string.newest)+dateFloat+StringUtils.format("%02d",bloodItem.getHour())+":"+StringUtils.format("%02d",bloodItem.getMinute()));
                    }else{
                        tvTagNew.setText(getResources().getString(R.string.newest)+dateFloat+StringUtils.format("%02d",bloodItem.getHour())+":"+StringUtils.format("%02d",bloodItem.getMinute()));
                    }
                    // The newest value uses the same unit styling as the summary values.
                    tvNewValue.setText(styleUnitSuffix(bloodItem.getOxygenValue() + " %" , "%"), TextView.BufferType.SPANNABLE);
                }
            }
        }
        // Cleared after the first day result, so stepping or picking days later never changes the
        // newest-reading row.
        isInitialLoad = false;
        // 配置图表X轴样式
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        // 设置X轴值格式化器，用于显示时间标签
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Clamps the axis value into the label range, so -1.0 maps to the first time label
                // and 30.0 maps to the last one when there are fewer labels. If no items arrived,
                // labels is empty and an empty label is returned.
                if (labels.isEmpty()) return "";
                return labels.get(Math.min(Math.max((int)value, 0), labels.size() - 1));
            }
        });
        // Day view asks for 5 time labels, whatever the number of readings.
        xAxis.setLabelCount(5);
        xAxis.setGranularity(1f); // 标签最小间隔为 1
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setEnabled(true);
        // 设置右侧Y轴格式化器，显示血氧值
        mBarChart.getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Right-axis labels are cast to int and floored at 0, so 92.5 gives "92 %".
                // setupChart fixes that axis to 80–100.
                return Math.max((int)value, 0) + " %";
            }
        });
        // 创建并配置图表数据集
        BarDataSet barDataSet = new BarDataSet(values, "Statistics Vienna 2014");
        barDataSet.setColors(new int[]{Color.parseColor("#FF8F8F")});
        // 高亮颜色
        barDataSet.setHighLightColor(Color.parseColor("#FF3F3F"));
        // 点击高亮
        barDataSet.setHighlightEnabled(true);
        barDataSet.setRoundRect(true);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData data = new BarData(dataSets);
        data.setValueFormatter(new StackedValueFormatter(false, "", 1));
        data.setValueTextColor(Color.WHITE);
        data.setDrawValues(false);
        mBarChart.setExtraBottomOffset(20f); // 单位为 dp
        mBarChart.setXAxisRenderer(new CustomXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(), mBarChart.getTransformer(YAxis.AxisDependency.LEFT)));
        mBarChart.setData(data, 7);
        mBarChart.setFitBars(true);
        mBarChart.invalidate();
        mBarChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                // Same delayed highlight as in the range view: it fires the listener for the last
                // non-zero reading.
                mBarChart.highlightValue(highlightIndex, 0);
            }
        }, 200);
    }

    /**
     * 处理视图点击事件
     *
     * @param v 被点击的视图
     */
    @OnClick({R.id.tvDay, R.id.tvSixMonth, R.id.tvMonth, R.id.tvYear})
    public void onClick(View v) {
        // Each tab maps to setTimeType; tapping the current tab does nothing because of its early
        // return.
        switch (v.getId()){
            case R.id.tvDay:
                // 切换到按天显示模式
                setTimeType(DetailTimeType.DAY);
                break;
            case R.id.tvSixMonth:
                // 切换到半年显示模式
                setTimeType(DetailTimeType.SIX_MONTH);
                break;
            case R.id.tvMonth:
                // 切换到按月显示模式
                setTimeType(DetailTimeType.ONE_MONTH);
                break;
            case R.id.tvYear:
                // 切换到按年显示模式
                setTimeType(DetailTimeType.YEAR);
                break;
        }
    }

    /**
     * 更新日期文本显示
     * 如果是今天则显示"今天"，否则显示具体日期
     */
    public final void updateDateText() {
        // Today is detected by comparing with Calendar using MONTH + 1. On today the next arrow
        // becomes INVISIBLE, which keeps its space so the date text does not shift and stops the
        // arrows from stepping past today. Any other day shows the unpadded "year-month-day" text.
        Calendar calendar = Calendar.getInstance();
        String date = selectedYear+"-"+selectedMonth+"-"+selectedDay;
        // 判断是否为今天的日期
        if(selectedYear == calendar.get(Calendar.YEAR) && selectedMonth == (calendar.get(Calendar.MONTH)+1) && selectedDay == calendar.get(Calendar.DATE)){
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        }else{
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(date);
        }
    }

    /**
     * 设置图表样式和交互
     */
    public final void setupChart() {
        // 设置图表背景色
        mBarChart.setBackgroundColor(Color.WHITE);
        // 禁用描述
        mBarChart.getDescription().setEnabled(false);
        // 禁用缩放
        mBarChart.setPinchZoom(false);
        // Zoom and scaling are off, so bar positions depend only on the data, which keeps
        // getBarBounds in the listener consistent with what is drawn.
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setHighlightFullBarEnabled(false);
        mBarChart.setDrawValueAboveBar(false);
        mBarChart.setScaleEnabled(false);
        // 配置右侧Y轴
        YAxis rightAxis = mBarChart.getAxisRight();
        // Both axes span 80 to 100 with up to 4 unforced labels; only the right axis draws labels,
        // and the left one ends up disabled.
        rightAxis.setLabelCount(4, false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setTextColor(Color.parseColor("#999999"));
        rightAxis.setTextSize(ScreenUtil.dp2px(4));
        rightAxis.setAxisMaximum(100);
        rightAxis.setAxisMinimum(80);
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(true);
        // 配置左侧Y轴
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(4, false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisMaximum(100);
        leftAxis.setAxisMinimum(80);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(true);
        leftAxis.setEnabled(false);
        mBarChart.getLegend().setEnabled(false);
        // 设置图表值选择监听器，处理点击柱状图的交互
        mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // 记录当前高亮的索引
                highlightIndex = (int) e.getX();
                // 获取柱状图的边界并更新指示线位置
                RectF rectF = mBarChart.getBarBounds((BarEntry)e);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(barLine.getLayoutParams());
                layoutParams.setMargins((int)rectF.centerX(), (int)mBarChart.getY(),0,0);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(layoutParams);
                // The marker is 5 pixels wide and 30dp shorter than the chart.
                layoutParams1.height = mBarChart.getHeight()-ScreenUtil.dp2px(30);
                layoutParams1.width = 5;
                barLine.setLayoutParams(layoutParams1);
                tvTime.setVisibility(View.VISIBLE);
                // 显示选中数据点的时间和血氧值
                BarEntry barEntry = (BarEntry)e;
                // Both texts come from the strings set on the entry during the load, so zero
                // readings show "-- %".
                tvTime.setText(barEntry.getShowTime());
                tvValue.setText(styleUnitSuffix(barEntry.getShowData(), "%"), TextView.BufferType.SPANNABLE);
            }
            @Override
            public void onNothingSelected() {

            }
        });
        // Fake bold is set on the paints once, here, for the popup, summary and newest values.
        tvValue.getPaint().setFakeBoldText(true);
        tvTotal.getPaint().setFakeBoldText(true);
        tvAvg.getPaint().setFakeBoldText(true);
        tvNewValue.getPaint().setFakeBoldText(true);
    }
}
