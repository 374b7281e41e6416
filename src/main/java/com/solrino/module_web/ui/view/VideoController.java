/*
 * Builds and runs the video player UI for a web page. It reads launch options from an Intent, adds
 * title, prepare, error, complete, control, gesture and audio-background components to a
 * PlayController, picks a decoder factory, and plays URLs with optional token headers. Playback
 * stats go to the CallbackHolder listener at most once per URL, guarded by the PlayController
 * report flag. Lifecycle events pause, resume and release the VideoView once this object is
 * registered as an observer. The title bar's more button opens a right-side drawer of actions.
 */
package com.solrino.module_web.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.dueeeke.videoplayer.player.VideoView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.brabedor.lib_db2.CallbackHolder;
import com.brabedor.lib_db2.R;
import com.brabedor.player.action.ActionHandler;
import com.brabedor.player.activity.player.PlayController;
import com.brabedor.player.bean.MoreActionItem;
import com.brabedor.player.ui.CustomDrawerPopupView;
import com.brabedor.player.ui.component.AudioBackgroundView;
import com.brabedor.player.ui.component.CompleteView;
import com.brabedor.player.ui.component.ErrorView;
import com.brabedor.player.ui.component.GestureView;
import com.brabedor.player.ui.component.PrepareView;
import com.brabedor.player.ui.component.TitleView;
import com.brabedor.player.ui.component.VodControlView;
import com.solrino.module_web.ui.VideoWebActivity;
import com.solrino.module_web.g.AudioCheck;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_web.util.WebLog;
import com.valrivel.lib_widget.util.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 视频控制器
 */
public class VideoController extends AbsMediaViewController {

    /*-------------------系统配置参数---------------------*/
    private String screenOrientation;   //横竖屏状态
    /**
     * Must be one of the names applyPlayerFactory knows; any other value leaves the view's factory
     * unchanged.
     */
    private String playerKernel;        //播放器内核类型
    /**
     * Stays -1 when the Intent gives no play_time, and is passed as is to PlayController.
     */
    private long playTime = -1;         //指定播放时
    private boolean audioMode = false;  //音频模式
    private final List<String> playerKernels = new ArrayList<>();

    /*-------------------外部传参数---------------------*/
    private final Activity activity;
    /**
     * If this is null, applyIntent skips all setup and leaves playController and the components
     * null.
     */
    private final com.brabedor.player.activity.player.VideoView videoView;
    private AudioBackgroundView audioBackground;
    private PlayController playController;
    VodControlView controlView;
    TitleView titleView;
    CustomDrawerPopupView moreDrawer;

    String title;
    String url;
    boolean showAddToBookmark;
    boolean showRecommend;
    boolean showShare;

    public VideoController(Activity activity, com.brabedor.player.activity.player.VideoView videoView, Intent intent) {
        this.activity = activity;
        this.videoView = videoView;

        //注册可用的解码内核
        playerKernels.add("MediaPlayer");
        playerKernels.add("IjkPlayer");
        playerKernels.add("ExoPlayer");

        applyIntent(intent);
    }

    /**
     * 根据Intent处理参数
     */
    private void applyIntent(Intent intent) {
        // Every step below needs both of these.
        if (activity == null || videoView == null) {
            WebLog.error("VideoController init error: context is null.");
            return;
        }

        //解析参数
        if (intent != null) {
            screenOrientation = intent.getStringExtra("screen_orientation");
            playerKernel = intent.getStringExtra("player_kernel");
            playTime = intent.getLongExtra("play_time", -1);
            audioMode = intent.getBooleanExtra("audio_mode", false);
            showShare = intent.getBooleanExtra("show_share", false);
            showRecommend = intent.getBooleanExtra("show_recoment", false);
            showAddToBookmark = intent.getBooleanExtra("show_add_skb", false);
        }
        // These defaults apply even with a null Intent: portrait orientation and the IjkPlayer
        // kernel, while play_time stays -1 and audio mode false.
        if (screenOrientation == null) {
            screenOrientation = "screen_portrait";
        }
        if (playerKernel == null) {
            playerKernel = "IjkPlayer";
        }
        //初始化播放控制器
        playController = new PlayController(activity, videoView, playTime);
        //设置方向
        applyOrientation(screenOrientation);

        //标题栏
        titleView = new TitleView(activity);
        // applyOrientation above ran before controlView existed, so its portrait branch skipped
        // the control-bar changes on this first call. The title bar starts hidden; stateListener
        // shows it only in full screen.
        titleView.setShowTitleBar(false);
        // Back in the title bar returns to portrait, which leaves full screen.
        titleView.findViewById(R.id.back).setOnClickListener( v -> onBackClick(v));
        titleView.findViewById(R.id.iv_more).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        } );
        playController.addControlComponent(titleView);
        //加载中
        PrepareView prepareView = new PrepareView(activity);
        playController.addControlComponent(prepareView);
        //播放出错提示
        ErrorView errorView = new ErrorView(activity);
        errorView.setErrorTitleVisiable(false);
        playController.addControlComponent(errorView);
        //播放完成提示
        CompleteView completeView = new CompleteView(activity);
        playController.addControlComponent(completeView);
        //控制条
        controlView = new VodControlView(activity);
        playController.addControlComponent(controlView);
        //全屏按钮
        playController.findViewById(com.solrino.module_web.R.id.fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap hides the control bar along with its fullscreen and play icons and shows
                // the big play button instead; the portrait branch of applyOrientation undoes all
                // of this.
                playController.setBigPlayButtonVisiable(true);
                controlView.hideControls();
                controlView.findViewById(R.id.fullscreen).setVisibility(View.INVISIBLE);
                controlView.findViewById(R.id.iv_play).setVisibility(View.GONE);
            }
        });
        // The control bar's fullscreen icon is shown only while the view is not already full
        // screen.
        if (!videoView.isFullScreen())
            controlView.findViewById(R.id.fullscreen).setVisibility(View.VISIBLE);
        //手势进度
        GestureView gestureView = new GestureView(activity);
        playController.addControlComponent(gestureView);
        //音频背景
        audioBackground = new AudioBackgroundView(activity);
        playController.addControlComponent(audioBackground);
        // Must come after audioBackground is created, since setAudioMode uses it without a null
        // check.
        setAudioMode(audioMode);
        //设置进入点
        playController.setEnableInNormal(true);
        videoView.setVideoController(playController);
        videoView.addOnStateChangeListener(stateListener);
        //使用指定的解码器
        applyPlayerFactory();
    }

    private void onBackClick(View v) {
        applyOrientation("screen_portrait");
    }

    /**
     * Needs audioBackground to exist, so it works only after applyIntent has finished.
     */
    public void setAudioMode(boolean audio) {
        if (audio)    //音频模式显示背景
            audioBackground.setVisibility(View.VISIBLE);
        else
            audioBackground.setVisibility(View.GONE);
        videoView.setAudioMode(audio);
    }

    /**
     * Only sets the source; playUrl adds the release and start. A non-empty token is sent twice,
     * e.g. token "abc" gives authorization: abc and Cookie: ut=abc. AudioCheck then recomputes
     * audio mode from the URL, replacing the audio_mode extra.
     */
    public void loadUrl(String url,String token){
        if(videoView==null){
            return;
        }
        if(!TextUtils.isEmpty(token)){
            Map<String, String> headers = new HashMap<>();
            headers.put("authorization", token);
            headers.put("Cookie","ut="+token);
            videoView.setUrl(url, headers);
        }else {
            videoView.setUrl(url);
        }
        this.url = url;
        audioMode = AudioCheck.isAudio(url);
        setAudioMode(audioMode);
    }

    /**
     * Changes only the shown title; unlike setTitle, it does not store the title for getTitle or
     * the more-menu actions.
     */
    public void updateTitle(String title){
        if(titleView != null){
            titleView.setTitle(title);
        }
    }

    /**
     * "screen_auto" turns on sensor rotation, and "screen_landscape" forces landscape and full
     * screen. Any other string, including the "screen_portrait" default, exits full screen,
     * restores the control bar when it exists and locks portrait.
     */
    private void applyOrientation(String orientation) {
        if (orientation.equals("screen_auto")) {
            playController.setEnableOrientation(true);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (orientation.equals("screen_landscape")) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoView.startFullScreen();
        } else {
            playController.setBigPlayButtonVisiable(false);
            videoView.stopFullScreen();
            if (controlView != null) {
                controlView.findViewById(R.id.fullscreen).setVisibility(View.VISIBLE);
                controlView.findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
                controlView.showControls();
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Reports at most once per playback: the report flag is set after each report and cleared only
     * in playUrl. So a completion report followed by playUrl or release does not send twice. The
     * counted play time is reset after each report.
     */
    public void reportPlayStats() {
        if (CallbackHolder.getListener() != null && !playController.isReport()) {
            //播放完成时以总时长作为播放位置上报
            CallbackHolder.getListener().onVideoPlayEnd(playController.getDuration(), playController.getTruePlayTime(),
                    videoView.getCurrentPlayState() == 5 ? playController.getDuration() : playController.getPosition());
            playController.resetTruePlayTime();
            playController.setReport(true);
        }
    }


    private void fallbackPlayerKernel() {
        if (playerKernels == null || playerKernels.size() == 0) {
            return;
        }
        playerKernels.remove(playerKernel);
        for (int i = 0; i < playerKernels.size(); i++) {
            String k = playerKernels.get(i);
            if (!playerKernel.equals(k)) {
                playerKernel = k;
                applyPlayerFactory();
                break;
            }
        }
    }

    /**
     * Maps the kernel name to a player factory; names other than the three listed set nothing.
     */
    private void applyPlayerFactory() {
        if ("MediaPlayer".equals(playerKernel)) {
            videoView.setPlayerFactory(com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory.create());
        } else if ("IjkPlayer".equals(playerKernel)) {
            videoView.setPlayerFactory(com.dueeeke.videoplayer.ijk.IjkPlayerFactory.create());
        } else if ("ExoPlayer".equals(playerKernel)) {
            videoView.setPlayerFactory(com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory.create());
        }
    }

    /**
     * On each play-state change, keeps the title bar in step with full screen, resets the counted
     * play time on state 2 and sends the stats on completion.
     */
    private final VideoView.OnStateChangeListener stateListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int state) {
            titleView.setVisibility(videoView.isFullScreen() ? View.VISIBLE : View.GONE);
            switch (state) {
                case -1:
                    Logger2.log("player state::STATE_ERROR");
                    break;
                case 0:
                    Logger2.log("player state::STATE_IDLE");
                    break;
                case 1:
                    Logger2.log("player state::STATE_PREPARING");
                    break;
                case 2:
                    playController.resetTruePlayTime();
                    break;
                case 5:     //播放完成
                    reportPlayStats();
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int state) {
            switch (state) {
                case 10:    //普通模式
                    titleView.setVisibility(View.GONE);
                    break;
                case 11:    //全屏模式
                    titleView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Reports the current playback before switching, so the old URL's stats go out with its own
     * position. The view is then released and started on the new source. Finally the report flag
     * is cleared so the new playback can be reported.
     */
    @Override
    public void playUrl(String url, String token) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        reportPlayStats();
        loadUrl(url,token);
        if(videoView!=null){
            videoView.release();
            videoView.start();
        }
        playController.setReport(false);
    }

    /**
     * Hiding also releases the player, so showing it again does not restart playback by itself.
     */
    @Override
    public void setPlayerVisible(boolean visible){
        if(videoView!=null){
            videoView.setVisibility(visible?View.VISIBLE:View.GONE);
            if(!visible)
                videoView.release();
        }
    }

    @Override
    public void reportPlayback(){
        reportPlayStats();

    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Stores the title that getTitle and the more-menu actions use; unlike updateTitle, it has no
     * null check on titleView.
     */
    public void setTitle(String title){
        titleView.setTitle(title);
        this.title = title;
    }

    public interface OnProgressListener{
        void onProgress(long progress, int bufferPercentage);
    }

    /**
     * These three methods run only when this object has been added as an observer to a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause(){
        if(videoView!=null){
            videoView.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume(){
        if(videoView!=null){
            videoView.resume();
        }

    }

    /**
     * Stats are reported only while the player is on screen, so a hidden player is released
     * without a report.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release(){
        if(videoView!=null){
            if(videoView.isShown()){
                reportPlayStats();
            }
        }
        if(videoView!=null){
            videoView.release();
        }
    }

    private void showMoreMenu() {

        // Only a VideoWebActivity supplies the action list; from any other activity the more
        // button does nothing.
        if(activity instanceof VideoWebActivity){
            List<MoreActionItem> actions = ( (VideoWebActivity) activity ).registerBusEvents();
            // The previous drawer is released and replaced on each open, so the action list is
            // read again every time.
            if(moreDrawer!=null){
                moreDrawer.release();
                moreDrawer = null;
            }

            //初始化更多菜单
            moreDrawer = new CustomDrawerPopupView(activity, actions);
            moreDrawer.setOnRangeChangeListener(new com.brabedor.player.ui.CustomDrawerPopupView.CustomDrawerListener() {
                @Override
                public void onVolumeChanged(float percent) {
                    playController.setRangeStart(percent);
                }

                @Override
                public void onBrightnessChanged(float percent) {
                    playController.setRangeEnd(percent);
                }

                @Override
                public void onMoreItemClick(MoreActionItem item) {
                    moreDrawer.dismiss();
                    ActionHandler.handleAction(item, activity, url, title, UserInfoUtils.getAccessToken() , 0);
                }

                public String fetchBody(String url,String token){
                    Request request = new Request.Builder()
                            .addHeader("Authorization", "Bearer " + UserInfoUtils.getAccessToken())
                            .url(url)
                            .build();
                    Call reponse = new OkHttpClient().newCall(request);
                    try {
                        return reponse.execute().toString();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            });
            // The drawer slides in from the right edge.
            new XPopup.Builder(activity)
                    .popupPosition(PopupPosition.Right)
                    .asCustom(moreDrawer)
                    .show();
        }
    }

    /**
     * Only refreshes the drawer's volume display while the drawer is shown; it never dismisses it.
     */
    public void hideMoreMenu(){
        if(moreDrawer!=null&&moreDrawer.isShown()){
            moreDrawer.refreshVolume();
        }
    }
}
