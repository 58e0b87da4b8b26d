/*
 * Builds label arrays for alarm pickers: twenty-four zero-padded hour strings made in code, and
 * the alarm type names read from a string-array resource.
 */
package com.valvavia.android.util;

import android.content.Context;

import com.valvavia.android.R;

import java.util.Locale;

public class AlarmUtil {

    public static String[] getHourLabels(Context context) {
        String[] labels = new String[24];
        for (int i = 0; i < labels.length; i++) {
            // The English locale keeps the digits ASCII whatever the device locale, which gives
            // "00" through "23".
            labels[i] = String.format(Locale.ENGLISH, "%02d", i);
        }
        return labels;
    }

    public static String[] getAlarmTypes(Context context) {
        return context.getResources().getStringArray(R.array.alarmType);
    }
}
