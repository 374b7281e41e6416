package com.valrivel.lib_web.callback;

import android.net.Uri;

/**
 * Page events from the web clients to their container.
 */
public interface WebViewEventListener {
    /** The page has finished loading. */
    void onPageFinished();
    /** Loading failed with this error code. */
    void onReceivedError(int errorCode);
    void onReceiveTitle(String title);
    /** Load progress, 0 when a page starts, up to 100. */
    void onProgressChanged(int progress);

    /**
     * Returning true means the listener takes over loading that URI.
     */
    boolean shouldHandleUri(Uri uri);
    /** Whether the container shows its own error page (the engine's is then replaced by a blank page). */
    boolean showsOwnErrorPage();
}
