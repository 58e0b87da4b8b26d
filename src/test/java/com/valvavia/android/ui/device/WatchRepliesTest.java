/*
 * Robolectric tests that bind a Watch, feed it reply packets built by
 * HealthSyncTest.SimulatedWatch, and then check what the app stored in its DAO session, wrote back
 * to the watch or started as an activity. The StubServer URL is set once for the class. Each test
 * signs in with Bluetooth through SignedIn, and the process is ended after it. send turns packets
 * into the int form Watch.reply takes, and measure builds a whole ECG exchange on top of it. The
 * weight tests check BMI and monthly averages through WeightDetailActivity and
 * WeightRecordActivity.
 */
package com.valvavia.android.ui.device;

import android.Manifest;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import com.valvavia.android.R;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.SosInfo;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.sevice.AssistService;
import com.valvavia.android.sevice.IntelligentNotificationAddService;
import com.valvavia.android.ui.SignedIn;
import com.valvavia.android.ui.device.DeviceScreensTest.Watch;
import com.valvavia.android.ui.ecg.activity.EcgMeasureActivity;
import com.valvavia.android.ui.ecg.activity.EcgMeasureFinishActivity;
import com.valvavia.android.ui.main.activity.WeightDetailActivity;
import com.valvavia.android.ui.main.activity.WeightRecordActivity;
import com.valvavia.android.ui.main.bean.WeightData;
import com.valvavia.android.util.ButtonUtils;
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
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each ECG measurement, each forwarded notification and each SOS from the watch is handled once, and a stopped assist service answers no SMS or call; the BMI of a weight record; the ECG result and a weight point's BMI as shown. */
@RunWith(RobolectricTestRunner.class)
public class WatchRepliesTest {

    /**
     * Runs once per class; the URL StubServer.start returns reaches the app through the
     * valvavia.serverUrl system property.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        System.setProperty("valvavia.serverUrl", StubServer.start(0));
    }

    /**
     * Every test begins signed in through SignedIn.withBluetooth.
     */
    @Before
    public void signIn() {
        SignedIn.withBluetooth("replies");
    }

    /**
     * Ends the signed-in process after each test so the next one starts over.
     */
    @After
    public void endProcess() throws Exception {
        SignedIn.endProcess();
    }

    /**
     * Replies packets to the watch in list order. Java bytes are signed, so each one is widened to
     * int element by element, and a byte of 0xA1 reaches reply as -95.
     */
    static void send(Watch watch, List<byte[]> packets) {
        for (byte[] packet : packets) {
            int[] bytes = new int[packet.length];
            for (int b = 0; b < packet.length; b++) {
                bytes[b] = packet[b];
            }
            watch.reply(bytes);
        }
    }

    /** The watch's side of one measurement: start, ten packets of six samples, done. */
    static void measure(Watch watch) {
        // Stage 1, the start, before any samples.
        send(watch, HealthSyncTest.SimulatedWatch.packets(0xA1, 1, new int[]{1}));
        // Ten sample packets. Each sets 72 at index 1, which the first test reads back as the
        // record's average heart rate, and six samples at the odd indices 3 to 13, with the bytes
        // between them left at zero.
        for (int p = 0; p < 10; p++) {
            int[] payload = new int[15];
            payload[0] = 2;
            payload[1] = 72;
            for (int s = 0; s < 6; s++) {
                // Samples rise by one across the whole measurement, from 100 to 159; for example,
                // packet 2, sample 4 gives 100 + 12 + 4 = 116.
                payload[3 + s * 2] = 100 + p * 6 + s;
            }
            send(watch, HealthSyncTest.SimulatedWatch.packets(0xA1, 1, payload));
        }
        // Stage 3 ends the measurement.
        send(watch, HealthSyncTest.SimulatedWatch.packets(0xA1, 1, new int[]{3}));
    }

    @Test
    public void eachEcgMeasurementIsStoredOnceWithItsSamples() {
        Watch watch = Watch.bound();
        EcgMeasureActivity ecg = DeviceScreensTest.open(EcgMeasureActivity.class, null);
        measure(watch);
        // One exchange gives one record holding 10 × 6 = 60 samples.
        assertEquals(1, AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao().count());
        assertEquals(60, AppApplication.getInstance().getDaoSession().getECGItemInfoDao().count());
        assertEquals(72, AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao().loadAll().get(0).getAvgHeart());

        // Restarting and measuring again adds to the counts, so they become 2 and 120.
        ecg.btnRestart.performClick();
        measure(watch);
        assertEquals(2, AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao().count());
        assertEquals(120, AppApplication.getInstance().getDaoSession().getECGItemInfoDao().count());

        // The minute runs out before the watch says it is done: still one more record.
        ecg.btnRestart.performClick();
        send(watch, HealthSyncTest.SimulatedWatch.packets(0xA1, 1, new int[]{1}));
        // Idling the main looper for a full minute lets the measurement's timer fire while the
        // watch has sent only its start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        send(watch, HealthSyncTest.SimulatedWatch.packets(0xA1, 1, new int[]{3}));
        // The timed-out run stores exactly one record, and the late done packet doesn't add a
        // fourth.
        assertEquals(3, AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao().count());
    }

    @Test
    public void aNormalEcgReadsNormal() {
        Watch watch = Watch.bound();
        EcgMeasureActivity ecg = DeviceScreensTest.open(EcgMeasureActivity.class, null);
        measure(watch);
        // The finish screen is built from the intent the measure screen started, so it shows the
        // result just stored.
        EcgMeasureFinishActivity finish = DeviceScreensTest.open(EcgMeasureFinishActivity.class, shadowOf(ecg).getNextStartedActivity());
        assertEquals("Normal", finish.tvStateTitle.getText().toString());
        assertTrue(finish.rightImage.isShown());
        // The right image opens a dialog whose positive button carries the delete text.
        finish.rightImage.performClick();
        assertEquals(finish.getString(R.string.delete_sport_activity),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton)).getText().toString());
    }

    @Test
    public void twoForwardedNotificationsReachTheWatchOnceEachWithTheirOwnText() {
        // Turns off the static syncing flag and the ready state before the watch binds.
        AppApplication.syncing = false;
        AppApplication.getInstance().setReady(false);
        // The config is read, changed and saved back, so the service created below sees Facebook
        // notices switched on.
        DeviceConfig config = SPHelper.getDeviceConfig(RuntimeEnvironment.getApplication(), 0);
        config.notice.facebook = true;
        SPHelper.saveDeviceConfig(config);
        Watch watch = Watch.bound();
        IntelligentNotificationAddService service = Robolectric.buildService(IntelligentNotificationAddService.class).create().get();
        // Clears the bytes written during binding, so written holds only what the two
        // notifications produce.
        watch.written.clear();
        service.onNotificationPosted(facebook(1, "Ann", "see you at noon"));
        service.onNotificationPosted(facebook(2, "Bob", "running late"));
        DeviceScreensTest.idle();
        // Two messages, each answered with 0x8A packets for stages 0 to 3, eight packets in all.
        for (int message = 0; message < 2; message++) {
            for (int stage = 0; stage < 4; stage++) {
                send(watch, HealthSyncTest.SimulatedWatch.packets(0x8A, stage, new int[0]));
            }
        }
        // ISO-8859-1 maps each byte to one char, so indexOf positions match byte offsets.
        String sent = new String(watch.await(watch.written.size()), StandardCharsets.ISO_8859_1);
        List<String> texts = new ArrayList<>();
        for (String text : Arrays.asList("Ann", "see you at noon", "Bob", "running late")) {
            // A second search starting just after the first hit must find nothing. A missing text
            // gives first = -1; its search from 0 then also returns -1, so it passes here and is
            // caught instead by the null it leaves in texts.
            int first = sent.indexOf(text);
            assertEquals(text + " is sent once", -1, sent.indexOf(text, first + 1));
            texts.add(first < 0 ? null : text);
        }
        assertEquals(Arrays.asList("Ann", "see you at noon", "Bob", "running late"), texts);
        // The first message's text must be sent before the second message's title.
        assertEquals(true, sent.indexOf("see you at noon") < sent.indexOf("Bob"));
    }

    @Test
    public void anSosFromTheWatchCallsOnceAfterTheAssistServiceIsRecreated() {
        // Granting CALL_PHONE lets an ACTION_CALL activity start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        SosInfo contact = new SosInfo();
        contact.setPhoneNum("5550100");
        AppApplication.getInstance().getUserBean().setSos(Collections.singletonList(contact));
        Watch watch = Watch.bound();
        // The first service instance is created, started and destroyed before a second one starts.
        // The single alarm must then start just one call, so the destroyed instance must not react
        // to it.
        Robolectric.buildService(AssistService.class).create().startCommand(0, 1).destroy();
        Robolectric.buildService(AssistService.class).create().startCommand(0, 1);
        send(watch, Collections.singletonList(CmdHelper.alarmCmd()));
        int calls = 0;
        // Drains every started activity and counts only those with ACTION_CALL.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            calls += Intent.ACTION_CALL.equals(started.getAction()) ? 1 : 0;
        }
        assertEquals(1, calls);
    }

    @Test
    public void aStoppedAssistServiceLeavesNoSmsOrCallListenerBehind() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS);
        DeviceConfig config = SPHelper.getDeviceConfig(RuntimeEnvironment.getApplication(), 0);
        // Turns on disturb mode and call handling, so the service has a reason to watch SMS and
        // calls.
        config.isDisturbMode = true;
        config.isCall = true;
        SPHelper.saveDeviceConfig(config);
        AssistService service = Robolectric.buildService(AssistService.class).create().startCommand(0, 1).startCommand(0, 2).destroy().get();
        assertEquals(0, shadowOf(service.getContentResolver()).getContentObservers(Uri.parse("content://sms/")).size());
        // A ringing call after destroy must leave the static isIncomingCall flag false.
        shadowOf(service.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertFalse(AppApplication.isIncomingCall);
    }

    /**
     * Builds a notification posted under package com.facebook.katana on channel "chat". The id is
     * also passed as the post time, so id 2 is posted after id 1.
     */
    static StatusBarNotification facebook(int id, String title, String text) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification("com.facebook.katana", "com.facebook.katana", id, null, 0, 0, 0,
                notification, Process.myUserHandle(), id);
    }

    @Test
    public void aRecordedWeightStoresItsBmi() {
        UserBean user = AppApplication.getInstance().getUserBean();
        // Height 175 with unit 0; the comment in the next test shows that wheel 45 records 65 kg.
        user.setHeight(175);
        user.setUnit(0);
        WeightDetailActivity weight = DeviceScreensTest.open(WeightDetailActivity.class, null);
        weight.findViewById(com.valvavia.android.R.id.btnRecord).performClick();
        // Wheels 45, 3, 0 record 65.3 kg, and 65.3 / 1.75² = 65.3 / 3.0625 = 21.32, which is
        // stored with one decimal as "21.3".
        weight.pickerView.setSelectOptions(45, 3, 0);
        weight.pickerView.returnData();
        List<WeightData> records = AppApplication.getInstance().getDaoSession().getWeightDataDao().loadAll();
        // Reads the last row, the one just recorded.
        assertEquals(65.3f, records.get(records.size() - 1).getWeight(), 0.01f);
        assertEquals("21.3", records.get(records.size() - 1).getBmi());
    }

    @Test
    public void aSelectedWeightPointShowsItsBmiAndBand() throws InterruptedException {
        UserBean user = AppApplication.getInstance().getUserBean();
        user.setHeight(175);
        user.setUnit(0);
        WeightDetailActivity weight = DeviceScreensTest.open(WeightDetailActivity.class, null);
        // 65 kg, then 78 kg: 78 / 1.75^2 = 25.5
        for (int wheel : new int[]{45, 58}) {
            weight.findViewById(com.valvavia.android.R.id.btnRecord).performClick();
            weight.pickerView.setSelectOptions(wheel, 0, 0);
            weight.pickerView.returnData();
            // Waits ButtonUtils.DIFF between taps so the second tap on btnRecord isn't dropped by
            // the tap debouncer.
            Thread.sleep(ButtonUtils.DIFF);
        }
        DeviceScreensTest.idle();
        // Highlights x index 1 of data set 0, the 78 kg point: 78 / 3.0625 = 25.47 rounds to 25.5,
        // which is shown with the Overweight band.
        weight.weightChart.highlightValue(1, 0);
        assertEquals("BMI 25.5 Overweight", weight.tvBmi.getText().toString());
    }

    @Test
    public void eachMonthOfTheWeightRecordsShowsItsAverage() {
        // January 60, February 64, March 70 and 72 kg; the list runs newest first
        int[][] rows = {{1, 60}, {2, 64}, {3, 70}, {3, 72}};
        // Empties the table so only the four rows below are averaged.
        AppApplication.getInstance().getDaoSession().getWeightDataDao().deleteAll();
        for (int i = 0; i < rows.length; i++) {
            WeightData row = new WeightData();
            row.setYear(2024);
            row.setMonth(rows[i][0]);
            row.setDay(10);
            // Each row's time is 31 days after the one before it.
            row.setData(1704880800000L + i * 86400000L * 31);
            row.setWeight(rows[i][1]);
            AppApplication.getInstance().getDaoSession().getWeightDataDao().insert(row);
        }
        WeightRecordActivity records = DeviceScreensTest.open(WeightRecordActivity.class, null);
        // Newest first: March averages (70 + 72) / 2 = 71 at index 0, and February's single 64 is
        // at index 1.
        assertEquals(71f, records.recordList.get(0).getAvgWeight(), 0);
        assertEquals(64f, records.recordList.get(1).getAvgWeight(), 0);
    }
}
