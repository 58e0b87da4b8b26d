/*
 * Derives a stress score from 1 to 99 from heart rate on a linear scale, and picks one of four
 * resource labels for a score.
 */
package com.valvavia.android.util;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;

public class CalculateStress {

    public static int stressValue(int heartRate) {
        if (heartRate <= 0) {
            return 0;
        }
        // Before clamping, 40 bpm maps to 0 and 120 bpm maps to 100: 80 bpm gives 50, and 30 bpm
        // clamps to 1.
        int stress = Math.round((heartRate - 40) * 100f / 80f);
        return Math.max(1, Math.min(99, stress));
    }

    public static int toStressValue(int heartRate) {
        return stressValue(heartRate);
    }

    public static String stressLabel(int stress) {
        int res;
        // The bands are below 30, 30 to 59, 60 to 79, and 80 or more.
        if (stress < 30) {
            res = R.string.stress_relaxed;
        } else if (stress < 60) {
            res = R.string.stress_normal;
        } else if (stress < 80) {
            res = R.string.stress_medium;
        } else {
            res = R.string.stress_high;
        }
        return AppApplication.getAppContext().getString(res);
    }

    public static String toStressUnit(int stress) {
        return stressLabel(stress);
    }
}
