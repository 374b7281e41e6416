/*
 * Connects a web page's JavaScript to native features. The page calls postMessage with a JSON
 * string that holds a method name and a params object. The call moves to the UI thread, where
 * dispatchMessage switches on the method to open windows, pick or record media, record and play
 * audio, share, upload, download, print and keep cache values. Replies go back through callJs,
 * which forwards to the WebController when one is set, or through direct evaluateJavascript calls
 * for share, scan and image-correct results. Window actions go to the optional WebCallback and
 * pager actions to the optional WebLocationCallback. The recorder, player and scanner helpers are
 * built on first use and reused; the lifecycle methods pause them.
 */
package com.solrino.module_web.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.enums.PopupAnimation;
import com.brabedor.lib_db2.CallbackHolder;
import com.brabedor.lib_db2.ShareCallback;
import com.brabedor.player.action.SharePopupHelper;
import com.brabedor.player.bean.ShareExtra;
import com.brabedor.player.ui.UbiSuccessPop;
import com.solrino.module_web.R;
import com.solrino.module_web.base.WebCallback;
import com.solrino.module_web.base.WebController;
import com.solrino.module_web.base.WebLocationCallback;
import com.solrino.module_web.bean.AudioRecordResult;
import com.solrino.module_web.bean.UploadResult;
import com.solrino.module_web.evaluate.OralEvaluator;
import com.solrino.module_web.g.BrowserLauncher;
import com.solrino.module_web.g.MoreActionPopup;
import com.solrino.module_web.g.PagePrinter;
import com.solrino.module_web.g.ShareHelper;
import com.solrino.module_web.media.AudioPlayHelper;
import com.solrino.module_web.media.AudioRecordHelper;
import com.solrino.module_web.media.FileDownloader;
import com.solrino.module_web.media.FileUploader;
import com.solrino.module_web.media.ImageChooser;
import com.solrino.module_web.media.ImagePicker;
import com.solrino.module_web.media.ImageSaver;
import com.solrino.module_web.media.LocalFileProperties;
import com.solrino.module_web.media.UserSessionHelper;
import com.solrino.module_web.media.VideoRecorder;
import com.solrino.module_web.f.WebNavigator;
import com.solrino.module_web.ui.AudioPlayActivity;
import com.valrivel.common.network.request.RequestManager;
import com.valrivel.common.network.util.NetworkUtils;
import com.valrivel.lib_audio.player.AudioPlayService;
import com.valrivel.lib_audio.player.PlayRecord;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.image.ImageUtils;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.services.AreaService;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.route.UriRouter;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.BroadcastUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.lib_web.util.AppInitializer;
import com.valrivel.lib_web.util.RequestThrottle;
import com.valrivel.lib_web.util.WebLog;
import com.valrivel.lib_widget.expandabletextview.ScreenUtil;
import com.valrivel.lib_widget.keyboard.NumKeyboard;
import com.valrivel.lib_widget.keyboard.NumKeyboardPopup;
import com.valrivel.permission.PermissionConstants;
import com.valrivel.permission.PermissionHelper;
import com.valrivel.umeng.ShareManager;
import com.valrivel.umeng.WxMiniProgramLauncher;
import com.valrivel.umeng.share.ShareListener;
import com.valrivel.umeng.share.ShareParams;
import com.valrivel.common.network.download2.FileUtils;
import com.valrivel.utils.JsonUtils;
import com.valrivel.utils.Utils;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * js-sdk
 */

public class UxinJsCore implements LifecycleObserver {

    /**
     * Host Activity, used for UI-thread posting, permission requests, popups and navigation. The
     * no-argument constructor leaves it null and this class has no setter for it.
     */
    Activity activity;

    /**
     * The values 0 (success), -1 (error) and -2 (cancel) are the status codes sent in
     * onUxSharedReq. The share callbacks write these values as literals in their JavaScript
     * strings and do not read these constants.
     */
    public static final String STATUS_OK = "0";
    public static final String STATUS_ERROR = "-1";
    public static final String STATUS_CANCEL = "-2";
    /**
     * Receives every reply to the page. callJs drops replies silently while this is null. The
     * share, scan and image-correct callbacks call evaluateJavascript on it directly.
     */
    WebController webView;

    /**
     * Created on the first scanRcode message and kept for every later scan.
     */
    private ImagePicker qrScanner;
    /**
     * Created on the first playVoice message. pauseVoice and stopVoice do nothing before that, and
     * onPause pauses it unless the screen-off activity is on top.
     */
    private AudioPlayHelper voicePlayer;
    /**
     * Created on the first startRecord whose permission is granted. stopRecord does nothing before
     * that, and onPause marks it paused unless the screen-off activity is on top.
     */
    public AudioRecordHelper voiceRecorder;
    //H5展示的测评引擎
    private OralEvaluator oralEvaluator;

    /**
     * Leaves activity, webView and the evaluator unset. setWebView is the only way to supply the
     * controller afterwards, and sendEvaluateData and stopOralEvaluate skip their work because the
     * evaluator stays null.
     */
    public UxinJsCore() {
    }

    /**
     * Besides storing the controller, subscribes it to stu_main, page_resume and page_pause as one
     * comma-separated string. bindNativeEvent passes page-supplied lists to the same call. A null
     * controller is stored as is, which turns callJs into a no-op.
     */
    public void setWebView(WebController webView) {
        this.webView = webView;
        if (webView != null) {
            webView.addSubscribedEvents("stu_main,page_resume,page_pause");
        }
    }

    /**
     * Builds the evaluator at once because its listener needs activity to post results. webView
     * stays null until setWebView is called.
     */
    public UxinJsCore(Activity activity) {
        this.activity = activity;
        initOralEvaluator();
    }

    /**
     * Registers a listener whose onScore forwards the score JSON and the local recording path to
     * the page as onUxEvaluateResult. onResult is empty, so only onScore produces a page call.
     */
    private void initOralEvaluator() {
        oralEvaluator = new OralEvaluator();
        oralEvaluator.setListener(new OralEvaluator.EvaluateListener() {

            @Override
            public void onScore(String json, String localPath) {
                Logger2.error("evaluate::onScore2::" + json + ";localpath:" + localPath);
                // Posted through the activity so the page call runs on the UI thread, whatever
                // thread the evaluator calls back on.
                activity.runOnUiThread(() -> dispatchResult(json, localPath));
            }

            private void dispatchResult(String json, String localPath) {
                callJs("onUxEvaluateResult", json, localPath);
            }

            @Override
            public void onResult(String json) {
            }
        });
    }

    /**
     * Unlike setWebView, this constructor does not subscribe the controller to stu_main,
     * page_resume and page_pause.
     */
    public UxinJsCore(Activity activity, WebController webView) {
        this.activity = activity;
        this.webView = webView;
        initOralEvaluator();
    }

    /**
     * webView窗口相关接口操作监听器
     */
    WebCallback windowListener;

    /**
     * Every window action in dispatchMessage checks this listener for null and silently skips when
     * it is unset. For example, closeWindow and getWindowId do nothing until it is set.
     */
    public void setWindowListener(WebCallback windowListener) {
        this.windowListener = windowListener;
    }

    /**
     * js-sdk  postMessage接口, native-o-js一致入口
     *
     * @param message 消息内容，JSON字符串
     */
    @JavascriptInterface
    public void postMessage(String message) {
        // JS调用在JavaBridge线程，页面、弹窗、权限等操作需在主线程
        activity.runOnUiThread(() -> dispatchMessage(message));
    }

    /**
     * Runs on the UI thread, posted from postMessage. The message must parse as an object with
     * method and params. A missing method becomes an empty string and falls to the default branch.
     * params comes from optJSONObject and can be null. A branch that then reads it throws, and the
     * outer catch ends the message there without a reply. Branches that return early leave the
     * whole method.
     */
    private void dispatchMessage(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String method = jsonObject.optString("method");
            final JSONObject params = jsonObject.optJSONObject("params");
            WebLog.debug("UxinJsCore:postMessage[" + method + "]->" + (params != null ? params.toString() : ""));

            switch (method) {
                case "getLoginInfo":
                    callJs("onUxLoginInfo", UserSessionHelper.getToken(), null);
                    break;
                case "refreshToken":
                    UserSessionHelper.refreshToken();
                    break;
                case "reAuth":
                    UserSessionHelper.reAuthAndClearContact();
                    break;
                case "openWindow":
                    //防止重复点击
                    if (RequestThrottle.isRepeated(500, "window")) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("url", params.optString("url"));
                    bundle.putString("title", params.optString("title"));
                    String showHeader = params.optString("showHeader");
                    // screenMode arrives as a string and defaults to "0". A non-numeric value
                    // makes parseInt throw, and the catch below ends the message before any window
                    // opens.
                    int screenMode = Integer.parseInt(params.optString("screenMode", "0"));
                    bundle.putInt("screenMode", screenMode);  //屏幕模式
                    // screenMode 大于0时不显示header，showHeader字段无效
                    if (screenMode > 0) {
                        bundle.putBoolean("showHeader", false);
                    } else {
                        // Only the exact string "0" hides the header. A missing showHeader becomes
                        // "" and shows it. For example, screenMode "1" with showHeader "1" still
                        // gives false through the branch above.
                        bundle.putBoolean("showHeader", !"0".equals(showHeader));
                    }
                    WebNavigator.getInstance().openCommonWeb(activity,bundle);
                    BroadcastUtils.sendSecureBroadcast(activity, new Intent("should_pause_play"));   //通知暂停播放
                    break;
                case "getStatusBarHeight":
                    // The raw px value is only logged. The page receives the dp value as the first
                    // argument.
                    int statusBar = ImmersionBar.getStatusBarHeight(activity);
                    int dpValue = ScreenUtil.px2dp(activity, statusBar);   // 状态栏px->dp值
                    Logger2.info("statusBarHeight: " + statusBar + "px->" + dpValue + "dp");
                    callJs("onUxStatusBarHeight", dpValue, null);
                    break;
                case "getBottomSafeHeight":
                    // Always replies 0; no inset is measured here.
                    int bottom = 0;
                    callJs("onUxBottomSafeHeight", bottom, null);
                    break;
                case "closeWindow":
                    if (windowListener != null) {
                        windowListener.closeWindow();
                    }
                    break;
                case "showMoreView":    // 显示具名按钮
                    // Only iconUrl and title reach the window listener; other params fields are
                    // dropped.
                    Bundle bundle_action = new Bundle();
                    bundle_action.putString("iconUrl", params.optString("iconUrl"));
                    bundle_action.putString("title", params.optString("title"));
                    if (windowListener != null) {
                        windowListener.showMoreView(bundle_action);
                    }
                    break;
                case "setHeaderText":
                    String text = params.optString("text");
                    if (windowListener != null) {
                        windowListener.setHeaderText(text);
                    }
                    break;
                case "webShare": // 分享平台选择页
                    // Shows the platform picker. A choice that carries extra data is handed to
                    // share(). onShareSelected reports the given id to the page with -2, the
                    // cancel status.
                    SharePopupHelper.share(this.activity, params, new SharePopupHelper.ShareCallback() {

                        @Override
                        public void onShareSelectedWithExtra(int t, ShareExtra extra) {
                            share(String.valueOf(t), extra);
                        }

                        @Override
                        public void onShareSelected(int t) {
                            Logger2.debug("webShare onCancel" + t);
                            webView.evaluateJavascript("javascript:onUxSharedReq('" + t + "','-2')");
                        }


                    });
                    break;
                case "hideWebShare":
                    // runOnUiThread runs the action immediately when called on the UI thread, and
                    // dispatchMessage always is. So the popups are dismissed before the page
                    // receives onUxSharedReq('0','-2').
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SharePopupHelper.dismissAll();
                        }
                    });
                    webView.evaluateJavascript("javascript:onUxSharedReq('0','-2')");
                    break;
                case "webShareDirect":  //直接分享到指定平台
                    // The platform id is read twice: once as the ShareManager argument and once
                    // for ShareParams. Both get the same value, and an absent platform becomes "".
                    String platform = params.optString("platform");
                    ShareParams shareParams = new ShareParams(this.activity);
                    shareParams.setPlatform(params.optString("platform"));     //分享平台的id
                    shareParams.setPageUrl(params.optString("pageUrl"));      //网页的原始链接地址
                    shareParams.setType(params.optString("type"));         //分享类型
                    shareParams.setIconUrl(params.optString("iconUrl"));      //缩略图链接地址
                    shareParams.setTitle(params.optString("title"));        //分享的标题
                    shareParams.setDesc(params.optString("desc"));         //分享的描述
                    // Maps results to onUxSharedReq statuses: success gives '0', cancel gives
                    // '-2', and error gives '-1' plus a toast. Each reply quotes the platform id t
                    // that the listener hands back.
                    ShareManager.share(this.activity, platform, shareParams, new ShareListener() {

                        @Override
                        public void onSuccess(String t) {
                            Logger2.debug("webShare onSucceed" + t);
                            webView.evaluateJavascript("javascript:onUxSharedReq('" + t + "','0')");
                        }

                        @Override
                        public void onCancel(String t) {
                            Logger2.debug("webShare onCancel" + t);
                            webView.evaluateJavascript("javascript:onUxSharedReq('" + t + "','-2')");
                        }

                        @Override
                        public void onError(String t, Throwable throwable) {
                            Logger2.debug("webShare onError" + t);
                            activity.runOnUiThread(() -> showError(throwable));
                            webView.evaluateJavascript("javascript:onUxSharedReq('" + t + "','-1')");
                        }

                        private void showError(Throwable throwable) {
                            // A null or empty throwable message shows an empty toast rather than
                            // throwing.
                            AppInitializer.showToast(TextUtils.isEmpty(throwable.getMessage()) ? "" : throwable.getMessage());
                        }
                    });
                    break;
                case "chooseImage":    // 选择图片
                    String sizeType = params.optString("sizeType");
                    String sourceType = params.optString("sourceType");
                    int title = R.string.permission_storage_for_image;
                    int hint = R.string.permission_storage_for_image_deny;
                    String perm[] = PermissionConstants.STORAGE;// 调用相册权限
                    // Asks for the camera permission only when sourceType names camera and not
                    // album. For example, "camera" uses camera permission, while "album,camera" or
                    // an empty value uses storage permission. The title and denial-hint strings
                    // switch along with it.
                    if (!TextUtils.isEmpty(sourceType) && sourceType.contains("camera") && !sourceType.contains("album")) {
                        title = R.string.permission_picture_for_camera;
                        hint = R.string.permission_picture_for_camera_deny;
                        perm = PermissionConstants.CAMERA;
                    }
                    PermissionHelper.getInstance().request(activity, perm, title, hint, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The whole params object goes to ImageChooser. The chosen paths come
                            // back as a single string, and a cancel replies with an empty string
                            // in the same onUxChoosedImage call.
                            new ImageChooser(activity, new ImageChooser.ImageChooseCallback() {
                                @Override
                                public void onChosen(String imagePaths) {
                                    WebLog.error("chooseImage:" + imagePaths);
                                    callJs("onUxChoosedImage", imagePaths, null);
                                }

                                @Override
                                public void onCancel2() {
                                    callJs("onUxChoosedImage", "", null);
                                }

                            }).chooseImage(params);
                        }

                        // A denial sends nothing to the page, so no onUxChoosedImage arrives in
                        // that case. The other permission-gated branches behave the same way.
                        @Override
                        public void onDenied() {
                        }
                    });
                    break;
                case "previewImage":   //预览一张或者多张图片
                    break;
                case "chooseVideo":  // 选择视频
                    // Needs storage permission. The result arrives through VideoChooseCallback as
                    // onUxChoosedVideo.
                    PermissionHelper.getInstance().request(activity, PermissionConstants.STORAGE, R.string.permission_storage_for_video, R.string.permission_storage_for_video_deny, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            new VideoRecorder(activity, new VideoChooseCallback()).chooseVideo(params);
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                    break;
                case "startVideoRecord":
                    // Needs the VIDEO_RECORD permission set and uses the same VideoChooseCallback
                    // as chooseVideo. The page therefore gets onUxChoosedVideo whether the video
                    // was recorded or picked.
                    PermissionHelper.getInstance().request(activity, PermissionConstants.VIDEO_RECORD, R.string.permission_picture_for_camera_video, R.string.permission_picture_for_camera_video_deny, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            new VideoRecorder(activity, new VideoChooseCallback()).recordVideo(params);
                        }

                        @Override
                        public void onDenied() {

                        }
                    });

                    break;
                case "startImageCorrect":   //图片矫正弹框
                    // isRapidClickWithin takes only a 1000 ms window and no key, unlike the keyed
                    // isRepeated checks used by the window and video branches.
                    if (RequestThrottle.isRapidClickWithin(1000)){return;}
                    WebLog.debug("startImageCorrect:" + params.toString());
                    // getString throws when url is missing. The outer catch then ends the message
                    // with no reply.
                    String correctUrl=params.getString("url");
                    // On success the absolute path of the corrected file is placed inside a
                    // single-quoted string for onImageCorrectEnd. Errors are only logged, and the
                    // page gets no call.
                    me.kareluo.ImageCorrector.start(activity, Uri.parse(correctUrl), true, new me.kareluo.ImageCorrector.Callback() {
                        @Override
                        public void onSuccess(File file) {
                            WebLog.debug("startImageCorrect:onSuccess:" + file.getAbsolutePath());
                            webView.evaluateJavascript("javascript:onImageCorrectEnd('" + file.getAbsolutePath() + "')");
                        }

                        @Override
                        public void onError(String imagePaths) {
                            WebLog.error("startImageCorrect:onError:" + imagePaths);
                        }
                    });
                    break;
                case "startRecord":   //开始录音
                    // maxTime is captured as a string before the permission request and parsed
                    // only after permission is granted.
                    String maxTime = params.optString("maxTime");
                        PermissionHelper.getInstance().request(activity, PermissionConstants.RECORD_AUDIO, R.string.permission_audio_for_homework, R.string.permission_audio_for_homework_deny, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The recorder and its callbacks are built once. Later startRecord
                            // calls reuse them, and both callbacks read getRecordTime from this
                            // same instance.
                            if (voiceRecorder == null) {
                                voiceRecorder = new AudioRecordHelper(activity, new AudioRecordHelper.RecordCallback() {
                                    @Override
                                    public void onRecordFinished(AudioRecordResult voiceRecordResult) {
                                        // Success sends the record time and the result serialized
                                        // to JSON. An error shows a toast and sends the record
                                        // time with "{}" instead.
                                        String json = JsonUtils.toJson(voiceRecordResult);
                                        callJs("onVoiceRecordEnd", voiceRecorder.getRecordTime(), json);
                                    }

                                    @Override
                                    public void onRecordError(String errorMsg) {
                                        AppInitializer.showToast("录音失败：" + errorMsg);
                                        callJs("onVoiceRecordEnd", voiceRecorder.getRecordTime(), "{}");
                                    }
                                });
                            }
                            // A value that cannot be parsed falls back to 0, the same limit passed
                            // when maxTime is absent. For example, "60" gives 60 and "abc" gives
                            // 0.
                            if (!TextUtils.isEmpty(maxTime)) {
                                int maxT = 0;
                                try {
                                    maxT = Integer.valueOf(maxTime);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                voiceRecorder.startRecording(maxT);
                            } else {
                                voiceRecorder.startRecording(0);
                            }
                            // Sent with no arguments after startRecording returns, once per
                            // granted start.
                            callJs("onVoiceRecordStart");
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                    break;
                case "stopRecord":    //停止录音
                    // Nothing is sent to the page from this branch itself.
                    if (voiceRecorder != null) {
                        voiceRecorder.stopRecording();
                    }
                    break;
                case "playVoice":     //播放音频
                    // Built once with callbacks that map player events to page calls, each tagged
                    // with the clip id. Start sends onVoicePlayStatus with 1, and error sends it
                    // with -1 plus a toast. Complete and stop both send onVoicePlayEnd, and pause
                    // sends onVoicePlayPause.
                    if (voicePlayer == null) {
                        voicePlayer = new AudioPlayHelper(activity, new AudioPlayHelper.AudioPlayCallback() {

                            @Override
                            public void onPlayStart(String id) {
                                Logger2.debug("playVoice::onPlayStart:" + id);
                                callJs("onVoicePlayStatus", id, 1);
                            }

                            @Override
                            public void onPlayComplete(String id) {
                                Logger2.debug("playVoice::onPlayEnd:" + id);
                                callJs("onVoicePlayEnd", id, null);
                            }

                            @Override
                            public void onPlayError(String id, String errorMsg) {
                                AppInitializer.showToast("播放失败：" + errorMsg);
                                callJs("onVoicePlayStatus", id, -1);
                            }

                            @Override
                            public void onPlayProgress(String id, int progress) {
                                Logger2.debug("playVoice::onVoiceTimeUpdate:" + progress);
                                // Progress is converted from ms to whole seconds; for example,
                                // 2500 gives 2.
                                callJs("onVoiceTimeupdate", id, toSeconds(progress));
                            }

                            @Override
                            public void onBufferProgress(String id, int progress) {
                                Logger2.debug("playVoice::onVoiceDuration:" + progress);
                                // The buffer-progress value is sent as onVoiceDuration, also in
                                // whole seconds.
                                callJs("onVoiceDuration", id, toSeconds(progress));
                            }

                            @Override
                            public void onPlayStop(String id) {
                                Logger2.debug("playVoice::onPlayVoiceStop:" + id);
                                callJs("onVoicePlayEnd", id, null);
                            }

                            @Override
                            public void onPlayPause(String id) {
                                Logger2.debug("playVoice::onPlayVoicePause:" + id);
                                callJs("onVoicePlayPause", id, null);
                            }
                        });
                    }
                    // currentTime defaults to -1 when absent. An absent id or url is passed on as
                    // an empty string.
                    voicePlayer.play(params.optString("id"), params.optString("url"), params.optInt("currentTime", -1));
                    break;
                case "pauseVoice":  //暂停音频
                    if (voicePlayer != null) {
                        voicePlayer.pause();
                    }
                    break;
                case "stopVoice":     //停止音频播放
                    if (voicePlayer != null) {
                        // Releases the player for the given id. An absent id is passed as an empty
                        // string.
                        String id = params.optString("id");
                        voicePlayer.release(id);
                    }
                    break;
                case "playVideoWithFullPage":
                    //防止重复点击
                    if (RequestThrottle.isRepeated(500, "video")) {
                        return;
                    }
                    Bundle videoBundle = new Bundle();
                    videoBundle.putString("url", params.optString("url"));
                    videoBundle.putString("title", params.optString("title"));
                    // data is read twice: as an object to pull out more, and as text for the
                    // bundle. When data is not a JSON object, optJSONObject returns null and more
                    // becomes "".
                    JSONObject data=params.optJSONObject("data");
                    videoBundle.putString("data", params.optString("data"));
                    String more=data!=null?data.optString("more"):"";
                    videoBundle.putString("more", more);
                    // moreAction is passed on as its JSON text, or as "" when absent or not an
                    // array.
                    String  moreActionString = params.optJSONArray("moreAction")!=null?String.valueOf(params.optJSONArray("moreAction")):"";
                    videoBundle.putString("moreActionString",moreActionString);//悬浮按钮
                    videoBundle.putInt("showHint",params.optInt("showHint"));//是否显示视频提示
                    int lastPlayTime=params.optInt("lastPlayTime");
                    // lastPlayTime is in seconds and the player takes milliseconds. For example,
                    // 12 gives 12000, and 0 or a negative value gives 0.
                    videoBundle.putInt("seek_time", lastPlayTime>0 ? lastPlayTime*1000 : 0);//lastPlayTime单位：秒
                    videoBundle.putString("uberAction", params.optString("uberAction"));
                    // eventList is added only when the key exists; otherwise the bundle has no
                    // such entry.
                    if (params.has("eventList")) {
                        videoBundle.putString("eventList", params.getString("eventList"));
                    }
                    // Registered through CallbackHolder before the player opens, so its share,
                    // play-end and event callbacks can reach this page. playAudioWithFullPage
                    // registers its own listener through the same call.
                    CallbackHolder.setOnInternalListener(new ShareCallback() {
                        @Override
                        public void onShare(Activity activity, ShareExtra extra, int t) {
                            ShareHelper.shareByType(activity,extra,t);
                        }

                        @Override
                        public void onVideoPlayEnd(long videoTimeLength, int playTimeLength,long currentPosition) {
                            // Reports only when both the total length and the played time are
                            // positive. Total and position arrive in ms. The long division
                            // truncates before Math.round, so 95400 and 30700 become 95 and 30.
                            // playTimeLength is sent unchanged.
                            if(videoTimeLength>0&&playTimeLength>0){
                                int videoPosition = Math.round(currentPosition/1000);//当前播放位置，单位：秒
                                int elaseTime = Math.round(videoTimeLength/1000);
                                Logger2.debug("onUxVideoPlayEnd："+"总时长："+elaseTime+",实际播放时长："+playTimeLength+",当前播放位置："+videoPosition);
                                    callJs("onUxVideoPlayEnd", elaseTime, playTimeLength,videoPosition);
                           }
                        }

                        @Override
                        public void onEvent(String eventType) {
                            Logger2.debug("onEnterNext::"+eventType);
                            // Only enter_beimo is forwarded, as onUxVideoEnterNext with no
                            // arguments. Other event types are only logged.
                            if(eventType.equals("enter_beimo")){
                                callJs("onUxVideoEnterNext");
                            }
                        }
                    });
                    WebNavigator.getInstance().openVideoPlayer(activity,videoBundle);
                    break;
                case "openVideoWindow":       // 视频在详情页播放
                    //防止重复点击
                    if (RequestThrottle.isRepeated(500, "video")) {
                        return;
                    }
                    Bundle videoBundle15 = new Bundle();
                    videoBundle15.putString("url", params.optString("url"));
                    videoBundle15.putString("title", params.optString("title"));
                    String isShowVideo15 = params.optString("isShowVideo");
                    JSONObject more15 = params.optJSONObject("data");
                    String videoMore15=more15!=null?more15.optString("more"):"";
                    // All three buttons default to shown. When data.more is non-empty, each one is
                    // shown only if its digit appears in it: 1 for add-skb, 2 for recommend and 3
                    // for share. For example, "13" shows add-skb and share and hides recommend.
                    boolean showShare15=true,showRecomend15=true,showAddSkb15=true;//设置是否显示分享、推荐、加入skb等功能按钮
                    if(!TextUtils.isEmpty(videoMore15)){
                        showAddSkb15 = videoMore15.contains("1");
                        showRecomend15 = videoMore15.contains("2");
                        showShare15 = videoMore15.contains("3");
                    }
                    // Only the exact string "0" hides the video; an absent value shows it.
                    videoBundle15.putBoolean("isShowVideo", !"0".equals(isShowVideo15));
                    videoBundle15.putBoolean("selfCache", false);
                    videoBundle15.putBoolean("show_share", showShare15);
                    videoBundle15.putBoolean("show_recoment", showRecomend15);
                    videoBundle15.putBoolean("show_add_skb", showAddSkb15);
                    //H5下发给客户端原传数据
                    videoBundle15.putString("data", params != null ? params.optString("data") : "");
                    WebNavigator.getInstance().openVideoWeb(activity,videoBundle15);
                    break;
                case "openMoreAction":       // 具名按钮
                    // A missing or non-array moreAction is passed to the popup helper as null.
                    JSONArray jsonArray = params.optJSONArray("moreAction");
                    MoreActionPopup.showPopupFromJson(activity, jsonArray);
                    break;
                case "setVideoDisplay":       // 设置视频显示状态
                    String status = params.optString("status");
                    if (windowListener != null) {
                        // Any status other than the exact string "show" turns the video display
                        // off.
                        windowListener.setVideoDisplay("show".equals(status));
                    }
                    break;
                case "playVideoForWindow": // 窗口内播放视频
                    String url = params.optString("url");
                    String titleTxt = params.optString("title");
                    // An empty url stops here before the listener is called. Otherwise the whole
                    // params JSON goes to playVideo as text.
                    if (TextUtils.isEmpty(url)) {
                        WebLog.error("playVideoForWindow: play url is null.");
                        return;
                    }
                    if (windowListener != null) {
                        windowListener.playVideo(params.toString());
                    }
                    break;
                case "openKeybroad":       // 开启数字键盘
                    // Anchored to the activity's decor view. Each submit sends the typed value as
                    // onUxKeybroadResult; a dismissal sends nothing.
                    NumKeyboardPopup.show(activity, activity.getWindow().getDecorView(), new NumKeyboard.OnKeyboardListener() {
                        @Override
                        public void onSubmit(String value) {
                            WebLog.debug("keyboard submit result::" + value);
                            callJs("onUxKeybroadResult", value, null);
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                    break;
                case "getWindowId":     //内部WebView窗口的唯一ID
                    if (windowListener != null) {
                        // No reply is sent when no window listener is set.
                        callJs("onUxWindowId", windowListener.getWindowId(), null);
                    }
                    break;
                case "postWindowMessage":
                    if (windowListener != null) {
                        // Hands the target window id and the message text to the listener
                        // unchanged. Absent values become empty strings.
                        windowListener.postWindowMessage(params.optString("windowId"), params.optString("message"));
                    }
                    break;
                case "uploadFile":      //上传文件
                    WebLog.error("uploadFile--start");
                    WebLog.error(params.toString());
                    // server is the upload URL and localId the file to send. body is optional and
                    // is passed as null when absent.
                    String uploadUrl = params.optString("server");
                    String localId = params.optString("localId");
                    FileUploader.upload(uploadUrl, localId, params.optJSONObject("body"), new FileUploader.UploadCallback() {
                        @Override
                        public void onSuccess(String fileResp, String mediaId) {
                            // On success the reply carries the mediaId and the server response,
                            // parsed into UploadResult and serialized again. A response that
                            // raises JsonSyntaxException turns into a failure reply with code
                            // "500" and the exception text.
                            try {
                                UploadResult resp = JsonUtils.fromJson(fileResp, UploadResult.class);
                                callJs("onUxUploadResult", mediaId, JsonUtils.toJson(resp));
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                onUploadFailure(mediaId, "500", e.toString());
                            }
                        }

                        @Override
                        public void onFailure(Throwable errors, String mediaId) {
                            // Transport failures use the same "500" code, with the throwable's
                            // text as the message.
                            onUploadFailure(mediaId, "500", errors.toString());
                        }
                    });
                    break;
                case "getLocalImage":
                    String localImageUrl = params.optString("localId");
                    // Reads the image at localId and sends its base64 form as the first argument
                    // of onUxLocalImage.
                    String base64 = ImageUtils.toBase64(localImageUrl);
                    callJs("onUxLocalImage", base64, null);
                    break;
                case "getDomain":
                    // Looks up the AreaService through ARouter by path. When the service or its
                    // domain is null, the page gets no reply.
                    AreaService service = (AreaService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/router_module_area/service_area").navigation();
                    if (service != null) {
                        Domain domain = service.getDomain();
                        if (domain != null) {
                            callJs("onUxDomain", JsonUtils.toJson(domain), null);
                        }
                    }
                    break;
                case "needDirectReturn":
                    if (windowListener != null) {
                        windowListener.needDirectReturn();
                    }
                    break;
                case "setViewPagerLrScroll":    //是否可滑动tab页
                    // scrollAble defaults to false when absent and is passed to
                    // onFullscreenChanged.
                    if (pagerListener != null) {
                        boolean scrollAble = params.optBoolean("scrollAble");
                        WebLog.debug("setViewPagerLrScroll::" + scrollAble);
                        pagerListener.onFullscreenChanged(scrollAble);
                    }
                    break;
                case "setH5BannerAdLocation":
                    if (pagerListener != null) {
                        // startHeight and end are read as doubles. org.json's optDouble gives NaN
                        // for a missing or non-numeric key.
                        double startAd = params.optDouble("startHeight");
                        double endAd = params.optDouble("end");
                        pagerListener.onLocationChanged(startAd, endAd);
                    }
                    break;

                case "scanRcode":   //开始扫码
                    if (qrScanner == null) {
                        qrScanner = new ImagePicker();
                    }
                    // Each scan reuses the same ImagePicker. A failure shows its error text as a
                    // toast and sends nothing to the page.
                    qrScanner.pickImage(activity, new ImagePicker.ImagePickListener() {
                        @Override
                        public void onImagePicked(String data) {
                            // 扫码内容作为JS字符串字面量传入，避免注入
                            webView.evaluateJavascript("javascript:onUxScanResult(" + JSONObject.quote(data) + ")");
                        }

                        @Override
                        public void onImagePickFailed(String error) {
                            AppInitializer.showToast(error);
                        }
                    });
                    break;
                case "openWXMiniProgram":   //打开微信小程序
                    String programPath = params.optString("path");
                    // An empty path shows a toast and opens nothing.
                    if (!TextUtils.isEmpty(programPath)) {
                        new WxMiniProgramLauncher(activity).open(programPath);
                    } else {
                        AppInitializer.showToast("小程序地址不能为空");
                    }

                    break;
                case "setStatusBarColor":   //设置状态栏颜色
                    String color = params.optString("color");
                    if (windowListener != null) {
                        windowListener.setStatusBarColor(color);
                    }
                    break;
                case "saveImage":   //保存图片
                    String imgUrl = params.optString("url");
                    // dispatchMessage is already on the UI thread, so this runs immediately. A new
                    // ImageSaver is created for each saveImage message.
                    activity.runOnUiThread(() -> openFile(imgUrl));
                    break;
                case "logout":
                    //退出登录
                    ((UserService) Navigator.getRoute("/router_module_login/service_login")).startLogin(activity);

                    break;
                case "autoLogin":
                    //自动登录
                    LiveBus.get("lb_key_auto_login",String.class).postDelay(params.toString(),100L);
                    if (windowListener != null) {
                        windowListener.closeWindow();
                    }
                    break;
                case "getNetworkStatus":
                    //获取网络连接状态
                    String online = NetworkUtils.isConnected(activity) ? "1" : "0";
                    callJs("onUxNetworkStatus",online,null);
                    break;


                case "openNative":
                    //客户端内部打开一个native页面
                    String url1 = params.optString("url");
                    // The url is parsed with Uri.parse and handed to UriRouter as it is.
                    UriRouter.getInstance().route(Uri.parse(url1));

                    break;
                case "setHeaderStatus":
                    String status1 = params.optString("showHeader");
                    if (windowListener != null) {
                        // Only "1" shows the header, so a missing value hides it here. openWindow
                        // does the opposite: it hides the header only on "0".
                        windowListener.setHeaderStatus("1".equals(status1));
                    }
                    break;
                case "saveWebCache":
                    //将数据缓存到本地
                    String key = params.optString("key");
                    String value = params.optString("value");
                    // Keys get a web_ prefix inside SpUtils; for example, key "score" is stored as
                    // "web_score". getWebCache reads back with the same prefix.
                    SpUtils.put("web_"+key,value);
                    break;
                case "getWebCache":
                    //根据key的值返回value
                    String key1 = params.optString("key");
                    // A missing entry gives an empty string. The reply echoes the key first,
                    // followed by the value.
                    String value1 = SpUtils.getString("web_"+key1,"");
                    callJs("onUxWebCacheValue", key1,value1);
                    break;
                case "setProgressBarStatus":
                    //设置进度条状态
                    String progressBar = params.optString("status");
                    if (windowListener != null) {
                        // Only "1" turns the progress bar on; any other value, including a missing
                        // one, turns it off.
                        windowListener.setProgressBarStatus("1".equals(progressBar));
                    }
                    break;
                case "openFullScreenWindow":  //前端h5页面跳转到无头部的新页面
                    // Throttled under its own key fullscreenWindow. It always opens the page with
                    // the header hidden and passes only the url.
                    if(RequestThrottle.isRepeated(500,"fullscreenWindow")){return;}
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("url", params.optString("url"));
                    bundle2.putBoolean("showHeader",false);
                    WebNavigator.getInstance().openH5Web(activity,bundle2);
                    break;


                case "startEvaluateOralWith":
                    Logger2.error("evaluate::startEvaluateOralWith");
                    // Runs immediately because dispatch is already on the UI thread. The evaluator
                    // receives params as JSON text.
                    activity.runOnUiThread(() -> sendEvaluateData(params));
                    break;
                case "stopEvaluate":
                    Logger2.error("evaluate::stopEvaluate");
                    activity.runOnUiThread(() -> stopOralEvaluate());
                    break;
                case "bindNativeEvent":
                    //订阅h5端的事件
                    String events=params.optString("events");
                    // The events string goes unchanged to the same addSubscribedEvents call that
                    // setWebView uses. An empty value changes nothing.
                    if(!TextUtils.isEmpty(events)) {
                        if(webView!=null) {
                            webView.addSubscribedEvents(events);
                        }
                    }
                    break;
                case "playAudioForWindow":
                    //调用Native播放音频
                    if (windowListener != null) {
                        // The whole params object is passed to the window listener as JSON text.
                        windowListener.playAudio(params.toString());
                    }
                    break;
                case "playAudioWithFullPage":   //全屏播放音频
                    // When playback ends, reads the service's play records and sends them as one
                    // JSON array through onUxAudioListPlayEnd. The records are cleared after
                    // sending, so each one is reported once. The play-end arguments themselves are
                    // ignored, and an empty or null record list sends nothing.
                    CallbackHolder.setOnInternalListener(new ShareCallback() {
                        @Override
                        public void onShare(Activity activity, ShareExtra extra, int t) {
                            ShareHelper.shareByType(activity,extra,t);
                        }
                        @Override
                        public void onVideoPlayEnd(long videoTimeLength, int playTimeLength,long currentPosition) {
                            try {
                                List<PlayRecord> records = AudioPlayService.getPlayRecords();
                                if(records!=null&&records.size()>0){
                                    JSONArray array = new JSONArray();
                                    for(int i = 0; i<records.size(); i++){
                                        PlayRecord playRecord = records.get(i);
                                        JSONObject object = new JSONObject();
                                        object.put("id",playRecord.getIndex());
                                        // Duration and position arrive in ms and are stored as
                                        // whole-second strings; for example, 61800 gives "61".
                                        object.put("totalTime",String.valueOf(Math.round(playRecord.getDuration()/1000)));
                                        // playTime is the play count minus one when the count is
                                        // positive. For example, a count of 3 gives "2" and a
                                        // count of 0 gives "0".
                                        object.put("playTime",playRecord.getPlayCount()>0?String.valueOf(playRecord.getPlayCount()-1):String.valueOf(playRecord.getPlayCount()));
                                        object.put("currentTime",String.valueOf(Math.round(playRecord.getPosition()/1000)));
                                        object.put("playEnd",playRecord.getFlag());
                                        array.put(object);
                                    }
                                    callJs("onUxAudioListPlayEnd", array.toString());
                                    Logger2.debug("onPlayComplete:audio:"+array.toString());
                                    AudioPlayService.clearPlayRecords();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onEvent(String eventType) {

                        }
                    });
                    // The full params JSON reaches AudioPlayActivity as the dataString extra.
                    activity.startActivity(new Intent(activity, AudioPlayActivity.class).putExtra("dataString", params.toString()));
                    break;
                case "access":     //检查存储空间，权限
                    Logger2.error("evaluate::access");
                    String downUrl2 = params.optString("filePath");
                    String name2 = params.optString("name");
                    // The code from checkStorage is sent back unchanged. printDirect treats 0 as
                    // storage ready.
                    int isProgressTips2 = FileDownloader.checkStorage(downUrl2);
                    callJs("onUxAccessResult", isProgressTips2);
                    break;
                case "startDownload":     //开始下载
                    Logger2.error("evaluate::startDownload");
                    String downUrl = params.optString("url");
                    String name = params.optString("name");
                    // isShowProgressTips defaults to 0 when missing.
                    int isProgressTips = params.optInt("isShowProgressTips");
                    activity.runOnUiThread(() -> startDownload(downUrl, name, isProgressTips));
                    break;
                case "pauseDownload":     //取消下载
                    Logger2.error("evaluate::pauseDownload");
                    String downUrl1 = params.optString("url");
                    // Cancels the download registered under the given url. Nothing is sent to the
                    // page from here.
                    FileDownloader.cancelDownload(downUrl1);
                    break;
                case "openBySystemBrowser":     //采用系统第三方应用打开
                    Logger2.error("evaluate::openBySystemBrowser");
                    // The action param is passed as the uri argument and filePath as the type
                    // argument of BrowserLauncher.open.
                    String uri = params.optString("action");
                    String type = params.optString("filePath");
                    BrowserLauncher.open(activity, uri, type);
                    break;
                case "printDirect":     //打印pdf
                    Logger2.error("evaluate::printDirect");
                    // The uri param holds the file location and the type param the MIME type. Only
                    // "application/pdf" goes through the storage check; every other type goes
                    // straight to printImage.
                    String type_print = params.optString("uri");
                    String filePath_print = params.optString("type");
                    String name_print = params.optString("name");
                    PagePrinter printer = new PagePrinter();
                    if (TextUtils.equals("application/pdf", filePath_print)) {
                        int isShowProgressTips_print = FileDownloader.checkStorage(type_print);// 检查存储空间或权限
                        // A result of 0 means printing can proceed. Any other code is sent to the
                        // page as onUxAccessResult, the same reply access gives. A PDF type whose
                        // file name does not end in .pdf shows a toast instead of printing.
                        if (isShowProgressTips_print == 0) {//有权限并且sd卡有空间
                            if (FileUtils.getFileName(type_print).endsWith(".pdf")) {
                                printer.printPage(activity, type_print);
                            } else {
                                activity.runOnUiThread(() -> showUnsupportedFileType());
                            }
                        } else {
                            callJs("onUxAccessResult", isShowProgressTips_print);
                        }

                    } else {
                        printer.printImage(activity, type_print);
                    }
                    break;
                case "startUberAnimation":      //开启复识动画
                    // count defaults to 0 and duration to -1 when absent. The page gets
                    // onUberAnimationOver when the popup is dismissed.
                    String animText = params.optString("text");
                    int animCount = params.optInt("count");
                    int animDuration = params.optInt("duration", -1);

                    UbiSuccessPop.UbiSuccessListener ubiListener = new UbiSuccessPop.UbiSuccessListener() {

                        @Override
                        public void onDismissed() {
                            callJs("onUberAnimationOver");
                        }
                    };
                    new com.lxj.xpopup.XPopup.Builder(activity).enableDrag(true).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .asCustom(new UbiSuccessPop(activity, animText, animCount, animDuration, ubiListener)).show();
                    break;
                case "setPhysicalReturnStatus":      // 控制物理按键返回
                    // enable defaults to 1, so a missing key leaves the back key enabled. Any
                    // value other than 1 disables it.
                    int isControl = params.optInt("enable", 1);
                    if (windowListener != null) {
                        windowListener.setPhysicalReturnEnabled(1 == isControl);
                    }
                    break;
                case "getDeviceInfo":
                    // Build.BRAND is stored as brand and Build.MODEL as model. pixel joins the
                    // screen width and height with "*", for example "1080*2340".
                    String model = android.os.Build.BRAND;// 厂商
                    String prod = android.os.Build.MODEL;// 型号
                    String os = "android";// 操作系统
                    String sdk = String.valueOf(android.os.Build.VERSION.SDK_INT);//  系统SDK版本号
                    String pixel = String.valueOf(ScreenUtil.getScreenWidth(activity)) +
                            "*" + String.valueOf(ScreenUtil.getScreenHeight(activity));// 分辨率

                    JSONObject ob = new JSONObject();
                    ob.put("brand", model);
                    ob.put("model", prod);
                    ob.put("os", os);
                    ob.put("sdk", sdk);
                    ob.put("pixel", pixel);
                    // The JSONObject itself is passed as the single argument; WebController.callJs
                    // decides how it is written for the page.
                    callJs("onUxDeviceInfo", ob);
                    break;
                case "getFileProperties":
                    String filePath = params.optString("filePath");
                    // A null or empty result is reported as -1 with "". Otherwise the page gets 0
                    // and the properties string.
                    String result = LocalFileProperties.getLocalFileProperties(filePath);
                    if (TextUtils.isEmpty(result)) {
                        callJs("onUxFileResult", -1, "");
                    } else {
                        callJs("onUxFileResult", 0, result);
                    }
                    break;
                case "refreshUberInfo":   //用户复识信息更改
                    // Calls openSettings on the login service resolved through ARouter.
                    UserService service1 = (UserService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/router_module_login/service_login").navigation();
                    service1.openSettings();
                    break;
                default:
                    // Unknown methods are logged and get no reply.
                    WebLog.error("unknown js-sdk api.");
                    break;
            }
        } catch (Exception e) {   // 参数错误不得使主线程崩溃
            e.printStackTrace();
        }
    }

    private void openFile(String imgUrl) {
        ImageSaver saver=new ImageSaver();
        saver.saveImageWithPermission(activity,imgUrl);
    }

    /**
     * 开始口语评测
     */
    private void sendEvaluateData(JSONObject params) {

        // Does nothing when the evaluator was never built, as with the no-argument constructor.
        // Scores come back through the listener set in initOralEvaluator.
        if (oralEvaluator != null) {
            oralEvaluator.start(params.toString(), activity);
        }
    }

    /**
     * 停止评测
     */
    private void stopOralEvaluate() {
        // Skips silently when no evaluator exists. Stopping sends nothing to the page directly.
        if (oralEvaluator != null) {
            oralEvaluator.stop();
        }
    }

    /**
     * 开始下载
     */
    private void startDownload(String downUrl, String name, int isProgressTips) {

        // Progress sends the current and total byte counts, success sends the saved file path, and
        // failure sends the code string. onStart and onFinish send nothing.
        FileDownloader.download(activity, downUrl, name, isProgressTips, new FileDownloader.DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                callJs("onUxDownloadProgress", currentSize, totalSize);
            }

            @Override
            public void onSuccess(String filePath) {
                callJs("onUxDownloadSuccess", filePath);
            }

            @Override
            public void onFailure(String code) {
                callJs("onUxDownloadFail", code);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * 提示不支持的文件类型
     */
    private static void showUnsupportedFileType() {
        AppInitializer.showToast("不支持的文件类型！");
    }

    /**
     * ViewPager相关事件监听器
     */
    WebLocationCallback pagerListener;

    /**
     * 设置viewPage滚动到指定位置的事件监听器
     */
    public void setLocationCallback(WebLocationCallback pagerListener) {
        // Only setViewPagerLrScroll and setH5BannerAdLocation read this listener, and both skip
        // when it is null.
        this.pagerListener = pagerListener;
    }

    /**
     * Shared by chooseVideo and startVideoRecord. Both a result and a cancel use onUxChoosedVideo,
     * with an empty string marking the cancel.
     */
    public class VideoChooseCallback implements VideoRecorder.VideoCallback {

        @Override
        public void onResult(String data) {
            callJs("onUxChoosedVideo", data, null);
        }

        @Override
        public void onCancel() {
            callJs("onUxChoosedVideo", "", null);
        }

    }

    /**
     * 转换播放时间（毫秒转秒）
     */
    private int toSeconds(int value) {
        // Truncates rather than rounds, and maps zero or negative values to 0. For example, 1999
        // gives 1 and -5 gives 0.
        return (value > 0) ? (value / 1000) : 0;
    }

    /**
     * 文件上传失败相应
     */
    private void onUploadFailure(String mediaId, String errorCode, String errorMsg) {
        // Failure replies use the same onUxUploadResult name and UploadResult shape as successes,
        // with only code and msg set.
        WebLog.error("uploadFile--onFailure: " + errorMsg);
        UploadResult respUpload = new UploadResult();
        respUpload.setCode(errorCode);
        respUpload.setMsg(errorMsg);
        callJs("onUxUploadResult", mediaId, JsonUtils.toJson(respUpload));
    }


    /**
     * Every reply routed through here is dropped silently while webView is null. The varargs are
     * forwarded unchanged, including the trailing nulls many single-value replies pass.
     */
    private void callJs(String action, Object... data) {
        if (webView != null) {
            webView.callJs(action, data);
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {


    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {

    }

    /**
     * When the screen-off activity is on top, returns before touching either helper, so recording
     * and playback both go on. A return in the recorder block also skips the player. Otherwise the
     * recorder is marked paused and the player paused; onResume is empty and resumes neither.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (voiceRecorder != null) {
            if (isScreenOff()) {
                WebLog.info("进入息屏模式, 录音继续...");
                return;
            }
            voiceRecorder.setPaused(true);
        }
        if (voicePlayer != null) {
            if (isScreenOff()) {
                WebLog.info("进入息屏模式，音频播放继续...");
                return;
            }
            voicePlayer.pause();
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Calls cancelAll on the RequestManager instance when the host is destroyed.
        RequestManager.getInstance().cancelAll();
    }

    /**
     * Compares the top activity name with the screen-off activity name, trimming only the latter.
     * Any exception, such as a null name, gives false.
     */
    public boolean isScreenOff() {
        try {
            String type = Utils.getTopActivityName();
            String display = Utils.getScreenOffActivityName();
            return type.equals(display.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * The host must call this from its own onActivityResult, since a lifecycle observer receives
     * no activity results by itself.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        ShareManager.onActivityResult(this.activity, requestCode, resultCode, intentData);
    }

    /**
     * Type "5" goes to shareToClass, which reports only success or failure. Every other type goes
     * through ShareManager, built from the fields of extra. Replies use onUxSharedReq with 0, -1
     * or -2, and a cancel here also shows a toast, unlike in webShareDirect.
     */
    public void share(String type, ShareExtra extra) {
        if (type.equals("5")) {
            ShareHelper.shareToClass(activity,extra,new ShareHelper.ShareCallback() {
                @Override
                public void onSuccess() {
                    // These replies quote the type passed in, while the ShareManager branch quotes
                    // the platform id returned by its listener.
                    webView.evaluateJavascript("javascript:onUxSharedReq('" + type + "','0')");
                }

                @Override
                public void onFailure() {
                    webView.evaluateJavascript("javascript:onUxSharedReq('" + type + "','-1')");
                }
            });

        } else {
            ShareParams shareParams = new ShareParams(this.activity);
            shareParams.setPlatform(String.valueOf(type));     //分享平台的id
            shareParams.setPageUrl(extra.getPageUrl());      //网页的原始链接地址
            shareParams.setType(String.valueOf(extra.getType()));         //分享类型
            shareParams.setIconUrl(extra.getIconUrl());      //缩略图链接地址
            shareParams.setTitle(extra.getSharetitle());        //分享的标题
            shareParams.setDesc(extra.getDesc());         //分享的描述
            ShareManager.share(this.activity, type, shareParams, new ShareListener() {

                @Override
                public void onSuccess(String t) {
                    Logger2.debug("webShare onSucceed" + t);
                    webView.evaluateJavascript("javascript:onUxSharedReq('" + t + "','0')");
                }

                @Override
                public void onCancel(String t) {
                    Logger2.debug("webShare onCancel" + t);
                    // The cancel toast is posted through the activity before the page reply is
                    // sent.
                    activity.runOnUiThread(() -> showCancelToast());
                    webView.evaluateJavascript("javascript:onUxSharedReq('" + t + "','-2')");
                }

                private void showCancelToast() {
                    AppInitializer.showToast(activity.getString(R.string.web_cancel_share));
                }

                @Override
                public void onError(String t, Throwable throwable) {
                    Logger2.debug("webShare onError" + t);
                    activity.runOnUiThread(() -> showError(throwable));
                    webView.evaluateJavascript("javascript:onUxSharedReq('" + t + "','-1')");
                }

                private void showError(Throwable throwable) {
                    AppInitializer.showToast(TextUtils.isEmpty(throwable.getMessage()) ? "" : throwable.getMessage());
                }
            });
        }
    }
}
