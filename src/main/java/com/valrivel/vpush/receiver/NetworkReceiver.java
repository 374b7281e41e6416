/*
 * Registered by PushService for connectivity changes; it hands every such broadcast to
 * ConnectionApiImpl.checkAndStartConnect2 without inspecting the intent.
 */
package com.valrivel.vpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrivel.vpush.api.impl.ConnectionApiImpl;
import com.valrivel.vpush.util.Logger2;

public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Logger2.info("NetworkReceiver:onReceive()");
        ConnectionApiImpl.getInstance().checkAndStartConnect2(context);
    }
}
