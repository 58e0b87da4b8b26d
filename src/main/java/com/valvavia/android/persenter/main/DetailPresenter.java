/*
 * Builds the step, calorie and distance detail for the chart screens. A day request reads that
 * day's timed items and labels each with its hour and minute. A range request first sets the
 * inherited start and end dates through one of the init...Range methods, then walks the range day
 * by day. Each day's totals go into a running bucket, which is emitted whenever closesBucket says
 * it ends. buildDayDetail replays a period from the inherited timeType and selectedDate.
 */
package com.valvavia.android.persenter.main;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthSport;
import com.valvavia.android.greendao.bean.HealthSportItem;
import com.valvavia.android.greendao.gen.HealthSportDao;
import com.valvavia.android.greendao.gen.HealthSportItemDao;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.model.bean.StepDetailVO;
import com.valvavia.android.persenter.sport.BaseTimePresenter;
import com.valvavia.android.util.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.base.ui.mvp.MvpView;

/**
 * Step, calorie and distance detail: the day's items, or one summed item per day (one month),
 * week (six months) or month (year). getPreviousRangeDetail is the one-month range,
 * getCurrentRangeDetail the year and getNextRangeDetail the six months.
 */
public class DetailPresenter extends BaseTimePresenter<MvpView> {

    /**
     * Range types ignore date and read the range set by their init method; any other type falls to
     * the default, day branch.
     */
    public StepDetailVO loadDetail(DetailTimeType timeType, Date date) {
        switch (timeType) {
            case ONE_MONTH:
                return getPreviousRangeDetail();
            case SIX_MONTH:
                return getNextRangeDetail();
            case YEAR:
                return getCurrentRangeDetail();
            default:
                StepDetailVO vo = new StepDetailVO();
                // loadSummary runs before the item query, which filters on the inherited year,
                // month and day fields rather than on date, so the day queried is whatever those
                // fields hold after it.
                vo.mainVO = loadSummary(DetailTimeType.DAY, date);
                List<HealthSportItem> items = AppApplication.getInstance().getDaoSession().getHealthSportItemDao().queryBuilder()
                        .where(HealthSportItemDao.Properties.Year.eq(year), HealthSportItemDao.Properties.Month.eq(month),
                                HealthSportItemDao.Properties.Day.eq(day))
                        .orderAsc(HealthSportItemDao.Properties.Date)
                        .list();
                for (HealthSportItem item : items) {
                    // Overwrites each item's remark with a zero-padded time label, for example
                    // hour 7 and minute 5 give 07:05.
                    item.setRemark(StringUtils.format("%02d:%02d", item.getHour(), item.getMinute()));
                }
                vo.items.addAll(items);
                return vo;
        }
    }

    /**
     * Rebuilds the period last loaded, for example after the shown metric changed.
     */
    public StepDetailVO buildDayDetail() {
        // For DAY the stored selectedDate is passed; range types pass null because their branches
        // ignore the date.
        return loadDetail(timeType, timeType == DetailTimeType.DAY ? selectedDate : null);
    }

    public StepDetailVO getPreviousRangeDetail() {
        initOneMonthRange();
        return buildRangeDetail();
    }

    public StepDetailVO getCurrentRangeDetail() {
        initYearRange();
        return buildRangeDetail();
    }

    public StepDetailVO getNextRangeDetail() {
        initSixMonthRange();
        return buildRangeDetail();
    }

    /**
     * Reads the inherited startDate, endDate and timeType as they stand, so the range must be set
     * before this runs.
     */
    public final StepDetailVO buildRangeDetail() {
        StepDetailVO vo = new StepDetailVO();
        vo.mainVO = loadSummary(timeType, null);
        // Fetches every daily record in the range once, oldest first; the loop below matches them
        // to days by their year, month and day fields, not by timestamp.
        List<HealthSport> list = AppApplication.getInstance().getDaoSession().getHealthSportDao().queryBuilder()
                .where(HealthSportDao.Properties.Date.between(startDate.getTime(), endDate.getTime()))
                .orderAsc(HealthSportDao.Properties.Date)
                .list();
        vo.healthSportList.addAll(list);
        HealthSport total = new HealthSport();
        HealthSportItem bucket = new HealthSportItem();
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        // Steps one calendar day at a time from startDate until the day passes endDate; i counts
        // the days visited and is handed to closesBucket.
        for (int i = 0; cal.getTime().getTime() <= endDate.getTime(); i++) {
            int y = cal.get(Calendar.YEAR);
            int m = cal.get(Calendar.MONTH) + 1;
            int d = cal.get(Calendar.DAY_OF_MONTH);
            // The whole list is scanned for each day, so several records on one day all add into
            // the bucket, and each match adds that day's label to vo.dates.
            for (HealthSport sport : list) {
                if (sport.getYear() == y && sport.getMonth() == m && sport.getDay() == d) {
                    bucket.setStepCount(bucket.getStepCount() + sport.getTotalStepCount());
                    bucket.setCalory(bucket.getCalory() + sport.getTotalCalory());
                    bucket.setDistance(bucket.getDistance() + sport.getTotalDistance());
                    bucket.setActiveTime(bucket.getActiveTime() + sport.getTotalActiveTime());
                    vo.dates.add(dayFormat.format(cal.getTime()));
                }
            }
            // The remark is computed for every day but only the one from the closing day is kept,
            // so each emitted item is labelled and dated by its last day.
            String remark = bucketRemark(timeType, cal);
            if (closesBucket(timeType, i, cal)) {
                bucket.setRemark(remark);
                bucket.setDate(cal.getTimeInMillis());
                vo.items.add(bucket);
                // The overall total is built from the emitted buckets, and further down it
                // replaces whatever summary loadSummary set.
                total.setTotalStepCount(total.getTotalStepCount() + bucket.getStepCount());
                total.setTotalCalory(total.getTotalCalory() + bucket.getCalory());
                total.setTotalDistance(total.getTotalDistance() + bucket.getDistance());
                total.setTotalActiveTime(total.getTotalActiveTime() + bucket.getActiveTime());
                // A fresh item is needed because the emitted one stays referenced in vo.items.
                bucket = new HealthSportItem();
            }
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        vo.mainVO.summary = total;
        return vo;
    }
}
