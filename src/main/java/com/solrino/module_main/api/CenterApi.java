/*
 * Retrofit declarations for three GET calls on the centeryf_url host, which CenterRepository
 * registers before creating this interface, with no Authorization argument on any of them.
 */
package com.solrino.module_main.api;

import com.solrino.module_main.bean.ColumnInfosResult;
import com.solrino.module_main.bean.TeacherInfoResult;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface CenterApi {
    @Headers("Domain-Name: centeryf_url")
    @GET("/appnode/columns")
    Observable<ColumnInfosResult> getColumns();

    @Headers("Domain-Name: centeryf_url")
    @GET("/appnode/userInfo")
    Observable<TeacherInfoResult> getUserInfo();

    /**
     * The raw ResponseBody is returned, so the caller parses it itself.
     */
    @Headers("Domain-Name: centeryf_url")
    @GET("/appnode/allInfo")
    Observable<ResponseBody> getAllInfo();

}
