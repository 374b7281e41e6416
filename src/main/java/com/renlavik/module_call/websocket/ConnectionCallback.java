package com.renlavik.module_call.websocket;

/**
 * @describe 回调连接结果
 */
public interface ConnectionCallback {
    // 连接成功
    void onConnected();

    // 断开连接
    void onDisconnected();
}
