package com.valvavia.android.ui;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.request.target.ViewTarget;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.LoginHttp;
import com.valvavia.android.ui.device.activity.DialCenterBActivity;
import com.valvavia.android.ui.main.activity.LoginNewActivity;
import com.valvavia.android.util.AppStatusManager;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.Md5Util;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as its launcher leaves it, with a fresh account registered at the cloud API's stand-in and
 * signed in the way the login screen does.
 */
public final class SignedIn {

    /** The main screen the login hands over to. */
    public static Intent home;

    public static UserBean newUser(String email) {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.initEditor(app);
        AppStatusManager.getInstance().setStatus(2);
        await(done -> LoginHttp.sendCode(email, done));
        String body = "{\"email\":\"" + email + "\",\"password\":\"" + Md5Util.md5("secret1") + "\",\"verifyCode\":\""
                + StubServer.verifyCode(email) + "\",\"countryCode\":\"\"}";
        UserBean user = (UserBean) await(done -> LoginHttp.registerAccount(json(body), done)).getData();
        assertNotNull("the stand-in registered no one", user);
        LoginNewActivity.saveLogin(app, user, "secret1");
        home = shadowOf(app).getNextStartedActivity();
        return user;
    }

    /** A new account signed in, with Bluetooth on and its permissions (and the others given) granted. */
    public static UserBean withBluetooth(String name, String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return newUser(name + System.nanoTime() + "@example.com");
    }

    /**
     * Robolectric makes each test's Application in this same process and drops the posts still
     * queued: clears the process-wide state a new process starts without, the image loader's "a
     * request was made" mark, which would make onCreate's ViewTarget.setTagId throw, the click
     * debouncer's lock, which would swallow the first click, the last tap's time, which would make
     * a tap within a second of an earlier test's count as a repeat, the shared toast and its last show
     * time, which would hold back a toast within a second of an earlier test's, and the event bus, whose subscribers
     * from earlier tests' screens would answer this test's messages too, and the sync flag that a sync
     * left unfinished would keep set, with the firmware, dial transfer and dial centre state an earlier
     * test left. TestAppApplication runs it
     * first thing.
     */
    public static void endProcess() throws ReflectiveOperationException {
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field clicked = ButtonUtils.class.getDeclaredField("lastClickTime");
        clicked.setAccessible(true);
        clicked.setLong(null, 0);
        ToastUtil.toast = null;
        ToastUtil.lastShowTime = 0;
        AppApplication.syncing = false;
        AppApplication.isOtaUpdate = false;
        AppApplication.comeDial = false;
        AppApplication.updateDialogEnabled = true;
        DialCenterBActivity.dialEntryMap.clear();
        DialCenterBActivity.receivedDialId = -1;
        DialCenterBActivity.selectedDialId = 0;
    }

    public static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    /** Runs the main looper until the cloud call answers; returns its reply. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static BaseBean await(java.util.function.Consumer<ApiCallback> call) {
        BaseBean[] reply = new BaseBean[1];
        boolean[] done = new boolean[1];
        call.accept(new ApiCallback() {
            public void onSubscribe(Disposable d) {
            }

            public void onSuccess(BaseBean t) {
                reply[0] = t;
            }

            public void onFailure(int code, String msg) {
            }

            public void onFinish() {
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
        return reply[0];
    }

    public static void idleUntil(java.util.function.BooleanSupplier ready) {
        shadowOf(Looper.getMainLooper()).idle(); // a tap's debouncer lets the next tap through only from the main looper
        for (int i = 0; i < 3000 && !ready.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
