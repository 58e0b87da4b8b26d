/*
 * Tests the phone maker against groups of names, each compared case-insensitively with
 * Build.MANUFACTURER or Build.BRAND; the system-flavour checks simply reuse the maker checks.
 */
package com.valvavia.android.util;

import android.os.Build;

/**
 * Checks for the phone maker, from Build.MANUFACTURER and Build.BRAND.
 */
public class RomUtil {

    private static boolean isBrand(String... names) {
        // Returns true on the first name equal to either field; no names, or no match, gives
        // false, and a null field never matches.
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return isBrand("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return isBrand("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return isBrand("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return isBrand("vivo");
    }

    public static boolean isSamsung() {
        return isBrand("samsung");
    }

    public static boolean isEmui() {
        return isHuawei();
    }

    public static boolean isMiui() {
        return isXiaomi();
    }

    public static boolean isColorOs() {
        return isOppo();
    }
}
