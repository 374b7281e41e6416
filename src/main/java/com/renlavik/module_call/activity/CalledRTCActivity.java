/*
 * Runs the answering side of an incoming voice or video call: it rings, lets the user accept or
 * hang up, then joins a TRTC room. initData reads the intent and requests permissions, and only on
 * grant are the views filled, the ringtone started and a 60-second no-answer timer armed.
 * Accepting broadcasts an "accept" action and enters the room; the first remote audio or video
 * marks the call connected, which starts the elapsed-time clock and the plan-duration countdown.
 * Each path that ends the call calls finish, after which onDestroy stops the ringtone and releases
 * the RTC engine; the timers share one lifecycle-bound RxTimerHelper and are addressed by name.
 */
package com.renlavik.module_call.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.heytap.msp.push.HeytapPushManager;
import com.tencent.liteav.TXLiteAVCode;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.valrivel.permission.PermissionHelper;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ToastUtils;
import com.renlavik.module_call.R;
import com.renlavik.module_call.bean.DurationBean;
import com.renlavik.module_call.databinding.CalledActivityRtcBinding;
import com.renlavik.module_call.model.Request;
import com.renlavik.module_call.service.FloatVideoWindowService;
import com.renlavik.module_call.utils.CallConstants;
import com.renlavik.module_call.utils.DeviceUtils;
import com.renlavik.module_call.utils.RxTimerHelper;
import com.renlavik.module_call.viewmodel.CalledViewModel;
import com.renlavik.module_call.websocket.WebSocketHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Opened by the router through this path; the launching intent carries the room, group, caller and
 * call-type extras that initViewModel reads.
 */
@Route(path = "/Call/CalledRTCActivity")
public class CalledRTCActivity extends BaseMvvmActivity implements View.OnClickListener {

    /**
     * Set only while the floating-window service is bound after Back; onRestart unbinds it and
     * clears the field, so a later Back binds afresh.
     */
    private ServiceConnection serviceConnection;
    /**
     * Created lazily by playRingtone; it stays null when MediaPlayer.create cannot open the
     * ringtone, and each use checks for that.
     */
    private MediaPlayer ringtonePlayer;
    /**
     * Created in initData before permissions are requested, because the grant callback starts the
     * no-answer timer on it; timers are started and cancelled by their name string.
     */
    private RxTimerHelper timerHelper;

    /**
     * Null until the user accepts with a non-empty room id, and set back to null by releaseRtc, so
     * a second releaseRtc call does nothing.
     */
    private TRTCCloud trtcCloud;

    /**
     * Camera used whenever the local preview is started; switchCamera changes it in step with the
     * switch button's selected state.
     */
    private boolean useFrontCamera = true;
    /**
     * Turns true once, on the first remote audio or video, so the call clock and duration
     * countdown start a single time even when several users join.
     */
    private boolean callConnected;

    /**
     * Ids of remote users whose video is currently shown, in arrival order; audio-only users are
     * never added. Entry i is rendered in videoViews entry i.
     */
    private List<String> remoteUserIds;
    /**
     * Six remote render views filled in order by bindRemoteViews; a seventh video user gets no
     * view.
     */
    private List<TXCloudVideoView> videoViews;

    private String roomId;
    private String groupId;
    private String callerName;

    /**
     * 0 means a video call (camera permission, video label, local preview and encoder setup); any
     * other value is handled as audio. Stays 2 unless the intent carries a calling type.
     */
    private int mediaType = 2;
    private int scene = 1;

    /**
     * Seconds shown by the call clock; it stays -1 until the clock's first tick, and that is the
     * value the floating window receives if Back is pressed before the call connects.
     */
    private int elapsedSeconds = -1;
    /**
     * Filled asynchronously from the view model's duration data; if it is still null when the call
     * connects, startDurationTimer ends the call.
     */
    private DurationBean durationBean;

    @Override
    protected BaseViewModel createViewModel() {
        // The base class calls this to obtain its view model; initBinding creates it once and
        // reuses it.
        return initBinding();
    }

    /**
     * Copies intent extras into fields; each extra overrides the default only when present, so an
     * intent without them leaves mediaType 2 and scene 1.
     */
    private void initViewModel() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("room_id") != null) {
                roomId = intent.getStringExtra("room_id");
            }
            if (intent.getStringExtra(CallConstants.KEY_GROUP_ID) != null) {
                groupId = intent.getStringExtra(CallConstants.KEY_GROUP_ID);
            }
            if (intent.getStringExtra(CallConstants.STATE_CALLED) != null) {
                // The called-party id goes into the static WebSocketHandler.userId, which
                // startRtcCall later uses as the TRTC user id.
                WebSocketHandler.userId = intent.getStringExtra(CallConstants.STATE_CALLED);
            }
            if (intent.getStringExtra("name") != null) {
                callerName = intent.getStringExtra("name");
            }
            if (intent.getStringExtra(CallConstants.KEY_CURRENT_DIRECTION) != null) {
                // Integer.parseInt throws NumberFormatException if the direction extra is not a
                // decimal number.
                scene = Integer.parseInt(intent.getStringExtra(CallConstants.KEY_CURRENT_DIRECTION));
            }
            // -1 marks an absent extra: an intent with calling type 0 makes this a video call,
            // while one without the extra keeps 2.
            int mediaType = intent.getIntExtra(CallConstants.KEY_CALLING_TYPE, -1);
            if (mediaType != -1) {
                this.mediaType = mediaType;
            }
        }
    }

    /**
     * Makes two independent requests: the overlay permission, whose result is not acted on here
     * and only matters later for the floating window on Back, and the media permissions that gate
     * the whole call.
     */
    private void requestPermissions() {
        String[] permissions = {Manifest.permission.SYSTEM_ALERT_WINDOW};
        PermissionHelper.getInstance().request(this, permissions, R.string.permission_system_alert_windows_for_call, R.string.permission_system_alert_windows_for_call_deny, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {

            }
        });
        // Audio calls need the microphone and phone state; video calls add the camera. mediaType
        // must already hold the intent value, which initData ensures by calling initViewModel
        // first.
        String[] permissionsArr1 = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};
        String[] permissionsArr2 = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};
        PermissionHelper.getInstance().request(
                this,
                mediaType == 0 ? permissionsArr2 : permissionsArr1,
                mediaType == 0 ? R.string.permission_camera_and_audio_for_call : R.string.permission_audio_for_call,
                mediaType == 0 ? R.string.permission_camera_and_audio_for_call_deny : R.string.permission_audio_for_call_deny,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Moves to the UI thread because initViews touches views and starts
                        // playback; the ringtone and no-answer timer therefore start only after
                        // access is granted.
                        runOnUiThread(this::initCall);
                    }

                    private void initCall() {
                        initViews();
                        startNoAnswerTimer();
                    }

                    @Override
                    public void onDenied() {
                        // Refusing media access ends the call: a hangup request is broadcast
                        // before the screen closes.
                        sendHangupBroadcast();
                        finish();
                    }
                });
    }

    /**
     * 返回键：有悬浮窗权限时切到后台并启动悬浮窗服务
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When overlays are allowed on API 23 or later, Back sends the activity to the background
        // and hands over to the floating window, returning true to consume the key; without that
        // permission the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.canDrawOverlays(this)) {      //Android 6.0以上
                    startRemindService();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startRemindService() {
        super.moveTaskToBack(true);      //设置Activity退居后台，不finish()
        // The binder's getService is called but nothing further is done with the service from this
        // connection.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                FloatVideoWindowService.LocalBinder binder = (FloatVideoWindowService.LocalBinder) service;
                binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        Intent intent = new Intent(this, FloatVideoWindowService.class);
        // Passes the current elapsed seconds so the floating window can carry on the clock; this
        // is -1 before the call connects.
        intent.putExtra("seconds", elapsedSeconds);
        //以绑定方式启动服务
        bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    /**
     * Fills the caller name, falling back to the stranger label when it is empty, picks the video
     * or audio label, creates the remote user and view lists and starts ringing. The RTC listener
     * reads both lists, so they need to exist before a room is joined.
     */
    private void initViews() {
        ((CalledActivityRtcBinding) binding).callerNameText.setText(!TextUtils.isEmpty(callerName) ? callerName : getResources().getString(R.string.call_stranger));
        if (mediaType == 0) {
            ((CalledActivityRtcBinding) binding).tvCallState.setText(getResources().getString(R.string.call_video));
        } else {
            ((CalledActivityRtcBinding) binding).tvCallState.setText(getResources().getString(R.string.call_audio));
        }

        remoteUserIds = new ArrayList<>();

        videoViews = new ArrayList<>();
        videoViews.add(((CalledActivityRtcBinding) binding).videoViewRemote1);
        videoViews.add(((CalledActivityRtcBinding) binding).videoViewRemote2);
        videoViews.add(((CalledActivityRtcBinding) binding).videoViewRemote3);
        videoViews.add(((CalledActivityRtcBinding) binding).videoViewRemote4);
        videoViews.add(((CalledActivityRtcBinding) binding).videoViewRemote5);
        videoViews.add(((CalledActivityRtcBinding) binding).videoViewRemote6);

        playRingtone();
    }

    /**
     * 播放铃声
     */
    private void playRingtone() {
        // Uses the device's default ringtone and loops it until stopRingtone runs, which happens
        // on accept, on a remote accept message and in onDestroy.
        Uri ringUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
        if (ringtonePlayer == null) {
            ringtonePlayer = MediaPlayer.create(this, ringUri);
        } else {
            ringtonePlayer.stop();
        }
        if (ringtonePlayer != null) {
            ringtonePlayer.setLooping(true);
            ringtonePlayer.start();
        }
    }

    /**
     * 关闭铃声
     */
    private void stopRingtone() {
        // Only stops playback; the player is not released here.
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
        }
    }

    /**
     * Joins the room named by the string room id in the anchor role; local audio always starts,
     * and for video calls the camera preview, beauty filter, encoder and network preference are
     * set up as well.
     */
    private void startRtcCall() {
        // Ringing stops even when the room id is missing and no room is joined.
        stopRingtone();

        // With no room id the method returns before the engine is created, so trtcCloud stays
        // null.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        trtcCloud = TRTCCloud.sharedInstance(this.getApplicationContext());
        // The listener holds a weak reference to this activity; releaseRtc detaches it before
        // destroying the shared instance.
        trtcCloud.setListener(new RtcListener(this));

        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = CallConstants.SDK_APP_ID;
        trtcParams.userId = WebSocketHandler.userId;
        trtcParams.roomId = 0; // 指定字符串房间号时，传 roomId = 0
        trtcParams.strRoomId = roomId;
        // The user signature is the token cached in CallConstants, which initData asks the view
        // model to load when it is empty.
        trtcParams.userSig = CallConstants.cachedToken;
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;

        trtcCloud.enterRoom(trtcParams, 0);
        trtcCloud.startLocalAudio();

        if (mediaType == 0) {
            TXCloudVideoView localVideoView = findViewById(R.id.trtc_tc_cloud_view_main);
            trtcCloud.startLocalPreview(useFrontCamera, localVideoView);
            TXBeautyManager beautyManager = trtcCloud.getBeautyManager();
            beautyManager.setBeautyStyle(1);
            beautyManager.setBeautyLevel(5);  // 美颜等级
            beautyManager.setWhitenessLevel(1); // 美白等级

            TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
            // 在 TRTCVideoEncParam 设置视频编码相关的参数
            encParam.videoResolution = 108;
            // Video is sent at 15 frames per second with a target bitrate of 550 and automatic
            // resolution adjustment turned off.
            encParam.videoFps = 15;
            encParam.videoBitrate = 550;
            encParam.enableAdjustRes = false;
            encParam.videoResolutionMode = 1;

            TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
            //弱网情况下流畅/清晰模式，流畅：1，清晰：2
            qosParam.preference = 2;
            trtcCloud.setNetworkQosParam(qosParam);
            trtcCloud.setVideoEncoderParam(encParam);
        }
    }

    /**
     * Wraps the action and group id in a "called_action" request stamped with Unix seconds and
     * sends its string form as a "send_webSocket_request" broadcast for a receiver elsewhere; a
     * JSON error is only printed.
     */
    private void sendCalledAction(String action) {
        try {
            int currentTime = (int) (System.currentTimeMillis() / 1000);
            Request request = new Request();
            request.setMsg_type("called_action");
            request.setTimestamp(currentTime);
            JSONObject data = new JSONObject();
            data.put("action", action);
            data.put("group_id", groupId);
            request.setData(data);

            Intent intent = new Intent();
            intent.setAction("send_webSocket_request");
            intent.putExtra("request", request.toString());
            sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 发送挂断通知
    private void sendHangupBroadcast() {
        // Builds a "hangup" request stamped with Unix seconds; group_id is attached only when it
        // is known, so without a group id the request carries no data.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        Request request = new Request();
        request.setMsg_type("hangup");
        request.setTimestamp(currentTime);
        if (!TextUtils.isEmpty(groupId)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id", groupId);
            request.setData(jsonObject);
        }

        Intent intent = new Intent();
        intent.setAction("send_webSocket_request");
        intent.putExtra("request", request.toString());
        sendBroadcast(intent);
    }

    private void clearNotifications() {
        // Devices matched by isOppo clear notifications through HeytapPushManager; others cancel
        // all of this app's notifications only when DeviceUtils allows it, and otherwise nothing
        // is cleared. It runs once, when the call connects.
        if (DeviceUtils.isOppo()) {
            HeytapPushManager.clearNotifications();
        } else if (DeviceUtils.shouldCancelAllNotifications()) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
    }

    /**
     * 接听超时（60s）倒计时
     */
    private void startNoAnswerTimer() {
        // Fires once after 60 seconds unless the accept button cancels it by the same name; firing
        // tells the user, broadcasts hangup and closes the screen.
        timerHelper.startDelayed("接听超时倒计时", 60, TimeUnit.SECONDS, new RxTimerHelper.TickCallback() {
            @Override
            public void onTick(long number) {
                ToastUtils.show(getResources().getString(R.string.call_long_time_no_answer));
                sendHangupBroadcast();
                finish();
            }
        });
    }

    /**
     * 套餐剩余时长倒计时
     */
    private void startDurationTimer() {
        // Runs once on connection: a missing duration record, or one with zero plan minutes and
        // zero buffer minutes, ends the call at once.
        if (durationBean == null) {
            ToastUtils.show("获取可用通话时长失败");
            sendHangupBroadcast();
            finish();
            return;
        } else if (durationBean.getResidue_duration() == 0 && durationBean.getDelay_residue_duration() == 0) {
            ToastUtils.show("无可用通话时长");
            sendHangupBroadcast();
            finish();
            return;
        }
        // 套餐倒计时，单位分钟
        timerHelper.startCountdownRange("套餐剩余时长倒计时", 0, durationBean.getResidue_duration(), 0, 1, TimeUnit.MINUTES, new RxTimerHelper.RangeCallback() {
            @Override
            public void onTick(long t) {
                ((CalledActivityRtcBinding) binding).remainingDurationText.setText("剩余" + t + "分钟");
            }

            @Override
            public void onFinish() {
                // When the plan countdown finishes, buffer minutes keep the call going with a tip
                // shown, otherwise the call ends; for example 30 plan minutes and 5 buffer minutes
                // show the tip and start a 5-minute buffer timer after the countdown ends.
                if (durationBean != null && durationBean.getDelay_residue_duration() > 0) {
                    ((CalledActivityRtcBinding) binding).tvVideoTips.setVisibility(View.VISIBLE);
                    startBufferTimer(durationBean.getDelay_residue_duration());
                } else {
                    sendHangupBroadcast();
                    finish();
                }
            }
        });
    }

    /**
     * 套餐时长用完后的缓冲时长倒计时(分钟)
     */
    private void startBufferTimer(int bufferDuration) {
        // Only a tick value of 0 ends the call, with a hangup broadcast first.
        timerHelper.startDelayed("缓冲时长倒计时", bufferDuration, TimeUnit.MINUTES, new RxTimerHelper.TickCallback() {
            @Override
            public void onTick(long number) {
                if (number == 0) {
                    sendHangupBroadcast();
                    finish();
                }
            }
        });
    }

    /**
     * RTC断开重连超时（120s）倒计时
     */
    private void startReconnectTimer() {
        // Started on every lost connection; onConnectionRecovery cancels it by this exact name, so
        // only a link that stays down for 120 seconds ends the call.
        timerHelper.startDelayed("RTC断开重连倒计时", 120, TimeUnit.SECONDS, new RxTimerHelper.TickCallback() {
            @Override
            public void onTick(long number) {
                if (number == 0) {
                    sendHangupBroadcast();
                    finish();
                }
            }
        });
    }

    // 开始计时
    private void startCallTimer() {
        // Ticks once a second; the tick value is the elapsed time in seconds, kept in
        // elapsedSeconds for the floating window and shown as minutes:seconds, for example 125
        // gives "02:05" and 6000 gives "100:00".
        timerHelper.startInterval("通话时长计时", 1, TimeUnit.SECONDS, new RxTimerHelper.TickCallback() {
            @Override
            public void onTick(long time) {
                elapsedSeconds = (int) time;
                long minutes = time / 60;
                long seconds = time % 60;
                String res = String.format(Locale.CHINA,"%02d:%02d", minutes, seconds);
                ((CalledActivityRtcBinding) binding).callDurationText.setText(res);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Unbinds the floating-window service once the user is back in the activity; clearing the
        // field keeps a later onRestart from unbinding again.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ringtone and RTC engine are released here, so every path that calls finish also
        // tears the call down.
        stopRingtone();
        releaseRtc();
    }

    /**
     * Receives TRTC callbacks and turns them into changes to the remote view list, the connected
     * state and the timers.
     */
    private class RtcListener extends TRTCCloudListener {
        private WeakReference<CalledRTCActivity> activityRef;

        public RtcListener(CalledRTCActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Video events are deduplicated through remoteUserIds: a second "available" for a listed
         * user or an "unavailable" for an unlisted one is ignored. Removing a user shifts later
         * users one view forward, e.g. with A, B and C listed and B gone, C is rebound to the
         * second view.
         */
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            int pos = remoteUserIds.indexOf(userId);
            if (available) { // 远端画面可用
                if (pos != -1) {
                    return;
                }
                remoteUserIds.add(userId);
                bindRemoteViews();
                // The first remote video counts as connection just as the first remote audio does
                // in onUserAudioAvailable, and callConnected keeps the two from both starting the
                // timers.
                if (!callConnected) {
                    clearNotifications();
                    callConnected = true;
                    startCallTimer();
                    startDurationTimer();
                }
            } else {
                if (pos == -1) {
                    return;
                }
                // Rendering for the user stops before the list shrinks and the remaining users are
                // rebound.
                trtcCloud.stopRemoteView(userId);
                remoteUserIds.remove(pos);
                bindRemoteViews();
            }
        }

        /**
         * Audio only drives the connected state; audio becoming unavailable is ignored, and audio
         * users are never added to remoteUserIds.
         */
        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            if (available) {
                if (!callConnected) {
                    clearNotifications();
                    callConnected = true;
                    startCallTimer();
                    startDurationTimer();
                }
            }
        }

        /**
         * Binds the i-th listed user to the i-th view for as many users as there are views; views
         * past the end of the list are left as they are.
         */
        private void bindRemoteViews() {
            //绑定远端用户主画面
            for (int i = 0; i < videoViews.size(); i++) {
                if (i < remoteUserIds.size()) {
                    String userId = remoteUserIds.get(i);
                    trtcCloud.startRemoteView(userId, videoViews.get(i));
                }
            }
        }

        /**
         * Warns when the local quality or the first remote entry's quality is 3 or higher; other
         * remote entries are not checked, and each matching callback shows the toast again.
         */
        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            if (trtcQuality.quality >= 3 || (arrayList.size() > 0 && arrayList.get(0).quality >= 3)) {
                ToastUtils.show(getResources().getString(R.string.call_poor_network));
            }
        }

        /**
         * Since only video users are listed, in an audio call the list is already empty and the
         * first leave ends the call; in a video call it ends once the last shown user leaves.
         */
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            Logger2.log("onRemoteUserLeaveRoom: " + reason);
            // The call ends only when the last far-side user has left.
            remoteUserIds.remove(userId);
            if (remoteUserIds.isEmpty()) {
                sendHangupBroadcast();
                finish();
            }
        }

        /**
         * Each loss restarts the 120-second reconnect countdown.
         */
        @Override
        public void onConnectionLost() {
            Logger2.log("onConnectionLost");
            startReconnectTimer();
        }

        @Override
        public void onConnectionRecovery() {
            Logger2.log("onConnectionRecovery");
            timerHelper.cancelTimer("RTC断开重连倒计时");
        }

        /**
         * Every error is shown to the user; only a failed room entry ends the call, releasing the
         * engine first so that the releaseRtc in onDestroy finds it null.
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            CalledRTCActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ToastUtils.show("onError: " + errMsg + "[" + errCode + "]");
            if (errCode == TXLiteAVCode.ERR_ROOM_ENTER_FAIL) {
                activity.releaseRtc();
                sendHangupBroadcast();
                finish();
            }
        }
    }

    /**
     * Stops local audio and preview, leaves the room, detaches the listener and destroys the
     * shared engine; the outer null check makes repeated calls, such as from onError and then
     * onDestroy, do nothing.
     */
    private void releaseRtc() {
        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            trtcCloud.exitRoom();
            if (trtcCloud != null) {
                trtcCloud.setListener(null);
            }
            trtcCloud = null;
            TRTCCloud.destroySharedInstance();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes each button by view id; hangup broadcasts the hangup request and closes the
        // screen.
        int id = v.getId();
        if (id == R.id.trtc_btn_mute_video) {//开关摄像头
            toggleVideo();
        } else if (id == R.id.trtc_btn_mute_audio) {//开关麦克风
            toggleMic();
        } else if (id == R.id.trtc_btn_switch_camera) {//切换摄像头
            switchCamera();
        } else if (id == R.id.trtc_btn_hangup) {//挂断
            sendHangupBroadcast();
            finish();
        } else if (id == R.id.trtc_btn_accept){//接听
            // Accepting cancels the no-answer timer by name, tells the caller through the
            // websocket broadcast, sets view model state 1 and the video flag for the layout, then
            // joins the room.
            timerHelper.cancelTimer("接听超时倒计时");
            sendCalledAction("accept");
            ((CalledViewModel) viewModel).getState().setValue(1);
            ((CalledViewModel) viewModel).getIsVideoCall().setValue(mediaType == 0);
            startRtcCall();
        }
    }

    private void toggleVideo() {
        // A selected button means the camera is off: an unselected click stops the preview and
        // shows the off icon, a selected click restarts the preview with the current camera; each
        // click flips the state.
        boolean isSelected = ((CalledActivityRtcBinding) binding).muteVideoButton.isSelected();
        if (isSelected) {
            trtcCloud.startLocalPreview(useFrontCamera, ((CalledActivityRtcBinding) binding).localVideoView);
            ((CalledActivityRtcBinding) binding).muteVideoButton.setBackgroundResource(R.drawable.rtc_camera_on);
        } else {
            trtcCloud.stopLocalPreview();
            ((CalledActivityRtcBinding) binding).muteVideoButton.setBackgroundResource(R.drawable.rtc_camera_off);
        }
        ((CalledActivityRtcBinding) binding).muteVideoButton.setSelected(!isSelected);
    }

    private void toggleMic() {
        // Same pattern for the microphone: unselected means live, so the first click stops local
        // audio.
        boolean isSelected = ((CalledActivityRtcBinding) binding).muteAudioButton.isSelected();
        if (!isSelected) {
            trtcCloud.stopLocalAudio();
            ((CalledActivityRtcBinding) binding).muteAudioButton.setBackgroundResource(R.drawable.rtc_mic_off);
        } else {
            trtcCloud.startLocalAudio();
            ((CalledActivityRtcBinding) binding).muteAudioButton.setBackgroundResource(R.drawable.rtc_mic_on);
        }
        ((CalledActivityRtcBinding) binding).muteAudioButton.setSelected(!isSelected);
    }

    private void switchCamera() {
        // Selected means the back camera: useFrontCamera takes the old selected flag, so starting
        // unselected with the front camera, one click gives the back camera with useFrontCamera
        // false, and the next restores both.
        trtcCloud.switchCamera();
        boolean isSelected = ((CalledActivityRtcBinding) binding).switchCameraButton.isSelected();
        useFrontCamera = isSelected;
        ((CalledActivityRtcBinding) binding).switchCameraButton.setSelected(!isSelected);
    }

    /**
     * Creates the CalledViewModel through the application factory on the first call and returns
     * that same instance afterwards.
     */
    protected CalledViewModel initBinding() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(CalledViewModel.class);
        }
        return (CalledViewModel) viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.called_activity_rtc;
    }

    @Override
    public void observeUiEvents() {
        // Forces immersive fullscreen, shows over the lock screen, turns the screen on and keeps
        // it on, then subscribes to bus events and duration data for this activity's lifecycle.
        super.observeUiEvents();
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(flag);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // Three bus keys: a plain finish request, a hangup signal and incoming websocket messages,
        // which handleWebSocketMsg dispatches.
        LiveBus.get("lb_key_finish_call_activity", String.class).observe(this, this::finishOnFinishEvent);
        LiveBus.get("lb_key_send_call_hang_up", String.class).observe(this, this::onHangUpEvent);
        LiveBus.get("lb_key_receive_websocket_msg", Request.class).observe(this, this::handleWebSocketMsg);

        ((CalledViewModel) viewModel).getDurationData().observe(this, new Observer<DurationBean>() {
            @Override
            public void onChanged(DurationBean bean) {
                // Keeps the latest duration record for startDurationTimer; it is read only when
                // the call connects, so any update before then replaces the earlier one.
                Logger2.log("DurationBean: " + bean.getDelay_residue_duration() + "  " + bean.getResidue_duration());
                durationBean = bean;
            }
        });
    }

    /**
     * Closes the screen without broadcasting hangup.
     */
    private void finishOnFinishEvent(String msg) {
        finish();
    }

    private void onHangUpEvent(String msg) {
        // Only the exact message "CALL_STATE_OFFHOOK" ends the call with a hangup broadcast; any
        // other message is ignored.
        if (TextUtils.equals("CALL_STATE_OFFHOOK", msg)) {
            sendHangupBroadcast();
            finish();
        }
    }

    /**
     * Maps the message type to a code and then acts on it; unknown types stay at -1 and are
     * ignored. The server's "message" text is toasted before closing when it is present, and none
     * of these paths broadcasts hangup.
     */
    private void handleWebSocketMsg(Request request) {
        String msgType = request.getMsg_type();
        JSONObject data = request.getData();
        String msg = data.getString("message");
        int action = -1;

        switch (msgType) {
            case "called_action":
                action = 0;
                break;
            case "hangup":
                action = 1;
                break;
            case "called_timeout":
                action = 2;
                break;
            case "calling_timeout":
                action = 3;
                break;
            case "response":
                action = 4;
                break;
            default:
                break;
        }

        switch (action) {
            // 主叫消息
            case 0:
                try {
                    String status = data.getString("action");
                    // A reject closes the screen, while an accept only silences the ringtone and
                    // leaves the call screen open.
                    if ("reject".equals(status)) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.show(msg);
                        }
                        finish();
                    } else if ("accept".equals(status)) {
                        stopRingtone();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
           // 对方挂断
           case 1:
           case 2: // 接听超时
           case 3: // 呼叫超时
               if (!TextUtils.isEmpty(msg)) {
                   ToastUtils.show(msg);
               }
               finish();
               break;
            // 请求响应，返回码非 0 时结束通话
            case 4:
                // A response with a non-zero code ends the call; code 0 leaves it running.
                if (request.getData().getIntValue(CallConstants.KEY_CODE) != 0) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(msg);
                    }
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        ((CalledActivityRtcBinding) binding).setViewModel((CalledViewModel) viewModel);
        ((CalledActivityRtcBinding) binding).muteVideoButton.setOnClickListener(this); // 摄像头按钮
        ((CalledActivityRtcBinding) binding).muteAudioButton.setOnClickListener(this); // 麦克风按钮
        ((CalledActivityRtcBinding) binding).switchCameraButton.setOnClickListener(this); // 切换摄像头按钮
        ((CalledActivityRtcBinding) binding).hangupButton.setOnClickListener(this); // 挂断按钮
        ((CalledActivityRtcBinding) binding).acceptButton.setOnClickListener(this); // 接听按钮
    }

    @Override
    public void initData() {
        // Order matters: the timer helper must exist and be bound to the lifecycle before
        // requestPermissions, whose grant callback starts the no-answer timer, and initViewModel
        // must run before it so mediaType selects the right permission set.
        timerHelper = new RxTimerHelper();
        getLifecycle().addObserver(timerHelper);
        initViewModel();
        requestPermissions();

        // RTC parameters are loaded only when no token is cached; duration is loaded only when a
        // student detail exists, otherwise durationBean stays null and the call ends as soon as it
        // connects.
        if (TextUtils.isEmpty(CallConstants.cachedToken)) {
            ((CalledViewModel) viewModel).loadRtcParams();
        }
        if (UserInfoUtils.getStudentDetail() != null) {
            ((CalledViewModel) viewModel).loadDuration(UserInfoUtils.getStudentDetail().getSchoolId());
        }
    }
}
