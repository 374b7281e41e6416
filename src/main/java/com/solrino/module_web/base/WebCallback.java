package com.solrino.module_web.base;

import android.os.Bundle;

/**
 * jsCore回调到所在页面的接口。
 */
public interface WebCallback {

    void onPageStarted(String url);

    void onPageFinished();

    void onLoadingChanged(boolean isLoading);

    void onUrlChanged(String url);

    void onTitleChanged(String title);

    void onVisibilityChanged(boolean isVisible);

    void onError(String error);

    void onWebViewReady();

    String getWindowId();

    void onNativeMessage(String type, String data);

    void onTouchIntercept(boolean disabled);

    void onRefreshEnabled(boolean enabled);

    void onWebViewState(Bundle state);
}
