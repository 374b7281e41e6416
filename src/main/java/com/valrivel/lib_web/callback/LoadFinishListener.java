/*
 * A single-method callback, so a lambda can serve as the listener.
 */
package com.valrivel.lib_web.callback;

/**
 * Called when the page has loaded to 100%.
 */
public interface LoadFinishListener {
    void onLoadFinished();
}
