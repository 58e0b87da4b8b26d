/*
 * Keeps one SharedPreferences handle in a process-wide singleton, opened in private mode; the
 * field stays null until init is called.
 */
package com.valvavia.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPreferencesUtils {

    private static final AppSharedPreferencesUtils INSTANCE = new AppSharedPreferencesUtils();
    private SharedPreferences preferences;

    public static AppSharedPreferencesUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(SharePreferenceUtils.prefFileName, Context.MODE_PRIVATE);
    }
}
