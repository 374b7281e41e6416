/*
 * JobScheduler target for the periodic job that KeepAliveService schedules. Each run starts
 * PushService and immediately marks the job finished without asking for a retry.
 */
package com.valrivel.vpush.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import com.valrivel.vpush.util.Logger2;
import com.valrivel.vpush.util.ServiceStarter;

public class JobAliveService extends JobService {


    @Override
    public boolean onStartJob(JobParameters params) {
        Logger2.info("JobAliveService:onStartJob()-start");
        // Locking on the class object keeps concurrent onStartJob calls in one process from
        // interleaving the start and finish steps.
        synchronized (JobAliveService.class) {
            ServiceStarter.startServiceCompat(this, new Intent(this, PushService.class));
            // Passing false asks for no reschedule of this run, so the periodic schedule alone
            // brings the next one.
            jobFinished(params, false);
            Logger2.info("JobAliveService:onStartJob()-end");
        }
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger2.info("JobAliveService:onStopJob()");
        return true;
    }

    @Override
    public void onDestroy() {
        Logger2.info("JobAliveService:onDestroy()");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
