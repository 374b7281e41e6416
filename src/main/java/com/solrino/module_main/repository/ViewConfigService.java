/*
 * Singleton that forwards version and config POSTs to the national_portal_url host. The host is
 * read once from AppConfig's center server URL when the singleton is built and is not re-read
 * afterwards, so requests here keep that first value.
 */
package com.solrino.module_main.repository;

import com.solrino.module_main.api.VersionApi;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.ViewVersionBean;
import com.valrivel.lib_base.config.AppConfig;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ViewConfigService extends BaseNetworkClient implements VersionRepo {
    VersionApi api;

    private ViewConfigService() {
        api = RetrofitClient.create(VersionApi.class);
        // AppConfig must already hold its configuration when getInstance is first called, because
        // the constructor reads the host from it.
        RetrofitClient.putDomain("national_portal_url", AppConfig.getInstance().getConfig().getCenterServerUrl());
    }

    private static volatile ViewConfigService instance;

    public static ViewConfigService getInstance() {
        if (instance == null) {
            synchronized (ViewConfigService.class) {
                if (instance == null) {
                    instance = new ViewConfigService();
                }
            }
        }
        return instance;
    }



    @Override
    public Observable<ViewVersionBean> getVersion(String authorization, RequestBody body) {
        return api.getVersion(authorization,body);
    }

    @Override
    public Observable<ResponseBody> getConfig2(String authorization, RequestBody body) {
        return api.getConfig(authorization,body);
    }
}
