/*
 * Runs the job that MyFirebaseMessagingService schedules; it only logs, returning false from
 * onStartJob marks the job finished at once, and returning false from onStopJob asks for no retry.
 */
package com.lormetor.paintartdrawing.Notification;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters jsp) {
        Log.d(TAG, "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jsp) {
        return false;
    }
}
