/*
 * Subclasses build the screen through five hooks that onCreate calls in a fixed order: initExtras,
 * getLayoutId, initViews, createController, initListeners. Fields this class never assigns
 * (videoView, audioBackground, playUrl, screenOrientation) are left to those hooks. videoView has
 * to be set by the time initViews returns, because the landscape branch, onPause, onResume and
 * onDestroy all use it. The base owns the lifecycle around the hooks: kernel fallback on errors,
 * pausing and resuming, the volume receiver and the end-of-play report.
 */
package com.brabedor.player.activity.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.brabedor.lib_db2.CallbackHolder;
import com.brabedor.player.bean.VideoExtraInfo;
import com.brabedor.player.ui.component.AudioBackgroundView;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the teacher and parent video screens. It reads the shared extras (player_kernel,
 * seek_time, audio_mode, video_extra_info), builds the screen through the hooks, plays the url with
 * the chosen kernel from seek_time (trying the next kernel on an error), and on destroy hands the
 * play time to CallbackHolder's listener.
 */
public abstract class BaseVideoActivity<C extends PlayController> extends BaseActivity<com.dueeeke.videoplayer.player.VideoView> {

    protected Activity activity;
    protected com.dueeeke.videoplayer.player.VideoView videoView;
    protected C playController;
    protected String playUrl;
    /** The title shown in the title bar. */
    protected String defaultUrl;
    /** Preview limit in ms (play_time), -1 for none. */
    protected long startPosition = -1;
    protected String screenOrientation;
    /** Where playback begins, ms. */
    protected int seekTime;
    protected boolean audioMode;
    protected AudioBackgroundView audioBackground;
    protected String accessToken;
    protected String playerKernel;
    /**
     * Fallback order read by switchKernel, which removes each kernel that fails, so the list only
     * shrinks during the screen's life.
     */
    private final List<String> playerKernels = new ArrayList<>(Arrays.asList("MediaPlayer", "IjkPlayer", "ExoPlayer"));

    /**
     * Forwards each volume-change broadcast to the onVolumeChanged hook; it is registered at the
     * end of onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onVolumeChanged();
        }
    };

    /**
     * On an error it moves to the next kernel. On prepared it zeroes the controller's true play
     * time, so a restart counts from zero. Nothing in this class adds it to videoView, so it acts
     * only once registered.
     */
    protected final com.dueeeke.videoplayer.player.VideoView.OnStateChangeListener stateListener =
            new com.dueeeke.videoplayer.player.VideoView.SimpleOnStateChangeListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    if (playState == com.dueeeke.videoplayer.player.VideoView.STATE_ERROR) {
                        switchKernel();
                    } else if (playState == com.dueeeke.videoplayer.player.VideoView.STATE_PREPARED) {
                        playController.resetTruePlayTime();
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Intent intent = getIntent();
        playerKernel = intent.getStringExtra("player_kernel");
        // No player_kernel extra means Android's MediaPlayer.
        if (playerKernel == null) {
            playerKernel = "MediaPlayer";
        }
        // A missing seek_time gives 0, so playback starts at the beginning.
        seekTime = intent.getIntExtra("seek_time", 0);
        audioMode = intent.getBooleanExtra("audio_mode", false);
        Serializable extraInfo = intent.getSerializableExtra("video_extra_info");
        // An absent extra, or one of another type, leaves accessToken null.
        if (extraInfo instanceof VideoExtraInfo) {
            accessToken = ((VideoExtraInfo) extraInfo).getAccessToken();
        }
        // Intent fields are read first so initExtras can use or replace them; setContentView comes
        // before initViews so the layout exists when initViews runs.
        initExtras();
        setContentView(getLayoutId());
        setStatusBarTransparent();
        initViews();
        playController = createController();
        // playController must already exist here, hence createController first. screen_auto lets
        // the controller rotate with the sensor, and screen_landscape forces landscape and full
        // screen. Null or any other value gives portrait.
        if ("screen_auto".equals(screenOrientation)) {
            playController.setEnableOrientation(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if ("screen_landscape".equals(screenOrientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoView.startFullScreen();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initListeners();
        registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    protected abstract void initExtras();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract C createController();

    protected abstract void initListeners();

    /** The system volume changed. */
    protected abstract void onVolumeChanged();

    /** Plays playUrl from seekTime with the chosen kernel, from the beginning of a fresh player. */
    protected void applyPlaySettings() {
        // Released first, so the new factory and url apply to a fresh player rather than to the
        // one that failed.
        videoView.release();
        if ("IjkPlayer".equals(playerKernel)) {
            videoView.setPlayerFactory(IjkPlayerFactory.create());
        } else if ("ExoPlayer".equals(playerKernel)) {
            videoView.setPlayerFactory(ExoMediaPlayerFactory.create());
        } else {
            videoView.setPlayerFactory(AndroidMediaPlayerFactory.create());
        }
        videoView.setUrl(playUrl);
        // The same seekTime is reused on every kernel switch, so a fallback restarts at the
        // original position, not where the failed player stopped.
        videoView.skipPositionWhenPlay(seekTime);
        videoView.start();
    }

    /** Shows the audio background and keeps the player in audio mode, or leaves it. */
    protected void setAudioMode2(boolean audio) {
        audioBackground.setVisibility(audio ? View.VISIBLE : View.GONE);
        if (videoView instanceof VideoView) {
            ((VideoView) videoView).setAudioMode(audio);
        }
    }

    /** Drops the kernel that failed and plays again with the next one; none left, it stays failed. */
    private void switchKernel() {
        // Example from IjkPlayer: an error removes it, leaving MediaPlayer and ExoPlayer, and
        // MediaPlayer plays. If that fails too, only ExoPlayer is left, and a third error empties
        // the list with no restart. A kernel name not in the list removes nothing, so MediaPlayer
        // is tried next.
        playerKernels.remove(playerKernel);
        if (!playerKernels.isEmpty()) {
            playerKernel = playerKernels.get(0);
            applyPlaySettings();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        // The listener is static and belongs to whichever page set it last; the report goes out
        // before the receiver is unregistered and the video released.
        if (CallbackHolder.getListener() != null) {
            CallbackHolder.getListener().onVideoPlayEnd(playController.getDuration(), playController.getTruePlayTime(), playController.getPosition());
        }
        unregisterReceiver(volumeReceiver);
        super.onDestroy();
        videoView.release();
    }
}
