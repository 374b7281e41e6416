/*
 * Retrofit calls against the host keyed portal_url that read the user's course-coin credits and
 * daily sign-in state, perform the sign-in, and commit a clock task. Each of the four takes the
 * Authorization header value from the caller rather than adding one itself.
 */
package com.solrino.login.api.remote;

import com.solrino.login.bean.UberInfo;
import com.valrivel.lib_base.bean.CoinResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Only getCredits and commitClockTask declare a JSON content type; the two sign-in GETs send no
 * body and set only the Domain-Name header.
 */
public interface CoinApi {

    /**
     * 获取课程币
     */
    @POST("/ub/interface/credit.jsp")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/json"})
    Observable<List<UberInfo>> getCredits(@Header("Authorization") String authheader);

    /**
     * 查询是否签到
     */
    @GET("/ub/interface/is_sign.jsp")
    @Headers({"Domain-Name: portal_url"})
    Observable<CoinResult> isSigned(@Header("Authorization") String authheader);

    /**
     * 每日签到
     */
    @GET("/ub/interface/user_sign.jsp")
    @Headers({"Domain-Name: portal_url"})
    Observable<CoinResult> signIn(@Header("Authorization") String authheader);

    /**
     * 课程完成提醒api
     */
    @POST("/gw/rescenterapi/nrms/rms/v1/clocktask/commit_task")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/json"})
    Observable<ResponseBody> commitClockTask(@Header("Authorization") String authheader, @Body RequestBody requestBody);
}
