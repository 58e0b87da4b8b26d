/*
 * Converts dp to pixels, measures the screen, status bar and text, and captures an activity's
 * window as a bitmap. The cached density starts from the system resources and is replaced by an
 * activity's density once `init` runs. The context-taking overloads always read the density fresh.
 */
package com.valvavia.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class ScreenUtil {

    /**
     * Shared by every dp conversion that takes no context. It holds the system density until
     * `init` is called.
     */
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    public static void init(Activity activity) {
        density = activity.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28 px. Negative values truncate toward zero, so -10 dp
        // gives -27.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp, Context context) {
        return dpToPx(dp, context);
    }

    public static int toPixels(float dp, Context context) {
        return dpToPx(dp, context);
    }

    public static int toPx(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLargeScreen(Activity activity) {
        // The 1080 threshold is compared with raw pixels, not dp, so a high-density phone can
        // count as large.
        return getScreenWidth(activity) >= 1080;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's own status bar dimension by name, and returns 0 when the
        // resource is not found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getTextHeight(Paint paint, String text) {
        Rect rect = new Rect();
        // These are the tight glyph bounds, so the height depends on the characters: "ace"
        // measures shorter than "Agy" at the same text size.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    public static Bitmap takeScreenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out. At zero width or height, createBitmap throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
