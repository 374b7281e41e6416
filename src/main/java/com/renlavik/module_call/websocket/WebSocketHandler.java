/*
 * Handles WebSocket connection events. On connect it sends a user_login request built from device
 * data, user data and the static session fields. It then clears pushType and roomId and reports
 * success to the ConnectionCallback. Connect errors and disconnections are logged and reported as
 * onDisconnected. Each incoming text frame is parsed into a Request and posted on the
 * lb_key_receive_websocket_msg LiveBus channel. The public static fields are shared by all
 * instances and read when the connection opens.
 */
package com.renlavik.module_call.websocket;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.AppConfig2;
import com.renlavik.module_call.model.Request;
import com.renlavik.module_call.utils.CallConstants;
import com.renlavik.module_call.utils.DeviceUtils;

import java.util.List;
import java.util.Map;

public class WebSocketHandler extends WebSocketAdapter {
    private static String TAG = WebSocketHandler.class.getSimpleName();
    public static String serverUrl;
    public static String userId;
    public static String registrationId;
    public static String roomId;
    public static String pushType;
    //    连接结果回调
    private ConnectionCallback connectionCallback;

    public WebSocketHandler(ConnectionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    @Override
    public void onConnected(WebSocket webSocket, Map<String, List<String>> headers) throws Exception {
        try {
            Request request = new Request();
            request.setMsg_type("user_login");
            // The timestamp is in whole seconds, cast to int.
            request.setTimestamp((int) (System.currentTimeMillis() / 1000));
            JSONObject data = new JSONObject();
            data.put("rom", DeviceUtils.getRom());
            data.put("parent_account", UserInfoUtils.getMaskedPhone());
            data.put("registration_id", registrationId);
            data.put("app_pkg_name", AppConfig2.getPackageName());
            data.put(CallConstants.KEY_ROLE_TYPE, pushType);
            // room_id is filled only for the bypush role; any other pushType, including null,
            // sends an empty string.
            data.put("room_id", "bypush".equals(pushType) ? roomId : "");
            // The calling number is read from SpUtils storage and defaults to an empty string.
            data.put(CallConstants.KEY_CALLING_NUMBER, SpUtils.get(CallConstants.KEY_CALLING_NUMBER, ""));
            Log.d(TAG, data.toJSONString());

            Logger2.log(TAG + "：" + data.toJSONString());
            request.setData(data);
            // 直接发送json字符串
            webSocket.sendText(request.toString());
            // Because these are cleared after sending, a later reconnect logs in without a role or
            // room unless they are set again.
            pushType = null;
            roomId = null;
            // Only a fastjson JSONException is caught, and in that case onConnected is not
            // reported.
            connectionCallback.onConnected();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectError(WebSocket webSocket, WebSocketException exception) throws Exception {
        Logger2.log(TAG + "：onConnectError: 连接失败" + exception.getMessage());
        // The check lets events arriving after clearCallback be logged without being reported.
        if (connectionCallback != null) {
            connectionCallback.onDisconnected();
        }
    }

    @Override
    public void onDisconnected(WebSocket webSocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
        Logger2.log(TAG + "：onDisconnected: 断开连接");
        if (connectionCallback != null) {
            connectionCallback.onDisconnected();
        }
    }

    @Override
    public void onTextMessage(WebSocket webSocket, String text) throws Exception {
        Logger2.log(TAG + "：onTextMessage: 收到消息:" + text);
        // 收消息
        Request request = JSON.parseObject(text, Request.class);
        // Every message goes to subscribers of this key; no filtering by msg_type happens here.
        LiveBus.get("lb_key_receive_websocket_msg", Request.class).post(request);

    }

    public void clearCallback() {
        // After this, connect errors and disconnections are only logged.
        this.connectionCallback = null;
    }

}
