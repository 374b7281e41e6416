/*
 * Registered by PushService for the SENDEVENT action. It acts only on the "report" event, passing
 * that event's isForeground extra to MessageApi.setMessageEnabled, and unlike AppStatusReceiver it
 * leaves PushSwitch unchanged.
 */
package com.valrivel.vpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valrivel.vpush.api.impl.MessageApi;
import com.valrivel.vpush.util.Logger2;

public class SendPushEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra("event");
        // A null or empty event extra ends handling here.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if ("report".equals(event)) {
            try {
                boolean isForeground = intent.getBooleanExtra("isForeground", false);
                // A missing isForeground extra is read as false.
                MessageApi.getInstance().setMessageEnabled(context, isForeground);
            } catch (Exception e) {
                Logger2.error(e.toString());
            }
        }
    }
}
