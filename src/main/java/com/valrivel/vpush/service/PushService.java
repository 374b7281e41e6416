/*
 * Long-running service at the centre of the push client. onCreate applies the stored log config
 * and, when a user is stored, marks ReplyApiImpl cancelled, closes and recreates the connection,
 * registers receivers for connectivity, screen, app-status and send-event broadcasts, and binds
 * AppStatusService to read the initial foreground state. onStartCommand runs on every start
 * request from the receivers and jobs: it sends a heartbeat when the last one is older than the
 * heartbeat interval, and goes foreground when the notification channel is disabled. onDestroy
 * closes the connection and undoes every registration and binding made in onCreate.
 */
package com.valrivel.vpush.service;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.valrivel.vpush.api.ConnectionApi;
import com.valrivel.vpush.api.HeartbeatApi;
import com.valrivel.vpush.api.impl.ConnectionApiImpl;
import com.valrivel.vpush.api.impl.HeartbeatApiImpl;
import com.valrivel.vpush.api.impl.LogConfigApiImpl;
import com.valrivel.vpush.api.impl.ReplyApiImpl;
import com.valrivel.vpush.api.impl.UserApi;
import com.valrivel.vpush.model.LabeledSwitch;
import com.valrivel.vpush.receiver.AppStatusReceiver;
import com.valrivel.vpush.receiver.NetworkReceiver;
import com.valrivel.vpush.receiver.ScreenReceiver;
import com.valrivel.vpush.receiver.SendPushEventReceiver;
import com.valrivel.vpush.remote.BinderHelper;
import com.valrivel.vpush.listener.ConnectionListener;
import com.valrivel.vpush.util.Logger2;
import com.valrivel.vpush.util.NotificationHelper;
import com.valrivel.vpush.util.PushSwitch;

public class PushService extends Service implements ServiceConnection {
    /**
     * The same notification id that BackgroundService and KeepAliveService use with
     * startForeground.
     */
    private final int pid = android.os.Process.myPid();
    /**
     * These receiver fields stay null when onCreate finds no user, and onDestroy's null checks
     * then skip unregistering them.
     */
    NetworkReceiver networkReceiver;
    ScreenReceiver screenReceiver;
    AppStatusReceiver appStatusReceiver;
    SendPushEventReceiver  sendPushEventReceiver;
    @Override
    public IBinder onBind(Intent intent) {
        // Binding to this service yields no interface, so other components reach it through start
        // requests.
        return null;
    }

    /**
     * Set once bindAppStatusService has called bindService; onDestroy and later rebinds use it to
     * decide whether unbindService is needed.
     */
    boolean bound = false;
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Runs when the AppStatusService binding is ready. The foreground answer is read once
        // here, and later changes arrive through AppStatusReceiver broadcasts.
        ConnectionListener wrapper = BinderHelper.asInterface(ConnectionListener.class, service);
        // A null wrapper leaves PushSwitch at its current value.
        if (wrapper != null) {
            boolean isForeground = wrapper.isConnected();
            Logger2.info("IAppStatusRemote->getForegroundStatus: " + isForeground);
            PushSwitch.getInstance().setEnabled(isForeground);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onCreate() {
        try {
            LogConfigApiImpl logConfigApi = new LogConfigApiImpl();
            LabeledSwitch _switch = logConfigApi.getLogConfig(this);
            // A null config leaves Logger2's settings untouched, and an empty label keeps the
            // current tag.
            if (_switch != null) {
                Logger2.getInstance().setEnabled(_switch.getEnabled());
                if (!TextUtils.isEmpty(_switch.getLabel())) {
                    Logger2.getInstance().setTag(_switch.getLabel());
                }
            }
            com.valrivel.vpush.api.UserApi userApi = UserApi.getInstance();
            // With no user, nothing is registered or bound: the receiver fields stay null and
            // bound stays false.
            if (userApi.getUser(this) == null) {
                Logger2.verbose("user is null.");
            } else {
                ReplyApiImpl replyApi = ReplyApiImpl.getInstance();
                // The flag is set before the reconnect, so a ReplyReceiver broadcast arriving
                // meanwhile returns without rebuilding the connection a second time.
                replyApi.setCancelled(true);
                ConnectionApi connectionApi = ConnectionApiImpl.getInstance();
                // Any existing connection is closed before a new one is requested.
                connectionApi.closeConnection2(this);
                connectionApi.createConnectionByIntent2(this);
                registerNetworkReceiver();
                registerScreenReceiver();
                registerAppStatusReceiver();
                registerSendPushEventReceiver();
                bindAppStatusService();
            }
        }
        catch (Exception e){
            Logger2.error("crash in PushService:onCreate" + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.info("PushService:onStartCommand()");
        super.onStartCommand(intent, flags, startId);
        HeartbeatApi heartbeatApi = HeartbeatApiImpl.getInstance();
        // Example: with the last heartbeat at 1000000, an interval of 240000 and now at 1300000,
        // the gap of 300000 exceeds 240000, so a heartbeat is scheduled and sent. At 1200000 the
        // gap is only 200000 and nothing is sent.
        if(System.currentTimeMillis() - heartbeatApi.getLastHeartbeatTime() > heartbeatApi.getHeartbeatInterval()){
            // The time is stored before sending, so a quick second start request sees a fresh time
            // and skips the heartbeat.
            heartbeatApi.setLastHeartbeatTime(System.currentTimeMillis());
            heartbeatApi.scheduleHeartbeatBroadcast(this);
            heartbeatApi.sendHeartbeat2(this);
        }
        if (NotificationHelper.isChannelDisabled()) {
            // Below API 18 an empty Notification is used. From API 18, BackgroundService is
            // started first and this service then goes foreground under the same id.
            if (Build.VERSION.SDK_INT < 18) {
                startForeground(pid, new Notification());
            }
            else {
                startService(new Intent(this, BackgroundService.class));
                startForeground(pid, NotificationHelper.createNotification(this));
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.info("PushService:onDestroy()");
        ConnectionApiImpl.getInstance().closeConnection2(this);
        // Each receiver is unregistered only if onCreate registered it.
        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
        if (screenReceiver != null)
            unregisterReceiver(screenReceiver);
        if (appStatusReceiver != null){
            unregisterReceiver(appStatusReceiver);
        }
        if (sendPushEventReceiver !=null){
            unregisterReceiver(sendPushEventReceiver);
        }

        // Unbinds only when a bind was made; bound itself is not reset here.
        if (bound){
            unbindService(this);
        }
    }

    private void registerNetworkReceiver(){
        networkReceiver = new NetworkReceiver();
        // NetworkReceiver receives every connectivity-change broadcast through this filter.
        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, networkFilter);
    }

    private void registerScreenReceiver(){
        screenReceiver = new ScreenReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, screenFilter);
    }

    private void registerAppStatusReceiver(){
        appStatusReceiver = new AppStatusReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction("com.valrivel.sdk.android.push.APPSTATUS");
        registerReceiver(appStatusReceiver, screenFilter);
    }

    private void registerSendPushEventReceiver(){
        sendPushEventReceiver = new SendPushEventReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction("com.valrivel.sdk.android.push.SENDEVENT");
        // From API 33 a runtime-registered receiver must declare whether it is exported.
        // NOT_EXPORTED keeps broadcasts from other apps from reaching this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(sendPushEventReceiver, screenFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(sendPushEventReceiver, screenFilter);
        }
    }

    private void bindAppStatusService(){
        // Any previous binding is released before rebinding, so at most one binding to
        // AppStatusService is held.
        if(bound){
            unbindService(this);
        }
        Intent intent = new Intent(this, AppStatusService.class);
        // BIND_AUTO_CREATE creates AppStatusService if it is not running, and onServiceConnected
        // fires once the binding is ready.
        bindService(intent, this, BIND_AUTO_CREATE);
        bound = true;
    }
}
