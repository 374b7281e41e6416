/* Stand-in for Xiaomi MiPush (not served on Maven Central): the broadcast receiver the push
 * service delivers to. A delivery is a broadcast with action ACTION_RECEIVE_MESSAGE and the message
 * under EXTRA_MESSAGE: a MiPushMessage is a notification the user tapped, a MiPushCommandMessage
 * with command "register" is the registration result. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_MESSAGE = "key_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        // Any MiPushMessage is taken as a tapped notification; MiPush also has separate callbacks
        // for pass-through and arrived messages, and those are never called here.
        if (message instanceof MiPushMessage) {
            onNotificationMessageClicked(context, (MiPushMessage) message);
        } else if (message instanceof MiPushCommandMessage
                && "register".equals(((MiPushCommandMessage) message).getCommand())) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) message);
        }
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
