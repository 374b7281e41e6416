/*
 * Sends ping frames over the connection's socket and schedules the next heartbeat through an alarm
 * to HeartbeatReceiver. The interval is one of two configurable values, picked by the PushSwitch
 * flag, and is also sent to the server in seconds. Each sent ping arms ReplyApiImpl's 10-second
 * reply alarm. ConnectionApiImpl resets the heartbeat time and cancels this alarm around its
 * connect attempts.
 */
package com.valrivel.vpush.api.impl;

import android.app.PendingIntent;
import android.content.Context;

import com.valrivel.vpush.api.HeartbeatApi;
import com.valrivel.vpush.client.PushWebSocketClient;
import com.valrivel.vpush.model.AlarmConfig;
import com.valrivel.vpush.model.PushInfo;
import com.valrivel.vpush.receiver.HeartbeatReceiver;
import com.valrivel.vpush.util.AlarmScheduler;
import com.valrivel.vpush.util.Logger2;
import com.valrivel.vpush.util.PushSwitch;

import org.json.JSONObject;

public class HeartbeatApiImpl implements HeartbeatApi {
    /**
     * Created on the first getInstance call.
     */
    private static HeartbeatApiImpl INSTANCE;
    private long lastHeartbeatTime;
    private long foregroundIntervalMs;
    private long backgroundIntervalMs;

    /**
     * Defaults are 10 s when the switch is on and 300 s otherwise, both held in milliseconds.
     */
    private HeartbeatApiImpl() {
        lastHeartbeatTime = System.currentTimeMillis();
        foregroundIntervalMs =  10000;
        backgroundIntervalMs = 300000;
    }

    public static HeartbeatApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HeartbeatApiImpl();
        }

        return INSTANCE;
    }

    /**
     * Does nothing unless a socket is open and a user is stored.
     */
    public void sendHeartbeat2(Context context) {
        Logger2.info("HeartbeatApi:sendHeartbeat()");

        try {
            PushWebSocketClient client = ConnectionApiImpl.getInstance().getSocketClient();
            if (client != null && client.isOpen()) {
                PushInfo user = UserApi.getInstance().getUser(context);
                if (user != null) {
                    JSONObject e = new JSONObject();
                    e.put("type", "ping");
                    // Interval in seconds; for example, 300000 ms gives 300.
                    e.put("value", getInstance().getHeartbeatInterval() / 1000);
                    client.send(e.toString());
                    Logger2.info("start send heartbeat, value:" + e.toString());
                    // Each ping arms the reply alarm 10 s out.
                    ReplyApiImpl.getInstance().sendReplyBroadcast2(context, 10000L);
                } else {
                    Logger2.info("user is null");
                }
            }
        } catch (Exception e) {
            Logger2.error("crash in HeartbeatApi:sendHeartbeat" + e.toString());
        }
    }

    public void sendHeartbeatBroadcast2(Context context, long delay) {
        Logger2.info("HeartbeatApi:sendHeartbeatBroadcast()->" + delay);
        // One alarm per call through startAlarm. Request code 1034 with FLAG_UPDATE_CURRENT means
        // each call reuses the same PendingIntent.
        AlarmScheduler.startAlarm(context, delay, new AlarmConfig.Builder().setRequestCode(1034).setTargetClass(HeartbeatReceiver.class).setFlags(PendingIntent.FLAG_UPDATE_CURRENT).build());
    }

    /**
     * Same alarm as sendHeartbeatBroadcast2, with the delay taken from getHeartbeatInterval.
     */
    public void scheduleHeartbeatBroadcast(Context context) {
        long delay = getHeartbeatInterval();
        Logger2.info("HeartbeatApi:sendHeartbeatBroadcast()->" + delay);
        AlarmScheduler.startAlarm(context, delay, new AlarmConfig.Builder().setRequestCode(1034).setTargetClass(HeartbeatReceiver.class).setFlags(PendingIntent.FLAG_UPDATE_CURRENT).build());
    }

    public void cancelHeartbeatBroadcast2(Context context) {
        Logger2.info("HeartbeatApi:cancelHeartbeatBroadcast()");
        // Must match the request code, receiver and flags used to arm the alarm.
        AlarmScheduler.cancelAlarm(context, new AlarmConfig.Builder().setRequestCode(1034).setTargetClass(HeartbeatReceiver.class).setFlags(PendingIntent.FLAG_UPDATE_CURRENT).build());
    }

    public void setLastHeartbeatTime(long lastHeartbeatTime) {
        this.lastHeartbeatTime = lastHeartbeatTime;
    }

    public long getLastHeartbeatTime() {
        return this.lastHeartbeatTime;
    }

    /**
     * Arguments are in seconds and are stored as milliseconds; zero or a negative value leaves
     * that interval unchanged. Example: setIntervals(15, 0) sets 15000 ms and keeps the other
     * value.
     */
    public void setIntervals(long foregroundIntervalMs, long backgroundIntervalMs) {
        if (foregroundIntervalMs > 0) {
            this.foregroundIntervalMs = foregroundIntervalMs * 1000;
        }
        if (backgroundIntervalMs > 0) {
            this.backgroundIntervalMs = backgroundIntervalMs * 1000;
        }
    }

    /**
     * Returns foregroundIntervalMs when PushSwitch reports enabled, else backgroundIntervalMs.
     */
    public long getHeartbeatInterval() {
        return PushSwitch.getInstance().getEnabled() ? foregroundIntervalMs : backgroundIntervalMs;
    }
}
