/*
 * Drives the app's device screens under Robolectric against a stub server and a simulated watch,
 * checking what each screen writes over Bluetooth, saves locally, sends to the server or shows.
 * Every test starts signed in, opens a screen with open(), taps its views, and runs the main
 * looper with idle() so that posted work finishes before the asserts. Watch attaches to the newest
 * shadow GATT link the app opened to ADDRESS: it installs a service whose write characteristic
 * records each packet into written, and reply() delivers bytes through the notify characteristic
 * as if the watch had answered. A watch must be bound, and usually connected, before the screen
 * under test opens, because Watch picks up the link that already exists; DialFacesTest reuses
 * Watch, open and idle.
 */
package com.valvavia.android.ui.device;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.DialDetailB;
import com.valvavia.android.model.bean.UploadFileBean;
import com.valvavia.android.model.net.http.FileHttp;
import com.valvavia.android.ui.SignedIn;
import com.valvavia.android.ui.device.activity.CameraActivity;
import com.valvavia.android.ui.device.activity.DialCenterBActivity;
import com.valvavia.android.ui.device.activity.DisturbActivity;
import com.valvavia.android.ui.device.activity.FirmwareUpdateActivity;
import com.valvavia.android.ui.device.activity.GoalSetActivity;
import com.valvavia.android.ui.device.activity.HeartRateRegionActivity;
import com.valvavia.android.ui.device.activity.NotificationActivity;
import com.valvavia.android.ui.device.activity.PreMenstrualSetActivity;
import com.valvavia.android.ui.device.activity.ScanDeviceActivity;
import com.valvavia.android.ui.device.activity.TimeSystemActivity;
import com.valvavia.android.ui.device.activity.WomenHealthActivity;
import com.valvavia.android.ui.device.fragment.MineDialFragment;
import com.valvavia.android.ui.main.activity.PairSuccessActivity;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.views.calendarview.bean.DateBean;
import com.valvavia.android.views.calendarview.bean.PreMenstrual;
import com.valvavia.android.views.calendarview.weiget.MonthView;
import com.valvavia.stub.server.StubServer;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.ui.common.widget.dialog.TripleWheelDialog;
import app.ui.common.widget.dialog.TripleWheelTitleDialog;
import common.app.support.util.ble.core.BleUuids;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device screens and the dial packets, each through its own flow. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    /**
     * The one watch address used by every test; bind() saves it and the Watch constructor looks up
     * the remote device by it, so the saved device and the shadow GATT link refer to the same
     * watch.
     */
    static final String ADDRESS = "C0:11:22:33:44:55";

    @BeforeClass
    public static void cloud() throws Exception {
        // Started once for the whole class; the URL it returns is published in the
        // valvavia.serverUrl property before any test runs.
        System.setProperty("valvavia.serverUrl", StubServer.start(0));
    }

    @Before
    public void signIn() {
        // Runs before every test, so each one starts signed in with Bluetooth available.
        SignedIn.withBluetooth("device");
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent becomes a plain launch intent for the screen; setup() takes the activity
        // through create, start, resume and visible, so its views exist and are attached when the
        // test starts tapping.
        return Robolectric.buildActivity(screen, intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent).setup().get();
    }

    static void idle() {
        // Runs every task already due on the main looper; tasks posted with a delay that has not
        // yet passed stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanListsTheWatchAndBindsIt() {
        // The "from" extra names the screen the scan was started from; this flow is expected to
        // end on the pair success screen.
        ScanDeviceActivity scan = open(ScanDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanDeviceActivity.class).putExtra("from", "MainActivity"));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setName("W2");
        // One advertising structure: length 3, AD type 0x09 (complete local name), then the two
        // characters of the name.
        ScanResult found = new ScanResult(device, ScanRecord.parseFromBytes(new byte[]{3, 9, 'W', '2'}), -50, 0);
        // Hands the result to each callback the screen registered with the shadow scanner, as a
        // real scan would.
        for (ScanCallback scanner : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scanner.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, found);
        }
        idle();
        // A RecyclerView has no child views until it is measured and laid out; this pass creates
        // the row that getChildAt(0) reads.
        scan.mRecyclerView.measure(0, 0);
        scan.mRecyclerView.layout(0, 0, 1000, 1000);
        assertEquals(1, scan.mRecyclerView.getAdapter().getItemCount());
        assertEquals("W2", ((TextView) scan.mRecyclerView.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        scan.mRecyclerView.getChildAt(0).performClick();
        // Tapping the row is expected to open a GATT link to the device; building a Watch on it
        // connects that link so the binding can complete.
        new Watch(device);
        // The bound device was saved with the scanned address.
        assertEquals(ADDRESS, SPHelper.getBleDevice(0).mDeviceAddress);
        assertEquals(PairSuccessActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void periodSettingsAreSavedAndTheCalendarShowsThem() {
        PreMenstrualSetActivity set = open(PreMenstrualSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreMenstrualSetActivity.class).putExtra("from", 1));
        set.findViewById(R.id.rlCycle).performClick();
        idle();
        TripleWheelDialog wheel = (TripleWheelDialog) ShadowDialog.getLatestDialog();
        // Item 13, written as 30 - 17, is the 30-day cycle asserted below, which implies a wheel
        // whose first value is 17.
        wheel.getWheel1().setCurrentItem(30 - 17);
        wheel.findViewById(R.id.set).performClick();
        Calendar start = Calendar.getInstance();
        // The period start is set two days back so the calendar has a recent period to show.
        start.add(Calendar.DAY_OF_MONTH, -2);
        set.findViewById(R.id.rlStartDate).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the picked date back to the settings screen.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The save button stores the settings and starts the calendar screen; unique() below
        // expects exactly one stored row.
        set.rightTextButton.performClick();

        PreMenstrual saved = AppApplication.getInstance().getDaoSession().getPreMenstrualDao().queryBuilder().unique();
        assertEquals(30, saved.getMenstrualCycle());
        assertEquals(start.get(Calendar.DAY_OF_MONTH), saved.getStartMenstrualDay());
        // The calendar is opened with the very intent the save started.
        WomenHealthActivity calendar = open(WomenHealthActivity.class, shadowOf(set).getNextStartedActivity());
        assertEquals(View.VISIBLE, calendar.rlTips.getVisibility());
        // One more day back gives the day before the period start, three days ago; tapping that
        // cell hides the tips.
        start.add(Calendar.DAY_OF_MONTH, -1);
        dayCell(calendar, start).performClick();
        assertEquals(View.GONE, calendar.rlTips.getVisibility());
    }

    static View dayCell(WomenHealthActivity calendar, Calendar day) {
        // Searches only the month pages the calendar's adapter currently holds; a day on a page
        // not yet created is not found.
        for (int p = 0; p < calendar.calendarView.adapter.getActiveViews().size(); p++) {
            MonthView page = calendar.calendarView.adapter.getActiveViews().valueAt(p);
            for (int i = 0; i < page.dates.size(); i++) {
                DateBean date = page.dates.get(i);
                // DateBean months count from 1 while Calendar months count from 0, hence the +1;
                // only cells of type 1 are matched.
                if (date.getType() == 1 && date.getYear() == day.get(Calendar.YEAR)
                        && date.getMonth() == day.get(Calendar.MONTH) + 1 && date.getDay() == day.get(Calendar.DAY_OF_MONTH)) {
                    return page.getChildAt(i);
                }
            }
        }
        // Reached when no held page has a matching cell, for example if the date falls in a month
        // whose page has not been created.
        throw new AssertionError("no cell for " + day.getTime());
    }

    @Test
    public void aStepGoalIsSentToTheWatchAndKept() {
        Watch watch = Watch.bound();
        GoalSetActivity goals = open(GoalSetActivity.class, null);
        goals.ilStepGoal.performClick();
        idle();
        TripleWheelTitleDialog wheel = (TripleWheelTitleDialog) ShadowDialog.getLatestDialog();
        wheel.getWheel1().setCurrentItem(7);
        wheel.findViewById(R.id.set).performClick();
        // The packet the wheel's set button sent last.
        byte[] sent = watch.written.get(watch.written.size() - 1);
        assertEquals(7, sent[0]);
        // Bytes 6 to 8 carry the goal little-endian: 8000 is 0x1F40, giving 0x40, 0x1F and a zero
        // high byte.
        assertArrayEquals(new byte[]{0x40, 0x1F, 0}, Arrays.copyOfRange(sent, 6, 9));
        // The goal is checked as stored and shown only after the watch's answer arrives.
        watch.reply(0x87, 0);
        assertEquals(8000, SPHelper.getDeviceConfig(goals, 34).goal.goalStep);
        assertTrue(goals.ilStepGoal.valueView.getText().toString().startsWith("8000"));
    }

    @Test
    public void aQuietStartEqualToTheEndLeavesTheShownTimesToBeSaved() {
        Watch watch = Watch.bound();
        DisturbActivity quiet = open(DisturbActivity.class, null);
        // The watch reports its current settings; the 22, 0 and 7, 0 fields are the 22:00 and
        // 07:00 that the screen later shows and sends.
        watch.reply(0x88, 16, 0, 0xff, 22, 0, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0);
        quiet.selecStatrTime();
        // A start of 07:00 equals the reported end time.
        quiet.startTimePicker.setTime(7, 0);
        quiet.startTimePicker.confirmText.performClick();
        // Clears the earlier packets so that await(1) sees only the packet the save sends.
        watch.written.clear();
        quiet.rightTextButton.performClick();
        // The equal start was not taken: the screen still shows the reported 22:00.
        assertEquals("22:00", quiet.tvRemindStartTime.getText().toString());
        // Bytes 4 to 7 of the saved packet keep the reported 22:00 to 07:00.
        assertArrayEquals(new byte[]{22, 0, 7, 0}, Arrays.copyOfRange(watch.await(1), 4, 8));
    }

    @Test
    public void aCustomMaxRateTheWatchDidNotTakeIsNotShownOn() {
        Watch watch = Watch.bound();
        HeartRateRegionActivity region = open(HeartRateRegionActivity.class, null);
        // Every characteristic write on this link fails from here on, so the setting the toggle
        // sends cannot reach the watch.
        shadowOf(watch.gatt).setWriteCharacteristicResult(BluetoothGatt.GATT_FAILURE);
        region.ilHeatWarning.toggleView.performClick();
        idle();
        // With the write failed, the switch stays off and the custom maximum row stays hidden.
        assertFalse(region.ilHeatWarning.isOpen());
        assertEquals(View.GONE, region.rlMax.getVisibility());
    }

    @Test
    public void theChosenHourModeReachesTheCloud() {
        TimeSystemActivity hours = open(TimeSystemActivity.class, null);
        hours.mRecyclerView.measure(0, 0);
        hours.mRecyclerView.layout(0, 0, 1000, 1000);
        // The second row is the choice the server is expected to store as hourMode12 = 1.
        hours.mRecyclerView.getChildAt(1).performClick();
        // Leaving the screen is what sends the choice; the server's copy of the user is polled
        // until the field appears.
        hours.onBackPressed();
        JsonObject held = StubServer.user(AppApplication.getInstance().getUserBean().getUserId());
        SignedIn.idleUntil(() -> held.has("hourMode12"));
        assertEquals(1, held.get("hourMode12").getAsInt());
    }

    @Test
    public void firmwareNotificationOpensTheUpdateScreen() {
        NotificationActivity tapped = open(NotificationActivity.class, null);
        // The screen forwards straight to the firmware update screen and finishes itself.
        assertEquals(FirmwareUpdateActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tapped.isFinishing());
    }

    @Test
    public void dialCentreSwitchesItsThreeTabsUnlessAFaceIsBeingSent() {
        // Saves a bound device without connecting one; the tab switching needs no watch answers.
        Watch.bind();
        DialCenterBActivity centre = open(DialCenterBActivity.class, null);
        // The centre opens on the first tab with the other two hidden.
        assertTrue(!centre.fragments[0].isHidden() && centre.fragments[1].isHidden() && centre.fragments[2].isHidden());
        centre.tvCustom.performClick();
        idle();
        assertTrue(centre.fragments[0].isHidden() && centre.fragments[1].isHidden() && !centre.fragments[2].isHidden());
        assertTrue(centre.tvCustom.isSelected());
        // The flag is static and shared by every test, so it is set back to false right after the
        // tap, before any assert can fail and leave it set.
        DialCenterBActivity.dialTransferActive = true;
        centre.tvMine.performClick();
        idle();
        DialCenterBActivity.dialTransferActive = false;
        // While a transfer is marked active, the Mine tap does not bring the second tab forward.
        assertTrue(centre.fragments[1].isHidden());
    }

    @Test
    public void aDownloadedDialIsSentInChunksOfPackets() {
        byte[] dial = new byte[600];
        for (int i = 0; i < dial.length; i++) {
            // Each byte holds its index mod 256, so a misplaced or repeated range in the chunks
            // shows up in the compare.
            dial[i] = (byte) i;
        }
        String url = uploaded(dial);
        Watch watch = Watch.bound();
        DialCenterBActivity centre = open(DialCenterBActivity.class, null);
        centre.tvMine.performClick();
        idle();
        MineDialFragment mine = (MineDialFragment) centre.fragments[1];
        mine.selectedDial = new DialDetailB();
        mine.selectedDial.setCustomId(5);
        mine.downloadDial(url);
        // Drops the packets sent while the screen opened so that the first await sees only the
        // announcement.
        watch.written.clear();
        byte[] announced = watch.await(1);
        // The announcement carries custom id 5 and the size little-endian: 600 is 0x0258, giving
        // 0x58, 0x02.
        assertArrayEquals(new byte[]{0x44, 0x0b, 0, 2, 5, 0, 0x58, 2, 0, 0}, Arrays.copyOf(announced, 10));
        watch.reply(0xc4, 2, 0, 2, 0, 0x8a);
        // A 512-byte chunk with its 8-byte header and one more byte is 521 bytes, which the app
        // writes as 27 packets, (512 + 9 + 19) / 20; the last 88 bytes take 5.
        byte[] first = watch.await(27);
        // Each reply of this form acknowledges a chunk; the next chunk, or the finishing steps,
        // goes out only after it.
        watch.reply(0xc4, 2, 0, 3);
        byte[] second = watch.await(5);
        watch.reply(0xc4, 2, 0, 3);
        // Chunk headers hold the data length plus 5 little-endian (512 + 5 = 517 = 0x0205, and 88
        // + 5 = 93), then 3, then the chunk index 0 or 1 in four bytes.
        assertArrayEquals(new byte[]{0x44, 5, 2, 3, 0, 0, 0, 0}, Arrays.copyOf(first, 8));
        assertArrayEquals(Arrays.copyOf(dial, 512), Arrays.copyOfRange(first, 8, 520));
        assertArrayEquals(new byte[]{0x44, 93, 0, 3, 1, 0, 0, 0}, Arrays.copyOf(second, 8));
        assertArrayEquals(Arrays.copyOfRange(dial, 512, 600), Arrays.copyOfRange(second, 8, 96));
        // The success toast appears once the watch has acknowledged the last chunk.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoThatCannotBeWrittenShowsSaveFailedAndIsNotScanned() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        assertTrue(new File(pictures, "DCIM").createNewFile()); // a plain file where the album folder goes
        CameraActivity camera = open(CameraActivity.class, null);
        // Sets the state of a capture in progress, as if the camera had just delivered a picture.
        camera.takingPicture = true;
        // Only the JPEG start-of-image and end-of-image markers, enough for a picture that would
        // otherwise be saved.
        camera.pictureData = new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
        camera.saveImage();
        idle();
        assertEquals(camera.getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());
        // A failed save sends no media scanner broadcast for the file.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction()));
        }
        // The capture flag is cleared on failure too, so another picture can be taken.
        assertFalse(camera.takingPicture);
    }

    /** The address at which the cloud stand-in serves a dial file uploaded to it. */
    static String uploaded(byte[] dial) {
        // Uploads the bytes to the stub server as a multipart part named file and blocks in
        // SignedIn.await until the upload callback has delivered its result, whose URL is
        // returned.
        RequestBody file = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "dial.bin", RequestBody.create(MediaType.parse("*/*"), dial)).build();
        return ((UploadFileBean) SignedIn.await(done -> FileHttp.uploadFileImage(file, done)).getData()).getUrl();
    }

    /** The watch's side of the connection: its GATT service, what the app wrote to it, and its replies. */
    /** A characteristic of the watch that keeps what the app writes to it. */
    static BluetoothGattCharacteristic recording(UUID uuid, int property, List<byte[]> writes) {
        // Each setValue(byte[]) call on this characteristic appends that array to writes before
        // storing it, so writes holds one entry per value the app sets.
        return new BluetoothGattCharacteristic(uuid, property, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                writes.add(value);
                return super.setValue(value);
            }
        };
    }

    static class Watch {
        /**
         * A synchronized list, and await holds its lock while it joins and clears, so no packet
         * can be added midway through that.
         */
        final List<byte[]> written = Collections.synchronizedList(new ArrayList<>());
        /**
         * The newest link the app opened to the device, which the shadow connects and on whose
         * callback replies are delivered.
         */
        final BluetoothGatt gatt;
        /**
         * The characteristic reply() delivers through; the watch's answers reach the app only by
         * this path.
         */
        final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BleUuids.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

        /** A watch bound and connected the way the app reconnects to it. */
        static Watch bound() {
            // The device must be saved as bound first; startConnect then opens the link that the
            // new Watch picks up.
            BluetoothLe.getDefault().startConnect(1, bind());
            return new Watch(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS));
        }

        static BLEDevice bind() {
            BLEDevice device = new BLEDevice();
            device.mDeviceName = "W2";
            device.mDeviceAddress = ADDRESS;
            device.setBind(true);
            // Saved as bound and returned so callers can change it further or connect to it.
            SPHelper.saveBleDevice(device, 2);
            return device;
        }

        Watch(BluetoothDevice device) {
            List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
            // The last link in the list is the newest one the app opened.
            gatt = gatts.get(gatts.size() - 1);
            BluetoothGattService service = new BluetoothGattService(BleUuids.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            // Writes go to a recording characteristic so every packet the app sends ends up in
            // written.
            service.addCharacteristic(recording(BleUuids.WRITE_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, written));
            // The client configuration descriptor is where the app turns on notifications for the
            // notify characteristic.
            notify.addDescriptor(new BluetoothGattDescriptor(BleUuids.CLIENT_CONFIG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(notify);
            // Makes the service visible when the app discovers services on this link.
            shadowOf(gatt).addDiscoverableService(service);
            // Only the app's newest link connects: the links it closed before get no callback.
            shadowOf(gatt).notifyConnection(device.getAddress());
            // Lets the app react to the connection, which can include service discovery and setup
            // writes.
            idle();
        }

        void reply(int... bytes) {
            byte[] value = new byte[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                // The cast keeps the low 8 bits, so values from 0x80 to 0xff, such as 0xc4, can be
                // written as plain ints.
                value[i] = (byte) bytes[i];
            }
            notify.setValue(value);
            // Delivered as if the watch had notified the app, then the looper runs so the app's
            // handling finishes before the next step.
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
            idle();
        }

        /** Waits for the given number of packets and returns them joined. */
        byte[] await(int packets) {
            // Waits for at least this many packets, then asserts exactly that many, so an extra
            // packet fails the test; they are joined in arrival order and the list is cleared, so
            // the next await counts from zero.
            SignedIn.idleUntil(() -> written.size() >= packets);
            byte[] joined = new byte[0];
            synchronized (written) {
                assertEquals(packets, written.size());
                for (byte[] packet : written) {
                    // Grows the joined array by one packet and copies that packet onto its end.
                    joined = Arrays.copyOf(joined, joined.length + packet.length);
                    System.arraycopy(packet, 0, joined, joined.length - packet.length, packet.length);
                }
                written.clear();
            }
            return joined;
        }
    }
}
