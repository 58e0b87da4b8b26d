/*
 * Returns the current display width and height in pixels, read from the context's resource display
 * metrics.
 */
package com.valvavia.android.views.gallery.util;

import android.content.Context;

public class Util {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
