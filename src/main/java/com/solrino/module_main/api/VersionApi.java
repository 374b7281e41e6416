/*
 * Retrofit declarations for two authorised POSTs on the national_portal_url host, which
 * ViewConfigService registers; both forward a caller-built RequestBody, and the config call
 * returns the raw body for the caller to parse.
 */
package com.solrino.module_main.api;

import com.valrivel.lib_base.bean.ViewVersionBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VersionApi {


    /**
     * Accept-Encoding identity asks the server not to compress the response.
     */
    @Headers({"Domain-Name: national_portal_url","Accept-Encoding: identity"})
    @POST("/app/api/v1/user/config")
    Observable<ResponseBody> getConfig(@Header("Authorization") String authorization, @Body RequestBody body);


    @Headers({"Domain-Name: national_portal_url","Accept-Encoding: identity"})
    @POST("/app/api/v1/user/version")
    Observable<ViewVersionBean> getVersion(@Header("Authorization") String authorization, @Body RequestBody body);
}
