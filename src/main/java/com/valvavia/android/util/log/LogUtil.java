/*
 * Thin static wrappers over Android's Log: several alias methods forward to debug or info output
 * under one shared tag, and writeLog also appends a timestamped line to a text file named after
 * the current day inside a given directory.
 */
package com.valvavia.android.util.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {

    /**
     * Every single-argument helper logs under this tag; only d(tag, msg) lets the caller pick
     * another.
     */
    public static final String TAG = "LogUtil";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so Log always receives a
        // non-null string.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void logDebug(String msg) {
        d(msg);
    }

    public static void print(String msg) {
        d(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    /**
     * The message goes to logcat first, so it still appears there when the directory cannot be
     * made or the write fails.
     */
    public static void writeLog(String msg, String dirPath) {
        d(msg);
        Date now = new Date();
        File dir = new File(dirPath);
        // A missing directory is created with its parents; if that fails the method returns
        // quietly and nothing is written to disk.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The file name and the line time both come from the same Date, so a line written just
        // before midnight lands in that day's file.
        String name = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt";
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        // The true flag opens the file for appending, so each day's file collects lines in call
        // order; try-with-resources closes it even when the write throws.
        try (FileWriter writer = new FileWriter(new File(dir, name), true)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            Log.e(TAG, "writeLog", e);
        }
    }

    public static void logToFile(String msg, String dirPath) {
        writeLog(msg, dirPath);
    }
}
