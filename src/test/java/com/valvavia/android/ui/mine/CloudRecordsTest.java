/*
 * Checks what StubServer keeps for an account by uploading local records, health data and profile
 * changes and then reading them back. Records are written into the greenDAO DaoSession, sent with
 * MainFragmentPresenter's upload methods, wiped, and brought back through AccoutActivity's
 * download. The screens that read them are then checked. Family tests switch between two accounts
 * by rewriting the stored token with as and drive FragmentFamily's popup through confirm. at,
 * dateTimes, row, text, detail, steps and nights build records or read them back for the
 * assertions. Each test gets a fresh account in signIn, after the server URL is set once for the
 * class.
 */
package com.valvavia.android.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.ECGItemInfo;
import com.valvavia.android.greendao.bean.EcgRecordInfo;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.greendao.bean.HealthBlood;
import com.valvavia.android.greendao.bean.HealthBloodItem;
import com.valvavia.android.greendao.bean.HealthGpsItem;
import com.valvavia.android.greendao.bean.HealthSport;
import com.valvavia.android.greendao.bean.TempDayInfo;
import com.valvavia.android.greendao.bean.TempInfo;
import com.valvavia.android.greendao.gen.DaoSession;
import com.valvavia.android.greendao.gen.HealthSportDao;
import com.valvavia.android.model.bean.FamilyBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.http.FamilyHttp;
import com.valvavia.android.model.net.http.LoginHttp;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.persenter.main.MainFragmentPresenter;
import com.valvavia.android.ui.SignedIn;
import com.valvavia.android.ui.ecg.activity.EcgRecordActivity;
import com.valvavia.android.ui.main.activity.DetailBloodPressActivity2;
import com.valvavia.android.ui.main.activity.DetailSleepActivity2;
import com.valvavia.android.ui.main.activity.FamilyDetailActivity;
import com.valvavia.android.ui.main.activity.FamilyPermissonActivity;
import com.valvavia.android.ui.main.activity.LoginNewActivity;
import com.valvavia.android.ui.main.activity.TempHistoryActivity2;
import com.valvavia.android.ui.mine.activity.AccoutActivity;
import com.valvavia.android.ui.mine.activity.FamilyActivity;
import com.valvavia.android.ui.mine.activity.MineInfoActivity;
import com.valvavia.android.ui.mine.fragment.FragmentFamily;
import com.valvavia.android.ui.sport.activity.SportDetailActivityNew;
import com.valvavia.android.ui.sport.activity.SportRecordActivityNew;
import com.valvavia.android.ui.sport.adapter.ActivityItemAdapter;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.Md5Util;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ble.HealthDataHandler;
import com.valvavia.stub.server.StubServer;

import common.recycler.adapter.RecyclerViewHolder;
import common.ui.widget.list.helper.views.MainMenuAdapter;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the cloud's stand-in holds for an account: health records, the family's day, members, pictures, deletion. */
@RunWith(RobolectricTestRunner.class)
public class CloudRecordsTest {

    /**
     * Kept alongside user so tests can log in again with the same address.
     */
    private String email;
    private UserBean user;

    @BeforeClass
    public static void cloud() throws Exception {
        System.setProperty("valvavia.serverUrl", StubServer.start(0));
    }

    @Before
    public void signIn() {
        email = UUID.randomUUID() + "@example.com";
        user = SignedIn.newUser(email);
    }

    private static void as(UserBean who) {
        // Both token preferences get the same token, so the requests that follow are made as who.
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "USER_TOKEN", who.getToken());
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "USER_TOKEN_BASE", who.getToken());
    }

    /**
     * Opens the member popup for row, asserts that its action reads the offer string, taps it, and
     * confirms with tvSure on the newest dialog.
     */
    private static void confirm(Activity screen, FragmentFamily family, UserBean row, int offer) {
        family.showFamilyPopup(family.getView(), row);
        TextView set = family.popupWindow.getContentView().findViewById(R.id.tvSet);
        assertEquals(screen.getString(offer), set.getText().toString());
        set.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
    }

    /** A time of today, as the watch and the ECG screen stamp their records. */
    private static long at(int hour, int minute) {
        // Keeps today's date and zeroes seconds and milliseconds, so at(9, 30) is today
        // 09:30:00.000. Uploaded dateTimes therefore end in :00, as asserted.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    /**
     * Collects dateTime values in the held list's order, so the asserts also check the order of
     * the upload.
     */
    private static List<String> dateTimes(String held) {
        List<String> times = new ArrayList<>();
        for (JsonObject record : StubServer.heldList(held)) {
            times.add(record.get("dateTime").getAsString());
        }
        return times;
    }

    private static View row(ExpandableListAdapter list, int child) {
        // Each call inflates a fresh child row of group 0, because convertView is null and a new
        // FrameLayout is the parent.
        return list.getChildView(0, child, false, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    private static String text(ExpandableListAdapter list, int child, int view) {
        return ((TextView) row(list, child).findViewById(view)).getText().toString();
    }

    /** Taps the list's run until it opens (the list ignores a tap within a second of the last) and shows the detail. */
    private static SportDetailActivityNew detail(SportRecordActivityNew list, int child) {
        // The tap is repeated on each idle round until an Intent is started. The position passed
        // is child + 1, one more than the adapter's child index. peek leaves the Intent in place
        // for getNextStartedActivity below.
        SignedIn.idleUntil(() -> {
            list.mRecyclerView.performItemClick(row(list.adapter, child), child + 1, 0);
            return shadowOf(list).peekNextStartedActivity() != null;
        });
        return Robolectric.buildActivity(SportDetailActivityNew.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void downloadDataBringsTheUploadsBackToANewPhone() {
        // Forcing the 24-hour setting makes the screens show times such as 09:30 and 18:15 that
        // the asserts expect.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        Calendar today = Calendar.getInstance();
        // Calendar months are zero-based, so one is added to get the month stored in the records.
        int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH) + 1, day = today.get(Calendar.DAY_OF_MONTH);
        DaoSession db = AppApplication.getInstance().getDaoSession();
        HealthSport steps = new HealthSport();
        TempDayInfo temp = new TempDayInfo();
        HealthBlood blood = new HealthBlood();
        steps.setYear(year);
        steps.setMonth(month);
        steps.setDay(day);
        steps.setTotalStepCount(4321);
        temp.setYear(year);
        temp.setMonth(month);
        temp.setDay(day);
        temp.setAvgTemp(36.6);
        blood.setYear(year);
        blood.setMonth(month);
        blood.setDay(day);
        blood.setAvgBloodSs(120);
        blood.setAvgBloodFz(78);
        db.getHealthSportDao().insert(steps);
        db.getTempDayInfoDao().insert(temp);
        db.getHealthBloodDao().insert(blood);
        // The loop runs for hour 9 and hour 10. Pressure goes 115/76 then 125/80, temperature 36.4
        // then 36.8, and the 09:30 run is from the device while the 10:30 run is from the app. The
        // later screens expect the 10:00 values (125/80) as newest and 36.6, the day average, as
        // the temperature.
        for (int hour = 9; hour < 11; hour++) {
            TempInfo reading = new TempInfo();
            HealthBloodItem pressure = new HealthBloodItem();
            HealthActivity run = new HealthActivity();
            EcgRecordInfo ecg = new EcgRecordInfo();
            ECGItemInfo sample = new ECGItemInfo();
            reading.setYear(year);
            reading.setMonth(month);
            reading.setDay(day);
            reading.setHour(hour);
            reading.setDate(at(hour, 0));
            reading.setTmpHandler(hour == 9 ? 36.4 : 36.8);
            pressure.setYear(year);
            pressure.setMonth(month);
            pressure.setDay(day);
            pressure.setHour(hour);
            pressure.setDate(at(hour, 0));
            pressure.setSsValue(115 + 10 * (hour - 9));
            pressure.setFzValue(76 + 4 * (hour - 9));
            run.setDate(at(hour, 30));
            run.setDurations(1800);
            run.setDistance(5000);
            run.setDataFrom(hour == 9 ? HealthActivity.DATA_FROM_DEVICE : HealthActivity.DATA_FROM_APP);
            run.setAvgSpeed(hour == 9 ? "5'30\"" : "5'5\"");
            // Embeds the hour in the speed string, giving 5'9" and 5'10". The gps detail later
            // expects 5'10" as its first speed item.
            run.setSpeeds("[{\"count\":1,\"speeds\":\"5'" + hour + "\\\"\"}]");
            // The heart rates are hour + 120 and hour + 140, so the 10:30 run reads 130/150 and
            // the 09:30 run 129/149, with the middle step equal to the hour.
            run.setHr_data_vlaue_json("[{\"hr\":" + (hour + 120) + ",\"step\":150},{\"hr\":0,\"step\":" + hour + "},{\"hr\":" + (hour + 140) + ",\"step\":0}]");
            // ECG records are dated hour + 8, so 17:15 and 18:15, with states 0 and 1. The newest,
            // 18:15, is listed first in EcgRecordActivity.
            ecg.setDate(at(hour + 8, 15));
            ecg.setState(hour - 9);
            ecg.setDesc(hour == 9 ? "22" : "8");
            sample.setDate(ecg.getDate());
            sample.setHr(hour);
            db.getTempInfoDao().insert(reading);
            db.getHealthBloodItemDao().insert(pressure);
            db.getHealthActivityDao().insert(run);
            // GPS points are added only for the 10:30 run and are tied to it by its date. Its
            // detail later shows the map and the second point, 52.14 and 4.32.
            if (hour == 10) {
                db.getHealthGpsItemDao().insertInTx(new HealthGpsItem(false, null, null, 4.3, 52.1, run.getDate(), null, null),
                        new HealthGpsItem(false, null, null, 4.32, 52.14, run.getDate(), null, null));
            }
            db.getEcgRecordInfoDao().insert(ecg);
            db.getECGItemInfoDao().insert(sample);
        }
        for (int night = 0; night < 2; night++) {
            // two nights from 21:00 in 10-minute slots as the watch sends them, the later one starting earlier
            Calendar morning = Calendar.getInstance();
            morning.add(Calendar.DAY_OF_MONTH, night - 1);
            // Bytes 4 and 5 hold the year's low and high byte, bytes 6 and 7 the month and day,
            // and slot values start at byte 9. Night 0 fills from slot 6, night 1 from slot 3.
            byte[] slots = new byte[9 + 54];
            slots[4] = (byte) morning.get(Calendar.YEAR);
            slots[5] = (byte) (morning.get(Calendar.YEAR) >> 8);
            slots[6] = (byte) (morning.get(Calendar.MONTH) + 1);
            slots[7] = (byte) morning.get(Calendar.DAY_OF_MONTH);
            for (int slot = 6 - 3 * night; slot < 54; slot++) {
                slots[9 + slot] = (byte) (slot < 9 + night ? 1 : slot < 51 ? 2 + slot % 2 : 4);
            }
            new HealthDataHandler().saveSleep(slots, 10, 54);
        }
        // nights() returns two sleep screens of "total, start" plus the dashboard card. That is
        // why the list's string shows five comma-separated parts. It is captured before the upload
        // and compared again after the download.
        List<String> nights = nights();
        assertEquals("[8 h 0 min, 0 h 30 min, 8 h 30 min, 1 h 10 min, 8 h 30 min]", nights.toString());
        MainFragmentPresenter phone = new MainFragmentPresenter();
        phone.uploadSports();
        phone.uploadTempData();
        phone.uploadBloodData();
        phone.uploadActivities();
        phone.uploadEcgRecords();
        phone.uploadSleepData();
        // Held lists are keyed by a name plus ":" and the user id, so only this account's uploads
        // are counted.
        String me = ":" + user.getUserId();
        SignedIn.idleUntil(() -> StubServer.heldList("temperature" + me).size() == 1 && StubServer.heldList("step" + me).size() == 1
                && StubServer.heldList("bloodpressure" + me).size() == 1 && StubServer.heldList("sport" + me).size() == 2
                && StubServer.heldList("ecg" + me).size() == 2);
        // Sleep is awaited on its own after the other five lists reach their counts.
        SignedIn.idleUntil(() -> StubServer.heldList("sleep" + me).size() == 2);
        String date = DateUtil.format(DateUtil.dateFormat, today.getTime());
        assertEquals(Arrays.asList(date + " 09:30:00", date + " 10:30:00"), dateTimes("sport" + me));
        assertEquals(Arrays.asList(date + " 17:15:00", date + " 18:15:00"), dateTimes("ecg" + me));
        // Every table is emptied so the rows counted after the download can only come from the
        // server.
        for (AbstractDao<?, ?> table : db.getAllDaos()) {
            table.deleteAll();
        }

        Activity account = Robolectric.buildActivity(AccoutActivity.class).setup().get();
        account.findViewById(R.id.ilDownload).performClick();
        // The expected counts mirror the uploads: one step day, two temperatures, two pressures,
        // two runs and two ECG records.
        SignedIn.idleUntil(() -> db.getHealthSportDao().count() == 1 && db.getTempInfoDao().count() == 2
                && db.getHealthBloodItemDao().count() == 2 && db.getHealthActivityDao().count() == 2 && db.getEcgRecordInfoDao().count() == 2);
        assertEquals(4321, db.getHealthSportDao().loadAll().get(0).getTotalStepCount());
        assertEquals(2, db.getECGItemInfoDao().count());
        Intent sports = new Intent(account, SportRecordActivityNew.class).putExtra("date", today.getTime());
        SportRecordActivityNew sport = Robolectric.buildActivity(SportRecordActivityNew.class, sports).setup().get();
        // The run list shows zero-padded month-day plus a space before the time. Row 0 is the
        // newer 10:30 run.
        String monthDay = String.format(Locale.ENGLISH, "%02d-%02d ", month, day);
        assertEquals(monthDay + "10:30", text(sport.adapter, 0, R.id.tvDate));
        assertEquals(monthDay + "09:30", text(sport.adapter, 1, R.id.tvDate));
        // The imBluthTag marker is expected only on row 1, the 09:30 run stored as
        // DATA_FROM_DEVICE.
        assertEquals(View.GONE, row(sport.adapter, 0).findViewById(R.id.imBluthTag).getVisibility());
        assertEquals(View.VISIBLE, row(sport.adapter, 1).findViewById(R.id.imBluthTag).getVisibility());
        // detail(sport, 0) is the app-sourced 10:30 run, detail(sport, 1) the device-sourced 09:30
        // run. Item 2 of each detail list is compared with that run's average speed.
        SportDetailActivityNew gps = detail(sport, 0), watch = detail(sport, 1);
        assertEquals("5'5\"", ((ActivityItemAdapter) gps.mRecyclerView.getAdapter()).getItem(2).getContent());
        assertEquals("5'30\"", ((ActivityItemAdapter) watch.mRecyclerView.getAdapter()).getItem(2).getContent());
        assertEquals("[ActivityItem{hr=130, step=150}, ActivityItem{hr=0, step=10}, ActivityItem{hr=150, step=0}]", gps.mActivityItems.toString());
        assertEquals("[ActivityItem{hr=129, step=150}, ActivityItem{hr=0, step=9}, ActivityItem{hr=149, step=0}]", watch.mActivityItems.toString());
        assertEquals("5'10\"", gps.mSpeedItems.get(0).getSpeeds());
        assertEquals(View.VISIBLE, gps.mapviewGroud.getVisibility());
        assertEquals(52.14, gps.mGpsItems.get(1).getLatitude(), 0);
        assertEquals(4.32, gps.mGpsItems.get(1).getLongitude(), 0);
        EcgRecordActivity ecg = Robolectric.buildActivity(EcgRecordActivity.class).setup().get();
        assertEquals(date + " 18:15", text(ecg.adapter, 0, R.id.tvMesaureTime));
        assertEquals(ecg.getString(R.string.ecg_result_8_n), text(ecg.adapter, 0, R.id.tvState));
        assertEquals(ecg.getString(R.string.ecg_state_1), text(ecg.adapter, 1, R.id.tvState));
        Intent pressure = new Intent(account, DetailBloodPressActivity2.class).putExtra("YEAR", year).putExtra("MONTH", month).putExtra("DAY", day);
        DetailBloodPressActivity2 bloodScreen = Robolectric.buildActivity(DetailBloodPressActivity2.class, pressure).setup().get();
        assertEquals("125/80 mmHg", bloodScreen.tvNewValue.getText().toString());
        Intent temps = new Intent(account, TempHistoryActivity2.class).putExtra("YEAR", year).putExtra("MONTH", month).putExtra("DAY", day);
        TempHistoryActivity2 tempScreen = Robolectric.buildActivity(TempHistoryActivity2.class, temps).setup().get();
        assertEquals("36.6 " + tempScreen.getString(R.string.unit_temp_c), tempScreen.tvAvg.getText().toString());
        // Sleep rows are awaited after the other screens, and then the same five texts as before
        // the upload must appear.
        SignedIn.idleUntil(() -> db.getHealthSleepDao().count() == 2);
        assertEquals(nights, nights());

        // the cloud is out of reach by the time blood pressure hands over to oxygen: the sync ends unfinished and the screen can be left
        SignedIn.idleUntil(() -> AccoutActivity.syncState == 0);
        String cloud = System.getProperty("valvavia.serverUrl");
        account.findViewById(R.id.ilDownload).performClick();
        System.setProperty("valvavia.serverUrl", "http://127.0.0.1:1/");
        SignedIn.idleUntil(() -> AccoutActivity.syncState == 0);
        System.setProperty("valvavia.serverUrl", cloud);
        // After the failed sync the latest toast must be the network error, and the back button
        // must still finish the screen.
        assertEquals(account.getString(R.string.state_network_error), ShadowToast.getTextOfLatestToast());
        account.findViewById(R.id.base_title_back).performClick();
        assertTrue(account.isFinishing());
    }

    @Test
    public void aSessionHeldWithoutHeartRatesComesBackWithTheOthers() {
        DaoSession db = AppApplication.getInstance().getDaoSession();
        for (int hour = 9; hour < 11; hour++) {
            HealthActivity run = new HealthActivity();
            run.setDate(at(hour, 30));
            run.setHr_data_vlaue_json("[{\"hr\":120,\"step\":150}]");
            db.getHealthActivityDao().insert(run);
        }
        new MainFragmentPresenter().uploadActivities();
        List<JsonObject> held = StubServer.heldList("sport:" + user.getUserId());
        // Two runs are uploaded. The first held record is then edited in place to drop
        // heartRateArr, and both runs must still come back after the local table is cleared and
        // the download runs.
        SignedIn.idleUntil(() -> held.size() == 2);
        held.get(0).remove("heartRateArr");
        db.getHealthActivityDao().deleteAll();
        Robolectric.buildActivity(AccoutActivity.class).setup().get().findViewById(R.id.ilDownload).performClick();
        SignedIn.idleUntil(() -> db.getHealthActivityDao().count() == 2);
        assertEquals(2, db.getHealthActivityDao().count());
    }

    @Test
    public void aDayStoredAgainWhileItsUploadIsOnTheWayGoesUpNextTime() {
        MainFragmentPresenter phone = new MainFragmentPresenter();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday is stored with 3000 steps and today with 1200, then uploaded. Today is stored
        // again with 1500 before the reply arrives.
        phone.saveTodaySport(steps(day, 3000));
        day.add(Calendar.DAY_OF_MONTH, 1);
        phone.saveTodaySport(steps(day, 1200));
        phone.uploadSports();
        phone.saveTodaySport(steps(day, 1500)); // the minute's refresh stores today again before the reply is in
        HealthSportDao sports = AppApplication.getInstance().getDaoSession().getHealthSportDao();
        SignedIn.idleUntil(() -> sports.queryBuilder().where(HealthSportDao.Properties.IsUploaded.eq(true)).count() > 0);
        // Once any row is marked uploaded, exactly one row must still be unmarked: today's 1500,
        // stored after its earlier value was sent.
        assertEquals(1, sports.queryBuilder().where(HealthSportDao.Properties.IsUploaded.eq(false)).count());
        phone.uploadSports();
        List<JsonObject> held = StubServer.heldList("step:" + user.getUserId());
        // The second upload must make 1500 the last held step entry.
        SignedIn.idleUntil(() -> held.get(held.size() - 1).get("step").getAsInt() == 1500);
        assertEquals(1500, held.get(held.size() - 1).get("step").getAsInt());
    }

    /**
     * Builds a day's step total with a one-based month, matching the records in the other tests.
     */
    private static HealthSport steps(Calendar day, int count) {
        HealthSport sport = new HealthSport();
        sport.setYear(day.get(Calendar.YEAR));
        sport.setMonth(day.get(Calendar.MONTH) + 1);
        sport.setDay(day.get(Calendar.DAY_OF_MONTH));
        sport.setTotalStepCount(count);
        return sport;
    }

    /** Each of the last two nights' total and fell-asleep time on the sleep screen, then the dashboard's sleep card. */
    private static List<String> nights() {
        // back runs 1 then 0, so yesterday's sleep screen comes first. Each entry joins
        // tvTotalSleep and tvStartSleepTime with ", ". The dashboard card's tvShowLast is added
        // last, from a view holder created with view type 0.
        List<String> shown = new ArrayList<>();
        for (int back = 1; back >= 0; back--) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -back);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailSleepActivity2.class).putExtra("DETAIL_DATE_KEY", day.getTime());
            DetailSleepActivity2 screen = Robolectric.buildActivity(DetailSleepActivity2.class, open).setup().get();
            shown.add(screen.tvTotalSleep.getText() + ", " + screen.tvStartSleepTime.getText());
        }
        MainMenuAdapter cards = new MainMenuAdapter(new RecyclerView(RuntimeEnvironment.getApplication()));
        RecyclerViewHolder card = cards.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        cards.loadSleep(card);
        shown.add(card.<TextView>getView(R.id.tvShowLast).getText().toString());
        return shown;
    }

    @Test
    public void familyDetailShowsTheMembersDay() {
        UserBean follower = user;
        // The invite and the three uploads that follow run before as(follower) switches the token,
        // and the reply is then sent as the follower.
        UserBean member = SignedIn.newUser(UUID.randomUUID() + "@example.com");
        SignedIn.await(done -> FamilyHttp.inviteFamily(Integer.parseInt(follower.getUserId()), done));
        String day = DateUtil.format(DateUtil.dateFormat, new Date());
        // A second step entry with an older date, 99 steps, must not be the one shown. Only
        // today's 5000 is expected.
        SignedIn.await(done -> UserHttp.sendStepsInfo(SignedIn.json("[{\"dateTime\":\"" + day + "\",\"step\":5000},"
                + "{\"dateTime\":\"2020-01-01\",\"step\":99}]"), done));
        SignedIn.await(done -> UserHttp.sendHeartInfo(SignedIn.json("[{\"dateTime\":\"" + day + "\",\"min\":58,\"max\":131}]"), done));
        // Temperatures are sent in hundredths: 3640 and 3680 appear as "36.4-36.8℃". The average,
        // 3660, is not shown.
        SignedIn.await(done -> UserHttp.sendTempInfo(SignedIn.json("[{\"dateTime\":\"" + day + "\",\"avg\":3660,\"min\":3640,\"max\":3680}]"), done));
        as(follower);
        SignedIn.await(done -> FamilyHttp.replyInvitat(SignedIn.json("{\"mid\":" + member.getUserId() + ",\"status\":1}"), done));

        FamilyBean family = new FamilyBean();
        // Only mid is set on the FamilyBean, and it is enough for the detail screen to load the
        // member's day.
        family.setMid(Integer.parseInt(member.getUserId()));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FamilyDetailActivity.class).putExtra("family", family);
        FamilyDetailActivity detail = Robolectric.buildActivity(FamilyDetailActivity.class, open).setup().get();
        String steps = "5000" + detail.getString(R.string.unit_step);
        SignedIn.idleUntil(() -> steps.equals(detail.ilStep.valueView.getText().toString()));
        assertEquals(steps, detail.ilStep.valueView.getText().toString());
        assertEquals("58-131bpm", detail.ilHeart.valueView.getText().toString());
        assertEquals("36.4-36.8\u2103", detail.ilTemp.valueView.getText().toString());
        // No sleep was uploaded for the member, so that row must show state_no_data.
        assertEquals(detail.getString(R.string.state_no_data), detail.ilSleep.valueView.getText().toString());
        assertTrue(detail.rightImage.isShown());
        detail.rightImage.performClick();
        assertEquals(FamilyPermissonActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWardIsRemovedAndAGuardianLeavesFromTheMemberList() {
        UserBean head = user;
        UserBean guardian = SignedIn.newUser(UUID.randomUUID() + "@example.com");
        // As head, a ward named Kid is added and the guardian is invited. The guardian then
        // accepts while signed in as guardian.
        as(head);
        SignedIn.await(done -> FamilyHttp.addMember(SignedIn.json("{\"name\":\"Kid\"}"), done));
        SignedIn.await(done -> FamilyHttp.inviteGuardian(Integer.parseInt(guardian.getUserId()), done));
        as(guardian);
        SignedIn.await(done -> FamilyHttp.replyGuardians(SignedIn.json("{\"mid\":" + head.getUserId() + ",\"status\":1}"), done));

        FamilyActivity screen = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        FragmentFamily family = screen.fragmentFamily;
        // The screen is built after the switch to the guardian and is expected to list one member
        // and two guardians.
        SignedIn.idleUntil(() -> family.members.size() == 1 && family.guardians.size() == 2);
        assertEquals("Kid", family.members.get(0).getUserName());
        confirm(screen, family, family.members.get(0), R.string.remove_member);
        SignedIn.idleUntil(() -> family.members.isEmpty());
        assertEquals(0, family.members.size());

        // The index is chosen by matching the guardian's id, so the row picked does not depend on
        // the list's order. After leaving, exactly one guardian must remain, with the guardian's
        // id.
        UserBean me = family.guardians.get(family.guardians.get(0).getUserId().equals(guardian.getUserId()) ? 0 : 1);
        confirm(screen, family, me, R.string.leave_family);
        SignedIn.idleUntil(() -> family.guardians.size() == 1);
        assertEquals(guardian.getUserId(), family.guardians.get(0).getUserId());
    }

    @Test
    public void avatarAndCoverStayWithTheAccount() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // The three-byte file is uploaded with type 1, which is expected to set the header URL,
        // and type 2, which is expected to set the cover image.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        info.presenter.uploadImage(picture, 1);
        SignedIn.idleUntil(() -> info.user.getHeaderUrl() != null);
        info.presenter.uploadImage(picture, 2);
        SignedIn.idleUntil(() -> info.user.getCoverImage() != null);

        // A fresh login must return the same header and cover URLs the screen holds.
        UserBean again = (UserBean) SignedIn.await(done -> LoginHttp.loginByEmail(SignedIn.json(
                "{\"email\":\"" + email + "\",\"password\":\"" + Md5Util.md5("secret1") + "\"}"), done)).getData();
        assertEquals(info.user.getHeaderUrl(), again.getHeaderUrl());
        assertEquals(info.user.getCoverImage(), again.getCoverImage());
    }

    @Test
    public void aDeletedAccountNoLongerSignsIn() {
        Activity account = Robolectric.buildActivity(AccoutActivity.class).setup().get();
        // Tapping the cancel entry and then tvSure is expected to start LoginNewActivity. After
        // the looper idles, StubServer must no longer hold the user, and a login with the same
        // email and password must return null.
        account.findViewById(R.id.ilCancelAccount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        SignedIn.idleUntil(() -> shadowOf(account).peekNextStartedActivity() != null);
        assertEquals(LoginNewActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(StubServer.user(user.getUserId()));
        assertNull(SignedIn.await(done -> LoginHttp.loginByEmail(SignedIn.json(
                "{\"email\":\"" + email + "\",\"password\":\"" + Md5Util.md5("secret1") + "\"}"), done)));
    }
}
