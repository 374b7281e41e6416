/*
 * Retrofit declaration for one GET on the portal host returning the pdGrant result, authorised by
 * the header value PdGrantRepository passes in.
 */
package com.solrino.module_main.api;

import com.solrino.module_main.bean.PdGrantResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

public interface PdGrantApi {
    @Headers("Domain-Name: portal_url")
    @GET("/gw/ucsapi/pd-grant/v2/pdGrant")
    Observable<PdGrantResult> getPdGrant(@Header("Authorization") String authorization);
}
