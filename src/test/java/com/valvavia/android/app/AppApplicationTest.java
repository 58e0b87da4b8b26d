package com.valvavia.android.app;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.valvavia.android.receiver.BleReceiver;
import com.valvavia.android.receiver.BluetoothReceiver;
import com.valvavia.android.receiver.NetworkConnectChangedReceiver;
import com.valvavia.android.sevice.LocaleChangeReceiver;
import com.valvavia.android.util.SPHelper;
import com.valvavia.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** What AppApplication.onCreate sets up as Robolectric starts it, and the per-user database it opens. */
@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @BeforeClass
    public static void cloud() throws IOException {
        // The address StubServer.start returns goes into the property the test expects
        // AppApplication to read as its server URL.
        System.setProperty("valvavia.serverUrl", StubServer.start(0));
    }

    @Test
    public void onCreateSetsUpTheApp() {
        // Robolectric creates and starts the application before the test body runs. The cast holds
        // because the test application extends AppApplication.
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AppApplication.getInstance());
        assertEquals(System.getProperty("valvavia.serverUrl"), AppApplication.serverUrl);

        // Maps each registered receiver's class to the first action of its filter. A class
        // registered twice keeps only its last filter, and actions after index 0 are never looked
        // at.
        Map<Class<?>, String> receivers = new HashMap<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            receivers.put(wrapper.getBroadcastReceiver().getClass(), wrapper.getIntentFilter().getAction(0));
        }
        assertEquals(BluetoothAdapter.ACTION_STATE_CHANGED, receivers.get(BleReceiver.class));
        assertEquals(ConnectivityManager.CONNECTIVITY_ACTION, receivers.get(NetworkConnectChangedReceiver.class));
        assertEquals(Intent.ACTION_LOCALE_CHANGED, receivers.get(LocaleChangeReceiver.class));
        assertEquals(BluetoothDevice.ACTION_BOND_STATE_CHANGED, receivers.get(BluetoothReceiver.class));

        // With no sign-in in this test, the stored user's id is expected to be "0", both from the
        // application and from shared preferences.
        assertEquals("0", app.getUserBean().getUserId());
        assertEquals("0", SPHelper.getUserInfo().getUserId());
        // Runs a real query through the session before the helper's database name is read.
        app.getDaoSession().getMainMenuSetDao().count();
        // The name embeds the same user id, "0".
        assertEquals("zhihuiju-0-db", app.dbOpenHelper.getDatabaseName());
    }
}
