/*
 * Bound service that lets PushService ask whether the app is in the foreground. Its binder wraps a
 * ConnectionListener whose isConnected answers from AppStateMonitor at the moment of each call.
 */
package com.valrivel.vpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.valrivel.vpush.AppStateMonitor;
import com.valrivel.vpush.remote.BinderHelper;
import com.valrivel.vpush.listener.ConnectionListener;

public class AppStatusService extends Service {

    /**
     * Created once per service instance, and every bind returns this same binder.
     */
    private Binder binder = BinderHelper.createBinder(new ConnectionListener() {
        @Override
        public boolean isConnected() {
            return AppStateMonitor.getInstance().isForeground();
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
