/*
 * Retrofit declarations for the teacher audit endpoints on the portal host: one fetches the audit
 * record and one posts a reminder, each taking the caller's Authorization value unchanged.
 */
package com.solrino.module_main.api;

import com.solrino.module_main.bean.AuditDataBean;
import com.valrivel.lib_base.bean.BaseRequestBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AuditApi {
    /**
     * Domain-Name picks the portal_url host that repositories register through
     * RetrofitClient.putDomain.
     */
    @Headers({"Domain-Name: portal_url","Content-Type: application/json"})
    @GET("/gw/ucsapi/sch/util_audit/teacher")
    Observable<BaseRequestBean<AuditDataBean>> getAuditInfo(@Header("Authorization") String authorization);


    @Headers({"Domain-Name: portal_url","Content-Type: application/x-www-form-urlencoded"})
    @POST("/gw/ucsapi/sch/util_audit/remind")
    Observable<BaseRequestBean<String>> remind(@Header("Authorization") String authorization);
}
