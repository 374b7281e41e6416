/*
 * Turns a route path into a Fragment through ARouter, with a plain empty Fragment as the fallback
 * for an empty path or a missing route.
 */
package com.valrivel.lib_base.route;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fragment工厂
 */
public class FragmentFactory {
    public static Fragment createFragment(String path, String url) {
        if (TextUtils.isEmpty(path)) return new Fragment();
        // Any path containing "/webFragment" gets the url argument after UrlRouter.resolveUrl. The
        // test is a case-sensitive substring match.
        if (path.contains("/webFragment")) {
            return (Fragment) ARouter.getInstance().build(path)
                    .withString("url", UrlRouter.getInstance().resolveUrl(url))
                    .navigation();
        } else {
            try {
                return (Fragment) ARouter.getInstance().build(path).navigation();
            } catch (com.alibaba.android.arouter.exception.NoRouteFoundException e) {
                return new Fragment();
            }
        }
    }
}
