/*
 * Tests the bound watch's identity and its firmware update against a stub cloud and a simulated
 * Bluetooth stack. reportingWatch plays the watch's side of connecting: it waits for the app's
 * query, answers with product and version, and waits until the app has stored the model and the
 * update info. updateFromVersionRow builds on it. It walks from the device tab's version row to
 * the model's update screen, lets that screen download the file and send its switch packet, and
 * then drops the link. scanned makes the watch reappear under its update-mode name, after which
 * each update test plays that model's own transfer and checks the received bytes against the
 * stub's firmware file.
 */
package com.valvavia.android.ui.device;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.ui.SignedIn;
import com.valvavia.android.ui.device.activity.DfuService;
import com.valvavia.android.ui.device.activity.FirmwareUpdateActivity;
import com.valvavia.android.ui.device.activity.FirmwareUpdateOtaActivity;
import com.valvavia.android.ui.device.activity.FirmwareUpdateOtaQtwoActivity;
import com.valvavia.android.ui.device.activity.MoreSetActivity;
import com.valvavia.android.ui.device.activity.ScanDeviceActivity;
import com.valvavia.android.ui.device.activity.ScreenRegulationActivity;
import com.valvavia.android.ui.device.fragment.DeviceFragmentNew;
import com.valvavia.android.ui.main.activity.MainActivityNew;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.stub.server.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.dfu.DfuBaseService;
import sdk.ble.core.lib.ota.OtaDevice;

import static com.valvavia.android.ui.device.DeviceScreensTest.ADDRESS;
import static com.valvavia.android.ui.device.DeviceScreensTest.idle;
import static com.valvavia.android.ui.device.DeviceScreensTest.open;
import static com.valvavia.android.ui.device.DeviceScreensTest.recording;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bound watch's product and version, its model and its firmware update. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    /**
     * The watch model and version most tests report; N30 on 1.0.0 is offered the stub's
     * fw-N30-1.1.0 package.
     */
    static final String PRODUCT = "N30";
    static final String VERSION = "1.0.0";

    @BeforeClass
    public static void cloud() throws Exception {
        System.setProperty("valvavia.serverUrl", StubServer.start(0));
    }

    @Before
    public void signIn() {
        // Bluetooth and location permissions come from withBluetooth; READ_MEDIA_IMAGES is granted
        // on top of them.
        SignedIn.withBluetooth("info", Manifest.permission.READ_MEDIA_IMAGES);
        // Each test has its own adapter; the app's one Bluetooth layer outlives them.
        BluetoothLe.getDefault().connectManager.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /** Binds the watch from the scan screen; it answers the app's query with its product and version. */
    static DeviceScreensTest.Watch bindReportingWatch(String product, String version) {
        // The scan screen's bind starts the connection whose first packet reportingWatch waits
        // for.
        ScanDeviceActivity scan = open(ScanDeviceActivity.class, null);
        BLEDevice found = new BLEDevice();
        found.mDeviceName = "W2";
        found.mDeviceAddress = ADDRESS;
        scan.bind(found);
        return reportingWatch(product, version);
    }

    /** The watch as it connects: it answers the app's query with its product and version. */
    static DeviceScreensTest.Watch reportingWatch(String product, String version) {
        DeviceScreensTest.Watch watch = new DeviceScreensTest.Watch(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS));
        // The first packet written must be exactly this query before any reply is sent.
        assertArrayEquals(new byte[]{1, 0, 0, -80}, watch.await(1));
        // Three leading slots, eight for the product, the version, and one trailing slot left 0:
        // for "1.0.0" that is 17 values with reply[1] = 13.
        int[] reply = new int[3 + 8 + version.length() + 1];
        reply[0] = 0x81;
        reply[1] = 8 + version.length();
        // Product characters go from index 3; a product shorter than eight leaves zeros before the
        // version, which always starts at 11.
        for (int i = 0; i < product.length(); i++) {
            reply[3 + i] = product.charAt(i);
        }
        for (int i = 0; i < version.length(); i++) {
            reply[11 + i] = version.charAt(i);
        }
        watch.reply(reply);
        // Returns only once the app has stored both the bound model and the update lookup, each of
        // which waits on the cloud.
        SignedIn.idleUntil(() -> SPHelper.getBindDeviceModel(RuntimeEnvironment.getApplication()) != null
                && SPHelper.getDeviceUpdate() != null);
        return watch;
    }

    static DeviceFragmentNew deviceTab(MainActivityNew main) {
        main.rbTabDevice.performClick();
        idle();
        // fragments[3] is the device tab once its radio button has been clicked and the looper
        // idled.
        return (DeviceFragmentNew) main.fragments[3];
    }

    /**
     * A watch of the model on the given firmware confirms the update that the device tab's version row
     * offers: the screen started downloads the file and sends the switch packet, and the watch acks it
     * and drops the link.
     */
    static <T extends Activity> ActivityController<T> updateFromVersionRow(String product, String version, Class<T> screenClass) {
        bindReportingWatch(product, version);
        BLEDevice device = SPHelper.getBleDevice(0);
        // Power is set on the stored device before the main screen reads it.
        device.power = 80;
        SPHelper.saveBleDevice(device, 0);
        // SignedIn.home is the intent saveLogin started, so the main screen opens as it does after
        // a real sign-in.
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, SignedIn.home).setup().get();
        DeviceFragmentNew tab = deviceTab(main);
        // Leaving the home tab closes the link; the app's restart service reconnects within 3 s.
        BluetoothLe.getDefault().reconnect(22);
        DeviceScreensTest.Watch watch = reportingWatch(product, version);
        // The version row's right-hand view is shown here because an update is on offer.
        assertEquals(View.VISIBLE, tab.ilDeviceVersion.rightView.getVisibility());
        tab.ilDeviceVersion.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdate).performClick();
        // The started screen depends on the model: N30 opens FirmwareUpdateActivity, T20 opens
        // FirmwareUpdateOtaActivity and S50 opens FirmwareUpdateOtaQActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screenClass.getName(), next.getComponent().getClassName());

        ActivityController<T> screen = Robolectric.buildActivity(screenClass, next).setup();
        // Clears the query written on reconnect, so the await below sees the update screen's own
        // packets.
        watch.written.clear();
        TextView progress = screen.get().findViewById(R.id.progressRate);
        // 100% means the download finished; the extra 500 ms of looper time lets the screen's
        // delayed send go out.
        SignedIn.idleUntil(() -> progress.getText().toString().equals("100%"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The update screen's switch packet; the watch acks it with 0x8b and then drops the link.
        assertArrayEquals(new byte[]{11, 0, 0, 12}, watch.await(1));
        watch.reply(0x8b, 0);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).simulateGattConnectionChange(
                BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        return screen;
    }

    /** The watch, in the mode that the update screen scans for, is found under the given name. */
    static BluetoothDevice scanned(String name) {
        // The watch in update mode is a separate remote device with this fixed address.
        BluetoothDevice target = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:11:22:33:44:66");
        shadowOf(target).setName(name);
        // A result can be delivered only once the update screen has registered a scan callback.
        SignedIn.idleUntil(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // One length-prefixed entry: the first byte counts the type byte and the name, so
        // "DfuTarg" gives a 9-byte record with record[0] = 8.
        byte[] record = new byte[name.length() + 2];
        record[0] = (byte) (name.length() + 1);
        record[1] = 9;
        System.arraycopy(name.getBytes(), 0, record, 2, name.length());
        ScanResult found = new ScanResult(target, ScanRecord.parseFromBytes(record), -50, 0);
        // Every registered callback gets the result, whichever of them started the scan.
        for (ScanCallback scanner : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scanner.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, found);
        }
        idle();
        return target;
    }

    @Test
    public void theWatchsProductAndVersionAreShownAndItsModelOpensItsScreens() {
        bindReportingWatch(PRODUCT, VERSION);
        BLEDevice device = SPHelper.getBleDevice(0);
        assertEquals(PRODUCT, device.mDeviceProduct);
        assertEquals(VERSION, device.mDeviceVersion);
        assertEquals(PRODUCT, SPHelper.getBindDeviceModel(RuntimeEnvironment.getApplication()).getModel());

        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, SignedIn.home).setup().get();
        // The ECG tab shows for the N30 model.
        assertEquals(View.VISIBLE, main.rbTabEcg.getVisibility());
        DeviceFragmentNew tab = deviceTab(main);
        // The tab shows the product as "PID: N30", and the version row shows the version.
        assertEquals("PID: " + PRODUCT, tab.tvMac.getText().toString());
        assertEquals(VERSION, tab.ilDeviceVersion.valueView.getText().toString());
        // The dial centre row appears only after the model's catalogue answer, so the test waits
        // for it.
        SignedIn.idleUntil(() -> tab.llDialCenter.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tab.llDialCenter.getVisibility());
        // With an N30 bound, both screens stay open instead of closing at once.
        assertFalse(open(MoreSetActivity.class, null).isFinishing());
        assertFalse(open(ScreenRegulationActivity.class, null).isFinishing());
    }

    @Test
    public void aNewerFirmwareIsOfferedDownloadedAndHandedToTheDfuService() throws Exception {
        ActivityController<FirmwareUpdateActivity> screen = updateFromVersionRow(PRODUCT, VERSION, FirmwareUpdateActivity.class);
        // A second of looper time lets the update screen start scanning for the watch in update
        // mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        BluetoothDevice target = scanned("DfuTarg");
        // The first GATT opened to the scanned device gets the service the screen looks for before
        // the connection is reported.
        shadowOf(shadowOf(target).getBluetoothGatts().get(0)).addDiscoverableService(new BluetoothGattService(
                UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        shadowOf(target).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();

        // Connecting hands the work to DfuService, whose intent carries the scanned address and
        // the path of the downloaded file.
        Intent dfu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("DfuService was not started", dfu);
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        assertEquals(target.getAddress(), dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        // The file at that path must equal the stub's 1.1.0 package byte for byte.
        byte[] firmware = StubServer.class.getResourceAsStream("files/fw-N30-1.1.0.zip").readAllBytes();
        assertArrayEquals(firmware, Files.readAllBytes(Paths.get(dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH))));
        screen.pause().stop().destroy();
    }

    @Test
    public void aT20WatchTakesTheNewerFirmwareOverTheAirAndIsBackInUse() throws Exception {
        // T20 on 1.0.2 is offered 1.0.5 and goes through FirmwareUpdateOtaActivity.
        ActivityController<FirmwareUpdateOtaActivity> screen = updateFromVersionRow("T20", "1.0.2", FirmwareUpdateOtaActivity.class);
        TextView progress = screen.get().findViewById(R.id.progressRate);
        // The app looks for the watch in its OTA mode.
        BluetoothDevice target = scanned("T20_OTA");
        List<byte[]> received = new ArrayList<>();
        // The service holds one write-without-response characteristic; recording keeps each value
        // written to it in received.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(recording(OtaDevice.OTA_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, received));
        shadowOf(shadowOf(target).getBluetoothGatts().get(0)).addDiscoverableService(service);
        shadowOf(target).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Two seconds of looper time let the whole file go out before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        byte[] firmware = StubServer.class.getResourceAsStream("files/fw-T20-1.0.5.bin").readAllBytes();
        // One packet per full 16-byte block: a 4,000-byte file gives 250 packets.
        assertEquals(firmware.length / 16, received.size());
        for (int i = 0; i < received.size(); i++) {
            // Each packet starts with its index, low byte first, followed by that block's 16 file
            // bytes at offsets 2 to 17, so packet 3 carries file bytes 48 to 63.
            assertEquals(i, received.get(i)[0] + 256 * received.get(i)[1]);
            assertArrayEquals(Arrays.copyOfRange(firmware, i * 16, i * 16 + 16), Arrays.copyOfRange(received.get(i), 2, 18));
        }
        assertEquals("100%", progress.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.device_update_success), ShadowToast.getTextOfLatestToast());
        // The watch restarts on its new firmware; the screen closes and the app takes the watch back.
        shadowOf(target).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        // The drop closes the screen; reconnecting with 1.0.5 then updates the stored version.
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        BluetoothLe.getDefault().reconnect(22);
        reportingWatch("T20", "1.0.5");
        assertEquals("1.0.5", SPHelper.getBleDevice(0).mDeviceVersion);
    }

    @Test
    public void leavingTheUpdateScreenWithNoUpdateHeldDoesNotThrow() {
        // Bound without a product report, so no update is held when the screen opens.
        DeviceScreensTest.Watch.bind();
        // Built without an intent, so the screen opens and is torn down with nothing to update.
        ActivityController<FirmwareUpdateActivity> screen = Robolectric.buildActivity(FirmwareUpdateActivity.class).setup();
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void anUpdateScreenClosedDuringItsDownloadDoesNotGoOnToTheUpdate() {
        bindReportingWatch(PRODUCT, VERSION);
        ActivityController<FirmwareUpdateActivity> screen = Robolectric.buildActivity(FirmwareUpdateActivity.class).setup();
        // The phone's Bluetooth goes off: the screen is told the watch is gone and closes.
        EventBusHelper.postCodeMessage(302);
        // Runs the posted message on the main looper before the check.
        idle();
        assertTrue(screen.get().isFinishing());
        TextView progress = screen.get().findViewById(R.id.progressRate);
        // The download still runs to 100% after the screen has closed.
        SignedIn.idleUntil(() -> progress.getText().toString().equals("100%"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        screen.pause().stop().destroy();
        // After the extra second and the teardown, the stored device must not be marked as in
        // update mode.
        assertFalse(SPHelper.getBleDevice(0).isDfu());
    }

    @Test
    public void theQtwoUpdateScreenDownloadsTheFirmwareWhenItsPermissionsAreHeld() {
        bindReportingWatch(PRODUCT, VERSION);
        // The phone has shared storage, which the screen asks about.
        ShadowEnvironment.addExternalDir("sdcard");
        ActivityController<FirmwareUpdateOtaQtwoActivity> screen = Robolectric.buildActivity(FirmwareUpdateOtaQtwoActivity.class).setup();
        TextView progress = screen.get().findViewById(R.id.progressRate);
        // With shared storage present and the image permission from signIn held, the download runs
        // to 100% on opening.
        SignedIn.idleUntil(() -> progress.getText().toString().equals("100%"));
        assertEquals("100%", progress.getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void anSTypeWatchTakesTheFirmwareOverItsOtaServiceAndComesBack() throws Exception {
        // S50 on 2.0.0 is offered 2.1.0 and goes through FirmwareUpdateOtaQActivity at the watch's
        // usual address.
        ActivityController<FirmwareUpdateOtaQActivity> screen = updateFromVersionRow("S50", "2.0.0", FirmwareUpdateOtaQActivity.class);
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // Lets the updater's reconnect start, so that a new GATT exists to attach the service to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The updater connects again; the watch answers with its OTA service (the SDK's default UUIDs) beside its own.
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        BluetoothGattService ota = new BluetoothGattService(UUID.fromString("e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // The write characteristic copies every value set on it into received, in order.
        ota.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                received.write(value, 0, value.length);
                return super.setValue(value);
            }
        });
        // Notifications from this characteristic, holding 0, act as the watch's acks.
        BluetoothGattCharacteristic acks = new BluetoothGattCharacteristic(UUID.fromString("e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        acks.setValue(new byte[]{0});
        ota.addCharacteristic(acks);
        // The newest GATT is the updater's own connection, so it is the one that gets the OTA
        // service.
        shadowOf(shadowOf(remote).getBluetoothGatts().get(shadowOf(remote).getBluetoothGatts().size() - 1)).addDiscoverableService(ota);
        // The watch answers the reconnect's query as usual; its GATT is kept to deliver the acks.
        BluetoothGatt link = reportingWatch("S50", "2.0.0").gatt;
        byte[] firmware = StubServer.class.getResourceAsStream("files/fw-S50-2.1.0.bin").readAllBytes();
        SignedIn.idleUntil(() -> received.size() >= 5);
        // The first write is five bytes: 4, the low and next byte of the file length, then two
        // zeros; a 0x1234-byte file gives 4, 0x34, 0x12, 0, 0.
        assertArrayEquals(new byte[]{4, (byte) firmware.length, (byte) (firmware.length >> 8), 0, 0}, received.toByteArray());
        received.reset();
        // One ack starts the data; a second ack, sent after the whole file has arrived, ends the
        // transfer and closes the screen.
        shadowOf(link).getGattCallback().onCharacteristicChanged(link, acks);
        SignedIn.idleUntil(() -> received.size() >= firmware.length);
        shadowOf(link).getGattCallback().onCharacteristicChanged(link, acks);
        SignedIn.idleUntil(() -> screen.get().isFinishing());
        // The screen's delayed steps run too: the watch got the file once, in order, and nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertArrayEquals(firmware, received.toByteArray());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.device_update_success), ShadowToast.getTextOfLatestToast());
        screen.pause().stop().destroy();

        // The app's link comes back as for normal use, and the watch reports its new version.
        shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        BluetoothLe.getDefault().reconnect(22);
        reportingWatch("S50", "2.1.0");
        // The app clears its held update once the watch reports 2.1.0, and the watch is then no
        // longer marked as in update mode.
        SignedIn.idleUntil(() -> SPHelper.getDeviceUpdate() == null);
        assertFalse(SPHelper.getBleDevice(0).isDfu());
        assertFalse(AppApplication.isOtaUpdate);
        ActivityController<FirmwareUpdateOtaQActivity> again = Robolectric.buildActivity(FirmwareUpdateOtaQActivity.class).setup();
        // Opened again with no update held, the screen closes at once.
        assertTrue(again.get().isFinishing());
        again.pause().stop().destroy();
    }
}
