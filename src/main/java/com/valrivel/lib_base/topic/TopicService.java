/*
 * Retrofit declaration for adding a class-circle topic. The Domain-Name header routes the POST to
 * the URL registered as portal_url, the token travels in Authorization and the BjqRequest is
 * serialized as the body.
 */
package com.valrivel.lib_base.topic;

import com.valrivel.lib_base.bean.BjqRequest;
import com.valrivel.lib_base.bean.ShareBjqReqResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TopicService {

    /**
     * 添加班级圈话题
     *
     * @param token       Authorization  用户token
     * @param bjqRequest    请求参数
     */
    @Headers("Domain-Name: portal_url")
    @POST("gw/sbocapi/sboc_class_circle/v1/cc/topics/add")
    Observable<ShareBjqReqResult> addTopic(@Header("Authorization") String token, @Body BjqRequest bjqRequest);
}
