/*
 * Handles a single-chat push by syncing the current user's single chats inside isRetryable. A
 * failure is only printed and true is still returned, so the caller goes on to isBlocking and
 * execute.
 */
package com.valrivel.app.push;

import android.content.Context;

import com.solrino.chat.sync.ChatMsgSync;
import com.valrivel.lib_base.push.handler.PushMessageHandler;
import com.valrivel.lib_base.util.UserInfoUtils;

/**
 * 单聊处理类
 */
public class SingleChatTask extends PushMessageHandler {

    public SingleChatTask(Context context,String payload){
        super(context,payload);
    }

    @Override
    public boolean isRetryable() {
        try {
            ChatMsgSync.syncSingleChat(UserInfoUtils.getUserName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

}
