/*
 * Drives the app's screens under Robolectric against two stub servers, one for the app's own
 * backend and one for Strava, and checks what each flow leaves behind: the stub's user record,
 * Google Fit data sets, the stored Strava token and upload, medal lists and the about dialog. Both
 * servers start once per class, and the string each returns is put in a system property before any
 * test builds a screen. Each test then binds the preference helper to that test's Application and
 * ends SignedIn's process afterwards. Private helpers build a ready login screen, make step
 * records, read values out of data sets, follow one redirect by hand and wait for the next started
 * activity.
 */
package com.valvavia.android.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.maps.model.LatLng;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.greendao.bean.HealthHeartRateItem;
import com.valvavia.android.greendao.bean.HealthSport;
import com.valvavia.android.greendao.bean.HealthSportItem;
import com.valvavia.android.greendao.gen.DaoSession;
import com.valvavia.android.model.StravaBaseBean;
import com.valvavia.android.ui.SignedIn;
import com.valvavia.android.ui.ecg.activity.WebViewEcgTwoActivity;
import com.valvavia.android.ui.main.activity.LoginNewActivity;
import com.valvavia.android.ui.main.activity.MainActivityNew;
import com.valvavia.android.ui.main.activity.RegisterNewActivity;
import com.valvavia.android.ui.main.activity.WelcomeActivity;
import com.valvavia.android.ui.main.fragment.MainFragmentNew;
import com.valvavia.android.ui.mine.activity.AboutActivity;
import com.valvavia.android.ui.mine.activity.GoogleFitActivity;
import com.valvavia.android.ui.mine.activity.MedalActivity;
import com.valvavia.android.ui.mine.activity.StravaActivity;
import com.valvavia.android.ui.sport.activity.SportActivity;
import com.valvavia.android.util.AppStatusManager;
import com.valvavia.android.util.GsonUtil;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.wxapi.WXEntryActivity;
import com.valvavia.stub.server.StubServer;
import com.valvavia.stub.strava.StravaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Social sign-in, Google Fit, Strava, medals and the app's version, each from the screen a user starts it on. */
@RunWith(RobolectricTestRunner.class)
public class OutsideServicesTest {

    /**
     * Runs once for the whole class, so every test shares the same two stub servers and their
     * recorded users, tokens and uploads.
     */
    @BeforeClass
    public static void servers() throws IOException {
        System.setProperty("valvavia.serverUrl", StubServer.start(0));
        System.setProperty("valvavia.stravaUrl", StravaServer.start(0));
    }

    @Before
    public void bindStaticsToThisApp() {
        // Robolectric gives each test a new Application, so the preference helper is bound again
        // here before any screen reads or writes preferences.
        SharePreferenceUtils.initEditor(RuntimeEnvironment.getApplication());
        AppStatusManager.getInstance().setStatus(2);
    }

    @After
    public void endProcess() throws Exception {
        // JUnit runs this after every test, failed ones included, so one test's signed-in state is
        // ended before the next begins.
        SignedIn.endProcess();
    }

    @Test
    public void facebookAndWechatButtonsSignInAndOpenTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        LoginNewActivity login = loginScreen();
        login.findViewById(R.id.btnFacebook).performClick();
        // Sign-in finishes asynchronously, so this waits for the started activity instead of
        // reading it straight after the click.
        Intent main = nextOf(login);
        assertEquals(MainActivityNew.class.getName(), main.getComponent().getClassName());
        String facebookUser = AppApplication.getInstance().getUserBean().getUserId();
        assertNotNull(StubServer.user(facebookUser));
        assertEquals("", SharePreferenceUtils.getString(app, "USER_NAME"));
        // binding an email to it tells the open main screen over the bus, which reloads the account
        Robolectric.buildActivity(MainActivityNew.class, main).setup();
        Intent bind = new Intent(app, RegisterNewActivity.class).putExtra("email", "fb.bind@example.com").putExtra("psd", "secret1").putExtra("title", "main");
        RegisterNewActivity code = Robolectric.buildActivity(RegisterNewActivity.class, bind).setup().get();
        // Asking for a code makes the stub hold one for this email; the test waits for it and
        // types it in as a user would.
        code.tvSmsCode.performClick();
        SignedIn.idleUntil(() -> StubServer.verifyCode("fb.bind@example.com") != null);
        code.etSmsCode.setText(StubServer.verifyCode("fb.bind@example.com"));
        code.btnRegiest.performClick();
        // The bind completes asynchronously, so the email is only checked once the user bean holds
        // it.
        SignedIn.idleUntil(() -> "fb.bind@example.com".equals(AppApplication.getInstance().getUserBean().getEmail()));
        assertEquals("fb.bind@example.com", AppApplication.getInstance().getUserBean().getEmail());

        // A fresh login screen is needed for the second provider; the helper ticks the agreement
        // box if it is not already ticked.
        login = loginScreen();
        login.findViewById(R.id.btnWechat).performClick();
        // The WeChat screen's start is read from the application's shadow rather than the login
        // screen's.
        Intent wechat = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, wechat).setup().get().isFinishing());
        assertEquals(MainActivityNew.class.getName(), nextOf(login).getComponent().getClassName());
        String wechatUser = AppApplication.getInstance().getUserBean().getUserId();
        assertNotNull(StubServer.user(wechatUser));
        // Different ids show that WeChat made its own account rather than reusing the Facebook
        // one.
        assertTrue(!wechatUser.equals(facebookUser));
    }

    @Test
    public void switchingGoogleFitOnSendsStoredStepsAndHeartRateOnce() {
        SignedIn.newUser(UUID.randomUUID() + "@example.com");
        Application app = RuntimeEnvironment.getApplication();
        DaoSession db = AppApplication.getInstance().getDaoSession();
        long now = System.currentTimeMillis();
        // 3,600,000 ms is one hour and 60,000 ms, below, one minute, both before now.
        db.getHealthSportItemDao().insert(stepsAt(now - 3_600_000, 1234));
        HealthHeartRateItem heart = new HealthHeartRateItem();
        heart.setDate(now - 60_000);
        heart.setHeartRaveValue(72);
        db.getHealthHeartRateItemDao().insert(heart);
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS, Manifest.permission.BODY_SENSORS_BACKGROUND);
        HistoryClient fit = Fitness.getHistoryClient(app);
        // Sets already recorded by earlier tests are counted so that only this test's sets are
        // checked.
        int before = fit.inserted().size();

        GoogleFitActivity screen = Robolectric.buildActivity(GoogleFitActivity.class).setup().get();
        screen.ilGoogleFit.toggleView.performClick();
        ShadowLooper.idleMainLooper();
        List<DataSet> sent = fit.inserted().subList(before, fit.inserted().size());
        assertEquals(2, sent.size());
        assertEquals(List.of(1234), values(sent, DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS));
        assertEquals(List.of(72), values(sent, DataType.TYPE_HEART_RATE_BPM, Field.FIELD_BPM));

        db.getHealthSportItemDao().insert(stepsAt(now, 10));
        before = fit.inserted().size();
        // Two clicks turn Fit off and then on again.
        screen.ilGoogleFit.toggleView.performClick();
        screen.ilGoogleFit.toggleView.performClick();
        ShadowLooper.idleMainLooper();
        sent = fit.inserted().subList(before, fit.inserted().size());
        assertEquals(1, sent.size());
        assertEquals(List.of(10), values(sent, DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS));
    }

    @Test
    public void googleFitStaysOnAfterItsPermissionsAreGrantedAtThePrompt() {
        SignedIn.newUser(UUID.randomUUID() + "@example.com");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<GoogleFitActivity> controller = Robolectric.buildActivity(GoogleFitActivity.class).setup();
        GoogleFitActivity screen = controller.get();
        screen.ilGoogleFit.toggleView.performClick();
        for (String permission : new String[]{Manifest.permission.BODY_SENSORS, Manifest.permission.BODY_SENSORS_BACKGROUND}) {
            // Each pass reads the latest request, so the second pass sees the one made after the
            // first grant was reported back.
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            assertEquals(permission, asked.requestedPermissions[0]);
            shadowOf(app).grantPermissions(permission);
            // Robolectric does not deliver permission results itself, so the grant is fed back to
            // the screen by hand with the request's own code.
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        controller.destroy();
        assertEquals(1, SharePreferenceUtils.getIntOr(app, "googlefit", 0));
    }

    @Test
    public void linkedStravaGetsAFinishedOutdoorRun() throws IOException {
        SignedIn.newUser(UUID.randomUUID() + "@example.com");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivityNew> main = Robolectric.buildActivity(MainActivityNew.class, SignedIn.home).setup();
        main.get().rbTabSport.performClick();
        ShadowLooper.idleMainLooper();

        StravaActivity strava = Robolectric.buildActivity(StravaActivity.class).setup().get();
        strava.btnStrava.performClick();
        Activity link = Robolectric.buildActivity(WebViewEcgTwoActivity.class, shadowOf(strava).getNextStartedActivity()).setup().get();
        Intent browser = shadowOf(link).getNextStartedActivity();
        // The stub's redirect target becomes a view intent, standing in for the browser handing
        // the link back to the app.
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(browse(browser.getData().toString())));
        // Resolving through the package manager checks the manifest's intent filters rather than
        // naming the activity directly.
        ResolveInfo handler = app.getPackageManager().resolveActivity(redirect, 0);
        assertEquals(WelcomeActivity.class.getName(), handler.activityInfo.name);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, redirect).create().start().get();
        Intent linked = shadowOf(welcome).getNextStartedActivity();
        assertEquals(StravaActivity.class.getName(), linked.getComponent().getClassName());
        strava = Robolectric.buildActivity(StravaActivity.class, linked).setup().get();
        // The token is stored asynchronously, so the test waits until the strava preference is
        // non-empty before parsing it.
        SignedIn.idleUntil(() -> !SharePreferenceUtils.getString(app, "strava").isEmpty());
        String token = GsonUtil.fromJson(SharePreferenceUtils.getString(app, "strava"), StravaBaseBean.class).getAccess_token();
        assertTrue(StravaServer.tokens().contains(token));
        assertEquals(strava.getString(R.string.strava_linked), strava.tvStravaState.getText().toString());

        HealthActivity run = new HealthActivity();
        // The TCX checked below must label this type as Running.
        run.setType(1);
        Intent start = new Intent().putExtra("saveHearth", run).putExtra("pointLat", 0d).putExtra("pointLon", 0d);
        SportActivity sport = Robolectric.buildActivity(SportActivity.class, start).setup().get();
        // Distance, time and track are set directly instead of being recorded from location
        // updates.
        sport.distance = 5012;
        sport.elapsedSeconds = 1500;
        sport.initPolyline();
        sport.polylineOptions.add(new LatLng(52.1, 4.3)).add(new LatLng(52.14, 4.32));
        sport.saveSportData();
        // Uploads are counted after the save, so only one made after the resume below counts.
        int before = StravaServer.uploads().size();
        main.pause().resume();
        SignedIn.idleUntil(() -> StravaServer.uploads().size() > before);
        StravaServer.Upload upload = StravaServer.uploads().get(before);
        assertEquals(token, upload.accessToken);
        assertEquals("tcx", upload.fields.get("data_type"));
        String tcx = new String(upload.file, StandardCharsets.UTF_8);
        // The track's second point must appear as 52.14 latitude and the distance as the whole
        // number 5012.
        assertTrue(tcx, tcx.contains("Sport=\"Running\"") && tcx.contains("<DistanceMeters>5012</DistanceMeters>")
                && tcx.contains("<LatitudeDegrees>52.14</LatitudeDegrees>"));
        // Strava's answer, with an activity id past the int range, marks the run as sent
        SignedIn.idleUntil(() -> SharePreferenceUtils.getLongOr(app, "strava_upload_time", 0L) != 0);
        // The upload time kept must equal the run's own date, not the time it was sent.
        assertEquals(sport.healthActivity.getDate(), SharePreferenceUtils.getLongOr(app, "strava_upload_time", 0L));
    }

    @Test
    public void aDayOf25000StepsEarnsAndShowsItsMedal() {
        SignedIn.newUser(UUID.randomUUID() + "@example.com");
        HealthSport day = new HealthSport();
        day.setDate(System.currentTimeMillis());
        day.setTotalStepCount(25000);
        AppApplication.getInstance().getDaoSession().getHealthSportDao().insert(day);
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, SignedIn.home).setup().get();
        // onDataReady is called by hand on every main fragment found, so the medal check does not
        // wait on data loading.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragmentNew) {
                ((MainFragmentNew) fragment).onDataReady();
            }
        }
        ShadowLooper.idleMainLooper();

        main.rbTabUser.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView shown = main.findViewById(R.id.medalRecycle);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // The day's medal and, with it, 10,000 steps in total.
        assertEquals(2, shown.getAdapter().getItemCount());
        main.findViewById(R.id.layoutMedal).performClick();
        ShadowLooper.idleMainLooper();
        Activity medals = Robolectric.buildActivity(MedalActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The outer list's first row holds its own nested list under the same id, which holds the
        // daily medals.
        RecyclerView daily = ((RecyclerView) medals.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.mRecyclerView);
        assertEquals("20,000 steps in a day", ((TextView) daily.getChildAt(0).findViewById(R.id.medalName)).getText().toString());
        assertEquals(R.drawable.medal_achieved, shadowOf(((ImageView) daily.getChildAt(0).findViewById(R.id.medalRes)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.medal_unachieved, shadowOf(((ImageView) daily.getChildAt(1).findViewById(R.id.medalRes)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aboutShowsTheManifestsVersionAndOffersTheNewerOne() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version:V1.0.0", about.tvVersion.getText().toString());
        about.tvAppUpdate.performClick();
        // The update check is asynchronous, so this waits until any dialog has been shown.
        SignedIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertNotNull(offer.findViewById(R.id.tvCanle));
    }

    /**
     * Opens the login screen as if coming from the welcome screen and ticks the agreement box when
     * it is unticked, idling so the tick takes effect before any sign-in button is clicked.
     */
    private static LoginNewActivity loginScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class).putExtra("from", "WelcomeActivity");
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, intent).setup().get();
        if (!login.isAgreed) {
            login.imgChoose.performClick();
            ShadowLooper.idleMainLooper();
        }
        return login;
    }

    /**
     * Only date and step count are set; every other field keeps its default.
     */
    private static HealthSportItem stepsAt(long date, int steps) {
        HealthSportItem item = new HealthSportItem();
        item.setDate(date);
        item.setStepCount(steps);
        return item;
    }

    /**
     * Collects values in set and point order, keeping only sets whose type is the same object as
     * type; for sets of steps [1234] and heart [72], asking for steps gives [1234], and no
     * matching set gives an empty list.
     */
    private static List<Integer> values(List<DataSet> sets, DataType type, Field field) {
        List<Integer> values = new ArrayList<>();
        for (DataSet set : sets) {
            for (DataPoint point : set.getDataPoints()) {
                if (set.getDataType() == type) {
                    values.add(point.getValue(field));
                }
            }
        }
        return values;
    }

    /** The browser's part: opens the page and returns where it sends the user. */
    private static String browse(String url) throws IOException {
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read; any other
        // status fails the test.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        return page.getHeaderField("Location");
    }

    /**
     * A one-slot array lets the lambda keep the intent it takes, since reading the next started
     * activity removes it from the shadow's queue. If waiting ends with nothing started, the test
     * fails with "no screen opened".
     */
    private static Intent nextOf(Activity activity) {
        Intent[] next = new Intent[1];
        SignedIn.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no screen opened", next[0]);
        return next[0];
    }
}
