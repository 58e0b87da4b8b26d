/*
 * Polls once a second, for up to 30 seconds after start, whether IntelligentNotificationAddService
 * is running. It stops as soon as the service is seen running or the window ends.
 */
package com.valvavia.android.notification;

import android.content.Context;
import android.os.Handler;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.sevice.IntelligentNotificationAddService;
import com.valvavia.android.util.AppUtil;

/**
 * IntelligentNotificationAddService 服务心跳
 *
 */

public class NotificationServiceMonitor {
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this monitor.
     */
    public Handler handler=new Handler();

    public long startTime;

    public void start() {
        // Clears any pending check first, so repeated starts never run two polling chains.
        stop();
        startTime=System.currentTimeMillis();
        handler.post(checkRunnable);
    }

    public void stop(){
        handler.removeCallbacks(checkRunnable);
    }

    public Runnable checkRunnable =new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - startTime > 30 * 1000) {
                stop();
                return;
            }
            Context appContext = AppApplication.getAppContext();
            boolean serviceRunning = AppUtil.isServiceRunning(appContext, IntelligentNotificationAddService.class.getName());
            //心跳时间内再次假死，继续进行保活
            if (!serviceRunning){
                handler.postDelayed(this,1000);
            }
        }
    };


}
