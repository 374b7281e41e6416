/*
 * Singleton that checks the current password. It registers the portal host at construction when a
 * stored domain provides one, and checkPassword builds the Authorization value from cached user
 * info, returning an error Observable when no user is cached or reading it throws.
 */
package com.solrino.module_main.repository;

import android.text.TextUtils;

import com.solrino.module_main.bean.CheckPasswordResult;
import com.solrino.module_main.api.PasswordCheckApi;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.common.network.util.RxUtils;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.storage.SpUtils;

import io.reactivex.Observable;

public class PasswordRepository extends BaseNetworkClient implements PasswordCheckRepo {
    private static volatile PasswordRepository instance;
    private PasswordCheckApi api;

    private PasswordRepository() {
        api = RetrofitClient.create(PasswordCheckApi.class);
        Domain domain = getDomain();
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            RetrofitClient.putDomain("portal_url", domain.getPortal_url());
        }
    }



    public static PasswordRepository getInstance() {
        if (instance == null) {
            synchronized (PasswordRepository.class) {
                if (instance == null) {
                    instance = new PasswordRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<CheckPasswordResult> checkPassword() {
        // The raw stored user_info string is checked first; an empty value skips getUserInfo
        // entirely.
        String user_info = SpUtils.getString("user_info","");
        if(!TextUtils.isEmpty(user_info)){
            try {
                CacheUserInfo userInfo = getUserInfo();
                if(userInfo!=null){
                    // Token type and access token are joined by one space, for example type Bearer
                    // and token abc give Bearer abc.
                    String authorization = userInfo.getToken_type() + " " + userInfo.getAccessToken();
                    return api.checkPassword(authorization);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when nothing is cached, getUserInfo returns null or it throws; the exception is
        // only printed, so callers see this generic error.
        return RxUtils.error(new Exception("checkSimplePassword error."));
    }
}
