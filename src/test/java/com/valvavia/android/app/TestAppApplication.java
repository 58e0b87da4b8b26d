package com.valvavia.android.app;

import com.valvavia.android.ui.SignedIn;

/**
 * Robolectric runs this in place of AppApplication (it looks for "Test" + the manifest's application
 * name): each test's Application starts as in a new process.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        // Clears what an earlier test left in this JVM before the real onCreate runs; a missing
        // field stops the run.
        try {
            SignedIn.endProcess();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
