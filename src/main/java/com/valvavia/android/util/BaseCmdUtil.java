/*
 * Copies the leading bytes of one array into another, stops at the shorter length, and does
 * nothing if either array is null.
 */
package com.valvavia.android.util;

public class BaseCmdUtil {

    public static void copyBytes(byte[] src, byte[] dest) {
        if (src == null || dest == null) {
            return;
        }
        System.arraycopy(src, 0, dest, 0, Math.min(src.length, dest.length));
    }

    public static void copyValue(byte[] src, byte[] dest) {
        copyBytes(src, dest);
    }
}
