package com.valvavia.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric, its host here. It starts the cloud API's stand-in
 * (stubs/server), then launches the manifest's launcher activity
 * through AppApplication, lets the app's own code go on, follows the screens it opens, prints the one
 * showing and its texts, and writes a PNG of it to target/start.png.
 * Run it with: mvn -q test -Dtest=AppStart; with -Dvalvavia.start.email=an address, a new account with
 * that address is registered at the stand-in and signed in first, as a returning user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void cloud() throws Exception {
        System.setProperty("valvavia.serverUrl", com.valvavia.stub.server.StubServer.start(0));
    }

    @Test
    public void start() throws Exception {
        String email = System.getProperty("valvavia.start.email");
        if (email != null) {
            // Signing in before the launch lets the launcher find a saved login.
            com.valvavia.android.ui.SignedIn.newUser(email);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        Class<? extends Activity> launcher = activityClass(launch);
        // The launcher keeps its splash screen on until it hands over, which under Robolectric
        // re-schedules drawing forever once its window is made visible: it is resumed, not shown.
        Activity activity = Robolectric.buildActivity(launcher, launch).create().start().postCreate(null).resume().get();
        // At most five hand-offs are followed, so screens that keep starting one another cannot
        // hold the run.
        for (int hop = 0; hop < 5; hop++) {
            // Posts delayed by up to 3 s run before looking for the screen they started.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // Screens started from a non-Activity context are recorded on the application, not
                // on the activity.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            // Later screens get the full setup: created, started, resumed and made visible.
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("Showing: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Always drawn at 1080 x 1920 px, whatever display Robolectric reports.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Activities left out of the build surface here as a named error, not a bare
            // ClassNotFoundException.
            throw new ClassNotFoundException(name + " is not in the build yet (see the excludes in pom.xml)", e);
        }
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
