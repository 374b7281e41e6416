/*
 * Keeps one WebSocket session to the push server and turns its events into actions in the app.
 * onOpen starts the heartbeat, cancels any pending connection broadcast, sends the user id and
 * resets the shared reconnect state. onMessage sorts each JSON frame by its type field into
 * heartbeat, reply, work-service, error, config or plain broadcast handling. Error entries run one
 * batch at a time on a single-thread executor and may schedule a delayed retry or call
 * broadcastError, which sets stopConnect and stops push. onClose reconnects unless there is no
 * user, stopConnect is set, or shouldReconnect counts too many quick closes in the shared
 * ConnectionApi state.
 */
package com.valrivel.vpush.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrivel.vpush.PushManager;
import com.valrivel.vpush.R;
import com.valrivel.vpush.api.ConnectionApi;
import com.valrivel.vpush.api.HeartbeatApi;
import com.valrivel.vpush.api.ReplyApi;
import com.valrivel.vpush.api.impl.ConnectionApiImpl;
import com.valrivel.vpush.api.impl.HeartbeatApiImpl;
import com.valrivel.vpush.api.impl.MessageApi;
import com.valrivel.vpush.api.impl.ReplyApiImpl;
import com.valrivel.vpush.api.impl.UserApi;
import com.valrivel.vpush.common.ErrorCodes;
import com.valrivel.vpush.common.PushConstants;
import com.valrivel.vpush.common.Timeouts;
import com.valrivel.vpush.service.WorkIntentService;
import com.valrivel.vpush.util.BroadcastHelper;
import com.valrivel.vpush.util.Logger2;
import com.valrivel.vpush.util.PushSwitch;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushWebSocketClient extends WebSocketClient {

    // 统计连续重连次数的时间窗口（毫秒）
    public static final long RECONNECT_WINDOW_MS = Timeouts.RECONNECT_WINDOW_MS;
    /**
     * Upper bound for the shared reconnect counter; a close is refused once the count goes above
     * it.
     */
    private static final int maxReconnects = 5;

    private Context context;
    // 是否停止连接，广播错误后为true
    private boolean stopConnect = false;
    /**
     * Initialised at construction and refreshed in onOpen, so it is never zero; callers may
     * overwrite it through setLastConnectTime.
     */
    private long lastConnectTime = System.currentTimeMillis();

    private ExecutorService executor;
    /**
     * Shared ConnectionApi singleton whose state value is both the quick-reconnect counter in
     * shouldReconnect and a marker this class sets to 0 on open, 1 on errors and 21 before a
     * delayed retry.
     */
    private ConnectionApi reconnectManager;
    private HeartbeatApi heartbeatTracker;

    /**
     * Passes no extra HTTP headers to the handshake; the executor and both singletons are fixed
     * here, but context must still be set through setContext before the socket opens.
     */
    public PushWebSocketClient(URI serverUri, Draft protocolDraft, int connectTimeout) {
        super(serverUri, protocolDraft, null, connectTimeout);
        this.executor = createExecutor();
        this.reconnectManager = ConnectionApiImpl.getInstance();
        this.heartbeatTracker = HeartbeatApiImpl.getInstance();
    }

    /**
     * One worker with a bounded queue of 1024 tasks, so error batches from dispatchErrors run
     * strictly in arrival order, off the socket's callback thread.
     */
    private ExecutorService createExecutor() {
        return new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024));
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        // heartbeat starts here whenever the socket is opened
        Logger2.info((Object) "ListenerClient:onOpen");
        lastConnectTime = System.currentTimeMillis();
        // Clears a stop set by broadcastError, so closes after this fresh open may reconnect
        // again.
        stopConnect = false;
        heartbeatTracker.scheduleHeartbeatBroadcast(context);
        // Cancels any pending connection broadcast, such as the one queued by scheduleRetry, now
        // that the socket is open.
        reconnectManager.cancelConnectionBroadcast2(context);
        final String userId = UserApi.getInstance().getUserId(context);
        // The first frame after opening is the bare user id, sent through the client held by
        // reconnectManager.
        reconnectManager.getSocketClient().send(userId);
        // Zero restarts the counter in shouldReconnect, so only closes with no successful open
        // between them add up toward maxReconnects.
        reconnectManager.setState(0);
    }

    @Override
    public void onMessage(String message) {
        try {
            Logger2.info((Object) ("ListenerClient:onMessage():" + message));
            long n = System.currentTimeMillis();
            // Set before parsing, so even a frame that is not valid JSON counts as activity before
            // the exception below is caught.
            heartbeatTracker.setLastHeartbeatTime(n);
            JSONObject raw = new JSONObject(message);
            String type = raw.optString("type");
            // Config frames skip this reschedule because their branch reschedules only after
            // handleConfig has applied the new intervals.
            if (!PushConstants.MSG_CONFIG.equals(type)) {
                heartbeatTracker.scheduleHeartbeatBroadcast(context);  // reset timer on every non-config message
            }
            // optString gives an empty string when type is missing, so such a frame falls through
            // to the generic broadcast at the end.
            if (PushConstants.MSG_PONG.equals(type)) {
                ReplyApiImpl.getInstance().cancelReplyBroadcast2(context);
            } else if (PushConstants.MSG_PING.equals(type)) {
                // A ping is handed to WorkIntentService as wakeful work carrying message type 1033
                // in its bundle.
                Intent intent = new Intent(context, WorkIntentService.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", PushConstants.MESSAGE_TYPE_1033);
                intent.putExtras(bundle);
                WorkIntentService.sendWakefulWork2(context, intent);
            } else if (PushConstants.MSG_ERROR.equals(type)) {
                dispatchErrors(raw);
            } else if (PushConstants.MSG_UCS.equals(type)) {
                // The value array of a ucs frame is used twice: its first entry is forwarded, then
                // all entries are scanned as error entries.
                handleUcsConfig(raw);
                dispatchErrors(raw);
            } else if (PushConstants.MSG_CONFIG.equals(type)) {
                handleConfig(raw);
                heartbeatTracker.scheduleHeartbeatBroadcast(context);
            } else {
                // Every other type, notify-style types included, is broadcast unparsed under
                // ACTION_RECEIVE with type code 19020701 and the original text as data.
                Intent intent = new Intent();
                intent.setAction(PushConstants.ACTION_RECEIVE);
                intent.putExtra("type", 19020701);
                intent.putExtra("data", message);
                BroadcastHelper.sendBroadcast(context, intent);
            }
        } catch (Exception e) {
            // Any parse or handler failure ends here and is only logged, so the rest of that
            // frame's handling is skipped; a RejectedExecutionException from a full error queue
            // also lands here.
            Logger2.error("crash in ListenerClient:onMessage" + e.getMessage());
        }
    }

    /**
     * shouldReconnect runs, and so advances its counter, only when a user exists and stopConnect
     * is false.
     */
    @Override
    public void onClose(int code, String reason, boolean remote) {
        Logger2.info((Object) ("onClose: code[" + code + "] reason[" + reason + "] remote[" + remote + "]"
                        + "mStopConnect[" + stopConnect + "]"));
        if (UserApi.getInstance().getUser(context) == null) {
            return;
        }
        if (!stopConnect) {
            if (shouldReconnect()) {
                Logger2.info((Object) "10s\u5185\u91cd\u8fde\u6b21\u6570\u5c0f\u4e8e5\u6b21\u7ee7\u7eed\u91cd\u8fde");
                reconnectManager.createConnectionByIntent2(context);
            }
        }
    }

    /**
     * Only logs; in this class reconnection is decided only in onClose.
     */
    @Override
    public void onError(Exception ex) {
        Logger2.error("ListenerClient:onError: " + ex.toString());
    }

    /**
     * Must be called before the socket opens, since every callback passes this context to the
     * shared APIs and broadcasts.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Set true by broadcastError and reset by onOpen; while true, onClose does not reconnect.
     */
    public void setStopConnect(boolean stopConnect) {
        this.stopConnect = stopConnect;
    }

    public void setLastConnectTime(long now) {
        lastConnectTime = now;
    }

    public long getLastConnectTime() {
        return lastConnectTime;
    }

    /**
     * Counts closes that come within RECONNECT_WINDOW_MS (10 s) of the last check, and
     * lastCheckTime is refreshed on every call, so the window slides from close to close. Example
     * from state 0 with closes 2 s apart: states 1 to 5 are allowed, the next close makes 6, which
     * is above maxReconnects, so the state goes back to 0 and the reconnect is refused. A gap of
     * 10 s or more resets the count to 0 and allows it.
     */
    private boolean shouldReconnect() {
        // 重连逻辑，用来处理连续重连问题
        boolean shouldReconnect = true;
        final long now = System.currentTimeMillis();
        final long lastCheckTime = reconnectManager.getLastCheckTime();
        // A state of 21 left by scheduleRetry becomes 22 on a close inside the window and is
        // refused at once.
        if (now - lastCheckTime < RECONNECT_WINDOW_MS) {
            reconnectManager.setState(reconnectManager.getState() + 1);
        } else {
            reconnectManager.setState(0);
        }
        if (reconnectManager.getState() > maxReconnects) {
            reconnectManager.setState(0);
            reconnectManager.setLastCheckTime(System.currentTimeMillis());
            shouldReconnect = false;
        }
        if (shouldReconnect) {
            reconnectManager.setLastCheckTime(System.currentTimeMillis());
        }
        final int state = reconnectManager.getState();
        Logger2.info((Object) ("\u5f53\u524d\u91cd\u8fde\u6b21\u6570\uff1a" + state));
        return shouldReconnect;
    }

    /**
     * Parses the value field as a JSON array of error entries on the executor. Null entries are
     * skipped, but an entry without code or message throws and drops the remaining entries of that
     * array.
     */
    private void dispatchErrors(final JSONObject obj) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HeartbeatApi heartbeatTracker = HeartbeatApiImpl.getInstance();
                ReplyApi replyTracker = ReplyApiImpl.getInstance();
                // Marks the shared state as 1 before any entry is handled; a retry code later
                // overwrites it with 21.
                reconnectManager.setState(1);
                try {
                    JSONArray errorArray = new JSONArray(obj.getString("value"));

                    for (int i = 0; i < errorArray.length(); i++) {
                        JSONObject errorObject = errorArray.getJSONObject(i);
                        if (errorObject == null) {
                            continue;
                        }
                        handleErrorCode(heartbeatTracker, replyTracker, errorObject);
                    }
                } catch (Exception e) {
                    Logger2.error("crash in ListenerClient:onErrorMessage" + e.getMessage());
                }
            }
        };

        // Once 1024 tasks are queued, submit throws RejectedExecutionException, which propagates
        // to the catch in onMessage.
        executor.submit(runnable);
    }

    /**
     * Codes are compared as strings built by ErrorCodes.formatCode, so 20001 only matches an entry
     * code of "A120001"; a bare "20001" matches nothing and is ignored. Codes 20001 to 20003
     * schedule a delayed retry, 20007, 21001 and 21002 end the session through broadcastError, and
     * the rest do nothing.
     */
    private void handleErrorCode(HeartbeatApi heartbeatTracker, ReplyApi replyTracker, JSONObject errorObject)
            throws JSONException {
        // getString throws JSONException when code or message is missing, which aborts the rest of
        // the batch in dispatchErrors.
        final String errorCode = errorObject.getString("code");
        final String errorInfo = errorObject.getString("message");
        Logger2.error("\u9519\u8bef\u4fe1\u606f\uff1a " + errorInfo);
        if (ErrorCodes.formatCode(ErrorCodes.ERROR_CODE_20001).equals(errorCode)) {
            scheduleRetry();
        } else if (ErrorCodes.formatCode(ErrorCodes.ERROR_CODE_20002).equals(errorCode)) {
            scheduleRetry();
        } else if (ErrorCodes.formatCode(ErrorCodes.ERROR_CODE_20003).equals(errorCode)) {
            scheduleRetry();
        } else if (ErrorCodes.formatCode(ErrorCodes.ERROR_CODE_20004).equals(errorCode)) {
            // 不处理
        } else if (ErrorCodes.formatCode(ErrorCodes.ERROR_CODE_20005).equals(errorCode)) {
            // 不处理
        } else if (ErrorCodes.formatCode(ErrorCodes.ERROR_CODE_20006).equals(errorCode)) {
            // 不处理
        } else if (ErrorCodes.formatCode(ErrorCodes.ERROR_CODE_20007).equals(errorCode)) {
            // Uses a localized string here, not the server's message.
            broadcastError(context.getString(R.string.vpush_login_failure_error));
        } else if (ErrorCodes.formatCode(ErrorCodes.ERROR_CODE_20008).equals(errorCode)) {
            // 不处理
        } else if (ErrorCodes.formatCode(ErrorCodes.ERROR_CODE_21001).equals(errorCode)) {
            // The server's own message text is passed on as the error.
            broadcastError(errorInfo);
        } else if (ErrorCodes.formatCode(ErrorCodes.ERROR_CODE_21002).equals(errorCode)) {
            broadcastError(errorInfo);
        }
    }

    /**
     * Marks the user state as 1, cancels the heartbeat and reply broadcasts, sets the shared state
     * to 21 and queues a connection broadcast after RETRY_DELAY_MS (5 minutes). Several retry
     * codes in one batch each repeat these steps.
     */
    private void scheduleRetry() {
        UserApi.getInstance().setUserState(context, 1);
        HeartbeatApiImpl.getInstance().cancelHeartbeatBroadcast2(context);
        ReplyApiImpl.getInstance().cancelReplyBroadcast2(context);
        // 延迟重连
        reconnectManager.setState(21);
        // With state 21, any close within 10 s of the last check goes over maxReconnects in
        // shouldReconnect, so onClose does not reconnect at once.
        reconnectManager.sendConnectionBroadcast2(context, Timeouts.RETRY_DELAY_MS);
    }

    /**
     * Older handler keyed on plain integer codes: 1000, 1001 and 1089 end the session through
     * broadcastError with localized messages; 1002 cancels heartbeat and reply broadcasts and
     * queues a delayed connection broadcast without changing the user state; 1087 and 1088 do
     * nothing. A non-numeric code makes Integer.parseInt throw NumberFormatException.
     */
    @Deprecated
    private void handleLoginCode(HeartbeatApi heartbeatTracker, ReplyApi replyTracker, JSONObject errorObject)
            throws JSONException {
        int errorCode = Integer.parseInt(errorObject.getString("code"));
        if (errorCode == ErrorCodes.ERROR_CODE_1000) {
            // 多点登录
            broadcastError(context.getString(R.string.vpush_multi_login_error));
        } else if (errorCode == ErrorCodes.ERROR_CODE_1001) {
            // 用户不存在
            broadcastError(context.getString(R.string.vpush_user_not_exist_error));
        } else if (errorCode == ErrorCodes.ERROR_CODE_1002) {
            heartbeatTracker.cancelHeartbeatBroadcast2(context);
            replyTracker.cancelReplyBroadcast2(context);
            // 延迟重连
            reconnectManager.setState(21);
            reconnectManager.sendConnectionBroadcast2(context, Timeouts.RETRY_DELAY_MS);
        } else if (errorCode == ErrorCodes.ERROR_CODE_1087) {
            // 不处理
        } else if (errorCode == ErrorCodes.ERROR_CODE_1088) {
            // 不处理
        } else if (errorCode == ErrorCodes.ERROR_CODE_1089) {
            // 登录失败
            broadcastError(context.getString(R.string.vpush_login_failure_error));
        }
    }

    /**
     * Sets stopConnect first so any later onClose skips reconnecting. The error text goes out
     * under ACTION_RECEIVE with type 19020702, not the 19020701 used for ordinary frames, and push
     * is stopped afterwards.
     */
    private void broadcastError(String error) {
        setStopConnect(true);
        Intent intent = new Intent();
        intent.setAction(PushConstants.ACTION_RECEIVE);
        intent.putExtra("type", 19020702);
        intent.putExtra("data", error);
        BroadcastHelper.sendBroadcast(context, intent);
        // 停止推送
        PushManager.stopPush(context);
    }


    /**
     * 处理config消息
     *
     * @param message
     */
    private void handleConfig(JSONObject message) {
        // Frames without a value field are ignored. A missing front or back defaults to 0, while a
        // non-numeric one throws NumberFormatException, which is caught below and leaves the
        // intervals and both enable flags unchanged.
        if(message == null || !message.has("value")) {
            return;
        }
        try {
            JSONObject value = message.getJSONObject("value");
            String front = value.optString("front", "0");
            String back = value.optString("back", "0");
            long front1 = Long.parseLong(front);
            long back1 = Long.parseLong(back);
            HeartbeatApiImpl.getInstance().setIntervals(front1, back1);
            // Messages and the push switch are enabled only after both intervals parse and are
            // applied.
            MessageApi.getInstance().setMessageEnabled(context, true);
            PushSwitch.getInstance().setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("onConfigMessage error: " + e.getMessage());
        }
    }


    /**
     * 处理ucs消息，转发其中第一条
     *
     * @param message
     */
    private void handleUcsConfig(JSONObject message) {
        // Only the first entry of the value array is forwarded to MessageApi, as JSON text. An
        // empty array forwards nothing, and a value that is not an array throws and is only
        // logged.
        if(message == null || !message.has("value")) {
            return;
        }
        try {
            JSONArray value = message.getJSONArray("value");

            if (value == null || value.length() <= 0) {
                return;
            }
            JSONObject jsonObject = value.getJSONObject(0);
            MessageApi.getInstance().sendMessage(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("onConfigMessage error: " + e.getMessage());
        }
    }

}
