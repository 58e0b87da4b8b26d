// Stand-in for MobSDK's DH device helper: the app's package name.
package com.mob.tools.utils;

import com.mob.MobSDK;

public class DH {
    public static class SyncMtd {
        public static String getPackageName() {
            return MobSDK.getContext().getPackageName();
        }
    }
}
