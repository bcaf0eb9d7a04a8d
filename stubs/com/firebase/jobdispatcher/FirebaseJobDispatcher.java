// Stand-in for the Firebase JobDispatcher library, which no registry serves here: a small working
// replacement with the members the app calls. schedule() starts the job's JobService, which runs
// onStartJob for it.
package com.firebase.jobdispatcher;

import android.content.Intent;

public class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        driver.context.startService(new Intent(driver.context, job.service));
        return SCHEDULE_RESULT_SUCCESS;
    }
}
