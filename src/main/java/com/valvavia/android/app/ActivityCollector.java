/*
 * Keeps a static list of activities that callers add and remove themselves.
 */
package com.valvavia.android.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
    /**
     * remove drops only the first equal entry, so an activity added twice stays listed once.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
