/*
 * Runs a callback's work off the main thread through AsyncTask, then passes the result back to the
 * same callback on the main thread.
 */
package com.valvavia.android.util;

import android.os.AsyncTask;

public class AsyncTaskUtil extends AsyncTask<String, Void, Object> {

    public interface TaskCallback {
        Object runInBackground(String... params);

        void onPostExecute(Object result);
    }

    /**
     * Both methods return null or do nothing, so a subclass can override just one of them.
     */
    public static class AsyncTaskCallBackAdapter implements TaskCallback {
        @Override
        public Object runInBackground(String... params) {
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
        }
    }

    private final TaskCallback callback;

    public AsyncTaskUtil(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(String... params) {
        return callback.runInBackground(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        callback.onPostExecute(result);
    }
}
