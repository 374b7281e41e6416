/*
 * Keeps a WebSocket to the portal open for incoming calls and connects it to the app through a
 * non-exported broadcast and a LiveBus channel. onStartCommand copies caller details into
 * WebSocketHandler's static fields, opens the socket and fetches RTC parameters into
 * CallConstants. The ConnectionCallback methods then drive a cycle: onConnected starts a 30-second
 * heartbeat, and onDisconnected schedules a reconnect 30 seconds later, bounded by retryCount.
 * Messages on lb_key_receive_websocket_msg open the answer screen or show toasts.
 * send_webSocket_request broadcasts either forward ready text to the socket or, on logout, send a
 * hangup and stop the service.
 */
package com.renlavik.module_call.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleService;

import com.alibaba.fastjson.JSONObject;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.DomainProvider;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ToastUtils;
import com.renlavik.module_call.bean.RTCParamsBean;
import com.renlavik.module_call.service2.CallRepository;
import com.renlavik.module_call.websocket.ConnectionCallback;
import com.renlavik.module_call.websocket.WebSocketHandler;
import com.renlavik.module_call.model.Request;
import com.renlavik.module_call.utils.RxTimerHelper;
import com.renlavik.module_call.utils.DeviceUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import static com.renlavik.module_call.utils.CallConstants.KEY_CALLING_NUMBER;
import static com.renlavik.module_call.utils.CallConstants.KEY_CALLING_TYPE;
import static com.renlavik.module_call.utils.CallConstants.KEY_CODE;
import static com.renlavik.module_call.utils.CallConstants.KEY_CURRENT_DIRECTION;
import static com.renlavik.module_call.utils.CallConstants.KEY_GROUP_ID;
import static com.renlavik.module_call.utils.CallConstants.KEY_INTENT_URI;
import static com.renlavik.module_call.utils.CallConstants.KEY_REASON;
import static com.renlavik.module_call.utils.CallConstants.KEY_SCHOOL_ID;
import static com.renlavik.module_call.utils.CallConstants.SDK_APP_ID;
import static com.renlavik.module_call.utils.CallConstants.SECRET_HASH;
import static com.renlavik.module_call.utils.CallConstants.STATE_CALLED;
import static com.renlavik.module_call.utils.CallConstants.STATE_CALLING;
import static com.renlavik.module_call.utils.CallConstants.cachedToken;

/**
 * Call：WebSocket 长链接服务
 */

public class CallWebSocketService extends LifecycleService implements ConnectionCallback {
    /**
     * Message codes that mainHandler dispatches to startHeartbeat and reconnect.
     */
    private static final int MSG_HEARTBEAT = 0;
    private static final int MSG_RECONNECT = 1;
    /**
     * In milliseconds, the unit createSocket expects.
     */
    private static int connectTimeout = 5000;// 连接超时时间
    /**
     * Upper bound checked in reconnect after retryCount is incremented.
     */
    private static final int MAX_RECONNECT_COUNT = 10;
    private WebSocket webSocket;
    private WebSocketHandler webSocketHandler;
    /**
     * Reset to 1 on every start command and on every successful connection, so each new outage
     * gets a fresh retry budget.
     */
    private int retryCount = 1;
    private RxTimerHelper timerHelper;
    private WebSocketRequestReceiver receiver;
    /**
     * groupId is set when an incoming call is shown and is sent with the logout hangup; schoolId
     * and intentUri come from the start intent.
     */
    private String groupId, schoolId, intentUri;

    /**
     * Handles send_webSocket_request: a pushMsg of logout ends the call session and the whole
     * service, and any other intent carries a ready JSON request string to forward.
     */
    private class WebSocketRequestReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("send_webSocket_request".equals(intent.getAction())) {
                if (intent.getStringExtra("pushMsg") != null && "logout".equals(intent.getStringExtra("pushMsg"))) {// 退出登录：关闭服务
                    Logger2.info("Websocket：关闭长连接");
                    // Seconds since the epoch, narrowed to int like every Request timestamp in
                    // this class.
                    int timestamp = (int) (System.currentTimeMillis() / 1000);
                    Request request = new Request();
                    request.setMsg_type("hangup");// 通知服务端挂断
                    request.setTimestamp(timestamp);
                    // When no group is known, the hangup goes out without a data key.
                    if (!TextUtils.isEmpty(groupId)) {
                        JSONObject json = new JSONObject();
                        json.put("group_id", groupId);
                        request.setData(json);
                    }
                    if (!TextUtils.isEmpty(request.toString()) && webSocket != null) {
                        webSocket.sendText(request.toString());
                    }
                    // Closes any call screen listening on this key before stopping. stopSelf leads
                    // to onDestroy, which disconnects the socket and releases the wake lock and
                    // receiver.
                    LiveBus.get("lb_key_finish_call_activity", String.class).post("");
                    stopSelf();
                } else {
                    if (webSocket != null && webSocket.isOpen()) {
                        String request = intent.getStringExtra("request");
                        if (!TextUtils.isEmpty(request) && webSocket != null) {
                            webSocket.sendText(request);
                        }
                    } else {
                        // With no open socket the request cannot reach the server, so a failure
                        // toast is shown and a hangup is posted locally instead.
                        ToastUtils.show("接听失败");
                        // 长连接不可用，构建挂断消息在本地分发
                        int timestamp = (int) (System.currentTimeMillis() / 1000);
                        Request request = new Request();
                        request.setMsg_type("hangup");
                        request.setTimestamp(timestamp);
                        request.setData(new JSONObject());// 与服务端消息一致，带 data
                        // Posting on the same channel that socket messages use lets any observer
                        // treat this like a server hangup; handleWebSocketMessage itself has no
                        // hangup case and ignores it.
                        LiveBus.get("lb_key_receive_websocket_msg", Request.class).post(request);
                    }
                }
            }
        }
    }

    /**
     * 处理心跳与重连消息
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // new Handler() binds to the looper of the thread that creates the service, so
            // heartbeat start and reconnect run there and not on a socket callback thread.
            switch (msg.what) {
                case MSG_HEARTBEAT:
                    startHeartbeat();
                    break;
                case MSG_RECONNECT:
                    reconnect();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Acquired once at creation; because the acquire is timed, the lock lapses on its own
        // after its timeout.
        acquireWakeLock(this); // 获取唤醒锁
        registerCallReceiver();
        observeMessages();
    }

    private void registerCallReceiver() {
        IntentFilter filter = new IntentFilter();
        receiver = new WebSocketRequestReceiver();
        filter.addAction("send_webSocket_request");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Must exist before connect(), because the connection callbacks start and cancel timers on
        // this instance.
        timerHelper = new RxTimerHelper();
        getLifecycle().addObserver(timerHelper);
        if (intent != null) {
            // These statics are shared with WebSocketHandler; serverUrl is later sent as
            // parent_account in user_login and passed to getRtcParams.
            WebSocketHandler.serverUrl = intent.getStringExtra("calling");
            WebSocketHandler.registrationId = intent.getStringExtra("registerId");
            WebSocketHandler.pushType = intent.getStringExtra(KEY_REASON);
            WebSocketHandler.roomId = intent.getStringExtra("room_id");

            schoolId = intent.getStringExtra(KEY_SCHOOL_ID);
            intentUri = intent.getStringExtra(KEY_INTENT_URI);
            // Saved so that sendHeartbeat can include the caller number in user_login.
            SpUtils.put(KEY_CALLING_NUMBER, intent.getStringExtra(KEY_CALLING_NUMBER));
        }

        // Runs even with a null intent, as happens after a START_STICKY restart, reusing whatever
        // static values remain.
        connect();
        fetchRtcParams();
        retryCount = 1;
        // START_STICKY asks the system to recreate the service after it is killed, delivering a
        // null intent.
        return START_STICKY;
    }

    private void connect() {
        try {
            // Tearing down the previous socket and handler first keeps at most one live connection
            // and stops callbacks from a replaced socket.
            disconnect();
            // 注册消息回调类
            webSocketHandler = new WebSocketHandler(this);
            Logger2.info("CallWebSocketIP：" + getSocketUrl());
            // connectAsynchronously returns immediately; success or failure arrives later through
            // the handler and its ConnectionCallback.
            webSocket = new WebSocketFactory().createSocket(getSocketUrl(), connectTimeout)
                    .setFrameQueueSize(5)
                    .setMissingCloseFrameAllowed(false)
                    .addListener(webSocketHandler)
                    .connectAsynchronously();
        } catch (IOException | IllegalArgumentException e) {
            // Failures are only logged here; the retry loop is driven solely by onDisconnected.
            e.printStackTrace();
        }
    }

    private String getSocketUrl() {
        Domain domain = DomainProvider.getDomain();
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            // A portal URL starting with https gains a wss scheme with /board/live/ws appended;
            // replace swaps every occurrence, and a URL using http is left as it is.
            return domain.getPortal_url().replace("https", "wss") + "/board/live/ws";
        }
        // Empty when no domain or portal URL is configured.
        return "";
    }

    private void disconnect() {
        if (webSocket != null) {
            // Listeners are removed before disconnecting, so the closing socket does not report
            // into onDisconnected and schedule another reconnect.
            webSocket.clearListeners();
            webSocket.disconnect();
            webSocket = null;
        }
        if (webSocketHandler != null) {
            webSocketHandler.clearCallback();
            webSocketHandler = null;
        }
    }

    private void fetchRtcParams() {
        // Both the subscription and its callbacks run on an io thread, so the CallConstants fields
        // below are written off the main thread.
        CallRepository.getInstance().getRtcParams(schoolId, WebSocketHandler.serverUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new ApiObserver<RTCParamsBean>() {
            @Override
            public void onSuccess(RTCParamsBean paramsBean) {
                // All three checks must pass (code 0, message "success" and non-null data);
                // otherwise the previously cached credentials stay in place.
                if (paramsBean.getCode() == 0 && "success".equals(paramsBean.getMessage()) && paramsBean.getData() != null) {
                    Logger2.info("getVideoDuration onSucess: " + paramsBean.getData().getSdkappid());
                    // Static fields in CallConstants, so every later reader sees the newest
                    // values.
                    cachedToken = paramsBean.getData().getSig();
                    SDK_APP_ID = paramsBean.getData().getSdkappid();
                    SECRET_HASH = paramsBean.getData().getSecretkey();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger2.error("getVideoDuration error: " + e.getMessage());
                super.onError(e);
            }

            @Override
            public void onFailure(ResponseThrowable t) {
                Logger2.error("getVideoDuration failed: " + t.getMessage());
            }
        });
    }

    /**
     * 开启心跳计时
     */
    private void startHeartbeat() {
        // The tag lets onDisconnected cancel this timer by the same string; each tick, every 30
        // seconds, sends one heartbeat.
        timerHelper.startInterval("心跳计时", 30, TimeUnit.SECONDS, new RxTimerHelper.TickCallback() {
            @Override
            public void onTick(long currentNum) {
                sendHeartbeat();
            }
        });
    }

    /**
     * Besides sending the heartbeat, retries registration: while no registration id is known, it
     * rereads push_reg_id on every beat and sends user_login once a non-empty value appears.
     */
    private void sendHeartbeat() {
        Request request = new Request();
        request.setMsg_type("heartbeat");
        request.setTimestamp((int) (System.currentTimeMillis() / 1000));
        if (webSocket != null) {
            webSocket.sendText(request.toString());
        }
        if (TextUtils.isEmpty(WebSocketHandler.registrationId)) {
            // The push receivers store their token under this key; until one arrives this returns
            // empty, and the check repeats on the next beat.
            WebSocketHandler.registrationId = SpUtils.get("push_reg_id", "");
            if (!TextUtils.isEmpty(WebSocketHandler.registrationId)) {
                if (webSocket != null) {
                    Request request1 = new Request();
                    request1.setMsg_type("user_login");
                    request1.setTimestamp((int) (System.currentTimeMillis() / 1000));
                    JSONObject json = new JSONObject();
                    json.put("parent_account", WebSocketHandler.serverUrl);
                    json.put("registration_id", WebSocketHandler.registrationId);
                    json.put("app_pkg_name", getPackageName());
                    json.put("rom", DeviceUtils.getRom());
                    json.put("room_id", WebSocketHandler.roomId);
                    // The caller number saved by onStartCommand or by a later incoming call.
                    json.put(KEY_CALLING_NUMBER, SpUtils.get(KEY_CALLING_NUMBER, ""));
                    request1.setData(json);
                    webSocket.sendText(request1.toString());
                }
            }
        }
    }

    private void observeMessages() {
        LiveBus.get("lb_key_receive_websocket_msg", Request.class).observe(this, request1 -> handleWebSocketMessage(request1));
    }

    /**
     * Dispatches on msg_type; any other type, such as heartbeat or hangup, falls through with no
     * action, and a null msg_type throws in the switch.
     */
    private void handleWebSocketMessage(Request request) {
        String msgType = request.getMsg_type();
        switch (msgType) {
            case "new_calling":// 被呼
                // 跳转被呼界面
                navigateToCalledRtc(request);
                break;
            case "called_action":// 被呼方动作
                // Only a reject shows the server's message; other actions are ignored.
                if ("reject".equals(request.getData().getString("action"))) {
                    String toastMsg = request.getData().getString("message");
                    if (!TextUtils.isEmpty(toastMsg)) {
                        ToastUtils.show(toastMsg);
                    }
                }
                break;
            case "response":// 呼叫响应
                try {
                    String reason = request.getData().getString(KEY_REASON);
                    int code = request.getData().getIntValue(KEY_CODE);
                    // bypush is the reason saved when a notification is clicked, so the answer
                    // screen opens from the intentUri given at start rather than from this
                    // message. Any other reason with a nonzero code only shows the server's
                    // message.
                    if ("bypush".equals(reason)) {
                        navigateToCalledRtc(intentUri);
                    } else if (code != 0) {
                        String toastText = request.getData().getString("message");
                        if (!TextUtils.isEmpty(toastText)) {
                            ToastUtils.show(toastText);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Uses org.json, whose getString and getInt throw JSONException on a missing key, so a payload
     * lacking any field opens nothing. getInt also accepts numeric strings, so a calling type of
     * "2" becomes 2.
     */
    private void navigateToCalledRtc(String intentUri) {
        if (!TextUtils.isEmpty(intentUri)) {
            Bundle bundle = new Bundle();
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(intentUri);
                SpUtils.put(KEY_CALLING_NUMBER, jsonObject.getString(STATE_CALLING));
                // Remembered so that a later logout can name this call's group in its hangup.
                groupId = jsonObject.getString(KEY_GROUP_ID);
                bundle.putString(KEY_GROUP_ID, groupId);
                bundle.putString(STATE_CALLED, jsonObject.getString(STATE_CALLED));
                bundle.putString("room_id", jsonObject.getString("room_id"));
                bundle.putString("name", jsonObject.getString("name"));
                bundle.putString(KEY_CURRENT_DIRECTION, jsonObject.getString(KEY_CURRENT_DIRECTION));
                bundle.putInt(KEY_CALLING_TYPE, jsonObject.getInt(KEY_CALLING_TYPE));
                Navigator.navigateWithFlags("/Call/CalledRTCActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);// 跳转被呼接听界面
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * fastjson's getString and getIntValue return null and 0 for missing keys instead of throwing,
     * so this variant still navigates with partial data.
     */
    private void navigateToCalledRtc(Request request) {
        Bundle bundle = new Bundle();
        try {
            SpUtils.put(KEY_CALLING_NUMBER, request.getData().getString(STATE_CALLING));
            groupId = request.getData().getString(KEY_GROUP_ID);
            bundle.putString(KEY_GROUP_ID, request.getData().getString(KEY_GROUP_ID));
            bundle.putString(STATE_CALLED, request.getData().getString(STATE_CALLED));
            bundle.putString("room_id", request.getData().getString("room_id"));
            bundle.putString("name", request.getData().getString("name"));
            bundle.putString(KEY_CURRENT_DIRECTION, request.getData().getString(KEY_CURRENT_DIRECTION));
            bundle.putInt(KEY_CALLING_TYPE, request.getData().getIntValue(KEY_CALLING_TYPE));
            Navigator.navigateWithFlags("/Call/CalledRTCActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);// 跳转被呼接听界面
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Partial wake lock that keeps the CPU running while the service starts up; it is created at
     * most once per service instance.
     */
    private PowerManager.WakeLock wakeLock;

    // 获取唤醒锁
    private synchronized void acquireWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, CallWebSocketService.class.getName());
            // Reference counted but held through a single timed acquire; onDestroy releases it
            // only while still held, because releasing a lock that has already timed out throws.
            wakeLock.setReferenceCounted(true);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            int hour = c.get(Calendar.HOUR_OF_DAY);
            // 23点至6点只持有5秒
            if (hour >= 23 || hour <= 6) {
                wakeLock.acquire(5000);
            } else {
                wakeLock.acquire(300000);// 其余时段持有5分钟
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // LifecycleService's onBind returns null, so clients cannot bind to this service.
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disconnect();
        // Drops any pending heartbeat start or delayed reconnect so that neither runs after the
        // service has stopped.
        mainHandler.removeCallbacksAndMessages(null);
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onConnected() {
        // A successful connection cancels the reconnect timer by its tag and restores the retry
        // budget.
        timerHelper.cancelTimer("Socket重连计时");
        retryCount = 1;
        if (mainHandler != null) {
            // Goes through the handler so the heartbeat timer is started from the handler's
            // thread, whichever thread reports the connection.
            mainHandler.sendEmptyMessage(MSG_HEARTBEAT);
        }
    }

    @Override
    public void onDisconnected() {
        // Stops heartbeats to the dead socket before the delayed reconnect.
        timerHelper.cancelTimer("心跳计时");
        if (mainHandler != null) {
            // 延迟30秒重连
            mainHandler.sendEmptyMessageDelayed(MSG_RECONNECT, 30 * 1000);
        }
    }

    /**
     * Each call counts one attempt. Starting from 1 and incrementing before the check, connect
     * runs at counts 2 through 9, giving 8 retries about 30 seconds apart. At 10 the socket stays
     * closed until onStartCommand resets the count.
     */
    private void reconnect() {
        retryCount++;
        if (retryCount < MAX_RECONNECT_COUNT) {
            connect();
        }
    }
}
