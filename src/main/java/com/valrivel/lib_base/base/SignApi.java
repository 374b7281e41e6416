/*
 * Retrofit interface with two POST calls, sign upload and sign download. Each sends a JSON request
 * body with the caller's Authorization value and a Domain-Name header of portal_url, and returns
 * an UploadSignBean stream.
 */
package com.valrivel.lib_base.base;

import com.valrivel.lib_base.bean.UploadSignBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SignApi {

    @Headers({"Domain-Name: portal_url", "Content-type:application/json;charset=UTF-8"})
    @POST("/gw/tqmsapi/sign/upload")
    public Observable<UploadSignBean> uploadSign(@Header("Authorization") String token, @Body RequestBody signature);

    @Headers({"Domain-Name: portal_url", "Content-type:application/json;charset=UTF-8"})
    @POST("/gw/tqmsapi/sign/download")
    public Observable<UploadSignBean> downloadSign(@Header("Authorization") String token, @Body RequestBody signature);

}
