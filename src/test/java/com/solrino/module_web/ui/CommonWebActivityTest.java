/*
 * Launches the common web screen under Robolectric and drives it as a page and the system would:
 * route navigation, messages posted through the UxinJsCore JavaScript interface, WebViewClient
 * callbacks, scrolls, new intents, bus events and lifecycle steps. Each case then reads the shadow
 * WebView's last loaded URL or last evaluated script, or a view's visibility, to see how the
 * screen reacted. Cases that need a token log in first, so cookies and re-auth replies carry it.
 */
package com.solrino.module_web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_web.R;
import com.solrino.module_web.bridge.UxinJsCore;
import com.solrino.module_web.bus.WebEvent;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_web.view.ScrollWebView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The common web screen (/Web/common): the X5 container of the app's H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    private static Intent page(String url) {
        // Builds a direct launch intent. The screen reads the page address from the url extra, and
        // cases add further extras such as supportRefresh or showHeader.
        return new Intent(Host.app(), CommonWebActivity.class).putExtra("url", url);
    }

    private static ShadowWebView web(CommonWebActivity activity) {
        // The shadow of the screen's ScrollWebView records loaded URLs, evaluated scripts, reloads
        // and back steps for the assertions.
        return shadowOf((ScrollWebView) activity.findViewById(R.id.web_view));
    }

    /** What the page sends to native, as window.UxinJsCore.postMessage(...) would. */
    private static void post(CommonWebActivity activity, String message) {
        ((UxinJsCore) web(activity).getJavascriptInterface("UxinJsCore")).postMessage(message);
    }

    @Test
    public void routeOpensThePortalPageWithTitleAndTheTokenCookie() {
        Host.login("t001", "Zhang@2024");
        String url = Host.portal().url() + "h5/notice.html";
        // Navigating by route rather than starting the class directly checks that /Web/common maps
        // to this screen and that url and title pass through as extras.
        ARouter.getInstance().build("/Web/common").withString("url", url).withString("title", "通知").navigation();
        Intent intent = Host.nextStarted();
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        CommonWebActivity activity = Host.launch(intent);
        assertEquals(url, web(activity).getLastLoadedUrl());
        assertEquals("通知", ((TextView) activity.findViewById(R.id.tv_menu_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_tool_bar).getVisibility());
        // the area's portal page gets ut=<token> on its parent domain (of 127.0.0.1) before it loads;
        // a page on another host gets none
        assertEquals("ut=" + UserInfoUtils.getAccessToken(), CookieManager.getInstance().getCookie(".0.0.1"));
        Host.launch(page("https://h5.school-portal.example/hw/list.html"));
        assertNull(CookieManager.getInstance().getCookie(".school-portal.example"));
    }

    @Test
    public void titleBarTakesThePageTitleAndMoreMenuCallsThePage() {
        CommonWebActivity activity = Host.launch(page(Host.portal().url() + "h5/a.html"));
        // Messages are JSON with a method name and params, as a page would send them.
        post(activity, "{\"method\":\"setHeaderText\",\"params\":{\"text\":\"作业详情\"}}");
        assertEquals("作业详情", ((TextView) activity.findViewById(R.id.tv_menu_title)).getText().toString());
        post(activity, "{\"method\":\"showMoreView\",\"params\":{\"title\":\"分享\"}}");
        TextView more = activity.findViewById(R.id.tv_menu_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("分享", more.getText().toString());
        more.performClick();
        // Tapping the more button calls back into the page by evaluating a fixed function.
        assertEquals("javascript:onUxMoreAction()", web(activity).getLastEvaluatedJavascript());
        activity.findViewById(R.id.rl_menu_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullRefreshOnlyAtTheTopAndOnlyWhenAsked() {
        CommonWebActivity plain = Host.launch(page(Host.portal().url() + "h5/a.html"));
        // Without the supportRefresh extra, the refresh layout starts disabled.
        assertFalse(plain.findViewById(R.id.swipeRefreshLayout).isEnabled());

        CommonWebActivity activity = Host.launch(page(Host.portal().url() + "h5/b.html").putExtra("supportRefresh", true));
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        ScrollWebView webView = activity.findViewById(R.id.web_view);
        // With refresh allowed, the layout follows the scroll: it is off at y = 120 and back on at
        // y = 0.
        webView.scrollTo(0, 120);
        assertFalse(refresh.isEnabled());
        webView.scrollTo(0, 0);
        assertTrue(refresh.isEnabled());
        // SwipeRefreshLayout has no getter for its listener, so it is read from the mListener
        // field. Calling it must reload the page once and leave no spinner running.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void loadingSpinnerThenErrorPageAndRetry() {
        String url = Host.portal().url() + "h5/a.html";
        CommonWebActivity activity = Host.launch(page(url));
        ScrollWebView webView = activity.findViewById(R.id.web_view);
        View spinner = activity.findViewById(R.id.center_progress);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Page callbacks are fired by hand on the installed WebViewClient, since the shadow
        // WebView loads nothing itself.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, spinner.getVisibility());

        // Error -2 with a name-resolution message stands for a failed load. The screen swaps in
        // its error layout, hides the refresh layout, blanks the WebView with about:blank and
        // shows a close button.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        View error = activity.findViewById(R.id.webview_error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.swipeRefreshLayout).getVisibility());
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_menu_close).getVisibility());

        shadowOf(webView).setCanGoBack(true); // the engine's history holds the failed page
        // Tapping the error layout retries by going back one step, from about:blank to the failed
        // page, and restores the normal layout.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.swipeRefreshLayout).getVisibility());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        // without a title bar the error page carries its own close button
        CommonWebActivity bare = Host.launch(page(url).putExtra("showHeader", false));
        ScrollWebView bareView = bare.findViewById(R.id.web_view);
        shadowOf(bareView).getWebViewClient().onReceivedError(bareView, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        bare.findViewById(R.id.rl_error_menu_close).performClick();
        assertTrue(bare.isFinishing());
    }

    @Test
    public void deepLinkReloadsItsPage() {
        ActivityController<CommonWebActivity> controller =
                Robolectric.buildActivity(CommonWebActivity.class, page(Host.portal().url() + "h5/a.html")).setup();
        // A deep-link intent delivered to the running screen through onNewIntent loads its data
        // URI in place of the first page.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://h5.school-portal.example/notice/detail?id=7")));
        assertEquals("https://h5.school-portal.example/notice/detail?id=7", web(controller.get()).getLastLoadedUrl());
    }

    @Test
    public void windowMessagesReAuthAndPageLifecycleReachThePage() {
        Host.login("t001", "Zhang@2024");
        ActivityController<CommonWebActivity> controller =
                Robolectric.buildActivity(CommonWebActivity.class, page(Host.portal().url() + "h5/a.html")).setup();
        CommonWebActivity activity = controller.get();
        ShadowWebView web = web(activity);

        // An event addressed to another window id is ignored. The last script therefore stays the
        // page_resume sent when setup resumed the screen.
        LiveBus.get(WebEvent.class).post(new WebEvent("another-window", "w1", "hi"));
        Host.await(() -> true);
        assertEquals("javascript:onUxNativeMessage('page_resume','')", web.getLastEvaluatedJavascript());
        // An event for this screen's own window id reaches onUxWindowMessage as JSON of source and
        // message. The single quote is escaped as \' so the single-quoted script argument stays
        // intact.
        LiveBus.get(WebEvent.class).post(new WebEvent(activity.getWindowId(), "w1", "it's done"));
        Host.await(() -> true);
        assertEquals("javascript:onUxWindowMessage('{\"source\":\"w1\",\"message\":\"it\\'s done\"}')",
                web.getLastEvaluatedJavascript());

        // A reAuth request is answered with onUxUserInfoRefreshed, carrying '0' and the logged-in
        // access token.
        post(activity, "{\"method\":\"reAuth\",\"params\":{}}");
        Host.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the bus posts it 100 ms later
            return web.getLastEvaluatedJavascript().startsWith("javascript:onUxUserInfoRefreshed(");
        });
        assertEquals("javascript:onUxUserInfoRefreshed('0','" + UserInfoUtils.getAccessToken() + "')",
                web.getLastEvaluatedJavascript());

        // Pause and resume each tell the page through onUxNativeMessage, with page_pause or
        // page_resume and an empty second argument.
        controller.pause();
        assertEquals("javascript:onUxNativeMessage('page_pause','')", web.getLastEvaluatedJavascript());
        controller.resume();
        assertEquals("javascript:onUxNativeMessage('page_resume','')", web.getLastEvaluatedJavascript());
    }
}
