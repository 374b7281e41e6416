package com.solrino.module_me.data.api;

import com.solrino.module_me.bean.BindStatusBean;
import com.valrivel.lib_base.bean.BaseRequestBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 账号绑定相关
 */
public interface SsoBindApi {

    /**
     * 解绑微信
     */
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    @POST("/gw/ucsapi/sso/api/v1/unbinder/weixin")
    Observable<BaseRequestBean> unbindWeixin(@Header("Authorization") String token);

    /**
     * 绑定微信
     */
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    @POST("/gw/ucsapi/sso/api/v1/binder/weixin")
    Observable<BaseRequestBean> bindWeixin(@Header("Authorization") String token, @Query("unionId") String unionId);


    /**
     * 检查绑定微信状态
     */
    @GET("/gw/ucsapi/sso/api/v1/binder/state/weixin")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<BindStatusBean> getBindState(@Header("Authorization") String token);
}
