/*
 * Reorders the weekDay string array resource by a week-start code.
 */
package com.valvavia.android.util;

import android.content.Context;

import com.valvavia.android.R;

public class WeekUtil {

    public static String[] getShiftedWeekDays(Context context, int weekBegin) {
        String[] weekDays = context.getResources().getStringArray(R.array.weekDay);
        String[] newArray = new String[weekDays.length];

        // Code 0 moves the last entry to the front, 1 keeps the order and 2 moves the first entry
        // to the end, so [a..g] becomes [g,a..f] or [b..g,a]. Any other code returns an array of
        // nulls.
        if (weekBegin == 0) {
            for (int i = 0; i < weekDays.length; i++) {
                if (i == 0) {
                    newArray[i] = weekDays[weekDays.length - 1];
                } else {
                    newArray[i] = weekDays[i - 1];
                }
            }
        } else if (weekBegin == 1) {
            for (int i = 0; i < weekDays.length; i++) {
                newArray[i] = weekDays[i];
            }
        } else if (weekBegin == 2) {
            for (int i = 0; i < weekDays.length; i++) {
                if (i == weekDays.length - 1) {
                    newArray[i] = weekDays[0];
                } else {
                    newArray[i] = weekDays[i + 1];
                }
            }
        }
        return newArray;
    }
}
