package com.brabedor.player.activity.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Player view that can run as audio only, with a switch for that and a way to restart playback.
 */
public class VideoView extends com.dueeeke.videoplayer.player.VideoView {
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    boolean audioMode = false;

    @Override
    public void onPrepared() {
        super.onPrepared();
        // In audio mode the parent's action is always followed by startInPlaybackState(), so this
        // override keeps audio mode active after it.
        if (audioMode) {
            startInPlaybackState();
        }
    }

    public void setAudioMode(boolean audioMode) {
        this.audioMode = audioMode;
    }

    public void restartPlayer() {
        resume();
    }

}
