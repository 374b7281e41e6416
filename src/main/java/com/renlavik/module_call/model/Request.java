/*
 * Message envelope for the call WebSocket, holding a type, a timestamp in seconds, a signature and
 * an optional fastjson payload. It is filled through setters or the four-argument constructor.
 * toString renders it as the JSON text that the service sends on the socket.
 */
package com.renlavik.module_call.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class Request {
    // 消息类型
    private String msg_type;
    // 时间戳
    private int timestamp;
    // 签名
    private String signature;
    // 请求数据
    private JSONObject data;

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public Request() {
    }

    public Request(String msg_type, int timestamp, String signature, JSONObject data) {
        this.msg_type = msg_type;
        this.timestamp = timestamp;
        this.signature = signature;
        this.data = data;
    }

    /**
     * The signature key is always written, as an empty string when null or empty, while data is
     * left out entirely when null. For example, a heartbeat at timestamp 1000 yields msg_type,
     * timestamp 1000, signature "" and no data key.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg_type", msg_type);
            jsonObject.put("timestamp", timestamp);
            if (!TextUtils.isEmpty(signature)) {
                jsonObject.put("signature", signature);
            } else {
                jsonObject.put("signature", "");
            }
            if (data != null) {
                jsonObject.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
