/*
 * Decides guest status by asking the guest route service whether the profile is incomplete, and
 * can open the guest dialog route. Callers gate features on checkAndPrompt()'s result.
 */
package com.valrivel.lib_base.route;

import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.lib_base.router.ServicePaths;
import com.valrivel.lib_base.router.services.LoginStatusService;
import com.valrivel.lib_log.Logger2;

/**
 * 游客模式 管理器
 */
public class GuestMode {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile GuestMode instance;

    private GuestMode() {
    }

    public static GuestMode getInstance() {
        if (instance == null) {
            synchronized (GuestMode.class) {
                if (instance == null) {
                    instance = new GuestMode();
                }
            }
        }
        return instance;
    }

    /**
     * 校验游客身份（非登录用户） 并进行提示
     */
    public boolean checkAndPrompt() {
        // Returns true for a guest after opening the dialog, so callers skip their own action on
        // true.
        boolean isGuest = isGuest();
        if (isGuest) {
            Logger2.log("游客模式，需要完善信息");
            Navigator.getRoute(RouterPaths.MainPaths.guestModeDialogActivity);
        }
        return isGuest;
    }

    public boolean isGuest() {
        // Defaults to non-guest when the guest service cannot be resolved.
        boolean isGuest = false;
        LoginStatusService guestService = (LoginStatusService) Navigator.getRoute(ServicePaths.guestService);
        if (guestService != null) {
            isGuest = guestService.isProfileIncomplete();
        }
        return isGuest;
    }

}
