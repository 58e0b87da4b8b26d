/*
 * Builds the data behind a blood-oxygen history screen from greenDAO tables. It serves per-reading
 * items for one day, and daily HealthBlood summaries over the last month, over the last year
 * bucketed by month, or over a span bucketed by week. The three range loaders first overwrite the
 * shared startDate and endDate fields, query summaries whose Data falls between them in ascending
 * order, then walk the range one calendar day at a time, matching summaries by year, 1-based month
 * and day. Each emits display rows plus an overall max, min and rounded average of non-zero
 * average values, and passes them with the range to the view.
 */
package com.valvavia.android.persenter.main;

import android.util.Log;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthBlood;
import com.valvavia.android.greendao.bean.HealthBloodItem;
import com.valvavia.android.greendao.gen.HealthBloodDao;
import com.valvavia.android.greendao.gen.HealthBloodItemDao;
import com.valvavia.android.persenter.sport.BaseTimePresenter;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.StringUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.base.ui.contract.health.BloodHistoryView;

public class BloodOxygenHistoryPresenter extends BaseTimePresenter<BloodHistoryView> {
    /**
     * Readings come back in ascending Date order. The day summary is fetched with unique(), so it
     * is null when no summary row exists for that day.
     */
    public void loadDayItems(int year, int month, int day) {
        QueryBuilder<HealthBloodItem> queryBuilder = AppApplication.getInstance().getDaoSession().getHealthBloodItemDao().queryBuilder();
        List<HealthBloodItem> items = queryBuilder.where(HealthBloodItemDao.Properties.Year.eq(year),
                HealthBloodItemDao.Properties.Month.eq(month),
                HealthBloodItemDao.Properties.Day.eq(day))
                .orderAsc(HealthBloodItemDao.Properties.Date).build().list();
        //获取当天的汇总数据
        HealthBlood healthBlood = AppApplication.getInstance().getDaoSession().getHealthBloodDao().queryBuilder()
                .where(HealthBloodDao.Properties.Year.eq(year), HealthBloodDao.Properties.Month.eq(month),
                        HealthBloodDao.Properties.Day.eq(day)).unique();
        Log.d("GFF3f2","SIZE:" + items.size());
        // The 24 placeholders, one per hour 0 to 23 at minute 0 with oxygen 0, give the view a
        // full empty day instead of an empty list.
        if (items.size() == 0) {//没有数据的情况下 模拟数据
            for (int i = 0; i < 24; i++) {
                HealthBloodItem healthBloodItem = new HealthBloodItem();
                healthBloodItem.setHour(i);
                healthBloodItem.setMinute(0);
                healthBloodItem.setOxygenValue(0);
                items.add(healthBloodItem);
            }
        }
        view.showBloodDetail(items, healthBlood);
    }


    //获取近一个月数据
    public void loadLastMonth() {
        // The range is one calendar month back from today, inclusive. On 15 March the start is 15
        // February at 00:00:00 and the end is 15 March at 23:59:59, so the day walk produces 29
        // rows in a non-leap year.
        Calendar calendar = Calendar.getInstance();
        clearTimeOfDay(calendar);
        //结束日期是今天
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        endDate = calendar.getTime();
        // Times are reset to midnight before stepping back a month, so the start covers the whole
        // first day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.MONTH, -1);
        startDate = calendar.getTime();//起始是近一个月
        // Summaries are selected by their Data timestamp between start and end, both ends
        // inclusive as with SQL BETWEEN.
        QueryBuilder<HealthBlood> queryBuilder = AppApplication.getInstance().getDaoSession().getHealthBloodDao().queryBuilder();
        List<HealthBlood> items = queryBuilder.where(HealthBloodDao.Properties.Data.between(startDate.getTime(), endDate.getTime())).
                orderAsc(HealthBloodDao.Properties.Data).build().list();
        //查询出数据库中近一月的所有数据 然后按照一天为单位进行分割 成一个集合
        Calendar tem_calendar = Calendar.getInstance();
        tem_calendar.setTime(startDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        boolean have = false;
        List<HealthBlood> healthBloods = new ArrayList<>();
        //切片日期 为近一个月的每一天
        while (tem_calendar.getTime().getTime() <= endDate.getTime()) {
            // Each day takes the first summary matching its year, month and day. Stored months are
            // 1-based, hence the +1 on Calendar.MONTH.
            have = false;
            for (HealthBlood ele : items) {
                //匹配到当前的
                if (ele.getYear() == tem_calendar.get(Calendar.YEAR) && ele.getMonth() == tem_calendar.get(Calendar.MONTH) + 1
                        && ele.getDay() == tem_calendar.get(Calendar.DATE)) {
                    have = true;
                    healthBloods.add(ele);
                    break;
                }
            }
            if (!have) {//当天为无效数据
                HealthBlood healthBlood = new HealthBlood();
                // Missing days get a zero row labelled month-day without padding, such as "3-7",
                // so the chart keeps one slot per day.
                healthBlood.setReMark((tem_calendar.get(Calendar.MONTH) + 1) + "-" + tem_calendar.get(Calendar.DATE));
                healthBlood.setMaxOxygen(0);
                healthBlood.setMinOxygen(0);
                healthBlood.setAvgOxygen(0);
                healthBloods.add(healthBlood);
            }
            //增加一天时间
            tem_calendar.add(Calendar.DATE, 1);
        }
        //取最大、最小、平均值 显示标签为当月的日期
        int maxCount = 0, minCount = 0, avgCount = 0;
        // Statistics come from the stored summaries only, so placeholder days never lower the
        // minimum. Zero averages are skipped for max and min, with 0 also meaning not set yet, and
        // are left out of count. For example, averages 95, 0 and 97 give max 97, min 95, total
        // 192, count 2 and average 96.
        if (items.size() > 0) {
            int total = 0, count = 0;
            for (HealthBlood healthBlood : items) {
                if ((maxCount == 0 || maxCount < healthBlood.getAvgOxygen()) && healthBlood.getAvgOxygen() != 0)
                    maxCount = healthBlood.getAvgOxygen();
                if ((minCount == 0 || minCount > healthBlood.getAvgOxygen()) && healthBlood.getAvgOxygen() != 0)
                    minCount = healthBlood.getAvgOxygen();
                total += healthBlood.getAvgOxygen();
                if (healthBlood.getAvgOxygen() > 0) {
                    count++;
                }
                // These are the same objects added to healthBloods above, so this also labels the
                // matched rows in month-day form.
                healthBlood.setReMark((healthBlood.getMonth())+"-"+healthBlood.getDay());
             }
            //公式计算
            count = count == 0 ? 1 : count;
            avgCount = Math.round(total / 1.0f / count);
        }
        view.showBloodHistory(healthBloods, maxCount, minCount, avgCount, endDate, startDate);
    }

    //近一年的数据
    public void loadLastYear() {
        // The range starts eleven months before today on the same day of the month, so it spans
        // twelve calendar months. The first bucket only covers days from the start day onwards.
        Calendar calendar = Calendar.getInstance();
            labels.clear();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            endDate = calendar.getTime();
            calendar.add(Calendar.MONTH, -11);
            clearTimeOfDay(calendar);
            startDate = calendar.getTime();//日历为向上的一年
            QueryBuilder<HealthBlood> queryBuilder = AppApplication.getInstance().getDaoSession().getHealthBloodDao().queryBuilder();
            List<HealthBlood> items = queryBuilder.where(HealthBloodDao.Properties.Data.between(startDate.getTime(), endDate.getTime())).orderAsc(HealthBloodDao.Properties.Data).build().list();
            //将最近一年的数据以月为单位进行分割分组 进行切割
            int maxCount = 0, minCount = 0, avgCount = 0;
            List<HealthBlood> healthBloodList = new ArrayList<>();//存储按照月份分割后的每个月单位数据
            HealthBlood healthBlood;
            if (items != null) {
                // Per-month running accumulators, reset each time a month row is emitted. A value
                // of 0 doubles as not set for max and min.
                int c_max = 0, c_min = 0, total = 0, count = 0;//公用最大最小值
                Calendar tem_calendar = Calendar.getInstance();
                tem_calendar.setTime(startDate);//从开始日期逐天遍历
                // The walk runs at 23:59:59 of each day, the same time of day set on endDate,
                // which the bucket-closing check compares exactly.
                tem_calendar.set(Calendar.HOUR_OF_DAY, 23);
                tem_calendar.set(Calendar.MINUTE, 59);
                tem_calendar.set(Calendar.SECOND, 59);
                boolean have = false;
                while (tem_calendar.getTime().getTime() <= endDate.getTime()) {//包含最后一天
                    // Unlike the monthly loader, every summary for the day is folded in, not just
                    // the first match.
                    for (HealthBlood ele : items) {
                        if (ele.getYear() == tem_calendar.get(Calendar.YEAR) && ele.getMonth() == tem_calendar.get(Calendar.MONTH) + 1
                                && ele.getDay() == tem_calendar.get(Calendar.DATE)) {
                            total += ele.getAvgOxygen();
                            if ((c_max == 0 || c_max < ele.getAvgOxygen()) && ele.getAvgOxygen() != 0)
                                c_max = ele.getAvgOxygen();
                            if ((c_min == 0 || c_min > ele.getAvgOxygen()) && ele.getAvgOxygen() != 0)
                                c_min = ele.getAvgOxygen();
                            if (ele.getAvgOxygen() > 0)
                                count++;
                        }
                    }
                    //到达当月最后一天或结束日期时 汇总一个月的结果
                    have = (isLastDayOfMonth(tem_calendar.get(Calendar.YEAR), tem_calendar.get(Calendar.MONTH), tem_calendar.get(Calendar.DATE))
                            || tem_calendar.getTime().getTime() == endDate.getTime());
                    if (have) {//最后一天数据
                        healthBlood = new HealthBlood();
                        // Month rows are labelled with the year and a zero-padded month, such as
                        // "2024-03".
                        healthBlood.setReMark(tem_calendar.get(Calendar.YEAR) + "-" + StringUtils.format("%02d", tem_calendar.get(Calendar.MONTH) + 1));
                        if (count != 0) {
                            healthBlood.setMaxOxygen(c_max);
                            healthBlood.setMinOxygen(c_min);
                            // The month average uses integer division and truncates: 95 and 96
                            // give 191 / 2 = 95.
                            healthBlood.setAvgOxygen(total / count);
                        } else {
                            healthBlood.setMaxOxygen(0);
                            healthBlood.setMinOxygen(0);
                            healthBlood.setAvgOxygen(0);
                        }
                        healthBloodList.add(healthBlood);//添加
                        c_min = c_max = total = count = 0;//重置统计值
                    }
                    tem_calendar.add(Calendar.DAY_OF_MONTH, 1);//一次加一天
                }
                //对处理完的每月的数据再进行 一次数据处理 得到整年的最大、最小、平均值信息
                if (healthBloodList.size() > 0) {
                    int yearTotal = 0, yearCount = 0;
                    for (HealthBlood hb : healthBloodList) {
                        if ((maxCount == 0 || maxCount < hb.getAvgOxygen()) && hb.getAvgOxygen() != 0)
                            maxCount = hb.getAvgOxygen();
                        if ((minCount == 0 || minCount > hb.getAvgOxygen()) && hb.getAvgOxygen() != 0)
                            minCount = hb.getAvgOxygen();
                        yearTotal += hb.getAvgOxygen();
                        if (hb.getAvgOxygen() > 0)
                            yearCount++;
                    }
                    yearCount = yearCount == 0 ? 1 : yearCount;
                    avgCount = Math.round(yearTotal / 1.0f / yearCount);
                }
            }
            //传递出去数据
        view.showBloodHistory(healthBloodList, maxCount, minCount, avgCount, endDate, startDate);
    }

    //按周统计的数据显示
    public void loadWeek() {
        // The week start index comes from preferences, default 0, and is passed to the ProDbUtils
        // helpers that give the range's end and start dates.
        int weekStart = (Integer) SharePreferenceUtils.getPreference(AppApplication.getAppContext(), "WEEK_START_DAY_INDEX", 0);
        //end_date
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(ProDbUtils.weekEndDate(0, weekStart));
        clearTimeOfDay(calendar);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // endDate is pinned to 23:59:59 of the returned end day so that day's readings fall inside
        // the query.
        endDate = calendar.getTime();
        //start_date
        calendar.setTime(ProDbUtils.weekStartDate(23, weekStart));
        clearTimeOfDay(calendar);
        startDate = calendar.getTime();
        QueryBuilder<HealthBlood> queryBuilder = AppApplication.getInstance().getDaoSession().getHealthBloodDao().queryBuilder();
        List<HealthBlood> items = queryBuilder.where(HealthBloodDao.Properties.Data.between(startDate.getTime(), endDate.getTime())).orderAsc(HealthBloodDao.Properties.Data).build().list();
        List<HealthBlood> healthBloodList = new ArrayList<>();
        int maxCount = 0, minCount = 0, avgCount = 0;
        Calendar tem_calendar = Calendar.getInstance();
        tem_calendar.setTime(startDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // index counts the days walked from startDate and drives the seven-day bucketing in
        // isWeekBoundary2.
        int index = 0;
        if (items != null) {
            int c_max = 0, c_min = 0, total = 0, count = 0;//公用最大最小值
            boolean have;
            HealthBlood healthBlood;
            while (tem_calendar.getTime().getTime() <= endDate.getTime()) {
                // As in the yearly walk, all matching summaries for the day feed one running
                // weekly max, min, total and count.
                for (HealthBlood ele : items) {
                    if (ele.getYear() == tem_calendar.get(Calendar.YEAR) && ele.getMonth() == tem_calendar.get(Calendar.MONTH) + 1 && ele.getDay() == tem_calendar.get(Calendar.DATE)) {
                        total += ele.getAvgOxygen();
                        if ((c_max == 0 || c_max < ele.getAvgOxygen()) && ele.getAvgOxygen() != 0)
                            c_max = ele.getAvgOxygen();
                        if ((c_min == 0 || c_min > ele.getAvgOxygen()) && ele.getAvgOxygen() != 0)
                            c_min = ele.getAvgOxygen();
                        if (ele.getAvgOxygen() > 0)
                            count++;
                    }
                }//查询最大 和最小值
                // A week row closes on every seventh day walked (index 6, 13, 20 and so on) or on
                // the day whose time equals endDate, so buckets are counted from startDate.
                have = isWeekBoundary2(index, tem_calendar);
                if (have) {
                    healthBlood = new HealthBlood();
                    // The row label comes from formatWeekRange applied to the closing day.
                    healthBlood.setReMark(formatWeekRange(tem_calendar));
                    if (count != 0) {//每周均值
                        healthBlood.setMaxOxygen(c_max);
                        healthBlood.setMinOxygen(c_min);
                        // This uses integer division as for months: 97 and 98 give 97.
                        healthBlood.setAvgOxygen(total / count);
                    } else {
                        healthBlood.setMaxOxygen(0);
                        healthBlood.setMinOxygen(0);
                        healthBlood.setAvgOxygen(0);
                    }
                    healthBloodList.add(healthBlood);
                    total = c_max = c_min = total = count = 0;// 重置每周数值
                }
                index++;
                tem_calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            Log.d("FFSD232", "size:" + healthBloodList.size());
            // Overall figures again skip empty week rows and round the average of the weekly
            // averages.
            if (healthBloodList.size() > 0) {
                int weekTotal = 0, weekCount = 0;
                for (HealthBlood hb : healthBloodList) {
                    if ((maxCount == 0 || maxCount < hb.getAvgOxygen()) && hb.getAvgOxygen() != 0)
                        maxCount = hb.getAvgOxygen();
                    if ((minCount == 0 || minCount > hb.getAvgOxygen()) && hb.getAvgOxygen() != 0)
                        minCount = hb.getAvgOxygen();
                    Log.d("FFSD232", minCount + " --===-- " + hb.getAvgOxygen());
                    weekTotal += hb.getAvgOxygen();
                    if (hb.getAvgOxygen() > 0)
                        weekCount++;
                }
                weekCount = weekCount == 0 ? 1 : weekCount;
                avgCount = Math.round(weekTotal / 1.0f / weekCount);
            }
        }
        Log.d("FFSD232", minCount + " -6666 " + maxCount);
        view.showBloodHistory(healthBloodList, maxCount, minCount, avgCount, endDate, startDate);
    }

    /**
     * Reads the endDate field, so it only gives a meaningful result after a loader has set the
     * range. With index 0 for the first day, (i + 1) % 7 is 0 on the 7th, 14th and 21st days of
     * the walk.
     */
    public final boolean isWeekBoundary2(int i, Calendar calendar) {
        return (i + 1) % 7 == 0 || calendar.getTime().getTime() == endDate.getTime();
    }
}
