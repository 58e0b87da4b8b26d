/*
 * Debounces clicks using one static record of the last accepted click time and button id, which
 * every caller shares. Every variant routes to the three-argument isFastClick.
 */
package com.valvavia.android.util;

public class ButtonUtils {

    public static final long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    public static boolean isFastClick() {
        return isFastClick(-1, DIFF);
    }

    public static boolean isFastClick(int buttonId) {
        return isFastClick(buttonId, DIFF);
    }

    public static boolean isFastClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click is rejected only when it has the same id and comes within diff of the last
        // accepted click, and a rejected click leaves the record unchanged. For id 5: t=0 is
        // accepted, t=500 is rejected, t=1200 is accepted. A click with a different id is always
        // accepted and takes over the record.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }

    public static boolean isFastClickAny() {
        return isFastClick();
    }

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastClick(buttonId, DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId, long diff) {
        return isFastClick(buttonId, diff);
    }

    public static boolean isFastClickById(int buttonId) {
        return isFastClick(buttonId, DIFF);
    }

    public static boolean isFastClickId(int buttonId) {
        return isFastClick(buttonId, DIFF);
    }

    public static boolean isFastClickView(int buttonId) {
        return isFastClick(buttonId, DIFF);
    }

    public static boolean isRepeatClick(int buttonId) {
        return isFastClick(buttonId, DIFF);
    }
}
