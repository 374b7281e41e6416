/*
 * Lazy singleton that sends usage statistics through a StatisticsService Retrofit proxy. Before
 * each request it registers a base URL under the domain key named in that call's Domain-Name
 * header. Page views use the center server URL from AppConfig, read on every call. Durations use
 * the static hostUrl, which should be set through setHostUrl first, because a null hostUrl leaves
 * the portal_url mapping unchanged.
 */
package com.valrivel.lib_base.statistics;

import com.valrivel.common.network.RetrofitClient;
import com.valrivel.common.network.beans.BaseResponse;
import com.valrivel.lib_base.bean.StaticDurationRequest;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_log.Logger2;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class StaticEventHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile StaticEventHelper instance;

    /**
     * This is static and shared by the whole process; only reportDuration reads it.
     */
    private static String hostUrl;

    public static void setHostUrl(final String hostUrl) {
        StaticEventHelper.hostUrl = hostUrl;
    }

    public static StaticEventHelper getInstance() {
        if (instance == null) {
            synchronized (StaticEventHelper.class) {
                if (instance == null) {
                    instance = new StaticEventHelper();
                }
            }
        }
        return instance;
    }

    StatisticsService api;

    private StaticEventHelper() {
        api = RetrofitClient.create(StatisticsService.class);
    }
    public Observable<ResponseBody> reportPageView(String accessToken, String appData) {
        // The domain is registered again on each call, so a changed center server URL takes effect
        // on the next report.
        RetrofitClient.putDomain("national_portal_url", AppConfig.getInstance().getConfig().getCenterServerUrl());
        Logger2.debug("StaticEventHelper:"+"host_url:" + AppConfig.getInstance().getConfig().getCenterServerUrl() + "  appData:" + appData);
        return api.reportPageView("Bearer " + accessToken, appData);
    }
    public Observable<BaseResponse> reportDuration(String accessToken, final StaticDurationRequest staticDurationRequest) {
        if (hostUrl != null) {
            RetrofitClient.putDomain("portal_url", hostUrl);
            Logger2.debug("app时长统计::" + "host_url:" + hostUrl);
        }
        return api.reportDuration("Bearer " + accessToken, staticDurationRequest);
    }
}
