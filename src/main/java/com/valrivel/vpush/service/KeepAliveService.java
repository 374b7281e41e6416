/*
 * Sets up a recurring wake-up that restarts PushService. On API 21 and later it schedules a
 * persisted periodic JobAliveService job; on older releases it sets a repeating RTC_WAKEUP alarm
 * aimed at PushService. Both use HeartbeatApiImpl's heartbeat interval as the period. The service
 * goes foreground only when NotificationHelper reports the channel disabled, and on destroy it
 * stops JobAliveService and BackgroundService and cancels the jobs or the alarm.
 */
package com.valrivel.vpush.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.valrivel.vpush.api.impl.HeartbeatApiImpl;
import com.valrivel.vpush.model.AlarmConfig;
import com.valrivel.vpush.util.AlarmScheduler;
import com.valrivel.vpush.util.Logger2;
import com.valrivel.vpush.util.NotificationHelper;

public class KeepAliveService extends Service {
    private final int pid = android.os.Process.myPid();
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Incremented on every onStartCommand, so each start schedules a job under a new id (0, 1, 2
     * and so on) instead of replacing the previous one. The counter starts again at 0 in each new
     * service instance.
     */
    private int jobId = 0;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Logger2.info("KeepAliveService:onStartCommand()");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            JobInfo.Builder builder = new JobInfo.Builder(jobId++, new ComponentName(this, JobAliveService.class));
            // A persisted job survives reboots, and the platform requires the
            // RECEIVE_BOOT_COMPLETED permission for that.
            builder.setPersisted(true);
            // The job period is the heartbeat interval in milliseconds.
            builder.setPeriodic(HeartbeatApiImpl.getInstance().getHeartbeatInterval()); //心跳间隔
            // A null scheduler means nothing is scheduled and no error is raised.
            if (jobScheduler != null) {
                jobScheduler.schedule(builder.build()); //开启任务
            }
        } else {
            startAlarm(this, HeartbeatApiImpl.getInstance().getHeartbeatInterval());
        }

        if (NotificationHelper.isChannelDisabled()) {
            startForeground(pid, NotificationHelper.createNotification(this));
        }

        return START_STICKY;
    }

    private void startAlarm(Context context, long intervalMillis) {
        Logger2.info("KeepAliveService:startAlarmService()");
        long triggerAtMillis = intervalMillis;
        // The request code, target class and flags here must match the config built in
        // cancelAlarm, so that the cancel finds the same PendingIntent.
        AlarmConfig alarmConfig = new AlarmConfig.Builder()
                .setRequestCode(1030)
                .setTargetClass(PushService.class)
                .setFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                .setAlarmType(AlarmManager.RTC_WAKEUP)
                .build();
        AlarmScheduler.startRepeatingAlarm(context, 0, triggerAtMillis, alarmConfig);
    }

    private void cancelAlarm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            // 取消全部的任务
            jobScheduler.cancelAll();
        } else {
            // No alarm type is set here; the request code, target class and flags alone identify
            // the alarm to cancel.
            AlarmConfig alarmConfig = new AlarmConfig.Builder()
                    .setRequestCode(1030)
                    .setTargetClass(PushService.class)
                    .setFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                    .build();
            AlarmScheduler.cancelAlarm(getBaseContext(), alarmConfig);
        }
    }




    @Override
    public void onDestroy() {
        Logger2.info("KeepAliveService:onDestroy()");
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= 21) {
            stopService(new Intent(getBaseContext(), JobAliveService.class));
        }
        // BackgroundService is stopped on every API level, and the alarm or jobs are cancelled
        // after it.
        stopService(new Intent(getBaseContext(), BackgroundService.class));
        cancelAlarm();
    }
}
