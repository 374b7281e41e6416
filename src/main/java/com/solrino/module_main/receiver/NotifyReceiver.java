package com.solrino.module_main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.util.TaskUtils;
import com.valrivel.lib_widget.util.Logger2;
import com.valrivel.utils.AppConfig2;

public class NotifyReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        Logger2.log("收到广播::" + intent.getExtras().toString());
        String type = intent.getStringExtra("type");
        // Any other type matches no case and leads to no navigation.
        switch (type) {
            case "notify_1":
            case "chat":
                UrlRouter.getInstance().openUrl("vcom://" + AppConfig2.getAppHost() + "/main/fragment/2");
                break;
            case "notify_2":
                UrlRouter.getInstance().openUrl("vcom://" + AppConfig2.getAppHost() + "/main/fragment/1");
                break;
            case "notify_10":
                // Uses the application instance as context rather than the receiver's context.
                TaskUtils.bringToFront(BaseApplication.getInstance());
                ARouter.getInstance().build("/MESSAGE/MessageCenterActivity").navigation();
                break;
            case "notify_11":
                TaskUtils.bringToFront(BaseApplication.getInstance());
                ARouter.getInstance().build("/NOTIFY/NotifyActivity").navigation();
                break;
        }
    }
}
