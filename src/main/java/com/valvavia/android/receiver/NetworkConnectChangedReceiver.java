/*
 * Logs whether the network is available on each connectivity change broadcast; it takes no other
 * action on the result.
 */
package com.valvavia.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.NetUtils;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            FileUtilsTest.writeInfoReport(false, "当前页面:" + getClass().getSimpleName() + "  network:" + NetUtils.isNetworkAvailable(context));
        }
    }
}
