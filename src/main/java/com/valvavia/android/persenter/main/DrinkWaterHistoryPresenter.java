/*
 * Builds the water-intake history shown by a DrinkWaterView: a single day split into 24 hourly
 * buckets, or a week, month or twelve-month range walked one day at a time. A day's amount comes
 * from its DrinkWaterDayBean summary row when one exists, and otherwise from the sum of that day's
 * DrinkWaterDayItem rows. Both are read through the application's greenDAO session. The range
 * loaders write the inherited startDate and endDate fields first and then compare each walked day
 * against endDate, so overlapping calls on one presenter would overwrite each other's range. Each
 * loader ends by handing lists, a total and an average to the inherited view.
 */
package com.valvavia.android.persenter.main;

import app.base.ui.contract.health.DrinkWaterView;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.gen.DrinkWaterDayBeanDao;
import com.valvavia.android.greendao.gen.DrinkWaterDayItemDao;
import com.valvavia.android.persenter.sport.BaseTimePresenter;
import com.valvavia.android.ui.device.bean.DrinkWaterDayBean;
import com.valvavia.android.ui.device.bean.DrinkWaterDayItem;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.StringUtils;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DrinkWaterHistoryPresenter extends BaseTimePresenter<DrinkWaterView> {

    /**
     * Month is matched against the stored value as given. The range loaders query with
     * Calendar.MONTH + 1, so the month argument here must be the same 1-based value to match.
     */
    public void loadDayWater(int year, int month, int day) {
        // These are the day's raw entries, sorted ascending by their Data column. The view
        // receives this list unchanged alongside the hourly buckets.
        List<DrinkWaterDayItem> itemList = AppApplication.getInstance().getDaoSession().getDrinkWaterDayItemDao().queryBuilder()
                .where(DrinkWaterDayItemDao.Properties.Year.eq(year),
                        DrinkWaterDayItemDao.Properties.Month.eq(month),
                        DrinkWaterDayItemDao.Properties.Day.eq(day))
                .orderAsc(DrinkWaterDayItemDao.Properties.Data).list();
        //代表有设备喝水数据
        if (itemList.size() > 0) {
            //获取喝水数据汇总
            DrinkWaterDayBean drinkWaterDayBean = (DrinkWaterDayBean) AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao().queryBuilder()
                    .where(DrinkWaterDayBeanDao.Properties.Year.eq(year),
                            DrinkWaterDayBeanDao.Properties.Month.eq(month),
                            DrinkWaterDayBeanDao.Properties.Day.eq(day)).unique();

            //获取该天的喝水量
            int water = 0;
            // The day total comes only from the summary row. If no summary row exists, the total
            // stays 0 even when entries exist, because the entries are never summed into it.
            if (drinkWaterDayBean != null) {
                water = drinkWaterDayBean.getWater();
            }

            // Exactly 24 buckets are built, for hours 0 to 23 at minute 0, so the chart always has
            // a full-day axis.
            List<DrinkWaterDayItem> outDrinkWaterDayItemList = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                DrinkWaterDayItem drinkWaterDayItem = new DrinkWaterDayItem();
                drinkWaterDayItem.setYear(year);
                drinkWaterDayItem.setMonth(month);
                drinkWaterDayItem.setDay(day);
                drinkWaterDayItem.setHour(i);
                drinkWaterDayItem.setMinuter(0);

                // Each entry's water is added to the bucket for its hour; for example, entries at
                // hour 8 with 200 and 300 give that bucket 500. An entry whose hour is outside
                // 0..23 matches no bucket and is not shown.
                for (DrinkWaterDayItem item : itemList) {
                    if (item.getHour() == i) {
                        drinkWaterDayItem.setWater(drinkWaterDayItem.getWater() + item.getWater());
                    }
                }

                outDrinkWaterDayItemList.add(drinkWaterDayItem);
            }

            ((DrinkWaterView) view).showDrinkWaterItems(itemList, outDrinkWaterDayItemList, water);
        } else {

            // With no entries the 24 buckets are still built and explicitly zeroed. The raw list
            // is passed as null and the total as 0, even if a summary row exists for that day.
            List<DrinkWaterDayItem> outDrinkWaterDayItemList = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                DrinkWaterDayItem drinkWaterDayItem = new DrinkWaterDayItem();
                drinkWaterDayItem.setYear(year);
                drinkWaterDayItem.setMonth(month);
                drinkWaterDayItem.setDay(day);
                drinkWaterDayItem.setHour(i);
                drinkWaterDayItem.setMinuter(0);
                drinkWaterDayItem.setWater(0);

                outDrinkWaterDayItemList.add(drinkWaterDayItem);
            }
            ((DrinkWaterView) view).showDrinkWaterItems(null, outDrinkWaterDayItemList, 0);
        }
    }

    /**
     * Week view. The range ends at 23:59:59 on the date from ProDbUtils.weekEndDate and starts on
     * the date from ProDbUtils.weekStartDate; both use the stored week-start index, which defaults
     * to 0. Days are then grouped into seven-day buckets labelled by formatWeekRange.
     */
    public void loadWeekWater() {
        Calendar calendar = Calendar.getInstance();
        int weekStartDayIndex = (int) SharePreferenceUtils.getPreference(AppApplication.getInstance(), "WEEK_START_DAY_INDEX", 0);
        calendar.setTime(ProDbUtils.weekEndDate(0, weekStartDayIndex));

        clearTimeOfDay(calendar);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);

        // endDate must be set before the walk begins, because isWeekBoundary3 reads it to close
        // the final week, which may be shorter than seven days.
        endDate = calendar.getTime();
        //周开始时间
        calendar.setTime(ProDbUtils.weekStartDate(23, weekStartDayIndex));
        clearTimeOfDay(calendar);
        startDate = calendar.getTime();

        AbstractDaoHolder:
        ;
        AbstractDao abstractDao = AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao();

        List<DrinkWaterDayBean> drinkWaterDayBeanList = new ArrayList<>();

        //有喝水数据的周数
        int drinkWaterWeeks = 0;
        //每周喝水量
        int weekWater = 0;
        //总共喝水量
        int totalDuration = 0;
        // The walk cursor keeps startDate's date but moves to 23:59:59, the same clock time as
        // endDate. This lets the <= test include the last day and lets the equality check in
        // isWeekBoundary3 match it.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(startDate);
        //时分秒对齐结束时间
        mCalendar.set(Calendar.HOUR_OF_DAY, 23);
        mCalendar.set(Calendar.MINUTE, 59);
        mCalendar.set(Calendar.SECOND, 59);
        //按照天统计数据，每满一周汇总一次
        int day = 0;
        // For each day the summary row wins, and the entries are summed only when it is missing,
        // so a day is never counted from both sources.
        while (mCalendar.getTimeInMillis() <= endDate.getTime()) {
            DrinkWaterDayBean drinkWaterDayBean = (DrinkWaterDayBean) abstractDao.queryBuilder()
                    .where(DrinkWaterDayBeanDao.Properties.Year.eq(mCalendar.get(Calendar.YEAR)),
                            DrinkWaterDayBeanDao.Properties.Month.eq(mCalendar.get(Calendar.MONTH) + 1),
                            DrinkWaterDayBeanDao.Properties.Day.eq(mCalendar.get(Calendar.DATE)))
                    .unique();

            if (drinkWaterDayBean != null) {
                weekWater += drinkWaterDayBean.getWater();
                totalDuration += drinkWaterDayBean.getWater();
            } else {
                List<DrinkWaterDayItem> drinkWaterDayItemList = AppApplication.getInstance().getDaoSession()
                        .getDrinkWaterDayItemDao()
                        .queryBuilder()
                        .where(DrinkWaterDayItemDao.Properties.Year.eq(mCalendar.get(Calendar.YEAR)),
                                DrinkWaterDayItemDao.Properties.Month.eq(mCalendar.get(Calendar.MONTH) + 1),
                                DrinkWaterDayItemDao.Properties.Day.eq(mCalendar.get(Calendar.DATE)))
                        .orderDesc(DrinkWaterDayItemDao.Properties.Data)
                        .list();
                for (DrinkWaterDayItem drinkWaterDayItem : drinkWaterDayItemList) {
                    weekWater += drinkWaterDayItem.getWater();
                    totalDuration += drinkWaterDayItem.getWater();
                }
            }

            // day counts walked days from 0, so a bucket closes after the 7th, 14th and later
            // days, or on the endDate day. For example, a 24-day walk yields buckets of 7, 7, 7
            // and 3 days.
            if (isWeekBoundary3(day, mCalendar)) {
                //有数据 则周数+1
                if (weekWater != 0) {
                    drinkWaterWeeks++;
                }

                DrinkWaterDayBean weekBean = new DrinkWaterDayBean();
                weekBean.setReMark(formatWeekRange(mCalendar));
                weekBean.setWater(weekWater);
                drinkWaterDayBeanList.add(weekBean);
                // weekWater is reset so the next bucket starts from zero, while totalDuration
                // keeps accumulating across all weeks.
                weekWater = 0;
            }

            day++;
            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        //周平均数=总数/有数据的周数
        int weekAve = 0;
        // The average is taken over weeks that had water and is truncated. For example, 15000 in
        // total over 2 such weeks gives 7500; with no such weeks the average stays 0 rather than
        // dividing by zero.
        if (drinkWaterWeeks != 0) {
            weekAve = totalDuration / drinkWaterWeeks;
        }

        ((DrinkWaterView) view).showDrinkWaterDays(drinkWaterDayBeanList, totalDuration, weekAve, endDate, startDate);
    }

    /**
     * Returns true when the 0-based day index closes a seven-day group (indexes 6, 13, 20 and so
     * on) or when the cursor's time equals endDate exactly. It therefore depends on endDate having
     * been set first.
     */
    public final boolean isWeekBoundary3(int day, Calendar mCalendar) {
        return ((day + 1) % 7 == 0 || mCalendar.getTime().getTime() == endDate.getTime());
    }

    /**
     * Month view: one bar per day, labelled MM-DD, from the same calendar day one month back up to
     * today, both inclusive. For example, if today is the 15th and the previous month has 30 days,
     * the walk covers 31 days.
     */
    public void loadMonthWater() {
        Calendar calendar = Calendar.getInstance();
        //结束时间
        clearTimeOfDay(calendar);

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);

        endDate = calendar.getTime();
        //月开始时间
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.MONTH, -1);
        startDate = calendar.getTime();

        //统计选中月中的所有天
        AbstractDao abstractDao = AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao();

        List<DrinkWaterDayBean> drinkWaterDayBeanList = new ArrayList<>();

        //统计日喝水数据天数
        int drinkWaterDays = 0;
        //总共喝水量
        int totalDuration = 0;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(startDate);
        //时分秒对齐结束时间
        mCalendar.set(Calendar.HOUR_OF_DAY, 23);
        mCalendar.set(Calendar.MINUTE, 59);
        mCalendar.set(Calendar.SECOND, 59);
        //按照天统计数据
        while (mCalendar.getTimeInMillis() <= endDate.getTime()) {
            // When a summary row exists, that entity itself is given a ReMark label and placed in
            // the result list.
            DrinkWaterDayBean drinkWaterDayBean = (DrinkWaterDayBean) abstractDao.queryBuilder()
                    .where(DrinkWaterDayBeanDao.Properties.Year.eq(mCalendar.get(Calendar.YEAR)),
                            DrinkWaterDayBeanDao.Properties.Month.eq(mCalendar.get(Calendar.MONTH) + 1),
                            DrinkWaterDayBeanDao.Properties.Day.eq(mCalendar.get(Calendar.DATE)))
                    .unique();

            if (drinkWaterDayBean != null) {
                // The label is the zero-padded month and day; month 3 and day 5 give "03-05".
                drinkWaterDayBean.setReMark(StringUtils.format("%02d", drinkWaterDayBean.getMonth())
                        + "-" + StringUtils.format("%02d", drinkWaterDayBean.getDay()));
                drinkWaterDayBeanList.add(drinkWaterDayBean);
                totalDuration += drinkWaterDayBean.getWater();
                //有数据 则天数+1
                drinkWaterDays++;
            } else {
                List<DrinkWaterDayItem> drinkWaterDayItemList = AppApplication.getInstance().getDaoSession()
                        .getDrinkWaterDayItemDao()
                        .queryBuilder()
                        .where(DrinkWaterDayItemDao.Properties.Year.eq(mCalendar.get(Calendar.YEAR)),
                                DrinkWaterDayItemDao.Properties.Month.eq(mCalendar.get(Calendar.MONTH) + 1),
                                DrinkWaterDayItemDao.Properties.Day.eq(mCalendar.get(Calendar.DATE)))
                        .orderDesc(DrinkWaterDayItemDao.Properties.Data)
                        .list();
                // A day without a summary row counts toward the average only if its entries add up
                // to a non-zero amount. A day with a summary row counts even if its water is 0.
                int dayWater = 0;
                for (DrinkWaterDayItem drinkWaterDayItem : drinkWaterDayItemList) {
                    dayWater += drinkWaterDayItem.getWater();
                    totalDuration += drinkWaterDayItem.getWater();
                }
                if (dayWater != 0) {
                    drinkWaterDays++;
                }


                // Days without a summary row get a fresh bean, with water 0 when there are no
                // entries, so the list holds exactly one element per walked day.
                drinkWaterDayBean = new DrinkWaterDayBean();
                drinkWaterDayBean.setYear(mCalendar.get(Calendar.YEAR));
                drinkWaterDayBean.setMonth(mCalendar.get(Calendar.MONTH) + 1);
                drinkWaterDayBean.setDay(mCalendar.get(Calendar.DATE));
                drinkWaterDayBean.setWater(dayWater);
                drinkWaterDayBean.setReMark(StringUtils.format("%02d", drinkWaterDayBean.getMonth())
                        + "-" + StringUtils.format("%02d", drinkWaterDayBean.getDay()));
                drinkWaterDayBeanList.add(drinkWaterDayBean);
            }

            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        //日平均数=总数/有数据的天数
        int dayAve = 0;
        // Daily average uses only days that had a summary row or timed water; integer division truncates.
        if (drinkWaterDays != 0) {
            dayAve = totalDuration / drinkWaterDays;
        }

        ((DrinkWaterView) view).showDrinkWaterDays(drinkWaterDayBeanList, totalDuration, dayAve, endDate, startDate);
    }


    /**
     * Year view. The range runs from the same day 11 months back, at the start of the day, to
     * today at 23:59:59, so the first and last buckets can be partial months. Each day's water is
     * added to monthDuration, which is flushed into a bean labelled year-MM on the last day of
     * each calendar month or on the endDate day.
     */
    public void loadYearWater() {
        //开始时间和结束时间
        Calendar calendar = Calendar.getInstance();
        labels.clear();
        // endDate keeps today's date; only the clock time moves to 23:59:59.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);

        endDate = calendar.getTime();
        //开始时间前推11个月，凑足十二个月
        calendar.add(Calendar.MONTH, -11);
        clearTimeOfDay(calendar);
        startDate = calendar.getTime();

        AbstractDao abstractDao = AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao();

        List<DrinkWaterDayBean> drinkWaterDayBeanList = new ArrayList<>();

        //总共喝水量
        int totalDuration = 0;
        //对每天的数据进行累加，最后做对应的月统计
        int monthDuration = 0;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(startDate);
        //时分秒对齐结束时间
        mCalendar.set(Calendar.HOUR_OF_DAY, 23);
        mCalendar.set(Calendar.MINUTE, 59);
        mCalendar.set(Calendar.SECOND, 59);
        //按照天统计数据
        int months = 0;
        while (mCalendar.getTimeInMillis() <= endDate.getTime()) {
            DrinkWaterDayBean drinkWaterDayBean = (DrinkWaterDayBean) abstractDao.queryBuilder()
                    .where(DrinkWaterDayBeanDao.Properties.Year.eq(mCalendar.get(Calendar.YEAR)),
                            DrinkWaterDayBeanDao.Properties.Month.eq(mCalendar.get(Calendar.MONTH) + 1),
                            DrinkWaterDayBeanDao.Properties.Day.eq(mCalendar.get(Calendar.DATE)))
                    .unique();

            if (drinkWaterDayBean != null) {
                monthDuration += drinkWaterDayBean.getWater();
                totalDuration += drinkWaterDayBean.getWater();
            } else {
                List<DrinkWaterDayItem> drinkWaterDayItemList = AppApplication.getInstance().getDaoSession()
                        .getDrinkWaterDayItemDao()
                        .queryBuilder()
                        .where(DrinkWaterDayItemDao.Properties.Year.eq(mCalendar.get(Calendar.YEAR)),
                                DrinkWaterDayItemDao.Properties.Month.eq(mCalendar.get(Calendar.MONTH) + 1),
                                DrinkWaterDayItemDao.Properties.Day.eq(mCalendar.get(Calendar.DATE)))
                        .orderDesc(DrinkWaterDayItemDao.Properties.Data)
                        .list();
                for (DrinkWaterDayItem drinkWaterDayItem : drinkWaterDayItemList) {
                    monthDuration += drinkWaterDayItem.getWater();
                    totalDuration += drinkWaterDayItem.getWater();
                }
            }

            //根据每个月的最后一天保存值
            if (isLastDayOfMonth(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH))
                    || mCalendar.getTime().getTime() == endDate.getTime()) {
                //有数据的月数
                if (monthDuration != 0) {
                    months++;
                }

                DrinkWaterDayBean monthBean = new DrinkWaterDayBean();
                monthBean.setReMark(mCalendar.get(Calendar.YEAR) + "-" + StringUtils.format("%02d", (mCalendar.get(Calendar.MONTH) + 1)));
                monthBean.setWater(monthDuration);
                drinkWaterDayBeanList.add(monthBean);
                monthDuration = 0;
            }
            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        //月平均数=总数/有数据的月数
        int monthAve = 0;
        // The monthly average is the total over months that had water, truncated, and stays 0 when
        // there were none.
        if (months != 0) {
            monthAve = totalDuration / months;
        }

        ((DrinkWaterView) view).showDrinkWaterDays(drinkWaterDayBeanList, totalDuration, monthAve, endDate, startDate);

    }
}
