/*
 * Listens for a broadcast whose isForeground extra says the app came to the front. It then asks
 * the login module's UserService to refresh the token if the cached session has expired.
 */
package com.valrivel.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_log.Logger2;

public class AppForegroundStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // A missing extra reads as false, so only an explicit true starts the check.
            boolean isForeground = intent.getExtras().getBoolean("isForeground");
            if (isForeground) {
                try {
                    refreshTokenIfExpired();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An expired session gets a new token through the refresh token.
     */
    private void refreshTokenIfExpired() {
        final UserService service = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (service != null) {
            CacheUserInfo cacheUserInfo = service.getCacheUserInfo();
            if (cacheUserInfo != null && cacheUserInfo.isExpired()) {
                Logger2.info("token is expired, refresh now...");
                service.refreshToken();
            }
            // When the service exists, this method ends here whether or not a refresh was needed.
            // The error below is logged only when the lookup returns null.
            return;
        }
        Logger2.e("refreshToken fail: user is null.");
    }

}
