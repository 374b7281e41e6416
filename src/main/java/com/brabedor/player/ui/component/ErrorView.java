/*
 * Error overlay inflated from its layout and visible only in the error state. Tapping the error
 * area calls replay on the ControlWrapper that attach stored, keeping the position. The back
 * button finishes the hosting Activity found from the context. The title bar can be shown or
 * hidden on its own.
 */
package com.brabedor.player.ui.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.brabedor.lib_db2.R;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * Shown when playback fails: a title row with back, and a tap area (flError) that tries again.
 */
public class ErrorView extends FrameLayout implements IControlComponent {

    private ControlWrapper controlWrapper;

    public ErrorView(Context context) {
        super(context);
        setVisibility(GONE);
        // Clickable, so touches on the overlay do not reach the player beneath it.
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.dkplayer_layout_error_view, this, true);
        findViewById(R.id.flError).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // false keeps the current position, so a retry resumes where playback failed
                // instead of starting from zero.
                controlWrapper.replay(false);
            }
        });
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context may be a wrapper, so the Activity is searched for; if none is found
                // the tap does nothing.
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Only the title bar changes here; the overlay as a whole still follows the play state.
     */
    public void setErrorTitleVisiable(boolean visible) {
        findViewById(R.id.error_title_bar).setVisibility(visible ? VISIBLE : GONE);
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
        if (playState == VideoView.STATE_ERROR) {
            // Brought to the front before being shown, so it covers the other components.
            bringToFront();
            setVisibility(VISIBLE);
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
