/*
 * Opens the device screens that read the cloud catalogue against a stub server and checks that
 * each follows the model of the bound watch. Each test signs up a fresh account with Bluetooth on
 * and binds the watch through product(). It opens a screen and waits on the main looper with
 * SignedIn.idleUntil, then rebinds under a second product and opens the screen again to compare.
 * idleUntil gives up quietly after 3000 rounds of a 10 ms sleep, about 30 s, so a wait that never
 * comes true shows up as the assertion after it failing.
 */
package com.valvavia.android.ui.device;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

import com.valvavia.android.R;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.DialDetailB;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.ui.SignedIn;
import com.valvavia.android.ui.device.activity.DeviceLanguageActivity;
import com.valvavia.android.ui.device.activity.DialCenterActivity;
import com.valvavia.android.ui.device.activity.DialCenterBActivity;
import com.valvavia.android.ui.device.activity.DialCenterEditActivity;
import com.valvavia.android.ui.device.activity.HealthMonitoringActivity;
import com.valvavia.android.ui.device.activity.SportModeActivity;
import com.valvavia.android.ui.device.bean.SportModeBean;
import com.valvavia.android.ui.device.fragment.CustomFragment;
import com.valvavia.android.ui.device.fragment.MineDialFragment;
import com.valvavia.android.ui.device.fragment.RecommendFragment;
import com.valvavia.android.ui.mine.AccountScreensTest;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.views.wheel.NewWheelView;
import com.valvavia.stub.server.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that show the cloud's catalogue, each for two watch models of the stand-in's catalogue.json. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueScreensTest {
    private UserBean user;

    /**
     * Runs once per class: the stub's address goes into the valvavia.serverUrl property before any
     * test signs in.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        System.setProperty("valvavia.serverUrl", StubServer.start(0));
    }

    @Before
    public void signIn() {
        // withBluetooth appends System.nanoTime to the name, so each test registers a different
        // email.
        user = SignedIn.withBluetooth("catalogue");
        // Replaces any stored device model with an empty one, so a model kept from an earlier test
        // is not what the first screen sees.
        SPHelper.saveDeviceModel(new DeviceModel(), RuntimeEnvironment.getApplication());
    }

    /** The watch, bound and reporting this product. */
    static BLEDevice product(String product) {
        // The device is bound again and its product overwritten on each call; tests call this
        // between openings so the next screen reads the other model.
        BLEDevice device = DeviceScreensTest.Watch.bind();
        device.mDeviceProduct = product;
        SPHelper.saveBleDevice(device, 2);
        return device;
    }

    @Test
    public void sportModeScreenListsTheModelsSports() {
        // Connects with the T20 device, so the watch stub below receives what the sport screen
        // writes.
        BluetoothLe.getDefault().startConnect(1, product("T20"));
        DeviceScreensTest.Watch watch = new DeviceScreensTest.Watch(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(DeviceScreensTest.ADDRESS));
        SportModeActivity sports = DeviceScreensTest.open(SportModeActivity.class, null);
        // The status map fills from the catalogue first; the watch's reply then settles which
        // sports are selected.
        SignedIn.idleUntil(() -> !sports.sportStatusMap.isEmpty());
        watch.reply(0xaf, 0, 0, 0, 0xff, 0xff, 0xff, 0xff);
        List<Integer> shown = new ArrayList<>();
        for (SportModeBean sport : sports.selectedList) {
            shown.add(sport.getSportNo());
        }
        // For T20 the selected list holds sports 0, 1 and 3, in that order.
        assertEquals(Arrays.asList(0, 1, 3), shown);
        // Ticking the first row and saving sends a write whose fifth byte, index 4, must be 0x0a.
        sports.mRecyclerViewShow.getChildAt(0).findViewById(R.id.ivCheck).performClick();
        sports.rightTextButton.performClick();
        assertEquals(0x0a, watch.written.get(watch.written.size() - 1)[4]);
        // The screen closes only after the watch answers the save.
        watch.reply(0xaf, 0x10);
        assertTrue(sports.isFinishing());

        product("S50");
        SportModeActivity other = DeviceScreensTest.open(SportModeActivity.class, null);
        SignedIn.idleUntil(() -> !other.sportStatusMap.isEmpty());
        // S50's map keys are 0, 5, 8 and 9; the TreeSets make the check ignore order.
        assertEquals(new TreeSet<>(Arrays.asList(0, 5, 8, 9)), new TreeSet<>(other.sportStatusMap.keySet()));
    }

    @Test
    public void languageListHoldsTheModelsLanguages() {
        product("T20");
        DeviceLanguageActivity first = DeviceScreensTest.open(DeviceLanguageActivity.class, null);
        // Each screen is waited on separately, since each loads its own list after opening.
        SignedIn.idleUntil(() -> first.adapter != null);
        product("S50");
        DeviceLanguageActivity second = DeviceScreensTest.open(DeviceLanguageActivity.class, null);
        SignedIn.idleUntil(() -> second.adapter != null);
        // T20 lists four entries and S50 five; the first entry is the follow-system choice rather
        // than a language name.
        assertEquals(4, first.adapter.getItemCount());
        assertEquals(5, second.adapter.getItemCount());
        assertEquals(first.getString(R.string.follow_system), first.languages.get(0).getLanguage());
        assertEquals("Deutsch", first.languages.get(3).getLanguage());
        assertEquals("Русский", second.languages.get(2).getLanguage());
    }

    @Test
    public void dialCentreTabsFillFromTheCatalogueAndDownloadsKeepTheirDials() throws Exception {
        product("T20");
        DialCenterBActivity centre = DeviceScreensTest.open(DialCenterBActivity.class, null);
        // fragments[0] is the Recommend tab, which loads as soon as the centre opens.
        RecommendFragment recommend = (RecommendFragment) centre.fragments[0];
        SignedIn.idleUntil(() -> !recommend.dialClasses.isEmpty());
        assertEquals(1, recommend.dialClasses.size());
        assertEquals("Forest", recommend.dialClasses.get(0).getDialAs().get(1).getName());
        // Loading the tab sets the shared static selectedDialId to 1, which the download below
        // reuses.
        assertEquals(1, DialCenterBActivity.selectedDialId);
        recommend.presenter.downloadDial(DialCenterBActivity.selectedDialId, 102, 1);
        // The download is counted as done once the stub holds a dial list under this user's id.
        SignedIn.idleUntil(() -> !StubServer.heldList("dials:" + user.getUserId()).isEmpty());

        centre.tvMine.performClick();
        MineDialFragment mine = (MineDialFragment) centre.fragments[1];
        // Both lists of the Mine tab must be filled before either is read.
        SignedIn.idleUntil(() -> !mine.downloadHistory.isEmpty() && !mine.allDials.isEmpty());
        assertEquals("Photo frame", mine.allDials.get(0).getName());
        DialDetailB downloaded = mine.downloadHistory.get(0);
        assertEquals("Forest", downloaded.getName());
        // the Custom tab asks for the adapter the Recommend tab's answer named: opened again, it has it
        DialCenterBActivity again = DeviceScreensTest.open(DialCenterBActivity.class, null);
        again.tvCustom.performClick();
        CustomFragment custom = (CustomFragment) again.fragments[2];
        SignedIn.idleUntil(() -> !custom.dialList.isEmpty());
        assertEquals("Custom digits", custom.dialList.get(0).getName());

        // The file URL from the download history must serve exactly the bytes of the stub's
        // dial-102.bin, the same 102 passed to downloadDial.
        byte[] file;
        try (InputStream in = new URL(downloaded.getFileUrl()).openStream()) {
            file = in.readAllBytes();
        }
        try (InputStream in = StubServer.class.getResourceAsStream("files/dial-102.bin")) {
            assertArrayEquals(in.readAllBytes(), file);
        }
    }

    @Test
    public void dialScreenListsTheModelsDialsOrClosesWithoutThem() {
        product("S50");
        DialCenterActivity dials = DeviceScreensTest.open(DialCenterActivity.class, null);
        // S50 has two dials; T20 has none, and its screen closes itself.
        SignedIn.idleUntil(() -> !dials.details.isEmpty());
        assertEquals(2, dials.details.size());
        product("T20");
        DialCenterActivity none = DeviceScreensTest.open(DialCenterActivity.class, null);
        // Waits on the finish itself, so the assertion only confirms that it came.
        SignedIn.idleUntil(none::isFinishing);
        assertTrue(none.isFinishing());
    }

    @Test
    public void dialEditOpensOnlyForAModelWithTemplates() {
        product("S50");
        DialCenterActivity with = DeviceScreensTest.open(DialCenterActivity.class, null);
        // dialData being set means the catalogue answered, so the click below does not come too
        // early.
        SignedIn.idleUntil(() -> with.dialData != null);
        // For S50 the edit icon shows, and clicking it opens DialCenterEditActivity.
        assertTrue(with.rightImage.isShown());
        with.rightImage.performClick();
        assertEquals(DialCenterEditActivity.class.getName(), shadowOf(with).getNextStartedActivity().getComponent().getClassName());
        product("N30");
        DialCenterActivity without = DeviceScreensTest.open(DialCenterActivity.class, null);
        SignedIn.idleUntil(() -> without.dialData != null);
        without.rightImage.performClick();
        // N30 has no templates, so the click starts nothing.
        assertNull(shadowOf(without).getNextStartedActivity());
    }

    @Test
    public void glucoseRowFollowsTheModelsFlags() {
        product("S50");
        HealthMonitoringActivity with = DeviceScreensTest.open(HealthMonitoringActivity.class, null);
        product("T20");
        HealthMonitoringActivity without = DeviceScreensTest.open(HealthMonitoringActivity.class, null);
        // T20 hides the glucose row once its catalogue answer arrives, while S50's row stays
        // shown.
        SignedIn.idleUntil(() -> without.relative_xuetang.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, with.relative_xuetang.getVisibility());
        assertEquals(View.GONE, without.relative_xuetang.getVisibility());
        // a second value picked and cancelled comes back when the picker opens again
        AccountScreensTest.click(with, R.id.relative_xuetang);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NewWheelView) picker.findViewById(R.id.wv_1)).setCurrentItem(25);
        ((NewWheelView) picker.findViewById(R.id.wv_2)).setCurrentItem(15);
        // After the wheels are set to positions 25 and 15, cancel closes the picker; the reopened
        // second wheel must then show 8.0.
        picker.findViewById(R.id.cancle).performClick();
        AccountScreensTest.click(with, R.id.relative_xuetang);
        NewWheelView second = ShadowDialog.getLatestDialog().findViewById(R.id.wv_2);
        assertEquals("8.0", second.getAdapter().getItem(second.getCurrentItem()));
        // a new process starts without the last picked values; confirming sends the ones shown
        DialogHelperNew.canBefore = 3;
        DialogHelperNew.canBack = 4;
        AccountScreensTest.click(with, R.id.relative_xuetang);
        ShadowDialog.getLatestDialog().findViewById(R.id.set).performClick();
        // Confirming the picker as shown sets the postprandial line to "8.0 mmol/L".
        assertEquals(with.getString(R.string.postprandial) + " 8.0 mmol/L", with.tv_content_2.getText().toString());
    }
}
