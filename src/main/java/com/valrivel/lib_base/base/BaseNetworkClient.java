/*
 * Network helper that reaches the area and login modules through ARouter service paths to get the
 * domain and the cached user. It builds the Authorization header from that user's token and sends
 * signature upload and download requests through SignApi.
 */
package com.valrivel.lib_base.base;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.UploadSignBean;
import com.valrivel.lib_base.router.services.AreaService;
import com.valrivel.lib_base.router.services.UserService;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseNetworkClient {

    public Domain getDomain() {
        AreaService areaService = (AreaService) ARouter.getInstance()
                .build("/router_module_area/service_area").navigation();
        if (areaService != null) {
            return areaService.getDomain();
        }

        // Null when ARouter finds no service at that path.
        return null;
    }


    public CacheUserInfo getUserInfo() {
        UserService userService = (UserService) ARouter.getInstance()
                .build("/router_module_login/service_login").navigation();
        // getCacheUserInfo is called twice; a missing service or a null result from the first call
        // returns null.
        if (userService != null && userService.getCacheUserInfo() != null) {
            CacheUserInfo cacheUserInfo = userService.getCacheUserInfo();
            return cacheUserInfo;
        }
        return null;
    }

    public String getAuthorizationHeader() {
        CacheUserInfo cacheUserInfo = getUserInfo();
        if (cacheUserInfo == null) {
            // With no cached user the header value is empty.
            return "";
        }
        // Token type, a space, then the access token; for example, type Bearer and token abc give
        // "Bearer abc".
        return cacheUserInfo.getToken_type() + " " + cacheUserInfo.getAccessToken();
    }


    public Observable<UploadSignBean> uploadSign(Map<String, String> paramMap) {
        // The map becomes a JSON object body. The header is read here, when the Observable is
        // built, not when it is subscribed.
        String param = new Gson().toJson(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), param);
        return RetrofitClient.create(SignApi.class).uploadSign(getAuthorizationHeader(), body);
    }

    public Observable<UploadSignBean> downloadSign(Map<String, String> paramMap) {
        String param = new Gson().toJson(paramMap);
        // Same body and header handling as uploadSign, sent to the download endpoint.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), param);
        return RetrofitClient.create(SignApi.class).downloadSign(getAuthorizationHeader(), body);
    }

}
