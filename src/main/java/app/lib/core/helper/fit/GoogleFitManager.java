/*
 * Reads step, heart rate and activity records newer than the saved sync time from the greenDAO
 * session. Each record becomes a timestamped Google Fit data point, and the non-empty sets are
 * inserted through the history client. A GoogleFitDataHelper made for each run carries the start
 * time, the largest record time seen and the point count, and point updates these for every
 * record. startSync and onActivityResult both just run the upload.
 */
package app.lib.core.helper.fit;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.greendao.bean.HealthHeartRateItem;
import com.valvavia.android.greendao.bean.HealthSportItem;
import com.valvavia.android.greendao.gen.DaoSession;
import com.valvavia.android.greendao.gen.HealthActivityDao;
import com.valvavia.android.greendao.gen.HealthHeartRateItemDao;
import com.valvavia.android.greendao.gen.HealthSportItemDao;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.log.LogUtil;
import com.valvavia.android.util.thirddataplatform.GoogleFitDataHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Google Fit sync: sends the records stored since the last sync (steps, heart rate and sport) to
 * Google Fit's history, then moves the last sync time ("LAST_SYS_TIME") past them.
 */
public class GoogleFitManager {
    /**
     * Shared instance; it stays null until getOrCreate first runs, so getInstance can return null.
     */
    public static GoogleFitManager instance;
    public Activity activity;

    public static GoogleFitManager getInstance() {
        return instance;
    }

    /**
     * Reuses the single instance but always replaces its activity with the argument, so the
     * history client uses the latest caller's activity.
     */
    public static GoogleFitManager getOrCreate(Activity activity) {
        if (instance == null) {
            instance = new GoogleFitManager();
        }
        instance.setActivity(activity);
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param from the caller's code, for the log only
     */
    public void startSync(int from) {
        LogUtil.d("google fit sync from " + from);
        uploadPendingData();
    }

    public void onActivityResult(int requestCode, Intent data) {
        uploadPendingData();
    }

    public void uploadPendingData() {
        GoogleFitDataHelper helper = new GoogleFitDataHelper();
        // A missing key reads as 0, so the first run sends every stored record; lastSysTime starts
        // from the same value and only grows.
        helper.syncStartTime = SharePreferenceUtils.getLongOr(AppApplication.getAppContext(), "LAST_SYS_TIME", 0L);
        helper.lastSysTime = helper.syncStartTime;
        DaoSession session = AppApplication.getInstance().getDaoSession();
        // gt is strict: with a saved time of 1000, records at 1000 and 1500 yield only the 1500
        // one, and lastSysTime ends at 1500.
        helper.sportItems = session.getHealthSportItemDao().queryBuilder()
                .where(HealthSportItemDao.Properties.Date.gt(helper.syncStartTime)).orderAsc(HealthSportItemDao.Properties.Date).list();
        DataSet.Builder steps = DataSet.builder(DataType.TYPE_STEP_COUNT_DELTA);
        for (HealthSportItem item : helper.sportItems) {
            steps.add(point(helper, DataType.TYPE_STEP_COUNT_DELTA, item.getDate()).setField(Field.FIELD_STEPS, item.getStepCount()).build());
            helper.stepCount += item.getStepCount();
        }
        List<HealthHeartRateItem> heartRates = session.getHealthHeartRateItemDao().queryBuilder()
                .where(HealthHeartRateItemDao.Properties.Date.gt(helper.syncStartTime)).orderAsc(HealthHeartRateItemDao.Properties.Date).list();
        DataSet.Builder heart = DataSet.builder(DataType.TYPE_HEART_RATE_BPM);
        for (HealthHeartRateItem item : heartRates) {
            // Heart rate values of 0 or less are skipped before point is called, so they neither
            // count as samples nor raise lastSysTime.
            if (item.getHeartRaveValue() > 0) {
                heart.add(point(helper, DataType.TYPE_HEART_RATE_BPM, item.getDate()).setField(Field.FIELD_BPM, item.getHeartRaveValue()).build());
            }
        }
        List<HealthActivity> sports = session.getHealthActivityDao().queryBuilder()
                .where(HealthActivityDao.Properties.Date.gt(helper.syncStartTime)).orderAsc(HealthActivityDao.Properties.Date).list();
        DataSet.Builder sport = DataSet.builder(DataType.TYPE_ACTIVITY_SEGMENT);
        for (HealthActivity item : sports) {
            sport.add(point(helper, DataType.TYPE_ACTIVITY_SEGMENT, item.getDate()).setField(Field.FIELD_ACTIVITY, item.getType())
                    .setField(Field.FIELD_DURATION, item.getDurations()).build());
        }
        // With no points of any kind there is nothing to insert, and the saved time stays as it
        // was.
        if (helper.sampleCount == 0) {
            return;
        }
        // Falls back to the application context when no activity has been set.
        HistoryClient client = Fitness.getHistoryClient(activity != null ? activity : AppApplication.getAppContext());
        List<Task<Void>> sent = new ArrayList<>();
        // Empty sets are left out, so only data types that have points are inserted.
        for (DataSet set : new DataSet[]{steps.build(), heart.build(), sport.build()}) {
            if (!set.isEmpty()) {
                sent.add(client.insertData(set));
            }
        }
        // whenAll fails if any insert fails; the time is then not saved, and the next run picks
        // the same records again.
        Tasks.whenAll(sent)
                .addOnSuccessListener(done -> helper.saveLastSysTime())
                .addOnFailureListener(e -> LogUtil.d("google fit sync failed: " + e));
    }

    /**
     * Every point passes through here, which keeps sampleCount and lastSysTime in step with the
     * points added.
     */
    private static DataPoint.Builder point(GoogleFitDataHelper helper, DataType type, long date) {
        helper.sampleCount++;
        helper.lastSysTime = Math.max(helper.lastSysTime, date);
        return DataPoint.builder(type).setTimestamp(date, TimeUnit.MILLISECONDS);
    }
}
