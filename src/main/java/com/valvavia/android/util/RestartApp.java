/*
 * Wraps a JobService that, when its job runs, starts the activity held in the static
 * restartIntent.
 */
package com.valvavia.android.util;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

    public class RestartApp {

        @TargetApi(21)
        public static class MyJobSchedulerService  extends JobService{
             public static  Intent restartIntent;


            @Override
            public boolean onStartJob(JobParameters params) {
                // restartIntent must be set before the job runs; returning false after jobFinished
                // marks no work left pending.
                startActivity(restartIntent);
                jobFinished(params,false);
                return false;
            }

            @Override
            public boolean onStopJob(JobParameters params) {
                return false;
            }
        }
    }
