/*
 * Heartbeat timer handler: it makes sure PushService is running, then sends a heartbeat over the
 * socket held by ConnectionApiImpl and records the send time in HeartbeatApiImpl. An open socket
 * that connected less than 10 seconds ago skips the heartbeat, and a missing or closed socket is
 * reconnected first. With no stored user it only refreshes the user.
 */
package com.valrivel.vpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrivel.vpush.api.ConnectionApi;
import com.valrivel.vpush.api.impl.ConnectionApiImpl;
import com.valrivel.vpush.api.impl.HeartbeatApiImpl;
import com.valrivel.vpush.api.impl.UserApi;
import com.valrivel.vpush.service.PushService;
import com.valrivel.vpush.util.Logger2;
import com.valrivel.vpush.util.ServiceStarter;

public class HeartbeatReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info("HeartbeatReceiver:onReceive()");
        try {
            Logger2.info("心跳定时器被触发");
            ServiceStarter.startServiceCompat(context, new Intent(context, PushService.class));
            com.valrivel.vpush.api.UserApi userApi = UserApi.getInstance();
            if (userApi.getUser(context) == null) {
                userApi.refreshUser(context);
            } else {
                ConnectionApi connectionApi = ConnectionApiImpl.getInstance();
                if (connectionApi.getSocketClient() != null && connectionApi.getSocketClient().isOpen()) {
                    // dif is the number of milliseconds since the socket last connected. For
                    // example, a socket connected at 100000 and checked at 105000 gives 5000,
                    // which is below 10000, so the method returns without sending.
                    long dif = System.currentTimeMillis() - connectionApi.getSocketClient().getLastConnectTime();
                    if (dif < 10 * 1000) {
                        Logger2.info("发送心跳数据离连接成功时间太短");
                        return;
                    }
                } else {
                    // The reconnect is started and the heartbeat below is sent straight after,
                    // whether or not the connect has completed.
                    ConnectionApiImpl.getInstance().checkAndStartConnect2(context);
                }
                HeartbeatApiImpl.getInstance().sendHeartbeat2(context);
                // PushService.onStartCommand compares this stored time against the heartbeat
                // interval to decide whether to send another heartbeat.
                HeartbeatApiImpl.getInstance().setLastHeartbeatTime(System.currentTimeMillis());
            }
        }
        catch (Exception e){
            Logger2.error("crash in HeartbeatReceiver:onReceive" + e.getMessage());
        }

    }
}
