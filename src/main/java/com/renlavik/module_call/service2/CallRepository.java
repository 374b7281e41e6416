/*
 * Single shared client for the call endpoints. It builds CallApi through RetrofitClient once.
 * Before every request it copies the portal URL from the inherited Domain into RetrofitClient
 * under "portal_url", the key named in the header of each CallApi method. Each method only
 * registers the URL and returns the Retrofit Observable; nothing is sent until that Observable is
 * subscribed.
 */
package com.renlavik.module_call.service2;

import android.text.TextUtils;

import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.Domain;
import com.renlavik.module_call.bean.CallRecordsBean;
import com.renlavik.module_call.bean.RTCParamsBean;
import com.renlavik.module_call.data.api.CallApi;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class CallRepository extends BaseNetworkClient implements CallService {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CallRepository instance;
    private CallApi api;

    private CallRepository() {
        api = RetrofitClient.create(CallApi.class);
        updatePortalUrl();
    }

    public static CallRepository getInstance() {
        if (instance == null) {
            synchronized (CallRepository.class) {
                if (instance == null) {
                    instance = new CallRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<ResponseBody> getTalkTime(String id) {
        updatePortalUrl();
        return api.getTalkTime(id);
    }

    @Override
    public Observable<ResponseBody> getResidualDuration(String userName) {
        updatePortalUrl();
        return api.getResidualDuration(userName);
    }

    @Override
    public Observable<RTCParamsBean> getRtcParams(String schoolId, String userString) {
        updatePortalUrl();
        return api.getRtcParams(schoolId, userString);
    }

    @Override
    public Observable<CallRecordsBean> getCallRecords(String id, int offset, int limit) {
        updatePortalUrl();
        return api.getCallRecords(id, offset, limit);
    }

    private void updatePortalUrl() {
        Domain domain = getDomain();
        // A null domain or an empty URL leaves any earlier registration in place.
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            RetrofitClient.putDomain("portal_url", domain.getPortal_url());
        }
    }
}
