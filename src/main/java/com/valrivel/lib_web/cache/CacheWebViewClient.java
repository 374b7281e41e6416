/*
 * Keeps the ScrollWebView it serves so it can switch that view's cache mode. All page handling
 * comes from X5WebViewClient, built with the given activity.
 */
package com.valrivel.lib_web.cache;

import android.app.Activity;
import android.webkit.WebSettings;

import com.valrivel.lib_web.client.X5WebViewClient;
import com.valrivel.lib_web.view.ScrollWebView;

/**
 * X5 page client of the app's containers, with the page's own cache switch.
 */
public class CacheWebViewClient extends X5WebViewClient {

    private final ScrollWebView webView;

    public CacheWebViewClient(ScrollWebView webView, Activity activity) {
        super(activity);
        this.webView = webView;
    }

    /**
     * With the own cache the page and its resources come from the web view's cache when present.
     */
    public void setSelfCache(boolean selfCache) {
        // Passing false restores LOAD_DEFAULT, the normal cache rules, so the own cache can be
        // switched off again.
        webView.getSettings().setCacheMode(selfCache ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
    }
}
