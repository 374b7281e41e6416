/*
 * Wraps the vpush library's static PushManager behind a singleton of the same simple name, so the
 * library class is always written with its full package name below. Start and update first look up
 * the area and login services through ARouter. If the domain or the cached user is missing, they
 * log the failure and stop. Otherwise they pack the lp_url-based websocket address, user, device
 * and token fields into one PushMessage. Only the final library call differs: startPush or
 * updateUserInfo, with notifications forced off for the update.
 */
package com.valrivel.lib_base.push;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.router.ServicePaths;
import com.valrivel.lib_base.router.services.AreaService;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.util.DeviceIdHelper;
import com.valrivel.lib_log.Logger2;
import com.valrivel.vpush.common.PushMessage;

/**
 * 推送相关管理类（封装）
 */
public class PushManager {

    /**
     * Created eagerly at class load; the private constructor keeps this the only instance.
     */
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    private PushManager() {
    }

    /**
     * Appended to the chosen lp URL to form the websocket address that is sent as the message id.
     */
    private static final String websocketPath = "/uxin_websocket/v1.0/notification/listenWebSocket";

    /**
     * Static and independent of the singleton; it only hands the Application to the vpush library.
     */
    public static void init(Application application) {
        com.valrivel.vpush.PushManager.initialize(application);
    }

    /**
     * 开始推送
     */
    public void startPush(Context context, boolean isShowNotification) {
        AreaService areaService = (AreaService) ARouter.getInstance().build(ServicePaths.areaService).navigation();
        // Nothing is sent when either check fails; the failure is only logged with the formatError
        // prefix.
        if (areaService == null || areaService.getDomain() == null) {
            Logger2.e(formatError("缺少域名"));
            return;
        }
        UserService userService = (UserService) ARouter.getInstance().build(ServicePaths.loginService).navigation();
        // read once: a forced logout may clear the user on the push thread meanwhile
        CacheUserInfo userInfo = userService == null ? null : userService.getCacheUserInfo();
        if (userInfo == null) {
            Logger2.e(formatError("缺少用户信息"));
            return;
        }

        Domain domain = areaService.getDomain();
        // Prefers a non-empty lp_url; otherwise the domain derives one from its portal URL.
        // Example: with lp_url empty, getLpUrlFromPortalUrl() supplies the base before
        // websocketPath is appended.
        String url = domain != null && !TextUtils.isEmpty(domain.getLp_url()) ? domain.getLp_url() :
                domain.getLpUrlFromPortalUrl();

        // Builder fields carry connection data: message id holds the websocket URL, title the user
        // name, content the device id, message type the configured device type, channel the access
        // token and subtitle the client login time.
        PushMessage pushMessage = new PushMessage.Builder().setMessageId(url + websocketPath)
                .setTitle(userInfo.getUserName())
                .setContent(DeviceIdHelper.getInstance().getDeviceId())
                .setMessageType(AppConfig.getInstance().getConfig().getDeviceType())
                .setChannel(userInfo.getAccessToken())
                .setSubtitle(userInfo.getClientLoginTime())
                .setShowNotification(isShowNotification)
                .setUrl("vcom-push").build();
        // Hands the message to the library, which owns the connection from here on;
        // showNotification comes from the caller.
        com.valrivel.vpush.PushManager.startPush(context, pushMessage);
    }

    /**
     * 更新推送的用户信息，不显示通知
     */
    public void startPushDefault(Context context) {
        // Builds the same message as startPush, but always with notifications off, and passes it
        // to updateUserInfo instead of starting push. Keep the two builders in step when fields
        // change.
        AreaService areaService = (AreaService) ARouter.getInstance().build(ServicePaths.areaService).navigation();
        if (areaService == null || areaService.getDomain() == null) {
            Logger2.e(formatError("缺少域名"));
            return;
        }
        UserService userService = (UserService) ARouter.getInstance().build(ServicePaths.loginService).navigation();
        // read once: a forced logout may clear the user on the push thread meanwhile
        CacheUserInfo userInfo = userService == null ? null : userService.getCacheUserInfo();
        if (userInfo == null) {
            Logger2.e(formatError("缺少用户信息"));
            return;
        }

        Domain domain = areaService.getDomain();
        String url = domain != null && !TextUtils.isEmpty(domain.getLp_url()) ? domain.getLp_url() :
                domain.getLpUrlFromPortalUrl();

        PushMessage pushMessage = new PushMessage.Builder().setMessageId(url + websocketPath)
                .setTitle(userInfo.getUserName())
                .setContent(DeviceIdHelper.getInstance().getDeviceId())
                .setMessageType(AppConfig.getInstance().getConfig().getDeviceType())
                .setChannel(userInfo.getAccessToken())
                .setSubtitle(userInfo.getClientLoginTime())
                .setShowNotification(false)
                .setUrl("vcom-push").build();
        com.valrivel.vpush.PushManager.updateUserInfo(context, pushMessage);
    }

    /**
     * Prefixes every logged failure so both start paths produce the same message shape.
     */
    private String formatError(String errMsg) {
        return new StringBuffer("Push启动失败： ").append(errMsg).toString();
    }

    /**
     * 停止推送
     */
    public void stopPush(Context context) {
        // Delegates directly; no service lookup or user check is made before stopping.
        com.valrivel.vpush.PushManager.stopPush(context);
    }
}
