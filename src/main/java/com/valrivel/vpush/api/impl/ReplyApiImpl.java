/*
 * Arms and cancels the one-shot reply alarm to ReplyReceiver that HeartbeatApiImpl sets after each
 * ping. It also keeps a flag recording whether the last action was a cancel.
 */
package com.valrivel.vpush.api.impl;

import android.app.PendingIntent;
import android.content.Context;

import com.valrivel.vpush.api.ReplyApi;
import com.valrivel.vpush.model.AlarmConfig;
import com.valrivel.vpush.receiver.ReplyReceiver;
import com.valrivel.vpush.util.AlarmScheduler;
import com.valrivel.vpush.util.Logger2;

public class ReplyApiImpl implements ReplyApi {
    private static ReplyApiImpl INSTANCE;
    /**
     * False after the alarm is armed and true after it is cancelled; setCancelled can also change
     * it directly.
     */
    private boolean cancelled = false;

    private ReplyApiImpl() {
    }

    public static ReplyApiImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ReplyApiImpl();
        }

        return INSTANCE;
    }

    /**
     * Clears the flag, then arms the alarm with request code 1032 and FLAG_ONE_SHOT, so the
     * PendingIntent can be used only once.
     */
    public void sendReplyBroadcast2(Context context, long delay) {
        cancelled = false;
        AlarmScheduler.startAlarm(context, delay, new AlarmConfig.Builder().setRequestCode(1032).setTargetClass(ReplyReceiver.class).setFlags(PendingIntent.FLAG_ONE_SHOT).build());
        Logger2.info("ReplyApi:sendReplyBroadcast()");
    }

    /**
     * Sets the flag before cancelling, and uses the same request code, receiver and flags so the
     * cancel matches the armed alarm.
     */
    public void cancelReplyBroadcast2(Context context) {
        cancelled = true;
        AlarmScheduler.cancelAlarm(context, new AlarmConfig.Builder().setRequestCode(1032).setTargetClass(ReplyReceiver.class).setFlags(PendingIntent.FLAG_ONE_SHOT).build());
        Logger2.info("ReplyApi:cancelReplyBroadcast()");
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
