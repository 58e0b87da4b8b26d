/*
 * Rounds doubles with HALF_UP and formats them as fixed-point text with a dot separator. `round`
 * is the core of every rounding method and `format` the core of every formatting method; the other
 * methods pass their arguments straight through, and the one-argument ones fix the scale at two
 * places.
 */
package com.valvavia.android.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class NumUtil {

    public static double round(double value, int scale) {
        // BigDecimal.valueOf cannot represent NaN or infinity and would throw, so those values are
        // returned as they are.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // valueOf goes through Double.toString, so 2.675 is seen as "2.675" and rounds to 2.68 at
        // scale 2. A negative scale rounds to tens or hundreds, for example 1234.5 at scale -2
        // gives 1200.0.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double roundTo(double value, int scale) {
        return round(value, scale);
    }

    public static double roundDecimal(double value, int scale) {
        return round(value, scale);
    }

    public static String format(double value, int scale) {
        // Locale.ENGLISH keeps the decimal separator as '.' whatever the device locale is, so
        // 3.14159 at scale 2 gives "3.14". A negative scale makes an invalid pattern and
        // String.format throws.
        return String.format(Locale.ENGLISH, "%." + scale + "f", value);
    }

    public static String formatDecimal(double value, int scale) {
        return format(value, scale);
    }

    public static String formatDecimal(double value) {
        return format(value, 2);
    }

    public static String formatNumber(double value, int scale) {
        return format(value, scale);
    }

    public static String formatNumber(double value) {
        return format(value, 2);
    }

    public static String formatFloat(double value, int scale) {
        return format(value, scale);
    }

    public static String formatDouble(double value, int scale) {
        return format(value, scale);
    }

    public static String float2String(double value, int scale) {
        return format(value, scale);
    }
}
