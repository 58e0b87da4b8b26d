/*
 * Shows heart-rate figures and a chart for one of four spans. It switches spans on tab taps and,
 * in day mode, steps the shown day with the arrows or a calendar pick. Every path ends in
 * showDetail, which takes a HeartRateDetailVO from the presenter, writes the range, average,
 * maximum and date label, then hands the items to heartRateChart. timeType and currentDate are the
 * shared state: selectType sets timeType, while the arrows and onDateSelected move currentDate and
 * always request a day detail. initViews must run before any handler, since it sets the
 * currentDate that the day paths read.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ldf.calendar.model.CalendarDate;
import com.valvavia.android.R;
import com.valvavia.android.base.BaseCalendarActivity;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.model.bean.HeartRateDetailVO;
import com.valvavia.android.persenter.main.DetailHrPresenter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.views.HeartRateChart;

import java.util.Date;

/**
 * Heart-rate detail drawn with HeartRateChart: one day with arrows and calendar, or the last
 * month, six months or year. The day comes from the "DETAIL_DATE_KEY" extra, today without it.
 */
public class DetailHeartRateActivity extends BaseCalendarActivity<DetailHrPresenter> {
    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.tvDay)
    public TextView tvDay;
    @BindView(R.id.tvWeek)
    public TextView tvWeek;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.tvHrValue)
    public TextView tvHrValue;
    @BindView(R.id.tvAvHrValue)
    public TextView tvAvHrValue;
    @BindView(R.id.tvMaxHrValue)
    public TextView tvMaxHrValue;
    @BindView(R.id.heartRateChart)
    public HeartRateChart heartRateChart;

    /**
     * The span currently shown; it decides arrow visibility, whether the date tap reaches the
     * calendar, and the chart type passed in showDetail.
     */
    public DetailTimeType timeType = DetailTimeType.DAY;
    /**
     * The day shown in day mode; it stays null until initViews, so the day handlers rely on
     * initViews having run first.
     */
    public Date currentDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_heart_rate;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.heart_rate));
        // The extra is read as a Serializable and cast to Date; when it is absent the result is
        // null and ProDbUtils.today() is used instead.
        currentDate = (Date) getIntent().getSerializableExtra("DETAIL_DATE_KEY");
        if (currentDate == null) {
            currentDate = ProDbUtils.today();
        }
        // The screen always starts in day mode, which also makes both arrows visible.
        selectType(DetailTimeType.DAY);
    }

    @OnClick(R.id.ivPreDate)
    public void changePreDay() {
        // A tap that ButtonUtils.isFastClick flags for this id within its 500 ms window is
        // ignored. The step goes through the text form, formatting currentDate with
        // DateUtil.dateFormat before getPreviousDay turns it back into a Date.
        if (!ButtonUtils.isFastClick(R.id.ivPreDate, 500L)) {
            currentDate = DateUtil.getPreviousDay(DateUtil.dateFormat.format(currentDate));
            // A day detail is requested without checking timeType; the arrows are only visible in
            // day mode, as set by selectType.
            showDetail(presenter.getDayDetailForDate(DetailTimeType.DAY, currentDate));
        }
    }

    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        // Same debounce and text round trip as changePreDay, moving one day forward via
        // DateUtil.getNextDay.
        if (!ButtonUtils.isFastClick(R.id.ivNextDate, 500L)) {
            currentDate = DateUtil.getNextDay(DateUtil.dateFormat.format(currentDate));
            showDetail(presenter.getDayDetailForDate(DetailTimeType.DAY, currentDate));
        }
    }

    @Override
    public void onDateSelected(Date date, CalendarDate calendarDate) {
        super.onDateSelected(date, calendarDate);
        // A calendar pick replaces currentDate outright and reloads the day detail for it.
        currentDate = date;
        showDetail(presenter.getDayDetailForDate(DetailTimeType.DAY, currentDate));
    }

    @OnClick({R.id.tvDate, R.id.ivSelectedDate, R.id.tvDay, R.id.rbDay, R.id.tvWeek, R.id.rbSixMonth,
            R.id.tvMonth, R.id.rbOneMonth, R.id.tvYear, R.id.rbYear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDate:
            case R.id.ivSelectedDate:
                // The date label and calendar icon only act in day mode; in the other spans the
                // tap is ignored.
                if (timeType == DetailTimeType.DAY) {
                    calendarView.initSelectedDate();
                }
                break;
            case R.id.tvDay:
            case R.id.rbDay:
                selectType(DetailTimeType.DAY);
                break;
            case R.id.tvMonth:
            case R.id.rbOneMonth:
                selectType(DetailTimeType.ONE_MONTH);
                break;
            // tvWeek is routed to the six-month span together with rbSixMonth, not to a weekly
            // one.
            case R.id.tvWeek:
            case R.id.rbSixMonth:
                selectType(DetailTimeType.SIX_MONTH);
                break;
            case R.id.tvYear:
            case R.id.rbYear:
                selectType(DetailTimeType.YEAR);
                break;
        }
    }

    /**
     * timeType is set before showDetail runs, so the chart receives the new type. Arrows show only
     * for DAY (View.VISIBLE); otherwise they get View.GONE, which also removes them from layout.
     */
    public final void selectType(DetailTimeType type) {
        timeType = type;
        int arrows = type == DetailTimeType.DAY ? View.VISIBLE : View.GONE;
        ivPreDate.setVisibility(arrows);
        ivNextDate.setVisibility(arrows);
        switch (type) {
            case ONE_MONTH:
                showDetail(presenter.getMonthDetail());
                break;
            case SIX_MONTH:
                showDetail(presenter.getHalfYearDetail());
                break;
            case YEAR:
                showDetail(presenter.getYearDetail());
                break;
            // The default branch serves DAY, reloading the detail for currentDate.
            default:
                showDetail(presenter.getDayDetailForDate(DetailTimeType.DAY, currentDate));
        }
    }

    public final void showDetail(HeartRateDetailVO vo) {
        tvDate.setText(vo.mainVO.dateText);
        // A zero average counts as no data, so range and average both show "--". Otherwise the
        // range reads min-max; for example, minValue 58 and maxValue 112 give "58-112". The
        // maximum has its own zero check, separate from the average.
        tvHrValue.setText(vo.avgValue == 0 ? "--" : vo.minValue + "-" + vo.maxValue);
        tvAvHrValue.setText(vo.avgValue == 0 ? "--" : String.valueOf(vo.avgValue));
        tvMaxHrValue.setText(vo.maxValue == 0 ? "--" : String.valueOf(vo.maxValue));
        // heartRateChart gets the current span first, then the items, maxValue and dates from the
        // same VO.
        heartRateChart.setType(timeType);
        heartRateChart.setDatas(vo.items, vo.maxValue, vo.dates);
    }
}
