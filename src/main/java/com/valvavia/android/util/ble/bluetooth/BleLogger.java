/*
 * Static wrappers around android.util.Log that write at error, debug or info level only when the
 * caller passes debug as true. With false, each call does nothing.
 */
package com.valvavia.android.util.ble.bluetooth;

import android.util.Log;

public class BleLogger {

    public static void logErrorThrowable(boolean debug, String tag, String msg, Throwable throwable) {
        if (debug) {
            Log.e(tag, msg, throwable);
        }
    }

    public static void logDebug(boolean debug, String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(boolean debug, String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void logError(boolean debug, String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }
}
