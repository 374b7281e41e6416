/*
 * X5 version of the page client. Navigation is offered first to interceptUrl and then to the
 * ExternalAppLauncher system and app checks, and only a false result lets X5 load the URL. Page
 * start, finish and errors go to the optional event listener set through setEventListener.
 */
package com.valrivel.lib_web.client;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valrivel.lib_web.callback.WebViewEventListener;
import com.valrivel.lib_web.external.ExternalAppLauncher;
import com.valrivel.lib_web.util.WebUrls;

/**
 * X5 page client: reports page start, finish and errors to the container, hands app links to
 * {@link #interceptUrl} and system/app schemes to {@link ExternalAppLauncher}.
 */
public class X5WebViewClient extends WebViewClient {

    private final Activity activity;
    private WebViewEventListener eventListener;

    /**
     * Without an activity, the launcher checks use the WebView's own context.
     */
    public X5WebViewClient() {
        this(null);
    }

    public X5WebViewClient(Activity activity) {
        this.activity = activity;
    }

    public void setEventListener(WebViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * URL hook, true when handled; by default the event listener decides.
     */
    public boolean interceptUrl(String url) {
        // Returns false when no listener is set, so every URL moves on to the launcher checks. The
        // method is public and can be overridden by subclasses.
        return eventListener != null && eventListener.shouldHandleUri(Uri.parse(url));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (interceptUrl(url)) {
            return true;
        }
        Context context = activity != null ? activity : view.getContext();
        Uri uri = Uri.parse(url);
        // handleAppUri is tried only when handleSystemUri returns false.
        return ExternalAppLauncher.handleSystemUri(context, uri) || ExternalAppLauncher.handleAppUri(context, uri);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Loads of the blank page, such as the one started after an error, do not report progress
        // 0.
        if (eventListener != null && !WebUrls.isBlankUrl(url)) {
            eventListener.onProgressChanged(0);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (eventListener != null) {
            eventListener.onPageFinished();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (eventListener != null) {
            eventListener.onReceivedError(errorCode);
            if (eventListener.showsOwnErrorPage()) {
                // Swaps the failed page for the blank URL only when the listener shows its own
                // error page.
                view.loadUrl(WebUrls.BLANK_URL);
            }
        }
    }
}
