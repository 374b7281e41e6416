/* Stand-in for Tencent TRTC SDK (com.tencent.trtc, not served on Maven Central; a media engine
 * and server): keeps the rooms in this process, checks the enter parameters, tells the listener
 * (on the main thread) of entering, of the other users in the room and their streams, and of
 * errors. No media flows; a view knows which user's stream it shows. The far side of a call has no
 * device here: remoteUserEnterRoom/remoteUserLeaveRoom stand for it. */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.liteav.TXLiteAVCode;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {
    /** room id -> user id -> publishes video; the local user is in it while entered. */
    private static final Map<String, Map<String, Boolean>> rooms = new HashMap<>();
    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private TRTCCloudListener listener;
    private String room;
    private String userId;
    private TXCloudVideoView localView;
    private boolean localAudio;
    private boolean frontCamera = true;
    private TRTCCloudDef.TRTCVideoEncParam encParam;
    private TRTCCloudDef.TRTCNetworkQosParam qosParam;

    /**
     * The context goes unused here, while the real SDK uses it to set up its engine.
     */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.exitRoom();
            instance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * The scene and the role are ignored, and userSig is only checked for being non-empty; the
     * real SDK tunes itself to the scene and has its server verify the signature.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final String key = params.roomId != 0 ? String.valueOf(params.roomId) : params.strRoomId;
        if (params.sdkAppId <= 0 || TextUtils.isEmpty(params.userSig) || TextUtils.isEmpty(params.userId)
                || TextUtils.isEmpty(key)) {
            post(l -> l.onEnterRoom(TXLiteAVCode.ERR_ROOM_ENTER_FAIL));
            post(l -> l.onError(TXLiteAVCode.ERR_ROOM_ENTER_FAIL, "enter room failed: invalid params", null));
            return;
        }
        exitRoom();
        final List<Map.Entry<String, Boolean>> others;
        synchronized (rooms) {
            Map<String, Boolean> users = rooms.get(key);
            if (users == null) {
                rooms.put(key, users = new LinkedHashMap<>());
            }
            others = new ArrayList<>(users.entrySet());
            // Video counts as published only if a preview was started before entering; a preview
            // started later is never announced to others, while the real SDK publishes it then.
            users.put(params.userId, localView != null);
        }
        room = key;
        userId = params.userId;
        // A fixed 1 stands in for the elapsed milliseconds that the real SDK reports.
        post(l -> l.onEnterRoom(1));
        for (Map.Entry<String, Boolean> other : others) {
            announce(other.getKey(), other.getValue());
        }
    }

    /**
     * No onExitRoom callback follows, unlike the real SDK.
     */
    public void exitRoom() {
        if (room == null) {
            return;
        }
        synchronized (rooms) {
            Map<String, Boolean> users = rooms.get(room);
            if (users != null) {
                users.remove(userId);
                if (users.isEmpty()) {
                    rooms.remove(room);
                }
            }
        }
        for (TXCloudVideoView view : remoteViews.values()) {
            view.setUserId(null);
        }
        remoteViews.clear();
        room = null;
    }

    /**
     * Only a flag is set: there is no microphone capture or audio publishing, which the real call
     * starts.
     */
    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        stopLocalPreview();
        localView = view;
        if (view != null) {
            view.setUserId(userId);
        }
    }

    public void stopLocalPreview() {
        if (localView != null) {
            localView.setUserId(null);
            localView = null;
        }
    }

    public void startRemoteView(String remoteUserId, TXCloudVideoView view) {
        stopRemoteView(remoteUserId);
        remoteViews.put(remoteUserId, view);
        view.setUserId(remoteUserId);
    }

    public void stopRemoteView(String remoteUserId) {
        TXCloudVideoView view = remoteViews.remove(remoteUserId);
        if (view != null && remoteUserId.equals(view.getUserId())) {
            view.setUserId(null);
        }
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        qosParam = param;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encParam = param;
    }

    /** The far side joins a room and publishes audio (and video). */
    public static void remoteUserEnterRoom(String roomId, String remoteUserId, boolean video) {
        synchronized (rooms) {
            Map<String, Boolean> users = rooms.get(roomId);
            if (users == null) {
                rooms.put(roomId, users = new LinkedHashMap<>());
            }
            users.put(remoteUserId, video);
        }
        TRTCCloud local = instance;
        if (local != null && roomId.equals(local.room)) {
            local.announce(remoteUserId, video);
        }
    }

    /** The far side leaves a room. */
    public static void remoteUserLeaveRoom(String roomId, String remoteUserId) {
        Boolean video;
        synchronized (rooms) {
            Map<String, Boolean> users = rooms.get(roomId);
            video = users == null ? null : users.remove(remoteUserId);
        }
        TRTCCloud local = instance;
        if (video != null && local != null && roomId.equals(local.room)) {
            if (video) {
                local.post(l -> l.onUserVideoAvailable(remoteUserId, false));
            }
            local.post(l -> l.onUserAudioAvailable(remoteUserId, false));
            local.post(l -> l.onRemoteUserLeaveRoom(remoteUserId, 0));
        }
    }

    /** Users now in a room (the local user included while entered). */
    public static List<String> roomUsers(String roomId) {
        synchronized (rooms) {
            Map<String, Boolean> users = rooms.get(roomId);
            return users == null ? new ArrayList<>() : new ArrayList<>(users.keySet());
        }
    }

    private void announce(String remoteUserId, boolean video) {
        post(l -> l.onRemoteUserEnterRoom(remoteUserId));
        post(l -> l.onUserAudioAvailable(remoteUserId, true));
        if (video) {
            post(l -> l.onUserVideoAvailable(remoteUserId, true));
        }
    }

    private interface Event {
        void send(TRTCCloudListener listener);
    }

    private void post(Event event) {
        mainHandler.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) {
                event.send(l);
            }
        });
    }
}
