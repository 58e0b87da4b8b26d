/*
 * Links Bluetooth status to reconnection. It reports on and closes the BluetoothLe default
 * instance, and it binds RestartConnService, telling that service's binder to start restarting
 * once the connection is made.
 */
package com.valvavia.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.sevice.RestartConnService;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;

public class DiscoverServiceUtils {

    private static final ServiceConnection RESTART_CONNECTION = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Any other kind of binder is ignored.
            if (service instanceof RestartConnService.RestartConnBinder) {
                ((RestartConnService.RestartConnBinder) service).startRestart(AppApplication.getAppContext());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public static boolean isEnabled() {
        return BluetoothLe.getDefault().getReady();
    }

    /**
     * This only reports readiness; nothing else is started.
     */
    public static boolean discoverService() {
        return isEnabled();
    }

    public static void startService() {
        Context context = AppApplication.getAppContext();
        // BIND_AUTO_CREATE creates the service if it is not running, and the shared connection
        // then receives its binder in onServiceConnected.
        context.bindService(new Intent(context, RestartConnService.class), RESTART_CONNECTION, Context.BIND_AUTO_CREATE);
    }

    public static void stopDiscovery() {
        BluetoothLe.getDefault().close(0);
    }
}
