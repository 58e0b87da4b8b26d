// Stand-in for Google Fit's client entry point: hands out the history client, which keeps in memory
// what it is given instead of sending it to the Google Fit service.
package com.google.android.gms.fitness;

import android.content.Context;

public class Fitness {
    private static final HistoryClient HISTORY = new HistoryClient();

    public static HistoryClient getHistoryClient(Context context) {
        return HISTORY;
    }
}
