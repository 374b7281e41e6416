/*
 * End-of-video overlay that counts down once a second and then calls the listener.
 * onPlayStateChanged starts or cancels the countdown. The tick Runnable, posted on this view's own
 * queue, updates the text and reschedules itself, while left holds the seconds still to show.
 * Detaching from the window removes any pending tick.
 */
package com.brabedor.player.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Shown when the video has played to its end: the message with a countdown of delaySecond
 * seconds, after which the listener's action runs.
 */
public class CompleteDelayView extends FrameLayout implements IControlComponent {

    private final String msg;
    private final int delaySecond;
    private final ActionListener listener;
    private final TextView msgView;
    /**
     * Seconds still to display; it is reset to delaySecond when the countdown starts and lowered
     * by one on each tick.
     */
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With delaySecond 3 the text shows 3s, 2s and 1s a second apart, and the action runs
            // on the fourth call, about three seconds after completion. With delaySecond 0 or less
            // the action runs at once and no text is set.
            if (left <= 0) {
                listener.onAction();
                return;
            }
            // The seconds sit in full-width brackets, e.g. msg followed by "（3s）".
            msgView.setText(msg + "（" + left + "s）");
            left--;
            postDelayed(this, 1000);
        }
    };

    public CompleteDelayView(Context context, String msg, int delaySecond, ActionListener listener) {
        super(context);
        this.msg = msg;
        this.delaySecond = delaySecond;
        this.listener = listener;
        setVisibility(GONE);
        // Clickable, so touches on the overlay are consumed instead of reaching the controls
        // beneath.
        setClickable(true);
        // Black at alpha 153 of 255, about 60% opaque, so the video shows faintly behind the
        // message.
        setBackgroundColor(Color.argb(153, 0, 0, 0));
        msgView = new TextView(context);
        msgView.setTextColor(Color.WHITE);
        msgView.setTextSize(16);
        addView(msgView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Any pending tick is dropped first, so a repeated or new state never leaves two
        // countdowns running or a stale action firing after a replay.
        removeCallbacks(tick);
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(VISIBLE);
            bringToFront();
            left = delaySecond;
            tick.run();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown so the action cannot run after the view has left the window.
        removeCallbacks(tick);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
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

    public interface ActionListener {
        void onAction();
    }
}
