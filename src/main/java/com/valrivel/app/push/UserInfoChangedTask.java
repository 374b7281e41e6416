/*
 * Handles a user-info-changed push. It fetches messages of the pushed type on the IO scheduler and
 * reads a login time from the first message's content. It posts a MessageEvent with that type only
 * when this time is later than the cached client login time, or when no cached time exists.
 * isRetryable only starts the request and returns true, so the event, if any, is posted later from
 * an IO thread.
 */
package com.valrivel.app.push;

import android.content.Context;
import android.text.TextUtils;

import com.solrino.module_message.data.repository.MessageRepositoryImpl;
import com.valrivel.app.push.bean.MessageBean;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.push.handler.PushMessageHandler;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_db.entity.MessageEntity;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.DateUtil2;
import com.valrivel.utils.JsonUtils;

import java.util.List;

public class UserInfoChangedTask extends PushMessageHandler {

    public UserInfoChangedTask(Context context, String payload) {
        super(context, payload);
    }

    @Override
    public boolean isRetryable() {
        final String msgType = JsonUtils.fromJson(payload, MessageBean.class).getValue()
                .getMsg_type();
        MessageRepositoryImpl.getInstance().fetchMessages(msgType, 1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<BaseRequestBean<List<MessageEntity>>>() {
                    @Override
                    public void onSuccess(BaseRequestBean<List<MessageEntity>> listBaseRequestBean) {
                        if (listBaseRequestBean == null ||
                                !listBaseRequestBean.isSuccess()) {
                            return;
                        }
                        // 0 means no time was found. Against a cached login time that converts to
                        // a positive value, 0 never wins, so no event is posted.
                        long loginTimestamp = 0l;
                        if (listBaseRequestBean.getData() != null &&
                                listBaseRequestBean.getData().size() > 0) {
                            MessageEntity messageEntity = listBaseRequestBean.getData().get
                                    (0);
                            //获取消息的时间
                            loginTimestamp = parseTimestamp(messageEntity);
                        }

                        CacheUserInfo cacheUserInfo = UserInfoUtils.getCacheUserInfo();
                        // If there is no cached user, or its login time is empty, the event is
                        // posted even when no time was parsed.
                        boolean shouldUpdate = true;

                        // The cached time is converted with the one-argument toMillis, while the
                        // message time uses the explicit yyyyMMddHHmmss pattern. Both must yield
                        // the same time base for the comparison to mean anything.
                        if (cacheUserInfo != null && !TextUtils.isEmpty(cacheUserInfo
                                .getClientLoginTime())) {
                            long checkTime =
                                    DateUtil2.toMillis(cacheUserInfo.getClientLoginTime());
                            // Only a strictly later time counts: if both sides convert to 1000 ms,
                            // shouldUpdate becomes false.
                            if (loginTimestamp > checkTime) {
                                shouldUpdate = true;
                            } else {
                                shouldUpdate = false;
                            }
                        }
                        if (shouldUpdate) {
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setMessageType(Integer.valueOf(msgType));
                            LiveBus.get(MessageEvent.class).post(messageEvent);
                        }

                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        Logger2.e("getMessageList error: "+ e.getMessage());
                    }
                });
        return true;
    }

    /**
     * Splits only at the first colon, so content "a:b:c" passes "b:c" to the parser. Content that
     * has no colon or ends with one returns 0, and an exception while parsing is printed and also
     * returns 0.
     */
    private long parseTimestamp(MessageEntity messageEntity){
        long loginTimestamp = 0l;
        if (messageEntity != null &&
                !TextUtils.isEmpty(messageEntity.getContent()) &&
                messageEntity.getContent().contains(":")) {
            //冒号后面的是登录的时间
            try {
                int index = messageEntity.getContent().indexOf(":");
                String time = messageEntity.getContent().substring(index + 1);
                if (!TextUtils.isEmpty(time)) {
                    loginTimestamp =
                            DateUtil2.toMillis(time,
                                    "yyyyMMddHHmmss");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loginTimestamp;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

}
