package com.renlavik.module_call.data.api;

import com.renlavik.module_call.bean.CallRecordsBean;
import com.renlavik.module_call.bean.RTCParamsBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every endpoint sends the "Domain-Name: portal_url" header. CallRepository registers that same
 * key through RetrofitClient.putDomain, so the two spellings must stay identical. The leading "/"
 * on each path makes Retrofit resolve it from the host root and drop any path part of the base
 * URL.
 */
public interface CallApi {

    /**
     * get talk time from school
     *
     * @param id school id
     * @return talk time response
     */
    @Headers({"Domain-Name: portal_url"})
    @GET("/board/api/v1/bancard/app/school/talkTime")
    Observable<ResponseBody> getTalkTime(@Query("school_id") String id);

    /**
     * get call records list
     *
     * @param id     called number
     * @param offset query offset
     * @param limit  query limit
     * @return call records list data
     */
    @Headers({"Domain-Name: portal_url"})
    @GET("/board/live/api/v1/record/list")
    Observable<CallRecordsBean> getCallRecords(@Query("called_number") String id,
                                                  @Query("offset") int offset,
                                                  @Query("limit") int limit);

    /**
     * get rtc params
     *
     * @return rtc params
     */
    @Headers({"Domain-Name: portal_url"})
    @GET("/board/live/api/v1/secret/tencent/usersig")
    Observable<RTCParamsBean> getRtcParams(@Query("school_id") String schoolId,
                                              @Query("user_id") String userString);

    /**
     * get residual call duration
     *
     * @param userName calling number
     * @return residual call duration
     */
    @Headers({"Domain-Name: portal_url"})
    @GET("/board/operator/api/v1/video/call/user/residue/duration/{calling_number}")
    Observable<ResponseBody> getResidualDuration(@Path("calling_number") String userName);
}
