/*
 * Gives static access to the login and contact services, looked up through ARouter paths. Each
 * method resolves its service by route path on every call. A null lookup is treated as a no-op, as
 * "" or as null, depending on the method.
 */
package com.solrino.module_web.media;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.router.services.SessionService;
import com.valrivel.lib_base.router.services.UserService;

/**
 * 获取用户Token
 */
public class UserSessionHelper {

    /**
     * 获取用户Token信息
     */
    public static String getToken() {
        UserService userService = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        // Returns the login service's getUserId value. When no service is registered it returns ""
        // rather than null.
        return userService != null ? userService.getUserId() : "";
    }

    /**
     * 刷新Token
     */
    public static void refreshToken() {
        UserService userService = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        // Without a login service, the refresh is silently skipped.
        if (userService != null) {
            userService.refreshToken();
        }
    }

    /**
     * 重新认证并退出联系人会话
     */
    public static void reAuthAndClearContact() {
        // This path signs in again with refreshUserInfo rather than refreshing the token, then
        // logs out the contact session; each step is skipped if its service is absent.
        UserService userService = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userService != null) {
            userService.refreshUserInfo();
        }
        SessionService sessionService = (SessionService) ARouter.getInstance().build("/router_module_contact/service_contact").navigation();
        if (sessionService != null) {
            sessionService.logout();
        }
    }

    /**
     * 获取用户信息
     */
    public static CacheUserInfo getUserInfo() {
        UserService userService = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        // getCacheUserInfo is called twice: once for the check and once for the return value. The
        // result is null when either the service or its cached info is missing.
        if (userService != null && userService.getCacheUserInfo() != null) {
            return userService.getCacheUserInfo();
        } else {
            return null;
        }
    }


}
