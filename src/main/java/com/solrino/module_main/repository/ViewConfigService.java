package com.solrino.module_main.repository;

import com.solrino.module_main.api.VersionApi;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.ViewVersionBean;
import com.valrivel.lib_base.config.AppConfig;

import io.reactivex.z;

import okhttp3.ac;
import okhttp3.ae;

public class ViewConfigService extends BaseNetworkClient implements VersionRepo {
    VersionApi api;

    private ViewConfigService() {
        api = RetrofitClient.create(VersionApi.class);
        // Host is read from AppConfig only here, at the first getInstance call; later config
        // changes are not applied.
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
    public z<ViewVersionBean> getVersion(String authorization, ac body) {
        return api.getVersion(authorization,body);
    }

    @Override
    public z<ae> getConfig2(String authorization, ac body) {
        return api.getConfig(authorization,body);
    }
}
