/*
 * On boot, refreshes the user record when none is stored, or starts PushService when one exists; a
 * single call never does both.
 */
package com.valrivel.vpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrivel.vpush.api.impl.UserApi;
import com.valrivel.vpush.service.PushService;
import com.valrivel.vpush.util.Logger2;
import com.valrivel.vpush.util.ServiceStarter;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info("BootReceiver:onReceive()");
        com.valrivel.vpush.api.UserApi userApi = UserApi.getInstance();
        // Any action other than boot completion is ignored.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            // With no stored user, only refreshUser runs and PushService is not started by this
            // receiver.
            if (userApi.getUser(context) == null) {
                userApi.refreshUser(context);
            } else {
                ServiceStarter.startServiceCompat(context, new Intent(context, PushService.class));
            }
        }
    }
}
