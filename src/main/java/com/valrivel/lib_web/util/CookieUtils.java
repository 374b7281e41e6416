/*
 * Reads and writes the cookies of X5 pages through the X5 CookieManager singleton.
 */
package com.valrivel.lib_web.util;

import android.content.Context;

import com.tencent.smtt.sdk.CookieManager;

import java.util.List;

/**
 * Cookies of the X5 pages, by domain (e.g. ".school.example" for the parent domain).
 */
public final class CookieUtils {

    public static String getCookie2(Context context, String domain) {
        return CookieManager.getInstance().getCookie(domain);
    }

    public static void setCookies(Context context, String domain, List<String> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is switched on before writing, and flush() then persists the new
        // cookies to storage instead of waiting for the manager's own sync.
        cookieManager.setAcceptCookie(true);
        for (String cookie : cookies) {
            cookieManager.setCookie(domain, cookie);
        }
        cookieManager.flush();
    }
}
