/*
 * Handles a reply-timeout broadcast by rebuilding the push connection. It starts PushService,
 * recreates the connection, sets the connection state to 1, and queues a WorkIntentService job of
 * type 1032, which that service maps to another reCreateConnection2 call. With no stored user it
 * refreshes the user, and when ReplyApiImpl reports cancelled it stops before touching the
 * connection.
 */
package com.valrivel.vpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrivel.vpush.api.ConnectionApi;
import com.valrivel.vpush.api.impl.ConnectionApiImpl;
import com.valrivel.vpush.api.impl.ReplyApiImpl;
import com.valrivel.vpush.api.impl.UserApi;
import com.valrivel.vpush.service.PushService;
import com.valrivel.vpush.service.WorkIntentService;
import com.valrivel.vpush.util.Logger2;
import com.valrivel.vpush.util.ServiceStarter;

public class ReplyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info("ReplyReceiver:onReceive()");
        ServiceStarter.startServiceCompat(context, new Intent(context, PushService.class));
        try {
            com.valrivel.vpush.api.UserApi userApi = UserApi.getInstance();
            if (userApi.getUser(context) == null) {
                userApi.refreshUser(context);
            } else {
                // PushService.onCreate sets this flag to true when it reconnects; while the flag
                // is set, this receiver leaves the connection alone.
                if (ReplyApiImpl.getInstance().isCancelled()) {
                    return;
                }
                ConnectionApi connectionApi = ConnectionApiImpl.getInstance();
                connectionApi.reCreateConnection2(context);
                connectionApi.setState(1);
                Intent serviceIntent = new Intent(context, WorkIntentService.class);
                Bundle extras = new Bundle();
                extras.putInt("type", 1032);
                serviceIntent.putExtras(extras);
                // sendWakefulWork2 only calls startService, so the type 1032 work runs later on
                // WorkIntentService's worker thread, after this receiver has returned.
                WorkIntentService.sendWakefulWork2(context, serviceIntent);
                Logger2.info("无应答重连");

            }
        }
        catch (Exception e){
            Logger2.error("crash in ReplyReceiver:onReceive" + e.getMessage());
        }
    }
}
