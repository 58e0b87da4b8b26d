// Stand-in for MPAndroidChart's Utils: number formatting used by the marker views.
package com.github.mikephil.charting.utils;

import java.util.Locale;

public class Utils {
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        return String.format(Locale.getDefault(), separateThousands ? "%,." + digitCount + "f" : "%." + digitCount + "f", number);
    }
}
