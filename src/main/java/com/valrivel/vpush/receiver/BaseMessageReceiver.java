/*
 * Base class for app-side push receivers: it filters broadcasts by action, unpacks the payload and
 * type from extras, and passes them to the subclass's onPushMessage.
 */
package com.valrivel.vpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BaseMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if ("com.valrivel.sdk.android.push.RECEIVE".equals(action)) {
            String data = intent.getStringExtra("data");
            // A missing type extra yields 0, and a missing data extra yields null, which reaches
            // onPushMessage unchanged.
            int pushType = intent.getIntExtra("type", 0);
            // hand the message data to the app
            onPushMessage(context, pushType, data);
        }
    }

    /**
     * Called only for the RECEIVE action; every other action is ignored.
     */
    public abstract void onPushMessage(Context context, int type, String message);
}
