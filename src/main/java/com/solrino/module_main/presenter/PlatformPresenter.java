/*
 * Registered under a router path as a page lifecycle service. onStart clears four cached settings,
 * including the stored platform host; onStop then requests the platform config and, on success,
 * stores the new host and posts it on the LiveBus key lb_key_platform_code. Because onStart blanks
 * the host first, anything reading sp_bizpop_host_data between onStart and a successful onStop
 * sees an empty string, and after a failed request it stays empty.
 */
package com.solrino.module_main.presenter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.solrino.module_main.repository.PlatformService;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.rx.RxSchedulers;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.PlatformEntry;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.router.services.PageLifecycleService;
import com.valrivel.lib_log.Logger2;

/**
 * 获取平台域名相关配置
 */
@Route(path = "/router_module_main/service_main")
public class PlatformPresenter implements PageLifecycleService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void onStart() {
        //清除缓存的学段相关配置
        SpUtils.put("sp_all_stage_info", "");
        // The stage selection and term code are cleared together with the stage list, so no cached
        // selection remains.
        SpUtils.put("sp_user_stage_selected", "");
        SpUtils.put("sp_user_stage_term_code", "");
        // Also blanks the host, so a stale value is not read before onStop fetches a new one.
        SpUtils.put("sp_bizpop_host_data", "");
    }

    @Override
    public void onStop() {
        //请求环境

        PlatformService.getInstance()
                .getPlatformConfig()
                .compose(RxSchedulers.<PlatformEntry>ioTransformer())
                .compose(RxSchedulers.<PlatformEntry>mainTransformer())
                .subscribe(new ApiObserver<PlatformEntry>() {
                    @Override
                    public void onSuccess(PlatformEntry bean) {
                        Logger2.info("success: " + bean);
                        // Assumes getData is not null; a null data object throws inside onSuccess
                        // before the host is stored or posted.
                        SpUtils.put("sp_bizpop_host_data", bean.getData().getHost());
                        // Posts the same host string just stored, so listeners and later storage
                        // reads agree.
                        LiveBus.get("lb_key_platform_code", String.class).post(bean.getData().getHost());
                    }

                    @Override
                    public void onFailure(ResponseThrowable responseThrowable) {
                        // Only logs; nothing is stored or posted, so the host cleared in onStart
                        // stays empty.
                        Logger2.error("failure: " + responseThrowable.getLocalMessage() + ": " + responseThrowable.getMessage());
                    }

                });
    }

}
