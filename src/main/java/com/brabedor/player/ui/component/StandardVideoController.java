/*
 * Extends the gesture controller with a layout holding a spinner and a big play button. initView
 * finds both, and it must run before any play state arrives. Each play state sets spinner
 * visibility and button selection after the parent has handled it. The volume and brightness
 * setters convert a 0 to 100 percent into music-stream steps and the window's 0 to 1 brightness.
 */
package com.brabedor.player.ui.component;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brabedor.lib_db2.R;
import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * Controller of the player screens: the gestures of GestureVideoController, a spinner while
 * preparing or buffering, an optional big play button, and volume and brightness set in percent.
 */
public class StandardVideoController extends GestureVideoController {

    private ProgressBar loading;
    private ImageView bigPlayButton;

    public StandardVideoController(Context context) {
        super(context);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dkplayer_layout_standard_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        loading = findViewById(R.id.loading);
        bigPlayButton = findViewById(R.id.start_play);
        bigPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // togglePlay pauses when playing and plays otherwise, so one button serves both
                // actions.
                mControlWrapper.togglePlay();
            }
        });
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // The parent runs first so its own handling of the state is kept.
        super.onPlayStateChanged(playState);
        // Shown only while preparing or buffering; for example, buffering shows the spinner and
        // buffered hides it again.
        loading.setVisibility(playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_BUFFERING ? VISIBLE : GONE);
        // Selected only while playing or buffered; paused, idle and every other state leave the
        // button unselected.
        bigPlayButton.setSelected(playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_BUFFERED);
    }

    public void setBigPlayButtonVisiable(boolean visible) {
        bigPlayButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Starts the url the player holds (nothing while it holds none). */
    public void startPlay() {
        mControlWrapper.start();
    }

    /** Media volume in percent. */
    public void setVolume(float percent) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // With a maximum of 15 steps, 50 percent gives round(7.5) = 8. Flag 0 sets the volume
        // without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(max * percent / 100f), 0);
    }

    /** Window brightness in percent. */
    public void setBrightness(float percent) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Without a hosting Activity there is no window to change, so the call does nothing.
        if (activity == null) return;
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Window brightness runs from 0 to 1, so 60 percent becomes 0.6; only this window is
        // affected.
        attributes.screenBrightness = percent / 100f;
        activity.getWindow().setAttributes(attributes);
    }
}
