/*
 * Contract for heartbeats: sending a ping, arming or cancelling the heartbeat alarm, tracking the
 * last heartbeat time and choosing between two configured intervals.
 */
package com.valrivel.vpush.api;

import android.content.Context;

public interface HeartbeatApi {
    void sendHeartbeat2(Context context);

    void sendHeartbeatBroadcast2(Context context, long delay);

    void scheduleHeartbeatBroadcast(Context context);

    void cancelHeartbeatBroadcast2(Context context);

    void setLastHeartbeatTime(long lastHeartbeatTime);


    long getLastHeartbeatTime();

    void setIntervals(long foregroundInterval, long backgroundInterval);

    long getHeartbeatInterval();
}
