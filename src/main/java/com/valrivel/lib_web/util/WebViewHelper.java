/*
 * Shared helpers for the app's web views. They report whether the X5 core is wanted and whether it
 * has finished loading, give the application object, and apply the common settings every view sets
 * in its constructor. They also find the host activity from a view context.
 */
package com.valrivel.lib_web.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebSettings;

import com.tencent.smtt.sdk.QbSdk;
import com.valrivel.utils.Utils;

/**
 * X5 core state and the settings shared by the app's web views.
 */
public final class WebViewHelper {

    /** The app's pages ask for the X5 core; without it X5 runs them on the system WebView. */
    private static final boolean USE_X5 = true;

    public static boolean getUseX5() {
        return USE_X5;
    }

    public static boolean getX5ViewInited() {
        return QbSdk.isTbsCoreInited();
    }

    public static Application getApplication() {
        return Utils.getApp();
    }

    public static void initSettings(WebSettings settings) {
        // JavaScript and DOM storage are on for the app's pages, and wide viewport with overview
        // mode fits a page to the view width on first load.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * The activity behind a view's context, or null.
     */
    public static Activity findActivity(Context context) {
        // Wrapper contexts, such as a theme wrapper around an activity, are unwrapped one base at
        // a time until an Activity turns up. A context that wraps nothing else ends the walk with
        // null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
