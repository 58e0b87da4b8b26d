/*
 * Sets the app status to -1 through AppStatusManager whenever the system locale changes; other
 * broadcast actions are ignored.
 */
package com.valvavia.android.sevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvavia.android.util.AppStatusManager;

public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            AppStatusManager.getInstance().setStatus(-1);
        }
    }
}
