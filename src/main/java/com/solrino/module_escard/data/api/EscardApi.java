/*
 * Declares two authorized card calls. The Domain-Name value escard_url is the key EscardRepository
 * registers before each call, so both go to the current area's card host.
 */
package com.solrino.module_escard.data.api;

import com.solrino.module_escard.bean.ClassModeBean;
import com.valrivel.lib_base.bean.BaseRequestBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 电子学生证：学生的卡与上课模式，绑卡
 */
public interface EscardApi {

    @Headers({"Domain-Name: escard_url"})
    @GET("/gw/escardapi/v1/student/classmode")
    Observable<ClassModeBean> getClassMode(@Header("Authorization") String token);

    @Headers({"Domain-Name: escard_url", "Content-Type: application/x-www-form-urlencoded"})
    @POST("/gw/escardapi/v1/student/card/bind")
    Observable<BaseRequestBean<Object>> bindCard(@Header("Authorization") String token, @Query("cardNumber") String cardNumber);
}
