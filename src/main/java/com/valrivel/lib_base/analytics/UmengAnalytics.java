/*
 * Forwards analytics calls to the Umeng SDK through one shared instance. init registers a crash
 * callback that reads userId when a crash is reported, not when it is registered. The id attached
 * to a crash is therefore whatever onSignIn stored last, and before any sign-in the callback
 * returns an empty string. Events and error strings go straight to MobclickAgent.
 */
package com.valrivel.lib_base.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;
import com.valrivel.lib_log.Logger2;

import java.util.Map;

public class UmengAnalytics implements AnalyticsTracker {
    /**
     * Created eagerly when the class loads, so every caller of getInstance shares this object and
     * its userId.
     */
    private static UmengAnalytics instance = new UmengAnalytics();

    public static UmengAnalytics getInstance() {
        return instance;
    }

    @Override
    public void init(Context context, boolean debug) {
        UMConfigure.setLogEnabled(false);
        UMConfigure.setProcessEvent(true);
        // The callback body runs at crash time, so it sees later changes to userId.
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                Logger2.debug("UMCrashCallback register name: " + userId);
                if (!TextUtils.isEmpty(userId)) {
                    return "user_sso_id: " + userId;
                }
                return "";
            }
        });
    }

    /**
     * Set only by onSignIn; onSignOff leaves it set, so later crash reports still
     * carry the last signed-in id.
     */
    String userId;

    @Override
    public void onSignIn(String userId) {
        this.userId = userId;
        MobclickAgent.onProfileSignIn(userId);
        Logger2.debug("UMCrashSdk onProfileSignIn name: " + this.userId);
    }

    @Override
    public void onSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 上传事件
     *
     * @param context  上下文
     * @param eventID  统计的事件标签ID
     * @param paramMap 传入的参数Map
     */
    @Override
    public void onEvent(Context context, String eventID, Map<String, Object> paramMap) {
        MobclickAgent.onEventObject(context, eventID, paramMap);
    }

    /**
     * Static, so it can be called without getInstance.
     */
    public static void reportError(Context context, String str) {
        MobclickAgent.reportError(context, str);
    }
}
