/*
 * Retrofit declarations for statistics reporting, where each Domain-Name header selects which
 * registered base URL a request uses. The two GET calls to .gif paths send token and appData as
 * headers and return the raw body. The POST serializes a StaticDurationRequest as JSON, sends the
 * token in Authorization and parses a BaseResponse.
 */
package com.valrivel.lib_base.statistics;

import com.valrivel.common.network.beans.BaseResponse;
import com.valrivel.lib_base.bean.StaticDurationRequest;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface StatisticsService {
    /**
     * 多媒体展示页面上报
     */
    @GET("/nsdc/pv/bp/__pv.gif")
    @Headers({"Domain-Name: national_portal_url", "Content-Type: application/json"})
    Observable<ResponseBody> reportPageView(@Header("token") String accessToken, @Header("appData") String appData);

    /**
     * 资源播放上报
     */
    @GET("/nsdc/res/bp/__resplay.gif")
    @Headers({"Domain-Name: national_portal_url", "Content-Type: application/json"})
    Observable<ResponseBody> reportResourcePlay(@Header("token") String accessToken, @Header("appData") String appData);


    /**
     * app时长统计上报
     */
    @POST("/gw/ucsapi/isch-c/utilUserOnlineLog/add")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/json"})
    Observable<BaseResponse> reportDuration(@Header("Authorization") String accessToken, @Body StaticDurationRequest staticDurationRequest);
}
