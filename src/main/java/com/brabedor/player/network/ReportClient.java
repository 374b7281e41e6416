/*
 * report packs its seven arguments into one map and posts it as the body of a Retrofit call.
 * setBaseUrl stores the host under the key portal_url, and the request names that same key in its
 * Domain-Name header.
 */
package com.brabedor.player.network;

import com.brabedor.player.bean.UbiApiResult;
import com.valrivel.common.network.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Reports a user's points event (sign-in, chat, video watched) to the portal, which MainActivity
 * sets as the host.
 */
public class ReportClient {

    interface ReportApi {
        /**
         * The path starts with a slash, so Retrofit resolves it against the host alone and drops
         * any path in the base url.
         */
        @Headers({"Domain-Name: portal_url"})
        @POST("/ubi/api/v1/event/report")
        Observable<UbiApiResult> report(@Body Map<String, Object> body);
    }

    public static void setBaseUrl(String baseUrl) {
        RetrofitClient.putDomain("portal_url", baseUrl);
    }

    /**
     * Field names as VideoExtraInfo holds them.
     */
    public static Observable<UbiApiResult> report(String username, String utType, String areaCode, String eventId,
                                                  String relationId, int relationSystem, String otherInfo) {
        Map<String, Object> body = new HashMap<>();
        body.put("username", username);
        body.put("utType", utType);
        body.put("areaCode", areaCode);
        body.put("eventId", eventId);
        body.put("relationId", relationId);
        body.put("relationSystem", relationSystem);
        body.put("otherInfo", otherInfo);
        // Nothing is sent until the returned Observable is subscribed; null arguments are still
        // put into the map.
        return RetrofitClient.create(ReportApi.class).report(body);
    }
}
