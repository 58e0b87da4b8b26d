/*
 * Loads stored HealthBloodItem readings and HealthBlood daily summaries through the greenDAO
 * session and passes them to the BloodView for day, week, month and year screens. The day screen
 * gets one day's readings and its summary. The month screen lists the daily summaries of the last
 * month. The week and year screens walk the range one day at a time, fold the daily summaries into
 * 7-day or calendar-month buckets, and then compute figures over those buckets. Each range method
 * first overwrites the inherited startDate and endDate fields, and isWeekEnd reads endDate, so it
 * depends on that order.
 */
package com.valvavia.android.persenter.main;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthBlood;
import com.valvavia.android.greendao.bean.HealthBloodItem;
import com.valvavia.android.greendao.gen.HealthBloodDao;
import com.valvavia.android.greendao.gen.HealthBloodItemDao;
import com.valvavia.android.persenter.sport.BaseTimePresenter;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.base.ui.contract.health.BloodView;

public class BloodPressHistoryPresenter extends BaseTimePresenter<BloodView> {
    /**
     * Readings come back in Date order. Only rows with FzValue above 0 are kept, so a day with
     * none yields an empty list.
     */
    public void loadDayData(int year, int month, int day) {
        List<HealthBloodItem> bloodList = AppApplication.getInstance().getDaoSession()
                .getHealthBloodItemDao().queryBuilder()
                .where(HealthBloodItemDao.Properties.Year.eq(year), HealthBloodItemDao.Properties.Month.eq(month), HealthBloodItemDao.Properties.Day.eq(day), HealthBloodItemDao.Properties.FzValue.gt(0))
                .orderAsc(HealthBloodItemDao.Properties.Date)
                .build()
                .list();
        // unique() returns null when the day has no summary row, and the view receives that null
        // as-is. greenDAO throws if more than one row matches the year, month and day.
        HealthBlood blood = (HealthBlood) AppApplication.getInstance().getDaoSession()
                .getHealthBloodDao().queryBuilder()
                .where(HealthBloodDao.Properties.Year.eq(year), HealthBloodDao.Properties.Month.eq(month), HealthBloodDao.Properties.Day.eq(day))
                .unique();
        view.showBloodItems(bloodList, blood);

    }

    /**
     * The window runs from midnight one month before today through today at 23:59:59. For example,
     * a call on the 15th covers from the 15th of the previous month.
     */
    public void loadMonthData() {
        Calendar cal = Calendar.getInstance();
        clearTimeOfDay(cal);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        // endDate is fixed first, while the calendar still holds today. The later MONTH step moves
        // only the start.
        endDate = cal.getTime();

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.add(Calendar.MONTH, -1);//一个月前
        startDate = cal.getTime();

        // Rows whose AvgBloodSs is 0 are excluded. This keeps empty days out of both the list and
        // the averages.
        List<HealthBlood> bloodList = AppApplication.getInstance().getDaoSession()
                .getHealthBloodDao().queryBuilder()
                .where(HealthBloodDao.Properties.Data.between(startDate.getTime(), endDate.getTime())
                        , HealthBloodDao.Properties.AvgBloodSs.gt(0))
                .orderAsc(HealthBloodDao.Properties.Data)
                .build()
                .list();
        // 0 means "not set yet" for maxSs and minSs, so the first row always replaces it. With an
        // empty list, all four stay 0.
        int maxSs = 0, minSs = 0, avgFz = 0, avgSs = 0;
        if (bloodList.size() > 0) {
            for (HealthBlood blood : bloodList) {
                if (maxSs == 0 || maxSs < blood.getMaxBloodSs()) {
                    maxSs = blood.getMaxBloodSs();
                }

                // minSs is filled from each row's getMinBloodFz, not from a systolic value.
                if (minSs == 0 || minSs > blood.getMinBloodFz()) {
                    minSs = blood.getMinBloodFz();
                }

                avgSs = avgSs + blood.getAvgBloodSs();
                avgFz = avgFz + blood.getAvgBloodFz();
                // The label is month and day without zero padding, for example 3-7 for March 7.
                blood.setReMark(blood.getMonth() + "-" + blood.getDay());
            }
            // This is integer division, so the mean truncates. AvgBloodSs values 120, 125 and 131
            // sum to 376, and 376 / 3 gives 125.
            avgSs = avgSs / bloodList.size();
            avgFz = avgFz / bloodList.size();
        }
        view.showBloodList(bloodList, maxSs, minSs, avgSs, avgFz, endDate, startDate);
    }

    /**
     * The year window starts at midnight 11 months before today and ends today at 23:59:59. That
     * gives up to 12 month buckets, the oldest of which begins on today's day-of-month.
     */
    public void loadYearData() {
        Calendar cal = Calendar.getInstance();
        // labels is inherited state. It is cleared here, and nothing in this method adds to it.
        labels.clear();

        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        endDate = cal.getTime();
        cal.add(Calendar.MONTH, -11);
        clearTimeOfDay(cal);
        startDate = cal.getTime();

        List<HealthBlood> bloodList = AppApplication.getInstance().getDaoSession()
                .getHealthBloodDao().queryBuilder()
                .where(HealthBloodDao.Properties.Data.between(startDate.getTime(), endDate.getTime())
                        , HealthBloodDao.Properties.AvgBloodSs.gt(0))
                .orderAsc(HealthBloodDao.Properties.Data)
                .build()
                .list();
        List<HealthBlood> mList = new ArrayList<>();
        int maxSs = 0, minSs = 0, avgFz = 0, avgSs = 0;
        if (bloodList != null) {
            int totalSsTime = 0;
            int totalFzTime = 0;
            int count = 0;
            int maxTotalFz = 0, maxTotalSs = 0, minTotalFz = 0, minTotalSs = 0;
            Calendar aCalendar = Calendar.getInstance();
            aCalendar.setTime(startDate);
            aCalendar.set(Calendar.HOUR_OF_DAY, 23);
            aCalendar.set(Calendar.MINUTE, 59);
            aCalendar.set(Calendar.SECOND, 59);
            // One step per day from startDate to endDate. Every step rescans the whole result
            // list, so cost grows with days × rows.
            while (aCalendar.getTime().getTime() <= endDate.getTime()) {
                for (HealthBlood model : bloodList) {
                    // Calendar.MONTH is 0-based, so 1 is added to compare with the stored 1-based
                    // month.
                    if (model.getYear() == aCalendar.get(Calendar.YEAR) &&
                            model.getMonth() == aCalendar.get(Calendar.MONTH) + 1
                            && model.getDay() == aCalendar.get(Calendar.DAY_OF_MONTH)) {
                        totalSsTime += model.getAvgBloodFz();
                        totalFzTime += model.getAvgBloodSs();
                        if (maxTotalSs == 0 || maxTotalSs < model.getMaxBloodSs()) {
                            maxTotalSs = model.getMaxBloodSs();
                        }
                        if (minTotalSs == 0 || minTotalSs > model.getMinBloodSs()) {
                            minTotalSs = model.getMinBloodSs();
                        }
                        if (minTotalFz == 0 || minTotalFz > model.getMinBloodFz()) {
                            minTotalFz = model.getMinBloodFz();
                        }
                        if (maxTotalFz == 0 || maxTotalFz < model.getMaxBloodFz()) {
                            maxTotalFz = model.getMaxBloodFz();
                        }
                        count++;
                    }
                }
                // A bucket closes on the last day of its month, or when the step's instant equals
                // endDate exactly. The Calendar's own 0-based month is passed on.
                if (isLastDayOfMonth(aCalendar.get(Calendar.YEAR), aCalendar.get(Calendar.MONTH), aCalendar.get(Calendar.DAY_OF_MONTH))
                        || aCalendar.getTime().getTime() == endDate.getTime()) {
                    // Months without any rows produce no bucket, so mList can hold fewer than 12
                    // entries.
                    if (count != 0) {
                        HealthBlood mDate = new HealthBlood();
                        mDate.setAvgBloodFz(totalSsTime / count);
                        // The label is year and zero-padded month, for example 2024-03.
                        mDate.setReMark(aCalendar.get(Calendar.YEAR) + "-" + StringUtils.format("%02d", aCalendar.get(Calendar.MONTH) + 1));
                        mDate.setAvgBloodSs(totalFzTime / count);
                        mDate.setMaxBloodSs(maxTotalSs);
                        mDate.setMinBloodSs(minTotalSs);
                        mDate.setMaxBloodFz(maxTotalFz);
                        mDate.setMinBloodFz(minTotalFz);
                        mList.add(mDate);
                    }
                    // Resetting here makes the next day start a fresh bucket. The 0 sentinels then
                    // let the first row of that bucket set the min and max.
                    maxTotalFz = 0;
                    maxTotalSs = 0;
                    minTotalFz = 0;
                    minTotalSs = 0;
                    count = 0;
                    totalSsTime = 0;
                    totalFzTime = 0;
                }
                aCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // These figures are taken over buckets, not days, so each month weighs the same. A
            // month averaging 120 over ten days and one averaging 130 over a single day give 125.
            if (mList.size() > 0) {
                for (HealthBlood blood : mList) {
                    if (maxSs == 0 || maxSs < blood.getMaxBloodSs()) {
                        maxSs = blood.getMaxBloodSs();
                    }

                    if (minSs == 0 || minSs > blood.getMinBloodFz()) {
                        minSs = blood.getMinBloodFz();
                    }

                    // avgFz here sums AvgBloodSs. The fourth argument to showBloodList is
                    // therefore the AvgBloodSs mean, the same as in loadMonthData.
                    avgFz = avgFz + blood.getAvgBloodSs();
                    avgSs = avgSs + blood.getAvgBloodFz();
                }
                avgFz = avgFz / mList.size();
                avgSs = avgSs / mList.size();
            }
        }

        view.showBloodList(mList, maxSs, minSs, avgFz, avgSs, endDate, startDate);
    }

    /**
     * The week start day comes from the stored WEEK_START_DAY_INDEX preference, which defaults to
     * 0. It is handed to the ProDbUtils week boundary helpers.
     */
    public void loadWeekData() {
        Calendar cal = Calendar.getInstance();
        int tmp = (int) SharePreferenceUtils.getPreference(AppApplication.getAppContext(), "WEEK_START_DAY_INDEX", 0);
        cal.setTime(ProDbUtils.weekEndDate(0, tmp));
        clearTimeOfDay(cal);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        endDate = cal.getTime();

        // startDate is cut to midnight. Buckets are consecutive 7-day runs counted from this day.
        cal.setTime(ProDbUtils.weekStartDate(23, tmp));
        clearTimeOfDay(cal);
        startDate = cal.getTime();

        List<HealthBlood> bloodList = AppApplication.getInstance().getDaoSession()
                .getHealthBloodDao().queryBuilder()
                .where(HealthBloodDao.Properties.Data.between(startDate.getTime(), endDate.getTime())
                        , HealthBloodDao.Properties.AvgBloodSs.gt(0))
                .orderAsc(HealthBloodDao.Properties.Data)
                .build()
                .list();
        List<HealthBlood> models = new ArrayList<>();

        Calendar aCalendar = Calendar.getInstance();
        // aCalendar starts at startDate's time. The three set calls that follow act on cal, not on
        // aCalendar.
        aCalendar.setTime(startDate);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        int maxSs = 0, minSs = 0, avgFz = 0, avgSs = 0;
        if (bloodList != null) {
            int totalSsTime = 0;
            int totalFzTime = 0;
            // index counts the days walked since startDate and drives the bucket boundaries in
            // isWeekEnd.
            int index = 0;
            int count = 0;
            int maxTotalFz = 0, maxTotalSs = 0, minTotalFz = 0, minTotalSs = 0;
            while (aCalendar.getTime().getTime() <= endDate.getTime()) {
                for (HealthBlood model : bloodList) {
                    if (model.getYear() == aCalendar.get(Calendar.YEAR) &&
                            model.getMonth() == aCalendar.get(Calendar.MONTH) + 1
                            && model.getDay() == aCalendar.get(Calendar.DAY_OF_MONTH)) {
                        totalSsTime = totalSsTime + model.getAvgBloodFz();
                        totalFzTime = totalFzTime + model.getAvgBloodSs();
                        if (maxTotalSs == 0 || maxTotalSs < model.getMaxBloodSs()) {
                            maxTotalSs = model.getMaxBloodSs();
                        }
                        if (minTotalSs == 0 || minTotalSs > model.getMinBloodSs()) {
                            minTotalSs = model.getMinBloodSs();
                        }
                        if (minTotalFz == 0 || minTotalFz > model.getMinBloodFz()) {
                            minTotalFz = model.getMinBloodFz();
                        }
                        if (maxTotalFz == 0 || maxTotalFz < model.getMaxBloodFz()) {
                            maxTotalFz = model.getMaxBloodFz();
                        }
                        count++;
                    }
                }
                if (isWeekEnd(index, aCalendar)) {
                    if (count != 0) {
                        HealthBlood mDate = new HealthBlood();
                        mDate.setAvgBloodFz(totalSsTime / count);
                        // The bucket label is built by formatWeekRange from the bucket's last
                        // walked day.
                        mDate.setReMark(formatWeekRange(aCalendar));
                        mDate.setAvgBloodSs(totalFzTime / count);
                        mDate.setMaxBloodSs(maxTotalSs);
                        mDate.setMinBloodSs(minTotalSs);
                        mDate.setMaxBloodFz(maxTotalFz);
                        mDate.setMinBloodFz(minTotalFz);
                        models.add(mDate);
                    }
                    maxTotalFz = 0;
                    maxTotalSs = 0;
                    minTotalFz = 0;
                    minTotalSs = 0;
                    count = 0;
                    totalSsTime = 0;
                    totalFzTime = 0;
                }
                index++;
                aCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // As in loadYearData, the overall values are taken across week buckets, and each
            // bucket counts once whatever its row count.
            if (models.size() > 0) {
                for (HealthBlood blood : models) {
                    if (maxSs == 0 || maxSs < blood.getMaxBloodSs()) {
                        maxSs = blood.getMaxBloodSs();
                    }

                    if (minSs == 0 || minSs > blood.getMinBloodFz()) {
                        minSs = blood.getMinBloodFz();
                    }

                    avgFz = avgFz + blood.getAvgBloodSs();
                    avgSs = avgSs + blood.getAvgBloodFz();
                }
                avgFz = avgFz / models.size();
                avgSs = avgSs / models.size();
            }
        }
        view.showBloodList(models, maxSs, minSs, avgFz, avgSs, endDate, startDate);
    }

    public final boolean isWeekEnd(int index, Calendar aCalendar) {
        // The bucket closes after every seventh day, for example index 6 and then index 13, or
        // when the step equals endDate. This reads the endDate field, so that field must already
        // be set by loadWeekData.
        return (index + 1) % 7 == 0 || aCalendar.getTime().getTime() == endDate.getTime();
    }
}
