/*
 * Routes each push by its code. Code 19020702 records the session's usage and, once the upload
 * reports it has finished, clears the saved user through the login service and opens
 * ForceExitActivity with the message as its tip. Every other code hands the message to
 * PushProcessor on TaskExecutor's thread.
 */
package com.valrivel.app.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.login.util.UsageRecorder;
import com.valrivel.app.executor.TaskExecutor;
import com.valrivel.app.ui.activity.ForceExitActivity;
import com.valrivel.lib_base.router.services.UserService;

/**
 * 消息路由分发类
 */
public class PushRouter {
    private static final PushRouter instance = new PushRouter();
    public static PushRouter getInstance() {
        return instance;
    }

    private PushRouter(){}

    public void route(Context context, int code, String message){
        // Every other code, whatever its meaning, goes to normal processing. The message must then
        // be a payload PushProcessor can parse, or it is dropped there.
        if (19020702 == code) {
            forceExit(context,message);
        } else {
            processMessage(context,message);
        }
    }


    public void processMessage(Context context,String message){
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    //分发处理
                    new PushProcessor(context, message).dispatch();
                }
            };
            // Dispatch runs on TaskExecutor, so parsing and the network calls stay off the
            // receiver's thread.
            TaskExecutor.getInstance().execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void forceExit(Context context,String message){
        long endTime =System.currentTimeMillis();
        // The session is cleared and the exit screen is opened only after the usage upload reports
        // it has finished.
        UsageRecorder.recordUsage(UsageRecorder.getAppStartTime(), endTime, new UsageRecorder.UsageCallback() {
            @Override
            public void onFinished() {
                // The login module's UserService is looked up by its ARouter path. If it is
                // missing, the saved user info stays in place but the exit screen still opens.
                UserService service = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
                if (service != null) {
                    service.clearUserInfo();
                }
                startForceExitActivity(context,message);
            }
        });
    }

    public void startForceExitActivity(Context context,String message){
        Intent toIndex = new Intent(context, ForceExitActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, for example
        // a receiver's context, and such a context cannot start an activity without it.
        toIndex.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        toIndex.putExtra("tip", message);
        context.startActivity(toIndex);
    }
}
