/*
 * Lazily created singleton that posts a topic through the class-circle API, authorizing with the
 * logged-in user's bearer token. The constructor builds a Retrofit service. If the base class's
 * getDomain yields a non-empty portal URL, it registers that URL under the "portal_url" key in
 * RetrofitClient. Each share call looks up the user service through ARouter, reads the cached
 * access token, and returns the Observable from postTopic.
 */
package com.solrino.module_web.manager;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_web.e.ClassCircleApi;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.BjqRequest;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.ShareBjqReqResult;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_log.Logger2;

import io.reactivex.Observable;

public class ShareManager extends BaseNetworkClient {
    /**
     * volatile makes the double-checked locking below publish a fully constructed instance to
     * other threads.
     */
    private static volatile ShareManager instance;
    ClassCircleApi api;

    private ShareManager() {
        api = RetrofitClient.create(ClassCircleApi.class);
        Domain domain = getDomain();
        // With a null domain or an empty URL, nothing is registered, and RetrofitClient keeps
        // whatever it already holds for that key.
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            RetrofitClient.putDomain("portal_url", domain.getPortal_url());
        }
    }

    public static ShareManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    private String getAccessToken() {
        UserService userService = (UserService) ARouter.getInstance()
                .build("/router_module_login/service_login").navigation();
        // A missing service or user info is only logged as an error, and execution continues.
        if (userService == null || userService.getCacheUserInfo() == null) {
            Logger2.e(new Object[]{"缺少用户信息"});
        }
        // Yields null when either the service or its cached user info is absent.
        CacheUserInfo cacheUserInfo = userService != null ? userService.getCacheUserInfo() : null;
        return cacheUserInfo != null ? cacheUserInfo.getAccessToken() : null;
    }

    public Observable<ShareBjqReqResult> share(BjqRequest bjqRequest) {
        // The token is prefixed with "Bearer " as postTopic's first argument. The service is
        // created through RetrofitClient on every call.
        return RetrofitClient.create(ClassCircleApi.class).postTopic("Bearer " + getAccessToken(), bjqRequest);
    }
}
