/*
 * Shows sleep detail for a chosen day, one month, six months or a year. Each time the date or
 * range changes, a SleepDetailVO is fetched from the presenter and passed to updateSleepViews,
 * which fills the hour/minute text fields, the two charts and the total or average line. The click
 * handlers share currentDate, calendarDate, timeType and tabIndex. The day arrows and the calendar
 * picker keep currentDate and calendarDate in step, so the picker opens on the day being shown.
 * initViews must run first, because it reads the date from the launching Intent and sets timeType
 * before any handler uses them.
 */
package com.valvavia.android.ui.main.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseCalendarActivity;
import com.valvavia.android.greendao.bean.HealthSleep;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.model.bean.SleepDetailVO;
import com.valvavia.android.persenter.main.DetailSleep2Presenter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.views.SleepBarChart;
import com.valvavia.android.views.SleepBarDetailChart;
import com.ldf.calendar.model.CalendarDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.ldf.calendar.interf.OnSelectDateListener;
import app.ui.common.widget.dialog.CommonDialog;
import app.module.share.ui.image.ShareImageManager;

public class DetailSleepActivity extends BaseCalendarActivity<DetailSleep2Presenter> {
    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.sleep_BarChart)
    public SleepBarChart sleep_BarChart;
    @BindView(R.id.sleepdetailbar)
    public SleepBarDetailChart sleepdetailbar;
    @BindView(R.id.tvWakeSleepH)
    public TextView tvWakeSleepH;
    @BindView(R.id.tvWakeSleepM)
    public TextView tvWakeSleepM;
    @BindView(R.id.tvLightSleepH)
    public TextView tvLightSleepH;
    @BindView(R.id.tvLightSleepM)
    public TextView tvLightSleepM;
    @BindView(R.id.tvDeepSleepH)
    public TextView tvDeepSleepH;
    @BindView(R.id.tvDeepSleepM)
    public TextView tvDeepSleepM;
    @BindView(R.id.tvStartSleepH)
    public TextView tvStartSleepH;
    @BindView(R.id.tvStartSleepM)
    public TextView tvStartSleepM;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.tvWeek)
    public TextView tvWeek;
    @BindView(R.id.tvTotal)
    public TextView tvTotal;

    /**
     * Index of the selected tab, kept in step with timeType: 0 is day, 1 is one month, 2 is six
     * months and 3 is year.
     */
    public int tabIndex;
    public DetailTimeType timeType;
    /**
     * Day shown in day mode. The arrows and the picker replace it; the range tabs leave it alone,
     * so going back to the day tab reloads the same day.
     */
    public Date currentDate;
    public SleepDetailVO sleepDetail;
    public Activity activity;


    /**
     * Same day as currentDate but with a 1-based month, in the form calendarView.showForDate
     * takes.
     */
    public CalendarDate calendarDate;

    public List<String> dayLabels = new ArrayList<>();
    /**
     * Day-month-year pattern with an English locale, used for the week-range text and the tvDate
     * tag.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    public Calendar calendar = Calendar.getInstance();
    /**
     * Scratch calendar used only to split currentDate into year, month and day.
     */
    public Calendar calendarSelected = Calendar.getInstance();


    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_sleep;
    }

    @Override
    public void initViews() {
        backgroundView.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.detail_sleep));
        rightImage.setImageResource(R.mipmap.sport_menu);
        rightImage.setOnClickListener(this::onShareClick);
        activity = this;
        tabIndex = 0;
        timeType = DetailTimeType.DAY; // 默认日模式
        // There is no null check here, and setTime below needs a real date, so the launching
        // Intent must carry a Date under this key.
        currentDate = (Date) getIntent().getSerializableExtra("DETAIL_DATE_KEY"); // 传递过来的日期
        //打开页面的默认日历
        calendarDate = new CalendarDate();
        calendarSelected.setTime(currentDate);
        calendarDate.year = calendarSelected.get(Calendar.YEAR);
        // Calendar months start at 0 and CalendarDate months start at 1, so March is stored as 3,
        // not 2.
        calendarDate.month = calendarSelected.get(Calendar.MONTH) + 1;
        calendarDate.day = calendarSelected.get(Calendar.DATE);
        // The first load always uses day mode with chart index 0.
        sleepDetail = presenter.loadSleepDetail(timeType, currentDate);
        updateSleepViews(sleepDetail, tabIndex);
    }

    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        // A click within 500 ms of the last one on this arrow is ignored, so a double tap does not
        // move two days.
        if (!ButtonUtils.isFastClick(R.id.ivNextDate, 500L)) {
            // Steps currentDate by way of its DateUtil.dayFormat string, then refreshes
            // calendarDate so the next picker opens on the new day.
            currentDate = DateUtil.getNextDay(DateUtil.dayFormat.format(currentDate));
            calendarSelected.setTime(currentDate);
            calendarDate.year = calendarSelected.get(Calendar.YEAR);
            calendarDate.month = calendarSelected.get(Calendar.MONTH) + 1;
            calendarDate.day = calendarSelected.get(Calendar.DATE);
            // Reloads in day mode with index 0. The arrows are hidden in the range tabs, so a tap
            // here only comes from day mode.
            updateSleepViews(presenter.loadSleepDetail(DetailTimeType.DAY, currentDate), 0);
        }
    }

    @OnClick(R.id.ivPreDate)
    public void changePreDay() {
        if (!ButtonUtils.isFastClick(R.id.ivPreDate, 500L)) {
            currentDate = DateUtil.getPreviousDay(DateUtil.dayFormat.format(currentDate));
            calendarSelected.setTime(currentDate);
            calendarDate.year = calendarSelected.get(Calendar.YEAR);
            calendarDate.month = calendarSelected.get(Calendar.MONTH) + 1;
            calendarDate.day = calendarSelected.get(Calendar.DATE);
            updateSleepViews(presenter.loadSleepDetail(DetailTimeType.DAY, currentDate), 0);
        }
    }

    @OnClick({R.id.rbDay,
            R.id.rbOneMonth,
            R.id.rbSixMonth,
            R.id.rbYear,
            R.id.tvDate,
            R.id.ivSelectedDate,
            R.id.tvMonth,
            R.id.tvWeek,
            R.id.tvYear})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rbDay:
                // Sets tvDate to the current week's range and tag. Because timeType is DAY by the
                // time updateSleepViews runs, the text is then replaced by the day label, while
                // the tag stays.
                updateWeekRange();
                tabIndex = 0;
                timeType = DetailTimeType.DAY;
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                updateSleepViews(presenter.loadSleepDetail(timeType, currentDate), 0);
                break;
            case R.id.rbOneMonth:
                tabIndex = 1;
                timeType = DetailTimeType.ONE_MONTH;
                // The arrows step by one day only, so they are hidden in the range modes.
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                updateSleepViews(presenter.loadPreviousDetail(), 1);
                break;
            case R.id.rbSixMonth:
                tabIndex = 2;
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                timeType = DetailTimeType.SIX_MONTH;
                updateSleepViews(presenter.loadNextDetail(), 2);
                break;
            case R.id.rbYear:
                // Builds the labels 1 to 12 and a year header. updateSleepViews below then
                // replaces the header text with model.mainVO.dateText, because timeType is no
                // longer DAY.
                initYearView();
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                timeType = DetailTimeType.YEAR;
                tabIndex = 3;
                updateSleepViews(presenter.loadMonthDetail(), 3);
                break;
            case R.id.tvDate:
            case R.id.ivSelectedDate:
                // The picker opens only in day mode; in the range modes a tap on the date does
                // nothing.
                if (timeType == DetailTimeType.DAY) {
                    // A new listener replaces the old one on every open, so only the latest
                    // callback is active.
                    calendarView.callback = new OnSelectDateListener() {

                        @Override
                        public void onSelectDate(CalendarDate date) {
                            calendarDate = date;
                            // Both fields take the picked day, so the arrows and the next picker
                            // open carry on from it.
                            currentDate = ProDbUtils.startOfDay(date.year, date.month, date.day);
                            updateSleepViews(presenter.loadSleepDetail(DetailTimeType.DAY, ProDbUtils.startOfDay(date.year, date.month, date.day)), 0);
                        }


                        @Override
                        public void onSelectOtherMonth(int offset) {

                        }
                    };
                    calendarView.showForDate(calendarDate);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //更新数据
    public final void updateSleepViews(SleepDetailVO model, int mSelectedIndex) {

        // Renders one SleepDetailVO. mSelectedIndex picks the chart mode: 0 draws a single day's
        // stage items, and any other value is the range index passed to setData with the
        // per-period summaries. In day mode the header comes from currentDate; otherwise it comes
        // from the model's own dateText.
        if (timeType == DetailTimeType.DAY) {
            updateDateLabel(currentDate);
        } else {
            tvDate.setText(model.mainVO.dateText);

        }
        sleep_BarChart.setVisibility(View.GONE);
        HealthSleep healthSleep = model.mainVO.sleep;
        // A missing summary is replaced with an empty HealthSleep, so the fields below show
        // whatever an empty record holds instead of failing.
        if (healthSleep == null) {
            healthSleep = new HealthSleep();
        }
        sleep_BarChart.setDatas(healthSleep, model.sleepItemList);
        // Each minute count is split into whole hours and remaining minutes, so 452 shows as 7 and
        // 32.
        tvStartSleepH.setText(String.valueOf(healthSleep.getSleepstartedTimeM() / 60));
        tvStartSleepM.setText(String.valueOf(healthSleep.getSleepstartedTimeM() % 60));

        tvDeepSleepH.setText(String.valueOf((healthSleep.getDeepSleepMinutes()) / 60));
        tvDeepSleepM.setText(String.valueOf((healthSleep.getDeepSleepMinutes()) % 60));


        tvLightSleepH.setText(String.valueOf((healthSleep.getLightSleepMinutes()) / 60));
        tvLightSleepM.setText(String.valueOf((healthSleep.getLightSleepMinutes()) % 60));

        tvWakeSleepH.setText(String.valueOf((healthSleep.getWakeMunutes()) / 60));
        tvWakeSleepM.setText(String.valueOf((healthSleep.getWakeMunutes()) % 60));


        sleepdetailbar.setVisibility(View.VISIBLE);
        // Index 0 means the day tab, where the chart shows the stage list. The range tabs pass 1
        // to 3 along with model.sleepList.
        if (mSelectedIndex == 0) {
            sleepdetailbar.setDatas(model.sleepItemList, "00:23", "23:34", model.dates);
        } else {
            //设置滑动曲线数据
            sleepdetailbar.setData(mSelectedIndex, model.sleepList, model.dates);
        }

        //睡眠总体
        if (timeType == DetailTimeType.DAY) {
            // Day mode shows that night's total, split the same way: 452 minutes reads as 7 hours
            // 32 minutes.
            tvTotal.setText(getResources().getString(R.string.detail_totalSleep) + " " + (healthSleep.getTotalSleepMinutes()) / 60 + " " + getResources().getString(R.string.unit_hour) + " "
                    + (healthSleep.getTotalSleepMinutes()) % 60 + " " + getResources().getString(R.string.unit_minute));

        } else {
            // 只统计有睡眠数据的天数求平均
            int avgMin = 0;
            int i = 0;
            // Days with a zero total are left out so that gaps do not pull the average down:
            // totals of 420, 0 and 480 minutes average to 450, not 300.
            for (HealthSleep sleepTogether : model.sleepList) {
                if (sleepTogether.getTotalSleepMinutes() > 0) {
                    avgMin += sleepTogether.getTotalSleepMinutes();
                    i++;
                }
            }
            // If no day has any sleep, the divisor is 1, so avgMin stays 0 and the text reads 0
            // hours 0 minutes.
            avgMin /= i == 0 ? 1 : i;

            int hourAvg = avgMin / 60;
            int minAvg = avgMin % 60;
            tvTotal.setText(getResources().getString(R.string.avg_sleep) + " " + hourAvg + " " + getResources().getString(R.string.unit_hour) + " "
                    + minAvg + " " + getResources().getString(R.string.unit_minute));
        }
    }


    private void onShareClick(View view) {
        showShareDialog();
    }

    /**
     * Compares formatted day strings, so the time of day is ignored. On the current day it shows
     * the localized "today" text and hides the next arrow; INVISIBLE keeps its space in the
     * layout. On any other day it shows the formatted date and the arrow.
     */
    public final void updateDateLabel(Date date) {
        Calendar today = Calendar.getInstance();
        String dayStr = DateUtil.dayFormat.format(date);
        String todayStr = DateUtil.dayFormat.format(today.getTime());
        if (dayStr.equals(todayStr)) {
            tvDate.setText(this.getResources().getString(R.string.today));
            ivNextDate.setVisibility(View.INVISIBLE);
        } else {
            tvDate.setText(DateUtil.dayFormat.format(date));
            ivNextDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes "start～end" in dd-MM-yyyy to tvDate and keeps the end string as the view's tag.
     */
    public final void updateWeekRange() {
        // The range runs over 7 days from the date ProDbUtils.weekStartDate(0, 1) returns. Day 0 is
        // added as is, and each later day is one calendar day further on.
        Date weekDate = ProDbUtils.weekStartDate(0, 1);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(weekDate);
        dayLabels.clear();
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                dayLabels.add(calendar1.get(Calendar.DAY_OF_MONTH) + "");
            } else {
                calendar1.add(Calendar.DAY_OF_MONTH, 1);
                dayLabels.add(calendar1.get(Calendar.DAY_OF_MONTH) + "");
            }
        }
        String start = sdf.format(weekDate);
        // By now calendar1 has moved on six days, so end is start plus 6: a week starting on the
        // 28th of a 30-day month ends on the 4th of the next.
        String end = sdf.format(calendar1.getTime());
        tvDate.setText(start + "～" + end);
        tvDate.setTag(end);
    }

    /**
     * 显示分享对话框
     */
    public final void showShareDialog() {

        // Only the positive button has a handler, onShareConfirm; the negative button is given
        // text only.
        new CommonDialog.Builder(this)
                .setPositiveButton(R.string.dialog_share_title, this::onShareConfirm)
                .setNegativeText(R.string.cancel)
                .setLayout(1)
                .setPositiveColor(R.color.red)
                .create().show();
    }

    private void onShareConfirm(DialogInterface dialog, int which) {
        // A new ShareImageManager, tied to this activity, is created on each confirm.
        ShareImageManager shareManager = new ShareImageManager(this);
        shareManager.share(null);
    }

    /**
     * Fills twelve month labels. The header year comes from calendar, which is set once when the
     * activity is created and never changed, not from currentDate.
     */
    public final void initYearView() {
        dayLabels.clear();
        for (int i = 1; i <= 12; i++) {
            dayLabels.add(i + "");
        }
        tvDate.setText(calendar.get(Calendar.YEAR) + getResources().getString(R.string.year));
        tvDate.setTag(sdf.format(calendar.getTime()));
    }

}
