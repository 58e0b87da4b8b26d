/*
 * Drives a full dashboard refresh against a simulated watch, then checks the local database, the
 * dashboard cards, the uploads the stub server holds, and the detail screens. syncedHome binds a
 * fake watch, opens the main screen and starts the refresh. It then loops: it waits for a command
 * the app writes, hands it to SimulatedWatch.answer, and feeds every reply packet back until the
 * presenter has no requests left. SimulatedWatch answers history requests by the date inside them,
 * for yesterday and today only. Each test signs in a fresh user first and clears the process-wide
 * state after.
 */
package com.valvavia.android.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthBlood;
import com.valvavia.android.greendao.bean.HealthSleep;
import com.valvavia.android.greendao.bean.TempDayInfo;
import com.valvavia.android.greendao.gen.DaoSession;
import com.valvavia.android.model.bean.DetailType;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.ui.SignedIn;
import com.valvavia.android.ui.device.DeviceScreensTest.Watch;
import com.valvavia.android.ui.main.activity.DetailActivity;
import com.valvavia.android.ui.main.activity.DetailBloodOxygenActivity2;
import com.valvavia.android.ui.main.activity.DetailBloodPressActivity2;
import com.valvavia.android.ui.main.activity.DetailSleepActivity2;
import com.valvavia.android.ui.main.activity.MainActivityNew;
import com.valvavia.android.ui.main.activity.TempHistoryActivity2;
import com.valvavia.android.ui.main.bean.MainMenuSet;
import com.valvavia.android.ui.main.fragment.MainFragmentNew;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's refresh stores the watch's history, shows it and uploads it. */
@RunWith(RobolectricTestRunner.class)
public class HealthSyncTest {

    @BeforeClass
    public static void cloud() throws Exception {
        System.setProperty("valvavia.serverUrl", StubServer.start(0));
    }

    UserBean user;

    @Before
    public void signIn() {
        // A unique e-mail per run, with Bluetooth on and its permissions granted. This also
        // records SignedIn.home, which syncedHome opens.
        user = SignedIn.withBluetooth("sync");
    }

    @After
    public void endProcess() throws Exception {
        // Clears the sync flag, event bus and dial state here too, so the next test does not start
        // with this one's leftovers.
        SignedIn.endProcess();
    }

    @Test
    public void refreshStoresTwoDaysOfHistoryShowsAndUploadsThem() {
        // Seeds the menu table with six rows, ids 1 to 6, one per title in names in that order.
        // This happens before the dashboard is opened.
        int[] names = {R.string.sport_history_title, R.string.main_tmp_title, R.string.heart_rate, R.string.detail_sleep,
                R.string.blood_title, R.string.oxygen_title};
        for (int id = 1; id <= names.length; id++) {
            AppApplication.getInstance().getDaoSession().getMainMenuSetDao().insert(new MainMenuSet((long) id, true, id, names[id - 1], id));
        }
        MainFragmentNew home = syncedHome();
        MainActivityNew main = (MainActivityNew) home.getActivity();

        DaoSession db = AppApplication.getInstance().getDaoSession();
        // One row per day the simulated watch holds, so two for each daily kind.
        assertEquals(2, db.getHealthHeartRateDao().count());
        List<HealthBlood> blood = db.getHealthBloodDao().loadAll();
        assertEquals(2, blood.size());
        // The watch sends 115 + 5 * (hour - 9) for hours 9 to 11, that is 115, 120 and 125, so the
        // maximum is 125.
        assertEquals(125, blood.get(0).getMaxBloodSs());
        // The oxygen bytes are 96, 97 and 98 for those hours, so the average is 97.
        assertEquals(97, blood.get(1).getAvgOxygen());
        List<TempDayInfo> temps = db.getTempDayInfoDao().loadAll();
        assertEquals(2, temps.size());
        // The single 10:00 reading is 3650, stored as 36.5.
        assertEquals(36.5, temps.get(0).getAvgTemp(), 0.01);
        List<HealthSleep> nights = db.getHealthSleepDao().loadAll();
        assertEquals(2, nights.size());
        // Slots 6 to 47 are non-zero: 42 slots of 10 minutes make 420. Slots 21 to 32 carry stage
        // 3: 12 slots make 120.
        assertEquals(420, nights.get(1).getTotalSleepMinutes());
        assertEquals(120, nights.get(1).getDeepSleepMinutes());
        // Matches the three filled hours, 8 to 10, on each of the two days.
        assertEquals(6, db.getHealthSportItemDao().count());
        // Only the first 0x23 request gets a record; later ones get a short packet with none.
        assertEquals(1, db.getHealthActivityDao().count());
        // The heart-rate/step pairs 90,10 and 95,20 sent from byte 44 of that record.
        assertEquals("[{\"hr\":90,\"step\":10},{\"hr\":95,\"step\":20}]", db.getHealthActivityDao().loadAll().get(0).getHr_data_vlaue_json());

        // The 120 placed in today's totals reply, right after the 3000 steps and a zero byte.
        assertEquals("120", home.tvKcal.getText().toString());
        // A RecyclerView only makes views for rows inside its bounds, so it is laid out 20000 high
        // to get every card.
        home.mRecyclerViewShow.measure(0, 0);
        home.mRecyclerViewShow.layout(0, 0, 1000, 20000);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < home.mRecyclerViewShow.getChildCount(); i++) {
            TextView last = home.mRecyclerViewShow.getChildAt(i).findViewById(R.id.tvShowLast);
            // Cards without a last-value view are recorded as null, which keeps each card at its
            // position.
            cards.add(last == null ? null : last.getText().toString());
        }
        // The stub server keeps uploads under the kind, then ":" and the user id.
        String me = ":" + user.getUserId();
        String[] kinds = {"heart", "bloodpressure", "bloodoxygen", "temperature", "sleep", "step", "sport"};
        // Uploads finish after the refresh, so the test waits until every kind has at least one
        // entry.
        SignedIn.idleUntil(() -> Arrays.stream(kinds).allMatch(kind -> !StubServer.heldList(kind + me).isEmpty()));
        for (String kind : kinds) {
            // Sport holds the single activity record; every other kind holds one entry per day.
            assertEquals(kind, kind.equals("sport") ? 1 : 2, StubServer.heldList(kind + me).size());
        }
        JsonObject oxygen = StubServer.heldList("bloodoxygen" + me).get(0);
        assertEquals(97, oxygen.get("avg").getAsInt());
        // Today's three hours, 09:00 to 11:00, carry oxygen 96, 97 and 98.
        assertEquals("09:00|96,10:00|97,11:00|98", oxygen.get("details").getAsString());
        // The temperature goes up as the raw 3650, not converted to degrees.
        assertEquals(3650, StubServer.heldList("temperature" + me).get(0).get("avg").getAsInt());
        // The four stage durations of the second night add up to the same 420 minutes that were
        // stored.
        assertEquals(420, StubServer.heldList("sleep" + me).get(1).get("beginDuration").getAsInt()
                + StubServer.heldList("sleep" + me).get(1).get("lightDuration").getAsInt()
                + StubServer.heldList("sleep" + me).get(1).get("deepDuration").getAsInt()
                + StubServer.heldList("sleep" + me).get(1).get("remDuration").getAsInt());

        String hour = " " + main.getString(R.string.unit_hour) + " ";
        // "81 bpm" is today's 11:00 heart rate, 70 + 11 - 0. "125/80 mmHg" and "98 %" are also
        // 11:00 values.
        assertEquals(Arrays.asList(null, "0" + hour + "30 " + main.getString(R.string.unit_minute), "36.5 \u00b0C", "81 bpm",
                "6" + hour + "10 " + main.getString(R.string.unit_minute), "125/80 mmHg", "98 %"), cards);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar months start at 0, while startOfDay takes them from 1, hence the + 1.
        Intent steps = new Intent(main, DetailActivity.class).putExtra("DETAILTYPE_KEY", DetailType.STEP)
                .putExtra("DETAIL_DATE_KEY", ProDbUtils.startOfDay(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DAY_OF_MONTH)));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, steps).setup().get();
        // Yesterday's three hours, 8 to 10, each carry 1000 steps, so the total is 3000 across 3
        // chart items.
        assertEquals("3000", detail.tvTotalData.getText().toString());
        assertEquals(3, detail.detailSportChart.items.size());
        assertEquals("09:00", detail.detailSportChart.items.get(1).getRemark());
        // The sleep screen for today, which shows the night SimulatedWatch sends for every day.
        Intent sleep = new Intent(main, DetailSleepActivity2.class).putExtra("DETAIL_DATE_KEY", ProDbUtils.today());
        DetailSleepActivity2 night = Robolectric.buildActivity(DetailSleepActivity2.class, sleep).setup().get();
        String min = " " + main.getString(R.string.longsit_unit_min);
        assertEquals("6" + hour + "10" + min, night.tvTotalSleep.getText().toString());
        assertEquals("2" + hour + "0" + min, night.tvDeepSleepTime.getText().toString());
    }

    /** Two days of history, yesterday and today, as the watch holds and sends them. */
    static class SimulatedWatch {
        /**
         * The two days held. Any other requested date gets an empty reply.
         */
        final Calendar today = Calendar.getInstance();
        final Calendar yesterday = Calendar.getInstance();
        /**
         * Counts 0x23 requests, so only the first one gets the activity record.
         */
        int activityAsks;

        SimulatedWatch() {
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
        }

        List<byte[]> answer(byte[] request) {
            // The command is read unsigned. The type comes from byte 3, after the two length
            // bytes.
            int command = request[0] & 0xff;
            int type = request[3];
            // Today's totals are answered whatever date the request carries.
            if (command == 0x20 && type == 0) {
                return packets(0xA0, 0, date(today, 3000 & 0xff, 3000 >> 8, 0, 120, 0, 0, 2100 & 0xff, 2100 >> 8, 0, 50, 0));
            }
            if (command == 0x23) {
                List<byte[]> list = new ArrayList<>();
                if (activityAsks++ == 0) {
                    // One activity record dated yesterday, followed below by a short closing
                    // packet.
                    list.addAll(packets(0xA3, 0, new int[]{0, yesterday.get(Calendar.YEAR) & 0xff, yesterday.get(Calendar.YEAR) >> 8,
                            yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DAY_OF_MONTH), 7, 30, 1800 & 0xff, 1800 >> 8,
                            4000 & 0xff, 4000 >> 8, 0, 0, 110, 330 & 0xff, 330 >> 8, 200, 0, 0, 0, 3000 & 0xff, 3000 >> 8, 0, 0, 2,
                            // bytes 29 to 40 unused, 41 and 42 the length of the heart-rate/step pairs from byte 44
                            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0, 90, 10, 95, 20}));
                    list.add(bytes(0xA3, 2, 0, 2, 0, 0x74));
                } else {
                    list.add(bytes(0xA3, 2, 0, 3, 0, 0xCA));
                }
                return list;
            }
            Calendar day = Calendar.getInstance();
            // The year is little-endian in bytes 4 and 5. For example 0xE8, 0x07 gives 232 | 7 <<
            // 8 = 2024. The month is 1-based in byte 6 and the day is in byte 7.
            day.setTime(ProDbUtils.startOfDay((request[4] & 0xff) | (request[5] & 0xff) << 8, request[6], request[7]));
            // held is 0 for today, 1 for yesterday, and -1 for any other day.
            int held = sameDay(day, today) ? 0 : sameDay(day, yesterday) ? 1 : -1;
            if (held < 0) {
                // Setting bit 7 of the command gives the reply command: 0x21 becomes 0xA1, with an
                // empty payload.
                return packets(command | 0x80, type, new int[0]);
            }
            if (command == 0x20 && type == 1) {
                // 24 hourly records of 6 bytes each. Hours 8 to 10 get 1000 little-endian in bytes
                // 0 and 1, 40 in byte 2, and 700 in bytes 4 and 5.
                int[] hours = new int[24 * 6];
                for (int hour = 8; hour < 11; hour++) {
                    hours[hour * 6] = 1000 & 0xff;
                    hours[hour * 6 + 1] = 1000 >> 8;
                    hours[hour * 6 + 2] = 40;
                    hours[hour * 6 + 4] = 700 & 0xff;
                    hours[hour * 6 + 5] = 700 >> 8;
                }
                return packets(0xA0, 1, day(day, 60, hours));
            }
            if (command == 0x20 && type == 2) {
                // 84 ten-minute slots. Slot 6 is 22:00, so slot 48 is 05:00.
                int[] night = new int[84];
                // 22:00 to 05:00: falling asleep, light, deep, light, eye movement; awake at 05:00
                for (int slot = 6; slot < 48; slot++) {
                    night[slot] = slot < 9 ? 1 : slot < 21 ? 2 : slot < 33 ? 3 : slot < 42 ? 2 : 5;
                }
                // Value 4 at slot 48 ends the night.
                night[48] = 4;
                return packets(0xA0, 2, day(day, 10, night));
            }
            if (command == 0x21 && type == 2) {
                int[] hours = new int[24 * 4];
                for (int hour = 9; hour < 12; hour++) {
                    // Yesterday is one lower, because held is 1: 78, 79 and 80 against today's 79,
                    // 80 and 81.
                    hours[hour * 4] = 70 + hour - held;
                    hours[hour * 4 + 1] = 80;
                    hours[hour * 4 + 2] = 115 + 5 * (hour - 9);
                    hours[hour * 4 + 3] = 96 + (hour - 9);
                }
                return packets(0xA1, 2, day(day, 60, hours));
            }
            if (command == 0x2c && type == 2) {
                int[] hours = new int[24 * 2];
                // Only the 10:00 record is filled, with 3650 little-endian.
                hours[10 * 2] = 3650 & 0xff;
                hours[10 * 2 + 1] = 3650 >> 8;
                return packets(0xAC, 2, day(day, 60, hours));
            }
            // Any other request gets no packets.
            return new ArrayList<>();
        }

        /**
         * Compares year and day of year only, so the time of day does not matter.
         */
        static boolean sameDay(Calendar a, Calendar b) {
            return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
        }

        /** The date, then the rest: today's totals, or a day's period and records. */
        static int[] date(Calendar day, int... rest) {
            // The year is written low byte first, and the month is shifted to 1-based.
            int[] payload = new int[4 + rest.length];
            payload[0] = day.get(Calendar.YEAR) & 0xff;
            payload[1] = day.get(Calendar.YEAR) >> 8;
            payload[2] = day.get(Calendar.MONTH) + 1;
            payload[3] = day.get(Calendar.DAY_OF_MONTH);
            System.arraycopy(rest, 0, payload, 4, rest.length);
            return payload;
        }

        /**
         * The record interval in minutes comes first: 60 for hourly kinds, 10 for sleep.
         */
        static int[] day(Calendar day, int period, int[] records) {
            int[] rest = new int[records.length + 1];
            rest[0] = period;
            System.arraycopy(records, 0, rest, 1, records.length);
            return date(day, rest);
        }

        /** A reply frame (header, length, type, payload, checksum) cut into 20-byte packets. */
        static List<byte[]> packets(int command, int type, int[] payload) {
            // Command, two length bytes, type, payload, and a checksum byte, so the frame is the
            // payload length plus 5. The length counts the type and payload: an empty payload
            // gives 5 bytes with length 1.
            byte[] frame = new byte[payload.length + 5];
            frame[0] = (byte) command;
            frame[1] = (byte) (payload.length + 1);
            frame[2] = (byte) ((payload.length + 1) >> 8);
            frame[3] = (byte) type;
            for (int i = 0; i < payload.length; i++) {
                frame[4 + i] = (byte) payload[i];
            }
            // The checksum is computed while its own byte is still 0.
            frame[frame.length - 1] = CmdHelper.checksum(frame);
            return CmdHelper.splitPackets(frame);
        }

        /**
         * Each int keeps its low 8 bits, so 0xCA becomes the signed byte -54.
         */
        static byte[] bytes(int... values) {
            byte[] out = new byte[values.length];
            for (int i = 0; i < values.length; i++) {
                out[i] = (byte) values[i];
            }
            return out;
        }
    }

    /** Opens the dashboard of a watch with a thermometer and lets its refresh sync two days from the simulated watch. */
    static MainFragmentNew syncedHome() {
        DeviceModel model = new DeviceModel();
        // Saved before the screen opens, so the dashboard sees a watch with a thermometer.
        model.setTemperature(true);
        SPHelper.saveDeviceModel(model, RuntimeEnvironment.getApplication());
        Watch watch = Watch.bound();
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, SignedIn.home).setup().get();
        MainFragmentNew home = null;
        // Keeps the last MainFragmentNew among the fragments.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragmentNew) {
                home = (MainFragmentNew) fragment;
            }
        }
        // Lets the traffic from opening the screen finish, then drops it, so the loop answers only
        // refresh requests.
        DeviceScreensTest.idle();
        watch.written.clear();
        // Starts the refresh the same way a pull on the layout does.
        home.onBGARefreshLayoutBeginRefreshing(home.mRefreshLayout, 0);
        SimulatedWatch held = new SimulatedWatch();
        // At most 100 rounds. The loop stops once the presenter's request list is empty.
        for (int i = 0; i < 100 && !home.presenter.requests.isEmpty(); i++) {
            // Waits for the app to write its next command before answering it.
            SignedIn.idleUntil(() -> !watch.written.isEmpty());
            byte[] request = watch.written.remove(0);
            for (byte[] packet : held.answer(request)) {
                int[] bytes = new int[packet.length];
                for (int b = 0; b < packet.length; b++) {
                    // Bytes are widened as signed, so 0xCA is passed as -54.
                    bytes[b] = packet[b];
                }
                watch.reply(bytes);
            }
        }
        // the dashboard's progress climbs to 100 and ends the refresh
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // A refresh that finished leaves the sync flag cleared.
        assertFalse(AppApplication.syncing);
        return home;
    }

    /** The default dashboard shows the synced temperature, blood pressure and blood oxygen, and each card opens its screen. */
    @Test
    public void defaultDashboardShowsTemperatureBloodPressureAndOxygenCardsThatOpenTheirScreens() {
        MainFragmentNew home = syncedHome();
        home.mRecyclerViewShow.measure(0, 0);
        home.mRecyclerViewShow.layout(0, 0, 1000, 20000);
        // The expected order of the three cards on the default dashboard.
        List<String> titles = Arrays.asList(home.getString(R.string.main_tmp_title), home.getString(R.string.blood_title), home.getString(R.string.oxygen_title));
        String[] values = {"36.5 \u00b0C", "125/80 mmHg", "98 %"};
        List<Class<? extends Activity>> screens = Arrays.asList(TempHistoryActivity2.class, DetailBloodPressActivity2.class, DetailBloodOxygenActivity2.class);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < home.mRecyclerViewShow.getChildCount(); i++) {
            View card = home.mRecyclerViewShow.getChildAt(i);
            TextView title = card.findViewById(R.id.tvMenu);
            // Cards without a title, or with any other title, get -1 and are skipped.
            int kind = title == null ? -1 : titles.indexOf(title.getText().toString());
            if (kind >= 0) {
                assertEquals(values[kind], ((TextView) card.findViewById(R.id.tvShowLast)).getText().toString());
                card.performClick();
                // The tap must start the screen that belongs to the card's kind.
                Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
                assertEquals(screens.get(kind).getName(), next.getComponent().getClassName());
                // The started intent must also be enough to set up that screen.
                Robolectric.buildActivity(screens.get(kind), next).setup();
                opened.add(title.getText().toString());
            }
        }
        // Each of the three cards was found once, in this order.
        assertEquals(titles, opened);
    }
}
