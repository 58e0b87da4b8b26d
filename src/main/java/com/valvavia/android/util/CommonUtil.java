/*
 * Checks whether GPS or network location is turned on, and formats an "H:mm" time string on a
 * given day in the user's 12- or 24-hour style.
 */
package com.valvavia.android.util;

import android.content.Context;
import android.location.LocationManager;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

public class CommonUtil {

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static Date today() {
        return new Date();
    }

    public static String formatTime(String time, Date day, Context context) {
        // The text needs a colon with a number on each side, and spaces around the numbers are
        // trimmed; a missing part or a non-digit throws.
        String[] parts = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        return DateFormat.getTimeFormat(context).format(calendar.getTime());
    }
}
