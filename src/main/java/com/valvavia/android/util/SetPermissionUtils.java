/*
 * Opens the system settings page for this app so the user can grant permissions there. Each public
 * method funnels into `gotoPermissionSetting`, and `from` is only written to the debug log.
 */
package com.valvavia.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

public class SetPermissionUtils {

    public static void gotoPermissionSetting(Context context, int from) {
        Log.d("SetPermissionUtils", "open app settings from " + from);
        // The package URI makes the page open on this app's details rather than on the app list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed when the context is not an Activity, because starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openPermissionSettings(Context context, int from) {
        gotoPermissionSetting(context, from);
    }

    public static void requestPermissionAgain(Context context, int from) {
        gotoPermissionSetting(context, from);
    }

    public static void showPermissionGuide(Context context, int from) {
        gotoPermissionSetting(context, from);
    }
}
