/*
 * Acts on a broadcast according to its type extra. 0, or a missing extra, restarts push with
 * default settings; 1 asks the login module's UserService to refresh the token; any other value
 * does nothing.
 */
package com.valrivel.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.push.PushManager;
import com.valrivel.lib_base.router.services.UserService;

public class TokenRefreshReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        handleRefreshType(context, intent.getIntExtra("type", 0));
    }

    private void handleRefreshType(Context context,int type) {
        if (0 == type) {
            PushManager.getInstance().startPushDefault(context);
        } else if (1 == type) {
            UserService userService =
                    (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
            // If the login service cannot be found, type 1 is ignored without logging.
            if (null != userService) {
                userService.refreshToken();
            }
        }
    }
}
