/*
 * Cover overlay inflated from its layout and driven only by play state. Idle shows it with the
 * start button, preparing shows it with the spinner instead, and any other state hides it. Tapping
 * flPrepare starts playback through the ControlWrapper stored by attach, which must have run
 * first.
 */
package com.brabedor.player.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.brabedor.lib_db2.R;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Cover shown before playback: thumb, a start button (flPrepare), a spinner while preparing, back
 * and menu buttons. It goes away once the video plays.
 */
public class PrepareView extends FrameLayout implements IControlComponent {

    private ControlWrapper controlWrapper;
    private final View startPlay;
    private final View loading;

    public PrepareView(Context context) {
        super(context);
        // Unlike the other overlays this one starts visible, so the cover is in place before any
        // state arrives.
        LayoutInflater.from(context).inflate(R.layout.dkplayer_layout_prepare_view, this, true);
        startPlay = findViewById(R.id.start_play);
        loading = findViewById(R.id.loading);
        findViewById(R.id.flPrepare).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting moves the player into preparing, which swaps the start button for the
                // spinner below.
                controlWrapper.start();
            }
        });
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_PREPARING:
                // Brought to the front so the cover hides the other components while the media
                // loads.
                bringToFront();
                setVisibility(VISIBLE);
                startPlay.setVisibility(GONE);
                loading.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_IDLE:
                // Brought to the front here as well, so the start button is not covered by other
                // components.
                bringToFront();
                setVisibility(VISIBLE);
                startPlay.setVisibility(VISIBLE);
                loading.setVisibility(GONE);
                break;
            // Playing, paused, buffering, complete and error states all remove the cover.
            default:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
