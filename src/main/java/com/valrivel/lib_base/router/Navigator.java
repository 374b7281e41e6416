/*
 * Static helpers over ARouter's Postcard. Each builds a postcard for a path, adds a Bundle, flags,
 * a transition or a request code, then calls navigation. getRoute returns whatever navigation
 * yields, which callers cast to service interfaces.
 */
package com.valrivel.lib_base.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.base.BaseApplication;

public class Navigator {
    public static void inject(Context context) {
        // Fills the caller's ARouter-autowired fields.
        ARouter.getInstance().inject(context);
    }

    /**
     * The Bundle-less navigate overload ends here and ignores the returned value.
     */
    public static Object getRoute(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        Object result = postcard.navigation();
        return result;
    }

    public static void navigateWithCallback(String path, NavigationCallback callback) {
        Postcard postcard = ARouter.getInstance().build(path);
        // Navigates from the application instance rather than an Activity and reports the outcome
        // through the callback.
        postcard.navigation(BaseApplication.getInstance(), callback);
    }

    public static void navigate(Activity activity, String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        // Passes 0, 0 as the enter and exit animations for this activity switch.
        postcard.withTransition(0, 0).navigation(activity);
    }

    public static void navigate(String path, Bundle params) {
        // A null Bundle falls back to getRoute, so the same path is built without extras.
        if (params == null) {
            getRoute(path);
        } else {
            Postcard postcard = ARouter.getInstance().build(path);
            postcard.with(params).navigation();
        }

    }

    public static void navigateWithFlags(String path, int flags) {
        Postcard postcard = ARouter.getInstance().build(path);
        postcard.withFlags(flags).navigation();
    }

    public static void navigateWithFlags(String path,Bundle params, int flags) {
        if (params == null) {
            navigateWithFlags(path, flags);
        } else {
            Postcard postcard = ARouter.getInstance().build(path);
            postcard.with(params).withFlags(flags).navigation();
        }
    }

    public static void navigateForResult(Activity activity, String path, int requestCode) {
        Postcard postcard = ARouter.getInstance().build(path);
        // The result returns to the given activity's onActivityResult with requestCode.
        postcard.navigation(activity, requestCode);
    }

    public static void navigateForResult(Activity activity, String path,
                                         Bundle params, int requestCode) {
        Postcard postcard = ARouter.getInstance().build(path);
        postcard.with(params).navigation(activity, requestCode);
    }
}
