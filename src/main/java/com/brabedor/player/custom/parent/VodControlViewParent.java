/*
 * Bottom control bar for a video player: it inflates a layout with a play button, fullscreen
 * button, seek bar, time labels and a thin bottom progress bar, and plugs into a ControlWrapper as
 * a control component. The player drives it through attach() and then the play-state,
 * player-state, visibility, lock and setProgress() callbacks. The seek bar and buttons call back
 * into the same controller. The bottom container and the thin progress bar swap visibility as the
 * controls show and hide. A tracking flag shared by the seek-bar callbacks and setProgress() keeps
 * periodic updates from moving the thumb during a drag.
 */
package com.brabedor.player.custom.parent;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.brabedor.lib_db2.R;

public class VodControlViewParent extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, IControlComponent {

    /**
     * Set by attach(). Most callbacks and both click handlers call it, so attach() must run before
     * play states, progress updates or user input reach this view.
     */
    protected ControlWrapper controller;
    private ImageView fullscreenButton;
    private LinearLayout bottomContainer;
    private SeekBar seekBar;
    private TextView totalTimeView;
    private TextView currTimeView;
    private ImageView playButton;
    private ProgressBar bottomProgress;
    /**
     * True between onStartTrackingTouch() and onStopTrackingTouch(); while it is set,
     * setProgress() returns at once.
     */
    private boolean tracking;
    /**
     * When false, none of these methods shows the thin bottom progress bar, and play state 3 also
     * hides the bottom container.
     */
    private boolean bottomProgressEnabled = true;

    public VodControlViewParent(Context context) {
        super(context);
        init();
    }

    public VodControlViewParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VodControlViewParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Subclasses may return another layout. init() looks up fullscreen, bottom_container, seekBar,
     * total_time, curr_time, iv_play and bottom_progress in it and sets listeners on the buttons
     * and seek bar, so those views must exist. It runs from the constructor before any subclass
     * fields are set, so an override should return a constant.
     */
    protected int getLayoutId() {
        return R.layout.dkplayer_layout_vod_control_view_parent;
    }

    private void init() {
        // Stays hidden until a play state handled in onPlayStateChanged() makes it visible.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        fullscreenButton = findViewById(R.id.fullscreen);
        fullscreenButton.setOnClickListener(this);
        bottomContainer = findViewById(R.id.bottom_container);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeView = findViewById(R.id.total_time);
        currTimeView = findViewById(R.id.curr_time);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        bottomProgress = findViewById(R.id.bottom_progress);

        // Only on API level 22 and below, the seek bar's height is switched to wrap content by
        // editing its existing layout params in place.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            ViewGroup.LayoutParams params = seekBar.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * 设置底部进度条是否开启
     *
     * @param enabled true为开启
     */
    public void setBottomProgressEnabled(boolean enabled) {
        // Read by later visibility and play-state callbacks; it does not change bars already on
        // screen.
        bottomProgressEnabled = enabled;
    }

    @Override
    public void attach(ControlWrapper controller) {
        this.controller = controller;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Shown controls mean the full bottom container and no thin bar. Hidden controls mean the
        // reverse, with the thin bar fading from transparent to opaque over 300 ms. The passed
        // animation, if any, runs on the container in both cases.
        if (isVisible) {
            bottomContainer.setVisibility(VISIBLE);
            if (bottomProgressEnabled) {
                bottomProgress.setVisibility(GONE);
            }
            if (anim != null) {
                bottomContainer.startAnimation(anim);
            }
        } else {
            bottomContainer.setVisibility(GONE);
            if (bottomProgressEnabled) {
                bottomProgress.setVisibility(VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(300);
                bottomProgress.startAnimation(animation);
            }
            if (anim != null) {
                bottomContainer.startAnimation(anim);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Only the numbered states below change anything; any other value leaves the view as it
        // is.
        switch (playState) {
            // These four states hide the whole bar and leave the progress values alone.
            case -1:
            case 1:
            case 2:
            case 8:
                setVisibility(GONE);
                break;
            // These two states hide the bar and reset the primary and secondary progress of both
            // bars to zero, so the next start begins from an empty bar.
            case 0:
            case 5:
                setVisibility(GONE);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                break;
            case 3: // 播放中
                playButton.setSelected(true);
                if (bottomProgressEnabled) {
                    // Which of the two bars shows depends on controller.isShowing().
                    if (controller.isShowing()) {
                        bottomProgress.setVisibility(GONE);
                        bottomContainer.setVisibility(VISIBLE);
                    } else {
                        bottomContainer.setVisibility(GONE);
                        bottomProgress.setVisibility(VISIBLE);
                    }
                } else {
                    bottomContainer.setVisibility(GONE);
                }
                setVisibility(VISIBLE);
                //开始刷新进度
                controller.startProgress();
                break;
            case 4: // 暂停
                playButton.setSelected(false);
                break;
            // Here the play button's selected state follows controller.isPlaying() instead of a
            // fixed value.
            case 6:
            case 7:
                playButton.setSelected(controller.isPlaying());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // State 10 clears and state 11 sets the fullscreen button's selected state. Other states
        // leave the button alone, but the cutout padding below is still re-evaluated.
        switch (playerState) {
            case 10:
                fullscreenButton.setSelected(false);
                break;
            case 11:
                fullscreenButton.setSelected(true);
                break;
        }
        // Padding changes only when an activity is found and controller.hasCutout() is true. Any other
        // orientation leaves the current padding as it is.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && controller.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = controller.getCutoutHeight();
            // Portrait clears all padding, landscape puts cutoutHeight on the left, and reverse
            // landscape puts it on the right.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                bottomContainer.setPadding(0, 0, 0, 0);
                bottomProgress.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                bottomContainer.setPadding(cutoutHeight, 0, 0, 0);
                bottomProgress.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                bottomContainer.setPadding(0, 0, cutoutHeight, 0);
                bottomProgress.setPadding(0, 0, cutoutHeight, 0);
            }
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        // Skipped during a drag, so a periodic update does not pull the thumb back from where the
        // user holds it.
        if (tracking) {
            return;
        }
        if (seekBar != null) {
            // Position is scaled to the seek bar's max: position 30000 of duration 120000 with a
            // max of 1000 gives 250. A duration of zero or less disables seeking and leaves
            // progress unchanged, which also keeps it out of the divisor.
            if (duration > 0) {
                seekBar.setEnabled(true);
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                // The thin bar receives the value that was scaled by the seek bar's max.
                bottomProgress.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            int percent = controller.getBufferedPercentage();
            if (percent >= 95) { //缓冲接近完成时直接填满
                seekBar.setSecondaryProgress(seekBar.getMax());
                bottomProgress.setSecondaryProgress(bottomProgress.getMax());
            } else {
                // Below 95, the percentage is multiplied by 10, so 40% buffered becomes a
                // secondary progress of 400.
                seekBar.setSecondaryProgress(percent * 10);
                bottomProgress.setSecondaryProgress(percent * 10);
            }
        }
        // The time labels update even when the duration is zero or less.
        if (totalTimeView != null)
            totalTimeView.setText(PlayerUtils.stringForTime(duration));
        if (currTimeView != null)
            currTimeView.setText(PlayerUtils.stringForTime(position));
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the controls as if they had faded out, without an animation, and unlocking
        // shows them again.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onClick(View v) {
        // Only the fullscreen and play buttons are registered with this listener in init().
        int id = v.getId();
        if (id == R.id.fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.iv_play) {
            controller.togglePlay();
        }
    }

    /**
     * 横竖屏切换
     */
    public void toggleFullScreen() {
        // The activity found from this view's context is handed to the controller for the switch.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        controller.toggleFullScreen(activity);
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Progress refresh and the auto-hide fade stop for the whole drag, so neither can move the
        // thumb or hide the bar under the finger.
        tracking = true;
        controller.stopProgress();
        controller.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The drop point is mapped back to player time: a duration of 120000 and a progress of 500
        // on a max of 1000 seek to 60000. The seek is issued before tracking is cleared and before
        // refresh and fade-out restart.
        long newPosition = (controller.getDuration() * seekBar.getProgress()) / this.seekBar.getMax();
        controller.seekTo((int) newPosition);
        tracking = false;
        controller.startProgress();
        controller.startFadeOut();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label here; changes made by setProgress() are ignored.
        if (!fromUser) {
            return;
        }

        // The label previews the time under the thumb without seeking; the actual seek waits for
        // onStopTrackingTouch().
        long duration = controller.getDuration();
        long newPosition = (duration * progress) / this.seekBar.getMax();
        if (currTimeView != null) currTimeView.setText(PlayerUtils.stringForTime((int) newPosition));
    }
}
