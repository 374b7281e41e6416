/*
 * Implements the WeChat binding calls over Retrofit as a lazily created singleton. Each call
 * attaches the base client's authorization header, and bindWeixin also encrypts the union id with
 * AesStringCodec before sending it.
 */
package com.solrino.module_me.data.repository;

import android.text.TextUtils;

import com.solrino.module_me.data.api.SsoBindApi;
import com.solrino.module_me.bean.BindStatusBean;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.crypto.AesStringCodec;
import com.valrivel.lib_base.util.NativeHelper;
import com.valrivel.lib_base.util.SignatureUtils;

import io.reactivex.Observable;

public class BindRepositoryImpl extends BaseNetworkClient implements BindRepository {

    SsoBindApi api;

    private static volatile BindRepositoryImpl instance = null;

    private BindRepositoryImpl() {
        // The SsoBindApi requests carry a "Domain-Name: portal_url" header; the portal URL is
        // registered under that name only when a domain exists and its portal URL is non-empty.
        api = RetrofitClient.create(SsoBindApi.class);

        Domain domain = getDomain();
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            RetrofitClient.putDomain("portal_url", domain.getPortal_url());
        }
    }

    public static BindRepositoryImpl getInstance() {
        // Double-checked locking; the field is volatile so other threads cannot see a partly built
        // instance.
        if (instance == null) {
            synchronized (BindRepositoryImpl.class) {
                if (instance == null) {
                    instance = new BindRepositoryImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<BaseRequestBean> bindWeixin(String unionId) {
        // The key comes from the native helper, given the app's signature. If encryption throws,
        // the trace is printed and content stays null, and that null is still passed to the
        // request.
        String key = NativeHelper.getInstance().stringFromJNI(SignatureUtils.getAppSignature(BaseApplication.getInstance()));
        String content = null;
        try {
            content = AesStringCodec.encrypt(key, unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return api.bindWeixin(getAuthorizationHeader(), content);
    }

    @Override
    public Observable<BaseRequestBean> unbindWeixin() {
        return api.unbindWeixin(getAuthorizationHeader());
    }

    @Override
    public Observable<BindStatusBean> getBindState() {
        return api.getBindState(getAuthorizationHeader());
    }

}
