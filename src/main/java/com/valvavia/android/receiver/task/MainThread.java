/*
 * Static shortcut that hands a runnable to ThreadUtil's main-thread runner.
 */
package com.valvavia.android.receiver.task;

import com.valvavia.android.util.ThreadUtil;

public class MainThread {

    public static void runOnMainThread(Runnable runnable) {
        ThreadUtil.runOnMainThread(runnable);
    }
}
