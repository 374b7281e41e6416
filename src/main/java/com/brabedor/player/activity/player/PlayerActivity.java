package com.brabedor.player.activity.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.util.L;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.brabedor.lib_db2.CallbackHolder;
import com.brabedor.lib_db2.R;
import com.brabedor.player.bean.MoreActionItem;
import com.brabedor.player.ui.CustomDrawerPopupView;
import com.brabedor.player.ui.component.AudioBackgroundView;
import com.brabedor.player.ui.component.CompleteView;
import com.brabedor.player.ui.component.ErrorView;
import com.brabedor.player.ui.component.GestureView;
import com.brabedor.player.ui.component.PrepareView;
import com.brabedor.player.ui.component.TitleView;
import com.brabedor.player.ui.component.VodControlView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerActivity extends BaseActivity<VideoView> implements View.OnClickListener {

    Activity activity;
    static PlayProgressListener playProgressListener;

    /**
     * Optional extras are only added when set, so onCreate falls back to its defaults. The
     * listener goes into a static field, so the newest launch replaces any earlier one and keeps
     * it alive.
     */
    public static void launch(Context context, String url, String title, String screenOrientation, String playerKernel, long playTime, boolean audioMode, PlayProgressListener playProgressListener) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (!TextUtils.isEmpty(screenOrientation)) {
            intent.putExtra("screen_orientation", screenOrientation);
        }
        if (!TextUtils.isEmpty(playerKernel)) {
            intent.putExtra("player_kernel", playerKernel);
        }
        if (playTime != -1) {
            intent.putExtra("play_time", playTime);
        }
        if (audioMode) {
            intent.putExtra("audio_mode", audioMode);
        }
        PlayerActivity.playProgressListener = playProgressListener;
        context.startActivity(intent);
    }

    VideoView videoView;
    PlayController playController;

    CustomDrawerPopupView drawerPopup;
    String url;
    /**
     * These field defaults are overwritten in onCreate whenever an intent exists, and there the
     * kernel falls back to MediaPlayer, not ExoPlayer.
     */
    String screenOrientation = "screen_portrait";
    String playerKernel = "ExoPlayer";
    long playTime = -1;
    boolean audioMode = false;

    boolean showShare;
    boolean showRecommend;
    boolean showAddSkb;

    View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = getLayoutInflater().inflate(R.layout.activity_player, null);
        setContentView(rootView);
        setStatusBarTransparent();

        activity = this;

        // Ordered fallback list that switchKernel walks after a play error. It must be filled
        // before any state callback can arrive.
        playerKernels = new ArrayList<>();
        playerKernels.add("MediaPlayer");
        playerKernels.add("IjkPlayer");
        playerKernels.add("ExoPlayer");

        videoView = findViewById(R.id.videoView);

        Intent intent = getIntent();
        if (intent != null) {
            url = getIntent().getStringExtra("url");
            String title = getIntent().getStringExtra("title");

            screenOrientation = intent.getStringExtra("screen_orientation");
            playerKernel = intent.getStringExtra("player_kernel");

            if (screenOrientation == null) {
                screenOrientation = "screen_portrait";
            }

            if (playerKernel == null) {
                playerKernel = "MediaPlayer";
            }

            playTime = intent.getLongExtra("play_time", -1);
            audioMode = intent.getBooleanExtra("audio_mode", false);

            // The controller has to exist before the orientation branch, because screen_auto
            // configures it.
            playController = new PlayController(this, videoView, playTime);

            if (screenOrientation.equals("screen_auto")) {
                playController.setEnableOrientation(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else if (screenOrientation.equals("screen_landscape")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoView.startFullScreen();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            String userToken = intent.getStringExtra("user_token");

            showShare = intent.getBooleanExtra("show_share", false);
            // The extra key is spelled "show_recoment"; callers must use that exact spelling.
            showRecommend = intent.getBooleanExtra("show_recoment", false);
            showAddSkb = intent.getBooleanExtra("show_add_skb", false);


            PrepareView prepareView = new PrepareView(this);//准备播放界面
            ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
            playController.addControlComponent(prepareView);

            prepareView.getView().findViewById(R.id.flPrepare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playController.startPlay();
                }
            });

            prepareView.findViewById(R.id.igvBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            prepareView.findViewById(R.id.igvMenu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMorePopup();
                }
            });

            TitleView titleView = new TitleView(this);//标题栏
            titleView.setTitle(title);

            titleView.setShowTitleBar(true);
            titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            titleView.findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMorePopup();
                }
            });
            playController.addControlComponent(titleView);

            CompleteView completeView = new CompleteView(this);//自动完成播放界面
            playController.addControlComponent(completeView);

            ErrorView errorView = new ErrorView(this);//错误界面
            playController.addControlComponent(errorView);

            TextView title1 = errorView.findViewById(R.id.title);
            title1.setText(title);

            errorView.getView().findViewById(R.id.flError).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playController.startPlay();
                }
            });

            errorView.getView().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            VodControlView controlView = new VodControlView(this);//点播控制条
            playController.addControlComponent(controlView);

            if (!videoView.isFullScreen()) {

                controlView.findViewById(R.id.fullscreen).setVisibility(View.VISIBLE);

            }

            GestureView gestureView = new GestureView(this);//滑动控制视图
            playController.addControlComponent(gestureView);

            if (audioMode) {
                AudioBackgroundView audioView = new AudioBackgroundView(this);//音频背景视图
                playController.addControlComponent(audioView);
                videoView.setAudioMode(audioMode);
            }

            // The controller is attached only after all components are added, and the URL and
            // factory are set after the state listener, so the first states are seen.
            playController.setEnableInNormal(true);//非全屏时也启用手势操作
            videoView.setVideoController(playController); //设置控制器

            playController.startPlay();

            videoView.addOnStateChangeListener(stateChangeListener);

            // A non-empty token is sent as an authorization header; otherwise the plain URL is
            // used.
            if (!TextUtils.isEmpty(userToken)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("authorization", userToken);
                videoView.setUrl(url, headers);
            } else {
                videoView.setUrl(url); //设置视频地址
            }
            initPlayerFactory();
        }

    }

    /**
     * Any open drawer is dismissed first so only one stays attached. The slider callbacks send the
     * volume value to the range start and the brightness value to the range end.
     */
    private void showMorePopup() {
        if (drawerPopup != null) {
            drawerPopup.smartDismiss();
            drawerPopup = null;
        }
        drawerPopup = new CustomDrawerPopupView(activity, null);
        drawerPopup.setOnRangeChangeListener(new CustomDrawerPopupView.CustomDrawerListener() {
            @Override
            public void onVolumeChanged(float volumePercent) {
                playController.setRangeStart(volumePercent);
            }

            @Override
            public void onBrightnessChanged(float brightnessPercent) {
                playController.setRangeEnd(brightnessPercent);
            }

            @Override
            public void onMoreItemClick(MoreActionItem item) {
            }

        });

        new XPopup.Builder(activity)
                .popupPosition(PopupPosition.Right)
                .asCustom(drawerPopup)
                .show();
    }

    public void openQqChat(String qq) {
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;//uin是发送过去的qq号码
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    List<String> playerKernels;

    /**
     * An unknown kernel name keeps whatever factory the view already has, but playback is still
     * started.
     */
    private void initPlayerFactory() {
        if ("MediaPlayer".equals(playerKernel)) {
            videoView.setPlayerFactory(AndroidMediaPlayerFactory.create());//系统
        } else if ("IjkPlayer".equals(playerKernel)) {
            videoView.setPlayerFactory(com.dueeeke.videoplayer.ijk.IjkPlayerFactory.create());//ik
        } else if ("ExoPlayer".equals(playerKernel)) {
            videoView.setPlayerFactory(com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory.create());//ex
        }
        videoView.start();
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
    protected void onStop() {
        super.onStop();

        // completed means the last position lies within 500ms of the duration, for example 59600
        // of 60000. isFree is true when a limit applies, which matches the listener's meaning of
        // preview.
        if (playProgressListener != null) {
            playProgressListener.onPlaybackStopped(
                    playController.getDuration(),
                    playController.getPosition(),
                    Math.abs(playController.getDuration() - playController.getPosition()) < 500,
                    playController.getPlayTime() != -1
            );
        }
    }

    @Override
    protected void onDestroy() {

        // Reported before super.onDestroy and release, while the controller still holds its
        // values.
        if (CallbackHolder.getListener() != null) {
            CallbackHolder.getListener().onVideoPlayEnd(playController.getDuration(), playController.getTruePlayTime(), playController.getPosition());
        }

        super.onDestroy();
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private com.dueeeke.videoplayer.player.VideoView.OnStateChangeListener stateChangeListener = new com.dueeeke.videoplayer.player.VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                // State -1 is treated as an error and triggers a retry with another kernel.
                case -1:
                    switchKernel();
                    break;
                case 2:
                    // State 2 resets the play-time count, so only play after this state is
                    // counted.
                    playController.resetTruePlayTime();
                    break;
                case 3:
                    int[] videoSize = videoView.getVideoSize();
                    L.d("视频宽：" + videoSize[0]);
                    L.d("视频高：" + videoSize[1]);
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }
    };

    /**
     * Removes the current kernel and tries the first one left. Once all three have failed the list
     * is empty, and further errors return without a retry.
     */
    private void switchKernel() {

        if (playerKernels == null || playerKernels.size() == 0) {
            return;
        }

        if (playerKernels.contains(playerKernel)) {
            playerKernels.remove(playerKernel);
        }

        for (int i = 0; i < playerKernels.size(); i++) {
            String kernel = playerKernels.get(i);
            if (!playerKernel.equals(kernel)) {
                playerKernel = kernel;
                L.d("切换内核：" + playerKernel + "，重试播放");
                initPlayerFactory();
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
