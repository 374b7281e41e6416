/*
 * Lazy singleton that posts class-circle topics through TopicService. The constructor creates the
 * service proxy and, when getDomain yields a non-empty portal_url, registers it under the
 * "portal_url" key that TopicService's Domain-Name header names. addTopic reads the access token
 * from the login service found through ARouter and sends it as a Bearer Authorization header.
 */
package com.valrivel.lib_base.topic;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.BjqRequest;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.ShareBjqReqResult;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_log.Logger2;

import io.reactivex.Observable;

public class TopicClient extends BaseNetworkClient {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile TopicClient instance;

    TopicService service;

    private TopicClient() {
        service = RetrofitClient.create(TopicService.class);
        Domain domain = getDomain();
        // A null domain or an empty URL leaves the "portal_url" mapping as it is.
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            RetrofitClient.putDomain("portal_url", domain.getPortal_url());
        }
    }

    public static TopicClient getInstance() {
        if (instance == null) {
            synchronized (TopicClient.class) {
                if (instance == null) {
                    instance = new TopicClient();
                }
            }
        }
        return instance;
    }

    private String getAccessToken() {
        String accessToken = null;
        // The login service is looked up by its route path on each call, so the token comes from
        // the user info cached at that moment.
        UserService userService = (UserService) ARouter.getInstance().
                build("/router_module_login/service_login").navigation();
        // This only logs; if userService is null, no user info is read and the token stays null.
        if (userService == null || userService.getCacheUserInfo() == null) {
            Logger2.e("缺少用户信息");
        }
        CacheUserInfo cacheUserInfo = userService != null ? userService.getCacheUserInfo() : null;
        if (cacheUserInfo != null) {
            accessToken = cacheUserInfo.getAccessToken();
        }
        return accessToken;
    }

    public Observable<ShareBjqReqResult> addTopic(BjqRequest bjqRequest) {
        // String concatenation turns a null token into the text "null", so the header becomes
        // "Bearer null".
        String authorization = "Bearer " + getAccessToken();
        return RetrofitClient.create(TopicService.class)
                .addTopic(authorization, bjqRequest);
    }
}
