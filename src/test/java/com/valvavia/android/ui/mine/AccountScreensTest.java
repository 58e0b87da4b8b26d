/*
 * Drives the account screens under Robolectric against a StubServer that is started once for the
 * class and whose URL is put in the valvavia.serverUrl system property. Before each test a new
 * SignedIn user with a random email is created. Most tests build a screen directly or reach it
 * through fromMinePage and open, which follow the Intent the previous screen started. They fill
 * fields, tap through click, which also drains the main looper, and then check what StubServer
 * holds for the user or what the screen shows. The static helpers click, text, pick and logIn are
 * public, so other test classes can reuse them.
 */
package com.valvavia.android.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.model.bean.MemberList;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.http.FamilyHttp;
import com.valvavia.android.model.net.http.LoginHttp;
import com.valvavia.android.ui.SignedIn;
import com.valvavia.android.ui.ecg.activity.WebViewEcgTwoActivity;
import com.valvavia.android.ui.main.activity.LoginNewActivity;
import com.valvavia.android.ui.main.activity.MainActivityNew;
import com.valvavia.android.ui.main.activity.UpdatePasswordActivity;
import com.valvavia.android.ui.mine.activity.AccoutActivity;
import com.valvavia.android.ui.mine.activity.AddMemberActivity;
import com.valvavia.android.ui.mine.activity.FamilyActivity;
import com.valvavia.android.ui.mine.activity.FeedbackActivity;
import com.valvavia.android.ui.mine.activity.GoogleFitActivity;
import com.valvavia.android.ui.mine.activity.MedalActivity;
import com.valvavia.android.ui.mine.activity.MedalDetailActivity;
import com.valvavia.android.ui.mine.activity.MineInfoActivity;
import com.valvavia.android.ui.mine.activity.SosEditActivity;
import com.valvavia.android.ui.mine.activity.StravaActivity;
import com.valvavia.android.ui.mine.activity.SystemSetActivity;
import com.valvavia.android.ui.mine.activity.UnitActivity;
import com.valvavia.android.ui.mine.bean.MedalData;
import com.valvavia.android.ui.sport.activity.SportTargetActivity;
import com.valvavia.android.util.Base64Encode;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.Md5Util;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.file.FileUtil;
import com.valvavia.android.views.wheel.NewWheelView;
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

import java.io.File;
import java.util.Locale;
import java.util.UUID;

import app.ui.common.widget.dialog.TripleWheelDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens, each opened from the screen that starts it and driven through its job. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Set in signIn before every test. Tests compare its id and email with what StubServer holds
     * and with the app's current UserBean.
     */
    private UserBean user;

    @BeforeClass
    public static void cloud() throws Exception {
        // Runs once before any test in the class. Every later request in the class depends on this
        // property, so a test that changes it must put it back.
        System.setProperty("valvavia.serverUrl", StubServer.start(0));
    }

    @Before
    public void signIn() {
        // The random UUID local part gives each test its own account, so feedback, members or SOS
        // entries left by other tests cannot match this user's id.
        user = SignedIn.newUser(UUID.randomUUID() + "@example.com");
    }

    @Test
    public void sendsFeedbackFromTheMinePage() {
        // fromMinePage taps the user tab and then this entry, and asserts that the started Intent
        // targets FeedbackActivity before building it.
        Activity feedback = fromMinePage(R.id.ilFeedBack, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.etContent)).setText("The strap comes loose.");
        click(feedback, R.id.btnSubmit);
        SignedIn.idleUntil(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
        // The flag is OR-accumulated over the whole feedback list, so one matching entry is enough
        // even when other tests' feedback is held alongside it. The content is compared with
        // Base64Encode.encode of the typed text, so the held form is the encoded string, not the
        // plain sentence.
        boolean held = false;
        for (JsonObject sent : StubServer.heldList("feedback")) {
            held |= sent.get("mid").getAsString().equals(user.getUserId())
                    && sent.get("feedbackContent").getAsString().equals(Base64Encode.encode("The strap comes loose."));
        }
        assertTrue(held);
    }

    @Test
    public void theReportKeepsACloudReplyAsItCame() {
        String email = "ann+" + UUID.randomUUID() + "@example.com";
        SignedIn.newUser(email);
        // The email contains a plus sign. The test waits until the report in the app's files
        // directory exists and contains that exact address, then checks it once more.
        File report = new File(RuntimeEnvironment.getApplication().getFilesDir(), "afeng.txt");
        SignedIn.idleUntil(() -> report.exists() && new String(FileUtil.readBytes(report)).contains(email));
        assertTrue(new String(FileUtil.readBytes(report)).contains(email));
    }

    @Test
    public void aSavedProfileComesBackAfterLoggingInAgainAlsoInImperialUnits() throws InterruptedException {
        // birthday, cm, kg, and the feet, inches and pounds the stand-in answers for them
        int[][] profiles = {{1990, 5, 7, 175, 60, 5, 9, 132}, {1984, 11, 23, 160, 50, 5, 3, 110}};
        // Each row holds year, month, day, cm and kg to enter, then the feet, inches and pounds
        // expected back. For the first row, 175 cm selects wheel item 135 (175 - 40), 60 kg
        // selects item 40 (60 - 20), and the held weight must read 600 (60 * 10).
        for (int[] p : profiles) {
            String email = SignedIn.newUser(UUID.randomUUID() + "@example.com").getEmail();
            // The waits below poll this object's birthday, height and weight fields until the
            // values entered through the screen appear.
            JsonObject held = StubServer.user(AppApplication.getInstance().getUserBean().getUserId());
            MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
            click(info, R.id.rlBirthDay);
            Dialog picker = ShadowDialog.getLatestDialog();
            ((NewWheelView) picker.findViewById(R.id.wv_1)).setCurrentItem(p[0] - DialogHelperNew.getMinYear());
            ((NewWheelView) picker.findViewById(R.id.wv_2)).setCurrentItem(p[1] - 1);
            ((NewWheelView) picker.findViewById(R.id.wv_3)).setCurrentItem(p[2] - 1);
            picker.findViewById(R.id.set).performClick();
            // Locale.ENGLISH and zero padding give exactly 1990-05-07 or 1984-11-23, the form the
            // held birthday and tvBirthday are compared with.
            String birthday = String.format(Locale.ENGLISH, "%d-%02d-%02d", p[0], p[1], p[2]);
            SignedIn.idleUntil(() -> held.has("birthday") && held.get("birthday").getAsString().equals(birthday));
            pick(info, R.id.rlHeight, p[3] - 40);
            SignedIn.idleUntil(() -> held.get("height").getAsInt() == p[3]);
            pick(info, R.id.rlWeight, p[4] - 20);
            SignedIn.idleUntil(() -> held.get("weight").getAsInt() == p[4] * 10);

            // Logging in again between the steps stores the account as the server returns it
            // before the unit screen is used.
            logIn(email);
            Activity units = Robolectric.buildActivity(UnitActivity.class).setup().get();
            Thread.sleep(ButtonUtils.DIFF); // the unit rows take one tap a second
            click(units, R.id.rlFt);
            // base_right_text is the title bar's right-hand action. The wait then holds until the
            // unit screen finishes.
            click(units, R.id.base_right_text);
            SignedIn.idleUntil(units::isFinishing);

            // This second login makes the newly built MineInfoActivity show the saved profile
            // after the switch to feet.
            logIn(email);
            info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
            assertEquals(birthday, text(info, R.id.tvBirthday));
            // The expected texts are built from the last three row values, e.g. "5 ft 9 in" and
            // "132 lbs" for the first row.
            assertEquals(p[5] + " ft " + p[6] + " in", text(info, R.id.tvHeight));
            assertEquals(p[7] + " lbs", text(info, R.id.tvWeight));
        }
        // in miles a run's target starts at the 1.86 mi the wheel shows, not at 3 km's 3.00
        HealthActivity run = new HealthActivity();
        run.setType(1);
        // The type-1 run is passed as the saveHearth extra. The assertion runs after both
        // profiles, so the imperial choice made in the loop is still in effect.
        SportTargetActivity target = Robolectric.buildActivity(SportTargetActivity.class, new Intent().putExtra("saveHearth", run)).setup().get();
        assertEquals("1.86", target.valueText.getText().toString());
    }

    /**
     * The row must open a TripleWheelDialog, or the cast fails. Only the first wheel is set, to
     * the zero-based item, before the set button confirms it.
     */
    public static void pick(Activity screen, int row, int item) {
        click(screen, row);
        TripleWheelDialog wheel = (TripleWheelDialog) ShadowDialog.getLatestDialog();
        wheel.getWheel1().setCurrentItem(item);
        wheel.findViewById(R.id.set).performClick();
    }

    /** Signs in again the way the login screen does. */
    public static void logIn(String email) {
        // The JSON is built by string concatenation. The server receives the MD5 of "secret1",
        // while saveLogin is given the plain "secret1".
        String body = "{\"email\":\"" + email + "\",\"password\":\"" + Md5Util.md5("secret1") + "\"}";
        // SignedIn.await returns a reply whose getData is cast to UserBean, the same object
        // saveLogin then stores.
        UserBean me = (UserBean) SignedIn.await(done -> LoginHttp.loginByEmail(SignedIn.json(body), done)).getData();
        LoginNewActivity.saveLogin(RuntimeEnvironment.getApplication(), me, "secret1");
    }

    @Test
    public void resetsThePasswordWithoutKeepingItOnThePhone() {
        Activity account = Robolectric.buildActivity(AccoutActivity.class).setup().get();
        // USER_PASSWORD is read as an empty string both before the reset and after it finishes.
        assertEquals("", SharePreferenceUtils.getString(account, "USER_PASSWORD"));
        click(account, R.id.ilResetPwd);
        UpdatePasswordActivity reset = (UpdatePasswordActivity) open(account, UpdatePasswordActivity.class);
        // The current code is captured so the wait can tell when tapping tvSmsCode has produced a
        // different one. That newer code is then typed into etSmsCode.
        String sent = StubServer.verifyCode(user.getEmail());
        click(reset, R.id.tvSmsCode);
        SignedIn.idleUntil(() -> !sent.equals(StubServer.verifyCode(user.getEmail())));
        reset.etSmsCode.setText(StubServer.verifyCode(user.getEmail()));
        reset.etPwd.setText("secret2");
        click(reset, R.id.btnUpdate);
        SignedIn.idleUntil(reset::isFinishing);
        assertTrue(reset.isFinishing());
        assertEquals("", SharePreferenceUtils.getString(account, "USER_PASSWORD"));
    }

    @Test
    public void addsAFamilyMemberAndShowsIt() {
        // The controller is kept so the screen can be paused and resumed later to reload its
        // member list.
        ActivityController<FamilyActivity> family = Robolectric.buildActivity(FamilyActivity.class).setup();
        click(family.get(), R.id.btnAddMember);
        Activity add = open(family.get(), AddMemberActivity.class);
        ((EditText) add.findViewById(R.id.etUserName)).setText("Kid");
        click(add, R.id.btnSave);
        SignedIn.idleUntil(add::isFinishing);
        assertTrue(add.isFinishing());
        // The account is new, so the added ward is the first entry in the fetched member list.
        MemberList held = (MemberList) SignedIn.await(reply -> FamilyHttp.getMemberList(reply)).getData();
        assertEquals("Kid", held.getWards().get(0).getUserName());

        // A pause and resume cycle is the trigger the test uses before waiting for the
        // RecyclerView's adapter to report exactly one member.
        family.pause().resume();
        RecyclerView members = family.get().findViewById(R.id.recyclerViewMember);
        SignedIn.idleUntil(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 1);
        assertEquals(1, members.getAdapter().getItemCount());

        // A second AddMemberActivity, built without the family screen, saves a name with embedded
        // double quotes. That name must come back unchanged as the second ward.
        Activity quoted = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        ((EditText) quoted.findViewById(R.id.etUserName)).setText("Jo \"JJ\"");
        click(quoted, R.id.btnSave);
        SignedIn.idleUntil(quoted::isFinishing);
        assertTrue(quoted.isFinishing());
        held = (MemberList) SignedIn.await(reply -> FamilyHttp.getMemberList(reply)).getData();
        assertEquals("Jo \"JJ\"", held.getWards().get(1).getUserName());
    }

    @Test
    public void savesTheSosContact() {
        Activity sos = Robolectric.buildActivity(SosEditActivity.class).setup().get();
        ((EditText) sos.findViewById(R.id.etSosName)).setText("Ann");
        ((EditText) sos.findViewById(R.id.etSosPhone)).setText("5550100");
        click(sos, R.id.base_right_text);
        SignedIn.idleUntil(sos::isFinishing);
        assertTrue(sos.isFinishing());
        // The phone is checked in the first entry of the held sos array, while the contact name is
        // checked on the app's own UserBean.
        JsonObject held = StubServer.user(user.getUserId()).getAsJsonArray("sos").get(0).getAsJsonObject();
        assertEquals("5550100", held.get("phone").getAsString());
        assertEquals("Ann", AppApplication.getInstance().getUserBean().getSos().get(0).getPhonePerson());
    }

    @Test
    public void showsTheLatestMedalAndOpensItsDetail() {
        // Clearing the medal table first leaves only the two inserted rows. The first, whose sixth
        // argument is true, is the one expected in txtMedalName.
        AppApplication.getInstance().getDaoSession().getMedalDataDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getMedalDataDao().insertInTx(
                new MedalData(1, R.string.my_medal, R.string.medal_none, R.mipmap.default_header, R.mipmap.default_header, true, 1000, 0),
                new MedalData(2, R.string.medal_detail, R.string.medal_none, R.mipmap.default_header, R.mipmap.default_header, false, 0, 0));
        Activity medals = fromMinePage(R.id.layoutMedal, MedalActivity.class);
        assertEquals(medals.getString(R.string.my_medal), text(medals, R.id.txtMedalName));
        RecyclerView groups = medals.findViewById(R.id.mRecyclerView);
        ((RecyclerView) groups.getChildAt(0).findViewById(R.id.mRecyclerView)).getChildAt(1).performClick();
        Intent detail = shadowOf(medals).getNextStartedActivity();
        assertEquals(MedalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getLongExtra("medalId", 0));
    }

    @Test
    public void systemSettingsOpenUnitsAndHealthPlatforms() {
        Activity settings = fromMinePage(R.id.ilSystemSet, SystemSetActivity.class);
        click(settings, R.id.ilUnit);
        // The unit entry is checked only by the Intent it starts. The Google Fit entry is followed
        // with open, which also builds that screen.
        assertEquals(UnitActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings, R.id.ilGoogleFit);
        open(settings, GoogleFitActivity.class);
    }

    @Test
    public void stravaLinksThroughTheBrowserAndUnlinks() {
        Activity fit = Robolectric.buildActivity(GoogleFitActivity.class).setup().get();
        click(fit, R.id.ilStrava);
        Activity strava = open(fit, StravaActivity.class);
        assertEquals(strava.getString(R.string.strava_unlinked), text(strava, R.id.tvStravaState));
        click(strava, R.id.btnStrava);
        Intent link = shadowOf(strava).getNextStartedActivity();
        assertEquals(WebViewEcgTwoActivity.class.getName(), link.getComponent().getClassName());
        // The asserted loadType extra of 10 is the value the link Intent must carry.
        assertEquals(10, link.getIntExtra("loadType", 0));

        // Storing a JSON string with an access_token under the strava preference and rebuilding
        // the screen makes it show the linked state. Tapping the button then switches it back to
        // unlinked.
        SharePreferenceUtils.putString(strava, "strava", "{\"access_token\":\"t\"}");
        strava = Robolectric.buildActivity(StravaActivity.class).setup().get();
        assertEquals(strava.getString(R.string.strava_linked), text(strava, R.id.tvStravaState));
        click(strava, R.id.btnStrava);
        assertEquals(strava.getString(R.string.strava_unlinked), text(strava, R.id.tvStravaState));
    }

    /**
     * This builds MainActivityNew with SignedIn.home as its Intent, so the user tab and its
     * entries come from the signed-in home screen.
     */
    private Activity fromMinePage(int entry, Class<? extends Activity> expected) {
        Activity main = Robolectric.buildActivity(MainActivityNew.class, SignedIn.home).setup().get();
        click(main, R.id.rb_tab_user);
        click(main, entry);
        return open(main, expected);
    }

    /**
     * Idling the main looper after the click runs work posted to the main thread before the caller
     * inspects the screen or the started Intent.
     */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so each started screen can be opened
     * only once. If nothing was started, next is null and the call throws. Building with next
     * passes its extras to the new screen.
     */
    private static Activity open(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
