/*
 * Null-or-empty checks and locale-fixed formatting. Every formatting method ends in String.format
 * with Locale.ENGLISH, and the one-value forms use one decimal place.
 */
package com.valvavia.android.util;

import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String format(String format, Object... args) {
        // Locale.ENGLISH keeps '.' as the decimal separator on every device.
        return String.format(Locale.ENGLISH, format, args);
    }

    public static String formatValue(String format, Object... args) {
        return format(format, args);
    }

    public static String formatValue(double value) {
        return formatDecimal(value);
    }

    public static String formatNumber(double value) {
        return formatDecimal(value);
    }

    public static String formatDecimal(double value) {
        // For example, 3.46 gives "3.5".
        return format("%.1f", value);
    }
}
