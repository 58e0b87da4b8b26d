/*
 * Reports whether the user currently lets this app show notifications, as seen through
 * NotificationManagerCompat.
 */
package com.valvavia.android.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
