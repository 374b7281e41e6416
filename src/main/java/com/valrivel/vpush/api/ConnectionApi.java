/*
 * Contract for the push connection singleton: arming and cancelling the connection alarm, opening,
 * reopening, checking and closing the WebSocket, and exposing the retry state, last check time and
 * stored connection timestamps.
 */
package com.valrivel.vpush.api;

import android.content.Context;

import com.valrivel.vpush.client.PushWebSocketClient;

public interface ConnectionApi {
    void sendConnectionBroadcast2(Context context, long delay);

    void cancelConnectionBroadcast2(Context context);

    void checkAndStartConnect2(Context context);

    void createConnection2(Context context);

    void createConnectionByIntent2(Context context);

    void reCreateConnection2(Context context);

    void checkConnection2(Context context);

    void closeConnection2(Context context);

    PushWebSocketClient getSocketClient();

    int getState();

    void setState(int state);

    void setLastCheckTime(long lastCheckTime);

    long getLastCheckTime();

    void clearConnectionRecords();
}
