/*
 * Activity that shows one web page with a toolbar, a top progress bar, a centre spinner and
 * optional pull-to-refresh, configured from its intent extras through WebViewParams. onCreate
 * merges the extras, binds the views, sets up the toolbar and the web clients, then loads the
 * extra url, or else the intent's data uri. Page events from both clients reach one listener,
 * which drives the progress, spinner, title and stats. Back presses and toolbar navigation share
 * handleBack, JavaScript is off while the activity is stopped, and new intents and file chooser
 * results are routed to the existing web view and chrome client.
 */
package com.valrivel.lib_web.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.valrivel.lib_web.R;
import com.valrivel.lib_web.cache.CacheWebViewClient;
import com.valrivel.lib_web.client.X5WebChromeClient;
import com.valrivel.lib_web.client.X5WebViewClient;
import com.valrivel.lib_web.callback.WebViewEventListener;
import com.valrivel.lib_web.util.AppInitializer;
import com.valrivel.lib_web.util.WebLog;
import com.valrivel.lib_web.util.WebStats;
import com.valrivel.lib_web.util.WebViewHelper;
import com.valrivel.lib_web.widget.WebProgress;

public class X5WebViewActivity extends AppCompatActivity {

    private ScrollWebView webView;
    private WebProgress progress;
    private SpinKitView loadingView;
    private Toolbar toolbar;
    private TextView titleView;

    private X5WebChromeClient chromeClient;
    private X5WebViewClient viewClient;
    private SwipeRefreshLayout refreshLayout;
    private WebViewParams params = new WebViewParams();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // X5 webview navigate back
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the back key is consumed here; any other key returns false without calling the
            // superclass.
            return handleBack();
        }

        return false;
    }

    /**
     * A full-screen custom view is closed first, then the page history is walked, and only when
     * neither applies does the activity finish, returning false.
     */
    public boolean handleBack() {
        // 全屏时先退出全屏
        if (chromeClient != null && chromeClient.isShowingCustomView()) {
            chromeClient.hideCustomView();
            return true;
        }

        // 网页内部可以回退
        if (webView.canGoBackPage()) {
            return webView.goBackPage();
        }

        // Finish current activity
        finishPage();
        return false;
    }

    public void finishPage() {
        // API 21 and up finish with the exit transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onStop, so scripts run only between resume and stop.
        if (webView != null) {
            // Active webview
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (chromeClient != null) {
                chromeClient.release();
            }

            // A failure here, including an unset webView, is logged, and super.onDestroy still
            // runs.
            webView.destroy();
        } catch (Exception e) {
            WebLog.errorWithThrowable("X5WebViewActivity", e);
        }

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Stats start before super, so the timing covers the whole creation.
        WebStats.getInstance().onStart();
        super.onCreate(savedInstanceState);
        WebStats.getInstance().onEvent("开始创建界面");
        setContentView(R.layout.vweb_activity_web_view);
        // Read before initViews because the refresh setup there checks params.
        readIntent();
        initViews();
        initToolbar();
        initWebView();
        loadStartUrl();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            params = WebViewParams.mergeBundle(params, intent.getExtras());
        }
    }

    private void initViews() {
        webView = findViewById(R.id.web_view);
        progress = findViewById(R.id.progress);
        loadingView = findViewById(R.id.center_progress);
        titleView = findViewById(R.id.tv_title);
        toolbar = findViewById(R.id.title_tool_bar);

        // The bar and the centre spinner stay visible until the listener's onPageFinished hides
        // them.
        progress.show();
        loadingView.setVisibility(View.VISIBLE);
        progress.setColors(Color.BLUE, Color.RED);
        progress.setColor(Color.BLUE);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);

        // 开启刷新
        if (params.isSupportRefresh()) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The indicator is cleared at once rather than when the reload completes.
                    refreshLayout.setRefreshing(false);
                    webView.reload();
                }
            });
            refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                @Override
                public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                    // Reports the child as scrollable whenever the page is below its top, so a
                    // pull starts a refresh only at scroll position 0.
                    int webScrollY = webView.getWebScrollY();
                    return webScrollY > 0 ? true : false;
                }
            });
        } else {
            refreshLayout.setEnabled(false);
        }


        // 调试的时候显示X5
        // Debug的时候提示使用的X5
        if (WebViewHelper.getUseX5() && WebViewHelper.getX5ViewInited()) {
            findViewById(R.id.tv_debug_x5_tip).setVisibility(View.VISIBLE);
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(false);
        }

        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.vweb_icon_more));
        // The title is selected after 1000 ms, not at once; its text stays empty until
        // onReceiveTitle sets the page title.
        titleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                titleView.setSelected(true);
            }
        }, 1000);
        titleView.setText("");

        // Click navigation to finish activity
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is ignored, so a tap with no history and no full-screen view finishes
                // the activity.
                handleBack();
            }
        });
    }

    private void initWebView() {
        chromeClient = webView.getX5WebChromeClient();
        viewClient = webView.getX5WebViewClient();
        // The same listener object goes to both clients.
        viewClient.setEventListener(callback);
        chromeClient.setEventListener(callback);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (params.isSupportRefresh()) {
            webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
                @Override
                public void onPageEnd(int l, int t, int oldLeft, int oldTop) {
                }

                @Override
                public void onPageTop(int l, int t, int oldl, int oldt) {
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // 只有滚动到顶部时才允许下拉刷新
                    if (t == 0) {
                        refreshLayout.setEnabled(true);
                    } else {
                        refreshLayout.setEnabled(false);
                    }
                }
            });
        }

        // The flag, true or false, is passed only when the client is a CacheWebViewClient.
        if (viewClient instanceof CacheWebViewClient) {
            ((CacheWebViewClient) viewClient).setSelfCache(params.isSelfCache());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is not stored with setIntent, so getIntent still returns the launch
        // intent, and params are not merged again.
        handleIntentUrl(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 goes to onFileChooserResult and code 2 to onFileChooserResultAboveL; any other
        // code is ignored.
        switch (requestCode) {
            case 1:
                chromeClient.onFileChooserResult(data, resultCode);
                break;

            case 2:
                chromeClient.onFileChooserResultAboveL(data, resultCode);
                break;
        }
    }

    private void handleIntentUrl(Intent intent) {
        // 处理启动webview的跳转地址 比如scheme模式快速跳转
        Uri uri = intent.getData();
        if (uri != null) {
            try {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();
                String temp = "Scheme: " + scheme + "\n" + "host: " + host + "\n" + "path: " + path;
                // Logs the scheme, host and path through the error log as a throwable before
                // loading.
                WebLog.errorWithThrowable("data", new Throwable(temp));
                // 链接原样加载，保留 query、fragment 与端口
                String url = uri.toString();
                webView.loadUrl(url);

            } catch (Exception e) {
                // Failures are only printed.
                e.printStackTrace();
            }
        }

    }

    private void loadStartUrl() {
        // Launched with a data uri but no url extra, the uri is loaded; with neither, a toast is
        // shown and the activity finishes.
        if (TextUtils.isEmpty(params.getUrl())) {
            if (getIntent() != null && getIntent().getData() != null) {
                handleIntentUrl(getIntent());
                // The return skips the stats event recorded on the other branch.
                return;
            }
            AppInitializer.showToast("打开地址为空");
            finishPage(); // 没有处理url就直接退出
        } else {
            WebStats.getInstance().onEvent("开始加载页面");
            webView.loadUrl(params.getUrl());
        }
    }

    /**
     * Field initialisers run before onCreate, so this listener already exists when initWebView
     * registers it. Finishing hides the bar and the spinner and ends stats, titles fill the
     * toolbar, errors are ignored and no uri is reported as handled.
     */
    private WebViewEventListener callback = new WebViewEventListener() {
        @Override
        public void onPageFinished() {
            progress.hide();
            loadingView.setVisibility(View.GONE);
            WebStats.getInstance().onEnd();
        }

        @Override
        public void onProgressChanged(int newProgress) {
            WebStats.getInstance().onEvent("开始渲染页面");
            progress.setWebProgress(newProgress);
        }

        @Override
        public void onReceiveTitle(String title) {
            X5WebViewActivity.this.titleView.setText(title);
        }

        @Override
        public void onReceivedError(int errorCode) {

        }

        @Override
        public boolean shouldHandleUri(Uri url) {
            return false;
        }

        @Override
        public boolean showsOwnErrorPage() {
            return false;
        }
    };
}
