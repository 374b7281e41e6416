/*
 * Each public call first registers the card host of the current domain, then issues its request
 * with the stored authorization header.
 */
package com.solrino.module_escard.data.repository;

import android.text.TextUtils;

import com.solrino.module_escard.bean.ClassModeBean;
import com.solrino.module_escard.data.api.EscardApi;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bean.Domain;

import io.reactivex.Observable;

/**
 * Card calls of the current student; the "escard_url" domain is registered on each call, as the
 * area may change.
 */
public class EscardRepository extends BaseNetworkClient {

    private final EscardApi api = RetrofitClient.create(EscardApi.class);

    /**
     * Does nothing when there is no domain or no card address, which leaves the last registered
     * escard_url host in place.
     */
    private void putDomain() {
        Domain domain = getDomain();
        if (domain != null && !TextUtils.isEmpty(domain.getEscard_url())) {
            RetrofitClient.putDomain("escard_url", domain.getEscard_url());
        }
    }

    public Observable<ClassModeBean> getClassMode() {
        putDomain();
        // putDomain has to run first so the request routed by escard_url reaches the current
        // area's host.
        return api.getClassMode(getAuthorizationHeader());
    }

    public Observable<BaseRequestBean<Object>> bindCard(String cardNumber) {
        putDomain();
        return api.bindCard(getAuthorizationHeader(), cardNumber);
    }
}
