package com.solrino.module_web.listener;

/**
 * Callbacks a web page uses to drive the media player; implemented by VideoWebActivity.
 */
public interface MediaListener {

    /**
     * 加载url 并进行播放
     * @param mediaInfo
     */
    void loadUrl(String mediaInfo);

    /**
     * 播放音频
     */
    void syncCookies(String mediaInfo);

    /**
     * 更新播放器可见
     */
    void updateTitleBarVisibility(boolean visibility);

}
