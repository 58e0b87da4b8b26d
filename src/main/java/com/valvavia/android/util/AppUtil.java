/*
 * Reads facts about the app and the device: the version name and code from the package manager,
 * whether a service class is running, and the position of the device language in a fixed list.
 */
package com.valvavia.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AppUtil {

    /**
     * Order matters here, because getLanguageCode returns positions in this list and inserting an
     * entry would shift every later code.
     */
    private static final List<String> DEVICE_LANGUAGES = Arrays.asList("en", "zh", "ru", "uk", "fr", "es",
            "pt", "de", "ja", "pl", "it", "ro", "zh-TW", "ko", "th", "nl", "tr", "ar");

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields null, which the version getters turn into "" and 0.
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // The match is on the exact class name, so a simple name without its package never
            // matches.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static int getLanguageCode(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Chinese that has neither the mainland country nor the Simplified script counts as
        // "zh-TW": zh_HK maps to 12, while zh_CN stays "zh" at 1.
        if ("zh".equals(language) && !"CN".equals(locale.getCountry()) && !"Hans".equals(locale.getScript())) {
            language = "zh-TW";
        }
        int index = DEVICE_LANGUAGES.indexOf(language);
        // Any language not in the list falls back to 0, the "en" slot.
        return index < 0 ? 0 : index;
    }
}
