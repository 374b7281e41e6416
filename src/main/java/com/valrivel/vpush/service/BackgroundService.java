/*
 * Puts the service into the foreground with the same id and notification builder that PushService
 * uses, then stops itself in the same call.
 */
package com.valrivel.vpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valrivel.vpush.util.Logger2;
import com.valrivel.vpush.util.NotificationHelper;

public class BackgroundService extends Service {
    /**
     * The process id serves as the notification id, the same value PushService and
     * KeepAliveService pass to startForeground.
     */
    private final int pid = android.os.Process.myPid();
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.info("BackgroundService:onStartCommand()");
        super.onStartCommand(intent, flags, startId);
        startForeground(pid, NotificationHelper.createNotification(this));
        // stopSelf right after startForeground leads to onDestroy, where stopForeground(true)
        // removes this service's notification.
        stopSelf();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger2.info("BackgroundService:onDestroy()");
        stopForeground(true);
        super.onDestroy();
    }
}
