/*
 * Retrofit interface for the two single-chat calls; each posts a caller-built request body and
 * emits the parsed result type.
 */
package com.solrino.chat.api;

import com.solrino.chat.bean.ChatMsgResult;
import com.solrino.chat.bean.SendMsgResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ChatApi {

    /**
     * The Domain-Name header names the portal_url base URL, which ChatRepository registers with
     * RetrofitClient under the same key.
     */
    @Headers("Domain-Name: portal_url")
    @POST("/uxinapi/v1.0/handler/get_saingle_chat")
    Observable<ChatMsgResult> getSingleChat(@Body RequestBody body);

    @Headers("Domain-Name: portal_url")
    @POST("/uxinapi/v1.0/handler/send_single_chat")
    Observable<SendMsgResult> sendSingleChat(@Body RequestBody body);

}
