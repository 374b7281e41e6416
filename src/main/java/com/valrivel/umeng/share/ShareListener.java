/*
 * Receives the result of ShareManager.share; ShareManager also calls onError for an unknown
 * platform code before any SDK work starts.
 */
package com.valrivel.umeng.share;

/**
 * Share result; each call gets the platform code that was shared to.
 */
public interface ShareListener {
    void onSuccess(String platform);

    void onError(String platform, Throwable throwable);

    void onCancel(String platform);
}
