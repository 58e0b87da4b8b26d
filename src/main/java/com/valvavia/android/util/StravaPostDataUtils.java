package com.valvavia.android.util;

import android.content.Context;

public class StravaPostDataUtils {

    public static void postSportData(Context context) {
    }

    public static void postPendingData(Context context) {
    }
}
