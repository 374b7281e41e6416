/*
 * On onInit, fetches the privacy policy in the background and stores its JSON under
 * "user_privacy_version" in PrefsUtils. A failure is only logged, so any earlier stored value
 * stays in place. init does nothing.
 */
package com.solrino.login.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.login.bean.UserPrivacyEntity;
import com.solrino.login.remote.PrivacyRepository2;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.router.services.LifecycleHookService;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.JsonUtils;
import com.valrivel.utils.PrefsUtils;

/**
 * 用户隐私协议实现
 */
@Route(path = "/router_module_version/privacy_version")
public class PrivacyServiceImpl implements LifecycleHookService {

    @Override
    public void onInit() {
        PrivacyRepository2.getInstance().loadPrivacyPolicy()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<UserPrivacyEntity>() {
                    @Override
                    public void onSuccess(UserPrivacyEntity resp) {
                        // The whole response is stored as JSON, replacing any earlier value.
                        PrefsUtils.getInstance().put("user_privacy_version", JsonUtils.toJson(resp));
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.error("getVersionInfo error: " + throwable.getMessage());
                    }
                });
    }

    @Override
    public void init(Context context) {
    }
}
