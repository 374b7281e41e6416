package com.solrino.login.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.router.services.LoginStatusService;
import com.valrivel.lib_base.storage.SpUtils;

@Route(path = "/router_module_guest/service_guest")
public class ProfileChecker implements LoginStatusService {

    @Override
    public boolean isProfileIncomplete() {
        // Built before the detail check so the cached profile is read once, but it is only
        // consulted when "user_detail_info" is non-empty.
        CacheUserInfo cacheUserInfo = new LoginServiceImpl().getCacheUserInfo();
        String detail = SpUtils.getString("user_detail_info", "");
        if (TextUtils.isEmpty(detail)) {
            return false;
        }

        // No detail cache gives false; otherwise the profile is incomplete without a school
        // (teacher app) or class (other apps).
        boolean isTeacherApp = AppConfig.getInstance().getConfig().isTeacherApp();
        if (isTeacherApp) {
            // true when the cached teacher profile has no school yet
            return cacheUserInfo != null && TextUtils.isEmpty(cacheUserInfo.getSchoolName());
        } else {
            // true when the cached profile has no class yet
            return cacheUserInfo != null && TextUtils.isEmpty(cacheUserInfo.getClassInfo());
        }
    }

    @Override
    public void init(Context context) {

    }
}
