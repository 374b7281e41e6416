/*
 * Declares a Retrofit POST endpoint that adds a class-circle topic. It sends the caller's
 * Authorization token and a BjqRequest body, and emits the ShareBjqReqResult through an RxJava
 * Observable.
 */
package com.solrino.module_web.e;

import com.valrivel.lib_base.bean.BjqRequest;
import com.valrivel.lib_base.bean.ShareBjqReqResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ClassCircleApi {
    @Headers("Domain-Name: portal_url")
    @POST("gw/sbocapi/sboc_class_circle/v1/cc/topics/add")
    Observable<ShareBjqReqResult> postTopic(@Header("Authorization") String token, @Body BjqRequest request);
}
