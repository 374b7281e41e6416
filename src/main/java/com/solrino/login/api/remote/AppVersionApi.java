/*
 * Retrofit declarations for two version endpoints on the host keyed national_portal_url: one
 * returns version details for a code, type, platform and area, the other fetches an APK file
 * record by id. Both are GETs declaring a JSON content type and return RxJava Observables.
 */
package com.solrino.login.api.remote;

import com.solrino.login.bean.ApkUrlBean;
import com.valrivel.lib_base.bean.VersionInfoDetail;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface AppVersionApi {

    /**
     * 更新版本
     *
     * */
    @GET("/gw/appmn/appVersion/queryAppVersion")
    @Headers({"Domain-Name: national_portal_url", "Content-Type: application/json"})
    Observable<VersionInfoDetail> getVersionInfo(@Query("code") String code, @Query("type") String type, @Query("platCode") String platCode, @Query("areaCode") String areaCode);

    /**
     * 获取apk File
     */
    @GET("/gw/appmn/appVersion/getAppFile")
    @Headers({"Domain-Name: national_portal_url", "Content-Type: application/json"})
    Observable<ApkUrlBean> getApkFile(@Query("id") String id);
}
