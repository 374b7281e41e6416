/*
 * Ties a WebClient to one NativeWebView so the page's cache mode can be switched at run time.
 * setSelfCache changes only that view's settings, and turning it off returns the view to the
 * default cache mode.
 */
package com.valrivel.lib_web.impl;

import android.app.Activity;
import android.webkit.WebSettings;

import com.valrivel.lib_web.client.WebClient;
import com.valrivel.lib_web.view.NativeWebView;

/**
 * System page client of the app's containers, with the page's own cache switch.
 */
public class DefaultWebClient extends WebClient {

    private final NativeWebView webView;

    public DefaultWebClient(NativeWebView webView, Activity activity) {
        super(activity);
        this.webView = webView;
    }

    /**
     * With the own cache the page and its resources come from the web view's cache when present.
     */
    public void setSelfCache(boolean selfCache) {
        webView.getSettings().setCacheMode(selfCache ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
    }
}
