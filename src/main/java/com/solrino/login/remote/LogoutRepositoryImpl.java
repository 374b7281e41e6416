/*
 * Lazily created singleton that sends a logout GET through GenericUrlApi to a path built from the
 * stored portal domain and the user's masked phone.
 */
package com.solrino.login.remote;

import android.text.TextUtils;

import com.solrino.login.api.remote.GenericUrlApi;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.util.DomainProvider;
import com.valrivel.lib_base.util.UserInfoUtils;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class LogoutRepositoryImpl extends BaseNetworkClient implements LogoutRepository {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance.
     */
    private static volatile LogoutRepositoryImpl instance = null;

    private LogoutRepositoryImpl() {
    }

    public static LogoutRepositoryImpl getInstance() {
        if (instance == null) {
            synchronized (LogoutRepositoryImpl.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new LogoutRepositoryImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Initialised during construction, so created once for the single instance.
     */
    private GenericUrlApi api = RetrofitClient.create(GenericUrlApi.class);

    @Override
    public Observable<ResponseBody> logout() {
        Domain domain = DomainProvider.getDomain();
        // fall back to the default server when no portal domain is known
        if (domain == null || TextUtils.isEmpty(domain.getPortal_url()))
            return api.getUrl("http://portal.example/board/live/api/v1/logout/" + UserInfoUtils.getMaskedPhone());

        // The masked phone is appended as the last path segment without any encoding here.
        return api.getUrl(domain.getPortal_url() + "/board/live/api/v1/logout/" + UserInfoUtils.getMaskedPhone());
    }
}
