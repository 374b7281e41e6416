/*
 * Retrofit interface with one GET for a page of messages for the user. The "Domain-Name:
 * portal_url" header picks the base address registered under that key, which MessageRepositoryImpl
 * sets up. The token goes in Authorization, and the result arrives as an Observable of the wrapped
 * list.
 */
package com.solrino.module_message.data.api;

import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_db.entity.MessageEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface MessageApi {

    /**
     * MCS 消息
     * @param token             用户Token
     * @param msgTypes          消息过滤类型参数，多个字段间使用英文逗号(“,”)拼接
     * @param size              显示条数
     */

    @Headers("Domain-Name: portal_url")
    @GET("/gw/mcsapi/mcs/user/msg/page/v1")
    Observable<BaseRequestBean<List<MessageEntity>>> fetchMessagePage(
            @Header("Authorization") String token,
            @Query("msgType") String msgTypes,
            @Query("size") int size);
}
