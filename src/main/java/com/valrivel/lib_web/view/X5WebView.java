/*
 * X5 web view that applies the shared settings, installs an X5WebViewClient and an
 * X5WebChromeClient, and keeps both reachable to callers. Subclasses may replace the view client,
 * as ScrollWebView does. Script calls are moved onto the UI thread, and back navigation is
 * wrapped.
 */
package com.valrivel.lib_web.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valrivel.lib_web.client.X5WebChromeClient;
import com.valrivel.lib_web.client.X5WebViewClient;
import com.valrivel.lib_web.util.WebViewHelper;

/**
 * X5 web view with the app's settings and its own view and chrome clients.
 */
public class X5WebView extends WebView {

    /**
     * Holds the last X5WebViewClient passed to setWebViewClient. A client of another type becomes
     * the active client but leaves this field unchanged.
     */
    private X5WebViewClient viewClient;
    private final X5WebChromeClient chromeClient;

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebViewHelper.initSettings(getSettings());
        setWebViewClient(new X5WebViewClient());
        chromeClient = new X5WebChromeClient(WebViewHelper.findActivity(context));
        setWebChromeClient(chromeClient);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        if (client instanceof X5WebViewClient) {
            viewClient = (X5WebViewClient) client;
        }
    }

    public X5WebViewClient getX5WebViewClient() {
        return viewClient;
    }

    public X5WebChromeClient getX5WebChromeClient() {
        return chromeClient;
    }

    /**
     * Runs a "javascript:" call on the page; callable from any thread (the bridge calls from its own).
     */
    public void callJavascript(final String script) {
        // Off the UI thread, the script is posted to the view and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(() -> evaluateJavascript(script, null));
        }
    }

    public boolean canGoBackPage() {
        return canGoBack();
    }

    public boolean goBackPage() {
        // Returns true whether or not a page was left; use canGoBackPage() to find out.
        goBack();
        return true;
    }
}
