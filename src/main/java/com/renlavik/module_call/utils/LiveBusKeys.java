/*
 * String keys for three call events: closing the call screen, receiving a WebSocket message and
 * sending a hang-up; interface fields are implicitly static and final.
 */
package com.renlavik.module_call.utils;

public interface LiveBusKeys {


    /**
     * 通话-关闭通话界面
     */
    public final static String EVENT_FINISH_CALL_ACTIVITY = "lb_key_finish_call_activity";

    /**
     * 通话-接收websocket消息
     */
    public final static String EVENT_RECEIVE_WEBSOCKET_MSG = "lb_key_receive_websocket_msg";

    /**
     * 通话-发送呼叫挂断
     */
    public final static String EVENT_SEND_CALL_HANG_UP = "lb_key_send_call_hang_up";

}
