/*
 * Robolectric tests that walk the app from the launcher's WelcomeActivity through login,
 * registration and the main screen's tabs, against a StubServer whose URL is set once per class.
 * Each step takes the intent the previous screen started, checks which class it targets, and
 * builds that activity from it, through launch, start and nextOf. Answers from the server are
 * awaited by waitFor, which idles the main looper and polls until a condition holds. register runs
 * a whole sign-up and returns the intent that follows it, and prefs reads the preference file the
 * app itself uses.
 */
package com.valvavia.android.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.ui.SignedIn;
import com.valvavia.android.ui.device.fragment.DeviceFragmentNew;
import com.valvavia.android.ui.main.activity.LoginNewActivity;
import com.valvavia.android.ui.main.activity.MainActivityNew;
import com.valvavia.android.ui.main.activity.RegisterFirstActivity;
import com.valvavia.android.ui.main.activity.RegisterNewActivity;
import com.valvavia.android.ui.main.activity.WelcomeActivity;
import com.valvavia.android.ui.main.fragment.MainFragmentNew;
import com.valvavia.android.ui.mine.AccountScreensTest;
import com.valvavia.android.ui.mine.activity.MineInfoActivity;
import com.valvavia.android.ui.mine.activity.PersonInfoActivity;
import com.valvavia.android.ui.mine.activity.PersonUnitActivity;
import com.valvavia.android.ui.mine.fragment.MineFragmentNew;
import com.valvavia.android.ui.sport.fragment.SportFragment;
import com.valvavia.android.util.AppStatusManager;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.GsonUtil;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.views.wheel.NewWheelView;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher to the main screen: the start, login, register and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @BeforeClass
    public static void cloud() throws IOException {
        // The URL StubServer.start returns reaches the app through the valvavia.serverUrl system
        // property, for every test in the class.
        System.setProperty("valvavia.serverUrl", StubServer.start(0));
    }

    @Before
    public void bindStaticsToThisApp() {
        // Binds SharePreferenceUtils to the current test's application before each test runs.
        SharePreferenceUtils.initEditor(RuntimeEnvironment.getApplication());
    }

    @After
    public void endProcess() throws Exception {
        // Ends the process after each test so saved login state and statics start over.
        SignedIn.endProcess();
    }

    @Test
    public void newUserIsSentToLogin() {
        // With nothing saved, the welcome screen forwards to login and tags the intent with its
        // own name under "from".
        Intent next = launch();
        start(LoginNewActivity.class, next);
        assertEquals("WelcomeActivity", next.getStringExtra("from"));
    }

    @Test
    public void aScreenRecreatedInANewProcessRestartsFromTheWelcomeScreen() {
        // A screen built while the status manager holds -1 finishes at once and starts
        // WelcomeActivity instead.
        AppStatusManager.getInstance().setStatus(-1);
        PersonUnitActivity restored = Robolectric.buildActivity(PersonUnitActivity.class).setup().get();
        assertTrue(restored.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(restored).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedLoginOpensTheMainScreenWithItsTabs() {
        UserBean user = new UserBean();
        user.setUserId("7");
        // Saves an accepted privacy version of 14, the logged-in flag and the user as JSON, so the
        // launch goes straight to the main screen.
        prefs().edit().putInt("PRIVACY_VERSION", 14).putBoolean("IS_LOGIN_STATE", true)
                .putString("USER_INFO_KEY", GsonUtil.toJson(user)).commit();
        MainActivityNew main = start(MainActivityNew.class, launch());
        // The database name is built from the saved user id, 7.
        assertEquals("zhihuiju-7-db", AppApplication.getInstance().dbOpenHelper.getDatabaseName());

        assertEquals(MainFragmentNew.class, shown(main));
        // The ECG tab is hidden for this user.
        assertEquals(View.GONE, main.rbTabEcg.getVisibility());
        View[] tabs = {main.rbTabSport, main.rbTabDevice, main.rbTabUser, main.rbTabMainpage};
        Class<?>[] shown = {SportFragment.class, DeviceFragmentNew.class, MineFragmentNew.class, MainFragmentNew.class};
        // Clicks each tab in turn and idles so the fragment transaction runs. Mainpage comes last,
        // so the loop also checks the way back to the first tab.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(shown[i], shown(main));
        }
    }

    @Test
    public void registeringCreatesTheAccountAndTakesItThroughTheUnitAndProfileSteps() {
        Intent next = register("start.register@example.com", "secret1");
        PersonUnitActivity units = start(PersonUnitActivity.class, next);
        UserBean user = AppApplication.getInstance().getUserBean();
        assertEquals("start.register@example.com", StubServer.user(user.getUserId()).get("email").getAsString());
        assertEquals(user.getToken(), SharePreferenceUtils.getString(RuntimeEnvironment.getApplication(), "USER_TOKEN"));
        // Switches to feet before choosing the birthday, so the height and weight pickers on the
        // next screen are in feet and pounds.
        AccountScreensTest.click(units, R.id.tvFt);
        AccountScreensTest.click(units, R.id.tvBrithday);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NewWheelView) picker.findViewById(R.id.wv_1)).setCurrentItem(1990 - DialogHelperNew.getMinYear());
        ((NewWheelView) picker.findViewById(R.id.wv_2)).setCurrentItem(4);
        ((NewWheelView) picker.findViewById(R.id.wv_3)).setCurrentItem(6);
        picker.findViewById(R.id.set).performClick();
        AccountScreensTest.click(units, R.id.btnSave);
        PersonInfoActivity info = start(PersonInfoActivity.class, shadowOf(units).getNextStartedActivity());
        AccountScreensTest.pick(info, R.id.tvHeight, 5); // 6 ft 0 in
        AccountScreensTest.pick(info, R.id.tvWeight, 137 - 44); // lbs, a whole number of kg away
        AccountScreensTest.click(info, R.id.btnSave);
        start(MainActivityNew.class, nextOf(info));

        // Logs in again and reopens the profile, so the three values are read back from the
        // account rather than from the screens just filled in.
        AccountScreensTest.logIn("start.register@example.com");
        Activity mine = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        assertEquals("1990-05-07", AccountScreensTest.text(mine, R.id.tvBirthday));
        assertEquals("6 ft 0 in", AccountScreensTest.text(mine, R.id.tvHeight));
        assertEquals("137 lbs", AccountScreensTest.text(mine, R.id.tvWeight));
    }

    @Test
    public void loginNeedsTheRightPassword() throws InterruptedException {
        register("start.login@example.com", "secret1");
        // Clearing the preferences drops the login that register left, so the launch leads to the
        // login screen.
        prefs().edit().clear().commit();
        LoginNewActivity login = start(LoginNewActivity.class, launch());
        // Ticks the same terms box that register needs before Next does anything.
        login.imgChoose.performClick();
        shadowOf(getMainLooper()).idle();
        login.etUsername.setText("start.login@example.com");
        login.etPwd.setText("secret2");
        // A wrong password must show error_code_5, start nothing and keep the login screen open.
        login.btnLogin.performClick();
        // registering left the terms toast as the latest, so the wait is for the answer's text
        waitFor(() -> login.getString(R.string.error_code_5).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(login.getString(R.string.error_code_5), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // Waits ButtonUtils.DIFF so the second tap on btnLogin isn't dropped as a repeat.
        Thread.sleep(ButtonUtils.DIFF);
        login.etPwd.setText("secret1");
        login.btnLogin.performClick();
        start(MainActivityNew.class, nextOf(login));
        // A successful login saves a non-empty token that matches the user bean's token, and sets
        // the login flag.
        String token = SharePreferenceUtils.getString(RuntimeEnvironment.getApplication(), "USER_TOKEN");
        assertFalse(token.isEmpty());
        assertEquals(token, AppApplication.getInstance().getUserBean().getToken());
        assertTrue(SharePreferenceUtils.getBoolean(RuntimeEnvironment.getApplication(), "IS_LOGIN_STATE"));
    }

    private static Class<?> shown(MainActivityNew main) {
        // Exactly one fragment may be visible. A second one fails the assertNull, and a screen
        // with none ends in an exception at getClass.
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertNull(shown);
                shown = fragment;
            }
        }
        return shown.getClass();
    }

    private static Intent register(String email, String password) {
        LoginNewActivity login = start(LoginNewActivity.class, launch());
        login.findViewById(R.id.tvRegister).performClick();
        RegisterFirstActivity first = start(RegisterFirstActivity.class, shadowOf(login).getNextStartedActivity());
        first.et_username.setText(email);
        first.et_pwd.setText(password);
        first.btnNext.performClick();
        // Next does nothing until the terms are accepted.
        assertNull("next before the terms were accepted", shadowOf(first).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        first.findViewById(R.id.img_choose).performClick();
        first.btnNext.performClick();
        RegisterNewActivity screen = start(RegisterNewActivity.class, shadowOf(first).getNextStartedActivity());
        screen.tvSmsCode.performClick();
        // Asks for a code, then waits until the StubServer holds one for this email and types it
        // in.
        waitFor(() -> StubServer.verifyCode(email) != null);
        screen.etSmsCode.setText(StubServer.verifyCode(email));
        screen.btnRegiest.performClick();
        // Returns whatever the register screen starts next, which callers check against the screen
        // they expect.
        return nextOf(screen);
    }

    private static Intent launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Starts from the package's launcher intent, so the route is the one the app takes on a
        // normal start.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).create().start().postCreate(null).resume().get();
        // Gives the welcome screen two seconds of main-looper time so its delayed forward is
        // started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(welcome).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Fails early if the intent points at another screen than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent nextOf(Activity activity) {
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void waitFor(BooleanSupplier done) {
        shadowOf(getMainLooper()).idle(); // a tap's debouncer lets the next tap through only from the main looper
        boolean answered = done.getAsBoolean();
        // Polls up to 500 times, 10 ms apart, idling the looper before each check so posted
        // callbacks and answers get delivered.
        for (int i = 0; i < 500 && !answered; i++, answered = done.getAsBoolean()) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails if the condition still doesn't hold after the last check.
        assertTrue("no answer from the stand-in", answered);
    }

    private static SharedPreferences prefs() {
        // Opens the same preference file the app writes through SharePreferenceUtils.
        return RuntimeEnvironment.getApplication().getSharedPreferences(SharePreferenceUtils.prefFileName, Context.MODE_PRIVATE);
    }
}
