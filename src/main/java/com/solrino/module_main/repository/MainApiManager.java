/*
 * Singleton that serves home-screen data by forwarding to HomeApi. Each host comes from a JVM
 * system property with a built-in fallback, and every method except getRecommend re-registers its
 * host key with RetrofitClient just before building the request.
 */
package com.solrino.module_main.repository;

import com.solrino.module_main.bean.AppInfo;
import com.solrino.module_main.bean.PicInfoList;
import com.solrino.module_main.bean.RecommentResult;
import com.solrino.module_main.bean.ShoukebaoResult;
import com.solrino.module_main.api.HomeApi;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.base.BaseNetworkClient;

import io.reactivex.Observable;

public class MainApiManager extends BaseNetworkClient implements HomeRepo {
    private static volatile MainApiManager instance;
    HomeApi api;


    private MainApiManager() {
        // System.getProperty returns the fallback when the property is unset, so the key never
        // receives a null host.
        setBaseUrl(System.getProperty("portal.centeryf.url", "http://content.example"));
        api = RetrofitClient.create(HomeApi.class);
    }

    public static MainApiManager getInstance() {
        if (instance == null) {
            synchronized (MainApiManager.class) {
                if (instance == null) {
                    instance = new MainApiManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void setBaseUrl(String url) {
        RetrofitClient.putDomain("centeryf_url", url);
    }

    @Override
    public boolean hasData() {
        return true;
    }


    @Override
    public Observable<RecommentResult> getRecommend() {
        return api.getPublicResInfo();
    }

    @Override
    public Observable<ShoukebaoResult> getClassHourPack() {
        // Re-registering centeryf_url here reasserts this host even if CenterRepository registered
        // another value under the same key after construction.
        RetrofitClient.putDomain("centeryf_url", System.getProperty("portal.centeryf.url", "http://content.example"));
        return api.getClassHourPack();
    }

    @Override
    public Observable<PicInfoList> getPicInfoList() {
        // The picture list and app settings use their own keys, which are registered here on each
        // call rather than in the constructor.
        RetrofitClient.putDomain("cvfsvcomyf_url", System.getProperty("portal.cvfsvcomyf.url", "http://files.example/"));
        return api.getPicInfoList();
    }

    @Override
    public Observable<AppInfo> getAppInfo() {
        RetrofitClient.putDomain("yx_app_cfg_url", System.getProperty("portal.yx_app_cfg.url", "http://192.168.119.57/"));
        return api.getAppInfo();
    }
}
