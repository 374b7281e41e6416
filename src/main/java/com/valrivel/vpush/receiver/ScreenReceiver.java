/*
 * Broadcast receiver for screen events that logs each action it gets. For every action except
 * screen off it asks the ConnectionApiImpl singleton to run checkAndStartConnect2 with the
 * receiving context.
 */
package com.valrivel.vpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrivel.vpush.api.impl.ConnectionApiImpl;
import com.valrivel.vpush.util.Logger2;

public class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info("ScreenReceiver:onReceive()->" + intent.getAction());
        // Screen on and unlock check the link, as a network change does; screen off only logs.
        if (!Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            ConnectionApiImpl.getInstance().checkAndStartConnect2(context);
        }
    }
}
