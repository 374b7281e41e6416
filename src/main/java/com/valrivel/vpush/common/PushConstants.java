/*
 * Constants shared by the push client: numeric message types for work intents, the type strings
 * matched against a frame's type field, broadcast action names, and the notification channel id
 * and name.
 */
package com.valrivel.vpush.common;

/**
 * 推送相关常量
 */
public class PushConstants {

    public static final boolean DEBUG_ENABLED = false;

    public static final int MESSAGE_TYPE_1030 = 1030;
    public static final int MESSAGE_TYPE_1031 = 1031;
    public static final int MESSAGE_TYPE_1032 = 1032;
    /**
     * Placed in the bundle of the wakeful work intent sent when a ping frame arrives.
     */
    public static final int MESSAGE_TYPE_1033 = 1033;
    public static final int MESSAGE_TYPE_1034 = 1034;

    // 消息类型
    public static final String MSG_CONFIG = "config";
    public static final String MSG_PING = "ping";
    public static final String MSG_PONG = "pong";
    @Deprecated
    public static final String MSG_SERVER_PING = "server_ping";
    public static final String MSG_ERROR = "error";

    /**
     * Frames typed notify, report and the rest of this group have no branch of their own in
     * onMessage and go out in its generic ACTION_RECEIVE broadcast; ucs is the exception.
     */
    public static final String MSG_NOTIFY = "notify";
    public static final String MSG_REPORT = "report";
    public static final String MSG_PAT_NOTIFY = "pat_notify";
    public static final String MSG_NOTIFY_MSG = "notify_msg";
    public static final String MSG_LBS = "lbs";
    public static final String MSG_UN = "un";
    public static final String MSG_UCS = "ucs";

    // 广播Action
    public static final String ACTION_RECEIVE = "com.valrivel.sdk.android.push.RECEIVE";
    public static final String ACTION_REFRESH = "com.valrivel.sdk.android.push.REFRESH";
    public static final String ACTION_APPSTATUS = "com.valrivel.sdk.android.push.APPSTATUS";
    public static final String ACTION_SEND_EVENT = "com.valrivel.sdk.android.push.SENDEVENT";
    public static final String CHANNEL_ID = "vcom_push_channel_id";
    public static final String CHANNEL_NAME = "vcom_channel_name";
}
