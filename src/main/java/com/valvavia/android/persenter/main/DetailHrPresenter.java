/*
 * Builds a HeartRateDetailVO from two greenDAO tables: per-measurement HealthHeartRateItem rows
 * for a single day, and per-day HealthHeartRate rows for longer ranges. Each range getter calls an
 * init method and then buildRangeDetail, which reads the presenter's timeType, startDate and
 * endDate. The day getters go to buildDayDetail. Both builders call loadSummary first and then
 * fill the VO's items. They pass each value through addValue, which updates the VO's minimum and
 * maximum and returns the count used as the average's divisor.
 */
package com.valvavia.android.persenter.main;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthHeartRate;
import com.valvavia.android.greendao.bean.HealthHeartRateItem;
import com.valvavia.android.greendao.gen.HealthHeartRateDao;
import com.valvavia.android.greendao.gen.HealthHeartRateItemDao;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.model.bean.HeartRateDetailVO;
import com.valvavia.android.persenter.sport.BaseTimePresenter;
import com.valvavia.android.util.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.base.ui.mvp.MvpView;

/**
 * Heart-rate detail for one day (the measured points) or a range (one point per day, week or
 * month, from the daily averages). The "Filtered" variants leave out points without a value.
 */
public class DetailHrPresenter extends BaseTimePresenter<MvpView> {

    /**
     * Passes filtered as false, so readings of 0 stay in the item list.
     */
    public HeartRateDetailVO getDayDetailForDate(DetailTimeType timeType, Date date) {
        return buildDayDetail(date, false);
    }

    public HeartRateDetailVO getDayDetailFilteredForDate(DetailTimeType timeType, Date date) {
        return buildDayDetail(date, true);
    }

    /**
     * The init call must come before buildRangeDetail, which reads the range held on the
     * presenter; the half-year and year getters follow the same order.
     */
    public HeartRateDetailVO getMonthDetail() {
        initOneMonthRange();
        return buildRangeDetail(false);
    }

    public HeartRateDetailVO getMonthDetailFiltered() {
        initOneMonthRange();
        return buildRangeDetail(true);
    }

    public HeartRateDetailVO getHalfYearDetail() {
        initSixMonthRange();
        return buildRangeDetail(false);
    }

    public HeartRateDetailVO getHalfYearDetailFiltered() {
        initSixMonthRange();
        return buildRangeDetail(true);
    }

    public HeartRateDetailVO getYearDetail() {
        initYearRange();
        return buildRangeDetail(false);
    }

    public HeartRateDetailVO getYearDetailFiltered() {
        initYearRange();
        return buildRangeDetail(true);
    }

    /**
     * Lists the day's readings in ascending Date order. The average is the integer mean of the
     * non-zero values only. Example: readings 72, 0, 65, 80 unfiltered all become items, but count
     * is 3 and total is 217, so avgValue is 72.
     */
    public final HeartRateDetailVO buildDayDetail(Date date, boolean filtered) {
        HeartRateDetailVO vo = new HeartRateDetailVO();
        vo.mainVO = loadSummary(DetailTimeType.DAY, date);
        vo.date = vo.mainVO.dateText;
        // Rows are matched on the presenter's year, month and day fields, not on the date
        // argument.
        List<HealthHeartRateItem> items = AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao().queryBuilder()
                .where(HealthHeartRateItemDao.Properties.Year.eq(year), HealthHeartRateItemDao.Properties.Month.eq(month),
                        HealthHeartRateItemDao.Properties.Day.eq(day))
                .orderAsc(HealthHeartRateItemDao.Properties.Date)
                .list();
        int total = 0;
        int count = 0;
        for (HealthHeartRateItem item : items) {
            int value = item.getHeartRaveValue();
            // When filtered, a zero reading is dropped entirely. Otherwise it is still listed, but
            // addValue keeps it out of count, minimum and average.
            if (value == 0 && filtered) {
                continue;
            }
            // Zero-padded time label; for example, hour 7 and minuter 5 give 07:05.
            item.setRemark(StringUtils.format("%02d:%02d", item.getHour(), item.getMinuter()));
            vo.items.add(item);
            count = addValue(vo, value, value, value, count);
            total += value;
        }
        // Avoids dividing by zero when no non-zero reading was seen.
        vo.avgValue = count == 0 ? 0 : total / count;
        return vo;
    }

    /**
     * Walks the range day by day and closes a point per day (one month), per week (six months)
     * or per month (year).
     */
    public final HeartRateDetailVO buildRangeDetail(boolean filtered) {
        HeartRateDetailVO vo = new HeartRateDetailVO();
        vo.mainVO = loadSummary(timeType, null);
        vo.date = vo.mainVO.dateText;
        // Only days in the inclusive range from startDate to endDate with AvgHr above 0 are
        // fetched, so every record matched below counts toward its bucket.
        List<HealthHeartRate> list = AppApplication.getInstance().getDaoSession().getHealthHeartRateDao().queryBuilder()
                .where(HealthHeartRateDao.Properties.Date.between(startDate.getTime(), endDate.getTime()),
                        HealthHeartRateDao.Properties.AvgHr.gt(0))
                .orderAsc(HealthHeartRateDao.Properties.Date)
                .list();
        // datas refers to the query list itself, while allDatas has the same elements appended to
        // whatever it already holds.
        vo.datas = list;
        vo.allDatas.addAll(list);
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        int total = 0;
        int count = 0;
        int bucketTotal = 0;
        int bucketCount = 0;
        // i counts days from 0 and is handed to closesBucket. The walk starts at startDate's exact
        // time and steps one calendar day at a time until that instant passes endDate.
        for (int i = 0; cal.getTime().getTime() <= endDate.getTime(); i++) {
            int y = cal.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to compare with the stored month.
            int m = cal.get(Calendar.MONTH) + 1;
            int d = cal.get(Calendar.DAY_OF_MONTH);
            // Scans the whole list for every day, so the work grows with days times records.
            // Several records on one day all add to the bucket.
            for (HealthHeartRate rate : list) {
                if (rate.getYear() == y && rate.getMonth() == m && rate.getDay() == d) {
                    vo.healthSportList.add(rate);
                    bucketTotal += rate.getAvgHr();
                    bucketCount++;
                    count = addValue(vo, rate.getAvgHr(), rate.getMinHr(), rate.getMaxHr(), count);
                    total += rate.getAvgHr();
                }
            }
            // The label comes from the current day, which is the last day of the bucket when it
            // closes.
            String remark = bucketRemark(timeType, cal);
            if (closesBucket(timeType, i, cal)) {
                // An empty bucket becomes a 0 point unless filtered, in which case it is skipped.
                // Example: a week with days of 70 and 80 and five empty days gives a point of 150
                // / 2 = 75.
                if (bucketCount > 0 || !filtered) {
                    HealthHeartRateItem item = new HealthHeartRateItem();
                    item.setHeartRaveValue(bucketCount == 0 ? 0 : bucketTotal / bucketCount);
                    item.setDate(cal.getTimeInMillis());
                    item.setRemark(remark);
                    vo.items.add(item);
                    vo.dates.add(remark);
                }
                // The sums reset only when a bucket closes, so days accumulate until closesBucket
                // returns true.
                bucketTotal = 0;
                bucketCount = 0;
            }
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Averages every matched daily average in the range, not the bucket values. For example,
        // days of 70, 80 and 65 give 215 / 3 = 71.
        vo.avgValue = count == 0 ? 0 : total / count;
        return vo;
    }

    /**
     * Zero counts as no value: it neither lowers the minimum nor adds to the count.
     */
    public final int addValue(HeartRateDetailVO vo, int value, int min, int max, int count) {
        // Returning count unchanged keeps a zero out of the average's divisor.
        if (value == 0) {
            return count;
        }
        // A minValue of 0 means unset, so the first non-zero value always sets it. min falls back
        // to value when it is 0: a day with average 70 and minimum 0 sets minValue to 70. Later, a
        // 0 min leaves minValue unchanged.
        if (vo.minValue == 0 || (min > 0 && min < vo.minValue)) {
            vo.minValue = min > 0 ? min : value;
        }
        // max is used as given, so a 0 max never raises maxValue.
        if (max > vo.maxValue) {
            vo.maxValue = max;
        }
        return count + 1;
    }
}
