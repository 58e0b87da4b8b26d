// Stand-in for Google Fit's history client: keeps each data set it is given (see inserted()).
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class HistoryClient {
    private final List<DataSet> kept = new ArrayList<>();

    HistoryClient() {
    }

    public synchronized Task<Void> insertData(DataSet dataSet) {
        kept.add(dataSet);
        // Completes at once, whereas Google Fit's task waits for the service.
        return Tasks.forResult(null);
    }

    /** The data sets given so far, in order. */
    public synchronized List<DataSet> inserted() {
        return new ArrayList<>(kept);
    }
}
