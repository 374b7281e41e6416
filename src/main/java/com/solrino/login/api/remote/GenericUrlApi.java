/*
 * Retrofit interface that GETs any caller-supplied absolute URL and returns the raw response body.
 */
package com.solrino.login.api.remote;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 通用的 Url Api
 */
public interface GenericUrlApi {

    @GET
    Observable<ResponseBody> getUrl(@Url String url);
}
