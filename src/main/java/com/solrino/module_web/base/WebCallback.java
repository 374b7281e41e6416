/*
 * Lets the bridge ask its hosting page for window actions such as header, status bar, media and
 * close. BaseWebFragment fills only getWindowId and postWindowMessage.
 */
package com.solrino.module_web.base;

import android.os.Bundle;

/**
 * jsCore回调到所在页面的接口。
 */
public interface WebCallback {

    void setStatusBarColor(String color);

    void needDirectReturn();

    void setHeaderStatus(boolean showHeader);

    void playVideo(String data);

    void playAudio(String data);

    void setVideoDisplay(boolean show);

    void setHeaderText(String text);

    void closeWindow();

    String getWindowId();

    void postWindowMessage(String windowId, String message);

    void setProgressBarStatus(boolean show);

    void setPhysicalReturnEnabled(boolean enabled);

    void showMoreView(Bundle data);
}
