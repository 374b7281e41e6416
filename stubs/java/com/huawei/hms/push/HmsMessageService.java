/* Stand-in for Huawei HMS Push (not served on Maven Central): the service the push kit starts with
 * action ACTION_MESSAGING_EVENT; a new token comes under EXTRA_TOKEN and goes to onNewToken. */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";
    public static final String EXTRA_TOKEN = "device_token";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the token is read here; HMS Push also delivers data messages to onMessageReceived.
        if (intent != null && intent.getStringExtra(EXTRA_TOKEN) != null) {
            onNewToken(intent.getStringExtra(EXTRA_TOKEN));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
