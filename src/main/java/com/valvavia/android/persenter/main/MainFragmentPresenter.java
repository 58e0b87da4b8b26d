/*
 * Drives the home screen. It fetches and saves the user profile over HTTP, pulls a week of history
 * and today's totals from the connected watch over BLE, stores them with greenDAO, shows today's
 * figures and posts rows not yet uploaded to the server. Watch requests run one at a time from a
 * shared queue: writeRequest sends the head, syncListener posts each notification to the
 * main-thread handler, onReply feeds it to the matching parser, and nextRequest moves on once a
 * reply is complete or the timeout fires. startSync reports progress to the view, while the two
 * repeating tasks reuse the same queue quietly and give up their turn while a run is still queued.
 * Each upload builds its JSON from unsent rows, and send marks as uploaded only the rows still
 * unchanged when the server accepts them.
 */
package com.valvavia.android.persenter.main;

import android.bluetooth.BluetoothGattCharacteristic;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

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
import com.valvavia.android.greendao.bean.UserInfoBean;
import com.valvavia.android.greendao.gen.DaoSession;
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
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.ApiManager;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.ui.mine.bean.ResultEcg;
import com.valvavia.android.ui.mine.bean.ResultHeart;
import com.valvavia.android.ui.mine.bean.ResultSleep;
import com.valvavia.android.ui.mine.bean.ResultSport;
import com.valvavia.android.ui.mine.bean.ResultSteps;
import com.valvavia.android.ui.mine.bean.ResultTemp;
import com.valvavia.android.ui.sport.bean.SpeedItem;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.GsonUtil;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.StringUtils;
import com.valvavia.android.util.TimeUtil;
import com.valvavia.android.util.ble.ActivityDataHandler;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.HandlerBleDataResult;
import com.valvavia.android.util.ble.HealthDataHandler;
import com.valvavia.android.util.ble.HealthHrDataHandler;
import com.valvavia.android.util.ble.TempDataHandler;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import common.app.support.util.ble.core.BleUuids;
import app.base.ui.contract.health.HealthDataView;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Home screen work: the profile from the server, the watch's history and today's totals,
 * the two repeating refresh tasks, and the upload of every record not yet uploaded.
 */
public class MainFragmentPresenter extends BasePersenter<HealthDataView> {
    /**
     * Period of heartTask. Once a minute it asks for today's heart-rate day, or shows the stored
     * figures if the watch cannot be asked.
     */
    public static final long HEART_TASK_MILLIS = 60 * 1000;
    /**
     * Period of secondaryTask, which refreshes today's step totals every five minutes.
     */
    public static final long SECONDARY_TASK_MILLIS = 5 * 60 * 1000;

    /**
     * Main-looper handler that runs both tasks, the request timeout and every posted BLE reply, so
     * replies and timeouts change the queue fields on the same thread as the tasks.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Parser for steps and sleep days and for today's totals. It keeps the state of a multi-packet
     * reply between startReceive and receivePacket.
     */
    public HealthDataHandler healthDataHandler = new HealthDataHandler();

    /**
     * Runs at once from startSyncTasks, then reposts itself every HEART_TASK_MILLIS until
     * stopHeartTask removes it.
     */
    public Runnable heartTask = new Runnable() {
        @Override
        public void run() {
            // queryToday returns false when the link is down or another list is still queued. Then
            // nothing is sent and the stored data is shown at once; otherwise finishQuery shows it
            // when the run ends.
            if (!queryToday(false, buildHeartDayCmd(Calendar.getInstance()))) {
                showTodayData();
            }
            // Reposting at the end keeps a single chain per task, because startSyncTasks removes
            // pending runs before posting again.
            handler.postDelayed(this, HEART_TASK_MILLIS);
        }
    };

    /**
     * Asks only for today's totals. Like heartTask it passes syncing false, so it reports no
     * progress and no ready or error state.
     */
    public Runnable secondaryTask = new Runnable() {
        @Override
        public void run() {
            // Skipped silently when the link is down or a queue is busy; the next run comes a
            // period later anyway.
            queryCurrentSport(false);
            handler.postDelayed(this, SECONDARY_TASK_MILLIS);
        }
    };

    /** Days of history asked for on each sync, today included. */
    public static final int SYNC_DAYS = 7;
    /** How long a request waits for its reply, or for its next packet, before the next one goes. */
    public static final long REQUEST_TIMEOUT_MILLIS = 5000;
    /** The type of the heart rate command's day request (0x21): heart rate, blood pressure, oxygen. */
    public static final int HEART_DAY = 2;

    /**
     * Parser of the heart-rate day replies. dataIndex and imgPackets carry the first packet's
     * state into the packets that follow.
     */
    public HealthHrDataHandler heartDataHandler = new HealthHrDataHandler();
    /**
     * Parser of the 0x2c temperature replies, used the same way as heartDataHandler but with
     * tempList.
     */
    public TempDataHandler tempDataHandler = new TempDataHandler();
    /**
     * Parser of activity records. Its handleData result says whether a record ended and whether
     * the watch has another.
     */
    public ActivityDataHandler activityDataHandler = new ActivityDataHandler();
    /** Requests of the sync still to answer; the head is the one written. */
    public LinkedList<byte[]> requests = new LinkedList<>();
    /**
     * Length of the list given to sync, fixed for the whole run. Progress is measured against it
     * while requests shrinks.
     */
    public int requestCount;
    /**
     * True for startSync's run, which reports progress and ends with onDataReady or onDataError.
     * The repeating tasks set it false.
     */
    public boolean syncing;
    /** True once the head's first reply packet is in and more are to come. */
    public boolean receiving;
    /**
     * A single shared Runnable, so that removeCallbacks can always cancel the pending timeout.
     * When it fires it skips the head request instead of ending the run.
     */
    public Runnable requestTimeout = this::nextRequest;

    /**
     * Hears every notification while the sync runs and hands it, in order, to the main thread.
     */
    public final OnLeWriteCharacteristicListener syncListener = new OnLeWriteCharacteristicListener() {
        @Override
        public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value != null) {
                // The bytes are copied before posting, so the main thread parses this packet as it
                // arrived even if the characteristic's value changes before the post runs. A null
                // value is dropped.
                byte[] reply = value.clone();
                handler.post(() -> onReply(reply));
            }
        }

        @Override
        public void onWriteFailure(WriteBleException exception) {
            // A failed write ends the whole run as failed: the queue is cleared and, for a sync,
            // onDataError is reported.
            handler.post(() -> finishSync(false));
        }
    };

    /**
     * Shape of the UserHttp post methods, so that upload and send can take them as method
     * references.
     */
    public interface Sender {
        void send(RequestBody body, ApiCallback<BaseBean<String>> callback);
    }

    /**
     * Looked up from the application on every call rather than held in a field.
     */
    public final DaoSession session() {
        return AppApplication.getInstance().getDaoSession();
    }

    /**
     * Failures are ignored. The profile is shown only if a view is still attached when the reply
     * comes.
     */
    public void loadUserInfo() {
        UserHttp.getUserInfo(new ApiCallback<BaseBean<UserInfoBean>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Registered with the base presenter through addDisposable.
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseBean<UserInfoBean> model) {
                if (view != null) {
                    view.showUserInfo(model.getData());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Reports the server's code to the view. On failure it only dismisses the view's dialog.
     */
    public void saveUserInfo(UserBean userBean) {
        UserHttp.setUserInfo(jsonBody(userBean), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseBean<String> model) {
                if (view != null) {
                    view.onUserInfoSaved(model.getCode());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.dismissDialog();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Same endpoint as saveUserInfo but with no view callback. The null dao means send snapshots
     * no rows and marks none.
     */
    public void uploadUserInfo(UserBean userBean) {
        send(UserHttp::setUserInfo, userBean, null);
    }

    /**
     * Asks the watch for the last SYNC_DAYS days of steps, sleep, heart rate (with blood pressure
     * and oxygen) and temperature, oldest first, then its stored activities and today's totals,
     * stores each reply and reports the sync as done. Without a link the stored data is shown and
     * the sync ends at once.
     */
    public void startSync() {
        // 10 is the first progress step; writeRequest then climbs from here towards 100.
        if (view != null) {
            view.showSportIndex(10);
        }
        if (BluetoothLe.getDefault().getConnected()) {
            List<byte[]> list = new ArrayList<>();
            // i runs from SYNC_DAYS - 1 down to 0, so the day six days back is asked first and
            // today last. Each day adds four requests, 28 in all, and the two below bring
            // requestCount to 30.
            for (int i = SYNC_DAYS - 1; i >= 0; i--) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, -i);
                int year = day.get(Calendar.YEAR);
                int month = day.get(Calendar.MONTH) + 1;
                int date = day.get(Calendar.DAY_OF_MONTH);
                list.add(CmdHelper.buildSetupCommand(HealthDataHandler.TYPE_STEPS, year, month, date));
                list.add(CmdHelper.buildSetupCommand(HealthDataHandler.TYPE_SLEEP, year, month, date));
                list.add(buildHeartDayCmd(day));
                list.add(CmdHelper.getTempHistoryCmd(year, month, date));
            }
            // These last two are not per-day requests. stepCmd comes last, so the totals stored
            // from it are the newest when finishQuery shows today's data.
            list.add(CmdHelper.PACKET_03);
            list.add(CmdHelper.stepCmd);
            // sync replaces any queue that is still running.
            sync(list, true);
        } else {
            // With no link nothing is asked: the stored figures are shown and progress jumps to
            // 100, with neither onDataReady nor onDataError.
            showTodayData();
            if (view != null) {
                view.showSportIndex(100);
            }
        }
    }

    /**
     * Day request of type HEART_DAY for the given calendar day. Calendar counts months from 0,
     * hence the + 1.
     */
    public final byte[] buildHeartDayCmd(Calendar day) {
        return CmdHelper.buildSetupCommandB(HEART_DAY, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The parameter shadows the field; sync copies it into this.syncing.
     */
    public final void queryCurrentSport(boolean syncing) {
        queryToday(syncing, CmdHelper.stepCmd);
    }

    /**
     * Runs the given requests unless the link is down or a sync is still running.
     */
    public final boolean queryToday(boolean syncing, byte[]... list) {
        // A non-empty requests means a run is in progress, since finishSync and the last
        // nextRequest empty it. This keeps a background query from cutting into a sync.
        if (!BluetoothLe.getDefault().getConnected() || !requests.isEmpty()) {
            return false;
        }
        // sync copies the elements into requests, so the Arrays.asList wrapper is not kept.
        sync(Arrays.asList(list), syncing);
        return true;
    }

    /**
     * The pending timeout is cancelled first, so a timeout left over from a replaced run cannot
     * skip a request of the new one.
     */
    public final void sync(List<byte[]> list, boolean syncing) {
        handler.removeCallbacks(requestTimeout);
        requests.clear();
        requests.addAll(list);
        requestCount = list.size();
        this.syncing = syncing;
        receiving = false;
        writeRequest();
    }

    public final void writeRequest() {
        // An empty queue, whether on the first call or after the last nextRequest, ends the run as
        // a success.
        if (requests.isEmpty()) {
            finishSync(true);
            return;
        }
        if (syncing && view != null) {
            // Maps the share of finished requests onto 10..100 with integer division. With
            // requestCount 30 and 15 left, 10 + 90 * 15 / 30 = 55. With one left it is 10 + 2610 /
            // 30 = 97, and finishSync then gives 100.
            view.showSportIndex(10 + 90 * (requestCount - requests.size()) / requestCount);
        }
        // Armed before the write, so a reply that never comes still moves the queue on after
        // REQUEST_TIMEOUT_MILLIS.
        handler.postDelayed(requestTimeout, REQUEST_TIMEOUT_MILLIS);
        // The head is only peeked. It stays in requests so onReply can match replies against it,
        // and nextRequest removes it.
        BluetoothLe.getDefault().writeDeviceInfo(requests.peek(), BleUuids.serviceUuid, BleUuids.characteristicUuid, syncListener);
    }

    /**
     * Used both for a complete reply and for the timeout. Either way the head is dropped, so a
     * request that times out is skipped, not retried.
     */
    public final void nextRequest() {
        handler.removeCallbacks(requestTimeout);
        receiving = false;
        requests.poll();
        writeRequest();
    }

    /**
     * The reply to a request carries its command with the top bit set and, but for the activity
     * records, its type in byte 3; the packets after a day's header follow bare. Today's totals
     * go to parseSport, a day of steps or sleep to HealthDataHandler, a day of heart rate to
     * HealthHrDataHandler, of temperature to TempDataHandler, and the activity records to
     * ActivityDataHandler, which is asked again after each record until it has no more.
     */
    public final void onReply(byte[] value) {
        // A null head means no run is active, so a packet arriving after finishSync is dropped.
        // Packets shorter than four bytes are dropped too, since byte 3 is read below.
        byte[] request = requests.peek();
        if (request == null || value.length < 4) {
            return;
        }
        // Command byte of the request. Every command compared below is under 0x80, so the signed
        // byte needs no masking.
        int command = request[0];
        // The first packet must echo the command with the top bit set, so 0x20 comes back as 0xA0.
        // Except for command 0x23, it must also carry the request's byte 3. Once receiving is
        // true, later packets are taken without checks. A packet that fails the check is ignored
        // and the timeout keeps running.
        if (!receiving && ((value[0] & 0xff) != (command | 0x80) || command != 0x23 && value[3] != request[3])) {
            return;
        }
        // Rearming on every accepted packet makes the timeout measure the gap between packets. A
        // long multi-packet day is therefore not cut off after five seconds in total.
        handler.removeCallbacks(requestTimeout);
        handler.postDelayed(requestTimeout, REQUEST_TIMEOUT_MILLIS);
        boolean done;
        // A 0x20 request with byte 3 of zero is today's totals, handled from a single packet.
        if (command == 0x20 && request[3] == 0) {
            // parseSport reads a 20-byte frame, so the notification is copied into a buffer of
            // that size first.
            byte[] data = new byte[20];
            BaseCmdUtil.copyBytes(value, data);
            HealthSport sport = healthDataHandler.parseSport(data);
            if (sport != null) {
                saveTodaySport(sport);
            }
            done = true;
        } else if (command == 0x20) {
            // Steps and sleep days: the first packet opens a receive, and each later one is added
            // until the handler reports the day complete.
            done = (receiving ? healthDataHandler.receivePacket(value) : healthDataHandler.startReceive(value)).isComplete;
        } else if (command == 0x21) {
            if (receiving) {
                done = heartDataHandler.receivePacket(value).isComplete;
            } else {
                heartDataHandler.startReceive(value);
                // When startReceive leaves dataIndex at 1, the day is taken as done and its
                // packets are handled at once, because no further packet will reach receivePacket.
                done = heartDataHandler.dataIndex == 1;
                if (done) {
                    heartDataHandler.handlePackets(heartDataHandler.imgPackets);
                }
            }
        } else if (command == 0x2c) {
            if (receiving) {
                done = tempDataHandler.receivePacket(value).isComplete;
            } else {
                tempDataHandler.startReceive(value);
                done = tempDataHandler.dataIndex == 1;
                if (done) {
                    tempDataHandler.handlePackets(tempDataHandler.tempList);
                }
            }
        } else {
            // Any command other than 0x20, 0x21 and 0x2c is handled as activity records.
            HandlerBleDataResult result = activityDataHandler.handleData(value);
            // One record ended and the watch has another, so the same head is written again
            // without being removed. Progress does not advance while records keep coming.
            if (result.finished && result.hasNext) {
                handler.removeCallbacks(requestTimeout);
                receiving = false;
                writeRequest();
                return;
            }
            done = result.finished;
        }
        // An unfinished reply leaves receiving true, so the next packets skip the header check.
        receiving = !done;
        if (done) {
            nextRequest();
        }
    }

    /**
     * Ends both successful and failed runs. The syncing field still holds this run's flag here,
     * since only sync sets it.
     */
    public final void finishSync(boolean success) {
        handler.removeCallbacks(requestTimeout);
        requests.clear();
        receiving = false;
        finishQuery(syncing, success);
    }

    public final void finishQuery(boolean syncing, boolean success) {
        // Also called for background queries, so each finished query refreshes the figures shown.
        showTodayData();
        if (syncing && view != null) {
            view.showSportIndex(100);
            if (success) {
                view.onDataReady();
            } else {
                view.onDataError();
            }
        }
    }

    public final void saveTodaySport(HealthSport sport) {
        // The start of the day in epoch millis is the key that showTodayData matches with eq.
        Date day = ProDbUtils.startOfDay(sport.getYear(), sport.getMonth(), sport.getDay());
        sport.setDate(day.getTime());
        HealthSportDao dao = session().getHealthSportDao();
        // Deleting every row of that day first keeps one totals row per day, whatever key the
        // parsed entity carries into insertOrReplace.
        dao.queryBuilder().where(HealthSportDao.Properties.Date.eq(sport.getDate()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.insertOrReplace(sport);
    }

    /**
     * Shows today's sport, heart rate and latest temperature from the database.
     */
    public final void showTodayData() {
        if (view == null) {
            return;
        }
        Date today = ProDbUtils.today();
        // limit(1) keeps greenDAO's unique() from throwing if a day was stored more than once.
        HealthSport sport = session().getHealthSportDao().queryBuilder()
                .where(HealthSportDao.Properties.Date.eq(today.getTime())).limit(1).unique();
        if (sport != null) {
            view.showSport(sport);
        } else {
            // onNoData covers only missing sport. Heart rate and temperature are still passed
            // below, even when null.
            view.onNoData();
        }
        HealthHeartRate heartRate = session().getHealthHeartRateDao().queryBuilder()
                .where(HealthHeartRateDao.Properties.Date.eq(today.getTime())).limit(1).unique();
        // The newest temperature of any day, not only of today.
        TempInfo tempInfo = session().getTempInfoDao().queryBuilder()
                .orderDesc(TempInfoDao.Properties.Date).limit(1).unique();
        view.showHeartRateAndTemp(heartRate, tempInfo);
    }

    /**
     * Both tasks are removed first, so calling this twice does not start a second chain of either.
     */
    public void startSyncTasks() {
        stopHeartTask();
        stopSecondaryTask();
        handler.post(heartTask);
        // The secondary task first runs a full period after the start, while heartTask runs
        // immediately.
        handler.postDelayed(secondaryTask, SECONDARY_TASK_MILLIS);
    }

    public void stopHeartTask() {
        handler.removeCallbacks(heartTask);
    }

    public void stopSecondaryTask() {
        handler.removeCallbacks(secondaryTask);
    }

    /**
     * Writes the body profile; weight is in tenths of a kilogram.
     */
    public void sendSettingCommand(int gender, int age, int height, int weight, int stepDistance) {
        // Without a link the profile is not written, and nothing is kept to retry later.
        if (!BluetoothLe.getDefault().getConnected()) {
            return;
        }
        // Written to writeUuid outside the request queue. Success and failure are both ignored.
        BluetoothLe.getDefault().writeDeviceInfo(CmdHelper.buildUserInfoCmd(gender, age, height, weight, stepDistance),
                BleUuids.serviceUuid, BleUuids.writeUuid, new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                    }

                    @Override
                    public void onWriteFailure(WriteBleException exception) {
                    }
                });
    }

    public void uploadSports() {
        // Each upload method reads the unsent summary rows, joins every day's detail rows into one
        // comma-separated text and hands the list to upload.
        List<HealthSport> rows = session().getHealthSportDao().queryBuilder()
                .where(HealthSportDao.Properties.IsUploaded.eq(false)).list();
        List<ResultSteps> body = new ArrayList<>();
        for (HealthSport row : rows) {
            ResultSteps result = new ResultSteps();
            result.setDateTime(dateText(row.getYear(), row.getMonth(), row.getDay()));
            result.setStep(row.getTotalStepCount());
            // The int casts drop any fractional part.
            result.setCalories((int) row.getTotalCalory());
            result.setDistance((int) row.getTotalDistance());
            result.setDuration(row.getTotalActiveTime());
            StringBuilder details = new StringBuilder();
            for (HealthSportItem item : session().getHealthSportItemDao().queryBuilder()
                    .where(HealthSportItemDao.Properties.Year.eq(row.getYear()), HealthSportItemDao.Properties.Month.eq(row.getMonth()),
                            HealthSportItemDao.Properties.Day.eq(row.getDay())).list()) {
                // One entry per detail row: time, a fixed 0, steps, distance and calories, such as
                // 08:05|0|120|90|5.
                append(details, StringUtils.format("%02d:%02d", item.getHour(), item.getMinute()) + "|0|" + item.getStepCount()
                        + "|" + item.getDistance() + "|" + item.getCalory());
            }
            result.setDetails(details.toString());
            body.add(result);
        }
        upload(UserHttp::sendStepsInfo, body, session().getHealthSportDao());
    }

    public void uploadHeartRateData() {
        List<HealthHeartRate> rows = session().getHealthHeartRateDao().queryBuilder()
                .where(HealthHeartRateDao.Properties.IsUploaded.eq(false)).list();
        List<ResultHeart> body = new ArrayList<>();
        for (HealthHeartRate row : rows) {
            ResultHeart result = new ResultHeart();
            result.setDateTime(dateText(row.getYear(), row.getMonth(), row.getDay()));
            result.setAvg(row.getAvgHr());
            result.setMax(row.getMaxHr());
            result.setMin(row.getMinHr());
            StringBuilder details = new StringBuilder();
            for (HealthHeartRateItem item : session().getHealthHeartRateItemDao().queryBuilder()
                    .where(HealthHeartRateItemDao.Properties.Year.eq(row.getYear()), HealthHeartRateItemDao.Properties.Month.eq(row.getMonth()),
                            HealthHeartRateItemDao.Properties.Day.eq(row.getDay()), HealthHeartRateItemDao.Properties.HeartRaveValue.gt(0)).list()) {
                // Readings of zero are filtered out by the query. Each entry is the time and the
                // value, such as 14:30|72.
                append(details, StringUtils.format("%02d:%02d", item.getHour(), item.getMinuter()) + "|" + item.getHeartRaveValue());
            }
            result.setDetails(details.toString());
            body.add(result);
        }
        upload(UserHttp::sendHeartInfo, body, session().getHealthHeartRateDao());
    }

    public void uploadSleepData() {
        List<HealthSleep> rows = session().getHealthSleepDao().queryBuilder()
                .where(HealthSleepDao.Properties.IsUploaded.eq(false)).list();
        List<ResultSleep> body = new ArrayList<>();
        for (HealthSleep row : rows) {
            ResultSleep result = new ResultSleep();
            result.setDateTime(dateText(row.getYear(), row.getMonth(), row.getDay()));
            result.setAwakeDuration(row.getWakeMunutes());
            result.setBeginDuration(row.getSleepMinutes());
            result.setDeepDuration(row.getDeepSleepMinutes());
            result.setLightDuration(row.getLightSleepMinutes());
            result.setRemDuration(row.getEyeMinutes());
            StringBuilder details = new StringBuilder();
            // the night the download files under the row's day: the evening before from 21:00, then the day until 21:00
            for (HealthSleepItem item : session().getHealthSleepItemDao().queryBuilder()
                    .where(HealthSleepItemDao.Properties.Date.ge(ProDbUtils.buildDate(row.getYear(), row.getMonth(), row.getDay() - 1, 21, 0, 0).getTime()),
                            HealthSleepItemDao.Properties.Date.lt(ProDbUtils.buildDate(row.getYear(), row.getMonth(), row.getDay(), 21, 0, 0).getTime())).list()) {
                // The window is half-open: an item at exactly 21:00 on the row's day belongs to
                // the next day's night.
                append(details, StringUtils.format("%02d:%02d", item.getHour(), item.getMinuter()) + "|" + item.getSleepStatus());
            }
            result.setDetails(details.toString());
            body.add(result);
        }
        upload(UserHttp::sendSleepInfo, body, session().getHealthSleepDao());
    }

    public void uploadActivities() {
        List<HealthActivity> rows = session().getHealthActivityDao().queryBuilder()
                .where(HealthActivityDao.Properties.IsUploaded.eq(false)).list();
        List<ResultSport> body = new ArrayList<>();
        for (HealthActivity row : rows) {
            ResultSport result = new ResultSport();
            result.setDateTime(TimeUtil.formatDateTime(row.getDate()));
            result.setSportType(row.getType());
            result.setStep(row.getStep());
            result.setDuration(row.getDurations());
            result.setCalories(row.getCalories());
            result.setDistance(row.getDistance());
            result.setHeartRate(row.getAvg_hr_value());
            // Pace text such as 5'30" is sent as 330 seconds.
            result.setPace(paceSeconds(row.getAvgSpeed()));
            // 0 for records the watch made, 1 for any other source.
            result.setDeviceType(row.getDataFrom() == HealthActivity.DATA_FROM_DEVICE ? 0 : 1);
            StringBuilder paces = new StringBuilder(), hearts = new StringBuilder(), steps = new StringBuilder(), track = new StringBuilder();
            // When fromJson gives null, the loop guard leaves the pace list empty.
            SpeedItem[] speeds = GsonUtil.fromJson(row.getSpeeds(), SpeedItem[].class);
            for (int i = 0; speeds != null && i < speeds.length; i++) {
                append(paces, String.valueOf(paceSeconds(speeds[i].getSpeeds())));
            }
            ActivityItem[] items = GsonUtil.fromJson(row.getHr_data_vlaue_json(), ActivityItem[].class);
            for (int i = 0; items != null && i < items.length; i++) {
                // Heart rates and steps are filled from the same items, so their entries line up
                // one to one.
                append(hearts, String.valueOf(items[i].hr));
                append(steps, String.valueOf(items[i].step));
            }
            // GPS points are tied to the activity by its exact date value, and each becomes
            // latitude|longitude.
            for (HealthGpsItem point : session().getHealthGpsItemDao().queryBuilder()
                    .where(HealthGpsItemDao.Properties.Date.eq(row.getDate())).list()) {
                append(track, point.getLatitude() + "|" + point.getLongitude());
            }
            result.setPaceArr(paces.toString());
            result.setHeartRateArr(hearts.toString());
            result.setStepArr(steps.toString());
            result.setCoordinateArr(track.toString());
            body.add(result);
        }
        upload(UserHttp::sendSportInfo, body, session().getHealthActivityDao());
    }

    /**
     * Blood pressure and blood oxygen share the HealthBlood rows; each goes up as its own
     * summaries with the day's readings.
     */
    public void uploadBloodData() {
        List<HealthBlood> rows = session().getHealthBloodDao().queryBuilder()
                .where(HealthBloodDao.Properties.IsUploaded.eq(false)).list();
        List<ResultHeart> body = new ArrayList<>();
        List<ResultHeart> oxygen = new ArrayList<>();
        for (HealthBlood row : rows) {
            ResultHeart result = new ResultHeart();
            result.setDateTime(dateText(row.getYear(), row.getMonth(), row.getDay()));
            result.setAvgSBP(row.getAvgBloodSs());
            result.setAvgDBP(row.getAvgBloodFz());
            result.setMaxSBP(row.getMaxBloodSs());
            result.setMaxDBP(row.getMaxBloodFz());
            result.setMinSBP(row.getMinBloodSs());
            result.setMinDBP(row.getMinBloodFz());
            StringBuilder pressure = new StringBuilder();
            for (HealthBloodItem item : session().getHealthBloodItemDao().queryBuilder()
                    .where(HealthBloodItemDao.Properties.Year.eq(row.getYear()), HealthBloodItemDao.Properties.Month.eq(row.getMonth()),
                            HealthBloodItemDao.Properties.Day.eq(row.getDay()), HealthBloodItemDao.Properties.FzValue.gt(0)).list()) {
                // Readings with an Fz value of zero are skipped. Each entry gives the Fz value
                // before the Ss value, while the summary maps Ss to SBP and Fz to DBP.
                append(pressure, StringUtils.format("%02d:%02d", item.getHour(), item.getMinute()) + "|" + item.getFzValue() + "|" + item.getSsValue());
            }
            result.setDetails(pressure.toString());
            body.add(result);
            // A day whose oxygen average is not above zero sends no oxygen summary.
            if (row.getAvgOxygen() > 0) {
                ResultHeart oxygenResult = new ResultHeart();
                oxygenResult.setDateTime(result.getDateTime());
                oxygenResult.setAvg(row.getAvgOxygen());
                oxygenResult.setMax(row.getMaxOxygen());
                oxygenResult.setMin(row.getMinOxygen());
                StringBuilder details = new StringBuilder();
                for (HealthBloodItem item : session().getHealthBloodItemDao().queryBuilder()
                        .where(HealthBloodItemDao.Properties.Year.eq(row.getYear()), HealthBloodItemDao.Properties.Month.eq(row.getMonth()),
                                HealthBloodItemDao.Properties.Day.eq(row.getDay()), HealthBloodItemDao.Properties.OxygenValue.gt(0)).list()) {
                    append(details, StringUtils.format("%02d:%02d", item.getHour(), item.getMinute()) + "|" + item.getOxygenValue());
                }
                oxygenResult.setDetails(details.toString());
                oxygen.add(oxygenResult);
            }
        }
        // Oxygen passes a null dao, so its success marks nothing. The shared rows are marked only
        // when the blood post succeeds, and until then both parts are sent again.
        upload(UserHttp::sendOxygenInfo, oxygen, null);
        upload(UserHttp::sendBloodInfo, body, session().getHealthBloodDao());
    }

    public void uploadTempData() {
        List<TempDayInfo> rows = session().getTempDayInfoDao().queryBuilder()
                .where(TempDayInfoDao.Properties.IsUploaded.eq(false)).list();
        List<ResultTemp> body = new ArrayList<>();
        for (TempDayInfo row : rows) {
            ResultTemp result = new ResultTemp();
            result.setDateTime(dateText(row.getYear(), row.getMonth(), row.getDay()));
            // Degrees times 100, rounded, so 36.57 becomes 3657.
            result.setAvg((int) Math.round(row.getAvgTemp() * 100));
            StringBuilder details = new StringBuilder();
            for (TempInfo item : session().getTempInfoDao().queryBuilder()
                    .where(TempInfoDao.Properties.Year.eq(row.getYear()), TempInfoDao.Properties.Month.eq(row.getMonth()),
                            TempInfoDao.Properties.Day.eq(row.getDay()), TempInfoDao.Properties.TmpHandler.between(32, 42)).list()) {
                // Only readings from 32 to 42 inclusive reach here, so each hundredths value is at
                // least 3200.
                int hundredths = (int) Math.round(item.getTmpHandler() * 100);
                // A minimum of 0 is taken as unset, which no filtered reading can produce.
                // Readings of 36.5 then 37.1 give min 3650 and max 3710.
                result.setMin(result.getMin() == 0 ? hundredths : Math.min(result.getMin(), hundredths));
                result.setMax(Math.max(result.getMax(), hundredths));
                append(details, StringUtils.format("%02d:%02d", item.getHour(), item.getMinute()) + "|" + hundredths);
            }
            result.setDetails(details.toString());
            body.add(result);
        }
        upload(UserHttp::sendTempInfo, body, session().getTempDayInfoDao());
    }

    public void uploadEcgRecords() {
        List<EcgRecordInfo> rows = session().getEcgRecordInfoDao().queryBuilder()
                .where(EcgRecordInfoDao.Properties.IsUploaded.eq(false)).list();
        List<ResultEcg> body = new ArrayList<>();
        for (EcgRecordInfo row : rows) {
            ResultEcg result = new ResultEcg();
            result.setDateTime(TimeUtil.formatDateTime(row.getDate()));
            result.setHr(row.getAvgHeart());
            result.setResults(row.getDesc());
            StringBuilder samples = new StringBuilder();
            // Samples belong to a record when their date equals the record's date.
            for (ECGItemInfo item : session().getECGItemInfoDao().queryBuilder().where(ECGItemInfoDao.Properties.Date.eq(row.getDate())).list()) {
                append(samples, String.valueOf(item.getHr()));
            }
            result.setEcgValues(samples.toString());
            body.add(result);
        }
        // The ECG post calls ApiManager directly; the lambda fits it to the Sender shape.
        upload((requestBody, callback) -> ApiManager.addObservable(ApiManager.getUserApi().sendEcgInfo(requestBody)).subscribe(callback),
                body, session().getEcgRecordInfoDao());
    }

    /** A pace as the screens write it (5'30") back to its seconds; none is 0, which the download shows as 0'0". */
    public final int paceSeconds(String pace) {
        // Splits on runs of non-digits: 5'30" gives 5 and 30, so 5 * 60 + 30 = 330. Null is read
        // as 0 and 0.
        String[] parts = pace == null ? new String[]{"0", "0"} : pace.split("\\D+");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    public final String dateText(int year, int month, int day) {
        // Zero-padded year-month-day text, the date form every daily upload sends.
        return StringUtils.format("%04d-%02d-%02d", year, month, day);
    }

    public final void append(StringBuilder details, String entry) {
        // The comma goes only between entries, so a then b gives a,b, and a builder never appended
        // to yields an empty string.
        if (details.length() > 0) {
            details.append(',');
        }
        details.append(entry);
    }

    public final RequestBody jsonBody(Object payload) {
        // Gson text posted with a JSON media type in UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.toJson(payload));
    }

    /**
     * Posts the rows and, once the server accepts them, marks as uploaded the rows of the table
     * that were waiting when they went and are still as they were; a row stored or stored again
     * meanwhile waits for the next upload.
     */
    public final void upload(Sender sender, List<?> body, AbstractDao<?, ?> dao) {
        // An empty list sends no request at all.
        if (!body.isEmpty()) {
            send(sender, body, dao);
        }
    }

    public final void send(Sender sender, Object payload, AbstractDao<?, ?> dao) {
        // each waiting row's ROWID and its columns as one text, as the payload was built from them
        String columns = dao == null ? null : "quote(\"" + TextUtils.join("\")||','||quote(\"", dao.getAllColumns()) + "\")";
        List<Object[]> sent = new ArrayList<>();
        if (dao != null) {
            // The snapshot is taken before the post. IS_UPLOADED = 0 selects the same unsent rows
            // the upload methods read with IsUploaded false.
            Cursor cursor = dao.getDatabase().rawQuery("SELECT ROWID, " + columns + " FROM " + dao.getTablename() + " WHERE IS_UPLOADED = 0", null);
            while (cursor.moveToNext()) {
                sent.add(new Object[]{cursor.getLong(0), cursor.getString(1)});
            }
            cursor.close();
        }
        // The snapshot list is captured by the callback and compared only after the server
        // answers.
        sender.send(jsonBody(payload), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseBean<String> model) {
                // With a null dao the list is empty, so the loop never touches dao. Each update
                // needs both the same ROWID and the same column text as when sent, so a row
                // rewritten meanwhile stays unsent.
                for (Object[] row : sent) {
                    dao.getDatabase().execSQL("UPDATE " + dao.getTablename() + " SET IS_UPLOADED = 1 WHERE ROWID = ? AND " + columns + " = ?", row);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void detachView() {
        // Cancels the timeout and both tasks before the base class detaches, so none of them fires
        // after the view is gone.
        handler.removeCallbacks(requestTimeout);
        stopHeartTask();
        stopSecondaryTask();
        super.detachView();
    }
}
