package com.brabedor.player.activity.player;

/**
 * Gets called from PlayerActivity.onStop with the last values the controller recorded.
 */
public interface PlayProgressListener {

    /**
     * @param duration  总时长 ms
     * @param position  当前播放进度 ms
     * @param completed 是否播放完成
     * @param isFree    是否免费  false:免费 true:试学
     */
    void onPlaybackStopped(long duration, long position, boolean completed, boolean isFree);
}
