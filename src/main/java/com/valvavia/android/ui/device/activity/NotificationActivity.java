package com.valvavia.android.ui.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from the firmware update notification: brings up the update screen when the app is not
 * already running, then closes.
 */
public class NotificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when this is the root of its task does it start the update screen. Otherwise the
        // app's task is already open, and this activity just finishes on top of it.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, FirmwareUpdateActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (getIntent().getExtras() != null) {
                // Passes the notification's extras on to the update screen unchanged.
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        finish();
    }
}
