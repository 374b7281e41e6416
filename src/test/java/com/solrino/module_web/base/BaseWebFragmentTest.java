/*
 * Hosts BaseWebFragment in a bare FragmentActivity and watches the ShadowWebView's last loaded URL
 * and last evaluated script to check what the tab does with its page. The url argument is loaded
 * and a window id is assigned. The page can ask for that id through the UxinJsCore interface, and
 * messages posted on LiveBus for the id are relayed. Hiding and showing the tab send pause and
 * resume, a load error shows the error view, and the WebViewClient sends app links to their
 * screens.
 */
package com.solrino.module_web.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solrino.module_me.activity.SettingActivity;
import com.solrino.module_web.R;
import com.solrino.module_web.bridge.UxinJsCore;
import com.solrino.module_web.bus.WebEvent;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_web.view.ScrollWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The embedded web tab (BaseWebFragment over X5WebFragment): window id, window messages, visibility, app links. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebFragmentTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void tabLoadsThePortalPageAndTalksToThePage() {
        String url = Host.portal().url() + "hw_mobile_ui/";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseWebFragment tab = new BaseWebFragment();
        Bundle args = new Bundle();
        args.putString("url", url); // as FragmentFactory hands it over
        tab.setArguments(args);
        // commitNow adds the fragment synchronously, so its view and WebView exist for the lines
        // that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ScrollWebView webView = tab.getView().findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(webView);
        assertEquals(url, web.getLastLoadedUrl());
        assertNotNull(tab.getWindowId());
        // Once the tab is added and visible, the last script sent is page_resume.
        assertEquals("javascript:onUxNativeMessage('page_resume','')", web.getLastEvaluatedJavascript());

        // the page asks for its window id, another window writes to it, and it writes back
        ((UxinJsCore) web.getJavascriptInterface("UxinJsCore")).postMessage("{\"method\":\"getWindowId\",\"params\":{}}");
        assertEquals("javascript:onUxWindowId('" + tab.getWindowId() + "')", web.getLastEvaluatedJavascript());
        // The event is posted with the tab's window id first, and the page receives the source and
        // message as one JSON string.
        LiveBus.get(WebEvent.class).post(new WebEvent(tab.getWindowId(), "w9", "refresh"));
        // The relayed script is checked after this wait, not straight after the post.
        Host.await(() -> true);
        assertEquals("javascript:onUxWindowMessage('{\"source\":\"w9\",\"message\":\"refresh\"}')", web.getLastEvaluatedJavascript());

        // Hiding the tab sends page_pause, and showing it again sends page_resume.
        host.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        assertEquals("javascript:onUxNativeMessage('page_pause','')", web.getLastEvaluatedJavascript());
        host.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        assertEquals("javascript:onUxNativeMessage('page_resume','')", web.getLastEvaluatedJavascript());

        // a load error shows the error view; a link of the app goes to its screen, others load in place
        web.getWebViewClient().onReceivedError(webView, -2, "net::ERR_FAILED", url);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.webview_error_layout).getVisibility());
        // true means the fragment handled the link itself, here by starting the settings screen.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "https://teacher.app.example/me/settings"));
        assertEquals(SettingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // false leaves a portal page to load in place in the same WebView.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(webView, Host.portal().url() + "hw_mobile_ui/detail"));
    }
}
