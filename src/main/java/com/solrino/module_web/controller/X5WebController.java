/*
 * Implements WebController on an X5WebView, passing loading, navigation, script and touch calls to
 * the view and page opening to WebNavigator. Unlike the native controller, it acts on full-screen
 * mode by sending video parameters through the X5 extension.
 */
package com.solrino.module_web.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solrino.module_web.base.WebController;
import com.solrino.module_web.f.WebNavigator;
import com.valrivel.lib_web.util.WebUrls;
import com.valrivel.lib_web.view.X5WebView;

import java.util.Map;

public class X5WebController extends WebController {
    X5WebView webView;

    public X5WebController(X5WebView webView) {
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
        // Goes back when the current URL is blank and reloads otherwise, matching the native
        // controller.
        if (WebUrls.isBlankUrl(webView.getUrl())) {
            webView.goBack();
        } else {
            webView.reload();
        }
    }

    @Override
    public View getContentView() {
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
    public void setFullScreenMode(int mode) {
        // Nothing happens without the X5 extension. Modes 0 and 1 differ only in
        // standardFullScreen (false and true), and any other mode sends nothing.
        if (webView.getX5WebViewExtension() != null) {
            if (mode == 0) {
                Bundle data = new Bundle();
                //true表示标准全屏，false表示X5全屏
                data.putBoolean("standardFullScreen", false);
                //false：非同层，true：同层
                data.putBoolean("supportLiteWnd", false);
                data.putInt("DefaultVideoScreen", 1);
                // For example, setFullScreenMode(0) sends setVideoParams with standardFullScreen
                // false, supportLiteWnd false and DefaultVideoScreen 1.
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            } else if (1 == mode) {
                Bundle data = new Bundle();
                //true表示标准全屏，false表示X5全屏
                data.putBoolean("standardFullScreen", true);
                //false：非同层，true：同层
                data.putBoolean("supportLiteWnd", false);
                data.putInt("DefaultVideoScreen", 1);
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        }
    }

    @Override
    public void addJsInterface(Object object, String name) {
        webView.addJavascriptInterface(object,name);
    }
}
