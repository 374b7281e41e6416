/*
 * Starts the Umeng common SDK as a phone device, then the app's analytics wrapper, passing it the
 * debug flag from the app configuration. It is a single stateless call, meant to run once the user
 * has agreed to the privacy policy.
 */
package com.valrivel.umeng;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.valrivel.lib_base.analytics.UmengAnalytics;
import com.valrivel.lib_base.config.AppConfig;

public class UmengHelper {

    /**
     * Starts Umeng once the user has agreed to the privacy policy. App key and channel come from
     * the manifest meta-data (UMENG_APPKEY, UMENG_CHANNEL), as the SDK reads them when null.
     */
    public static void initSdk(Application app) {
        UMConfigure.init(app, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
        UmengAnalytics.getInstance().init(app, AppConfig.getInstance().getConfig().isDebug());
    }
}
