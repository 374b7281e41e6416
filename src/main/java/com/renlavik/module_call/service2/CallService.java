package com.renlavik.module_call.service2;

import com.renlavik.module_call.bean.CallRecordsBean;
import com.renlavik.module_call.bean.RTCParamsBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * call service interface
 */
public interface CallService {

    /**
     * get talk time from school
     *
     * @param id school id
     * @return talk time response
     */
    Observable<ResponseBody> getTalkTime(String id);

    /**
     * get call records list
     *
     * @param id     called number
     * @param offset query offset
     * @param limit  query limit
     * @return call records list data
     */
    Observable<CallRecordsBean> getCallRecords(String id,
                                                  int offset,
                                                  int limit);

    /**
     * get rtc params
     *
     * @param schoolId school id
     * @param userString user id
     * @return rtc params
     */
    Observable<RTCParamsBean> getRtcParams(String schoolId, String userString);

    /**
     * get residual call duration
     *
     * @param userName calling number
     * @return residual call duration
     */
    Observable<ResponseBody> getResidualDuration(String userName);
}
