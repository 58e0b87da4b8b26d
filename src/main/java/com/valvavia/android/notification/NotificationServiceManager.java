/*
 * Checks whether IntelligentNotificationAddService is running and, if it is not, re-toggles its
 * component and starts the monitor that polls it. restartService can also be called directly, and
 * each call restarts the monitor's 30-second window.
 */
package com.valvavia.android.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.valvavia.android.sevice.IntelligentNotificationAddService;
import com.valvavia.android.util.AppUtil;
import com.valvavia.android.util.log.LogUtil;

public class NotificationServiceManager {

    public NotificationServiceMonitor monitor = new NotificationServiceMonitor();

    //检测服务
    public void ensureServiceRunning(Context context){

        boolean serviceRunning = AppUtil.isServiceRunning(context, IntelligentNotificationAddService.class.getName());

        LogUtil.log(" IntelligentNotificationService服务 是否运行 "+serviceRunning);
        if (!serviceRunning){
            restartService(context);
        }
    }

    public final void restartService(Context context) {
        PackageManager pm = context.getPackageManager();
        // Disabling and then re-enabling the component, in this order and with DONT_KILL_APP,
        // resets its state without killing the app process.
        pm.setComponentEnabledSetting(new ComponentName(context, IntelligentNotificationAddService.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(context, IntelligentNotificationAddService.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        monitor.start();
    }
}
