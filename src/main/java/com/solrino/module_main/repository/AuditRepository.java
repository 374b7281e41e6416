/*
 * Process-wide singleton that turns the audit API into argument-free calls: each method reads the
 * authorization header from BaseNetworkClient and, if it is empty or null, returns an error
 * Observable instead of sending a request. The Retrofit proxy is created during field
 * initialisation, before the constructor body runs.
 */
package com.solrino.module_main.repository;

import android.text.TextUtils;

import com.solrino.module_main.bean.AuditDataBean;
import com.solrino.module_main.api.AuditApi;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.common.network.util.RxUtils;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bean.Domain;

import io.reactivex.Observable;

public class AuditRepository extends BaseNetworkClient implements AuditRepo {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AuditRepository instance;
    AuditApi api = RetrofitClient.create(AuditApi.class);

    private AuditRepository() {
        Domain domain = getDomain();
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            setBaseUrl(domain.getPortal_url());
        }
    }

    public static AuditRepository getInstance() {
        if (instance == null) {
            synchronized (AuditRepository.class) {
                if (instance == null) {
                    instance = new AuditRepository();
                }
            }
        }
        return instance;
    }


    @Override
    public boolean hasData() {
        return true;
    }

    @Override
    public Observable<BaseRequestBean<AuditDataBean>> getAuditInfo() {
        // An empty or null header returns RxUtils.error with an exception instead of calling the
        // API, so subscribers get onError and no request is sent without credentials.
        String authorizationHeader = getAuthorizationHeader();
        if(!TextUtils.isEmpty(authorizationHeader))
            return api.getAuditInfo(authorizationHeader);
        else{
            return RxUtils.error(new Exception("get audit Info is null."));
        }
    }

    @Override
    public Observable<BaseRequestBean<String>> remind() {
        String authorizationHeader = getAuthorizationHeader();
        if(!TextUtils.isEmpty(authorizationHeader)){
            return api.remind(authorizationHeader);
        }else{
            return RxUtils.error(new Exception("remind error."));
        }
    }

    @Override
    public void setBaseUrl(String url) {
    }
}
