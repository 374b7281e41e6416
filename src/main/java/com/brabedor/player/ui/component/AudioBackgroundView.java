/*
 * Fixed dark panel with a centred white caption, built entirely in code with no layout file. It
 * implements the player's control-component interface but ignores every callback, so it never
 * shows or hides itself in response to playback.
 */
package com.brabedor.player.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabedor.lib_db2.R;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * Background over the picture while the player plays audio only; the screen shows or hides it.
 */
public class AudioBackgroundView extends FrameLayout implements IControlComponent {

    public AudioBackgroundView(Context context) {
        super(context);
        // Dark grey, rgb 30,30,30, fully opaque, so the video surface underneath is covered
        // completely.
        setBackgroundColor(Color.rgb(30, 30, 30));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(R.string.player_audio_playing);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * No ControlWrapper is kept because this view never sends commands to the player.
     */
    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        // Returns itself, so the controller adds this very view to its hierarchy.
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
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
