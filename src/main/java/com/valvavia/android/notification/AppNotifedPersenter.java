/*
 * Decides, from the device config read through SPHelper, whether notification forwarding to the
 * device is switched on. Callers reach the eagerly created static instance through getInstance,
 * since the constructor is private. The config is read fresh on every check, so nothing is cached
 * between calls. The instance also exposes a map from string keys to PackageInfo that other code
 * fills and reads.
 */
package com.valvavia.android.notification;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.AppNotice;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.util.SPHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AppNotifedPersenter implements Serializable {
    public static AppNotifedPersenter instance = new AppNotifedPersenter();

    private AppNotifedPersenter() {
    }

    public static AppNotifedPersenter getInstance() {
        return instance;
    }

    public Map<String, PackageInfo> packageInfoMap = new HashMap<>();

    /**
     * True only when disturb mode is on and at least one app switch is on; with disturb mode off
     * the per-app switches are never read.
     */
    public boolean isOpenNotifed() {
        boolean isNeedChild = false;
        Context context = AppApplication.getAppContext();
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(context, 0);
        isNeedChild = deviceConfig.isDisturbMode;
        if (isNeedChild) {
            AppNotice appNotice = deviceConfig.notice;
            // LINE开关
            isNeedChild = appNotice.line;
            if (!isNeedChild) {
                isNeedChild = appNotice.vk
                        || appNotice.instagram
                        || appNotice.linked
                        || appNotice.whatsApp
                        || appNotice.twitter
                        || appNotice.facebook
                        || appNotice.qq
                        || appNotice.wechat
                        || appNotice.skype;
            }
        }
        return isNeedChild;
    }

}
