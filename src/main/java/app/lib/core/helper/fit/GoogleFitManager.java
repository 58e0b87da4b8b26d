package app.lib.core.helper.fit;

import android.app.Activity;
import android.content.Intent;

/**
 * Plain stand-in for the Google Fit sync: no Fit SDK is served, so nothing is sent to Google Fit.
 */
public class GoogleFitManager {
    public static GoogleFitManager instance;
    public Activity activity;

    public static GoogleFitManager getInstance() {
        return instance;
    }

    public static GoogleFitManager getOrCreate(Activity activity) {
        if (instance == null) {
            instance = new GoogleFitManager();
        }
        instance.setActivity(activity);
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void startSync(int from) {
    }

    public void onActivityResult(int requestCode, Intent data) {
    }

    public void uploadPendingData() {
    }
}
