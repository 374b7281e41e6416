/*
 * Hosts an X5 web view inside a pull-to-refresh layout and connects it to a JavaScript bridge, a
 * page-status layout, and loading and error handlers. onCreate registers a LiveBus observer for
 * messages from other windows, and onCreateView looks up the views. setupWebView then creates the
 * window id, the controller and the bridge object before the superclass setup runs. Page events
 * arrive through webClient, which drives the progress and error handlers and tracks whether the
 * current load failed. A message posted through the bridge callback travels on LiveBus as a
 * WebEvent and reaches the script of the window whose id equals its target.
 */
package com.solrino.module_web.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solrino.module_web.R;
import com.solrino.module_web.bridge.UxinJsCore;
import com.solrino.module_web.bus.WebEvent;
import com.solrino.module_web.controller.X5WebController;
import com.solrino.module_web.ui.view.ErrorPageHandler;
import com.solrino.module_web.ui.view.LoadingProgressHandler;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.route.UriRouter;
import com.valrivel.lib_web.callback.WebPageListener;
import com.valrivel.lib_web.callback.WebProgressListener;
import com.valrivel.lib_web.callback.WebViewEventListener;
import com.valrivel.lib_web.util.WebStats;
import com.valrivel.lib_web.view.X5WebFragment;
import com.valrivel.lib_web.view.X5WebView;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;
import com.valrivel.lib_widget.statuslayout.StatusLayoutListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebFragment extends X5WebFragment implements StatusLayoutListener {
    private SmartRefreshLayout refreshLayout;
    private View loadingLayout, errorLayout;
    /**
     * Created in setupWebView, so it is null before then; onActivityResult checks for that.
     */
    public UxinJsCore jsCore; //jsCore注入到js环境中
    /**
     * Null until setupWebView stores the current time in milliseconds as decimal text. Incoming
     * WebEvent targets must equal this exact string.
     */
    private String windowId;//全局窗口标识符
    public String getWindowId() {
        return windowId;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    /**
     * Holds the last WebPageListener passed to setPageListener. webClient and setupWebView use it
     * only when it is non-null and reports the error view enabled.
     */
    private WebPageListener pageListener2;

    public WebPageListener getPageListener2() {
        return pageListener2;
    }

    public void setPageListener(WebPageListener pageListener) {
        this.pageListener2 = pageListener;
    }

    /**
     * Whether the page being loaded failed; reported through onPageLoadFinished.
     */
    private boolean loadFailed;

    /**
     * Sets the loading handler (WebProgressListener) or the error page handler (WebPageListener).
     */
    public void addViewHandler(Object handler) {
        // A handler that implements both interfaces passes both checks, so it is passed to
        // setPageListener once for each cast.
        if (handler instanceof WebProgressListener) {
            setPageListener((WebProgressListener) handler);
        }
        if (handler instanceof WebPageListener) {
            setPageListener((WebPageListener) handler);
        }
    }

    /*加载页面*/
    WebViewEventListener webClient = new WebViewEventListener() {
        // Whether a link is taken over is decided by shouldOverrideUrl, which asks UriRouter.
        @Override
        public boolean shouldHandleUri(Uri uri) {
            return shouldOverrideUrl(uri);
        }

        @Override
        public boolean showsOwnErrorPage() {
            // The error page is its own only when pageListener2 exists and is enabled.
            return getPageListener2()!=null && getPageListener2().isErrorViewEnabled();
        }

        @Override
        public void onReceiveTitle(String title) {
        }

        @Override
        public void onPageFinished() {
            // The finished page ends the listener's page state and closes the stats timer.
            if (getPageListener() != null) {
                getPageListener().hideProgress();
            }
            WebStats.getInstance().onEnd();
            // Reports success as the negation of the failure flag. For example, progress 0, then
            // an error, then finished gives onPageLoadFinished(false).
            onPageLoadFinished(!loadFailed);
        }

        @Override
        public void onReceivedError(int errorCode) {
            // A failed load hides the loading view; the error page shows when pageListener2 is
            // enabled.
            if (getPageListener() != null) {
                getPageListener().hideProgress();
            }
            // The flag stays set until onProgressChanged next reports 0. An error followed by more
            // progress above 0 therefore still finishes as a failed load.
            loadFailed = true;
            if (getPageListener2() != null) {
                if(getPageListener2().isErrorViewEnabled()) {
                    getPageListener2().showErrorView(errorCode);
                }
            }
        }

        @Override
        public void onProgressChanged(int progress) {
            // Progress is logged as a stats event and shown by the first listener.
            WebStats.getInstance().onEvent("开始渲染页面-" + progress);
            // A progress of 0 is treated as the start of a new load, so the failure flag left by
            // the previous page is cleared here.
            if (progress == 0) {
                loadFailed = false;
            }

            if (getPageListener() != null) {
                getPageListener().showProgress(progress);
            }
        }
    };

    /*加载refreshLayout的布局*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching it to the container. The status, refresh, error and loading
        // views are only found here, so those fields are null until this runs.
        View view = inflater.inflate(R.layout.web_fragment_web_view,container,false);
        statusLayout = view.findViewById(R.id.web_load_status);
        refreshLayout =  view.findViewById(R.id.web_smart_refresh);
        BaseWebFragment fragment=this;
        // The cast to OnRefreshListener types the lambda for setOnRefreshListener().
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshEvent -> fragment.refreshData(refreshEvent));
        errorLayout = view.findViewById(R.id.webview_error_layout);
        loadingLayout = view.findViewById(R.id.web_start_loading);
        return view;
    }

    /*SmartRefreshLayout的数据刷新时的回调方法*/
    private void refreshData(RefreshLayout refreshEvent) {
        // The refresh gesture goes back when the page is blank and reloads otherwise;
        // refreshLayout.finishRefresh() then ends the refresh at once rather than waiting for the
        // load to finish.
        getWebController().goBackOrReload();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Added before super.onViewCreated, so the loading handler is already set when the
        // superclass code runs.
        addViewHandler(new LoadingProgressHandler());
        super.onViewCreated(view, savedInstanceState);
        // Refresh is only switched on here, and only when the params support it; nothing in this
        // class switches it off.
        if (getParams() != null) {
            if(getParams().isSupportRefresh()) {
                refreshLayout.setEnableRefresh(true);
            }
        }
    }

    /**
     * Created in setupWebView. getWebController returns null before then, which is why callJs and
     * onVisibleChanged check it.
     */
    private X5WebController webController;//WebController是个抽象类，有多个实现

    public X5WebController getWebController() {
        return webController;
    }

    @Override
    protected void setupWebView() {
        setWindowId(String.valueOf(System.currentTimeMillis()));
        // Must exist before initJsCore, which hands it to jsCore.setWebView.
        webController = new X5WebController(webView);
        initJsCore(getActivity(), webView);
        // Set before super.setupWebView, so the superclass setup already sees webClient as the
        // event listener.
        setCallback(webClient);
        super.setupWebView();
        // Added after the controller exists because it is built from it. Its layouts are bound
        // only when it reports the error view enabled.
        addViewHandler(new ErrorPageHandler(webController));
        if (getPageListener2() != null) {
            if(getPageListener2().isErrorViewEnabled()) {
                getPageListener2().bindErrorView(errorLayout, refreshLayout, false);
            }
        }
    }

    /**
     * 初始化jsCore提供给JSBridge js回调native, 提供生命周期
     * @param activity
     * @param webView webView回调native状态
     */
    private void initJsCore(Activity activity, X5WebView webView) {
        jsCore = new UxinJsCore(activity);
        //生命周期
        getLifecycle().addObserver(jsCore);
        webView.addJavascriptInterface(jsCore, "UxinJsCore");
        jsCore.setWebView(webController);
        // Only getWindowId and postWindowMessage do work here, linking the bridge to this
        // fragment's window id and to LiveBus. Every other callback is empty.
        jsCore.setWindowListener(new WebCallback() {
            @Override
            public void setStatusBarColor(String url) {

            }

            @Override
            public void needDirectReturn() {

            }

            @Override
            public void setHeaderStatus(boolean isLoading) {

            }

            @Override
            public void playVideo(String url) {

            }

            @Override
            public void playAudio(String title) {

            }

            @Override
            public void setHeaderText(String error) {

            }

            @Override
            public void closeWindow() {

            }

            @Override
            public String getWindowId() {
                return BaseWebFragment.this.getWindowId();
            }

            @Override
            public void postWindowMessage(String windowIdTarget, String message) {
                // The sender is this fragment's own id, so the receiving window's script gets it
                // in the source field.
                LiveBus.get(WebEvent.class).post(new WebEvent(windowIdTarget, BaseWebFragment.this.getWindowId(), message));
            }

            @Override
            public void setProgressBarStatus(boolean intercept) {

            }

            @Override
            public void setPhysicalReturnEnabled(boolean enabled) {

            }

            @Override
            public void setVideoDisplay(boolean visible) {

            }

            @Override
            public void showMoreView(Bundle savedState) {

            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only registers the window-message observer, with this fragment passed as the lifecycle
        // owner.
        loadInitialUrl();
    }

    /*当fragment可见或者不可见时调用js的方法：可见时page_resume，不可见时page_pause*/
    @Override
    protected void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            if (getWebController() != null) {
                // dispatchNativeMessage drops the name unless the page subscribed to it, so a page
                // that never subscribed to page_resume or page_pause gets no call.
                getWebController().dispatchNativeMessage("page_resume", "");
            }
        } else {
            if (getWebController() != null) {
                getWebController().dispatchNativeMessage("page_pause", "");
            }
        }
    }

    private void loadInitialUrl() {
        //接收其他窗口发给本窗口的消息并转给js
        LiveBus.get(WebEvent.class).observe(this, new Observer<WebEvent>() {
            @Override
            public void onChanged(WebEvent event) {

                handleEvent(event);
            }

            public void handleEvent(WebEvent event) {
                String windowIdSender = event.getWindowIdSender();
                String windowIdTarget = event.getWindowIdTarget();
                // Each fragment's observer sees every WebEvent, and only the one whose window id
                // equals the target forwards it to its page.
                if (TextUtils.equals(windowIdTarget, getWindowId())) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("source", windowIdSender);
                        jsonObject.put("message", event.getMessage());
                        //转义后放入js的单引号字符串中
                        String escaped = jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'");
                        getWebController().evaluateJavascript(
                                "javascript:" + "onUxWindowMessage" + "("+"'"+escaped+"'"+")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        });

    }

    /**
     * 是否拦截链接
     * @param uri
     * @return
     */
    @Override
    protected boolean shouldOverrideUrl(Uri uri) {
        // The router's boolean becomes webClient's answer to shouldHandleUri.
        return UriRouter.getInstance().route(uri);
    }

    //将页面结果转给jsCore
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded after the superclass sees the result, and skipped while jsCore has not been
        // created.
        super.onActivityResult(requestCode, resultCode, data);
        if (jsCore != null) {
            jsCore.onActivityResult(requestCode, resultCode, data);
        }
    }

    private PageStatusLayout statusLayout;

    @Override
    public PageStatusLayout initViewModel() {
        // Null until onCreateView has run, which is why loadUrl checks it.
        return statusLayout;
    }

    @Override
    protected void showBlankPage() {
        super.showBlankPage();
        // After the superclass shows its blank page, this calls showError(null), but only while
        // the fragment still has a context.
        if (getContext() != null) {
            showError(null);
        }
    }

    /**
     *加载url地址
     * @param url
     */
    @Override
    public void loadUrl(String url) {
        if (initViewModel() != null) {
            // Any status view left by an earlier page is hidden before each load.
            initViewModel().hide();
        }
        super.loadUrl(url);
    }

    /**
     * 调用js方法
     * @param name
     *
     */
    public void callJs(String name, Object... obj) {
        // Does nothing before setupWebView creates the controller. WebController.callJs formats
        // the arguments.
        if (getWebController() != null) {
            getWebController().callJs(name, obj);
        }
    }

    /**显示加载视图*/
    public void showLoadingView() {
        // Only makes the loading view visible; nothing in this class hides it again.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

}
