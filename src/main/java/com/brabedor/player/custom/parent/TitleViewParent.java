/*
 * Title bar component for a dueeeke player controller: it inflates a back button, scrolling title,
 * system clock text and battery icon into itself, then shows or hides itself as the ControlWrapper
 * reports visibility, play, player and lock changes. attach must run before any callback or back
 * tap, since each of them reads controller. Outside full screen the showTitleBar flag decides
 * whether the bar may appear. The battery receiver is registered when the view is attached to a
 * window and unregistered on detach. It sets the battery image's drawable level from each battery
 * broadcast.
 */
package com.brabedor.player.custom.parent;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.brabedor.lib_db2.R;

/**
 * 播放器标题栏：返回按钮、标题、系统时间和电量
 */

public class TitleViewParent extends FrameLayout implements IControlComponent {

    /**
     * Set by attach and null before it; the back click and every state callback dereference it.
     */
    private ControlWrapper controller;

    private TextView titleView;
    private LinearLayout titleContainer;
    private TextView timeView;

    /**
     * Tracks registration so repeated attach or detach never registers twice or unregisters a
     * receiver that is not registered, which Context.unregisterReceiver rejects with
     * IllegalArgumentException.
     */
    private boolean receiverRegistered;
    private BatteryReceiver batteryReceiver;

    /**
     * When false and not in full screen, visibility requests and the listed play states cannot
     * show the bar, and player states other than 11 hide it.
     */
    private boolean showTitleBar = true;

    public TitleViewParent(Context context) {
        super(context);
    }

    public TitleViewParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleViewParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        // The initializer runs in every constructor, right after super(). Starting GONE matters
        // because onVisibilityChanged(boolean, Animation) only acts on a GONE to VISIBLE change or the reverse.
        setVisibility(GONE);

        showTitleBar = true;

        // Attaching to this FrameLayout puts the layout's children directly under it, which the
        // findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_title_view_parent, this, true);

        titleContainer = findViewById(R.id.title_container);
        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only acts when an Activity is found and controller.isFullScreen() holds. It then
                // forces portrait before calling controller.stopFullScreen().
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && controller.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    controller.stopFullScreen();
                }
            }
        });
        titleView = findViewById(R.id.title);
        timeView = findViewById(R.id.sys_time);
        ImageView batteryLevel = findViewById(R.id.iv_battery);
        // Created once here but only registered in onAttachedToWindow.
        batteryReceiver = new BatteryReceiver(batteryLevel);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
    /**
     * Only stores the flag; the current visibility changes at the next controller callback that
     * reads it.
     */
    public void setShowTitleBar(boolean show) {
        this.showTitleBar = show;
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiverRegistered) {
            getContext().unregisterReceiver(batteryReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!receiverRegistered) {
            // The battery-changed broadcast is sticky, so the last known level is delivered on
            // registering and the icon does not wait for the next change.
            getContext().registerReceiver(
                    batteryReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            receiverRegistered = true;
        }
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
        // Show and hide requests are ignored only when controller.isFullScreen() is false and the title bar
        // is turned off.
        if (!controller.isFullScreen() && !showTitleBar) return;
        // The clock text is refreshed only on a hidden-to-shown change, so it shows the time at
        // which the bar last appeared.
        if (isVisible) {
            if (getVisibility() == GONE) {
                timeView.setText(PlayerUtils.getCurrentSystemTime());
                setVisibility(VISIBLE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The listed states force the bar visible unless controller.isFullScreen() is false and the
        // title bar is turned off. Every other state leaves the visibility as it is.
        switch (playState) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
                // Same gate as onVisibilityChanged: full screen always allows showing, otherwise
                // showTitleBar must be true.
                if (controller.isFullScreen() || showTitleBar) {
                    setVisibility(VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // May be null when no Activity is found from the context; only the cutout padding below
        // needs it.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // In state 11 the bar is shown only if controller.isShowing() holds and controller.isLocked() does not.
        // The title is marked selected either way.
        if (playerState == 11) {
            if (controller.isShowing() && !controller.isLocked()) {
                setVisibility(VISIBLE);
                timeView.setText(PlayerUtils.getCurrentSystemTime());
            }
            // 选中后标题开始滚动
            titleView.setSelected(true);
        } else if (!showTitleBar) {
            setVisibility(GONE);
            titleView.setSelected(false);
        } else {
            setVisibility(VISIBLE);
            titleView.setSelected(true);
        }
        //刘海屏适配：按屏幕方向留出刘海高度
        if (activity != null && controller.hasCutout()) {
            // Reads the requested orientation, not the current one. With a cutout height of 80 px,
            // landscape pads 80 on the left and reverse landscape pads 80 on the right. Portrait
            // clears the padding, and any other value such as unspecified leaves the last padding
            // in place.
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = controller.getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                titleContainer.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                titleContainer.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                titleContainer.setPadding(0, 0, cutoutHeight, 0);
            }
        }
    }

    @Override
    public void onLockStateChanged(boolean isLock) {
        // Unlocking shows the bar and refreshes the clock without checking showTitleBar or full
        // screen.
        if (isLock) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            timeView.setText(PlayerUtils.getCurrentSystemTime());
        }
    }

    /**
     * The title bar shows no progress, so these updates are ignored.
     */
    @Override
    public void setProgress(int duration, int position) {

    }

    /**
     * 电池广播接收器
     */
    private static class BatteryReceiver extends BroadcastReceiver {
        /**
         * Image whose drawable level receives the battery percentage.
         */
        private ImageView power;

        public BatteryReceiver(ImageView power) {
            this.power = power;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Without extras the icon keeps its previous level.
            if (extras == null) return;
            int current = extras.getInt(BatteryManager.EXTRA_LEVEL);
            int total = extras.getInt(BatteryManager.EXTRA_SCALE);
            // Multiplying before dividing keeps precision: level 45 of scale 100 gives 45, level
            // 90 of scale 200 gives 45, and 1 of 3 truncates to 33.
            int percent = current * 100 / total;
            power.getDrawable().setLevel(percent);
        }
    }
}
