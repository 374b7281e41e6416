/*
 * Gesture feedback panel. The controller's slide callbacks show the centre container and fill it
 * with either a time pair or a percentage with a bar. The whole view is visible only once media is
 * loaded (playing, paused, buffering or buffered), so no feedback appears while idle, preparing,
 * complete or in error. Starting a slide hides the other controls through the ControlWrapper,
 * which attach must have supplied.
 */
package com.brabedor.player.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabedor.lib_db2.R;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IGestureComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * Centre panel shown during a slide: the seek target, or the brightness or volume in percent.
 */
public class GestureView extends FrameLayout implements IGestureComponent {

    private ControlWrapper controlWrapper;
    private final View centerContainer;
    private final TextView percentText;
    private final ProgressBar percentBar;

    public GestureView(Context context) {
        super(context);
        // Stays hidden until a loaded play state arrives.
        setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.dkplayer_layout_gesture_control_view, this, true);
        centerContainer = findViewById(R.id.center_container);
        percentText = findViewById(R.id.tv_percent);
        percentBar = findViewById(R.id.pro_percent);
    }

    @Override
    public void onStartSlide() {
        // Hides the other control components so the panel is not drawn over them.
        controlWrapper.hide();
        centerContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onStopSlide() {
        // Only the centre container is hidden; the view itself stays visible for the next slide.
        centerContainer.setVisibility(GONE);
    }

    @Override
    public void onPositionChange(int slidePosition, int currentPosition, int duration) {
        // A seek shows text only; the bar is reserved for brightness and volume.
        percentBar.setVisibility(GONE);
        // Both values are milliseconds formatted by PlayerUtils, e.g. 75000 of 600000 shows as
        // 01:15/10:00.
        percentText.setText(PlayerUtils.stringForTime(slidePosition) + "/" + PlayerUtils.stringForTime(duration));
    }

    @Override
    public void onBrightnessChange(int percent) {
        percentBar.setVisibility(VISIBLE);
        // The percent goes straight to the bar, so the bar's maximum sets the scale.
        percentBar.setProgress(percent);
        // The format string takes the percent as its argument.
        percentText.setText(getContext().getString(R.string.player_gesture_brightness, percent));
    }

    @Override
    public void onVolumeChange(int percent) {
        percentBar.setVisibility(VISIBLE);
        percentBar.setProgress(percent);
        percentText.setText(getContext().getString(R.string.player_gesture_volume, percent));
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
        // Buffering counts as loaded, so a slide made during a stall still shows feedback.
        boolean loaded = playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED
                || playState == VideoView.STATE_BUFFERING || playState == VideoView.STATE_BUFFERED;
        setVisibility(loaded ? VISIBLE : GONE);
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
