/*
 * Starts activities from a class, optionally with a Bundle of extras. Every method passes through
 * one private builder, which adds the extras and, when the context is not an activity, the
 * new-task flag. The many public names are aliases of three entry points: a plain start, a start
 * that clears the task, and a start for a result.
 */
package com.valvavia.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtil {

    /**
     * Builds the intent that every entry point uses; a null bundle adds no extras.
     */
    private static Intent intent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android refuses to start an activity from a non-activity context, such as the
        // application, without FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Passes a null bundle, so no extras are added.
     */
    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * Every plain-start alias, with or without a bundle, ends here.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(intent(context, cls, bundle));
    }

    /**
     * The names from here to startPageWithBundle differ only in name, and each passes its
     * arguments on unchanged.
     */
    public static void start(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void start(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void openActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void openActivityByClass(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startPage(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void launch(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void launch(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void jumpTo(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void jumpTo(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void startActivityWithExtras(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void openActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void startWithBundle(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void startPageWithBundle(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    public static void startActivityClearTask(Context context, Class<?> cls) {
        startActivityClearTask(context, cls, null);
    }

    public static void startActivityClearTask(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = intent(context, cls, bundle);
        // NEW_TASK together with CLEAR_TASK clears the task the target lands in before starting
        // it, so Back does not return to the screens that were below it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The request comes from an Activity, so the builder never adds the new-task flag, and the
     * result returns to that activity's onActivityResult with requestCode.
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(activity, cls, null, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        // Every for-result alias ends here; a null bundle leaves out the extras.
        activity.startActivityForResult(intent(activity, cls, bundle), requestCode);
    }

    /**
     * Like the earlier aliases, these names only pass their arguments on to the four-argument
     * startActivityForResult.
     */
    public static void startForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(activity, cls, null, requestCode);
    }

    public static void startForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(activity, cls, bundle, requestCode);
    }

    public static void startForResultWithBundle(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(activity, cls, bundle, requestCode);
    }

    public static void startActivityForResultWithBundle(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(activity, cls, bundle, requestCode);
    }

    public static void startActivityWithResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(activity, cls, bundle, requestCode);
    }

    public static void openActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(activity, cls, bundle, requestCode);
    }
}
