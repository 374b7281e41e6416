/* Stand-in for DKVideoPlayer (com.dueeeke.videoplayer, not served on Maven Central): the controller
 * view over the video. It hands play and player states to its components, shows them (hidden again
 * after 4 s), ticks their progress while playing, follows the sensor into and out of full screen
 * when orientation is enabled, and knows the display cutout. */
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoController extends FrameLayout {

    protected ControlWrapper mControlWrapper;
    protected final List<IControlComponent> mControlComponents = new ArrayList<>();
    private boolean mShowing;
    private boolean mIsLocked;
    private boolean mIsStartProgress;
    private boolean mAdaptCutout = true;
    private boolean mHasCutout;
    private int mCutoutHeight;
    private boolean mEnableOrientation;
    private OrientationEventListener mOrientationListener;
    private final Animation mShowAnim = new AlphaAnimation(0f, 1f);
    private final Animation mHideAnim = new AlphaAnimation(1f, 0f);

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();
            if (mControlWrapper.isPlaying()) {
                // The next tick here ignores playback speed, while DKVideoPlayer divides this
                // delay by the player's speed.
                postDelayed(this, 1000 - pos % 1000);
            } else {
                mIsStartProgress = false;
            }
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
        mShowAnim.setDuration(300);
        mHideAnim.setDuration(300);
    }

    /** Called by VideoView.setVideoController. */
    public void setMediaPlayer(VideoView mediaPlayer) {
        mControlWrapper = new ControlWrapper(mediaPlayer, this);
        for (IControlComponent component : mControlComponents) {
            component.attach(mControlWrapper);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            mControlComponents.add(component);
            if (mControlWrapper != null) {
                component.attach(mControlWrapper);
            }
            View view = component.getView();
            if (view != null) {
                addView(view, 0);
            }
        }
    }

    /** Called by VideoView on each play state (VideoView.STATE_*). */
    public void setPlayState(int playState) {
        for (IControlComponent component : mControlComponents) {
            component.onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
    }

    /** Called by VideoView on each player state (VideoView.PLAYER_*). */
    public void setPlayerState(int playerState) {
        for (IControlComponent component : mControlComponents) {
            component.onPlayerStateChanged(playerState);
        }
        onPlayerStateChanged(playerState);
    }

    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
                mIsLocked = false;
                mShowing = false;
                stopProgress();
                removeCallbacks(mFadeOut);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                mIsLocked = false;
                mShowing = false;
                break;
            case VideoView.STATE_ERROR:
                mShowing = false;
                break;
        }
    }

    protected void onPlayerStateChanged(int playerState) {
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        if (mShowing) return;
        handleVisibilityChanged(true, mShowAnim);
        startFadeOut();
        mShowing = true;
    }

    public void hide() {
        if (!mShowing) return;
        stopFadeOut();
        handleVisibilityChanged(false, mHideAnim);
        mShowing = false;
    }

    protected void toggleShowState() {
        if (mShowing) {
            hide();
        } else {
            show();
        }
    }

    private void handleVisibilityChanged(boolean isVisible, Animation anim) {
        if (!mIsLocked) {
            for (IControlComponent component : mControlComponents) {
                component.onVisibilityChanged(isVisible, anim);
            }
        }
    }

    public void startFadeOut() {
        stopFadeOut();
        // The 4 s delay is fixed here, while DKVideoPlayer lets setDismissTimeout change it.
        postDelayed(mFadeOut, 4000);
    }

    public void stopFadeOut() {
        removeCallbacks(mFadeOut);
    }

    public void setLocked(boolean locked) {
        mIsLocked = locked;
        for (IControlComponent component : mControlComponents) {
            component.onLockStateChanged(locked);
        }
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    public void startProgress() {
        if (mIsStartProgress) return;
        post(mShowProgress);
        mIsStartProgress = true;
    }

    public void stopProgress() {
        if (!mIsStartProgress) return;
        removeCallbacks(mShowProgress);
        mIsStartProgress = false;
    }

    private int setProgress() {
        int position = (int) mControlWrapper.getCurrentPosition();
        int duration = (int) mControlWrapper.getDuration();
        for (IControlComponent component : mControlComponents) {
            component.setProgress(duration, position);
        }
        setProgress(duration, position);
        return position;
    }

    /** Hook: the progress the components were just given. */
    protected void setProgress(int duration, int position) {
    }

    public void setAdaptCutout(boolean adaptCutout) {
        mAdaptCutout = adaptCutout;
    }

    public boolean hasCutout() {
        return mHasCutout;
    }

    public int getCutoutHeight() {
        return mCutoutHeight;
    }

    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Below API 28 no cutout is ever found here, while DKVideoPlayer also checks
        // vendor-specific cutout APIs on older devices.
        if (mAdaptCutout && Build.VERSION.SDK_INT >= 28 && getRootWindowInsets() != null) {
            DisplayCutout cutout = getRootWindowInsets().getDisplayCutout();
            mHasCutout = cutout != null;
            mCutoutHeight = cutout == null ? 0 : cutout.getSafeInsetTop();
        }
        if (mEnableOrientation && mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    Activity activity = PlayerUtils.scanForActivity(getContext());
                    if (activity == null || mControlWrapper == null || orientation == ORIENTATION_UNKNOWN) return;
                    // The sensor here only starts or stops full screen, even while locked, and
                    // never sets the activity's requested orientation, while DKVideoPlayer sets it
                    // and ignores the sensor when locked.
                    if ((orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300)) {
                        if (!mControlWrapper.isFullScreen()) mControlWrapper.startFullScreen();
                    } else if (orientation < 30 || orientation > 330) {
                        if (mControlWrapper.isFullScreen()) mControlWrapper.stopFullScreen();
                    }
                }
            };
            mOrientationListener.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
    }
}
