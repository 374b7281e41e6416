/*
 * End-of-video overlay inflated from its layout, visible only in the completed state and hidden in
 * every other state. attach must have stored the ControlWrapper before the replay button is
 * tapped, because the click handler calls it directly.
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
 * Shown when the video has played to its end; its button plays it again from the start.
 */
public class CompleteView extends FrameLayout implements IControlComponent {

    private ControlWrapper controlWrapper;

    public CompleteView(Context context) {
        super(context);
        setVisibility(GONE);
        // Clickable, so taps on the overlay do not pass through to the player beneath.
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.dkplayer_layout_complete_view, this, true);
        findViewById(R.id.iv_replay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // true resets the position, so playback restarts from zero rather than from where
                // it ended.
                controlWrapper.replay(true);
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
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(VISIBLE);
            // Raised above the sibling components so the replay button is on top while the overlay
            // is visible.
            bringToFront();
        } else {
            setVisibility(GONE);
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
