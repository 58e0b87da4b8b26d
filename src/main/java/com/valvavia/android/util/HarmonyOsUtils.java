/*
 * Checks by reflection whether a vendor system class reports an OS brand equal to "Harmony",
 * ignoring case; any failure, including a missing class, gives false.
 */
package com.valvavia.android.util;

/**
 * HarmonyOs 工具类
 */
public class HarmonyOsUtils {


    /**
     * 判断是否为鸿蒙系统(HarmonyOs)
     */
    public static boolean isHarmonyOs() {
        boolean res;
        try {
            Class<?> clz = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is called as a static method, so the receiver argument passed to invoke
            // is ignored.
            Object obj = clz.getMethod("getOsBrand").invoke(clz);
            res = ("Harmony".equalsIgnoreCase(obj.toString()));
        } catch (Throwable e) {
            res = false;
        }
        return res;
    }
}
