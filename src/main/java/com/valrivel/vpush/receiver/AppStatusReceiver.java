/*
 * Copies the app's foreground flag from a broadcast into two places: the in-process PushSwitch and
 * MessageApi's message setting. Both then follow the same value.
 */
package com.valrivel.vpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrivel.vpush.api.impl.MessageApi;
import com.valrivel.vpush.util.Logger2;
import com.valrivel.vpush.util.PushSwitch;

public class AppStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as false, which disables both switches.
        boolean isForeground = intent.getBooleanExtra("isForeground", false);
        Logger2.info("AppStatusReceiver: " + isForeground);
        PushSwitch.getInstance().setEnabled(isForeground);
        // A failure in MessageApi is only logged, and the PushSwitch update above has already
        // taken effect by then.
        try {
            MessageApi.getInstance().setMessageEnabled(context, isForeground);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }
}
