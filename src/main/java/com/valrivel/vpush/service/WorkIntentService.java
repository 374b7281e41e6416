/*
 * IntentService that runs connection work off the main thread, with the work chosen by the integer
 * type extra: 1031 creates, 1032 recreates and 1033 checks the connection through
 * ConnectionApiImpl. Requests are handled one at a time in arrival order on the worker thread.
 * ReplyReceiver queues type 1032 through sendWakefulWork2.
 */
package com.valrivel.vpush.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.valrivel.vpush.api.ConnectionApi;
import com.valrivel.vpush.api.impl.ConnectionApiImpl;
import com.valrivel.vpush.util.Logger2;

public class WorkIntentService extends IntentService {

    private static volatile PowerManager.WakeLock wakeLock;

    private static final String wakefulIntentServiceName = "com.commonsware.cwac.wakeful.WakefulIntentService";

    /**
     * The system creates the service through this public no-argument constructor.
     */
    public WorkIntentService() {
        super("WorkIntentService");
    }

    public WorkIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger2.info("WorkIntentService:onHandleIntent()");
        try {
            ConnectionApi connectionApi = ConnectionApiImpl.getInstance();
            Bundle extras = intent.getExtras();
            // getInt returns 0 when the type key is absent, which matches no branch. Missing
            // extras throw here, and the catch below logs the error.
            int type = extras.getInt("type");

            if (type == 1031) {
                connectionApi.createConnection2(this);
            } else if (type == 1032) {
                connectionApi.reCreateConnection2(this);
            } else if (type == 1033) {
                connectionApi.checkConnection2(this);
            }
        }
        catch (Exception e){
            Logger2.error("crash in WorkIntentService:onHandleIntent" + e.getMessage());
        }
    }

    public static void sendWakefulWork2(Context context, Intent desiredService) {
        Logger2.info("WorkIntentService:sendWakefulWork()");
        // Only starts the service with the given intent; no wake lock is taken here.
        context.startService(desiredService);
    }

    public static synchronized PowerManager.WakeLock getWakeLock(Context context) {
        return wakeLock;
    }

    public static void releaseWakeLock(Context context) {
    }
}
