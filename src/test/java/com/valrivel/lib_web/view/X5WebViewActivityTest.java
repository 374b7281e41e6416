/*
 * Launches X5WebViewActivity with a portal URL and refresh enabled, then fires the WebView's
 * callbacks by hand through the ShadowWebView's recorded clients. It checks the toolbar title and
 * the two progress views, the pull-to-refresh gate tied to scroll position, deep links delivered
 * to the running activity, and JavaScript being switched with the lifecycle.
 */
package com.valrivel.lib_web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valrivel.app.host.Host;
import com.valrivel.lib_web.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The library's own browser screen: toolbar title from the page, progress, refresh at the top, deep links. */
@RunWith(RobolectricTestRunner.class)
public class X5WebViewActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void opensThePortalPageAndFollowsItsLoad() {
        String url = Host.portal().url() + "h5/help.html";
        Intent intent = new Intent(Host.app(), X5WebViewActivity.class).putExtra("url", url).putExtra("supportRefresh", true);
        // setup() runs create, start, resume and visible, so the first load has already been
        // requested when the URL is read.
        ActivityController<X5WebViewActivity> controller = Robolectric.buildActivity(X5WebViewActivity.class, intent).setup();
        X5WebViewActivity activity = controller.get();
        ScrollWebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(webView);
        assertEquals(url, web.getLastLoadedUrl());

        // The centre spinner stays visible until the page-finished callback.
        View spinner = activity.findViewById(R.id.center_progress);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        web.getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        web.getWebChromeClient().onReceivedTitle(webView, "帮助中心");
        // The title is fired before the finish, and the toolbar and both progress views are read
        // only after the page finishes.
        web.getWebViewClient().onPageFinished(webView, url);
        assertEquals("帮助中心", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        // Away from the top the refresh layout is disabled, so a downward drag scrolls the page;
        // back at y = 0 it is enabled again.
        webView.scrollTo(0, 300);
        assertFalse(refresh.isEnabled());
        webView.scrollTo(0, 0);
        assertTrue(refresh.isEnabled());

        // A VIEW intent delivered to the running activity loads its data URL in the same WebView.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://h5.school-portal.example/help/faq?id=3")));
        assertEquals("https://h5.school-portal.example/help/faq?id=3", web.getLastLoadedUrl());
        // JavaScript is off while the activity is stopped and on again once it resumes.
        controller.pause().stop();
        assertFalse(webView.getSettings().getJavaScriptEnabled());
        controller.restart().resume();
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
