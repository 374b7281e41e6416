/*
 * Starts a third-party sign-in by asking Umeng for the platform's user profile, then reports the
 * outcome to an OnLoginListener. A completed request wraps the returned map in LoginData, an error
 * passes the throwable on, and a cancel calls onCancel. The SDK only learns the result when the
 * activity forwards its onActivityResult through this class.
 */
package com.valrivel.umeng;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Third-party sign-in through Umeng; the activity must pass its results to onActivityResult.
 */
public class UmengClient {

    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform.media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // The SDK's map is handed over as is; LoginData reads fields from it only when a
                // getter is called.
                listener.onSucceed(platform, new UmengLogin.LoginData(data));
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
                listener.onError(platform, throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                listener.onCancel(platform);
            }
        });
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
