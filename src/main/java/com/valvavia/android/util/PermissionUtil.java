/*
 * Checks and requests runtime permissions and routes request results to a callback. Static checks
 * ask ContextCompat about each permission and pick the storage permission by SDK level. Static
 * request methods start the system dialog from an activity or fragment. An instance holds one
 * PermissionCallback, and the host must forward its onRequestPermissionsResult arguments to
 * `handleResult` or `onRequestPermissionsResult` for the callback to fire. Most methods are
 * aliases that delegate to one core method.
 */
package com.valvavia.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.valvavia.android.app.AppApplication;

public class PermissionUtil {

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);

        void onPermissionDenied(int requestCode);
    }

    /**
     * The only instance state. Both `init` and `setCallback` replace it, and with it left null,
     * results are dropped.
     */
    private PermissionCallback callback;

    public void init(PermissionCallback callback) {
        this.callback = callback;
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Counts as granted only when there is at least one result and every result is granted. An
     * empty array, which the platform gives when the request is interrupted, is reported as
     * denied. The `permissions` array is not consulted, and the request code is passed back
     * unchanged so callers can tell requests apart.
     */
    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onPermissionGranted(requestCode);
        } else {
            callback.onPermissionDenied(requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        handleResult(requestCode, permissions, grantResults);
    }

    /**
     * Stops at the first permission not granted. An empty list returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the application context from AppApplication, so it can be called without an activity.
     */
    public static boolean hasPermissions(String... permissions) {
        return hasPermissions(AppApplication.getAppContext(), permissions);
    }

    public static boolean hasPermission(String permission) {
        return hasPermissions(permission);
    }

    public static boolean checkSelfPermission(String... permissions) {
        return hasPermissions(permissions);
    }

    /**
     * Despite the general name, this overload checks only the storage permissions.
     */
    public static boolean hasPermissions(Context context) {
        return hasStoragePermission(context);
    }

    public static boolean hasStoragePermission(Context context) {
        // From API 33 on, image access uses READ_MEDIA_IMAGES. Below that level, both
        // external-storage permissions must be granted.
        if (Build.VERSION.SDK_INT > 32) {
            return hasPermissions(context, Manifest.permission.READ_MEDIA_IMAGES);
        }
        return hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isStoragePermissionGranted(Context context) {
        return hasStoragePermission(context);
    }

    public static boolean checkStoragePermission(Context context) {
        return hasStoragePermission(context);
    }

    public static boolean hasScanPermissions(Context context) {
        return hasPermissions(context, Manifest.permission.CAMERA);
    }

    /**
     * True only when both camera and storage are granted.
     */
    public static boolean checkPermissions(Context context) {
        return hasScanPermissions(context) && hasStoragePermission(context);
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // The result comes back to the activity's onRequestPermissionsResult, which has to pass it
        // on to an instance of this class.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        // Here the result comes back to the fragment's own onRequestPermissionsResult, not to its
        // activity's.
        fragment.requestPermissions(permissions, requestCode);
    }

    public static void requestStoragePermission(Activity activity, int requestCode, String... permissions) {
        requestPermissions(activity, requestCode, permissions);
    }

    public static void requestPermission(Fragment fragment, int requestCode, String... permissions) {
        requestPermissions(fragment, requestCode, permissions);
    }

    public static void request(Fragment fragment, int requestCode, String... permissions) {
        requestPermissions(fragment, requestCode, permissions);
    }
}
