/*
 * Holds the login module's cached user info as LiveData for a class screen, fetched through
 * ARouter when the view model is built.
 */
package com.solrino.module_me.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.services.UserService;

public class MyClassViewModel extends BaseViewModel {
    public MutableLiveData<CacheUserInfo> userInfo;

    public MyClassViewModel(@NonNull Application application) {
        super(application);
        // Called here so the LiveData is filled at construction. setValue must run on the main
        // thread, so the view model must be created there.
        getUserInfo();
    }
    /**
     * The value is a snapshot taken once: it holds null when the service or its cache is missing,
     * and later cache changes are not reflected.
     */
    public MutableLiveData<CacheUserInfo> getUserInfo() {
        if (userInfo == null) {
            userInfo = new MutableLiveData<>();
            userInfo.setValue(fetchCacheUserInfo());
        }
        return userInfo;
    }
    public CacheUserInfo fetchCacheUserInfo() {
        UserService userService = (UserService) ARouter.getInstance()
                .build("/router_module_login/service_login").navigation();
        CacheUserInfo cacheUserInfo = null;
        if (userService != null && userService.getCacheUserInfo() != null) {
            cacheUserInfo = userService.getCacheUserInfo();
        }
        return cacheUserInfo;
    }

}
