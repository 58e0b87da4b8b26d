/*
 * Runs as a WorkManager task that starts two app services through the application context, using
 * startForegroundService from Android 8.0 (API 26) and plain startService below it.
 */
package com.valvavia.android.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.sevice.AssistService;
import com.valvavia.android.sevice.IntelligentNotificationAddService;

public class ServiceWorker extends Worker {




    public ServiceWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service started with startForegroundService must call startForeground soon after
            // it starts, or the system stops it with an error.
            AppApplication.getAppContext().startForegroundService(new Intent(AppApplication.getAppContext(), IntelligentNotificationAddService.class));

            AppApplication.getAppContext().startForegroundService(new Intent(AppApplication.getAppContext(), AssistService.class));
            Log.d("FF45fd4", "监听手环广播.222..");
        } else {
            // Before API 26 background service starts are allowed, so plain startService is used.
            AppApplication.getAppContext().startService(new Intent(AppApplication.getAppContext(), IntelligentNotificationAddService.class));

            AppApplication.getAppContext().startService(new Intent(AppApplication.getAppContext(), AssistService.class));
            Log.d("FF45fd4", "监听手环广播.333..");
        }
        return null;
    }
}
