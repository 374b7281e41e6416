/*
 * Starts PushService for every broadcast it gets. If a user is stored, it also asks
 * ConnectionApiImpl to create the connection; with no user it refreshes the user record instead.
 */
package com.valrivel.vpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrivel.vpush.api.ConnectionApi;
import com.valrivel.vpush.api.impl.ConnectionApiImpl;
import com.valrivel.vpush.api.impl.UserApi;
import com.valrivel.vpush.service.PushService;
import com.valrivel.vpush.util.Logger2;
import com.valrivel.vpush.util.ServiceStarter;

public class ConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info("ConnectionReceiver:onReceive()");
        // The service start sits outside the try, so it runs even when the user lookup below
        // throws.
        ServiceStarter.startServiceCompat(context, new Intent(context, PushService.class));
        try {
            com.valrivel.vpush.api.UserApi userApi = UserApi.getInstance();
            if (userApi.getUser(context) == null) {
                userApi.refreshUser(context);
            } else {
                ConnectionApi connectionApi = ConnectionApiImpl.getInstance();
                connectionApi.createConnectionByIntent2(context);
            }
        }
        catch (Exception e){
            Logger2.error("crash in ConnectionReceiver:onReceive" + e.getMessage());
        }
    }
}
