/*
 * Handles a common-message push. It reads msg_type from the payload, fetches that type's messages
 * on the IO scheduler, stores them in the message table, posts a MessageEvent carrying the type,
 * and shows one notification built from the fetched list. isRetryable only starts the request and
 * returns true at once, so the caller's isBlocking and execute run before the fetch finishes.
 */
package com.valrivel.app.push;

import android.content.Context;

import com.solrino.module_message.data.repository.MessageRepositoryImpl;
import com.valrivel.app.R;
import com.valrivel.app.push.bean.MessageBean;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.push.handler.PushMessageHandler;
import com.valrivel.lib_base.util.NotificationHelper;
import com.valrivel.lib_db.entity.MessageEntity;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.JsonUtils;

import java.util.List;

/**
 * 消息提醒处理类
 */
public class MessageNotifyTask extends PushMessageHandler {

    public MessageNotifyTask(Context context,String payload){
        super(context,payload);
    }

    @Override
    public boolean isRetryable() {
        // msg_type is sent to the repository as a string and later parsed with Integer.valueOf. A
        // payload without a value throws here before any request starts.
        final String msgType = JsonUtils.fromJson(payload, MessageBean.class).getValue()
                .getMsg_type();
        MessageRepositoryImpl.getInstance().fetchMessages(msgType, 1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<BaseRequestBean<List<MessageEntity>>>() {
                    @Override
                    public void onSuccess(BaseRequestBean<List<MessageEntity>> listBaseRequestBean) {
                        // A null or unsuccessful response stops here: nothing is stored, posted or
                        // shown.
                        if (listBaseRequestBean == null ||
                                !listBaseRequestBean.isSuccess()) {
                            return;
                        }
                        AppDaoProvider.getInstance().getMessageDao().insertList(listBaseRequestBean.getData());
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setMessageType(Integer.valueOf(msgType));
                        LiveBus.get(MessageEvent.class).post(messageEvent);
                        try {
                            // The notification uses the last message's content and the list size
                            // as its count, with one tag per type. For example, three messages of
                            // type 5 give count 3 and tag notify_5. An empty list makes get(-1)
                            // throw, and that exception is only printed.
                            int size = listBaseRequestBean.getData().size();
                            showNotification(listBaseRequestBean.getData().get(size - 1).getContent(),
                                    size, "notify_" + msgType);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        Logger2.e("getMessageList error: "+ e.getMessage());
                    }
                });
        return true;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    /**
     * Uses the configured app icon unless it is 0, in which case the launcher icon is used.
     */
    public static void showNotification(String content,int count,String tag){
        NotificationHelper.showNotifyNotification(content,count,(AppConfig.getInstance().getConfig().getAppIcon() != 0 ?
                AppConfig.getInstance().getConfig().getAppIcon() : R.mipmap.ic_launcher),tag);
    }

}
