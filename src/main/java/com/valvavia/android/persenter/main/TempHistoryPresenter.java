/*
 * Reads stored temperature readings and daily temperature summaries through the app's DAO session.
 * It turns them into chart rows plus an average, minimum and maximum for a day, week, month or
 * year view. Each load method queries its range, walks it reading by reading or day by day, and
 * hands the rows and figures to the TemperatureView in one call. The week, month and year loaders
 * keep their range in startDate2 and endDate2, which isWeekBoundary4 compares against, so that
 * check depends on the range set by the most recent load. A temperature of zero marks a slot with
 * no usable data and is left out of averages and minimums.
 */
package com.valvavia.android.persenter.main;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.TempDayInfo;
import com.valvavia.android.greendao.bean.TempInfo;
import com.valvavia.android.greendao.gen.TempDayInfoDao;
import com.valvavia.android.greendao.gen.TempInfoDao;
import com.valvavia.android.persenter.sport.BaseTimePresenter;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.base.ui.contract.health.TemperatureView;

public class TempHistoryPresenter extends BaseTimePresenter<TemperatureView> {
    /**
     * Bounds of the range set by the latest week, month or year load; both are passed to the view
     * and isWeekBoundary4 reads endDate2.
     */
    public Date startDate2;
    public Date endDate2;

    public TempHistoryPresenter() {
    }

    /**
     * month and dat are matched directly against the stored Month and Day columns; the other
     * loaders match Month against Calendar.MONTH + 1, so stored months are 1-based.
     */
    public void loadDayTemps(int year, int month, int dat) {
        TempInfoDao tempInfoDao = AppApplication.getInstance().getDaoSession().getTempInfoDao();
        List<TempInfo> list = tempInfoDao.queryBuilder().where(TempInfoDao.Properties.Year.eq(year), TempInfoDao.Properties.Month.eq(month),
                TempInfoDao.Properties.Day.eq(dat)).orderAsc(TempInfoDao.Properties.Date).build().list();
        List<TempInfo> labels = new ArrayList<>();
        double avg = 0f;
        double max = 0f;
        double min = 0f;
        LogUtil.log("list:" + list.size());
        // With no readings the view still gets 24 zero-valued rows labelled "00:00" to "23:00",
        // and avg, min and max stay 0.
        if (list.size() == 0) {
            for (int i = 0; i < 24; i++) {
                TempInfo info = new TempInfo();
                info.setHour(i);
                info.setMinute(0);
                info.setRemark(String.format(Locale.ENGLISH, "%02d", i) + ":" + "00");
                info.setTmpHandler(0);
                labels.add(info);
            }
        } else {
            double sum = 0;
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                TempInfo info = list.get(i);
                // formatTimeSlot receives the row's position in the time-ordered list and its
                // offTime.
                String remak = formatTimeSlot(i, info.getOffTime());
                info.setRemark(remak);
                // Readings outside 32 to 40 are zeroed on the returned objects and left out of the
                // average; for 36.5, 31.0 and 37.5, the 31.0 becomes 0 while the sum is 74.0 over
                // a count of 2.
                if (info.getTmpHandler() < 32 || info.getTmpHandler() > 40) {
                    info.setTmpHandler(0);
                } else {
                    count++;
                    sum += info.getTmpHandler();
                }
                labels.add(info);
            }
            // The count guard stops a division by zero when every reading was out of range, which
            // gives 0. For the example above, 74.0 / 2 gives an average of 37.0.
            avg = sum / (count == 0 ? 1 : count);
            avg = NumUtil.round(avg, 1);
            // min
            List<TempInfo> lsMax = tempInfoDao.queryBuilder()
                    .where(TempInfoDao.Properties.Year.eq(year), TempInfoDao.Properties.Month.eq(month),
                            TempInfoDao.Properties.Day.eq(dat), TempInfoDao.Properties.TmpHandler.between(32, 42))
                    .orderAsc(TempInfoDao.Properties.TmpHandler).build().list();
            // These bounds are 32 to 42 inclusive, wider than the 32 to 40 row filter. A 41.0
            // reading is therefore zeroed in the rows but can still come back here; the first row
            // of this ascending query is the minimum.
            if (lsMax != null && lsMax.size() > 0) {
                min = lsMax.get(0).getTmpHandler();
            }
            // max
            List<TempInfo> lsMin = tempInfoDao.queryBuilder()
                    .where(TempInfoDao.Properties.Year.eq(year), TempInfoDao.Properties.Month.eq(month), TempInfoDao.Properties.Day.eq(dat),
                            TempInfoDao.Properties.TmpHandler.between(32, 42))
                    .orderDesc(TempInfoDao.Properties.TmpHandler).build().list();
            // The first row of this descending query over the same 32 to 42 range is the maximum.
            if (lsMin != null && lsMin.size() > 0) {
                max = lsMin.get(0).getTmpHandler();
            }
        }
        view.showTempInfos(labels, avg, min, max);
    }


    /**
     * Builds one row per seven-day block between the week start and week end that ProDbUtils
     * returns for the stored start-day index. Each row holds the mean of that block's daily
     * averages.
     */
    public void loadWeekTemps() {
        Calendar endCalendar = Calendar.getInstance();
        labels.clear();
        // The week start index is read from preferences and defaults to 0 when it has never been
        // saved.
        int startDayIndex = (int) SharePreferenceUtils.getPreference(AppApplication.getAppContext(), "WEEK_START_DAY_INDEX", 0);
        Date date = ProDbUtils.weekEndDate(0, startDayIndex);
        endCalendar.setTime(date);
        // The end day is pushed to 23:59:59 so the Date between query includes rows stamped during
        // that last day.
        clearTimeOfDay(endCalendar);
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        endDate2 = endCalendar.getTime();
        endCalendar.setTime(ProDbUtils.weekStartDate(23, startDayIndex));

        clearTimeOfDay(endCalendar);
        startDate2 = endCalendar.getTime();
        TempDayInfoDao tempDayInfoDao = AppApplication.getInstance().getDaoSession().getTempDayInfoDao();
        List<TempDayInfo> ls2 = tempDayInfoDao.queryBuilder().where(TempDayInfoDao.Properties.Date.between(startDate2.getTime(), endDate2.getTime()))
                .orderAsc(TempDayInfoDao.Properties.Date).build().list();
        List<TempDayInfo> showList = new ArrayList<>();
        double avg = 0f;
        double max = 0f;
        double min = 0f;
        double sum = 0;// 周平均温度和
        double weekSum = 0;// 周温度和
        int count = 0;// 周数
        int sumDays = 0;// 总天数
        int recordDays = 0;// 周内有记录的天数
        Calendar c2 = Calendar.getInstance();
        c2.setTime(startDate2);
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        if (ls2 != null) {
            // The walk goes one calendar day at a time and scans every fetched row for each day.
            // Calendar.MONTH is 0-based, hence the + 1, and days whose average is 0 or less are
            // skipped.
            while (c2.getTime().getTime() <= endDate2.getTime()) {
                for (TempDayInfo info : ls2) {
                    if (info.getYear() == c2.get(Calendar.YEAR) && info.getMonth() == c2.get(Calendar.MONTH) + 1
                            && info.getDay() == c2.get(Calendar.DAY_OF_MONTH) && info.getAvgTemp() > 0) {
                        recordDays++;
                        weekSum += info.getAvgTemp();
                    }
                }
                // With sumDays counting from 0, the seventh day (sumDays 6) closes the first
                // block, day 14 the second, and so on.
                if (isWeekBoundary4(sumDays, c2)) {
                    TempDayInfo info = new TempDayInfo();
                    if (recordDays != 0) {
                        // Days of 36.4, 36.6 and 36.8 give 109.8 / 3 = 36.6. The row gets the
                        // rounded value, while sum and count use the unrounded one for the overall
                        // average.
                        double avgWeek = weekSum / recordDays;
                        info.setAvgTemp(NumUtil.round(avgWeek, 1));
                        count++;
                        sum += avgWeek;
                        if (info.getAvgTemp() > max) {
                            max = info.getAvgTemp();
                        }
                        // A min of 0 means no week has been recorded yet, because only weeks with
                        // positive daily averages reach this point.
                        if (min == 0) {
                            min = info.getAvgTemp();
                        } else {
                            if (info.getAvgTemp() < min) {
                                min = info.getAvgTemp();
                            }
                        }
                        info.setRemark(formatWeekRange(c2));
                        info.setOffSet(60);
                        showList.add(info);
                    } else {
                        info.setAvgTemp(0f);
                        info.setRemark(formatWeekRange(c2));
                        showList.add(info);
                    }
                    // reset week data
                    weekSum = 0;
                    recordDays = 0;
                }
                c2.add(Calendar.DAY_OF_MONTH, 1);
                sumDays++;
            }
        }
        // With no recorded weeks the average becomes 0 / 1 = 0 instead of a division by zero.
        if (count == 0) {
            count = 1;
        }
        avg = sum / count;
        avg = NumUtil.round(avg, 1);
        view.showTempDays(showList, endDate2, startDate2, max, min, avg);
    }

    /**
     * Lists one row per day from the same date a month ago through today, and averages over the
     * days that have data.
     */
    public void loadMonthTemps() {
        labels.clear();
        Calendar calendar = Calendar.getInstance();
        clearTimeOfDay(calendar);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        endDate2 = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Calendar.add clamps to the shorter month, so a start from 31 March lands on 28 or 29
        // February.
        calendar.add(Calendar.MONTH, -1);
        startDate2 = calendar.getTime();

        TempDayInfoDao tempDayInfoDao = AppApplication.getInstance().getDaoSession().getTempDayInfoDao();
        List<TempDayInfo> ls2 = tempDayInfoDao.queryBuilder().where(TempDayInfoDao.Properties.Date.between(startDate2.getTime(), endDate2.getTime()))
                .orderAsc(TempDayInfoDao.Properties.Date).build().list();
        List<TempDayInfo> showList = new ArrayList<>();
        double avg = 0f;
        double max = 0f;
        double min = 0f;
        double sum = 0;// 温度和
        int count = 0;// 天数
        boolean find = false;
        Calendar c2 = Calendar.getInstance();
        c2.setTime(startDate2);
        if (ls2 != null) {
            // For each day, only the first fetched row with a positive average is used, and the
            // break skips any later row for the same date.
            while (c2.getTime().getTime() <= endDate2.getTime()) {
                find = false;
                for (TempDayInfo info : ls2) {
                    if (info.getYear() == c2.get(Calendar.YEAR) && info.getMonth() == c2.get(Calendar.MONTH) + 1
                            && info.getDay() == c2.get(Calendar.DAY_OF_MONTH) && info.getAvgTemp() > 0) {
                        find = true;
                        count++;
                        sum += info.getAvgTemp();
                        if (info.getAvgTemp() > max) {
                            max = info.getAvgTemp();
                        }
                        if (min == 0) {
                            min = info.getAvgTemp();
                        } else {
                            if (info.getAvgTemp() < min) {
                                min = info.getAvgTemp();
                            }
                        }
                        // The remark is written onto the queried entity itself, which is then
                        // added to the list.
                        info.setRemark(DateUtil.format2(DateUtil.monthDayFormat, c2.getTime()));
                        showList.add(info);
                        break;
                    }
                }
                // A day without data gets a placeholder labelled month-day without padding, such
                // as "3-7", with a 0 temperature.
                if (!find) {
                    TempDayInfo info = new TempDayInfo();
                    info.setRemark((c2.get(Calendar.MONTH) + 1) + "-" + c2.get(Calendar.DAY_OF_MONTH));
                    info.setAvgTemp(0f);
                    showList.add(info);
                }
                c2.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        if (count == 0) {
            count = 1;
        }
        avg = sum / count;
        avg = NumUtil.round(avg, 1);
        view.showTempDays(showList, endDate2, startDate2, max, min, avg);
    }

    /**
     * Lists one row per calendar month over roughly the last year, each holding the mean of that
     * month's positive daily averages.
     */
    public void loadYearTemps() {
        Calendar endCalendar = Calendar.getInstance();
        labels.clear();
        // Hours, minutes and seconds are set, but the milliseconds keep their current value.
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        endDate2 = endCalendar.getTime();
        // Going back 11 months and clearing the time makes the range start at midnight; for 15
        // June it starts on 15 July of the previous year.
        endCalendar.add(Calendar.MONTH, -11);
        clearTimeOfDay(endCalendar);
        startDate2 = endCalendar.getTime();
        TempDayInfoDao tempDayInfoDao = AppApplication.getInstance().getDaoSession().getTempDayInfoDao();
        List<TempDayInfo> ls2 = tempDayInfoDao.queryBuilder().where(TempDayInfoDao.Properties.Date.between(startDate2.getTime(), endDate2.getTime()))
                .orderDesc(TempDayInfoDao.Properties.Date).build().list();
        // This local list shadows the inherited labels field cleared above, so the rows go only to
        // the view.
        List<TempDayInfo> labels = new ArrayList<>();
        double avgMonth = 0f;
        double avg = 0f;
        double max = 0f;
        double min = 0f;
        double monthsSum = 0f;// 月汇总
        int monthCount = 0;// 月数
        int monthDayCount = 0;// 月天数
        if (ls2 != null) {
            Calendar c2 = Calendar.getInstance();
            c2.setTime(startDate2);
            c2.set(Calendar.HOUR_OF_DAY, 23);
            c2.set(Calendar.MINUTE, 59);
            c2.set(Calendar.SECOND, 59);
            while (c2.getTime().getTime() <= endDate2.getTime()) {
                for (TempDayInfo info2 : ls2) {
                    if (info2.getYear() == c2.get(Calendar.YEAR) && info2.getMonth() == c2.get(Calendar.MONTH) + 1
                            && info2.getDay() == c2.get(Calendar.DAY_OF_MONTH)) {
                        if (info2.getAvgTemp() > 0) {
                            monthDayCount++;
                            monthsSum += info2.getAvgTemp();
                        }
                    }
                }
                // A month's row is written on its last day, or on the day whose time equals
                // endDate2; the sums are then reset for the next month.
                if (isLastDayOfMonth(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH))
                        || c2.getTime().getTime() == endDate2.getTime()) {
                    TempDayInfo info = new TempDayInfo();
                    if (monthDayCount != 0) {
                        // Daily averages of 36.0 and 37.0 give 36.5 for the month. The unrounded
                        // value is added to avg, which is divided by monthCount at the end.
                        avgMonth = monthsSum / monthDayCount;
                        info.setAvgTemp(NumUtil.round(avgMonth, 1));
                        monthCount++;
                        avg += avgMonth;
                        if (info.getAvgTemp() > max) {
                            max = info.getAvgTemp();
                        }
                        if (min == 0) {
                            min = info.getAvgTemp();
                        } else {
                            if (info.getAvgTemp() < min) {
                                min = info.getAvgTemp();
                            }
                        }
                        info.setRemark(DateUtil.format2(DateUtil.monthFormat, c2.getTime()));
                        info.setOffSet(120);
                        labels.add(info);
                    } else {
                        info.setAvgTemp(0f);
                        info.setRemark(DateUtil.format2(DateUtil.monthFormat, c2.getTime()));
                        labels.add(info);
                    }
                    // reset month data
                    monthDayCount = 0;
                    monthsSum = 0;
                }
                c2.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        if (monthCount == 0) {
            monthCount = 1;
        }
        avg = avg / monthCount;
        avg = NumUtil.round(avg, 1);
        view.showTempDays(labels, endDate2, startDate2, max, min, avg);
    }

    /**
     * 每7天为一个周期，结束日期也作为周期结尾
     */
    public final boolean isWeekBoundary4(int dayIndex, Calendar c) {
        // For dayIndex 6 or 13 this returns true, and it also returns true on the day whose time
        // equals endDate2.
        return (dayIndex + 1) % 7 == 0 || c.getTime().getTime() == endDate2.getTime();
    }
}
