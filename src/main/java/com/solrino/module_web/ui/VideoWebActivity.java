/*
 * Web page screen with a video player and an audio player beside the page, registered as the
 * MediaListener in onPostInit. loadUrl parses JSON and plays video, syncCookies plays audio, and
 * updateTitleBarVisibility shows or hides the active player. Both controllers are created in
 * onControllerReady and added as lifecycle observers. currentController records which one is
 * active and drives sharing, pausing and resuming. A receiver registered in onCreate hides the
 * video menu on volume changes and pauses audio on a "should_pause_play" broadcast. A global
 * callback forwards video end positions to the page.
 */
package com.solrino.module_web.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brabedor.lib_db2.CallbackHolder;
import com.brabedor.lib_db2.ShareCallback;
import com.brabedor.player.action.SharePopupHelper;
import com.brabedor.player.activity.player.VideoView;
import com.brabedor.player.bean.MoreActionItem;
import com.brabedor.player.bean.ShareExtra;
import com.solrino.module_web.R;
import com.solrino.module_web.audio.AudioController;
import com.solrino.module_web.audio.AudioView;
import com.solrino.module_web.base.BaseWebActivity;
import com.solrino.module_web.base.WebController;
import com.solrino.module_web.g.MoreActionParser;
import com.solrino.module_web.g.MoreActionPopup;
import com.solrino.module_web.g.ShareHelper;
import com.solrino.module_web.listener.MediaListener;
import com.solrino.module_web.ui.view.AbsMediaViewController;
import com.solrino.module_web.ui.view.VideoController;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.autosize.internal.CancelAdapt;
import com.valrivel.lib_audio.player.AudioPlayControl;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.route.UriRouter;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.lib_web.cache.CacheWebViewClient;
import com.valrivel.utils.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = RouterPaths.WebPaths.video)
public class VideoWebActivity extends BaseWebActivity implements MediaListener, CancelAdapt {
    /**
     * Null until loadUrl or syncCookies first runs; updateTitleBarVisibility, showMoreActionPop,
     * onPause and onResume all check it.
     */
    private AbsMediaViewController currentController;
    /**
     * Set by onConfigurationChanged and consumed by the next interceptUrl call, which then
     * swallows that URL without routing it.
     */
    boolean configChanged = false;
    List<MoreActionItem> moreActions;
    MediaEventReceiver volumeReceiver;

    /**
     * Whether audio was playing at the last pause by onPause or the pause broadcast; onResume
     * resumes audio only when this is true.
     */
    boolean audioWasPlaying = false;
    /**
     * Both are created in onControllerReady; loadUrl and syncCookies dereference them, so they
     * rely on that having run first.
     */
    private AbsMediaViewController videoController, audioController;

    @Override
    protected int getLayoutId() {
        return R.layout.web_activity_video_web_view;
    }

    @Override
    protected View getWebContainer(){
        return findViewById(R.id.statusBar);
    }

    @Override
    protected void initConfig() {
        super.initConfig();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册广播接收器以接收音量变化和暂停播放通知
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        filter.addAction("should_pause_play");
        volumeReceiver = new MediaEventReceiver();
        // Registered here and unregistered in onDestroy, so each instance holds exactly one
        // registration for its lifetime.
        registerReceiver(volumeReceiver, filter);

        setupPlayerListener(this);

    }



    /**
     * Installs a process-wide callback through CallbackHolder that captures host. Share requests
     * go to ShareHelper. A video end is forwarded to the page only when host is a
     * CommonWebActivity or VideoWebActivity and both current and id are positive. Times are turned
     * from milliseconds into seconds: current 125600 and total 300000 send {125, id, 300}.
     */
    private void setupPlayerListener(Context host) {

        CallbackHolder.setOnInternalListener(new ShareCallback() {
            @Override
            public void onShare(Activity activity, ShareExtra extra, int dialog) {
                ShareHelper.shareByType(activity, extra, dialog);
            }

            @Override
            public void onVideoPlayEnd(long current,  int id,  long total) {
                if (!(host instanceof CommonWebActivity) && !(host instanceof VideoWebActivity)) {
                    return;
                }
                if (current > 0 && id > 0) {
                    int totalSeconds = Math.round(total / 1000);
                    Object[] params = {Math.round(current/1000), id, totalSeconds};
                    ((BaseWebActivity) host).evaluateJs("onUxVideoPlayEnd", params);
                }
            }

            @Override
            public void onEvent(String cacheLocalFilePath) {
            }
        });
    }

    private void setupWindowFlags() {

        // Builds the video controller from the VideoView and the launching intent, and ties it to
        // this activity's lifecycle.
        VideoView videoView = findViewById(R.id.videoView);
        videoController = new VideoController(this, videoView, getIntent());
        getLifecycle().addObserver(videoController);
    }

    private void bindViews() {
        // 初始化PlayerController
        AudioView audioView = findViewById(R.id.audioView);
        // Builds the audio controller the same way as the video controller, so both exist once
        // onControllerReady has run.
        audioController = new AudioController(this, audioView, getIntent());
        getLifecycle().addObserver(audioController);

    }


    /**
     * 解析更多操作菜单
     */
    public void parseMoreActions(JSONArray jsonArray) {

        if (jsonArray.length() > 0) {
            moreActions = MoreActionParser.parseActions(jsonArray);
        } else {
            findViewById(R.id.igvWebMore).setVisibility(View.GONE);
        }
    }

    
    /**
     * Returns the current more-actions list, which is null until a non-empty array has been
     * parsed.
     */
    public List<MoreActionItem> registerBusEvents() {
        return moreActions;
    }

    @Override
    protected void onPostInit(){
        super.onPostInit();
        // Registers this activity as the target for loadUrl, syncCookies and
        // updateTitleBarVisibility.
        setActionListener((MediaListener) this);
        if (getWebParams() !=null) {
            parseMoreActions(getWebParams().getMoreActionArray());
            getWebParams().setShowHeader(false);
            findViewById(R.id.igvWebBack).setOnClickListener(this::onTextClick);
        }
    }

    private void onTextClick(View view) {
        handleBack();
    }


    @Override
    protected void onControllerReady(WebController controller) {
        // The controllers are created only after the base class has set up the web controller.
        super.onControllerReady(controller);
        setupWindowFlags();
        bindViews();
    }


    /**
     * 加载url
     * 控制视频与音频切换
     */
    @Override
    public void loadUrl(String mediaInfo) {
        // Reports the audio position before switching, even when the URL below turns out empty.
        // Expects JSON with "url", "title" and "moreAction". A missing "moreAction" throws and the
        // video is not played. On success the video player is shown, the audio player hidden, and
        // both title views and the title bar get the title.
        if (audioController != null) {
            audioController.reportPlayback();
        }
        try {
            JSONObject jsonObject = new JSONObject(mediaInfo);
            String media = jsonObject.optString("url");
            if (TextUtils.isEmpty(media)) {
                return;
            }
            String title = jsonObject.optString("title");
            String accessToken = UserInfoUtils.getAccessToken();
            parseMoreActions(jsonObject.getJSONArray("moreAction"));
            //播放视频，显示video，隐藏audioView
            videoController.setPlayerVisible(true);
            audioController.setPlayerVisible(false);
            currentController = videoController;
            findViewById(R.id.llVideoView).setVisibility(View.VISIBLE);

            TextView textView = findViewById(R.id.videoTitle);
            textView.setText(title);
            ((VideoController)videoController).setTitle(title);
            setTitleText(title);

            if (currentController != null) {
                // 播放视频地址
                currentController.playUrl(media, accessToken);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换为音频播放
     */
    @Override
    public void syncCookies(String mediaInfo) {
        //隐藏视频播放
        if (videoController != null){
            // Reports the video position, then shows the audio player before mediaInfo is checked.
            // An empty mediaInfo therefore leaves the audio view visible without playing. The
            // string goes to the audio controller unchanged, with the cached user's token or ""
            // when no user is cached.
            videoController.reportPlayback();
        }
        videoController.setPlayerVisible(false);
        audioController.setPlayerVisible(true);
        currentController = audioController;
        findViewById(R.id.llVideoView).setVisibility(View.GONE);

        String accessToken = "";
        final CacheUserInfo cacheUserInfo = UserInfoUtils.getCacheUserInfo();
        if (cacheUserInfo != null) {
            accessToken = cacheUserInfo.getAccessToken();
        }
        if (TextUtils.isEmpty(mediaInfo)) {
            return;
        }
        // 播放对应音频
        if (currentController != null) {
            currentController.playUrl(mediaInfo, accessToken);
        }
    }


    /**
     * 根据音视频，进行判断是否显示播放器
     *
     */
    @Override
    public void updateTitleBarVisibility(boolean visibility) {
        // Only the active player is affected; before any media has been loaded this does nothing.
        if (currentController != null) {
            currentController.setPlayerVisible(visibility);
        }
    }



    @Override
    protected void initWebViewClient() {
        // Right after a configuration change, the next URL is claimed (returns true) without
        // routing and the flag is cleared. Every other URL is handed to UriRouter, whose result
        // decides whether the WebView loads it.
        webViewClient = new CacheWebViewClient(webView,this) {
            @Override
            public boolean  interceptUrl(String url) {
                if (configChanged) {
                    configChanged = false;
                    return true;
                }
                return UriRouter.getInstance().route(Uri.parse(url));
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configChanged = true;
    }

    /**
     * A volume change hides the video controller's more menu; "should_pause_play" pauses audio
     * through setupTitleBar.
     */
    class MediaEventReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
                Logger2.log("drawer::","onReceive::系统音量改变广播");
                ((VideoController)videoController).hideMoreMenu();
            }else if ("should_pause_play".equals(action)){
                setupTitleBar();
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(volumeReceiver);
        super.onDestroy();
    }

    /**
     * Uses the same rule as the audio screen: a single action with id "4" goes straight to
     * sharing, with the active controller's URL and title, or "" for both when none is active.
     */
    public void showMoreActionPop(View v) {
        /*根据id不同，决定显示的内容*/
        if (moreActions == null || moreActions.size() == 0) {
            return;
        }
        if (moreActions.size() == 1 && moreActions.get(0).getId().equals("4")) {
            SharePopupHelper.showWhiteSharePopup(VideoWebActivity.this, currentController != null ? currentController.getUrl() : "", currentController != null ? currentController.getTitle() : "", moreActions.get(0).getExtra());
        } else {
            MoreActionPopup.showPopup(this, moreActions);
        }
    }

    /**
     * 暂停音频播放并记录暂停前是否在播放
     *
     */
    private void setupTitleBar() {
        // Acts only while audio is the active player: records whether it was playing, then pauses
        // it.
        if (currentController instanceof AudioController) {
            audioWasPlaying = ((AudioController) currentController).isPlaying();
            Logger2.log("VideoWebActivity::","pauseAudio::isAudioPrePlaying:"+audioWasPlaying);
            AudioPlayControl.pause(VideoWebActivity.this);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Logger2.log("VideoWebActivity::","onPause:::"+Utils.getCurrentPage()+";;;"+Utils.getPreviousPage());
        // Audio is paused only when the current page differs from the previous one as reported by
        // Utils.
        if (!Utils.getCurrentPage().equals(Utils.getPreviousPage())){
            if (currentController instanceof AudioController) {
                audioWasPlaying = ((AudioController) currentController).isPlaying();
                AudioPlayControl.pause(VideoWebActivity.this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when audio is the active player and was playing at the last pause.
        if (currentController instanceof AudioController && audioWasPlaying) {
            AudioPlayControl.resume(this);
        }
    }

}
