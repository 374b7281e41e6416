package com.valrivel.lib_web.callback;

import android.net.Uri;

public interface WebViewEventListener {
    void onPageStart();
    void onProgressChanged(int progress);
    void onReceiveTitle(String title);
    void onErrorCode(int code);

    /**
     * Returning true means the listener takes over loading that URI.
     */
    boolean shouldHandleUri(Uri uri);
    boolean canGoBack();
}
