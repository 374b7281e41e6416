/* Stand-in for Umeng share (com.umeng.socialize, not served on Maven Central): there is no platform SDK in this build, so
 * sign-in never succeeds: the listener hears that the platform app is not installed (as the
 * package manager says) or that the service is unavailable. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String pkg = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm";
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static Throwable failure(Activity activity, SHARE_MEDIA platform) {
        return new Throwable(get(activity).isInstall(activity, platform) ? "2000 share service unavailable" : "2008 没有安装应用");
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, failure(activity, platform));
    }

    /**
     * Does nothing, whereas Umeng forwards the result to the platform's sign-in or share handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
