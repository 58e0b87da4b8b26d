/*
 * Loads sport activity records for two screens. loadMonthlyHistory reads every record newest
 * first, groups them into months for the list and pushes the result to the view. getHistory
 * returns one day's records with a time label each. The three range methods set the inherited
 * start and end dates, then buildRangeHistory walks the range a day at a time. It sums durations,
 * calories and distance into bars whose closing rule depends on timeType.
 */
package com.valvavia.android.persenter.sport;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.greendao.gen.HealthActivityDao;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.model.bean.HealthMonthActivity;
import com.valvavia.android.model.bean.SportHistoryVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.base.ui.contract.sport.SportHistoryView;

/**
 * Sport records: all of them grouped by month for the list, and per day, week or month bars for
 * the chart.
 */
public class SportHistoryPresenter extends BaseTimePresenter<SportHistoryView> {
    /**
     * Shared HH:mm formatter with a fixed English locale, used for the per-record labels in the
     * day view.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    public HealthActivityDao getDao() {
        return AppApplication.getInstance().getDaoSession().getHealthActivityDao();
    }

    public void loadMonthlyHistory() {
        // Newest first, so all records of a month form one unbroken run and a new group is needed
        // only when the month text changes.
        List<HealthActivity> list = getDao().queryBuilder().orderDesc(HealthActivityDao.Properties.Date).list();
        SportHistoryVo vo = new SportHistoryVo();
        vo.allDatas.addAll(list);
        HealthMonthActivity current = null;
        for (HealthActivity activity : list) {
            String stMonth = monthFormat.format(new Date(activity.getDate()));
            // Example: records on 5 March, 1 March and 20 February give a March group with two
            // records and a February group with one.
            if (current == null || !current.getStMonth().equals(stMonth)) {
                current = new HealthMonthActivity();
                current.setStMonth(stMonth);
                current.setHealthActivities(new ArrayList<>());
                vo.monthDatas.add(current);
            }
            current.getHealthActivities().add(activity);
        }
        view.showSportHistory(vo);
    }

    public SportHistoryVo getHistory(DetailTimeType timeType, Date date) {
        // Sets the type and rebuilds the inherited calendar, year, month and day fields for this
        // day; a null date means today.
        setTimeType(timeType);
        calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        SportHistoryVo vo = new SportHistoryVo();
        vo.date = dayFormat.format(calendar.getTime());
        vo.datas = getDao().queryBuilder()
                .where(HealthActivityDao.Properties.Year.eq(year), HealthActivityDao.Properties.Month.eq(month),
                        HealthActivityDao.Properties.Day.eq(day))
                .orderAsc(HealthActivityDao.Properties.Date).list();
        // vo.dates gets one HH:mm label per record, in the same order as vo.datas.
        for (HealthActivity activity : vo.datas) {
            vo.dates.add(timeFormat.format(new Date(activity.getDate())));
        }
        return vo;
    }

    public SportHistoryVo getOneMonthHistory() {
        initOneMonthRange();
        return buildRangeHistory();
    }

    public SportHistoryVo getSixMonthHistory() {
        initSixMonthRange();
        return buildRangeHistory();
    }

    public SportHistoryVo getYearHistory() {
        initYearRange();
        return buildRangeHistory();
    }

    /**
     * One bar per day (one month), per week (six months) or per month (year), summing the records
     * inside it.
     */
    public final SportHistoryVo buildRangeHistory() {
        SportHistoryVo vo = new SportHistoryVo();
        List<HealthActivity> list = getDao().queryBuilder()
                .where(HealthActivityDao.Properties.Date.between(startDate.getTime(), endDate.getTime()))
                .orderAsc(HealthActivityDao.Properties.Date).list();
        vo.allDatas.addAll(list);
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        HealthActivity bucket = new HealthActivity();
        // i counts days from startDate and drives the weekly cut; the loop stops once the day
        // passes endDate.
        for (int i = 0; cal.getTimeInMillis() <= endDate.getTime(); i++) {
            int y = cal.get(Calendar.YEAR);
            int m = cal.get(Calendar.MONTH) + 1;
            int d = cal.get(Calendar.DAY_OF_MONTH);
            for (HealthActivity activity : list) {
                if (activity.getYear() == y && activity.getMonth() == m && activity.getDay() == d) {
                    // Only durations, calories and distance are summed; date and day fields of the
                    // bar are set when it closes.
                    bucket.setDurations(bucket.getDurations() + activity.getDurations());
                    bucket.setCalories(bucket.getCalories() + activity.getCalories());
                    bucket.setDistance(bucket.getDistance() + activity.getDistance());
                }
            }
            boolean close;
            String label;
            // One month: every day closes its own bar, so days without records still appear as
            // zero bars.
            if (timeType == DetailTimeType.ONE_MONTH) {
                close = true;
                label = monthDayFormat.format(cal.getTime());
            } else if (timeType == DetailTimeType.SIX_MONTH) {
                // Six months: a bar closes every seventh day, at i 6, 13, 20 and so on, and on the
                // end date, so the final partial week is not lost.
                close = (i + 1) % 7 == 0 || isSameDay(cal.getTime(), endDate);
                label = formatWeekRange(cal);
            } else {
                // Year: a bar closes on a month's last day or on the end date; m - 1 turns the
                // month back into Calendar's zero-based number.
                close = isLastDayOfMonth(y, m - 1, d) || isSameDay(cal.getTime(), endDate);
                label = monthFormat.format(cal.getTime());
            }
            if (close) {
                // The bar takes the date and the year, month and day of its closing day, and its
                // label goes into vo.dates at the same index.
                bucket.setDate(cal.getTimeInMillis());
                bucket.setYear(y);
                bucket.setMonth(m);
                bucket.setDay(d);
                vo.datas.add(bucket);
                vo.dates.add(label);
                bucket = new HealthActivity();
            }
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return vo;
    }
}
