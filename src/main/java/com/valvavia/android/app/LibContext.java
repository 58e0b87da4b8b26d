/*
 * Holds the application context as a singleton for library code. init stores it and starts block
 * detection and a StrictMode VM policy, and initCrashPath then points CrashHandler at a crash
 * directory.
 */
package com.valvavia.android.app;

import android.content.Context;
import android.os.StrictMode;

import com.valvavia.android.util.crash.CrashHandler;
import com.valvavia.android.util.log.BlockDetectByPrinter;

public class LibContext {
    public static LibContext instance = new LibContext();

    // 上下文
    public Context appContext;

    public static Context getContext() {
        return instance.appContext;
    }

    public static LibContext getInstance() {
        return instance;
    }

    /**
     * Call only after init, because CrashHandler receives appContext.
     */
    public void initCrashPath(String path) {
        CrashHandler.getInstance().init(appContext);
        CrashHandler.getInstance().setCrashDir(path);
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so holding it does not keep
        // an Activity alive.
        appContext = context.getApplicationContext();

        BlockDetectByPrinter.start();
        placeholder();

        configureStrictMode();
    }

    public final void configureStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public final void placeholder() {
    }

}
