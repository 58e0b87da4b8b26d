/*
 * Builds a one-day health summary and works out the date ranges for one-month, six-month and year
 * views. Each init*Range method sets the static startDate and endDate along with the instance's
 * calendar, timeType and labels. loadSummary points the calendar at a date and calls buildSummary,
 * which reads the first sport, sleep, heart-rate and activity rows for that day into a MainVO. The
 * bucket and label helpers compare days against endDate, so the matching init*Range call must run
 * before them, and before buildSummary whenever timeType is not DAY. Because the range bounds are
 * static, every instance shares them.
 */
package com.valvavia.android.persenter.sport;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.greendao.bean.HealthHeartRate;
import com.valvavia.android.greendao.bean.HealthSleep;
import com.valvavia.android.greendao.bean.HealthSport;
import com.valvavia.android.greendao.gen.HealthActivityDao;
import com.valvavia.android.greendao.gen.HealthHeartRateDao;
import com.valvavia.android.greendao.gen.HealthSleepDao;
import com.valvavia.android.greendao.gen.HealthSportDao;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.util.CacheHelper;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.StringUtils;
import com.valvavia.android.util.log.LogUtil;
import com.valvavia.android.views.MainVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.base.ui.mvp.MvpView;

public abstract class BaseTimePresenter<V extends MvpView> extends BasePersenter<V> {
    /**
     * Static, so a range set by one presenter is seen by all of them; both stay null until an
     * init*Range method runs.
     */
    public static Date startDate ;
    public static Date endDate ;

    /**
     * SimpleDateFormat keeps internal state, so these shared formatters must only be used from one
     * thread at a time.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.ENGLISH);
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Set from the calendar with a 1-based month, so they match the Year, Month and Day columns
     * queried in buildSummary; after an init*Range call they describe startDate.
     */
    public int year;
    public int month;
    public int day;

    /*
    * 维护目前选择的时间
    * */
    public Date selectedDate = new Date();
    /**
     * Replaced with a new instance, not adjusted, by loadSummary and by each init*Range method.
     */
    public Calendar calendar = Calendar.getInstance();
    public int dayOffset = 0;

    public DetailTimeType timeType = DetailTimeType.DAY;
    /**
     * Chart axis labels: each init*Range method clears them, and addAxisLabel appends to them.
     */
    public List<String> labels = new ArrayList<>();
    public MainVO mainVo;
    /*
    * 准备设定选择时间
    * */
    public MainVO loadSummary(DetailTimeType timeType, Date date) {
        setTimeType(timeType);
        // The new calendar starts at the current time; with a null date it stays there, and
        // selectedDate keeps its previous value.
        calendar = Calendar.getInstance();
        if (date != null && calendar != null) {
            calendar.setTime(date);
            selectedDate = calendar.getTime();
        }
        dayOffset = 0;
        return buildSummary();
    }

    /**
     * Reads the day held by calendar. For each table it takes the earliest row by Date for that
     * year, month and day. Where no row exists, it substitutes an empty bean dated at the start of
     * that day, so the summary, sleep and heart-rate fields of the result are never null.
     */
    public MainVO buildSummary() {
        int minutes = 0;
        mainVo = new MainVO();

        // Calendar.MONTH is zero-based, so January (0) is stored as 1 to match the database
        // columns.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        HealthSport healthSport = null;
        // Rows are matched on separate year, month and day fields. limit(1).unique() yields the
        // first match or null.
        healthSport = AppApplication.getInstance().getDaoSession().getHealthSportDao().queryBuilder()
                .where(HealthSportDao.Properties.Year.eq(year),
                        HealthSportDao.Properties.Month.eq(month),
                        HealthSportDao.Properties.Day.eq(day))
                .orderAsc(HealthSportDao.Properties.Date)
                .limit(1).unique();
        if (healthSport != null) {
            mainVo.summary = healthSport;
        } else {
            HealthSport healthSport2 = new HealthSport();
            Date date = ProDbUtils.startOfDay(year, month, day);
            healthSport2.setDate(date.getTime());
            mainVo.summary = healthSport2;
        }

        HealthSleep healthSleep = null;
        healthSleep = AppApplication.getInstance().getDaoSession().getHealthSleepDao().queryBuilder()
                .where(HealthSleepDao.Properties.Year.eq(year),
                        HealthSleepDao.Properties.Month.eq(month),
                        HealthSleepDao.Properties.Day.eq(day))
                .orderAsc(HealthSleepDao.Properties.Date)
                .limit(1).unique();
        if (healthSleep != null) {
            mainVo.sleep = healthSleep;
            // Splits the total into hours and remaining minutes, e.g. 450 gives "7" and "30"; with
            // no row these fields keep MainVO's defaults.
            mainVo.sleepHours = healthSleep.getTotalSleepMinutes() / 60 + "";
            mainVo.sleepMinutes = healthSleep.getTotalSleepMinutes() % 60 + "";
        } else {
            HealthSleep healthSleep2 = new HealthSleep();
            Date date = ProDbUtils.startOfDay(year, month, day);
            healthSleep2.setDate(date.getTime());
            mainVo.sleep = healthSleep2;
        }
        HealthHeartRate healthHeartRate = null;
        healthHeartRate = AppApplication.getInstance().getDaoSession().getHealthHeartRateDao().queryBuilder()
                .where(HealthHeartRateDao.Properties.Year.eq(year),
                        HealthHeartRateDao.Properties.Month.eq(month),
                        HealthHeartRateDao.Properties.Day.eq(day))
                .orderAsc(HealthHeartRateDao.Properties.Date)
                .limit(1).unique();
        if (healthHeartRate != null) {
            mainVo.heartRate = healthHeartRate;
            mainVo.silentHeart = healthHeartRate.getSilentHeart() + "";
        } else {
            HealthHeartRate healthHeartRate2 = new HealthHeartRate();
            Date date = ProDbUtils.startOfDay(year, month, day);
            healthHeartRate2.setDate(date.getTime());
            mainVo.heartRate = healthHeartRate2;
        }
        HealthActivity healthActivity = null;
        healthActivity=AppApplication.getInstance().getDaoSession().getHealthActivityDao().queryBuilder()
                    .where(HealthActivityDao.Properties.Year.eq(year),
                            HealthActivityDao.Properties.Month.eq(month),
                            HealthActivityDao.Properties.Day.eq(day))
                    .orderAsc(HealthActivityDao.Properties.Date)
                    .limit(1).unique();
        if (healthActivity != null) {
            // Integer division by 60, e.g. durations 5430 gives 90 minutes, which is shown below
            // as "1" and "30"; with no activity row the totals are 0.
            minutes = healthActivity.getDurations() / 60;
            mainVo.activityType = CacheHelper.getTypeName(healthActivity.getType());

        }
        mainVo.activityTotalMinutes = minutes;
        mainVo.activityHours = minutes / 60 + "";
        mainVo.activityMinutes = minutes % 60 + "";
        // Any type other than DAY formats the static range, so startDate and endDate must already
        // be set by an init*Range call.
        switch (timeType) {
            case DAY:
                mainVo.dateText = dayFormat.format(calendar.getTime());
                break;
            default:
                mainVo.dateText = dayFormat.format(startDate) + "～" + dayFormat.format(endDate);
        }
        return mainVo;
    }

    /**
     * Slot index times slot size gives the start minute of the day, e.g. index 3 with size 30
     * gives "01:30-02:00"; the last 30-minute slot ends at "24:00".
     */
    public String formatTimeSlot(int minuteOffset, int slotSize) {
        return StringUtils.format("%02d:%02d", minuteOffset * slotSize / 60, minuteOffset * slotSize % 60) +
                "-" + StringUtils.format("%02d:%02d", (minuteOffset + 1) * slotSize / 60, (minuteOffset + 1) * slotSize % 60);
    }



    public String formatWeekRange(Calendar calendar) {
        // Works on a clone so the caller's calendar does not move; the seven days end on the given
        // day, e.g. 03-10 gives "03-04 ~ 03-10".
        Calendar calendar2 = (Calendar) calendar.clone();
        calendar2.add(Calendar.DATE, -6);
        return monthDayFormat.format(calendar2.getTime()) + " ~ " + monthDayFormat.format(calendar.getTime());
    }



    /*
    * 判断是否为同一天
    * */
    public boolean isSameDay(Date left, Date right) {
        if (left == null)
            return false;
        if (right == null)
            return false;
        // Compares local year, month and day through the Date getters, so the time of day is
        // ignored.
        return left.getYear() == right.getYear() && left.getMonth() == right.getMonth() && left.getDate() == right.getDate();
    }

    public boolean isLastDayOfMonth(int year, int month, int day) {
        // Passes month exactly as received to DateUtil.getDaysInMonth, so callers must use the
        // numbering that helper expects.
        return day == DateUtil.getDaysInMonth(month, year);
    }

    /** Whether day i of a range closes its bar: every day of a month, a week of six months, a month of a year. */
    public boolean closesBucket(DetailTimeType timeType, int i, Calendar cal) {
        if (timeType == DetailTimeType.ONE_MONTH) {
            return true;
        }
        if (timeType == DetailTimeType.SIX_MONTH) {
            // Closes every seventh day (i = 6, 13, 20, ...) and also the range's last day, which
            // ends a partial final week.
            return (i + 1) % 7 == 0 || isSameDay(cal.getTime(), endDate);
        }
        // Any other type closes a bar on the last day of a month, or on endDate for the final,
        // partial month.
        return isLastDayOfMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
                || isSameDay(cal.getTime(), endDate);
    }

    /**
     * For example, ONE_MONTH gives "03-10", SIX_MONTH gives the seven-day span ending on that day,
     * and any other type gives "yyyy-MM".
     */
    public String bucketRemark(DetailTimeType timeType, Calendar cal) {
        if (timeType == DetailTimeType.ONE_MONTH) {
            return monthDayFormat.format(cal.getTime());
        }
        return timeType == DetailTimeType.SIX_MONTH ? formatWeekRange(cal) : monthFormat.format(cal.getTime());
    }

    public boolean isWeekBoundary(int i, Calendar calendar) {
        Date date1 = calendar.getTime();
        // Unlike isSameDay, this needs the time to equal endDate to the millisecond.
        return (i + 1) % 7 == 0 || date1.getTime() ==endDate.getTime();
    }

    /**
     * Leaves MILLISECOND unchanged, so two calendars cleared from different instants can still
     * differ by a few milliseconds.
     */
    public void clearTimeOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
    }


    public void addAxisLabel(int i, Calendar calendar, int month) {
        // ONE_MONTH labels indexes 0, 6, 12, ...; SIX_MONTH labels every 28th index plus the exact
        // endDate; YEAR labels every call with the two-digit month argument; DAY adds nothing.
        switch (timeType) {
            case ONE_MONTH:
                if (i % 6 == 0)
                    labels.add(monthDayFormat.format(calendar.getTime()));
                break;
            case SIX_MONTH:
                if ((i % 28 == 0) || (calendar.getTime().getTime() == endDate.getTime())) {
                    labels.add(monthDayFormat.format(calendar.getTime()));
                }
                break;
            case YEAR:
                labels.add(StringUtils.format("%02d", month));
                break;
        }
    }

    /*
     * 设置选择时间一月
     * */
    public void initOneMonthRange() {
        //* startDate 默认为 now minus 1 month
        //* endDate 默认为 today
        timeType = DetailTimeType.ONE_MONTH;
        // Ends today at 23:59:59 and starts one month earlier at 00:00:00; from 31 March,
        // Calendar.add clamps the start to the last day of February. Afterwards the calendar is
        // left at startDate.
        calendar = Calendar.getInstance();
        labels.clear();
        clearTimeOfDay(calendar);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        endDate = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.MONTH, -1);
        startDate = calendar.getTime();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        LogUtil.info("start date:" + dateTimeFormat.format(endDate));
        LogUtil.info("end date:" + dateTimeFormat.format(startDate));

    }



    public void initSixMonthRange() {
        timeType = DetailTimeType.SIX_MONTH;

        calendar = Calendar.getInstance();
        labels.clear();
        // The cast assumes the stored preference is an Integer, with 0 used when nothing is
        // stored; another stored type would throw ClassCastException.
        int startDayIndex = ((Integer) SharePreferenceUtils.getPreference(AppApplication.getAppContext(), "WEEK_START_DAY_INDEX", 0)).intValue();
        // endDate comes from ProDbUtils.weekEndDate and startDate from ProDbUtils.weekStartDate,
        // both using the stored week-start index, so the range runs from the start of one week to
        // the end of another.
        calendar.setTime(ProDbUtils.weekEndDate(0, startDayIndex));
        clearTimeOfDay(calendar);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        endDate = calendar.getTime();
        calendar.setTime(ProDbUtils.weekStartDate(23, startDayIndex));
        clearTimeOfDay(calendar);
        startDate = calendar.getTime();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Changes only the type; startDate, endDate and labels keep whatever range was last computed.
     */
    public void setTimeType(DetailTimeType timeType) {
        this.timeType = timeType;

    }



    /*
     * 设置选择时间一年
     * */
    public void initYearRange() {
        // Ends now at 23:59:59 and starts 11 months earlier on the same day of the month at
        // 00:00:00, e.g. 15 March gives 15 April of the previous year, so the first month is
        // partial.
        timeType = DetailTimeType.YEAR;
        calendar = Calendar.getInstance();
        labels.clear();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        endDate = calendar.getTime();
        calendar.add(Calendar.MONTH, -11);
        clearTimeOfDay(calendar);
        startDate = calendar.getTime();


        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        LogUtil.info("start date:" + dateTimeFormat.format(endDate));
        LogUtil.info("end date:" + dateTimeFormat.format(startDate));

    }

}
