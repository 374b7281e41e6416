/*
 * Listener that the playback service calls for start, progress in milliseconds, error, pause,
 * completion, duration and stop events.
 */
package com.valrivel.lib_audio.player;

/**
 * 播放回调
 */
public interface PlaybackCallback {
    void onStarted();

    void onProgress(int progress);

    void onError(String error);

    void onPaused();

    //播放完成
    void onCompleted();

    //准备完成
    void onDurationReady(int duration);

    void onStopped();
}
