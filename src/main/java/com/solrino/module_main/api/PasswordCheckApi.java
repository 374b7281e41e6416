/*
 * Retrofit declaration for a single GET on the portal host that checks the current password,
 * authorised by a header value the caller builds.
 */
package com.solrino.module_main.api;

import com.solrino.module_main.bean.CheckPasswordResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

public interface PasswordCheckApi {
    @Headers("Domain-Name: portal_url")
    @GET("/gw/ucsapi/sso/api/token/password/check")
    Observable<CheckPasswordResult> checkPassword(@Header("Authorization") String authorization);
}
