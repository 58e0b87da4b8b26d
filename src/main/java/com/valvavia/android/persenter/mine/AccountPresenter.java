/*
 * Downloads the user's stored health history from the server and rebuilds the local greenDAO
 * tables from it. It also sends the logout and clear-data requests for the account screen. Each
 * sync method reads its own cursor from shared preferences and asks UserHttp for records after it.
 * On success it parses the comma-, pipe- and colon-delimited detail strings into one summary row
 * per day (or per record) and many timed item rows, deleting the matching local rows before
 * inserting. The eight sync success handlers share syncCount through finishSyncStep, which closes
 * the dialogs and shows a toast at eight; a failed download instead closes the wait dialog and
 * sets AccoutActivity.syncState to 0. syncOxygen is started from syncBlood's success handler, and
 * the two write the same HealthBlood and HealthBloodItem rows, merging rather than replacing each
 * other's fields.
 */
package com.valvavia.android.persenter.mine;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.greendao.bean.ECGItemInfo;
import com.valvavia.android.greendao.bean.EcgRecordInfo;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.greendao.bean.HealthBlood;
import com.valvavia.android.greendao.bean.HealthBloodItem;
import com.valvavia.android.greendao.bean.HealthGpsItem;
import com.valvavia.android.greendao.bean.HealthHeartRate;
import com.valvavia.android.greendao.bean.HealthHeartRateItem;
import com.valvavia.android.greendao.bean.HealthSleep;
import com.valvavia.android.greendao.bean.HealthSleepItem;
import com.valvavia.android.greendao.bean.HealthSport;
import com.valvavia.android.greendao.bean.HealthSportItem;
import com.valvavia.android.greendao.bean.TempDayInfo;
import com.valvavia.android.greendao.bean.TempInfo;
import com.valvavia.android.greendao.gen.ECGItemInfoDao;
import com.valvavia.android.greendao.gen.EcgRecordInfoDao;
import com.valvavia.android.greendao.gen.HealthActivityDao;
import com.valvavia.android.greendao.gen.HealthBloodDao;
import com.valvavia.android.greendao.gen.HealthBloodItemDao;
import com.valvavia.android.greendao.gen.HealthGpsItemDao;
import com.valvavia.android.greendao.gen.HealthHeartRateDao;
import com.valvavia.android.greendao.gen.HealthHeartRateItemDao;
import com.valvavia.android.greendao.gen.HealthSleepDao;
import com.valvavia.android.greendao.gen.HealthSleepItemDao;
import com.valvavia.android.greendao.gen.HealthSportDao;
import com.valvavia.android.greendao.gen.HealthSportItemDao;
import com.valvavia.android.greendao.gen.TempDayInfoDao;
import com.valvavia.android.greendao.gen.TempInfoDao;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.ActivityItem;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.LoginHttp;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.ui.mine.activity.AccoutActivity;
import com.valvavia.android.ui.mine.bean.ResultEcg;
import com.valvavia.android.ui.mine.bean.ResultHeart;
import com.valvavia.android.ui.mine.bean.ResultSleep;
import com.valvavia.android.ui.mine.bean.ResultSport;
import com.valvavia.android.ui.mine.bean.ResultSteps;
import com.valvavia.android.ui.mine.bean.ResultTemp;
import com.valvavia.android.ui.sport.bean.SpeedItem;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.GsonUtil;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.SharePreferenceUtils;

import io.reactivex.disposables.Disposable;

import app.mvp.view.mine.account.AccountView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Presenter for the account screen; the view it reports to is the AccountView bound through
 * BasePersenter, and every network callback registers its subscription with the base class through
 * addDisposable.
 */
public class AccountPresenter extends BasePersenter<AccountView> {

    /**
     * Number of sync downloads that have succeeded in the current round. It is public and plain,
     * and in this class only finishSyncStep changes it: it adds one per success and sets it back
     * to 0 only when it reaches eight.
     */
    public int syncCount;

    /**
     * Pulls sleep records after the stored "update_time_sleep" cursor and stores one HealthSleep
     * per day plus its HealthSleepItem segments. The segments are split between the night before
     * (from 21:00) and the same morning.
     */
    public void syncSleep() {

        // The cursor falls back to AppApplication.registerTime when nothing is stored, and to "0" when
        // that is null too. An empty stored value is treated the same as no stored value.
        String updateTime = SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "update_time_sleep", "");
        if (TextUtils.isEmpty(updateTime)) {
            updateTime = AppApplication.registerTime;
        }
        if (updateTime == null) {
            updateTime = "0";
        }
        Log.d("GGG4433", "finalUpdateTime:" + updateTime);
        // The copy is effectively final for the anonymous callback and stays the starting cursor
        // for the whole response, so every item is compared with the value sent in the request,
        // not with the newest value saved so far.
        String finalUpdateTime = updateTime;
        // The request carries the cursor string as sent; the result arrives in one of the
        // callbacks below.
        UserHttp.downloadSleep(updateTime, new ApiCallback<BaseBean<List<ResultSleep>>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                Log.d("GGG4433", "onfail:" + errorCode + "  msg:" + msg);
                DialogHelperNew.dismissWaitDialog();
                // A failure does not call finishSyncStep, so syncCount cannot reach eight in this
                // round and the completion toast is not shown.
                AccoutActivity.syncState = 0;
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the base presenter so it is tracked with the others
                // this presenter starts.
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<List<ResultSleep>> listBaseBean) {
                // The step is counted as soon as the response arrives, before any rows are
                // written. If this is the eighth success, the toast and dialog dismissal happen
                // before this handler's own inserts.
                finishSyncStep();
                List<ResultSleep> resultSleeps = listBaseBean.getData();
                Log.d("GGG4433", "downloadSleep:" + new Gson().toJson(resultSleeps));
                // Null or empty data writes nothing and leaves the stored cursor unchanged.
                if (resultSleeps != null && resultSleeps.size() > 0) {
                    HealthSleepDao healthSleepDao = AppApplication.getInstance().getDaoSession().getHealthSleepDao();
                    HealthSleepItemDao healthSleepItemDao = AppApplication.getInstance().getDaoSession().getHealthSleepItemDao();

                    for (ResultSleep item : resultSleeps) {

                        // String comparison against the starting cursor: with a start of "100" and
                        // items updated "300" then "200", both sort after "100", so the stored
                        // cursor ends as "200". The last qualifying item in list order wins, not
                        // the largest value.
                        if (finalUpdateTime.compareTo(item.getUpdateTime()) < 0) {
                            SharePreferenceUtils.putString(AppApplication.getAppContext(), "update_time_sleep", item.getUpdateTime());
                        }

                        HealthSleep healthSleep = new HealthSleep();
                        // Field mapping: beginDuration to sleepMinutes, awakeDuration to
                        // wakeMunutes, lightDuration to light, deepDuration to deep, and
                        // remDuration to eyeMinutes.
                        healthSleep.setSleepMinutes(item.getBeginDuration());
                        healthSleep.setWakeMunutes(item.getAwakeDuration());
                        healthSleep.setLightSleepMinutes(item.getLightDuration());
                        healthSleep.setDeepSleepMinutes(item.getDeepDuration());
                        healthSleep.setEyeMinutes(item.getRemDuration());
                        // sleepstartedTimeM receives the same number as sleepMinutes, the
                        // beginDuration value.
                        healthSleep.setSleepstartedTimeM(healthSleep.getSleepMinutes());
                        // Awake time is not part of the total: begin 10, light 200, deep 90 and
                        // REM 60 give 360, whatever the awake value is.
                        healthSleep.setTotalSleepMinutes(healthSleep.getSleepMinutes() + healthSleep.getLightSleepMinutes() + healthSleep.getDeepSleepMinutes() + healthSleep.getEyeMinutes());
                        int year = 0, month = 0, day = 0;
                        // dateTime is read as "year-month-day" split on '-'. An empty value leaves
                        // all three at 0, and those zeros become the key the day's rows are stored
                        // and deleted under.
                        if (!TextUtils.isEmpty(item.getDateTime())) {
                            year = Integer.parseInt(item.getDateTime().split("-")[0]);
                            month = Integer.parseInt(item.getDateTime().split("-")[1]);
                            day = Integer.parseInt(item.getDateTime().split("-")[2]);
                        }

                        healthSleep.setYear(year);
                        healthSleep.setMonth(month);
                        healthSleep.setDay(day);
                        // The summary Date is the start of the day from ProDbUtils, so it carries
                        // no time of day.
                        healthSleep.setDate(ProDbUtils.startOfDay(year, month, day).getTime());
                        healthSleep.setIsUploaded(true);
                        // Removes any summary already stored for this year/month/day before the
                        // insert, keeping one HealthSleep per day however often the sync runs.
                        healthSleepDao.queryBuilder().where(HealthSleepDao.Properties.Year.eq(healthSleep.getYear()), HealthSleepDao.Properties.Month.eq(healthSleep.getMonth()), HealthSleepDao.Properties.Day.eq(healthSleep.getDay())).buildDelete().executeDeleteWithoutDetachingEntities();
                        healthSleepDao.insert(healthSleep);

                        // Cam collects this day's segments that start before 21:00. Tem collects
                        // segments from 21:00 on, which are dated to the previous day.
                        List<HealthSleepItem> healthSleepItemCam = new ArrayList<>();
                        List<HealthSleepItem> healthSleepItemTem = new ArrayList<>();
                        // With empty details no segment rows are deleted or inserted for this day;
                        // only the summary is replaced.
                        if (!TextUtils.isEmpty(item.getDetails())) {

                            // Each comma-separated entry is "HH:MM|status". For example,
                            // "22:30|2,01:10|3" gives a status-2 segment at 22:30 in Tem and a
                            // status-3 segment at 01:10 in Cam.
                            String[] details = item.getDetails().split(",");
                            // One Calendar is reused for every entry. Hour, minute and second are
                            // set per entry; the millisecond field keeps the value from
                            // getInstance.
                            Calendar calendar = Calendar.getInstance();

                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, month - 1);
                            calendar.set(Calendar.DAY_OF_MONTH, day);
                            for (int i = 0; i < details.length; i++) {
                                String detail = details[i];
                                HealthSleepItem healthSleepItem = new HealthSleepItem();
                                String[] msgs = detail.split("\\|");
                                String start = msgs[0];
                                int startHour = Integer.parseInt(start.split(":")[0]);
                                int startMinuter = Integer.parseInt(start.split(":")[1]);
                                int type = Integer.parseInt(msgs[1]);
                                healthSleepItem.setSleepStatus(type);
                                // Every downloaded segment gets an offset of 10 minutes, whatever
                                // its status.
                                healthSleepItem.setOffsetMinute(10);
                                calendar.set(Calendar.HOUR_OF_DAY, startHour);
                                calendar.set(Calendar.MINUTE, startMinuter);
                                calendar.set(Calendar.SECOND, 0);

                                healthSleepItem.setHour(startHour);
                                healthSleepItem.setMinuter(startMinuter);
                                // entries from 21:00 on are stored under the previous day
                                if (startHour >= 21) {
                                    // Calendar is lenient, so day - 1 on the first of a month
                                    // rolls back: month 3, day 1 becomes day 0, which resolves to
                                    // the last day of month 2. The item's year, month and day are
                                    // read back from the resolved calendar for that reason.
                                    calendar.set(Calendar.DAY_OF_MONTH, day - 1);
                                    healthSleepItem.setDate(calendar.getTimeInMillis());
                                    healthSleepItem.setYear(calendar.get(Calendar.YEAR));
                                    healthSleepItem.setMonth(calendar.get(Calendar.MONTH) + 1);
                                    healthSleepItem.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                                    healthSleepItemTem.add(healthSleepItem);
                                } else {
                                    // Entries before 21:00 set the day field back to the record's
                                    // own day, because an earlier evening entry may have moved it.
                                    calendar.set(Calendar.DAY_OF_MONTH, day);
                                    healthSleepItem.setDate(calendar.getTimeInMillis());
                                    healthSleepItem.setYear(year);
                                    healthSleepItem.setMonth(month);
                                    healthSleepItem.setDay(day);
                                    healthSleepItemCam.add(healthSleepItem);
                                }
                            }


                            // Builds the previous day the same lenient way, so the first of a
                            // month resolves to the prior month's last day. Only the resolved
                            // year, month and day go into the delete query below.
                            Calendar cal2 = Calendar.getInstance();
                            cal2.set(Calendar.YEAR, year);
                            cal2.set(Calendar.MONTH, month - 1);
                            cal2.set(Calendar.DAY_OF_MONTH, day);

                            cal2.set(Calendar.DAY_OF_MONTH, day - 1);
                            cal2.set(Calendar.HOUR_OF_DAY, 21);
                            cal2.set(Calendar.MINUTE, 0);
                            cal2.set(Calendar.SECOND, 0);


                            // Deletes the previous day's segments from 21:00 on, then inserts the
                            // evening segments. The rest of that earlier day is left alone.
                            healthSleepItemDao.queryBuilder()
                                    .where(HealthSleepItemDao.Properties.Year.eq(cal2.get(Calendar.YEAR)),
                                            HealthSleepItemDao.Properties.Month.eq(cal2.get(Calendar.MONTH) + 1),
                                            HealthSleepItemDao.Properties.Day.eq(cal2.get(Calendar.DAY_OF_MONTH)),
                                            HealthSleepItemDao.Properties.Hour.ge(21)).buildDelete().executeDeleteWithoutDetachingEntities();
                            healthSleepItemDao.insertInTx(healthSleepItemTem);

                            // Same calendar day as the record. The 11:00 set here does not enter
                            // the query; the hour limit comes from Hour.lt(11).
                            Calendar cal3 = Calendar.getInstance();
                            cal3.set(Calendar.YEAR, year);
                            cal3.set(Calendar.MONTH, month - 1);
                            cal3.set(Calendar.DAY_OF_MONTH, day);
                            cal3.set(Calendar.HOUR_OF_DAY, 11);
                            cal3.set(Calendar.MINUTE, 0);
                            cal3.set(Calendar.SECOND, 0);
                            // Deletes this day's segments before 11:00, then inserts every segment
                            // before 21:00. Rows already stored between 11:00 and 20:59 on this
                            // day are not touched by this delete.
                            healthSleepItemDao.queryBuilder()
                                    .where(HealthSleepItemDao.Properties.Year.eq(cal3.get(Calendar.YEAR)),
                                            HealthSleepItemDao.Properties.Month.eq(cal3.get(Calendar.MONTH) + 1),
                                            HealthSleepItemDao.Properties.Day.eq(cal3.get(Calendar.DAY_OF_MONTH)),
                                            HealthSleepItemDao.Properties.Hour.lt(11)
                                    ).buildDelete().executeDeleteWithoutDetachingEntities();
                            healthSleepItemDao.insertInTx(healthSleepItemCam);
                        }
                    }
                }
            }
        });
    }

    /**
     * Pulls workout records after the "update_time_sport" cursor and stores each as a
     * HealthActivity, with pace splits, per-slot steps and heart rate, and GPS points. Records
     * whose start time is already stored are skipped.
     */
    public void syncSport() {
        String updateTime = SharePreferenceUtils.getStringOr(AppApplication.getAppContext()
                , "update_time_sport", "");
        if (TextUtils.isEmpty(updateTime)) {
            updateTime = AppApplication.registerTime;
        }
        if (updateTime == null) {
            updateTime = "0";
        }
        // Effectively final copy for the callback and the fixed comparison base for every item in
        // the response.
        String finalUpdateTime = updateTime;
        Log.d("FFF432fde", "updateTime:" + updateTime);
        UserHttp.downloadSport(updateTime, new ApiCallback<BaseBean<List<ResultSport>>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the step is not counted and the activity's syncState flag is cleared.
                DialogHelperNew.dismissWaitDialog();
                AccoutActivity.syncState = 0;
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<List<ResultSport>> listBaseBean) {
                // Counted before the records are parsed, like the other sync handlers.
                finishSyncStep();
                List<ResultSport> resultSports = listBaseBean.getData();
                Log.d("FFF432fde", "sport_result:" + new Gson().toJson(resultSports));
                // A null or empty list leaves both the activity table and the cursor untouched.
                if (resultSports != null && resultSports.size() > 0) {
                    HealthActivityDao healthActivityDao = AppApplication.getInstance().getDaoSession().getHealthActivityDao();
                    for (ResultSport resultSport : resultSports) {
                        // Compared with the starting cursor, so the last item in list order that
                        // sorts after it decides the stored value.
                        if (finalUpdateTime.compareTo(resultSport.getUpdateTime()) < 0) {
                            SharePreferenceUtils.putString(AppApplication.getAppContext(), "update_time_sport", resultSport.getUpdateTime());
                        }
                        int year = 0, month = 0, day = 0, hour = 0, minute = 0, second = 0;
                        // dateTime is "year-month-day hour:minute:second", split first on the
                        // space and then on '-' and ':'. Empty leaves all six fields at 0.
                        if (!TextUtils.isEmpty(resultSport.getDateTime())) {
                            String[] dates = resultSport.getDateTime().split(" ");
                            year = Integer.parseInt(dates[0].split("-")[0]);
                            month = Integer.parseInt(dates[0].split("-")[1]);
                            day = Integer.parseInt(dates[0].split("-")[2]);

                            hour = Integer.parseInt(dates[1].split(":")[0]);
                            minute = Integer.parseInt(dates[1].split(":")[1]);
                            second = Integer.parseInt(dates[1].split(":")[2]);
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, second);
                        // Milliseconds are zeroed so the same start second always gives the same
                        // Date value, which the lookup below matches exactly.
                        calendar.set(Calendar.MILLISECOND, 0);
                        // An activity is identified by its start Date alone. The lookup expects at
                        // most one stored row per start time.
                        HealthActivity frominstance = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Date.eq(calendar.getTimeInMillis())).unique();
                        // Only a start time not yet stored creates a row. A record already present
                        // locally is skipped entirely, with no fields updated and no GPS points
                        // replaced.
                        if (frominstance == null) {
                            HealthActivity healthActivity = new HealthActivity();

                            healthActivity.setCalories(resultSport.getCalories());

                            healthActivity.setDistance(resultSport.getDistance());
                            healthActivity.setStep(resultSport.getStep());
                            healthActivity.setType(resultSport.getSportType());

                            healthActivity.setAvg_hr_value(resultSport.getHeartRate());
                            healthActivity.setDurations(resultSport.getDuration());
                            // deviceType 0 is stored as dataFrom 2; any other deviceType as 1.
                            healthActivity.setDataFrom(resultSport.getDeviceType() == 0 ? 2 : 1);
                            StringBuffer stringBufferPic = new StringBuffer();
                            // Pace in seconds becomes minutes'seconds": 330 gives 5'30". Seconds
                            // are not zero-padded, so 305 gives 5'5".
                            stringBufferPic = stringBufferPic.append(resultSport.getPace() / 60).append("'").append(resultSport.getPace() % 60).append("\"");
                            healthActivity.setAvgSpeed(stringBufferPic.toString());
                            healthActivity.setYear(year);
                            healthActivity.setMonth(month);
                            healthActivity.setDay(day);
                            healthActivity.setHour(hour);
                            healthActivity.setMinute(minute);
                            healthActivity.setSecond(second);
                            healthActivity.setDate(calendar.getTimeInMillis());

                            // Each comma-separated pace value gets the same minutes'seconds"
                            // format, with count set to its position from 0. The list is stored as
                            // JSON on the activity.
                            if (!TextUtils.isEmpty(resultSport.getPaceArr())) {
                                String speedStr = resultSport.getPaceArr();
                                String[] speedArr = speedStr.split(",");
                                List<SpeedItem> speedItems = new ArrayList<>();
                                for (int i = 0; i < speedArr.length; i++) {
                                    SpeedItem speedItem = new SpeedItem();
                                    speedItem.setCount(i);
                                    StringBuffer stringBuffer = new StringBuffer();
                                    stringBuffer = stringBuffer.append(Integer.parseInt(speedArr[i]) / 60).append("'").append(Integer.parseInt(speedArr[i]) % 60).append("\"");
                                    speedItem.setSpeeds(stringBuffer.toString());
                                    speedItems.add(speedItem);
                                }
                                healthActivity.setSpeeds(GsonUtil.toJson(speedItems));
                            }

                            // stepArr sets how many ActivityItem entries there are. Heart-rate
                            // values past its length are ignored.
                            if (!TextUtils.isEmpty(resultSport.getStepArr())) {
                                String stepStr = resultSport.getStepArr();
                                String[] stepArr = stepStr.split(",");
                                // An empty or missing heartRateArr gives an empty list. A shorter
                                // heart-rate list is padded with hr 0 by the check below.
                                String[] heartArr = TextUtils.isEmpty(resultSport.getHeartRateArr()) ? new String[0] : resultSport.getHeartRateArr().split(",");
                                List<ActivityItem> activityItems = new ArrayList<>();
                                // For steps "10,20,30" and heart rates "80,90" the items are (10,
                                // 80), (20, 90) and (30, 0). The JSON of this list is stored in
                                // hr_data_vlaue_json.
                                for (int i = 0; i < stepArr.length; i++) {
                                    ActivityItem activityItem = new ActivityItem();
                                    activityItem.step = Integer.parseInt(stepArr[i]);
                                    if (heartArr.length <= i) {
                                        activityItem.hr = 0;
                                    } else {
                                        activityItem.hr = Integer.parseInt(heartArr[i]);
                                    }
                                    activityItems.add(activityItem);
                                }
                                healthActivity.setHr_data_vlaue_json(GsonUtil.toJson(activityItems));
                            }

                            // Each comma-separated point is "latitude|longitude", for example
                            // "1.5|2.5". Every point is keyed by the activity's start Date rather
                            // than a time of its own.
                            if (!TextUtils.isEmpty(resultSport.getCoordinateArr())) {
                                HealthGpsItemDao healthGpsItemDao = AppApplication.getInstance().getDaoSession().getHealthGpsItemDao();
                                List<HealthGpsItem> healthGpsItems = new ArrayList<>();

                                String gpsStr = resultSport.getCoordinateArr();
                                String[] gpsArr = gpsStr.split(",");
                                for (String str : gpsArr) {
                                    String[] strs = str.split("\\|");
                                    HealthGpsItem healthGpsItem = new HealthGpsItem();
                                    healthGpsItem.setLatitude(Double.parseDouble(strs[0]));
                                    healthGpsItem.setLongitude(Double.parseDouble(strs[1]));
                                    healthGpsItem.setDate(healthActivity.getDate());
                                    healthGpsItems.add(healthGpsItem);
                                }
                                // GPS points already stored under this start Date are removed
                                // first, so the new list replaces them.
                                healthGpsItemDao.queryBuilder().where(HealthGpsItemDao.Properties.Date.eq(healthActivity.getDate())).buildDelete().executeDeleteWithoutDetachingEntities();
                                healthGpsItemDao.insertInTx(healthGpsItems);
                            }
                            // Marked as uploaded because the record came from the server.
                            healthActivity.setIsUploaded(true);
                            healthActivityDao.insert(healthActivity);
                        }
                    }
                }
            }
        });

    }

    /**
     * Pulls daily step totals after the "update_time_step" cursor into HealthSport and their timed
     * breakdown into HealthSportItem. The local names say temp, but the rows are step data.
     */
    public void syncSteps() {

        String updateTime = SharePreferenceUtils.getStringOr(AppApplication.getAppContext()
                , "update_time_step", "");
        if (TextUtils.isEmpty(updateTime)) {
            updateTime = AppApplication.registerTime;
        }
        if (updateTime == null) {
            updateTime = "0";
        }
        // Effectively final for the callback; each item's update time is compared with this
        // starting value.
        String finalUpdateTime = updateTime;
        UserHttp.downloadSteps(updateTime, new ApiCallback<BaseBean<List<ResultSteps>>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                DialogHelperNew.dismissWaitDialog();
                // Failure path: the wait dialog is closed, syncState is cleared and the step is
                // not counted.
                AccoutActivity.syncState = 0;
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<List<ResultSteps>> listBaseBean) {
                // The count goes up first; the day rows are written after that.
                finishSyncStep();
                List<ResultSteps> resultTemps = listBaseBean.getData();
                Log.d("FFF432f", "resultTemps:" + new Gson().toJson(resultTemps));
                if (resultTemps != null && resultTemps.size() > 0) {
                    HealthSportDao tempDayInfoDao = AppApplication.getInstance().getDaoSession().getHealthSportDao();
                    HealthSportItemDao tempInfoDao = AppApplication.getInstance().getDaoSession().getHealthSportItemDao();
                    for (ResultSteps resultTemp : resultTemps) {
                        // Same cursor rule as the other syncs: the last item in the list whose
                        // update time sorts after the starting cursor is what stays stored.
                        if (finalUpdateTime.compareTo(resultTemp.getUpdateTime()) < 0) {
                            SharePreferenceUtils.putString(AppApplication.getAppContext(), "update_time_step", resultTemp.getUpdateTime());
                        }
                        HealthSport tempDayInfo = new HealthSport();
                        // Daily totals straight from the server record: step, distance and
                        // calories.
                        tempDayInfo.setTotalStepCount(resultTemp.getStep());
                        tempDayInfo.setTotalDistance(resultTemp.getDistance());
                        tempDayInfo.setTotalCalory(resultTemp.getCalories());


                        int year = 0, month = 0, day = 0;
                        if (!TextUtils.isEmpty(resultTemp.getDateTime())) {
                            year = Integer.parseInt(resultTemp.getDateTime().split("-")[0]);
                            month = Integer.parseInt(resultTemp.getDateTime().split("-")[1]);
                            day = Integer.parseInt(resultTemp.getDateTime().split("-")[2]);
                        }

                        tempDayInfo.setYear(year);
                        tempDayInfo.setMonth(month);
                        tempDayInfo.setDay(day);
                        tempDayInfo.setDate(ProDbUtils.startOfDay(year, month, day).getTime());
                        tempDayInfo.setIsUploaded(true);
                        // One HealthSport per year/month/day: the old row for that day is deleted
                        // and the new one inserted.
                        tempDayInfoDao.queryBuilder().where(HealthSportDao.Properties.Year.eq(tempDayInfo.getYear()), HealthSportDao.Properties.Month.eq(tempDayInfo.getMonth()), HealthSportDao.Properties.Day.eq(tempDayInfo.getDay())).buildDelete().executeDeleteWithoutDetachingEntities();
                        tempDayInfoDao.insert(tempDayInfo);
                        List<HealthSportItem> tempInfos = new ArrayList<>();
                        // Each entry is "HH:MM|x|steps|distance|calories"; field 1 is not read.
                        // "08:00|x|120|0.09|4.5" gives hour 8, minute 0, 120 steps, distance 0.09
                        // and calories 4.5.
                        if (!TextUtils.isEmpty(resultTemp.getDetails())) {
                            String details = resultTemp.getDetails();
                            String[] temp = details.split(",");
                            for (String value : temp) {
                                String[] values = value.split("\\|");
                                HealthSportItem healthSportItem = new HealthSportItem();
                                healthSportItem.setStepCount(Integer.parseInt(values[2]));
                                // Distance and calories are parsed as double and narrowed to float
                                // for the entity.
                                healthSportItem.setDistance((float) Double.parseDouble(values[3]));
                                healthSportItem.setCalory((float) Double.parseDouble(values[4]));
                                healthSportItem.setYear(year);
                                healthSportItem.setMonth(month);
                                healthSportItem.setDay(day);

                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, month - 1);
                                calendar.set(Calendar.DAY_OF_MONTH, day);
                                // Hour and minute are parsed from the entry's "HH:MM" prefix and
                                // placed on the record's own day; seconds are set to 0.
                                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(values[0].split(":")[0]));
                                calendar.set(Calendar.MINUTE, Integer.parseInt(values[0].split(":")[1]));
                                calendar.set(Calendar.SECOND, 0);

                                healthSportItem.setHour(Integer.parseInt(values[0].split(":")[0]));
                                healthSportItem.setMinute(Integer.parseInt(values[0].split(":")[1]));
                                healthSportItem.setDate(calendar.getTimeInMillis());
                                tempInfos.add(healthSportItem);
                            }
                            // The day's items are replaced only inside this branch. With empty
                            // details the items already stored for that day stay.
                            tempInfoDao.queryBuilder().where(HealthSportItemDao.Properties.Year.eq(year), HealthSportItemDao.Properties.Month.eq(month), HealthSportItemDao.Properties.Day.eq(day)).buildDelete().executeDeleteWithoutDetachingEntities();
                            tempInfoDao.insertInTx(tempInfos);
                        }
                    }
                }
            }
        });
    }

    /**
     * Pulls daily body-temperature records after the "update_time_temp" cursor into TempDayInfo
     * and their timed readings into TempInfo.
     */
    public void syncTemp() {
        String updateTime = SharePreferenceUtils.getStringOr(AppApplication.getAppContext()
                , "update_time_temp", "");
        if (TextUtils.isEmpty(updateTime)) {
            updateTime = AppApplication.registerTime;
        }
        if (updateTime == null) {
            updateTime = "0";
        }
        // Kept fixed as the comparison base while the response is processed.
        String finalUpdateTime = updateTime;
        UserHttp.downloadTemp(updateTime, new ApiCallback<BaseBean<List<ResultTemp>>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                DialogHelperNew.dismissWaitDialog();
                // Not counted toward syncCount; the sync flag on AccoutActivity is set to 0.
                AccoutActivity.syncState = 0;
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<List<ResultTemp>> listBaseBean) {
                // Counts this step before writing its rows.
                finishSyncStep();
                List<ResultTemp> resultTemps = listBaseBean.getData();
                Log.d("FFF432f", "resultTemps:" + new Gson().toJson(resultTemps));
                if (resultTemps != null && resultTemps.size() > 0) {
                    TempDayInfoDao tempDayInfoDao = AppApplication.getInstance().getDaoSession().getTempDayInfoDao();
                    TempInfoDao tempInfoDao = AppApplication.getInstance().getDaoSession().getTempInfoDao();
                    for (ResultTemp resultTemp : resultTemps) {
                        if (finalUpdateTime.compareTo(resultTemp.getUpdateTime()) < 0) {
                            // Stored cursor follows the last item in list order whose update time
                            // sorts after the starting value.
                            SharePreferenceUtils.putString(AppApplication.getAppContext(), "update_time_temp", resultTemp.getUpdateTime());
                        }
                        TempDayInfo tempDayInfo = new TempDayInfo();
                        // The server value is divided by 100 and passed to NumUtil.round with 1:
                        // 3657 becomes 36.57 before that rounding.
                        tempDayInfo.setAvgTemp(NumUtil.round((double) resultTemp.getAvg() / 100, 1));


                        int year = 0, month = 0, day = 0;
                        if (!TextUtils.isEmpty(resultTemp.getDateTime())) {
                            year = Integer.parseInt(resultTemp.getDateTime().split("-")[0]);
                            month = Integer.parseInt(resultTemp.getDateTime().split("-")[1]);
                            day = Integer.parseInt(resultTemp.getDateTime().split("-")[2]);
                        }

                        tempDayInfo.setYear(year);
                        tempDayInfo.setMonth(month);
                        tempDayInfo.setDay(day);
                        // Day summary keyed by the start of the day; any earlier summary for the
                        // same year/month/day is deleted just below.
                        tempDayInfo.setDate(ProDbUtils.startOfDay(year, month, day).getTime());
                        tempDayInfo.setIsUploaded(true);
                        tempDayInfoDao.queryBuilder().where(TempDayInfoDao.Properties.Year.eq(tempDayInfo.getYear()), TempDayInfoDao.Properties.Month.eq(tempDayInfo.getMonth()), TempDayInfoDao.Properties.Day.eq(tempDayInfo.getDay())).buildDelete().executeDeleteWithoutDetachingEntities();
                        tempDayInfoDao.insert(tempDayInfo);
                        List<TempInfo> tempInfos = new ArrayList<>();
                        if (!TextUtils.isEmpty(resultTemp.getDetails())) {
                            String details = resultTemp.getDetails();
                            // Each entry is "HH:MM|value", with the value scaled the same way as
                            // the average: "14:15|3660" gives 14:15 and 36.60 before rounding.
                            String[] temp = details.split(",");
                            for (String value : temp) {
                                TempInfo tempInfo = new TempInfo();
                                String[] values = value.split("\\|");

                                tempInfo.setTmpHandler(NumUtil.round((double) Integer.parseInt(values[1]) / 100, 1));

                                tempInfo.setYear(year);
                                tempInfo.setMonth(month);
                                tempInfo.setDay(day);
                                // Every reading gets offTime 15.
                                tempInfo.setOffTime(15);

                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, month - 1);
                                calendar.set(Calendar.DAY_OF_MONTH, day);
                                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(values[0].split(":")[0]));
                                calendar.set(Calendar.MINUTE, Integer.parseInt(values[0].split(":")[1]));
                                calendar.set(Calendar.SECOND, 0);

                                tempInfo.setHour(Integer.parseInt(values[0].split(":")[0]));
                                tempInfo.setMinute(Integer.parseInt(values[0].split(":")[1]));
                                tempInfo.setDate(calendar.getTimeInMillis());
                                tempInfos.add(tempInfo);
                            }

                        }
                        // Runs whether details were present or not, so a record with empty details
                        // clears that day's readings and inserts an empty list.
                        tempInfoDao.queryBuilder().where(TempInfoDao.Properties.Year.eq(year), TempInfoDao.Properties.Month.eq(month), TempInfoDao.Properties.Day.eq(day)).buildDelete().executeDeleteWithoutDetachingEntities();

                        tempInfoDao.insertInTx(tempInfos);

                    }
                }
            }
        });
    }

    /**
     * Shows the view's dialog before the request; each outcome dismisses it and then reports to
     * the view.
     */
    public void logout() {
        view.showErrorDialog();
        LoginHttp.loginOut(new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                view.dismissDialog();
                // The server's error code is passed through to the view unchanged.
                view.onLogoutFailure(errorCode);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<String> baseBean) {
                view.dismissDialog();
                // The view is told of success only after its dialog is dismissed; any local
                // sign-out handling is left to the view.
                view.onLogoutSuccess();
            }
        });
    }


    /**
     * Asks the server to clear the user's data, with the same dialog handling as logout. onFinish
     * also dismisses the dialog here, which logout's does not.
     */
    public void clearUserData() {
        view.showErrorDialog();
        LoginHttp.clearUserData(new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                view.dismissDialog();
                // Reports the error code to the view; the dialog was already dismissed on the line
                // before.
                view.onClearDataFailure(errorCode);
            }

            @Override
            public void onFinish() {
                view.dismissDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<String> baseBean) {
                view.dismissDialog();
                // Success reaches the view through onClearDataSuccess after the dialog is closed.
                view.onClearDataSuccess();
            }
        });
    }

    // the sync is complete once all eight downloads have reported back
    public final void finishSyncStep() {
        // Eight methods here call this once each on success: sleep, sport, steps, temp, blood,
        // oxygen, ECG and heart rate. A failed step is never counted; its onFailure closes the
        // wait dialog and clears the sync flag instead, and the next sync starts the count from
        // zero.
        syncCount++;
        // With all eight handlers succeeding, calls one to seven only increment. The eighth closes
        // both the view dialog and DialogHelperNew's wait dialog, resets the count and the
        // activity flag, and shows the sync_finish string.
        if (syncCount == 8) {
            view.dismissDialog();
            DialogHelperNew.dismissWaitDialog();
            // The count goes back to 0 before the toast, so the next round starts from zero only
            // when this one reached eight.
            syncCount = 0;
            AccoutActivity.syncState = 0;
            view.showToast(AppApplication.getAppContext().getResources().getString(R.string.sync_finish));

        }
    }

    /**
     * Pulls daily blood-pressure records after the "update_time_blood" cursor. It merges them into
     * the HealthBlood day row and the per-minute HealthBloodItem rows that syncOxygen also writes,
     * then starts syncOxygen.
     */
    public void syncBlood() {

        String updateTimeCool = SharePreferenceUtils.getStringOr(AppApplication.getAppContext()
                , "update_time_blood", "");
        // Same fallback as the other syncs: an empty or missing stored value gives registerTime,
        // and a null registerTime gives "0".
        if (TextUtils.isEmpty(updateTimeCool) || updateTimeCool == null) {
            updateTimeCool = AppApplication.registerTime;
        }
        if (updateTimeCool == null) {
            updateTimeCool = "0";
        }
        // Effectively final for the callback and the fixed base for the cursor comparisons.
        String finalUpdateTime = updateTimeCool;
        UserHttp.downloadBlood(updateTimeCool, new ApiCallback<BaseBean<List<ResultHeart>>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                DialogHelperNew.dismissWaitDialog();
                // On failure neither this step nor syncOxygen's is counted, since syncOxygen is
                // started only from the success handler below.
                AccoutActivity.syncState = 0;
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<List<ResultHeart>> listBaseBean) {
                // Counted before the merge, like the other handlers.
                finishSyncStep();
                List<ResultHeart> resultTemps = listBaseBean.getData();
                Log.d("FFF432f", "resultHearts2:" + new Gson().toJson(resultTemps));
                if (resultTemps != null && resultTemps.size() > 0) {
                    HealthBloodDao healthBloodDao = AppApplication.getInstance().getDaoSession().getHealthBloodDao();
                    HealthBloodItemDao healthBloodItemDao = AppApplication.getInstance().getDaoSession().getHealthBloodItemDao();
                    for (ResultHeart resultHeart : resultTemps) {
                        // The stored cursor ends as the last listed update time that sorts after
                        // the starting one.
                        if (finalUpdateTime.compareTo(resultHeart.getUpdateTime()) < 0) {
                            SharePreferenceUtils.putString(AppApplication.getAppContext(), "update_time_blood", resultHeart.getUpdateTime());
                        }
                        int year = 0, month = 0, day = 0;
                        if (!TextUtils.isEmpty(resultHeart.getDateTime())) {
                            year = Integer.parseInt(resultHeart.getDateTime().split("-")[0]);
                            month = Integer.parseInt(resultHeart.getDateTime().split("-")[1]);
                            day = Integer.parseInt(resultHeart.getDateTime().split("-")[2]);
                        }
                        // Loads the day row first so the oxygen fields set by syncOxygen are kept;
                        // only the blood-pressure fields are overwritten below.
                        HealthBlood healthBlood = healthBloodDao
                                .queryBuilder()
                                .where(HealthBloodDao.Properties.Year.eq(year),
                                        HealthBloodDao.Properties.Month.eq(month),
                                        HealthBloodDao.Properties.Day.eq(day)).build().unique();
                        if (healthBlood == null) {
                            healthBlood = new HealthBlood();
                        }
                        healthBlood.setYear(year);
                        healthBlood.setMonth(month);
                        healthBlood.setDay(day);
                        healthBlood.setData(ProDbUtils.startOfDay(year, month, day).getTime());
                        healthBlood.setIsUploaded(true);


                        // DBP values go into the Fz fields and SBP values into the Ss fields: max,
                        // min and average of each.
                        healthBlood.setMaxBloodFz(resultHeart.getMaxDBP());
                        healthBlood.setMinBloodFz(resultHeart.getMinDBP());
                        healthBlood.setAvgBloodFz(resultHeart.getAvgDBP());

                        healthBlood.setMaxBloodSs(resultHeart.getMaxSBP());
                        healthBlood.setMinBloodSs(resultHeart.getMinSBP());
                        healthBlood.setAvgBloodSs(resultHeart.getAvgSBP());

                        // Deletes the day's stored row and inserts the updated object. Because the
                        // object was loaded or built first, its oxygen fields survive the replace.
                        healthBloodDao.queryBuilder().where(HealthBloodDao.Properties.Year.eq(year),
                                HealthBloodDao.Properties.Month.eq(month),
                                HealthBloodDao.Properties.Day.eq(day)).buildDelete().executeDeleteWithoutDetachingEntities();
                        healthBloodDao.insert(healthBlood);

                        // Loads the day's stored items in ascending Date order; the merged list is
                        // rebuilt from these before they are deleted.
                        List<HealthBloodItem> healthBloodItems =
                                healthBloodItemDao.queryBuilder().where(HealthBloodItemDao.Properties.Year.eq(year),
                                        HealthBloodItemDao.Properties.Month.eq(month),
                                        HealthBloodItemDao.Properties.Day.eq(day)).orderAsc(HealthBloodItemDao.Properties.Date).build().list();
                        List<HealthBloodItem> addItems = new ArrayList<>();
                        // An empty result is replaced by a new ArrayList, so the addAll below
                        // always has a list to work on.
                        if (healthBloodItems == null || healthBloodItems.size() == 0) {
                            healthBloodItems = new ArrayList<>();
                        }

                        // Each entry is "HH:MM|fz|ss". "09:30|80|120" sets fzValue 80 and ssValue
                        // 120 on the 09:30 item.
                        if (!TextUtils.isEmpty(resultHeart.getDetails())) {
                            String details = resultHeart.getDetails();
                            String[] temp = details.split(",");
                            for (String value : temp) {
                                String[] values = value.split("\\|");
                                Calendar calendar = Calendar.getInstance();
                                int hour = Integer.parseInt(values[0].split(":")[0]);
                                int minute = Integer.parseInt(values[0].split(":")[1]);
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, month - 1);
                                calendar.set(Calendar.DAY_OF_MONTH, day);
                                calendar.set(Calendar.HOUR_OF_DAY, hour);
                                calendar.set(Calendar.MINUTE, minute);
                                calendar.set(Calendar.SECOND, 0);
                                boolean isUpdateFromDb = false;
                                // Items are matched on hour and minute only, and only the first
                                // match is changed. Its oxygen value and Date stay as stored.
                                for (HealthBloodItem healthBloodItem : healthBloodItems) {
                                    if (healthBloodItem.getHour() == hour && healthBloodItem.getMinute() == minute) {
                                        healthBloodItem.setFzValue(Integer.parseInt(values[1]));
                                        healthBloodItem.setSsValue(Integer.parseInt(values[2]));
                                        isUpdateFromDb = true;
                                        break;
                                    }
                                }

                                // An unmatched time creates a new item carrying only the
                                // blood-pressure values; its Date keeps the millisecond from
                                // Calendar.getInstance.
                                if (!isUpdateFromDb) {
                                    HealthBloodItem healthBloodItem = new HealthBloodItem();
                                    healthBloodItem.setIsUploaded(true);
                                    healthBloodItem.setYear(year);
                                    healthBloodItem.setMonth(month);
                                    healthBloodItem.setDay(day);
                                    healthBloodItem.setHour(hour);
                                    healthBloodItem.setMinute(minute);
                                    healthBloodItem.setFzValue(Integer.parseInt(values[1]));
                                    healthBloodItem.setSsValue(Integer.parseInt(values[2]));
                                    healthBloodItem.setDate(calendar.getTimeInMillis());
                                    addItems.add(healthBloodItem);
                                }
                            }
                        }
                        // The merged list holds the stored items in Date order, updated in place,
                        // followed by new items in payload order.
                        healthBloodItems.addAll(addItems);
                        // The day's items are cleared and the merged list inserted in one
                        // transaction, so each hour:minute that was merged appears once.
                        healthBloodItemDao.queryBuilder().where(HealthBloodItemDao.Properties.Year.eq(year),
                                HealthBloodItemDao.Properties.Month.eq(month),
                                HealthBloodItemDao.Properties.Day.eq(day)).buildDelete().executeDeleteWithoutDetachingEntities();
                        Log.d("FF3232", "插入2：" + healthBloodItems.size());
                        healthBloodItemDao.insertInTx(healthBloodItems);

                    }
                    // The oxygen download starts after all blood records are written, and also
                    // when the blood list is empty, so oxygen merges onto the finished blood rows.
                    syncOxygen();
                } else {
                    syncOxygen();
                }
            }
        });
    }

    /**
     * Pulls ECG records after the "update_time_ecg" cursor into EcgRecordInfo and their sample
     * values into ECGItemInfo, both keyed by the record's start time.
     */
    public void syncEcg() {

        String updateTimeEcg = SharePreferenceUtils.getStringOr(AppApplication.getAppContext()
                , "update_time_ecg", "");
        if (TextUtils.isEmpty(updateTimeEcg)) {
            updateTimeEcg = AppApplication.registerTime;
        }
        if (updateTimeEcg == null) {
            updateTimeEcg = "0";
        }
        // Effectively final for the callback; the fixed base for the cursor check below.
        String finalUpdateTime = updateTimeEcg;
        UserHttp.downloadEcg(updateTimeEcg, new ApiCallback<BaseBean<List<ResultEcg>>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                DialogHelperNew.dismissWaitDialog();
                // The step is not counted and the sync flag is cleared.
                AccoutActivity.syncState = 0;
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<List<ResultEcg>> listBaseBean) {
                // Counted before parsing, like the other sync handlers.
                finishSyncStep();
                List<ResultEcg> resultEcgs = listBaseBean.getData();
                Log.d("FFF432fde", "ecg_:" + new Gson().toJson(resultEcgs));
                if (resultEcgs != null && resultEcgs.size() > 0) {
                    EcgRecordInfoDao ecgRecordInfoDao = AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao();

                    for (ResultEcg resultEcg : resultEcgs) {
                        // Same cursor rule: the last item in list order whose update time sorts
                        // after the starting cursor is kept.
                        if (finalUpdateTime.compareTo(resultEcg.getUpdateTime()) < 0) {
                            SharePreferenceUtils.putString(AppApplication.getAppContext(), "update_time_ecg", resultEcg.getUpdateTime());
                        }
                        EcgRecordInfo ecgRecordInfo = new EcgRecordInfo();
                        ecgRecordInfo.setAvgHeart(resultEcg.getHr());
                        // An empty result gets desc "22" with state 0. A result of exactly "22"
                        // also gets state 0, and any other text gets state 1 with the text as
                        // desc.
                        if (TextUtils.isEmpty(resultEcg.getResults())) {
                            ecgRecordInfo.setDesc("22");
                            ecgRecordInfo.setState(0);
                        } else {
                            ecgRecordInfo.setDesc(resultEcg.getResults());
                            if (resultEcg.getResults().equals("22")) {
                                ecgRecordInfo.setState(0);
                            } else {
                                ecgRecordInfo.setState(1);
                            }
                        }
                        int year = 0, month = 0, day = 0, hour = 0, minute = 0, second = 0;
                        // dateTime is "year-month-day hour:minute:second"; empty leaves every part
                        // at 0.
                        if (!TextUtils.isEmpty(resultEcg.getDateTime())) {
                            String[] dates = resultEcg.getDateTime().split(" ");
                            year = Integer.parseInt(dates[0].split("-")[0]);
                            month = Integer.parseInt(dates[0].split("-")[1]);
                            day = Integer.parseInt(dates[0].split("-")[2]);

                            hour = Integer.parseInt(dates[1].split(":")[0]);
                            minute = Integer.parseInt(dates[1].split(":")[1]);
                            second = Integer.parseInt(dates[1].split(":")[2]);
                        }
                        ecgRecordInfo.setYear(year);
                        ecgRecordInfo.setMonth(month);
                        ecgRecordInfo.setDay(day);
                        Calendar calendar = Calendar.getInstance();

                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, day);

                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, second);
                        ecgRecordInfo.setDate(calendar.getTimeInMillis());
                        ecgRecordInfo.setIsUploaded(true);
                        // A record is identified by its exact Date: the stored one with the same
                        // value is deleted before the new one is inserted.
                        ecgRecordInfoDao.queryBuilder().where(EcgRecordInfoDao.Properties.Date.eq(ecgRecordInfo.getDate())).buildDelete().executeDeleteWithoutDetachingEntities();
                        ecgRecordInfoDao.insert(ecgRecordInfo);

                        // Each comma-separated value is parsed as a float sample. Every sample
                        // carries the record's Date, and only insertion order keeps them in
                        // sequence.
                        if (!TextUtils.isEmpty(resultEcg.getEcgValues())) {
                            ECGItemInfoDao ecgItemInfoDao = AppApplication.getInstance().getDaoSession().getECGItemInfoDao();
                            String ecgResult = resultEcg.getEcgValues();
                            String[] ecgres = ecgResult.split(",");
                            List<ECGItemInfo> ecgItemInfos = new ArrayList<>();
                            for (String ecg : ecgres) {
                                ECGItemInfo ecgItemInfo = new ECGItemInfo();
                                ecgItemInfo.setHr(Float.parseFloat(ecg));
                                ecgItemInfo.setYear(year);
                                ecgItemInfo.setMonth(month);
                                ecgItemInfo.setDay(day);
                                ecgItemInfo.setDate(calendar.getTimeInMillis());
                                ecgItemInfos.add(ecgItemInfo);
                            }
                            // Clears samples under the record's Date, then inserts the new ones in
                            // one transaction. With empty ecgValues the stored samples are left as
                            // they are.
                            ecgItemInfoDao.queryBuilder().where(ECGItemInfoDao.Properties.Date.eq(ecgRecordInfo.getDate())).buildDelete().executeDeleteWithoutDetachingEntities();
                            ecgItemInfoDao.insertInTx(ecgItemInfos);
                        }
                    }
                }
            }
        });
    }

    /**
     * Pulls daily heart-rate records after the "update_time_heart" cursor into HealthHeartRate and
     * the timed readings into HealthHeartRateItem.
     */
    public void syncHeart() {
        String updateTimeHr = SharePreferenceUtils.getStringOr(AppApplication.getAppContext()
                , "update_time_heart", "");
        if (TextUtils.isEmpty(updateTimeHr)) {
            updateTimeHr = AppApplication.registerTime;
        }
        if (updateTimeHr == null) {
            updateTimeHr = "0";
        }
        Log.d("FFF432f", "finalUpdateTime:" + updateTimeHr);
        // Effectively final and unchanged while the response is processed.
        String finalUpdateTime = updateTimeHr;
        UserHttp.downloadHeart(updateTimeHr, new ApiCallback<BaseBean<List<ResultHeart>>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                DialogHelperNew.dismissWaitDialog();
                // Not counted; clears the activity's sync flag and the wait dialog.
                AccoutActivity.syncState = 0;
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<List<ResultHeart>> listBaseBean) {
                // The count goes up before the rows are written.
                finishSyncStep();
                List<ResultHeart> resultHearts = listBaseBean.getData();
                Log.d("FFF432f", "resultHearts:" + new Gson().toJson(resultHearts));
                if (resultHearts != null && resultHearts.size() > 0) {
                    HealthHeartRateDao healthHeartRateDao = AppApplication.getInstance().getDaoSession().getHealthHeartRateDao();
                    HealthHeartRateItemDao healthHeartRateItemDao = AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao();
                    for (ResultHeart resultHeart : resultHearts) {

                        // The cursor is overwritten by each item whose update time sorts after the
                        // starting value, so the last such item decides it.
                        if (finalUpdateTime.compareTo(resultHeart.getUpdateTime()) < 0) {
                            SharePreferenceUtils.putString(AppApplication.getAppContext(), "update_time_heart", resultHeart.getUpdateTime());
                        }
                        HealthHeartRate healthHeartRate = new HealthHeartRate();
                        // Max, min and average are copied from the record as given.
                        healthHeartRate.setMaxHr(resultHeart.getMax());
                        healthHeartRate.setMinHr(resultHeart.getMin());
                        healthHeartRate.setAvgHr(resultHeart.getAvg());
                        int year = 0, month = 0, day = 0;
                        if (!TextUtils.isEmpty(resultHeart.getDateTime())) {
                            year = Integer.parseInt(resultHeart.getDateTime().split("-")[0]);
                            month = Integer.parseInt(resultHeart.getDateTime().split("-")[1]);
                            day = Integer.parseInt(resultHeart.getDateTime().split("-")[2]);
                        }

                        healthHeartRate.setYear(year);
                        healthHeartRate.setMonth(month);
                        healthHeartRate.setDay(day);
                        healthHeartRate.setDate(ProDbUtils.startOfDay(year, month, day).getTime());
                        healthHeartRate.setIsUploaded(true);
                        // One summary per year/month/day: the stored row is deleted and the new
                        // one inserted.
                        healthHeartRateDao.queryBuilder().where(HealthHeartRateDao.Properties.Year.eq(healthHeartRate.getYear()), HealthHeartRateDao.Properties.Month.eq(healthHeartRate.getMonth()), HealthHeartRateDao.Properties.Day.eq(healthHeartRate.getDay())).buildDelete().executeDeleteWithoutDetachingEntities();
                        healthHeartRateDao.insert(healthHeartRate);
                        List<HealthHeartRateItem> healthHeartRateItems = new ArrayList<>();
                        if (!TextUtils.isEmpty(resultHeart.getDetails())) {
                            String details = resultHeart.getDetails();
                            String[] temp = details.split(",");
                            // Each entry is "HH:MM|bpm". "10:15|72" gives a 72 reading at 10:15 on
                            // the record's day.
                            for (String value : temp) {
                                HealthHeartRateItem healthHeartRateItem = new HealthHeartRateItem();
                                String[] values = value.split("\\|");
                                healthHeartRateItem.setHeartRaveValue(Integer.parseInt(values[1]));
                                healthHeartRateItem.setYear(year);
                                healthHeartRateItem.setMonth(month);
                                healthHeartRateItem.setDay(day);
                                // Every reading gets an offset of 15 minutes.
                                healthHeartRateItem.setOffsetMinute(15);

                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, month - 1);
                                calendar.set(Calendar.DAY_OF_MONTH, day);
                                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(values[0].split(":")[0]));
                                calendar.set(Calendar.MINUTE, Integer.parseInt(values[0].split(":")[1]));
                                calendar.set(Calendar.SECOND, 0);

                                healthHeartRateItem.setHour(Integer.parseInt(values[0].split(":")[0]));
                                healthHeartRateItem.setMinuter(Integer.parseInt(values[0].split(":")[1]));
                                healthHeartRateItem.setDate(calendar.getTimeInMillis());
                                healthHeartRateItems.add(healthHeartRateItem);
                            }

                        }
                        // Runs even when details were empty, so that day's readings are then
                        // cleared and nothing is inserted.
                        healthHeartRateItemDao.queryBuilder().where(HealthHeartRateItemDao.Properties.Year.eq(year), HealthHeartRateItemDao.Properties.Month.eq(month), HealthHeartRateItemDao.Properties.Day.eq(day)).buildDelete().executeDeleteWithoutDetachingEntities();
                        healthHeartRateItemDao.insertInTx(healthHeartRateItems);

                    }
                }
            }
        });
    }


    /**
     * Pulls daily blood-oxygen records after the "update_time_oxygen" cursor. It merges them into
     * the same HealthBlood and HealthBloodItem rows that syncBlood fills, and it is called from
     * syncBlood's success handler.
     */
    public void syncOxygen() {
        String updateTimeOxygen = SharePreferenceUtils.getStringOr(AppApplication.getAppContext()
                , "update_time_oxygen", "");
        if (TextUtils.isEmpty(updateTimeOxygen)) {
            updateTimeOxygen = AppApplication.registerTime;
        }
        if (updateTimeOxygen == null) {
            updateTimeOxygen = "0";
        }
        Log.d("FDD3fd22", "updateTime:" + updateTimeOxygen);
        // Effectively final copy used both in the request and as the comparison base in the
        // callback.
        String finalUpdateTime = updateTimeOxygen;
        UserHttp.downloadOxygen(updateTimeOxygen, new ApiCallback<BaseBean<List<ResultHeart>>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                DialogHelperNew.dismissWaitDialog();
                // On failure the round stays short of eight successes, so the completion toast is
                // not shown.
                AccoutActivity.syncState = 0;
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<List<ResultHeart>> listBaseBean) {
                // Counted as the response arrives, before the merge.
                finishSyncStep();
                List<ResultHeart> resultTemps = listBaseBean.getData();
                Log.d("FDD3fd22", "resultHearts3:" + new Gson().toJson(resultTemps));
                if (resultTemps != null && resultTemps.size() > 0) {
                    HealthBloodDao healthBloodDao = AppApplication.getInstance().getDaoSession().getHealthBloodDao();
                    HealthBloodItemDao healthBloodItemDao = AppApplication.getInstance().getDaoSession().getHealthBloodItemDao();
                    for (ResultHeart resultHeart : resultTemps) {
                        // Stored cursor follows the last listed item whose update time sorts after
                        // the starting one.
                        if (finalUpdateTime.compareTo(resultHeart.getUpdateTime()) < 0) {
                            SharePreferenceUtils.putString(AppApplication.getAppContext(), "update_time_oxygen", resultHeart.getUpdateTime());
                        }
                        int year = 0, month = 0, day = 0;
                        if (!TextUtils.isEmpty(resultHeart.getDateTime())) {
                            year = Integer.parseInt(resultHeart.getDateTime().split("-")[0]);
                            month = Integer.parseInt(resultHeart.getDateTime().split("-")[1]);
                            day = Integer.parseInt(resultHeart.getDateTime().split("-")[2]);
                        }
                        // Reads the day row first so the blood-pressure fields written by
                        // syncBlood are carried into the replacement row.
                        HealthBlood healthBlood = healthBloodDao
                                .queryBuilder()
                                .where(HealthBloodDao.Properties.Year.eq(year),
                                        HealthBloodDao.Properties.Month.eq(month),
                                        HealthBloodDao.Properties.Day.eq(day)).build().unique();
                        if (healthBlood == null) {
                            healthBlood = new HealthBlood();
                        }
                        healthBlood.setYear(year);
                        healthBlood.setMonth(month);
                        healthBlood.setDay(day);
                        healthBlood.setData(ProDbUtils.startOfDay(year, month, day).getTime());
                        healthBlood.setIsUploaded(true);
                        // Max, min and average from the record go into the oxygen fields only.
                        healthBlood.setMaxOxygen(resultHeart.getMax());
                        healthBlood.setMinOxygen(resultHeart.getMin());
                        healthBlood.setAvgOxygen(resultHeart.getAvg());
                        // Delete and insert of the same object replaces the day row while keeping
                        // whatever fields it was loaded with.
                        healthBloodDao.queryBuilder().where(HealthBloodDao.Properties.Year.eq(year),
                                HealthBloodDao.Properties.Month.eq(month),
                                HealthBloodDao.Properties.Day.eq(day)).buildDelete().executeDeleteWithoutDetachingEntities();
                        healthBloodDao.insert(healthBlood);

                        // Stored items for the day, oldest Date first, which are merged with the
                        // payload before being rewritten.
                        List<HealthBloodItem> healthBloodItems =
                                healthBloodItemDao.queryBuilder().where(HealthBloodItemDao.Properties.Year.eq(year),
                                        HealthBloodItemDao.Properties.Month.eq(month),
                                        HealthBloodItemDao.Properties.Day.eq(day)).orderAsc(HealthBloodItemDao.Properties.Date).build().list();
                        List<HealthBloodItem> addItems = new ArrayList<>();
                        if (healthBloodItems == null || healthBloodItems.size() == 0) {
                            healthBloodItems = new ArrayList<>();
                        }

                        if (!TextUtils.isEmpty(resultHeart.getDetails())) {
                            String details = resultHeart.getDetails();
                            String[] temp = details.split(",");
                            for (String value : temp) {
                                // Each entry is "HH:MM|value"; "09:30|97" sets oxygenValue 97 on
                                // the 09:30 item.
                                String[] values = value.split("\\|");
                                Calendar calendar = Calendar.getInstance();
                                int hour = Integer.parseInt(values[0].split(":")[0]);
                                int minute = Integer.parseInt(values[0].split(":")[1]);
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, month - 1);
                                calendar.set(Calendar.DAY_OF_MONTH, day);
                                calendar.set(Calendar.HOUR_OF_DAY, hour);
                                calendar.set(Calendar.MINUTE, minute);
                                calendar.set(Calendar.SECOND, 0);
                                boolean isUpdateFromDb = false;
                                // A stored item with the same hour and minute gets only its oxygen
                                // value changed, so fzValue and ssValue from syncBlood stay.
                                for (HealthBloodItem healthBloodItem : healthBloodItems) {
                                    if (healthBloodItem.getHour() == hour && healthBloodItem.getMinute() == minute) {
                                        healthBloodItem.setOxygenValue(Integer.parseInt(values[1]));
                                        isUpdateFromDb = true;
                                        break;
                                    }
                                }
                                // A new item carries only the oxygen value; its blood-pressure
                                // fields are left at the entity's defaults.
                                if (!isUpdateFromDb) {
                                    HealthBloodItem healthBloodItem = new HealthBloodItem();
                                    healthBloodItem.setIsUploaded(true);
                                    healthBloodItem.setYear(year);
                                    healthBloodItem.setMonth(month);
                                    healthBloodItem.setDay(day);
                                    healthBloodItem.setHour(hour);
                                    healthBloodItem.setMinute(minute);
                                    healthBloodItem.setOxygenValue(Integer.parseInt(values[1]));
                                    healthBloodItem.setDate(calendar.getTimeInMillis());
                                    addItems.add(healthBloodItem);
                                }
                            }
                        }
                        // Stored items, updated in place, come first, followed by the new ones in
                        // payload order.
                        healthBloodItems.addAll(addItems);
                        // Clears the day's items and reinserts the merged list, so each matched
                        // hour:minute appears once.
                        healthBloodItemDao.queryBuilder().where(HealthBloodItemDao.Properties.Year.eq(year),
                                HealthBloodItemDao.Properties.Month.eq(month),
                                HealthBloodItemDao.Properties.Day.eq(day)).buildDelete().executeDeleteWithoutDetachingEntities();
                        Log.d("FF3232", "插入3：" + healthBloodItems.size());
                        healthBloodItemDao.insertInTx(healthBloodItems);

                    }
                }
            }
        });
    }

}
