/*
 * Restarts the app at a given activity by starting it in a cleared task and then finishing the
 * calling activity.
 */
package com.valvavia.android.util;

import android.app.Activity;
import android.content.Intent;

public class LanguageUtil {

    public static void restartWithLanguage(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
