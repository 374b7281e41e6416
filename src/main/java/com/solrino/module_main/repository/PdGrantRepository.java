/*
 * Singleton that fetches the pdGrant result from the portal host. The constructor creates the
 * Retrofit proxy and registers portal_url only when a stored domain supplies a non-empty value;
 * otherwise it registers nothing.
 */
package com.solrino.module_main.repository;

import android.text.TextUtils;

import com.solrino.module_main.bean.PdGrantResult;
import com.solrino.module_main.api.PdGrantApi;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.common.network.util.RxUtils;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.Domain;

import io.reactivex.Observable;

public class PdGrantRepository extends BaseNetworkClient implements PdGrantRepo {
    private static volatile PdGrantRepository instance;
    private PdGrantApi api;

    private PdGrantRepository() {
        api = RetrofitClient.create(PdGrantApi.class);
        Domain domain = getDomain();
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            RetrofitClient.putDomain("portal_url", domain.getPortal_url());
        }
    }



    public static PdGrantRepository getInstance() {
        if (instance == null) {
            synchronized (PdGrantRepository.class) {
                if (instance == null) {
                    instance = new PdGrantRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<PdGrantResult> getPdGrant() {
        // The header comes from BaseNetworkClient; when it is empty or null the request is skipped
        // and the returned Observable carries an exception from RxUtils.error instead.
        String authorizationHeader = getAuthorizationHeader();
        if(!TextUtils.isEmpty(authorizationHeader)){
            return api.getPdGrant(authorizationHeader);
        } else {
            return RxUtils.error(new Exception("缺少用户信息."));
        }
    }
}
