/*
 * Hooks the main looper's message logging: the dispatch line schedules a LogMonitor dump and the
 * finished line cancels it, so a dump is pending only while a message is being dispatched.
 */
package com.valvavia.android.util.log;

import android.os.Looper;

public class BlockDetectByPrinter {

    public static void start() {
        Looper.getMainLooper().setMessageLogging(x -> {
            if (x.startsWith(">>>>> Dispatching")) {
                LogMonitor.getInstance().scheduleDump();
            } else if (x.startsWith("<<<<< Finished")) {
                LogMonitor.getInstance().cancelDump();
            }
        });
    }
}
