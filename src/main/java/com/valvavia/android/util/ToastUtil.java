/*
 * Shows text toasts through one shared static Toast, created on first use and then reused with new
 * text and duration. Layout-based toasts go through a separately held instance. Text toasts are
 * posted to the main thread and throttled by lastShowTime, so at most one is shown per second. The
 * context-free entry points take their context from LibContext, and showing a custom toast cancels
 * both held toasts first.
 */
package com.valvavia.android.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.app.LibContext;

/**
 * Toast 统一
 */
public class ToastUtil {

    /**
     * Wall-clock time of the last text toast actually shown; calls within 1000 ms of it update the
     * shared toast without showing it.
     */
    public static long lastShowTime;
    public static Toast customToast;
    /**
     * Built with the context of the first call and reused afterwards, so later contexts are used
     * only while it is null.
     */
    public static Toast toast;

    public static void showToast(Context context, String content, int duration) {

        // Null or empty content is dropped before anything is posted.
        if (!TextUtils.isEmpty(content)) {
            ThreadUtil.runOnMainThread(() -> {

                if (null == toast) {
                    toast = Toast.makeText(context,content,duration);
                }

                toast.setText(content);
                toast.setDuration(duration);
                // Centering is applied only below API level 30.
                if (Build.VERSION.SDK_INT < 30){
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }

                if (System.currentTimeMillis() - lastShowTime > 1000) {
                    toast.show();
                    lastShowTime = System.currentTimeMillis();
                }

            });
        }
    }

    public static void showAppToastById(int id) {
        showToastById(LibContext.getContext(), id);
    }

    public static void showToastById(Context context, int id) {
        if (context == null) {
            return;
        }
        showToastWithDuration(context, context.getString(id), Toast.LENGTH_SHORT);
    }

    public static void showToastText(Context context, String text) {
        if (context == null) {
            return;
        }
        showToastWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Same steps as showToast; the id and text helpers reach it with LENGTH_SHORT after returning
     * early on a null context.
     */
    public static void showToastWithDuration(Context context, String content, int duration) {

        if (!TextUtils.isEmpty(content)) {
            ThreadUtil.runOnMainThread(() -> {

                if (null == toast) {
                    toast = Toast.makeText(context, content, duration);
                }

                toast.setText(content);
                toast.setDuration(duration);
                if (Build.VERSION.SDK_INT < 30){
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }

                if (System.currentTimeMillis() - lastShowTime > 1000) {
                    toast.show();
                    lastShowTime = System.currentTimeMillis();
                }

            });
        }
    }

    public static void showAppToast(String text) {
        showToastText(LibContext.getContext(), text);
    }

    public static void show(String text) {
        showAppToast(text);
    }

    public static void showCustomToast(final String content) {

        if (!TextUtils.isEmpty(content)) {
            // Each call inflates a fresh layout and replaces customToast; it is not throttled and
            // does not touch lastShowTime.
            ThreadUtil.runOnUiThread(() -> {
                LayoutInflater layoutInflater = LayoutInflater.from(AppApplication.getAppContext());
                View layout = layoutInflater.inflate(R.layout.toast_layout, null);

                TextView textView = (TextView) layout.findViewById(R.id.toastContent);
                textView.setText(content);
                if (null != toast) {
                    toast.cancel();
                }
                if (null != customToast) {
                    customToast.cancel();
                }

                customToast = new Toast(AppApplication.getAppContext());

                if (Build.VERSION.SDK_INT < 30){
                    customToast.setGravity(Gravity.CENTER, 0, 0);
                }
                customToast.setView(layout);
                customToast.setDuration(Toast.LENGTH_SHORT);
                customToast.show();
            });
        }
    }

}
