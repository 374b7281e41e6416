/*
 * Static entry points that store the push user and log settings, start the push and keep-alive
 * services, and stop everything again. startPush and startPushForUser validate their input and
 * persist it through UserApi and LogConfigApiImpl, and only then start both services. stopPush
 * sends a report event, stops both services and clears the stored user and connection data.
 * initialize must run first, since it sets up the MMKV store the other calls write to. In the main
 * process it also hooks the foreground monitor, so each return to the foreground broadcasts the
 * state and starts the services again.
 */
package com.valrivel.vpush;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.valrivel.vpush.api.impl.ConnectionApiImpl;
import com.valrivel.vpush.api.impl.LogConfigApiImpl;
import com.valrivel.vpush.api.impl.UserApi;
import com.valrivel.vpush.common.PushMessage;
import com.valrivel.vpush.model.LabeledSwitch;
import com.valrivel.vpush.model.PushInfo;
import com.valrivel.vpush.receiver.SendPushEventReceiver;
import com.valrivel.vpush.service.KeepAliveService;
import com.valrivel.vpush.service.PushService;
import com.valrivel.vpush.util.BroadcastHelper;
import com.valrivel.vpush.util.Logger2;
import com.valrivel.vpush.util.MmkvHelper;
import com.valrivel.vpush.util.ProcessUtil;
import com.valrivel.vpush.util.ServiceStarter;

public class PushManager {

    /**
     * push must not be null. Message id, content and channel must all be non-empty, or nothing is
     * saved or started.
     */
    public static void startPush(Context context, PushMessage push) {
        if (!(TextUtils.isEmpty(push.getMessageId()) || TextUtils.isEmpty(push.getContent()) || TextUtils.isEmpty(push.getChannel()))) {
            UserApi.getInstance().saveUser(context, new PushInfo(push.getTitle(), push.getChannel(), push.getMessageId(), push.getMessageType(), push.getContent(), push.getSubtitle()));
            // The notification flag and URL are stored as the log config's enabled flag and label.
            new LogConfigApiImpl().saveLogConfig(context, push.isShowNotification(), push.getUrl());
            startServices(context);
        } else {
            Logger2.error("has null value in params, start push service fail");
        }
    }


    /**
     * Returns without saving anything when token, region or key is empty or READ_PHONE_STATE is
     * not granted. A null config leaves the stored log config unchanged.
     */
    public static void startPushForUser(Context context, PushInfo user, LabeledSwitch config) {
        if (TextUtils.isEmpty(user.getToken()) || TextUtils.isEmpty(user.getRegion()) || TextUtils.isEmpty(user.getKey())) {
            Logger2.info("has null value in user, start push service fail");
            return;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Logger2.info("no read_phone_state permission, start push service fail");
            return;
        }

        if (config != null) {
            new LogConfigApiImpl().saveLogConfig(context, config.getEnabled(), config.getLabel());
        }

        UserApi.getInstance().saveUser(context, user);
        startServices(context);
    }

    /**
     * Only replaces the stored user; the services are not started or restarted.
     */
    public static void updateUserInfo(Context context, PushMessage push) {
        UserApi.getInstance().saveUser(context, new PushInfo(push.getTitle(), push.getChannel(), push.getMessageId(), push.getMessageType(), push.getContent(), push.getSubtitle()));
    }

    public static void initialize(final Application application) {
        MmkvHelper.initialize(application);
        // The lifecycle callback below is installed only when running in the main process.
        if (ProcessUtil.isMainProcess(application)) {
            AppStateMonitor.getInstance().register(application);
            AppStateMonitor.getInstance().setCallback(new AppStateMonitor.AppStateCallback() {
                @Override
                public void onStateChanged(boolean isForeground) {
                    if (application != null) {
                        Logger2.verbose("onAppStateChanged: " + isForeground);
                        Intent intent = new Intent("com.valrivel.sdk.android.push.APPSTATUS");
                        intent.putExtra("isForeground", isForeground);
                        // BroadcastHelper limits the intent to this package, which API 26+ still
                        // delivers to manifest receivers, so every APPSTATUS receiver hears it.
                        BroadcastHelper.sendBroadcast(application, intent);
                        // A return to the foreground starts both services again; a move to the
                        // background only broadcasts.
                        if (isForeground) {
                            PushManager.startServices(application);
                        }
                    }
                }
            });
        }
    }

    public static void reportEvent(Context context) {

        Intent intent = new Intent("com.valrivel.sdk.android.push.SENDEVENT");
        intent.putExtra("isForeground", false);
        intent.putExtra("event", "report");
        // From Android 8.0 (API 26) implicit broadcasts no longer reach most manifest-declared
        // receivers, so the intent is addressed to SendPushEventReceiver explicitly.
        if (Build.VERSION.SDK_INT >= 26) {
            intent.setComponent(new ComponentName(context.getPackageName(), SendPushEventReceiver.class.getName()));
        }
        BroadcastHelper.sendBroadcast(context, intent);
    }

    public static void stopPush(Context context) {
        // The report broadcast is sent before the user and connection records are cleared.
        reportEvent(context);
        context.stopService(new Intent(context, PushService.class));
        context.stopService(new Intent(context, KeepAliveService.class));
        UserApi.getInstance().clearUser(context);
        ConnectionApiImpl.getInstance().clearConnectionRecords();
    }

    /**
     * Starts PushService, then KeepAliveService, through ServiceStarter.
     */
    private static void startServices(Context context) {
        ServiceStarter.startServiceCompat(context, new Intent(context, PushService.class));
        ServiceStarter.startServiceCompat(context, new Intent(context, KeepAliveService.class));
    }

}
