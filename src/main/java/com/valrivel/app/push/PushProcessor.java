/*
 * Parses a raw push payload, picks a handler by msg_type (single chat, user-info change or common
 * message), and runs it through processTask. Payloads that match none of these types, or that fail
 * to parse, are dropped. Any exception is printed and not rethrown.
 */
package com.valrivel.app.push;

import android.content.Context;

import com.valrivel.app.push.bean.MessageBean;
import com.valrivel.lib_base.config.MessageType;
import com.valrivel.lib_base.push.handler.PushCommand;
import com.valrivel.lib_base.push.handler.PushMessageHandler;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.JsonUtils;

public class PushProcessor {
    private Context context;
    private String message;

    public PushProcessor(Context context,String message){
        this.context = context;
        this.message = message;
    }

    public void dispatch(){
        try {
            MessageBean messageBean = JsonUtils.fromJson(message,MessageBean.class);
            // The type checks run in order, so a type that passes more than one check goes to the
            // first matching handler.
            if (null != messageBean) {
                if (MessageType.isSingleChat(
                        messageBean.getValue().getMsg_type())) {
                    processTask(new SingleChatTask(context,message));
                } else if (MessageType.isUserInfoChanged(messageBean.getValue()
                        .getMsg_type())) {
                    processTask(new UserInfoChangedTask(context,message));
                } else if (MessageType.isCommonMessage(messageBean.getValue()
                        .getMsg_type())) {
                    processTask(new MessageNotifyTask(context,message));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void processTask(PushCommand task) {
        try {
            // execute runs only when isRetryable and then isBlocking both return true, and
            // onCancel is called just before it. For the tasks here, isRetryable itself starts the
            // work, so that work begins even if a later step throws.
            if (task.isRetryable()) {
                if (task.isBlocking()) {
                    task.onCancel();
                    task.execute();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Logger2.e("\u5904\u7406\u6d88\u606f\u5f02\u5e38:"+e.getMessage());
        }
    }

    private void runTask(String message) throws Exception {
        PushMessageHandler command = new PushMessageHandler(context, message);
        command.execute();
    }
}
