/*
 * Owns the single WebSocket connection to the push server and the repeating alarm that keeps
 * retrying it. checkAndStartConnect2 acts as the gatekeeper: it needs a stored user, network and
 * no open socket, and it allows one attempt per 20 seconds. On a pass it arms the connection alarm
 * and hands work to WorkIntentService. createConnection2 starts a thread running
 * createSocketConnection2, which closes the old socket off-thread, arms a retry alarm and blocks
 * on the new connection. The state counter rises after every attempt and sets the retry delay,
 * while two MMKV timestamps hold the throttle windows across process restarts.
 */
package com.valrivel.vpush.api.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrivel.vpush.api.ConnectionApi;
import com.valrivel.vpush.api.UserApi;
import com.valrivel.vpush.client.PushWebSocketClient;
import com.valrivel.vpush.model.AlarmConfig;
import com.valrivel.vpush.model.PushInfo;
import com.valrivel.vpush.receiver.ConnectionReceiver;
import com.valrivel.vpush.service.PushService;
import com.valrivel.vpush.service.WorkIntentService;
import com.valrivel.vpush.util.AlarmScheduler;
import com.valrivel.vpush.util.Logger2;
import com.valrivel.vpush.util.MmkvHelper;
import com.valrivel.vpush.util.NetworkUtil;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ConnectionApiImpl implements ConnectionApi {
    /**
     * Created eagerly; getInstance builds another only if the field is null.
     */
    private static volatile ConnectionApiImpl INSTANCE = new ConnectionApiImpl();
    /**
     * MMKV key holding when the current connect thread was started, compared against a 15-second
     * window.
     */
    private static final String CONNECTION_CREATE_TIME_KEY = "connection_create_time_key";
    /**
     * MMKV key holding when the connection alarm was last armed or a check last passed, compared
     * against a 20-second window.
     */
    private static final String BROADCAST_RECEIVE_TIME_KEY = "broadcast_receive_time_key";
    /**
     * Time of the last successful connectBlocking. createConnection2 refuses new attempts for 3 s
     * after it.
     */
    private long lastConnectedTime;
    /**
     * No core threads plus a SynchronousQueue: each task goes to an idle thread or a new one, and
     * idle threads end after 60 s. Used only to close sockets off the caller's thread.
     */
    private ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            Logger2.info("threadName:" + thread.getName());
            return thread;
        }
    });
    // 连接重试计数，决定重连间隔；无网络时置为21
    private int state = 0;
    /**
     * Only stored and returned by this class; none of its methods read it.
     */
    private long lastCheckTime = 0;
    /**
     * Thread currently running createSocketConnection2, or null. It is cleared when an attempt
     * ends or the connection is closed.
     */
    private Thread connectThread;
    private PushWebSocketClient socketClient;

    private ConnectionApiImpl() {
        lastConnectedTime = 0;
    }

    public static ConnectionApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ConnectionApiImpl();
        }
        return INSTANCE;
    }

    /**
     * Arms a repeating alarm to ConnectionReceiver that first fires after delay ms and then every
     * delay ms. Every call uses request code 1031 with FLAG_UPDATE_CURRENT, so each call reuses
     * the same PendingIntent. Stamping BROADCAST_RECEIVE_TIME_KEY here makes checkAndStartConnect2
     * skip work for 20 s after any arming.
     */
    public void sendConnectionBroadcast2(Context context, long delay) {
        Logger2.info("ConnectionApi:sendConnectionBroadcast()");
        try {
            AlarmScheduler.startRepeatingAlarm(context, delay, delay, new AlarmConfig.Builder().setRequestCode(1031).setTargetClass(ConnectionReceiver.class).setFlags(PendingIntent.FLAG_UPDATE_CURRENT).build());
            MmkvHelper.putLong(BROADCAST_RECEIVE_TIME_KEY, System.currentTimeMillis());
        } catch (Exception e) {
            Logger2.error("crash in ConnectionApi:sendConnectionBroadcast" + e.getMessage());
        }
    }

    public void cancelConnectionBroadcast2(Context context) {
        Logger2.info("ConnectionApi:cancelConnectionBroadcast()");
        try {
            // Must use the same request code, receiver and flags as sendConnectionBroadcast2 to
            // match its alarm.
            AlarmScheduler.cancelAlarm(context, new AlarmConfig.Builder().setRequestCode(1031).setTargetClass(ConnectionReceiver.class).setFlags(PendingIntent.FLAG_UPDATE_CURRENT).build());
        } catch (Exception e) {
            Logger2.error("crash in ConnectionApi:cancelConnectionBroadcast" + e.getMessage());
        }
    }

    public void checkAndStartConnect2(Context context) {
        Logger2.info("ConnectionApi:checkAndStartConnect()");
        try {
            UserApi api = com.valrivel.vpush.api.impl.UserApi.getInstance();
            // Without a stored user, asks for a refresh and leaves the connect to a later call.
            if (api.getUser(context) == null) {
                api.refreshUser(context);
                Logger2.error("checkAndStartConnect user is null.");
                return;
            }

            if (NetworkUtil.isNetworkConnected(context)) {
                if (this.socketClient != null && socketClient.isOpen()) {
                    Logger2.info("webSocket已经连接");
                    return;
                }

                long lastReceivedTime = MmkvHelper.getLong(BROADCAST_RECEIVE_TIME_KEY, 0);
                // Throttle to one attempt per 20 s, measured from the last stamp. A missing stamp
                // reads as 0 and passes.
                if (System.currentTimeMillis() - lastReceivedTime < 20000) {
                    return;
                }

                MmkvHelper.putLong(BROADCAST_RECEIVE_TIME_KEY, System.currentTimeMillis());

                // 建立新连接
                state = 1;
                // With state at 1, reCreateConnection2 arms the connection alarm at the 5 s retry
                // delay before the service is asked to connect.
                reCreateConnection2(context);
                createConnectionByIntent2(context);
            } else {
                MmkvHelper.putLong(BROADCAST_RECEIVE_TIME_KEY, System.currentTimeMillis() - 5000 * 4 - 10);
                // No network: heartbeats stop, and state 21 makes later retries use the 300 s
                // delay. The next check is armed 300 s out.
                HeartbeatApiImpl.getInstance().cancelHeartbeatBroadcast2(context);
                state = 21;
                sendConnectionBroadcast2(context, 300000L);
            }
        } catch (Exception e) {
            Logger2.error("some thing wrong in checkAndStartConnect:" + e.getMessage());
        }

    }

    /**
     * Nothing happens within 3 s of a successful connect, and a connect thread started less than
     * 15 s ago is left running; an older one is interrupted and replaced. The heartbeat time is
     * reset on every call, including skipped ones. This method and createSocketConnection2 lock
     * the same instance. So the new thread cannot begin until this call has stored it and
     * returned, and a call made during a blocking connect waits for that connect to finish.
     */
    public synchronized void createConnection2(final Context context) {
        Logger2.info("ConnectionApi:createConnection()");
        HeartbeatApiImpl.getInstance().setLastHeartbeatTime(System.currentTimeMillis());
        if (System.currentTimeMillis() - this.lastConnectedTime < 3000L) {
            Logger2.info("3秒內禁止重复创建连接");
        } else {
            if (this.connectThread != null) {
                long connectionCreateTime = MmkvHelper.getLong(CONNECTION_CREATE_TIME_KEY, 0);
                //小于15s,仍在连接
                if (System.currentTimeMillis() - connectionCreateTime < 15000L) {
                    return;
                }

                try {
                    Logger2.info("线程连接超时，退出上个连接的线程");
                    this.connectThread.interrupt();
                    this.connectThread = null;
                } catch (Exception e) {
                    Logger2.error("退出建立连接线程时发生异常");
                }
            }

            this.connectThread = new Thread() {
                public void run() {
                    ConnectionApiImpl.this.createSocketConnection2(context);
                }
            };
            MmkvHelper.putLong(CONNECTION_CREATE_TIME_KEY, System.currentTimeMillis());
            this.connectThread.start();
        }

    }

    private synchronized void createSocketConnection2(Context context) {
        Logger2.info("ConnectionApi:createSocketConnection()");
        // A thread no longer held in connectThread exits without connecting. That happens when
        // closeConnection2 cleared it or a newer call replaced it.
        if (Thread.currentThread() != this.connectThread) {
            return;
        }

        try {
            // The old client is closed on the executor, so this locked method does not wait for
            // the close.
            closeSocketAsync(this.socketClient);
            if (NetworkUtil.isNetworkConnected(context)) {
                HeartbeatApiImpl.getInstance().cancelHeartbeatBroadcast2(context);
                ReplyApiImpl.getInstance().cancelReplyBroadcast2(context);
                // The retry alarm is armed before connecting, so a hang or failure still leads to
                // another attempt after the current delay.
                sendConnectionBroadcast2(context, this.getRetryDelay());
                UserApi api = com.valrivel.vpush.api.impl.UserApi.getInstance();
                PushInfo userId = api.getUser(context);
                if (userId != null) {
                    Logger2.info("WebSocket connect url: " + userId.getToken());
                    // The stored user's token is used as the server URI; Draft_6455 selects the
                    // RFC 6455 protocol.
                    this.socketClient = new PushWebSocketClient(new URI(userId.getToken()), new org.java_websocket.drafts.Draft_6455(), 3000);
                    this.socketClient.setContext(context);
                    this.socketClient.setStopConnect(true);
                    // Blocks this thread until the socket opens or the attempt fails.
                    boolean isConnSuccess = this.socketClient.connectBlocking();
                    Logger2.info("connectBlocking：" + isConnSuccess);
                    if (isConnSuccess) {
                        // Feeds the 3-second guard in createConnection2.
                        this.lastConnectedTime = System.currentTimeMillis();
                    } else {
                        // Re-arms with the same delay, since state is raised only in finally.
                        this.sendConnectionBroadcast2(context, this.getRetryDelay());
                    }
                } else {
                    api.refreshUser(context);
                }
            } else {
                // 21 puts getRetryDelay at 300 s; finally then raises state to 22.
                this.state = 21;
                this.sendConnectionBroadcast2(context, this.getRetryDelay());
                Logger2.info("isNetworkConnected false");
            }
        } catch (Exception e) {
            Logger2.error("crash in ConnectionApi:createConnection" + e.getMessage());
        } finally {
            this.connectThread = null;
            // Every attempt raises state, successful or not. Only checkAndStartConnect2 and
            // setState lower it.
            ++this.state;
        }

    }

    public void createConnectionByIntent2(Context context) {
        Logger2.info("ConnectionApi:createConnectionByIntent()");

        try {
            Intent intent = new Intent(context, WorkIntentService.class);
            Bundle _bundle = new Bundle();
            _bundle.putInt("type", 1031);
            intent.putExtras(_bundle);
            // Hands a work item of type 1031 to WorkIntentService through sendWakefulWork2;
            // failures are only logged.
            WorkIntentService.sendWakefulWork2(context, intent);
        } catch (Exception e) {
            Logger2.error("crash in ConnectionApi:createConnectionByIntent" + e.getMessage());
        }

    }

    public void reCreateConnection2(Context context) {
        Logger2.info("ConnectionApi:reCreateConnection()");

        try {
            // Without a stored user there is nothing to connect, so PushService is stopped
            // instead.
            if (com.valrivel.vpush.api.impl.UserApi.getInstance().getUser(context) != null) {
                ReplyApiImpl.getInstance().cancelReplyBroadcast2(context);
                HeartbeatApiImpl.getInstance().cancelHeartbeatBroadcast2(context);
                this.sendConnectionBroadcast2(context, this.getRetryDelay());
            } else {
                context.stopService(new Intent(context, PushService.class));
            }
        } catch (Exception e) {
            Logger2.error("crash in ConnectionApi:reCreateConnection" + e.getMessage());
        }

    }

    /**
     * Sends the server a pong carrying the current heartbeat interval in seconds; for example,
     * 10000 ms gives 10. Nothing is sent when there is no client or no stored user.
     */
    public void checkConnection2(Context context) {
        Logger2.info("ConnectionApi:checkConnection()");

        try {
            PushWebSocketClient pushClient = getInstance().getSocketClient();
            if (pushClient != null) {
                PushInfo user = com.valrivel.vpush.api.impl.UserApi.getInstance().getUser(context);
                if (user != null) {
                    JSONObject e = new JSONObject();
                    e.put("type", "pong");
                    e.put("value", HeartbeatApiImpl.getInstance().getHeartbeatInterval() / 1000);
                    pushClient.send(e.toString());
                    Logger2.info("reply server connection is alive");
                } else {
                    Logger2.info("user is null");
                }
            } else {
                Logger2.info("socket client is null");
            }
        } catch (Exception e) {
            Logger2.error("crash in HeartbeatApi:checkConnection" + e.getMessage());
        }

    }

    /**
     * Clearing connectThread first makes an attempt that has not yet passed its thread check give
     * up, and lets the next createConnection2 start at once. After that the socket is closed
     * off-thread, and the connection, heartbeat and reply alarms are all cancelled.
     */
    public synchronized void closeConnection2(final Context context) {
        Logger2.info("ConnectionApi:closeConnection(Context context)");
        this.connectThread = null;
        if (this.socketClient != null) {
            this.socketClient.setStopConnect(true);
            this.closeSocketAsync(this.socketClient);
            this.socketClient = null;
        }

        this.cancelConnectionBroadcast2(context);
        HeartbeatApiImpl.getInstance().cancelHeartbeatBroadcast2(context);
        ReplyApiImpl.getInstance().cancelReplyBroadcast2(context);
    }

    /**
     * Runs the close on an executor thread; a null client is only logged.
     */
    private void closeSocketAsync(final PushWebSocketClient client) {
        Logger2.info("ConnectionApi:closeConnection(ListenerClient client)");
        this.executor.execute(new Runnable() {
            public void run() {
                if (client != null) {
                    client.setStopConnect(true);
                    client.close(1111, "close last connection before create new connection");
                } else {
                    Logger2.info("socketClient is null");
                }
            }
        });
    }

    public PushWebSocketClient getSocketClient() {
        return this.socketClient;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public long getLastCheckTime() {
        return this.lastCheckTime;
    }

    /**
     * With both stamps removed, the next 20 s and 15 s checks read 0 and pass at once. The changes
     * are committed after the removals.
     */
    @Override
    public void clearConnectionRecords() {
        MmkvHelper.remove(CONNECTION_CREATE_TIME_KEY);
        MmkvHelper.remove(BROADCAST_RECEIVE_TIME_KEY);
        MmkvHelper.commit();
    }

    /**
     * state below 10 gives 5 s, 10 to 19 gives 10 s, and 20 or more gives 300 s. Example: starting
     * from 1, the first nine attempts retry after 5 s, and after the no-network value 21 the delay
     * is 300000 ms.
     */
    private long getRetryDelay() {
        return this.state < 10 ? 5000L : (this.state < 20 ? 10000L : 300000L);
    }
}
