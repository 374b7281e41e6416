/*
 * Retrofit declarations for home-screen content spread over three hosts, each chosen by its
 * Domain-Name key; MainApiManager registers the matching host before issuing the call.
 */
package com.solrino.module_main.api;

import com.solrino.module_main.bean.AppInfo;
import com.solrino.module_main.bean.PicInfoList;
import com.solrino.module_main.bean.RecommentResult;
import com.solrino.module_main.bean.ShoukebaoResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface HomeApi {

    @GET("/appnode/publicResInfo")
    @Headers("Domain-Name: centeryf_url")
    Observable<RecommentResult> getPublicResInfo();

    @GET("/appnode/queryClassHourPackByUserName")
    @Headers("Domain-Name: centeryf_url")
    Observable<ShoukebaoResult> getClassHourPack();


    @GET("/A01/A01043/A01043009/list.json")
    @Headers("Domain-Name: cvfsvcomyf_url")
    Observable<PicInfoList> getPicInfoList();


    /**
     * The query parameters are fixed in the path, so every call asks for the same user type, area
     * code and grade.
     */
    @GET("/yx_app_cfg/data.php?usertype=2&areacode=1.1.1&grade=0001")
    @Headers("Domain-Name: yx_app_cfg_url")
    Observable<AppInfo> getAppInfo();

}
