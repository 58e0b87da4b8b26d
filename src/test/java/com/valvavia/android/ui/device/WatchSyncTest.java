/*
 * Signs in a fresh user with Bluetooth, coarse location and contacts granted, then checks what
 * several screens and the notification listener send to a fake watch and to the stub server. Most
 * checks compare the watch's written bytes with what CmdHelper builds for the same input, so they
 * follow CmdHelper's encoding. Helpers here make QR pictures, pick contacts through a local
 * content provider, and join packet lists into one array for comparison.
 */
package com.valvavia.android.ui.device;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Process;
import android.os.UserHandle;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valvavia.android.R;
import com.valvavia.android.greendao.bean.UserInfoBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.sevice.IntelligentNotificationAddService;
import com.valvavia.android.ui.SignedIn;
import com.valvavia.android.ui.device.activity.NoticeActivity;
import com.valvavia.android.ui.main.activity.LookWeatherInfoActivity;
import com.valvavia.android.ui.main.activity.ReceivePhoneInfoActivity;
import com.valvavia.android.ui.main.activity.ScanQrCodeActivity;
import com.valvavia.android.ui.main.activity.ScanResultActivity;
import com.valvavia.android.ui.mine.activity.FrequentContactActivity;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.views.gallery.ImagePickerActivity;
import com.valvavia.android.views.recyclerviews.RecyclerListFragment;
import com.valvavia.stub.server.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.valvavia.android.ui.device.DeviceScreensTest.idle;
import static com.valvavia.android.ui.device.DeviceScreensTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notification switches, frequent contacts, the pairing guide's weather step and QR pictures. */
@RunWith(RobolectricTestRunner.class)
public class WatchSyncTest {
    UserBean user;

    @BeforeClass
    public static void cloud() throws Exception {
        System.setProperty("valvavia.serverUrl", StubServer.start(0));
    }

    @Before
    public void signIn() {
        // On top of the Bluetooth permissions, coarse location for the weather step and contacts
        // for the picker.
        user = SignedIn.withBluetooth("sync", Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void switchingWhatsAppOnStoresItSendsTheSwitchesAndForwardsItsNotifications() {
        DeviceScreensTest.Watch watch = DeviceScreensTest.Watch.bound();
        NoticeActivity notice = open(NoticeActivity.class, null);
        // Drops what opening the screen wrote, so await sees only the switch change.
        watch.written.clear();
        notice.itWhatsApp.toggleView.performClick();
        assertTrue(notice.itWhatsApp.isOpen());
        assertTrue(SPHelper.getDeviceConfig(notice, 0).notice.whatsApp);
        // The whole switch set is sent, built from the screen's own notice state.
        assertArrayEquals(CmdHelper.buildNoticeCommand(notice.appNotice, notice), watch.await(1));

        // The flag is set on the screen's config directly. With it set, a tap leaves the switch
        // off and stores nothing.
        notice.deviceConfig.isDisturbMode = true;
        notice.itQQ.toggleView.performClick();
        assertFalse("do-not-disturb keeps the switches", notice.itQQ.isOpen());
        assertFalse(SPHelper.getDeviceConfig(notice, 0).notice.qq);

        // Created directly. The notification below comes from the package whose switch was turned
        // on above.
        IntelligentNotificationAddService listener = Robolectric.buildService(IntelligentNotificationAddService.class).create().get();
        Notification message = new Notification();
        message.extras.putString(Notification.EXTRA_TITLE, "Alice");
        message.extras.putString(Notification.EXTRA_TEXT, "See you at six");
        listener.onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, Process.myUid(), 0,
                message, UserHandle.getUserHandleForUid(Process.myUid()), null, System.currentTimeMillis()));
        idle();
        assertArrayEquals(CmdHelper.getNoticeStartCmd(7), watch.await(1));
        // Each reply from the watch lets the next part through: after the first the title "Alice",
        // after the second the text.
        watch.reply(0x8a, 2, 0, 0);
        assertArrayEquals(joined(CmdHelper.getNoticeContentCmds(1, "Alice")), watch.await(CmdHelper.getNoticeContentCmds(1, "Alice").size()));
        watch.reply(0x8a, 2, 0, 1);
        assertArrayEquals(joined(CmdHelper.getNoticeContentCmds(2, "See you at six")),
                watch.await(CmdHelper.getNoticeContentCmds(2, "See you at six").size()));
    }

    @Test
    public void pickedContactsAreListedUploadedAndSentAndOneCanBeDeleted() {
        // Registered under the contacts authority, so picker results resolve to Ann or Bob.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        DeviceScreensTest.Watch watch = DeviceScreensTest.Watch.bound();
        FrequentContactActivity screen = open(FrequentContactActivity.class, null);
        RecyclerListFragment list = (RecyclerListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.contactList);
        watch.written.clear();
        pick(screen, 1);
        // The first pick sends the one-contact list. The packet count is taken from the list the
        // screen holds.
        watch.await(CmdHelper.buildContactsCmd(list.contacts).size());
        pick(screen, 2);
        // After the second pick, the whole list is sent again with both contacts in pick order.
        assertArrayEquals(joined(CmdHelper.buildContactsCmd(contacts("Ann", "555 0101", "Bob", "555 0102"))),
                watch.await(CmdHelper.buildContactsCmd(list.contacts).size()));
        assertEquals(2, rows(list.recyclerView).getChildCount());
        assertEquals("Bob", ((TextView) rows(list.recyclerView).getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // The server holds both picked contacts.
        assertEquals(2, uploaded().size());

        assertTrue(screen.rightImage.isShown());
        // The right image, then a row's contact image, deletes that row. Here that is Ann's.
        screen.rightImage.performClick();
        rows(list.recyclerView).getChildAt(0).findViewById(R.id.img_contact).performClick();
        // Only Bob is left, and he is sent again as two packets.
        assertArrayEquals(joined(CmdHelper.buildContactsCmd(contacts("Bob", "555 0102"))), watch.await(2));
        assertEquals(1, rows(list.recyclerView).getChildCount());
        assertEquals(1, uploaded().size());
        assertEquals("555 0102", uploaded().get(0).getAsJsonObject().get("phone").getAsString());
    }

    @Test
    public void onceLocationIsGrantedTheWeatherStepSendsTheForecastForThePhonesPlace() {
        DeviceScreensTest.Watch watch = DeviceScreensTest.Watch.bound();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Denied first, so the tap has to ask for permission.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location sydney = new Location(LocationManager.GPS_PROVIDER);
        sydney.setLatitude(-33.9);
        sydney.setLongitude(151.2);
        // Feeds the position to Robolectric's location manager for the step to read.
        shadowOf((LocationManager) app.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(sydney);
        LookWeatherInfoActivity step = open(LookWeatherInfoActivity.class, null);
        watch.written.clear();
        step.btnNext.performClick();
        // The tap asks for exactly the step's own location permissions.
        assertArrayEquals(step.locationPermissions, shadowOf(step).getLastRequestedPermission().requestedPermissions);
        // Discards whatever the tap started, so the last check sees only what follows the grant.
        shadowOf(step).getNextStartedActivity();
        // Nothing is sent to the watch before permission is granted.
        assertTrue(watch.written.isEmpty());

        shadowOf(app).grantPermissions(step.locationPermissions);
        // Request code 101 with both results 0, which is PERMISSION_GRANTED.
        step.onRequestPermissionsResult(101, step.locationPermissions, new int[]{0, 0});
        byte[] sent = watch.await(2);
        // The first fifteen bytes are CmdHelper's weather frame for these values; the next fifteen
        // are a fixed second frame.
        assertArrayEquals(CmdHelper.buildWeatherCommand(1, 0, 1, 26, 3, 27, 7, 24), Arrays.copyOf(sent, 15));
        assertArrayEquals(new byte[]{0x45, 16, 0, 1, 3, 1, 26, 19, 29, 3, 20, 27, 7, 18, 24}, Arrays.copyOfRange(sent, 15, 30));
        // After sending the forecast, the step moves on to the next pairing screen.
        assertEquals(ReceivePhoneInfoActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Native graphics make the bitmap's pixels and PNG encoding real, so the scanner can read the
     * code.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPictureOfAFamilyCodeOpensTheScanResult() throws Exception {
        ScanQrCodeActivity scan = open(ScanQrCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanQrCodeActivity.class).putExtra("type", 1));
        // A blank square holds no code, so a toast appears and no screen opens.
        pickPicture(scan, picture(null));
        assertEquals(scan.getString(R.string.family_invalid_code), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());

        // Three fields separated by "|". The result screen shows the last one as the name.
        pickPicture(scan, picture("4711|null|Grandma"));
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Grandma", open(ScanResultActivity.class, next).tvName.getText().toString());
    }

    static void pickPicture(ScanQrCodeActivity scan, String path) {
        // The tap opens the picker with the intent the scan screen started, and the picker hands
        // back the file path.
        scan.ivPhoto.performClick();
        open(ImagePickerActivity.class, shadowOf(scan).getNextStartedActivity()).onPicked(path);
        idle();
    }

    /** A PNG of the given text's QR code, or of a blank square. */
    static String picture(String text) throws Exception {
        // A 300 by 300 white square, with each set module of the code drawn black.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    if (code.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        // A temporary PNG file. Its path is what the picker returns.
        File file = File.createTempFile("code", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Picks the contacts provider's row with the given id, as the phone's contact picker answers. */
    static void pick(FrequentContactActivity screen, int id) {
        // The add button must open ACTION_PICK. The reply is the phone content URI plus the id, so
        // the provider returns that row.
        screen.btnAddMember.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, String.valueOf(id))));
        idle();
    }

    JsonArray uploaded() {
        // The contacts the stub server keeps for this user.
        return StubServer.user(user.getUserId()).getAsJsonArray("contacts");
    }

    static RecyclerView rows(RecyclerView view) {
        // Laid out 2000 high so every row has a view.
        view.measure(0, 0);
        view.layout(0, 0, 1000, 2000);
        return view;
    }

    static List<UserInfoBean.SosInfo> contacts(String... nameAndPhone) {
        List<UserInfoBean.SosInfo> list = new ArrayList<>();
        // Reads pairs of name then phone. An odd count throws on the missing phone.
        for (int i = 0; i < nameAndPhone.length; i += 2) {
            UserInfoBean.SosInfo info = new UserInfoBean.SosInfo();
            info.setPhonePerson(nameAndPhone[i]);
            info.setPhoneNum(nameAndPhone[i + 1]);
            list.add(info);
        }
        return list;
    }

    static byte[] joined(List<byte[]> packets) {
        byte[] all = new byte[0];
        for (byte[] packet : packets) {
            // Grows the array by each packet in turn, keeping packet order.
            all = Arrays.copyOf(all, all.length + packet.length);
            System.arraycopy(packet, 0, all, all.length - packet.length, packet.length);
        }
        return all;
    }

    /** The phone's contacts: row 1 Ann, row 2 Bob. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns come from the projection. Each row holds two values, so any projection with
            // a different column count makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Last segment "1" gives Ann. Any other id gives Bob.
            boolean ann = uri.getLastPathSegment().equals("1");
            cursor.addRow(new Object[]{ann ? "Ann" : "Bob", ann ? "555 0101" : "555 0102"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining methods do nothing and return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
