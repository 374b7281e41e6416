/*
 * Builds the JSON payload the temperature page needs from the cached user and domain, then
 * navigates there with it in a Bundle under "data". Both methods resolve the area and login
 * services through ARouter and reject missing user or domain data with exceptions whose messages
 * reach the user. checkProfile runs the same checks without navigating, requiring a school name
 * where openTemperature requires an access token.
 */
package com.valrivel.lib_base.route;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.token.TokenParser;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.lib_base.router.ServicePaths;
import com.valrivel.lib_base.router.services.AreaService;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.util.DomainProvider;

import org.json.JSONObject;

/**
 * 测温记录跳转-管理
 */
public class TemperatureLauncher {

    /**
     * volatile supports the double-checked lock in getInstance.
     */
    private static volatile TemperatureLauncher instance;

    private TemperatureLauncher() {
    }

    public static TemperatureLauncher getInstance() {
        if (instance == null) {
            synchronized (TemperatureLauncher.class) {
                if (instance == null) {
                    instance = new TemperatureLauncher();
                }
            }
        }
        return instance;
    }

    public void openTemperature(Context context) {
        String data = "";
        try {
            AreaService areaService = (AreaService) ARouter.getInstance().build(ServicePaths.areaService).navigation();
            Domain domain = areaService != null ? areaService.getDomain() : null;
            UserService userService = (UserService) ARouter.getInstance().build(ServicePaths.loginService).navigation();
            // The null check uses the first getCacheUserInfo() result, and the second call's
            // result is the one kept.
            CacheUserInfo userInfo = userService != null && userService.getCacheUserInfo() != null ?
                    userService.getCacheUserInfo() : null;
            // Any of these gaps ends in the catch block's toast, with the exception text included.
            if (userInfo == null || domain == null || TextUtils.isEmpty(userInfo.getAccessToken())) {
                throw new Exception("缺少用户信息");
            }
            // A domain without a portal URL asks the user to sign in again.
            if (TextUtils.isEmpty(domain.getPortal_url())) {
                throw new Exception("用户数据更新，请重新登录");
            }
            // id is the user name, real_name goes through TokenParser.parse, accessToken carries a
            // "Bearer " prefix, and upload_server is the portal URL plus the temperature endpoint.
            JSONObject json = new JSONObject();
            json.put("id", userInfo.getUserName());
            json.put("real_name", TokenParser.parse(userInfo.getRealName()));
            json.put("accessToken", "Bearer " + userInfo.getAccessToken());
            // The portal URL here comes from DomainProvider, not from the domain checked above.
            json.put("upload_server", DomainProvider.getDomain().getPortal_url()
                    + "/gw/sbocapi/temperature_gun/v1/temperatures");
            data = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            if (TextUtils.isEmpty(data)) {
                Toast.makeText(context, "测温记录，打开失败: " + e.toString(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached only when the JSON was built; the page reads it from the "data" extra.
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        Navigator.navigate(RouterPaths.HealthPaths.temperature, bundle);
    }

    /**
     * Returns normally only when user, domain, school name and portal URL are all present.
     * Otherwise it throws the same messages that openTemperature shows.
     */
    public void checkProfile(Context context) throws Exception {
        AreaService areaService = (AreaService) ARouter.getInstance().build(ServicePaths.areaService).navigation();
        Domain domain = areaService != null ? areaService.getDomain() : null;
        UserService userService = (UserService) ARouter.getInstance().build(ServicePaths.loginService).navigation();
        CacheUserInfo userInfo = userService != null && userService.getCacheUserInfo() != null ?
                userService.getCacheUserInfo() : null;
        if (userInfo == null || domain == null || TextUtils.isEmpty(userInfo.getSchoolName())) {
            throw new Exception("缺少用户信息");
        }
        if (TextUtils.isEmpty(domain.getPortal_url())) {
            throw new Exception("用户数据更新，请重新登录");
        }
    }
}
