/*
 * Installs itself as the process-wide handler for uncaught exceptions and appends each crash, with
 * a time and device line, to crash_app.log. It then passes the crash on to the handler that was in
 * place before. init must run once with a context before any crash, because the log folder is
 * worked out from that context.
 */
package com.valvavia.android.util.crash;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    /**
     * Static, so a folder set through setCrashDir applies to every getCrashLogDir caller. When
     * unset, the folder is crash/ under the app's private files folder.
     */
    private static String crashDir;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public static String getCrashLogDir(Context context) {
        return crashDir != null ? crashDir : context.getFilesDir().getAbsolutePath() + "/crash/";
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // The check keeps a second init from storing this handler as the previous one, which would
        // make a crash hand itself on forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setCrashDir(String dir) {
        crashDir = dir.endsWith("/") ? dir : dir + "/";
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        File dir = new File(getCrashLogDir(context));
        if (dir.isDirectory() || dir.mkdirs()) {
            // The writer appends, so earlier crashes stay in the file.
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_app.log"), true))) {
                writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
                        + " " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
                throwable.printStackTrace(writer);
            } catch (Exception e) {
                Log.e("CrashHandler", "write crash log", e);
            }
        }
        // Handing the crash on after writing lets the platform's usual crash handling still run.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
