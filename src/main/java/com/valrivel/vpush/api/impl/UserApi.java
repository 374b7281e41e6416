/*
 * Keeps the push user as Gson JSON under one MMKV key and turns it into the socket login frame.
 * getUser loads and checks the cached record. When the record is missing, or its token does not
 * start with "ws", getUser broadcasts a REFRESH intent with state 0 and returns null, and
 * getUserId then returns an empty string. saveUser and clearUser write or remove the same key, and
 * refreshUser cancels the reply and heartbeat broadcasts.
 */
package com.valrivel.vpush.api.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valrivel.vpush.model.PushInfo;
import com.valrivel.vpush.util.BroadcastHelper;
import com.valrivel.vpush.util.DeviceId;
import com.valrivel.vpush.util.Logger2;
import com.valrivel.vpush.util.MmkvHelper;

import org.json.JSONObject;

public class UserApi implements com.valrivel.vpush.api.UserApi {

    /**
     * The single MMKV key shared by saveUser, getUser and clearUser.
     */
    private static final String USER_KEY = "push_user_key";
    private static UserApi instance;

    private UserApi() {
    }

    public static com.valrivel.vpush.api.UserApi getInstance() {
        if (instance == null) {
            instance = new UserApi();
        }
        return instance;
    }

    @Override
    public void saveUser(Context mContext, PushInfo pushInfo) {
        if (pushInfo != null) {
            try {
                // Replaces any earlier record; a failed commit is only logged, so the caller gets
                // no signal.
                MmkvHelper.putString(USER_KEY, new Gson().toJson(pushInfo));
                if (!MmkvHelper.commit()) {
                    Logger2.error("UserApi:saveUser cache user info error.");
                }
            } catch (Exception e) {
                Logger2.error("crash in UserApi:saveUser" + e.getMessage());
            }
        }
    }

    @Override
    public PushInfo getUser(Context mContext) {
        try {
            String userJson = MmkvHelper.getString(USER_KEY, "");
            if (!TextUtils.isEmpty(userJson)) {
                PushInfo pushInfo = new Gson().fromJson(userJson, PushInfo.class);
                if (pushInfo != null && !pushInfo.getToken().startsWith("ws")) {
                    Logger2.info("url is error, retry to get info from main process.");
                    setUserState(mContext, 0);
                    return null;
                }
                return pushInfo;
            } else {
                Logger2.info("user is null, retry to get info from main process.");
                setUserState(mContext, 0);
            }
        } catch (Exception e) {
            Logger2.error("crash in UserApi:getUser" + e.getMessage());
        }
        return null;
    }


    @Override
    public String getUserId(Context mContext) {
        StringBuilder authInfo = new StringBuilder();
        try {
            PushInfo pushInfo = getUser(mContext);
            if (pushInfo != null) {
                JSONObject authData = new JSONObject();
                authData.put("type", "login");
                JSONObject userInfo = new JSONObject();
                userInfo.put("user_account", pushInfo.getId());
                // TextUtils.isEmpty covers both null and "", so either case falls back to the
                // locally derived DeviceId.
                if(!TextUtils.isEmpty(pushInfo.getRegion())) {
                    userInfo.put("device_id", pushInfo.getRegion());
                } else {
                    userInfo.put("device_id", DeviceId.getDeviceId(mContext));
                }
                userInfo.put("device_jwt", pushInfo.getKey());
                userInfo.put("device_type", pushInfo.getAlias());
                userInfo.put("client_login_time", pushInfo.getChannel());
                authData.put("value", userInfo);
                authInfo.append(authData.toString());
                // the jwt is left out of the log
                Logger2.info("authInfo content:" + "user_account=" + pushInfo.getId());
            }
        } catch (Exception e) {
            Logger2.error("crash in getAuthInfo:" + e.getMessage());
        }
        // Returns an empty string, not null, when no user is cached or building the frame threw.
        return authInfo.toString();
    }

    @Override
    public void refreshUser(Context context) {
        try {
            // Both cancels share one try, so an exception in the first skips the heartbeat cancel.
            ReplyApiImpl.getInstance().cancelReplyBroadcast2(context);
            HeartbeatApiImpl.getInstance().cancelHeartbeatBroadcast2(context);
        } catch (Exception e) {
            Logger2.error("crash in UserApi:handleUserNull" + e.getMessage());
        }
    }

    @Override
    public void clearUser(Context mContext) {
        MmkvHelper.remove(USER_KEY);
        // The commit result is ignored here, unlike in saveUser.
        MmkvHelper.commit();
    }

    @Override
    public void setUserState(Context mContext, int state) {
        Intent intent = new Intent();
        // Receivers read the state from the "type" extra; getUser always sends 0.
        intent.setAction("com.valrivel.sdk.android.push.REFRESH");
        intent.putExtra("type", state);
        BroadcastHelper.sendBroadcast(mContext, intent);
    }
}
