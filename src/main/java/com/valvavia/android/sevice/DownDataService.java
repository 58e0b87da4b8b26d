/*
 * On its first start, creates a latch that needs four count-downs, calls four step methods (empty
 * as written), then waits for the latch on a background AsyncTask. When the wait finishes, the
 * latch is cleared, so a later start command can run the whole sequence again. Start commands that
 * arrive while a latch exists do nothing.
 */
package com.valvavia.android.sevice;

import android.app.Service;
import android.os.AsyncTask;
import android.content.Intent;
import android.os.IBinder;

import com.valvavia.android.util.AsyncTaskUtil;

import java.util.concurrent.CountDownLatch;

public class DownDataService extends Service{
    public int counter =0;
    public CountDownLatch latch;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A non-null latch marks a run in progress, so repeated start commands during that run
        // skip every step.
        if (latch==null){
            // The await in waitForLatch returns only after countDown has been called four times on
            // this latch.
            latch = new CountDownLatch(4);
            initDatabase();
            prepareData();
            uploadRecords();
            startWork();
            // Waiting on a background task means onStartCommand returns at once instead of
            // blocking the main thread.
            waitForLatch();

        }
        return super.onStartCommand(intent, flags, startId);
    }


    public void waitForLatch() {
        AsyncTaskUtil task = new AsyncTaskUtil(new AsyncTaskUtil.TaskCallback() {
            @Override
            public Object runInBackground(String... arg0) {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // If the wait is interrupted, the background task still returns and
                    // onPostExecute still clears the latch.
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public void onPostExecute(Object resuylt) {
                // onPostExecute runs on the main thread, the same thread that runs onStartCommand,
                // so clearing the latch here re-enables the next run without racing the null
                // check.
                latch =null;

            }
        });
        // The wait can be long, so it runs on the pool and does not hold up the app's serial tasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void uploadRecords(){};

    public void prepareData(){}
    public void startWork(){};

    public void initDatabase(){}
}
