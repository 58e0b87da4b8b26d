/*
 * Estimates a glucose value by linear interpolation between a low and a high bound, placed by
 * heart rate between 60 and 100.
 */
package com.valvavia.android.util;

public class BloodGluCoseCountUtil {

    public static double countGlucose(int heartRate, double beforeMeal, double afterMeal) {
        if (heartRate <= 0) {
            return 0;
        }
        double low = beforeMeal > 0 ? beforeMeal / 10 : 5.0;
        double high = afterMeal > 0 ? afterMeal / 10 : 8.0;
        // With no meal values, a heart rate of 80 gives a ratio of 0.5, so 5.0 + 3.0 × 0.5 = 6.5;
        // rates of 100 or more cap at the high bound.
        double ratio = Math.max(0, Math.min(1, (heartRate - 60) / 40.0));
        return low + (high - low) * ratio;
    }

    public static double convertGlucose(int heartRate, double beforeMeal, double afterMeal) {
        return countGlucose(heartRate, beforeMeal, afterMeal);
    }
}
