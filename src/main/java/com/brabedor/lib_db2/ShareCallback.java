package com.brabedor.lib_db2;

import android.app.Activity;

import com.brabedor.player.bean.ShareExtra;

/**
 * What the player and share screens hand back to the page that opened them.
 */
public interface ShareCallback {

    /**
     * @param code 1 WeChat, 2 Moments, 3 QQ, 5 Qzone (class circle)
     */
    void onShare(Activity activity, ShareExtra extra, int code);

    /**
     * @param duration     total length, ms
     * @param truePlayTime ticks of real play, about seconds
     * @param position     last position, ms
     */
    void onVideoPlayEnd(long duration, int truePlayTime, long position);

    /** An action a screen asks the page to run, e.g. "enter_beimo". */
    void onEvent(String eventType);
}
