/*
 * Builds the sleep detail for the chart screens. A day request lists that night's stage items. A
 * range request sets the inherited start and end dates through an init...Range method, then walks
 * the range day by day. It collects each day's sleep records into a list, which is averaged into
 * one record whenever closesBucket says the bucket ends. average divides with integer arithmetic
 * and serves both each bucket and the whole range.
 */
package com.valvavia.android.persenter.main;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthSleep;
import com.valvavia.android.greendao.gen.HealthSleepDao;
import com.valvavia.android.greendao.gen.HealthSleepItemDao;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.model.bean.SleepDetailVO;
import com.valvavia.android.persenter.sport.BaseTimePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.base.ui.mvp.MvpView;

/**
 * Sleep detail: the night's stage items, or one averaged night per day (one month,
 * loadPreviousDetail), week (six months, loadNextDetail) or month (year, loadMonthDetail).
 * For a range, mainVO.sleep holds the averages, with the light-sleep-state minutes in
 * sleepstartedTimeM.
 */
public class DetailSleep2Presenter extends BaseTimePresenter<MvpView> {

    /**
     * Range types ignore date; other types fall to the default, day branch.
     */
    public SleepDetailVO loadSleepDetail(DetailTimeType timeType, Date date) {
        switch (timeType) {
            case ONE_MONTH:
                return loadPreviousDetail();
            case SIX_MONTH:
                return loadNextDetail();
            case YEAR:
                return loadMonthDetail();
            default:
                SleepDetailVO vo = new SleepDetailVO();
                // As in the step detail, the item query filters on the inherited year, month and
                // day fields, read after loadSummary runs.
                vo.mainVO = loadSummary(DetailTimeType.DAY, date);
                vo.date = vo.mainVO.dateText;
                vo.sleepItemList.addAll(AppApplication.getInstance().getDaoSession().getHealthSleepItemDao().queryBuilder()
                        .where(HealthSleepItemDao.Properties.Year.eq(year), HealthSleepItemDao.Properties.Month.eq(month),
                                HealthSleepItemDao.Properties.Day.eq(day))
                        .orderAsc(HealthSleepItemDao.Properties.Date)
                        .list());
                return vo;
        }
    }

    public SleepDetailVO loadPreviousDetail() {
        initOneMonthRange();
        return buildRangeDetail();
    }

    public SleepDetailVO loadNextDetail() {
        initSixMonthRange();
        return buildRangeDetail();
    }

    public SleepDetailVO loadMonthDetail() {
        initYearRange();
        return buildRangeDetail();
    }

    public final SleepDetailVO buildRangeDetail() {
        SleepDetailVO vo = new SleepDetailVO();
        vo.mainVO = loadSummary(timeType, null);
        vo.date = vo.mainVO.dateText;
        List<HealthSleep> list = AppApplication.getInstance().getDaoSession().getHealthSleepDao().queryBuilder()
                .where(HealthSleepDao.Properties.Date.between(startDate.getTime(), endDate.getTime()),
                        HealthSleepDao.Properties.TotalSleepMinutes.gt(0))
                .orderAsc(HealthSleepDao.Properties.Date)
                .list();
        vo.allList.addAll(list);
        // Holds the raw records of the current bucket; it is cleared and reused after each average
        // is taken.
        List<HealthSleep> bucket = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        for (int i = 0; cal.getTime().getTime() <= endDate.getTime(); i++) {
            int y = cal.get(Calendar.YEAR);
            int m = cal.get(Calendar.MONTH) + 1;
            int d = cal.get(Calendar.DAY_OF_MONTH);
            for (HealthSleep sleep : list) {
                if (sleep.getYear() == y && sleep.getMonth() == m && sleep.getDay() == d) {
                    // A day with several matching records adds each one, so that day weighs more
                    // in the bucket average, and its label goes into vo.dates once per record.
                    bucket.add(sleep);
                    vo.dates.add(dayFormat.format(cal.getTime()));
                }
            }
            String remark = bucketRemark(timeType, cal);
            if (closesBucket(timeType, i, cal)) {
                // An empty bucket, such as a week with no sleep, still yields an item: a new
                // HealthSleep with nothing set but the remark and date.
                HealthSleep avg = average(bucket);
                avg.setRemark(remark);
                avg.setDate(cal.getTimeInMillis());
                vo.sleepList.add(avg);
                bucket.clear();
            }
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The headline figures average all nights in the range directly, not the bucket averages,
        // so a full week and a one-night week count by night rather than equally.
        HealthSleep summary = average(list);
        summary.setSleepstartedTimeM(summary.getSleepMinutes());
        vo.mainVO.sleep = summary;
        return vo;
    }

    /**
     * Returns a new record whose six stage minute fields are the truncated means of the list; for
     * an empty list it returns a new HealthSleep untouched, and remark, date and the rest are left
     * for the caller.
     */
    public final HealthSleep average(List<HealthSleep> list) {
        HealthSleep avg = new HealthSleep();
        int n = list.size();
        if (n == 0) {
            return avg;
        }
        int total = 0, wake = 0, shallow = 0, eye = 0, light = 0, deep = 0;
        for (HealthSleep sleep : list) {
            total += sleep.getTotalSleepMinutes();
            wake += sleep.getWakeMunutes();
            shallow += sleep.getSleepMinutes();
            eye += sleep.getEyeMinutes();
            light += sleep.getLightSleepMinutes();
            deep += sleep.getDeepSleepMinutes();
        }
        // Integer division truncates: totals of 400 and 421 minutes over two nights give 410, not
        // 410.5.
        avg.setTotalSleepMinutes(total / n);
        avg.setWakeMunutes(wake / n);
        avg.setSleepMinutes(shallow / n);
        avg.setEyeMinutes(eye / n);
        avg.setLightSleepMinutes(light / n);
        avg.setDeepSleepMinutes(deep / n);
        return avg;
    }
}
