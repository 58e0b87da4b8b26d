/*
 * Writes messages to Android logcat, tagged with the calling source file name and prefixed with
 * "[(File.java:line)#method]", with any JSON in the message re-indented. Each log method captures
 * a stack trace, saveStackTrace copies the caller's frame into the shared static fields, and
 * buildMessage then reads those fields, so saveStackTrace must run before buildMessage. isEnabled
 * always returns true, so no call is skipped.
 */
package com.valvavia.android.util.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * log help
 */
public class DebugLog {
    public static int lineNumber;
    public static String fileName;
    public static String methodName;
    private DebugLog() {

    }

    public static boolean isEnabled() {

        return true;
    }

    /**
     * @param msg
     *            info
     */
    public static void info(String msg) {
        if (!isEnabled()) {
            return;
        }
        // Index 0 of this trace is the log method itself, so index 1, which saveStackTrace reads,
        // is the method that called it.
        StackTraceElement[] stackTraceArray = new Throwable().getStackTrace();
        saveStackTrace(stackTraceArray);
        Log.i(fileName, buildMessage(msg));
    }

    public static void debug(String msg) {
        if (!isEnabled()) {
            return;
        }
        StackTraceElement[] stackTraceArray = new Throwable().getStackTrace();
        saveStackTrace(stackTraceArray);
        Log.d(fileName, buildMessage(msg));
    }

    public static void debugTraced(String msg) {
        if (!isEnabled()) {
            return;
        }
        StackTraceElement[] stackTraceArray = new Throwable().getStackTrace();
        saveStackTrace(stackTraceArray);
        Log.d(fileName, buildMessage(msg));

    }

    public static String buildMessage(String msg) {
        StringBuffer message = new StringBuffer();
        long start = System.currentTimeMillis();
        message.append("[");
        message.append("(");
        message.append(fileName).append(":").append(lineNumber);
        message.append(")");
        message.append("#");
        message.append(methodName);
        message.append("]");
        message.append(formatJson(msg));
        long end = System.currentTimeMillis();
        // Each call also logs, under the tag "DebugLog", how many milliseconds the formatting
        // took.
        Log.d("DebugLog",end-start+"ms");
        return message.toString();
    }

    public static void saveStackTrace(StackTraceElement[] trace) {
        fileName = trace[1].getFileName();
        methodName = trace[1].getMethodName();
        lineNumber = trace[1].getLineNumber();
    }

    public static String formatJson(String msg){

        StringBuffer json = new StringBuffer();
        String logText = msg;
        int inddex = -1;
        try {
            // A "{" anywhere wins over "[", even when "[" comes first: "ids [1] {\"a\":1}" splits
            // at the brace, leaving "ids [1] " as plain prefix.
            if(logText.contains("{")){
                inddex = logText.indexOf("{");
            }else{
                if(logText.contains("["))
                    inddex = logText.indexOf("[");
            }

            if(inddex != -1){
                json.append(logText.substring(0, inddex));
                logText = logText.substring(inddex);
            }
            if(logText.startsWith("{")){
                JSONObject jsonObject = new JSONObject(logText);
                // Indents nested JSON by four spaces per level.
                logText = jsonObject.toString(4);
            }else{
                if(logText.startsWith("[")){
                    JSONArray jsonArray = new JSONArray(logText);
                    logText = jsonArray.toString(4);
                }
            }
        } catch (Exception e) {
            //转换失败则直接调用系统级别的输出
        }
        // On a parse failure logText still holds the tail from the bracket onward, so prefix plus
        // tail reproduces the message unchanged.
        json.append(logText);
        return json.toString();
    }


}
