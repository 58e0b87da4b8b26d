/*
 * Reports connectivity from the active network: whether it is connected, and its type as "NONE",
 * "WIFI" or the platform's type name. The methods without arguments use the application context,
 * and the others are aliases of isNetworkAvailable.
 */
package com.valvavia.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valvavia.android.app.AppApplication;

public class NetUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is null when the service is unavailable or no network is active, and callers
        // treat both cases as disconnected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable(AppApplication.getAppContext());
    }

    public static boolean isNetConnected() {
        return isNetworkConnected();
    }

    public static boolean isConnected() {
        return isNetworkConnected();
    }

    public static String getNetworkType() {
        NetworkInfo info = activeNetwork(AppApplication.getAppContext());
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Network types other than Wi-Fi return the platform's name for the type, such as
        // "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName();
    }
}
