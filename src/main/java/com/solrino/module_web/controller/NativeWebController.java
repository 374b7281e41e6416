/*
 * Implements WebController on a NativeWebView by passing each call straight to the view. Opening a
 * page goes through WebNavigator and does not use the view, and full-screen mode is ignored.
 */
package com.solrino.module_web.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solrino.module_web.base.WebController;
import com.solrino.module_web.f.WebNavigator;
import com.valrivel.lib_web.util.WebUrls;
import com.valrivel.lib_web.view.NativeWebView;

import java.util.Map;

public class NativeWebController extends WebController {
    NativeWebView webView;

    public NativeWebController(NativeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> header) {
        webView.loadUrl(url, header);
    }

    @Override
    public void goBackOrReload() {
        // A blank current URL makes the refresh go back one page; any other URL is reloaded in
        // place.
        if (WebUrls.isBlankUrl(webView.getUrl())) {
            webView.goBack();
        } else {
            webView.reload();
        }
    }

    @Override
    public void setFullScreenMode(int mode) {

    }

    @Override
    public View getContentView() {
        // Returns the top view of the hierarchy the web view sits in, not the web view itself.
        return webView.getRootView();
    }

    @Override
    public void openPage(Context context, Bundle bundle) {
        WebNavigator.getInstance().openCommonWeb(context, bundle);
    }

    @Override
    public void evaluateJavascript(String str) {
        webView.callJavascript(str);
    }

    @Override
    public void requestDisallowIntercept(boolean intercept) {
        webView.requestDisallowInterceptTouchEvent(intercept);
    }

    @Override
    public void addJsInterface(Object object, String name) {
        webView.addJavascriptInterface(object,name);
    }
}
