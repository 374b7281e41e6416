/*
 * Fragment that shows one web page in a ScrollWebView, with settings read from its arguments
 * through WebViewParams. onViewCreated runs a fixed sequence: merge the arguments, bind the web
 * view and the progress view, wire both web clients to the event listener, then load the URL or
 * show a blank page. The event listener and the progress listener must be set before that
 * sequence, because only the objects present then reach the clients and the view. Stats start in
 * the constructor and end when a page finishes.
 */
package com.valrivel.lib_web.view;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrivel.lib_web.R;
import com.valrivel.lib_web.cache.CacheWebViewClient;
import com.valrivel.lib_web.client.X5WebChromeClient;
import com.valrivel.lib_web.client.X5WebViewClient;
import com.valrivel.lib_web.callback.WebViewEventListener;
import com.valrivel.lib_web.callback.WebProgressListener;
import com.valrivel.lib_web.util.WebLog;
import com.valrivel.lib_web.util.WebStats;
import com.valrivel.lib_web.util.WebViewHelper;
import com.valrivel.tools.lib_common.BaseVisibilityFragment;

public class X5WebFragment extends BaseVisibilityFragment {

    protected ScrollWebView webView;
    private X5WebViewClient viewClient;
    private X5WebChromeClient chromeClient;
    private WebProgressListener pageListener;
    private WebViewEventListener callback;
    private WebViewParams params = new WebViewParams();


    public X5WebFragment() {
        WebStats.getInstance().onStart();
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public WebViewParams getParams() {
        return params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        WebStats.getInstance().onEvent("开始创建界面");
        View root = inflater.inflate(R.layout.vweb_fragment_web_view, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments come first because setupWebView reads the cache flag, and setupWebView needs
        // the web view that bindViews finds.
        readArguments();
        bindViews(view);
        setupWebView();
        loadInitialUrl();
    }

    private void loadInitialUrl() {
        if (!TextUtils.isEmpty(params.getUrl())) {
            loadUrl(params.getUrl());
        } else {
            showBlankPage();
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            params = WebViewParams.mergeBundle(params, arguments);
        }
    }

    /**
     * Only hides the progress; a subclass can override it to show its own empty state.
     */
    protected void showBlankPage() {
        if (getPageListener() != null) {
            getPageListener().hideProgress();
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (chromeClient != null) {
                chromeClient.release();
            }
            // If the view was never created, webView is null, and that exception is caught and
            // logged like any other destroy failure.
            webView.destroy();
        } catch (Exception e) {
            WebLog.error("X5WebViewFragment destroy: " + e.getMessage());
        }

        super.onDestroy();
    }

    private void bindViews(View root) {
        // When the view is recreated, the previous web view and its chrome client are released
        // before the field points at the new one.
        if (webView != null) {
            if (chromeClient != null) {
                chromeClient.release();
            }
            webView.destroy();
        }
        webView = root.findViewById(R.id.web_view);

        // Debug的时候提示使用的X5
        if (WebViewHelper.getUseX5() && WebViewHelper.getX5ViewInited()) {
            root.findViewById(R.id.tv_debug_x5_tip).setVisibility(View.VISIBLE);
        }

        // Progress is bound only if a listener was set before onViewCreated; setting one later
        // leaves the progress view unbound.
        if (getPageListener() != null) {
            getPageListener().bindProgressView(root);
        }
    }

    protected void setupWebView() {
        chromeClient = webView.getX5WebChromeClient();
        viewClient = webView.getX5WebViewClient();
        // getCallback is read once here, so a callback set after onViewCreated never reaches the
        // clients.
        viewClient.setEventListener(getCallback());
        chromeClient.setEventListener(getCallback());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The cache flag is handed to the client only when it is true.
        if (params.isSelfCache()) {
            ((CacheWebViewClient) viewClient).setSelfCache(params.isSelfCache());
        }
    }

    public void loadUrl(String url) {
        WebStats.getInstance().onEvent("开始加载页面");
        // Before the view exists, or with an empty url, nothing loads and nothing is queued,
        // though the stats event is still recorded; call setUrl before creation instead.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public WebProgressListener getPageListener() {
        return pageListener;
    }

    public void setPageListener(WebProgressListener pageListener) {
        this.pageListener = pageListener;
    }

    public WebViewEventListener getCallback() {
        // Falls back to defaultCallback when no callback was set.
        return callback == null ? defaultCallback : callback;
    }

    public void setCallback(WebViewEventListener callback) {
        this.callback = callback;
    }

    /**
     * Hides progress on finish or error, ends stats on finish, ignores titles, and passes uri
     * handling to shouldOverrideUrl so a subclass can take over navigation.
     */
    private WebViewEventListener defaultCallback = new WebViewEventListener() {
        @Override
        public void onPageFinished() {
            if (getPageListener() != null) {
                getPageListener().hideProgress();
            }
            WebStats.getInstance().onEnd();
        }

        @Override
        public void onReceiveTitle(String title) {

        }

        @Override
        public void onReceivedError(int errorCode) {
            if (getPageListener() != null) {
                getPageListener().hideProgress();
            }
        }

        @Override
        public void onProgressChanged(int progress) {
            // Recorded on every progress change, not only the first.
            WebStats.getInstance().onEvent("开始渲染页面");
            if (getPageListener() != null) {
                getPageListener().showProgress(progress);
            }
        }

        @Override
        public boolean shouldHandleUri(Uri uri) {
            return shouldOverrideUrl(uri);
        }

        @Override
        public boolean showsOwnErrorPage() {
            return false;
        }
    };

    /**
     * Called when a page has finished loading, loaded false when it failed.
     */
    protected void onPageLoadFinished(boolean loaded) {
    }

    /**
     * 如果需要主页接管url跳转，重写这个方法
     */
    protected boolean shouldOverrideUrl(Uri uri) {
        // The default makes defaultCallback report every uri as not handled.
        return false;
    }
}
