/*
 * Builds JSON frames and writes them to the push WebSocket that ConnectionApiImpl holds.
 * sendMessage wraps the caller's JSON text in an "ack" frame. setMessageEnabled reads the cached
 * PushInfo from UserApi and sends a "report" frame marked online or offline. Both methods pass
 * through one synchronized send, which refuses to write unless the socket exists and is open.
 */
package com.valrivel.vpush.api.impl;

import android.content.Context;

import java.nio.channels.NotYetConnectedException;

import com.valrivel.vpush.client.PushWebSocketClient;
import com.valrivel.vpush.model.PushInfo;
import com.valrivel.vpush.util.Logger2;
import com.valrivel.vpush.util.TimeUtil;

import org.json.JSONObject;

public class MessageApi implements com.valrivel.vpush.api.MessageApi {

    private static volatile MessageApi instance;

    public static MessageApi getInstance() {
        if (instance == null) {
            instance = new MessageApi();
        }
        return instance;
    }

    private MessageApi() {
        super();
    }

    @Override
    public void sendMessage(String content) throws Exception {
        JSONObject authData = new JSONObject();
        authData.put("type", "ack");
        // content must be the text of a JSON object; otherwise the JSONObject constructor throws
        // and nothing is sent.
        authData.put("value", new JSONObject(content));
        send(authData.toString());
    }

    @Override
    public void setMessageEnabled(Context mContext, boolean isEnabled) throws Exception {
        PushInfo pushInfo = UserApi.getInstance().getUser(mContext);
        // Without a cached user no report can be built, so the call fails before anything is sent.
        if (pushInfo == null) {
            throw new Exception("reportStatus fail, user is null");
        }
        JSONObject authData = new JSONObject();
        authData.put("type", "report");
        JSONObject value = new JSONObject();
        value.put("messageType", isEnabled ? "online" : "offline");
        value.put("appId", pushInfo.getRegion());
        value.put("accessToken", pushInfo.getKey());
        value.put("clientInfo", pushInfo.getAlias());
        value.put("time", TimeUtil.currentTime());
        authData.put("value", value);
        send(authData.toString());
        // the access token is left out of the log
        Logger2.info("report: " + (isEnabled ? "online" : "offline"));
    }

    /**
     * Synchronized so that frames from concurrent callers are written one at a time; both failure
     * paths rethrow as a plain Exception carrying the frame text.
     */
    private synchronized void send(String content) throws Exception {
        PushWebSocketClient socketClient = ConnectionApiImpl.getInstance().getSocketClient();
        if (socketClient == null || !socketClient.isOpen()) {
            throw new Exception("push disconnect\uff0csend fail: " + content);
        }
        try {
            socketClient.send(content);
        } catch (NotYetConnectedException e) {
            throw new Exception("push isn't connect\uff0c send fail: " + content);
        }
    }
}
