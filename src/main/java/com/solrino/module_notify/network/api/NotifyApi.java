/*
 * Retrofit service that declares the notification and template endpoints, each returning an RxJava
 * Observable. Every method carries the Domain-Name: portal_url header, which uses the same key the
 * repository registers its portal URL under with RetrofitClient. Three calls take an explicit
 * Authorization header, and publishMessage takes all its headers from the caller's map.
 */
package com.solrino.module_notify.network.api;

import com.solrino.module_notify.bean.MouldContentBean;
import com.solrino.module_notify.bean.MouldTypeBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.bean.NotifyReceiverBean;
import com.solrino.module_notify.bean.PublishResultBean;
import com.valrivel.common.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Page numbers are sent as strings. markAsRead sends the message id as a query parameter on a POST
 * with no body. publishMessage sends a form-encoded FormBody. getNotifyReceivers adds every key
 * and value pair in its map to the query string.
 */
public interface NotifyApi {

    /**
     * 获取消息模版类型
     */
    @Headers("Domain-Name: portal_url")
    @GET("/gw/mcsapi/mcs/tpl/type/v1")
    Observable<MouldTypeBean> getMouldTypes(@Query("usertype") String userType);

    /**
     * 获取消息模版详情
     */
    @Headers("Domain-Name: portal_url")
    @GET("/gw/mcsapi/mcs/tpl/v1")
    Observable<MouldContentBean> getMouldContents(@Query("pid") String pid,
                                         @Query("page") String page);

    /**
     * 发布模版消息
     */
    @Headers("Domain-Name: portal_url")
    @POST("/gw/mcsapi/mcs/message/v1")
    Observable<PublishResultBean> publishMessage(@HeaderMap Map<String, String> params,
                                        @Body FormBody body);

    /**
     * 获取消息接收对象
     */
    @Headers("Domain-Name: portal_url")
    @GET("/gw/mcsapi/mcs/sent/read/user/v1")
    Observable<NotifyReceiverBean> getNotifyReceivers(@Header("Authorization") String auth,
                                             @QueryMap Map<String, String> params);

    /**
     * 获取消息列表
     */
    @Headers("Domain-Name: portal_url")
    @GET("/gw/mcsapi/mcs/user/msg/page/v1")
    Observable<NotifyBean> getNotifyMessages(@Header("Authorization") String auth,
                                    @Query("page") String page,
                                    @Query("msgType") String type);


    /**
     * 消息标为已读
     */
    @Headers("Domain-Name: portal_url")
    @POST("/gw/mcsapi/mcs/user/read/v1")
    Observable<BaseResponse> markAsRead(@Header("Authorization") String auth,
                                        @Query("id") String id);
}
