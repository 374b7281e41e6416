/*
 * System WebView that applies the shared settings and installs a WebClient and a ChromeClient in
 * its constructor, keeping the chrome client for callers. It runs scripts on the UI thread
 * whatever thread calls it, and it wraps back navigation.
 */
package com.valrivel.lib_web.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.valrivel.lib_web.client.ChromeClient;
import com.valrivel.lib_web.client.WebClient;
import com.valrivel.lib_web.util.WebViewHelper;

/**
 * System web view with the app's settings and its own view and chrome clients.
 */
public class NativeWebView extends WebView {

    private final ChromeClient chromeClient;

    public NativeWebView(Context context) {
        this(context, null);
    }

    public NativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebViewHelper.initSettings(getSettings());
        setWebViewClient(new WebClient());
        // The chrome client gets the activity found by unwrapping the view's context; this is null
        // when the view is built from a non-activity context.
        chromeClient = new ChromeClient(WebViewHelper.findActivity(context));
        setWebChromeClient(chromeClient);
    }

    public ChromeClient getNativeWebChromeClient() {
        return chromeClient;
    }

    /**
     * Runs a "javascript:" call on the page; callable from any thread (the bridge calls from its own).
     */
    public void callJavascript(final String script) {
        // WebView calls must run on the UI thread, so a call from another thread is queued with
        // post() and runs later, not before this method returns.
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
        // Returns true even when there is no history, so callers check canGoBackPage() first.
        goBack();
        return true;
    }
}
