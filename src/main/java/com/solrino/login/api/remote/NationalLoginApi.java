package com.solrino.login.api.remote;

import com.solrino.login.bean.NationalServiceBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 国家级平台的api
 */
public interface NationalLoginApi{
    /**
     * 微信登录
     */
    @POST("/gw/ucsapi/ucs_proxy/api/login/weixin/teacher/domain")
    @Headers({"Domain-Name: national_portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<NationalServiceBean> loginWeixinTeacherDomain(@QueryMap HashMap<String, String> map);

    /**
     * 登录
     */
    @POST("/gw/ucsapi/ucs_proxy/api/login/account/teacher/domain")
    @Headers({"Domain-Name: national_portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<NationalServiceBean> loginTeacherDomain(@QueryMap HashMap<String, String> map);
}
