/*
 * Retrofit declaration for one GET of the platform configuration entry from the portal host,
 * requesting JSON and taking no Authorization argument.
 */
package com.solrino.module_main.api;

import com.valrivel.lib_base.bean.PlatformEntry;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface PlatformApi {

    @GET("/gw/baseapi/uconfig/cfg/PLATFORM_ABB")
    @Headers({"Domain-Name: portal_url","Content-Type: application/json"})
    Observable<PlatformEntry> getPlatformConfig();

}
