/*
 * Hosts one web page in a NativeWebView and ties it to native UI: title bar, pull-to-refresh,
 * loading indicator, error page and status bar. onCreate runs a fixed setup sequence. It reads
 * launch parameters from the intent, binds views, builds the JS bridge and both WebView clients,
 * then loads the start URL. One shared listener receives page events from both clients and drives
 * the progress and error views, while the page calls back into native code through UxinJsCore.
 * Pages in different activities exchange messages over LiveBus, addressed by a per-activity window
 * id.
 */
package com.solrino.module_web.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrino.module_web.R;
import com.solrino.module_web.bridge.UxinJsCore;
import com.solrino.module_web.bus.WebEvent;
import com.solrino.module_web.controller.NativeWebController;
import com.solrino.module_web.listener.MediaListener;
import com.solrino.module_web.ui.view.ErrorPageHandler;
import com.solrino.module_web.ui.view.LoadingProgressHandler;
import com.solrino.module_web.ui.view.MenuHolder;
import com.solrino.module_web.g.ColorParser;
import com.solrino.module_web.g.ResourceChecker;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.glide.GlideLoader;
import com.valrivel.lib_base.receiver.RemindReceiverObserver;
import com.valrivel.lib_base.route.UriRouter;
import com.valrivel.lib_log.Logger2;
import com.valrivel.lib_web.client.ChromeClient;
import com.valrivel.lib_web.client.WebClient;
import com.valrivel.lib_web.impl.DefaultWebClient;
import com.valrivel.lib_web.callback.WebViewEventListener;
import com.valrivel.lib_web.callback.WebPageListener;
import com.valrivel.lib_web.callback.WebProgressListener;
import com.valrivel.lib_web.util.WebLog;
import com.valrivel.lib_web.util.WebStats;
import com.valrivel.lib_web.view.NativeWebView;
import com.valrivel.lib_web.view.WebViewParams;
import com.valrivel.utils.StatusBarUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must supply getLayoutId, and that layout must hold every view this class looks up by
 * id.
 */
public abstract class BaseNativeWebActivity extends AppCompatActivity {

    // ─── UI ───────────────────────────────────────────────────────────────────

    private MenuHolder titleBar;                    // 标题栏控件

    private SwipeRefreshLayout refreshLayout;       // 下拉刷新

    private WebProgressListener stateView;             // 加载中状态视图

    private WebPageListener errorView;              // 错误页视图

    private View rootView;                          // 根布局

    /**
     * Starts as white and changes only when the page calls setStatusBarColor; every status-bar
     * refresh reads it.
     */
    private int statusBarColor = Color.WHITE;

    // ─── WebView ──────────────────────────────────────────────────────────────

    protected NativeWebView webView;              // WebView 本体

    protected WebClient webClient;                // WebView 客户端

    private ChromeClient chromeClient;               // WebView ChromeClient

    // ─── 参数 / 生命周期 ──────────────────────────────────────────────────────

    private WebViewParams launchParams;             // 启动参数

    /**
     * Set by the page through needDirectReturn and never reset here; once true, handleBack closes
     * the activity instead of walking back through page history.
     */
    private boolean exitRequested = false;          // 是否请求退出

    // ─── JS 桥 ────────────────────────────────────────────────────────────────

    private WebController jsCaller;                     // JS 调用实现

    private UxinJsCore jsCore;                          // JS 通信核心

    private MediaListener pageListener;              // 向上层传递页面事件

    /**
     * Incoming WebEvents reach this page only when their target equals this id.
     */
    private String windowId;                        // 自定义窗口 ID，用于 JS 通信

    // WebView 页面加载事件
    private final WebViewEventListener webListener = new WebViewEventListener() {
        // One listener instance is registered on both chromeClient and webClient in initWebView,
        // so events from either client reach the same views; it reads errorView and launchParams,
        // which are both set before the first load.
        @Override
        public void onPageFinished() {
            if (getStateView() != null) {
                getStateView().hideProgress();
            }
            WebStats.getInstance().onEnd();
        }

        @Override
        public void onReceivedError(int errorCode) {
            // The error page is shown only when the handler is enabled; otherwise nothing is shown
            // here and showsOwnErrorPage reports false.
            if (errorView.isErrorViewEnabled()) {
                errorView.showErrorView(errorCode);
                // With the header hidden there is no title-bar back button, so the error page
                // shows its own back and close buttons: back follows handleBack and close finishes
                // at once.
                if (!launchParams.isShowHeader() && errorView.getBackView() != null) {
                    errorView.getBackView().setVisibility(View.VISIBLE);
                    errorView.getBackView().setOnClickListener(v -> handleBack());
                    errorView.getCloseView().setVisibility(View.VISIBLE);
                    errorView.getCloseView().setOnClickListener(v -> finish());
                }
            }
        }

        @Override
        public void onProgressChanged(int progress) {
            if (getStateView() != null) {
                getStateView().showProgress(progress);
            }
            // Progress 0 marks a new load, so an error page left by an earlier failed attempt is
            // hidden here, for example on retry.
            if (progress == 0) {
                WebStats.getInstance().onEvent("开始渲染页面");
                errorView.hideErrorView();
            }
        }

        @Override
        public void onReceiveTitle(String title) {
            // A page title is used only when the launch parameters gave none, so an explicit title
            // always wins; titles that ResourceChecker flags as default are ignored.
            if (titleBar != null && titleBar.getTitleView() != null
                    && TextUtils.isEmpty(getLaunchParams().getTitle()) && !ResourceChecker.isDefaultResource(title)) {
                titleBar.getTitleView().setText(title);
            }
        }

        @Override
        public boolean shouldHandleUri(Uri uri) {
            // The router's result is returned as is, so a URI the router accepts is reported as
            // handled.
            return UriRouter.getInstance().route(uri);
        }

        @Override
        public boolean showsOwnErrorPage() {
            return errorView.isErrorViewEnabled();
        }
    };


    // ─── Getter / Setter ──────────────────────────────────────────────────────

    public String getWindowId() { return windowId; }
    public void setWindowId(String id) { windowId = id; }
    public WebViewParams getLaunchParams() { return launchParams; }
    /**
     * Back goes through handleBack so page history is used first, and its result is what gets
     * reported as handled; other keys return false without reaching super.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) return handleBack();
        return false;
    }
    public WebProgressListener getStateView() { return stateView; }
    public void setStateView(WebProgressListener v) { stateView = v; }
    public WebPageListener getErrorView() { return errorView; }
    public void setErrorView(WebPageListener v) { errorView = v; }

    // ─── 生命周期 ─────────────────────────────────────────────────────────────

    public boolean handleBack() {
        // Returns true only when goBackPage does; every path that finishes the activity returns
        // false.
        if (exitRequested) {
            finishActivity();
        } else {
            if (webView.canGoBackPage()) return webView.goBackPage();
            finishActivity();
        }
        return false;
    }

    public void finishActivity() {
        // finishAfterTransition exists from API 21, so older devices fall back to plain finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The try keeps a failing destroy from skipping super.onDestroy.
        try {
            webView.destroy();
        } catch (Exception e) {
            WebLog.error(e.toString());
        }
        super.onDestroy();
    }

    /**
     * Order matters: launchParams must be parsed before initTitleBar and initWebView read it,
     * initWebView needs the views bound by bindViews, and the first URL loads only after the
     * clients and JS bridge are attached.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Timing starts before super.onCreate so the stats cover the whole creation.
        WebStats.getInstance().onStart();
        super.onCreate(savedInstanceState);
        WebStats.getInstance().onEvent("开始创建界面");
        initPreContent();
        setContentView(getLayoutId());
        initConfig();
        parseIntentParams();
        bindViews();
        initTitleBar();
        initWebView();
        loadInitialUrl();
        registerBus();
        RemindReceiverObserver remindReceiverObserver = new RemindReceiverObserver(this);
        getLifecycle().addObserver(remindReceiverObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle changes reach the page as page_resume and page_pause messages with an empty
        // payload.
        if (jsCaller != null) {
            jsCaller.dispatchNativeMessage("page_resume", "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (jsCaller != null) {
            jsCaller.dispatchNativeMessage("page_pause", "");
        }
    }

    // ─── UI 初始化 ────────────────────────────────────────────────────────────

    /**
     * 注册事件
     */
    private void registerBus() {
        //⚠️注册事件
        LiveBus.get(WebEvent.class).observe(this, this::handleWebEvent);
        //鉴权过期
        LiveBus.get("lb_key_re_auth",
                String.class).observe(this, this::handleUserInfoRefresh);
    }

    //⚠️h5的消息 页面间发送消息 会触发执行下面的方法
    private void handleWebEvent(WebEvent webEvent) {
        // Every WebEvent posted on the bus arrives here; only those addressed to this window id
        // are passed to the page's onUxWindowMessage, as JSON with the sender id under source and
        // the text under message.
        String sender = webEvent.getWindowIdSender();
        if (TextUtils.equals(webEvent.getWindowIdTarget(), getWindowId())) {
            JSONObject json = new JSONObject();
            try {
                json.put("source", sender);
                json.put("message", webEvent.getMessage());
                jsCaller.callJs("onUxWindowMessage", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleUserInfoRefresh(String userInfo) {
        if (!TextUtils.isEmpty(userInfo)) {
            // The payload splits at its first "|": "a|b|c" calls onUxUserInfoRefreshed with "a"
            // and "b|c"; null or empty strings are ignored.
            int split = userInfo.indexOf("|");
            jsCaller.callJs("onUxUserInfoRefreshed", userInfo.substring(0, split), userInfo.substring(split + 1));
        }
    }

    private void parseIntentParams() {
        Intent intent = getIntent();
        // A missing intent or missing extras becomes an empty Bundle, so mergeBundle always
        // receives a bundle.
        Bundle extras = (intent != null && intent.getExtras() != null) ? intent.getExtras() : new Bundle();
        launchParams = WebViewParams.mergeBundle(launchParams, extras);
    }

    private void bindViews() {
        rootView = findViewById(R.id.fl_root_view);
        webView = findViewById(R.id.web_view);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);

        // Subclass hook, called once refreshLayout is bound.
        initRefreshLayout();
    }

    protected void initRefreshLayout() {
    }

    /**
     * 获取顶部视图：显示标题栏时为标题栏，否则为根布局
     */
    private View getTopView() {
        View topView;
        // Status-bar padding goes on the title bar when it is shown, otherwise on the root layout,
        // so the topmost visible view clears the status bar.
        if (launchParams.isShowHeader()) {
            topView = titleBar.getRootView();
        } else {
            topView = rootView;
        }
        return topView;
    }

    protected void initTitleBar() {
        titleBar = new MenuHolder(findViewById(R.id.title_tool_bar));
        // applyStatusBarColor runs after visibility is set, so getTopView sees the final header
        // choice.
        if (launchParams.isShowHeader()) {
            titleBar.getRootView().setVisibility(View.VISIBLE);
            bindTitleBar();
        } else {
            titleBar.getRootView().setVisibility(View.GONE);
        }
        applyStatusBarColor();
    }

    protected void applyStatusBarColor() {
        applyStatusBar(this, getTopView(), statusBarColor);
    }

    private void bindTitleBar() {
        // An empty launch title leaves the view untouched, so onReceiveTitle can fill it in later.
        if (!TextUtils.isEmpty(launchParams.getTitle())) {
            titleBar.getTitleView().setText(launchParams.getTitle());
        }
        titleBar.getBackButton().setOnClickListener(this::onBackClick);
    }

    /**
     * 返回
     */
    private void onBackClick(View v) {
        handleBack();
    }

    private void initWebView() {
        // The window id is the creation time in milliseconds, as a string.
        String ts = String.valueOf(System.currentTimeMillis());
        setWindowId(ts);

        // The controller must exist before bindJsCore, which registers jsCore on it under the name
        // UxinJsCore.
        jsCaller = new NativeWebController(webView);
        bindJsCore(this, jsCaller);

        chromeClient = webView.getNativeWebChromeClient();
        chromeClient.setWebViewEventListener(webListener);
        initWebClient();
        webClient.setWebViewEventListener(webListener);
        webView.setWebViewClient(webClient);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        refreshLayout.setEnabled(launchParams.isSupportRefresh());

        // Only DefaultWebClient has setSelfCache, so a subclass whose initWebClient installs
        // another client type skips this step.
        if (webClient instanceof DefaultWebClient) {
            ((DefaultWebClient) webClient).setSelfCache(launchParams.isSelfCache());
        }

        // The state view is always a LoadingProgressHandler; setProgressBarStatus relies on this
        // in its cast.
        setStateView(new LoadingProgressHandler());
        if (getStateView() != null) {
            getStateView().bindProgressView(rootView);
        }
        setErrorView(new ErrorPageHandler(jsCaller));

        // The error layout is bound only when the handler reports it enabled, which matches the
        // check in onReceivedError.
        if (errorView.isErrorViewEnabled()) {
            View errView = findViewById(R.id.webview_error_layout); // 错误布局的容器
            errorView.bindErrorView(errView, refreshLayout, true);
        }

        // Runs last, so subclasses receive a controller whose core, clients and views are already
        // wired.
        attachJsBridge(jsCaller);
    }

    protected void initWebClient() {
        // handleUrl returns true for URLs the router accepts; everything else stays with
        // DefaultWebClient.
        webClient = new DefaultWebClient(webView, this) {
            @Override
            public boolean handleUrl(String s) {
                return UriRouter.getInstance().route(Uri.parse(s));
            }
        };
    }

    /**
     * The layout must contain fl_root_view, web_view, swipeRefreshLayout, title_tool_bar and
     * webview_error_layout.
     */
    protected abstract int getLayoutId();

    /**
     * 绑定js核心
     */
    private void bindJsCore(Activity activity, WebController webView) {
        // jsCore observes this activity's lifecycle and also receives every result in
        // onActivityResult.
        jsCore = new UxinJsCore(activity);
        getLifecycle().addObserver(jsCore);
        webView.addJsInterface(jsCore, "UxinJsCore");
        jsCore.setWebView(jsCaller);
        jsCore.setWindowListener(new WebCallback() {
            @Override
            public void setHeaderText(String error) {
                // Goes through the String overload of setTitle, which ignores empty text and
                // updates on the UI thread.
                setTitle(error);
            }

            @Override
            public void setVideoDisplay(boolean isShow) {
                runOnUiThread(() -> {
                    if (pageListener != null) {
                        pageListener.updateTitleBarVisibility(isShow);
                    }
                });
            }

            @Override
            public void playAudio(String title) {
            }

            @Override
            public void setProgressBarStatus(boolean intercept) {
                // The paused flag is set right away, before the posted UI update. intercept true
                // shows the indicator at 0 if it is hidden, and false hides it if it is shown.
                if(getStateView()!=null){
                    ((LoadingProgressHandler)getStateView()).setLoadingPaused(intercept);
                }
                runOnUiThread(() -> {
                    if (getStateView() == null) return;
                    if (intercept) {
                        if (!getStateView().isLoadingShown()) getStateView().showProgress(0);
                    } else {
                        if (getStateView().isLoadingShown()) getStateView().hideProgress();
                    }
                });
            }

            @Override
            public void setPhysicalReturnEnabled(boolean refreshEnabled) {
            }

            @Override
            public void playVideo(String url) {
                runOnUiThread(() -> {
                    if (pageListener != null) {
                        pageListener.loadUrl(url);
                    }
                });
            }

            @Override
            public void closeWindow() {
                finish();
            }

            @Override
            public void showMoreView(Bundle bundle) {
                runOnUiThread(() -> updateTitleBarFromBundle(bundle));
            }

            @Override
            public void setHeaderStatus(boolean isLoading) {
                runOnUiThread(() -> setTitleBarVisible(isLoading));
            }

            @Override
            public String getWindowId() {
                return BaseNativeWebActivity.this.getWindowId();
            }

            @Override
            public void postWindowMessage(String sendWinName, String content) {
                // Posted on the shared bus with this window's id, so the receiving activity can
                // filter on the target in handleWebEvent.
                LiveBus.get(WebEvent.class).post(new WebEvent(sendWinName, BaseNativeWebActivity.this.getWindowId(), content));
            }

            @Override
            public void needDirectReturn() {
                // From here on, the back key and the back button exit directly; see handleBack.
                exitRequested = true;
            }

            @Override
            public void setStatusBarColor(String url) {
                // Stored so that setTitleBarVisible can apply the colour again after the header
                // changes.
                statusBarColor = ColorParser.parseColor(url);
                applyStatusBar(BaseNativeWebActivity.this, getTopView(), statusBarColor);
            }

        });
    }

    /**
     * Empty hook for subclasses, called at the end of initWebView.
     */
    protected void attachJsBridge(WebController jsCaller) {
    }

    /**
     * Empty hook, called after setContentView and before the intent is parsed.
     */
    protected void initConfig() {
    }

    /**
     * Empty hook, called before setContentView.
     */
    protected void initPreContent() {
    }

    /**
     * May stay null, in which case the video and title-bar-visibility callbacks do nothing.
     */
    protected void setPageListener(MediaListener listener) {
        pageListener = listener;
    }

    /**
     * 获取 [MediaListener]
     */
    @Nullable
    protected MediaListener getPageListener() {
        return pageListener;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this activity and loads its data URI in the same WebView;
        // launchParams stays unchanged.
        handleIntentData(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 goes to onFileChooserResult and code 2 to onFileChooserResultAboveL;
        // every result is also passed to jsCore, whatever its code.
        if (requestCode == 1) {
            chromeClient.onFileChooserResult(data, resultCode);
        } else if (requestCode == 2) {
            chromeClient.onFileChooserResultAboveL(data, resultCode);
        }
        if (jsCore != null) {
            jsCore.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleIntentData(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            try {
                String scheme = data.getScheme();
                String host = data.getHost();
                String path = data.getPath();
                // Scheme, host and path are logged before loading; any exception is only printed,
                // so the current page stays.
                String text = "Scheme: " + scheme + "\n" + "host: " + host + "\n" + "path: " + path;
                Logger2.e("data", text);
                loadUrl(data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadInitialUrl() {
        // With no start URL there is nothing to show, so a toast appears and the activity
        // finishes.
        if (TextUtils.isEmpty(launchParams.getUrl())) {
            Toast.makeText(this, "打开地址为空", Toast.LENGTH_SHORT).show();
            finishActivity();
        } else {
            WebStats.getInstance().onEvent("开始加载页面");
            loadUrl(launchParams.getUrl());
        }
    }

    private void loadUrl(String url) {
        // A null webView or an empty url is ignored without any message.
        if (webView == null || TextUtils.isEmpty(url)) return;
        webView.loadUrl(url);
    }

    /**
     * 显示或隐藏标题栏
     */
    private void setTitleBarVisible(boolean visible) {
        // When the subclass hook isUiDisabled returns true, all header changes are skipped.
        if (isUiDisabled()) return;
        if (titleBar == null || titleBar.getRootView() == null) return;

        // Writing the state back into launchParams keeps getTopView, updateTitleBarFromBundle and
        // onReceivedError in step with the header.
        getLaunchParams().setShowHeader(visible);
        if (visible) {
            titleBar.getRootView().setVisibility(visible ? View.VISIBLE : View.GONE);
            bindTitleBar();
        } else {
            titleBar.getRootView().setVisibility(View.GONE);
        }

        // The status bar is applied again only after the page has set a non-white colour; with the
        // default, the padding stays on the view chosen at startup.
        if (Color.WHITE != statusBarColor) {
            applyStatusBar(this, getTopView(), statusBarColor);
        }
    }

    protected boolean isUiDisabled() {
        return false;
    }

    private void updateTitleBarFromBundle(Bundle bundle) {
        // Does nothing while the header is hidden, because the more icon and text live in the
        // title bar.
        if (bundle == null) return;
        if (!getLaunchParams().isShowHeader()) return;

        String iconUrl = bundle.getString("iconUrl");
        String title = bundle.getString("title");
        ImageView iconView = titleBar.getMoreIcon();
        TextView textView = titleBar.getMoreText();

        // Icon and title both set: both are shown and the text is clickable. Only an icon: the
        // icon alone is clickable. No icon: the text alone is shown, even when the title is empty.
        // Every click calls the page's onUxMoreAction.
        if (!TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(title)) {
            textView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);

            GlideLoader.getInstance().loadImage(this, iconUrl, iconView);
            textView.setText(title);
            textView.setOnClickListener(this::onTitleTextClick);

        } else if (!TextUtils.isEmpty(iconUrl)) {
            textView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);

            GlideLoader.getInstance().loadImage(this, iconUrl, iconView);
            iconView.setOnClickListener(this::onTitleIconClick);

        } else {
            iconView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
            textView.setOnClickListener(this::onTitleOnlyClick);
        }
    }

    private void onTitleTextClick(View v) {
        webView.callJavascript("javascript:onUxMoreAction()");
    }

    private void onTitleIconClick(View v) {
        webView.callJavascript("javascript:onUxMoreAction()");
    }

    private void onTitleOnlyClick(View v) {
        webView.callJavascript("javascript:onUxMoreAction()");
    }

    public void applyStatusBar(Activity activity, View topView, int color) {
        if (isUiDisabled()) return;
        if (topView == null) return;
        // The work is posted to the UI thread because JS bridge callbacks such as
        // setStatusBarColor also call this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (topView != null) {
                    StatusBarUtils.addStatusBarPadding(topView);
                }
                int tryStatusBarColor = color;
                // Color.WHITE is 0xFFFFFFFF, which as an int equals -1, so the default white is
                // replaced by R.color.white.
                if (-1 == color) tryStatusBarColor = com.valrivel.utils.ColorUtils.getColor(R.color.white);
                StatusBarUtils.setStatusBarColor(activity, tryStatusBarColor);
                // Light mode turns on when luminance is at least 0.5: white gives 1.0, so it is
                // on; black gives 0.0, so it is off.
                StatusBarUtils.setLightMode(activity, ColorUtils.calculateLuminance(color) >= 0.5f);
            }
        });
    }

    /**
     * A String overload, separate from the Activity setTitle methods; empty titles are ignored and
     * the view is updated on the UI thread.
     */
    public void setTitle(final String title) {
        runOnUiThread(() -> {
            if (TextUtils.isEmpty(title)) {
                return;
            }
            if (titleBar.getTitleView() != null) {
                titleBar.getTitleView().setText(title);
            }
        });
    }

    public void callJs(String method, Object... jsonObject) {
        // Does nothing until initWebView has created jsCaller.
        if (jsCaller != null) jsCaller.callJs(method, jsonObject);
    }
}
