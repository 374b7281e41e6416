/*
 * Singleton that fetches the platform configuration entry from the portal host, registering
 * portal_url from the stored domain at construction when one is present. getPlatformConfig
 * forwards directly to the API with no credential check.
 */
package com.solrino.module_main.repository;

import android.text.TextUtils;

import com.solrino.module_main.api.PlatformApi;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.PlatformEntry;

import io.reactivex.Observable;

public class PlatformService extends BaseNetworkClient  implements  PlatformRepo{
    PlatformApi api;

    private PlatformService() {
        api = RetrofitClient.create(PlatformApi.class);
        Domain domain = getDomain();
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            RetrofitClient.putDomain("portal_url", domain.getPortal_url());
        }
    }

    /**
     * volatile lets the double-checked locking below hand other threads a fully constructed
     * instance.
     */
    private static volatile PlatformService instance;

    public static PlatformService getInstance() {
        if (instance == null) {
            synchronized (PlatformApi.class) {
                if (instance == null) {
                    instance = new PlatformService();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<PlatformEntry> getPlatformConfig() {
        return api.getPlatformConfig();
    }
}
