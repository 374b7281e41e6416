/*
 * Process-wide singleton that registers the portal_url base URL once and returns Retrofit
 * Observables for fetching and sending single-chat messages.
 */
package com.solrino.chat.repository;

import android.text.TextUtils;

import com.solrino.chat.api.ChatApi;
import com.solrino.chat.bean.ChatMsgResult;
import com.solrino.chat.bean.SendMsgResult;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_widget.util.Logger2;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * 聊天Repository
 */
public class ChatRepository extends BaseNetworkClient {
    private volatile static ChatRepository instance = null;

    private ChatRepository() {
        // If the domain is missing or its portal_url is empty, nothing is registered, and since
        // the constructor runs once, later getInstance calls do not retry.
        Domain domain = getDomain();
        if (null != domain && !TextUtils.isEmpty(domain.getPortal_url())) {
            RetrofitClient.putDomain("portal_url", domain.getPortal_url());
        }
    }

    /**
     * Double-checked locking on the volatile field ensures only one instance is built, even with
     * concurrent first calls.
     */
    public static ChatRepository getInstance() {
        if (null == instance) {
            synchronized (ChatRepository.class) {
                if (null == instance) {
                    instance = new ChatRepository();
                }
            }
        }
        return instance;
    }

    public Observable<ChatMsgResult> getSingleChatList(RequestBody bodyJsonStr) {
        Logger2.log("getSingleChatListFromRemote");
        return RetrofitClient.create(ChatApi.class).getSingleChat(bodyJsonStr);
    }

    public Observable<SendMsgResult> sendSingleChat(RequestBody bodyJsonStr) {
        return RetrofitClient.create(ChatApi.class).sendSingleChat(bodyJsonStr);
    }

}
