/*
 * A process-wide singleton that holds one integer status, which reads -1 until setStatus is first
 * called.
 */
package com.valvavia.android.util;

public class AppStatusManager {

    private static final AppStatusManager INSTANCE = new AppStatusManager();
    private int status = -1;

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
