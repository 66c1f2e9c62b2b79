// Stand-in for Firebase JobDispatcher's JobService (com.firebase.jobdispatcher), which no registry
// here serves. A plain started Service: each start runs one job through onStartJob; a job still
// running (onStartJob returned true) is stopped through onStopJob when the service is destroyed.
// Start it with an explicit Intent; the optional String extra EXTRA_TAG becomes the job's tag.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    public static final String EXTRA_TAG = "tag";

    private JobParameters runningJob;

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String tag = intent != null ? intent.getStringExtra(EXTRA_TAG) : null;
        JobParameters job = new JobParameters(tag);
        if (onStartJob(job)) {
            runningJob = job;
        } else {
            // The job is already finished, so nothing keeps the service.
            runningJob = null;
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (runningJob != null) {
            JobParameters job = runningJob;
            runningJob = null;
            onStopJob(job);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
