/*
 * Drives the dial centre under Robolectric with the simulated watch from DeviceScreensTest: the
 * recommended, mine and custom tabs of DialCenterBActivity, the edit screen reached from
 * DialCenterActivity, and the download history. Each test binds a watch with a product string, and
 * the expected packets show that this choice changes the send path: T20 and S50 dials go over the
 * command characteristic in 512-byte chunks the watch acknowledges one by one, while S01Q32T7
 * sends a packed file over a separate update service. Transfers are stepped by hand: await a
 * number of packets, then reply as the watch. Native graphics mode gives bitmaps real pixels, so
 * picture colours and the RGB565 bytes sent can be checked.
 */
package com.valvavia.android.ui.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.DialDetailB;
import com.valvavia.android.model.net.http.DialCenterHttp;
import com.valvavia.android.ui.SignedIn;
import com.valvavia.android.ui.device.activity.DialCenterActivity;
import com.valvavia.android.ui.device.activity.DialCenterBActivity;
import com.valvavia.android.ui.device.activity.DialCenterEditActivity;
import com.valvavia.android.ui.device.activity.DownLoadHistoryActivity;
import com.valvavia.android.ui.device.fragment.CustomFragment;
import com.valvavia.android.ui.device.fragment.MineDialFragment;
import com.valvavia.android.ui.device.fragment.RecommendFragment;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.image.ClipImageActivity;
import com.valvavia.android.views.gallery.ImagePickerActivity;
import com.valvavia.stub.server.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import common.app.support.util.ble.core.BleUuids;

import static com.valvavia.android.ui.device.DeviceScreensTest.idle;
import static com.valvavia.android.ui.device.DeviceScreensTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dial centre's recommended, mine and custom tabs with a simulated watch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialFacesTest {

    @BeforeClass
    public static void cloud() throws Exception {
        // Started once for the class; the returned URL is published in the property before any
        // test runs.
        System.setProperty("valvavia.serverUrl", StubServer.start(0));
    }

    @Before
    public void signIn() {
        // Each test starts signed in with Bluetooth and with the image and camera permissions
        // listed here.
        SignedIn.withBluetooth("dials", Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
    }

    /** A bound watch of this product, saved the way the app keeps it. */
    static DeviceScreensTest.Watch watch(String product) {
        // Binding is saved again after the product is set, so the stored device carries it before
        // startConnect reads it.
        BLEDevice device = DeviceScreensTest.Watch.bind();
        device.mDeviceProduct = product;
        SPHelper.saveBleDevice(device, 2);
        BluetoothLe.getDefault().startConnect(1, device);
        return new DeviceScreensTest.Watch(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(DeviceScreensTest.ADDRESS));
    }

    static void layout(RecyclerView list) {
        // Exact 1080 by 1920 specs give the list a real size, so its rows are created and their
        // pictures get space.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The centre pixel of a dial cell's picture, waiting a while for it to become the given one. */
    static int picture(RecyclerView list, int position, int expected) {
        // Lays out the list, then polls the cell's picture until it is a bitmap whose centre pixel
        // equals expected; the last pixel seen is returned, 0 if no bitmap ever arrived.
        layout(list);
        ImageView picture = list.getChildAt(position).findViewById(R.id.center_theme);
        // A one-element array, because the lambda below cannot assign a local variable.
        int[] pixel = new int[1];
        SignedIn.idleUntil(() -> {
            if (picture.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
                pixel[0] = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            }
            return pixel[0] == expected;
        });
        return pixel[0];
    }

    /** The colour of the catalogue's dial pictures. */
    static final int DIAL_PICTURE = 0xFF285AA0;

    /** The watch's list of dials: the current one and the ids it holds. */
    static void reportDials(DeviceScreensTest.Watch watch, int current, int... ids) {
        // For reportDials(w, 11, 5, 11) this gives 13 bytes: 0xc4, 8, two zeros, current id 11,
        // two zeros, then 5 and 11 each in a three-byte slot with two zero bytes after it.
        int[] reply = new int[7 + ids.length * 3];
        reply[0] = 0xc4;
        // The length counts three bytes per id plus two.
        reply[1] = ids.length * 3 + 2;
        reply[4] = current;
        for (int i = 0; i < ids.length; i++) {
            reply[7 + i * 3] = ids[i];
        }
        watch.reply(reply);
    }

    @Test
    public void aRecommendedDialGoesToTheWatchAndThenShowsUnderMine() {
        DeviceScreensTest.Watch watch = watch("T20");
        DialCenterBActivity centre = open(DialCenterBActivity.class, null);
        RecommendFragment recommend = (RecommendFragment) centre.fragments[0];
        // Waits for the recommended catalogue to arrive from the server and fill the tab.
        SignedIn.idleUntil(() -> recommend.dialAdapter != null);
        layout(recommend.mRecyclerView);
        // Each row of the outer list holds its own list of dials; the first dial of the first row
        // is sent.
        RecyclerView dials = recommend.mRecyclerView.getChildAt(0).findViewById(R.id.mRecyclerView);
        layout(dials);
        watch.written.clear();
        dials.getChildAt(0).findViewById(R.id.progress).performClick();
        // Recommended dial 11 is announced as 600 bytes, 0x58 0x02 little-endian, so it goes out
        // in the same two chunks as the download test.
        assertArrayEquals(new byte[]{0x44, 0x0b, 0, 2, 11, 0, 0x58, 2}, Arrays.copyOf(watch.await(1), 8));
        watch.reply(0xc4, 2, 0, 2, 0, 0x8a);
        watch.await(27);
        watch.reply(0xc4, 2, 0, 3);
        watch.await(5);
        watch.reply(0xc4, 2, 0, 3);
        // After the last chunk is acknowledged, the app asks the watch which dials it holds.
        assertArrayEquals(CmdHelper.getDialInfo(), watch.await(1));
        // The watch reports dial 11 as current and holds dials 5 and 11.
        reportDials(watch, 11, 5, 11);

        centre.tvMine.performClick();
        idle();
        MineDialFragment mine = (MineDialFragment) centre.fragments[1];
        SignedIn.idleUntil(() -> mine.mRecyclerViewSystem.getAdapter() != null);
        // The Mine tab lists the watch's dials in the reported order.
        assertEquals(Arrays.asList("Photo frame", "Ocean"), names(mine.dialList));
        assertEquals(2, mine.mRecyclerViewSystem.getAdapter().getItemCount());
        assertEquals(DIAL_PICTURE, picture(mine.mRecyclerViewSystem, 1, DIAL_PICTURE));
    }

    static List<String> names(List<DialDetailB> dials) {
        List<String> names = new ArrayList<>();
        for (DialDetailB dial : dials) {
            names.add(dial.getName());
        }
        return names;
    }

    @Test
    public void theMineListShowsTheWatchsDialsAndSwitchesAndDeletesOne() {
        DeviceScreensTest.Watch watch = watch("T20");
        // A dial downloaded earlier, kept the way the app keeps the last one it sent.
        List<DialDetailB> recommended = (List<DialDetailB>) SignedIn.await(done -> DialCenterHttp.getRecommendDialDetail(
                SignedIn.json("{\"adapterId\":\"1\",\"dialALableId\":\"1\"}"), done)).getData();
        // Stores the second catalogue entry locally, the way the app keeps the last dial it sent.
        AppApplication.getInstance().getDaoSession().getDialDetailBDao().save(recommended.get(1));
        // Clears packets from the connection setup so that the Mine tab's own request is what gets
        // awaited.
        watch.written.clear();
        DialCenterBActivity centre = open(DialCenterBActivity.class, null);
        centre.tvMine.performClick();
        idle();
        MineDialFragment mine = (MineDialFragment) centre.fragments[1];
        SignedIn.idleUntil(() -> mine.mineAdapter != null);
        // Opening the Mine tab asks the watch for its dial list.
        assertArrayEquals(CmdHelper.getDialInfo(), watch.await(1));
        // The watch reports dial 5 as current and holds dials 5 and 12.
        reportDials(watch, 5, 5, 12);
        SignedIn.idleUntil(() -> mine.mRecyclerViewSystem.getAdapter() != null);
        assertEquals(Arrays.asList("Photo frame", "Forest"), names(mine.dialList));
        layout(mine.mRecyclerViewSystem);

        mine.mRecyclerViewSystem.getChildAt(1).performClick();
        // Tapping the second cell asks the watch to switch to dial 12.
        assertArrayEquals(CmdHelper.sendDownLoadDial(12), watch.await(1));
        // Once the watch accepts, the switched id is recorded, the second cell is selected and no
        // send is in progress.
        watch.reply(0xc4, 2, 0, 1, 0);
        assertEquals(12, DialCenterBActivity.receivedDialId);
        assertEquals(1, mine.mineAdapter.selectedPosition);
        assertFalse(mine.sending);

        // Edit mode shows a select control on each cell; the one on the second cell leads to a
        // confirmation dialog.
        mine.tvEdit.performClick();
        layout(mine.mRecyclerViewSystem);
        mine.mRecyclerViewSystem.getChildAt(1).findViewById(R.id.center_select).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        // The delete of dial 12 goes out as CmdHelper.bloodPressureCmd(12).
        assertArrayEquals(CmdHelper.bloodPressureCmd(12), watch.await(1));
        // After the watch accepts the delete, the app asks for the dial list again and rebuilds
        // the Mine tab from the answer.
        watch.reply(0xc4, 2, 0, 4, 0);
        assertArrayEquals(CmdHelper.getDialInfo(), watch.await(1));
        reportDials(watch, 5, 5);
        SignedIn.idleUntil(() -> mine.dialList.size() == 1);
        assertEquals(Arrays.asList("Photo frame"), names(mine.dialList));
        assertEquals(1, mine.mRecyclerViewSystem.getAdapter().getItemCount());
    }

    /**
     * A picture file, its top half one colour and its bottom half another; each colour sits in the
     * middle of its RGB565 steps, so a JPEG copy of it gives the same RGB565 values.
     */
    static String picture(int top, int bottom) throws Exception {
        // 600 by 800 pixels, split at row 400; written as PNG to the app's files folder, replacing
        // any earlier picture of the same name.
        BufferedImage image = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 800; y++) {
            for (int x = 0; x < 600; x++) {
                // In RGB565 0xFC8244 is 31, 32, 8 for red, green and blue, i.e. 0xFC08, and
                // 0x2452E4 is 4, 20, 28, i.e. 0x229C.
                image.setRGB(x, y, y < 400 ? top : bottom);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** Chooses a picture in the custom tab the way a user does: picker, crop, back to the tab. */
    static CustomFragment chooseCustomPicture(DialCenterBActivity centre, String path) throws Exception {
        RecommendFragment recommend = (RecommendFragment) centre.fragments[0];
        // The tabs are used only after the recommended tab has loaded.
        SignedIn.idleUntil(() -> recommend.dialAdapter != null);
        centre.tvCustom.performClick();
        idle();
        CustomFragment custom = (CustomFragment) centre.fragments[2];
        // Its first load went out before the dial centre knew the watch's adapter: a tap loads it again.
        custom.getView().findViewById(R.id.dial_edit_background).performClick();
        // Waits for the reload started by the first tap before tapping again.
        SignedIn.idleUntil(() -> custom.isDataLoaded);
        // Real time, not looper time: the second tap on the same view comes more than a second
        // after the first.
        Thread.sleep(1100);
        custom.getView().findViewById(R.id.dial_edit_background).performClick();
        idle();
        // The chooser dialog's photo option starts the image picker from the dial centre.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo).performClick();
        ImagePickerActivity picker = open(ImagePickerActivity.class, shadowOf(centre).getNextStartedActivity());
        // Picking the file makes the dial centre start the crop screen for a result, request code
        // 1001.
        picker.onPicked(path);
        ShadowActivity.IntentForResult crop = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(1001, crop.requestCode);
        ClipImageActivity clip = open(ClipImageActivity.class, crop.intent);
        clip.rightImage.performClick();
        // The crop result is delivered back to the dial centre, from where the custom tab takes
        // the cropped picture.
        shadowOf(centre).receiveResult(crop.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        idle();
        return custom;
    }

    @Test
    public void aCustomPictureIsPackedAndItsPixelsReachTheWatch() throws Exception {
        DeviceScreensTest.Watch watch = watch("T20");
        DialCenterBActivity centre = open(DialCenterBActivity.class, null);
        CustomFragment custom = chooseCustomPicture(centre, picture(0xFC8244, 0x2452E4));
        watch.written.clear();
        custom.btnSend.performClick();
        // 592 leading bytes, then a 240 by 280 background at two bytes a pixel: 520 + 72 + 134400
        // = 134992 bytes.
        int total = 520 + 72 + 240 * 280 * 2;
        // The announcement carries custom id 6 and the total size.
        assertArrayEquals(CmdHelper.setDialInf(6, total), watch.await(1));
        watch.reply(0xc4, 2, 0, 2, 0, 0x8a);
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // 134992 bytes make 263 full chunks of 512 and a last one of 336, which takes (336 + 28) /
        // 20 = 18 packets instead of 27.
        for (int chunk = 0; chunk * 512 < total; chunk++) {
            int length = Math.min(512, total - chunk * 512);
            // Skips each chunk's 8-byte header and keeps only its data bytes, dropping what
            // follows them.
            sent.write(watch.await((length + 9 + 19) / 20), 8, length);
            watch.reply(0xc4, 2, 0, 3);
        }
        byte[] background = Arrays.copyOfRange(sent.toByteArray(), 520 + 72, total);
        // RGB565 of the picture's two colours, top rows first.
        assertArrayEquals(new byte[]{(byte) 0xFC, 0x08}, Arrays.copyOf(background, 2));
        // The first pixel sent is the top colour and the last is the bottom one, both high byte
        // first.
        assertArrayEquals(new byte[]{0x22, (byte) 0x9C}, Arrays.copyOfRange(background, background.length - 2, background.length));
        // Two seconds of looper time let the delayed finishing steps run before the send is
        // checked as ended and custom id 6 as stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(custom.sending);
        assertEquals(6, AppApplication.getInstance().getDaoSession().getDialDetailBDao().loadAll().get(0).getCustomId());
    }

    /**
     * The update service and its write and notify characteristics, which the Q32 test adds to the
     * watch's link.
     */
    static final UUID OTA_SERVICE = UUID.fromString("e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
    static final UUID OTA_WRITE = UUID.fromString("e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");
    static final UUID OTA_READ = UUID.fromString("e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");

    @Test
    public void aQ32WatchGetsTheCustomPicturePackedIntoItsDialResources() throws Exception {
        DeviceScreensTest.Watch watch = watch("S01Q32T7");
        // The watch's update service, which the dial file goes over.
        ByteArrayOutputStream ota = new ByteArrayOutputStream();
        // Every value written to this service's write characteristic is appended to ota under its
        // lock, so the polls read a consistent byte count.
        BluetoothGattService service = new BluetoothGattService(OTA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(OTA_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                synchronized (ota) {
                    ota.write(value, 0, value.length);
                }
                return super.setValue(value);
            }
        });
        BluetoothGattCharacteristic otaReply = new BluetoothGattCharacteristic(OTA_READ, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        otaReply.addDescriptor(new BluetoothGattDescriptor(BleUuids.CLIENT_CONFIG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(otaReply);
        shadowOf(watch.gatt).addDiscoverableService(service);
        // Discovers again so the app sees the service just added.
        watch.gatt.discoverServices();
        idle();

        DialCenterBActivity centre = open(DialCenterBActivity.class, null);
        CustomFragment custom = chooseCustomPicture(centre, picture(0xFC8244, 0x2452E4));
        watch.written.clear();
        custom.btnSend.performClick();
        // This product's send starts with CmdHelper.findPhoneCmd() on the command characteristic,
        // which the watch answers before anything goes over the update service.
        assertArrayEquals(CmdHelper.findPhoneCmd(), watch.await(1));
        watch.reply(0x8b, 0, 0);
        SignedIn.idleUntil(() -> ota.size() >= 5);
        byte[] announced = ota.toByteArray();
        // The first five bytes written are a lead byte and the file length as a little-endian int.
        int length = ByteBuffer.wrap(announced, 1, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        // A 0 delivered on the update reply characteristic lets the file body follow the header.
        otaReply.setValue(new byte[]{0});
        shadowOf(watch.gatt).getGattCallback().onCharacteristicChanged(watch.gatt, otaReply);
        SignedIn.idleUntil(() -> ota.size() >= 5 + length);
        byte[] file = Arrays.copyOfRange(ota.toByteArray(), 5, 5 + length);
        // The same reply once more, after the whole file, finishes the transfer.
        shadowOf(watch.gatt).getGattCallback().onCharacteristicChanged(watch.gatt, otaReply);
        SignedIn.idleUntil(() -> {
            // Each poll advances the looper by 100 ms so the delayed finishing steps can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !custom.sending;
        });

        // The picture's pixels in the dial's resources: RGB565, little-endian, top rows first.
        int pixels = 1600 + 16;
        // The pixels start 1616 bytes into the file and fill 320 by 386 at two bytes each: 1616 +
        // 247040 = 248656 bytes.
        assertEquals(pixels + 320 * 386 * 2, length);
        // Here RGB565 is little-endian, so the top colour 0xFC08 is stored as 0x08, 0xFC and the
        // bottom 0x229C as 0x9C, 0x22.
        assertArrayEquals(new byte[]{0x08, (byte) 0xFC}, Arrays.copyOfRange(file, pixels, pixels + 2));
        assertArrayEquals(new byte[]{(byte) 0x9C, 0x22}, Arrays.copyOfRange(file, length - 2, length));
        // The sent custom dial is stored locally with custom id 22.
        assertEquals(22, AppApplication.getInstance().getDaoSession().getDialDetailBDao().loadAll().get(0).getCustomId());
    }

    @Test
    public void theDialEditScreenSendsTheCroppedPicturesPixels() throws Exception {
        DeviceScreensTest.Watch watch = watch("S50");
        DialCenterActivity centre = open(DialCenterActivity.class, null);
        // Waits for the dial centre's data from the server before opening the edit screen.
        SignedIn.idleUntil(() -> centre.dialData != null);
        centre.rightImage.performClick();
        DialCenterEditActivity edit = open(DialCenterEditActivity.class, shadowOf(centre).getNextStartedActivity());
        // A first picture: the storage permission is asked for and granted on the way.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // With the permission denied, the tap asks for it instead of starting the picker.
        edit.findViewById(R.id.dial_edit_background).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // An all-zero result array means every permission was granted, since PERMISSION_GRANTED is
        // 0.
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        open(ImagePickerActivity.class, shadowOf(edit).getNextStartedActivity()).onPicked(picture(0xFC8244, 0x2452E4));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        ClipImageActivity clip = open(ClipImageActivity.class, crop.intent);
        clip.rightImage.performClick();
        // The crop result goes back to the edit screen, which takes the cropped picture for the
        // send.
        shadowOf(edit).receiveResult(crop.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        watch.written.clear();
        edit.btnSend.performClick();
        // Only pixels are sent this time: 360 by 360 at two bytes each is 259200 bytes, 506 full
        // chunks and one of 128 bytes.
        int total = 360 * 360 * 2;
        // The start command is answered by a reply with lead byte 0xac before the first chunk goes
        // out.
        assertArrayEquals(CmdHelper.buildDialStartCmd(1, 1, total), watch.await(1));
        watch.reply(0xac, 1, 0, 0);
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        for (int chunk = 0; chunk * 512 < total; chunk++) {
            int length = Math.min(512, total - chunk * 512);
            sent.write(watch.await((length + 9 + 19) / 20), 8, length);
            watch.reply(0xc4, 2, 0, 3);
        }
        byte[] pixels = sent.toByteArray();
        assertArrayEquals(new byte[]{(byte) 0xFC, 0x08}, Arrays.copyOf(pixels, 2));
        assertArrayEquals(new byte[]{0x22, (byte) 0x9C}, Arrays.copyOfRange(pixels, total - 2, total));
        // The whole picture has been acknowledged, so the screen is no longer sending.
        assertFalse(edit.sending);

        // Bluetooth goes off during the next send: that send stops there.
        edit.btnSend.performClick();
        // The second send's start command, then its first chunk after the watch accepts.
        watch.await(1);
        watch.reply(0xac, 1, 0, 0);
        watch.await(27);
        // Event 302 is posted between the first chunk and its acknowledgement; after that
        // acknowledgement nothing more is written.
        EventBusHelper.postCodeMessage(302);
        watch.reply(0xc4, 2, 0, 3);
        assertEquals(0, watch.written.size());
    }

    /** A 600-byte dial tapped in the download history: its first chunk has gone out and the watch has not answered it. */
    static ActivityController<DownLoadHistoryActivity> sendingFromTheHistory(DeviceScreensTest.Watch watch) {
        // A dial with custom id 5 whose file is 600 zero bytes on the server; the history screen
        // gets it in its list extra.
        DialDetailB dial = new DialDetailB();
        dial.setCustomId(5);
        dial.setFileUrl(DeviceScreensTest.uploaded(new byte[600]));
        ActivityController<DownLoadHistoryActivity> screen = Robolectric.buildActivity(DownLoadHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownLoadHistoryActivity.class).putExtra("list", new ArrayList<>(Arrays.asList(dial)))).setup();
        // Lays out the history list so its row and its progress button exist.
        layout(screen.get().mRecyclerView);
        watch.written.clear();
        screen.get().mRecyclerView.getChildAt(0).findViewById(R.id.progress).performClick();
        // Tapping the row's progress button announces dial 5 as 600 bytes.
        assertArrayEquals(CmdHelper.setDialInf(5, 600), watch.await(1));
        watch.reply(0xc4, 2, 0, 2, 0, 0x8a);
        // The first 512-byte chunk, 27 packets; the screen is returned still waiting for the watch
        // to acknowledge it.
        watch.await(27);
        return screen;
    }

    @Test
    public void closingTheDownloadHistoryMidSendEndsItsSendLoop() {
        ActivityController<DownLoadHistoryActivity> screen = sendingFromTheHistory(watch("T20"));
        // The screen is closed without the watch answering the pending chunk.
        screen.pause().stop().destroy();
        // The screen's send executor has to terminate once the screen is destroyed, not stay
        // waiting for the answer.
        SignedIn.idleUntil(() -> screen.get().executor.isTerminated());
        assertTrue(screen.get().executor.isTerminated());
    }

    @Test
    public void aSendFailingWhileTheDownloadHistoryIsHiddenEndsItsSendLoop() {
        DeviceScreensTest.Watch watch = watch("T20");
        ActivityController<DownLoadHistoryActivity> screen = sendingFromTheHistory(watch);
        // Stopped but not destroyed, so only the send's failure can end its loop.
        screen.pause().stop();
        // The system hides a stopped screen's window.
        screen.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        // Writes fail from here on, so the chunk that the next acknowledgement releases cannot be
        // written.
        shadowOf(watch.gatt).setWriteCharacteristicResult(BluetoothGatt.GATT_FAILURE);
        watch.reply(0xc4, 2, 0, 3);
        // The failed write has to end the send loop even though the screen is hidden.
        SignedIn.idleUntil(() -> screen.get().executor.isTerminated());
        assertTrue(screen.get().executor.isTerminated());
    }
}
