/*
 * Hosts a web page inside an activity and connects it to native features through a JavaScript
 * bridge. onCreate runs a fixed sequence: it merges intent extras into WebViewParams, sets window
 * flags, inflates the subclass layout and binds its views, then sets up the title bar, the
 * controller, the clients and the bridge callbacks, and finally loads the start URL and subscribes
 * to bus events. One WebViewEventListener is shared by the chrome client and the page client,
 * while page scripts drive the title bar, status bar, back handling and progress view through the
 * WebCallback given to UxinJsCore. Activities exchange page messages over LiveBus, addressed by a
 * windowId taken from the clock during setup.
 */
package com.solrino.module_web.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrino.module_web.R;
import com.solrino.module_web.bridge.UxinJsCore;
import com.solrino.module_web.bus.WebEvent;
import com.solrino.module_web.controller.X5WebController;
import com.solrino.module_web.listener.MediaListener;
import com.solrino.module_web.ui.VideoWebActivity;
import com.solrino.module_web.ui.view.ErrorPageHandler;
import com.solrino.module_web.ui.view.LoadingProgressHandler;
import com.solrino.module_web.ui.view.MenuHolder;
import com.solrino.module_web.g.ColorParser;
import com.solrino.module_web.g.ResourceChecker;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.glide.GlideLoader;
import com.valrivel.lib_base.receiver.RemindReceiverObserver;
import com.valrivel.lib_base.route.UriRouter;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.lib_web.cache.CacheWebViewClient;
import com.valrivel.lib_web.client.X5WebChromeClient;
import com.valrivel.lib_web.client.X5WebViewClient;
import com.valrivel.lib_web.callback.WebViewEventListener;
import com.valrivel.lib_web.callback.WebPageListener;
import com.valrivel.lib_web.callback.WebProgressListener;
import com.valrivel.lib_web.util.AppInitializer;
import com.valrivel.lib_web.util.CookieUtils;
import com.valrivel.lib_web.util.WebLog;
import com.valrivel.lib_web.util.WebStats;
import com.valrivel.lib_web.util.WebViewHelper;
import com.valrivel.lib_web.view.ScrollWebView;
import com.valrivel.lib_web.view.WebViewParams;
import com.valrivel.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 基类
 */
public abstract class BaseWebActivity extends AppCompatActivity{

    /**
     * Message id handled by messageHandler to re-tint the status bar; onDestroy removes any
     * pending copy so it cannot run after the page is gone.
     */
    private static final int MSG_REFRESH_STATUS_BAR = 1234;


    /**
     * 状态栏颜色
     */
    private int statusBarColor = Color.WHITE;

    /**
     * 包裹内容区域容器
     */
    private View rootView;

    /**
     * Looked up from R.id.web_view in bindViews; every later step (controller, clients, loading,
     * back navigation, colour sampling) dereferences it, so the subclass layout must provide it.
     */
    protected ScrollWebView webView;

    /**
     * 标题栏
     */
    private MenuHolder titleBar;

    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * 打开参数
     */
    private WebViewParams webParams;

    /**
     * js 交互协议
     */
    private WebController jsBridge;

    /**
     * WebView 窗口ID
     */
    private String windowId;

    /**
     * 是否禁止返回
     */
    private boolean backBlocked;

    /**
     * 为 true 时返回键直接关闭页面
     */
    private boolean closeRequested = false;

    /**
     * js 交互内核
     */
    private UxinJsCore jsCore;


    /**
     * Assigned by initWebViewClient, which setupWebView calls before it attaches the shared event
     * listener, so an override must leave this non-null.
     */
    protected X5WebViewClient webViewClient;
    /**
     * The chrome client owned by webView; handleBack asks it first whether a custom view is
     * showing, and onActivityResult routes file-chooser results to it.
     */
    private X5WebChromeClient chromeClient;
    /**
     * Set by subclasses; the media-related bridge callbacks do nothing while it is null.
     */
    private MediaListener actionListener;
    /**
     * Installed by buildProgressHandler as a LoadingProgressHandler; the setProgressBarStatus
     * callback casts it back to that type.
     */
    private WebProgressListener progressHandler;
    /**
     * Installed in setupWebView as an ErrorPageHandler; its isErrorViewEnabled flag decides
     * whether the error layout is bound and shown on load errors.
     */
    private WebPageListener errorHandler;

    /**
     * Layout inflated in onCreate; it must contain the ids that bindViews, setupTitleBar and
     * setupWebView look up, including web_view, swipeRefreshLayout, fl_root_view and
     * title_tool_bar.
     */
    protected abstract int getLayoutId();

    /**
     * Hook run right after setContentView and before any view is bound, so overrides cannot use
     * webView or the bridge yet.
     */
    protected void initConfig() {
    }

    /**
     * 初始化完成
     */
    protected void onPostInit() {
    }

    /**
     * Identifies this page on the LiveBus; onWebEvent only forwards events whose target equals
     * this value.
     */
    public String getWindowId() {
        return windowId;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    public WebViewParams getWebParams() {
        return webParams;
    }

    /**
     * Back goes through handleBack unless a page script has blocked it with
     * setPhysicalReturnEnabled(false). A blocked back press and every other key return false
     * without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !backBlocked) {
            return handleBack();
        } else {
            return false;
        }
    }

    public WebProgressListener getProgressHandler() {
        return progressHandler;
    }

    public void setProgressHandler(WebProgressListener progressHandler) {
        this.progressHandler = progressHandler;
    }

    public WebPageListener getErrorHandler() {
        return errorHandler;
    }

    public void setErrorHandler(WebPageListener errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * Resolves back in priority order: a fullscreen custom view is closed first; then a pending
     * direct-return request finishes the page; then web history is popped; otherwise the page
     * finishes. It returns true only when the custom view was hidden, or when goBackPage reports
     * success.
     */
    public boolean handleBack() {
        // 优先关闭自定义视图
        if (null != chromeClient && chromeClient.isShowingCustomView()) {
            chromeClient.hideCustomView();
            return true;
        } else if (closeRequested) {
            finishActivity();
        } else if (webView.canGoBackPage()) {
            return webView.goBackPage();
        } else {
            finishActivity();
        }
        return false;
    }

    /**
     * From API 21 the finish waits for any shared-element exit transition; older versions finish
     * at once.
     */
    public void finishActivity() {
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * The cleanup is wrapped in one try so that a failure there is only logged and super.onDestroy
     * still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            if (messageHandler != null) {
                messageHandler.removeMessages(MSG_REFRESH_STATUS_BAR);
            }
            if (chromeClient != null) {
                chromeClient.release();
            }
            webView.destroy();
        } catch (Exception e) {
            WebLog.error(e.toString());
        }
        super.onDestroy();
    }

    /**
     * Created during construction, so the no-argument Handler binds to the main looper and
     * applyStatusBarTint runs on the UI thread.
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_STATUS_BAR) {
                applyStatusBarTint();
            }
        }
    };

    /**
     * The order matters. Params are parsed before super.onCreate because setupWindowFlags reads
     * the screen mode, views are bound before the title bar and web view use them, and bus events
     * are registered last because onWebEvent needs the bridge built in setupWebView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WebStats.getInstance().onStart();
        parseIntentParams();
        super.onCreate(savedInstanceState);
        setupWindowFlags();
        WebStats.getInstance().onEvent("开始创建界面");

        setContentView(getLayoutId());
        initConfig();
        bindViews();
        setupTitleBar();
        setupWebView();
        loadInitialUrl();
        registerBusEvents();

        // 注册生命周期监听器
        RemindReceiverObserver receiver = new RemindReceiverObserver(this);
        getLifecycle().addObserver(receiver);
    }

    /**
     * Tells the page it became visible by sending the "page_resume" message with an empty payload;
     * onPause sends "page_pause" the same way.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != jsBridge) {
            jsBridge.dispatchNativeMessage("page_resume", "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != jsBridge) {
            jsBridge.dispatchNativeMessage("page_pause", "");
        }
    }

    /**
     * Both subscriptions are bound to this activity's lifecycle, so they stop delivering once it
     * is destroyed.
     */
    private void registerBusEvents() {
        LiveBus.get(WebEvent.class).observe(this, this::onWebEvent);
        LiveBus.get("lb_key_re_auth", String.class).observe(this, this::onUserInfoRefreshed);
    }

    /**
     * Every open page receives each WebEvent, so the target is compared with this page's windowId.
     * On a match the sender and message go to onUxWindowMessage as JSON inside a single-quoted JS
     * string literal.
     */
    private void onWebEvent(WebEvent event) {
        String sender = event.getWindowIdSender();
        String target = event.getWindowIdTarget();
        boolean shouldHandle = TextUtils.equals(target, getWindowId());
        if (shouldHandle) {
            JSONObject object = new JSONObject();
            try {
                object.put("source", sender);
                object.put("message", event.getMessage());
                // 转义后放入单引号字符串，避免消息内容被当作脚本执行
                String json = object.toString().replace("\\", "\\\\").replace("'", "\\'");
                jsBridge.evaluateJavascript("javascript:onUxWindowMessage('" + json + "')");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits the payload at its first "|" into two arguments; "a|b" calls
     * onUxUserInfoRefreshed("a", "b"). An empty payload is ignored.
     */
    private void onUserInfoRefreshed(String info) {
        if (!TextUtils.isEmpty(info)) {
            int index = info.indexOf("|");
            jsBridge.callJs("onUxUserInfoRefreshed", info.substring(0, index), info.substring(index + 1));
        }
    }

    /**
     * Merges the extras into the current webParams (null on first creation); a missing intent or
     * extras is replaced by an empty Bundle. Subclasses may override it, and it runs before
     * super.onCreate.
     */
    protected void parseIntentParams() {
        Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        webParams = WebViewParams.mergeBundle(webParams, extras != null ? extras : new Bundle());
    }

    /**
     * Only non-default screen modes change the window. Below Jelly Bean the window goes
     * fullscreen; otherwise content is laid out under a transparent status bar, and setupTitleBar
     * and the error view later deal with the overlap.
     */
    private void setupWindowFlags() {
        if (isDefaultScreenMode()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 透明状态栏
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * onPostInit runs here, after the views are found but before the title bar, the controller and
     * the bridge exist.
     */
    private void bindViews() {
        rootView = findViewById(R.id.fl_root_view);
        webView = findViewById(R.id.web_view);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);

        // The debug tip appears only when WebViewHelper reports both getUseX5 and getX5ViewInited
        // as true.
        if (WebViewHelper.getUseX5() && WebViewHelper.getX5ViewInited()) {
            findViewById(R.id.tv_debug_x5_tip).setVisibility(View.VISIBLE);
        }

        onPostInit();
    }

    /**
     * Returns the view that receives the status-bar padding: the title bar when the header is
     * shown, otherwise the root content container.
     */
    protected View getWebContainer() {
        return getWebParams().isShowHeader() ? titleBar.getRootView() : rootView;
    }

    /**
     * In the default mode the stored colour is applied, which is white until a page sets one.
     * Screen mode 1 switches the status bar to light mode, and any other non-zero mode makes it
     * non-translucent.
     */
    private void setupTitleBar() {
        titleBar = new MenuHolder(findViewById(R.id.title_tool_bar));

        // 根据配置设置标题栏
        if (getWebParams().isShowHeader()) {
            // 显示标题栏
            titleBar.getRootView().setVisibility(View.VISIBLE);
            setupTitleText();
        } else {
            // 隐藏标题栏
            titleBar.getRootView().setVisibility(View.GONE);
        }

        // 设置状态栏样式
        if (isDefaultScreenMode()) {
            applyStatusBarColor(this, getWebContainer(), statusBarColor);
        } else {
            int screenMode = getWebParams().getScreenMode();
            if (1 == screenMode) {
                StatusBarUtils.setLightMode(this, true);
            } else {
                StatusBarUtils.setTranslucent(this, false);
            }
        }
    }

    /**
     * A title passed in the params wins; onReceiveTitle also leaves the title alone whenever the
     * params carry one.
     */
    private void setupTitleText() {
        if (!TextUtils.isEmpty(webParams.getTitle())) {
            titleBar.getTitleView().setText(webParams.getTitle());
        }
        titleBar.getBackButton().setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        handleBack();
    }

    /**
     * Runs after the title bar exists and before the first load. The windowId is the current time
     * in milliseconds as a string. The controller is built before initJsBridge because that method
     * hands this.jsBridge to UxinJsCore.
     */
    private void setupWebView() {
        setWindowId(String.valueOf(System.currentTimeMillis()));
        Activity activity = this;
        jsBridge = new X5WebController(this.webView);
        initJsBridge(activity, jsBridge);
        // WebView 事件回调
        X5WebChromeClient chrome = webView.getX5WebChromeClient();
        this.chromeClient = chrome;
        chrome.setEventListener(webEventListener);
        // 设置 WebViewClient
        initWebViewClient();
        this.webViewClient.setEventListener(webEventListener);
        webView.setWebViewClient(webViewClient);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // 是否下拉刷新
        if (webParams.isSupportRefresh()) {
            refreshLayout.setEnabled(true);
            // The spinner is cleared at once and the page reload relies on the web view's own
            // progress display.
            refreshLayout.setOnRefreshListener(() -> {
                refreshLayout.setRefreshing(false);
                webView.reload();
            });
            webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
                @Override
                public void onPageEnd(int i, int i1, int i2, int i3) {
                }

                @Override
                public void onPageTop(int i, int i1, int i2, int i3) {
                }

                @Override
                public void onScrollChanged(int i, int i1, int i2, int i3) {
                    // Pull-to-refresh is allowed only while the page is scrolled to the very top
                    // (vertical offset 0), so pulling down inside a scrolled page scrolls it
                    // instead.
                    refreshLayout.setEnabled(i1 == 0);
                }
            });
        } else {
            refreshLayout.setEnabled(false);
        }
        // 是否需要缓存
        final X5WebViewClient client = this.webViewClient;
        // Only the cache-aware client takes the self-cache flag from the params; a client of
        // another type from an initWebViewClient override skips this step.
        if (client instanceof CacheWebViewClient) {
            ((CacheWebViewClient) client).setSelfCache(webParams.isSelfCache());
        }

        // 页面进度回调
        buildProgressHandler();

        // 页面错误回调
        setErrorHandler(new ErrorPageHandler(jsBridge));
        // The error layout is bound only when the handler enables it, and it is told whether the
        // page draws under the status bar.
        if (errorHandler.isErrorViewEnabled()) {
            View error = findViewById(R.id.webview_error_layout);
            errorHandler.bindErrorView(error, refreshLayout, !isDefaultScreenMode());
        }
        // 初始化完成回调
        onControllerReady(jsBridge);
    }

    /**
     * Creates a LoadingProgressHandler and binds it to the root container, so progress is drawn
     * over the whole content area.
     */
    private void buildProgressHandler() {
        setProgressHandler(new LoadingProgressHandler());
        if (getProgressHandler() != null) {
            getProgressHandler().bindProgressView(rootView);
            getProgressHandler().setLoadFinishListener(new com.valrivel.lib_web.callback.LoadFinishListener() {
                @Override
                public void onLoadFinished() {
                    if (isDefaultScreenMode()) return;
                    if (-1 != statusBarColor) {

                    }
                }
            });
        }
    }

    // 可供外部继承时自定义扩展
    protected void initWebViewClient() {
        // The default client is cache-aware and offers every URL to UriRouter first; interceptUrl
        // returns route's result.
        this.webViewClient = new CacheWebViewClient(webView, this) {
            @Override
            public boolean interceptUrl(String uri) {
                return(UriRouter.getInstance().route(Uri.parse(uri)));
            }
        };
    }

    /**
     * Registers UxinJsCore with the page under the name "UxinJsCore" and as a lifecycle observer,
     * so it follows the activity's lifecycle. The WebCallback below is how page scripts change
     * this activity's state. Callbacks that touch views are posted with runOnUiThread because
     * bridge calls can arrive off the main thread.
     */
    private void initJsBridge(Activity activity, WebController jsBridge) {
        jsCore = new UxinJsCore(activity);
        getLifecycle().addObserver(jsCore);
        jsBridge.addJsInterface(jsCore, "UxinJsCore");
        jsCore.setWebView(this.jsBridge);
        jsCore.setWindowListener(new WebCallback() {
            @Override
            public void setStatusBarColor(String url) {
                // The colour text is converted by ColorParser, stored so that later title-bar
                // changes reapply it, and then applied straight away.
                statusBarColor = ColorParser.parseColor(url);
                applyStatusBarColor(activity, getWebContainer(), statusBarColor);
            }

            @Override
            public void needDirectReturn() {
                // After this call the next back press finishes the page instead of walking web
                // history.
                closeRequested = true;
            }

            @Override
            public void setPhysicalReturnEnabled(boolean enable) {
                backBlocked = !enable;
            }

            @Override
            public void closeWindow() {
                finish();
            }

            @Override
            public void setProgressBarStatus(boolean isIntercept) {
                // The paused flag is set on the calling thread right away. Showing the loader at 0
                // or hiding it is posted to the UI thread and skipped when it is already in that
                // state.
                if (getProgressHandler() != null) {
                    ((LoadingProgressHandler) getProgressHandler()).setLoadingPaused(isIntercept);
                }
                runOnUiThread(() -> {
                    if (getProgressHandler() != null) {
                        if (isIntercept) {
                            if (!getProgressHandler().isLoadingShown()) {
                                getProgressHandler().showProgress(0);
                            }
                        } else {
                            if (getProgressHandler().isLoadingShown()) {
                                getProgressHandler().hideProgress();
                            }
                        }
                    }
                });
            }

            @Override
            public String getWindowId() {
                return BaseWebActivity.this.getWindowId();
            }

            @Override
            public void postWindowMessage(String action, String message) {
                // The event carries this page's windowId; each open page's onWebEvent decides
                // whether the event is addressed to it.
                LiveBus.get(WebEvent.class)
                        .post(new WebEvent(action, BaseWebActivity.this.getWindowId(), message));
            }

            // Media requests (cookie sync, media title bar, URL loading) are posted to the UI
            // thread and forwarded to the MediaListener set by a subclass.
            @Override
            public void playAudio(String title) {
                runOnUiThread(() -> syncCookiesOnUi(title));
            }

            @Override
            public void setHeaderStatus(boolean isLoading) {
                // The boolean reaches updateTitleBarVisibility as its show flag.
                runOnUiThread(() -> updateTitleBarOnUi(isLoading));
            }

            @Override
            public void showMoreView(Bundle data) {
                runOnUiThread(() -> applyHeaderInfoOnUi(data));
            }

            @Override
            public void setVideoDisplay(boolean isVisible) {
                runOnUiThread(() -> updateMediaTitleBarOnUi(isVisible));
            }

            @Override
            public void setHeaderText(String tip) {
                setTitleText(tip);
            }

            @Override
            public void playVideo(String url) {
                runOnUiThread(() -> loadUrlOnUi(url));
            }
        });
    }

    protected void setActionListener(MediaListener listener) {
        this.actionListener = listener;
    }

    protected MediaListener getActionListener() {
        return actionListener;
    }

    /**
     * JS 交互管理器初始化完成
     */
    protected void onControllerReady(WebController jsInterface) {
    }

    private void syncCookiesOnUi(String title) {
        if (actionListener != null) {
            actionListener.syncCookies(title);
        }
    }

    private void updateTitleBarOnUi(boolean hide) {
        updateTitleBarVisibility(hide);
    }

    private void applyHeaderInfoOnUi(Bundle data) {
        applyHeaderInfo(data);
    }

    private void updateMediaTitleBarOnUi(boolean show) {
        if (actionListener != null) {
            actionListener.updateTitleBarVisibility(show);
        }
    }

    private void loadUrlOnUi(String url) {
        if (actionListener != null) {
            actionListener.loadUrl(url);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentData(intent);
    }

    /**
     * Request code 1 goes to the older file-chooser result path and 2 to the API 21+ path. Every
     * result, including these two, is also passed to UxinJsCore.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            this.chromeClient.onFileChooserResult(data, resultCode);
        } else if (requestCode == 2) {
            this.chromeClient.onFileChooserResultAboveL(data, resultCode);
        }
        if (jsCore != null) {
            jsCore.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A re-delivered intent's data URI is logged in parts and then loaded in full as the new page
     * URL.
     */
    private void handleIntentData(Intent intent) {
        Uri data = intent.getData();
        if (null == data) return;
        try {
            String scheme = data.getScheme();
            String host = data.getHost();
            String path = data.getPath();
            Logger2.e(new Object[]{"data", "Scheme: " + scheme + "\n" + "host: " + host + "\n" + "path: " + path});
            String url = data.toString();
            loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 地址不为空则加载页面，否则关闭
     */
    private void loadInitialUrl() {
        // An empty start URL shows a toast and closes the page; nothing is loaded.
        String url = webParams.getUrl();
        if (TextUtils.isEmpty(url)) {
            AppInitializer.showToast("打开地址为空");
            finishActivity();
        } else {
            WebStats.getInstance().onEvent("开始加载页面");
            loadUrl(url);
        }
    }

    /**
     * Cookies are written before loadUrl so that the first request already carries them.
     */
    private void loadUrl(String url) {
        if (webView == null || TextUtils.isEmpty(url)) return;

        syncCookies(url);
        webView.loadUrl(url);
    }

    /**
     * 为页面域名写入 ut Cookie，只写给当前区域门户所在的域名
     */
    private void syncCookies(String url) {
        // Runs only when the page shares the portal's domain; for example, hosts "a.b.c" and
        // "d.b.c" both reduce to ".b.c".
        String domainUrl = extractDomain(url);
        if (TextUtils.isEmpty(domainUrl) || !domainUrl.equals(extractDomain(UserInfoUtils.getPortalUrl()))) return;

        String result = CookieUtils.getCookie2(this, domainUrl);
        // An existing cookie for the domain is left untouched, and nothing is written without an
        // access token.
        if (!TextUtils.isEmpty(result)) return;

        List<String> cookies = new ArrayList<>();

        String token = UserInfoUtils.getAccessToken();
        if (TextUtils.isEmpty(token)) return;

        cookies.add("ut=" + token);
        CookieUtils.setCookies(this, domainUrl, cookies);
    }

    /**
     * Returns the host from its first dot onward, dot included: "a.b.c" gives ".b.c" and "b.c"
     * gives ".c". It returns "" for a URL not starting with "http", for a host without a dot, or
     * when parsing fails.
     */
    private String extractDomain(String url) {
        String domain = "";
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                String host = Uri.parse(url).getHost();
                if (!TextUtils.isEmpty(host) && host.contains(".")) {
                    domain = host.substring(host.indexOf("."), host.length());
                }
            } catch (Exception e) {
            }
        }
        return domain;
    }

    /**
     * Closes the page directly, skipping web history; the close buttons use it through
     * moreClickListener.
     */
    private void onNavigationClick(View view) {
        finish();
    }

    /**
     * 控制标题栏显示隐藏
     */
    private void updateTitleBarVisibility(boolean show) {
        if (titleBar.getRootView() == null) return;
        if (!isDefaultScreenMode()) return;

        getWebParams().setShowHeader(show);
        if (show) {
            titleBar.getRootView().setVisibility(show ? View.VISIBLE : View.GONE);
            setupTitleText();
        } else {
            titleBar.getRootView().setVisibility(View.GONE);
        }
        applyStatusBarColor(this, getWebContainer(), statusBarColor);
    }

    /**
     * Fills the title bar's "more" slot only when the header is shown. An icon URL with a title
     * shows both, an icon URL alone shows just the icon, and anything else shows just the text.
     * Every variant calls the page's onUxMoreAction when clicked.
     */
    private void applyHeaderInfo(Bundle data) {
        if (null == data) return;

        // 是否需要显示标题栏
        if (!getWebParams().isShowHeader()) return;

        // 文字更多操作
        String iconUrl = data.getString("iconUrl");
        String title = data.getString("title");
        ImageView icon = titleBar.getMoreIcon();
        TextView text = titleBar.getMoreText();

        if (!TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(title)) {
            text.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            GlideLoader.getInstance().loadImage(this, iconUrl, icon);
            text.setText(title);
            text.setOnClickListener(this::onTitleClick);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            text.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            GlideLoader.getInstance().loadImage(this, iconUrl, icon);
            icon.setOnClickListener(this::onIconClick);
        } else {
            icon.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            text.setText(title);
            text.setOnClickListener(this::onTextClick);
        }
    }

    private void onTitleClick(View view) {
        webView.callJavascript("javascript:onUxMoreAction()");
    }

    private void onIconClick(View view) {
        webView.callJavascript("javascript:onUxMoreAction()");
    }

    private void onTextClick(View view) {
        webView.callJavascript("javascript:onUxMoreAction()");
    }

    private final View.OnClickListener moreClickListener = this::onNavigationClick;

    /**
     * 设置状态栏颜色, 并根据亮度切换状态栏文字颜色
     */
    public void applyStatusBarColor(Activity activity, View container, int color) {
        if (container == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    StatusBarUtils.addStatusBarPadding(container);
                }
                int resColor = -1 == color ? com.valrivel.utils.ColorUtils.getColor(R.color.white) : color;
                StatusBarUtils.setStatusBarColor(activity, resColor);
                double light = ColorUtils.calculateLuminance(color);
                StatusBarUtils.setLightMode(activity, light >= 0.5 ? true : false);
            }
        });
    }

    /**
     * 根据页面主色调整状态栏文字颜色
     */
    public void applyStatusBarTint() {
        try {
            int result = extractVibrantColor();
            double light = ColorUtils.calculateLuminance(result);
            StatusBarUtils.setLightMode(this, light >= 0.5 ? true : false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置标题
     */
    public void setTitleText(String tip) {
        runOnUiThread(() -> updateTitle(tip));
    }

    private void updateTitle(String tip) {
        if (TextUtils.isEmpty(tip)) return;
        TextView tv = titleBar.getTitleView();
        if (tv != null) {
            tv.setText(tip);
        }
    }

    public void evaluateJs(String script, Object... params) {
        if (jsBridge != null) {
            jsBridge.callJs(script, params);
        }
    }

    /**
     * Draws the web view into a bitmap as wide as the view and one tenth as tall, so a 2000 px
     * tall view gives a 200 px strip. Palette then picks the vibrant colour from that strip. The
     * bitmap is recycled before the swatch is read, and white is returned when no vibrant swatch
     * is found.
     */
    public int extractVibrantColor() {

        View rootView = webView;
        rootView.setDrawingCacheEnabled(true);//开启绘图
        rootView.buildDrawingCache();//构建绘图

        int width = rootView.getWidth();
        int height = rootView.getHeight();
        int h = (int) (height * 0.1);
        Bitmap cacheBitmap = Bitmap.createBitmap(width, h, Bitmap.Config.ARGB_8888);
        Canvas cacheCanvas = new Canvas(cacheBitmap);
        rootView.draw(cacheCanvas);

        Palette palette = Palette.from(cacheBitmap).generate();
        if (cacheBitmap != null)
            cacheBitmap.recycle();
        rootView.destroyDrawingCache();
        Palette.Swatch vibrant = palette.getVibrantSwatch();
        if (vibrant != null) {
            WebLog.info(vibrant.toString());
            return vibrant.getRgb();
        }
        return Color.WHITE;
    }

    /**
     * Missing params count as the default mode, and so does screen mode 0.
     */
    public boolean isDefaultScreenMode() {
        WebViewParams params = getWebParams();
        if (params == null) return true;
        return getWebParams().getScreenMode() == 0;
    }

    /**
     * One listener shared by the chrome client and the page client, so it handles errors,
     * progress, titles and URI routing for both.
     */
    private final WebViewEventListener webEventListener = new WebViewEventListener() {

        // Only acts when the error view is enabled. Without a header it shows back and close
        // buttons on the error page, except in VideoWebActivity; a missing back view also skips
        // the close view. With a header, the title bar's close button is shown instead.
        @Override
        public void onReceivedError(int errorCode) {
            if (errorHandler.isErrorViewEnabled()) {
                errorHandler.showErrorView(errorCode);

                // 无标题栏时在错误页显示返回与关闭按钮
                if (!webParams.isShowHeader()) {
                    if (BaseWebActivity.this instanceof VideoWebActivity) {
                        return;
                    }
                    if (errorHandler.getBackView() == null) {
                        return;
                    } else {
                        errorHandler.getBackView().setVisibility(View.VISIBLE);
                        errorHandler.getBackView().setOnClickListener(this::onCloseClick);
                    }
                    if (errorHandler.getCloseView() == null) {
                        return;
                    } else {
                        errorHandler.getCloseView().setVisibility(View.VISIBLE);
                        errorHandler.getCloseView().setOnClickListener(moreClickListener);
                    }
                } else {
                    if (titleBar.getCloseButton() != null) {
                        titleBar.getCloseButton().setVisibility(View.VISIBLE);
                        titleBar.getCloseButton().setOnClickListener(moreClickListener);
                    }
                }
            }
        }

        @Override
        public void onPageFinished() {
            if (getProgressHandler() != null) {
                getProgressHandler().hideProgress();
            }
            WebStats.getInstance().onEnd();
        }

        // Progress 0 marks the start of a new load, so any error view and the title-bar close
        // button from an earlier failure are hidden.
        @Override
        public void onProgressChanged(int progress) {
            if (getProgressHandler() != null) {
                getProgressHandler().showProgress(progress);
            }

            // 访问成功
            if (progress == 0) {
                WebStats.getInstance().onEvent("开始渲染页面");
                errorHandler.hideErrorView();
                if (titleBar.getCloseButton() != null)
                    titleBar.getCloseButton().setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceiveTitle(String title) {
            // The page title is used only when no title came in the params and ResourceChecker
            // does not flag it as a default resource.
            if (titleBar.getTitleView() != null
                    && TextUtils.isEmpty(getWebParams().getTitle())
                    && !ResourceChecker.isDefaultResource(title)) {
                titleBar.getTitleView().setText(title);
            }
        }

        private void onCloseClick(View view) {
            handleBack();
        }

        @Override
        public boolean shouldHandleUri(Uri uri) {
            return UriRouter.getInstance().route(uri);
        }

        // Reports the handler's error-view flag, so the client knows whether this activity shows
        // its own error page.
        @Override
        public boolean showsOwnErrorPage() {
            return errorHandler.isErrorViewEnabled();
        }
    };
    
}
