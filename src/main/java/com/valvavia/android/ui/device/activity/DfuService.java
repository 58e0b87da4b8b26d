/*
 * Sets up the Nordic DFU base service so its notification opens NotificationActivity, with debug
 * output turned on.
 */
package com.valvavia.android.ui.device.activity;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {
    @Override
    public Class<? extends Activity> getNotificationTarget() {
        return NotificationActivity.class;
    }
    @Override
    public boolean isDebug() {
        return true;
    }
}
