/*
 * Opens the full-screen screen through UrlRouter.openH5NoHeader, launches the intent it started,
 * and checks the URL loaded into the NativeWebView with the title bar hidden. A setHeaderStatus
 * message asking to show the header is then posted straight to the registered UxinJsCore
 * interface, and the bar still stays hidden.
 */
package com.solrino.module_web.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.solrino.module_web.R;
import com.solrino.module_web.bridge.UxinJsCore;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_web.view.NativeWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The full-screen H5 screen (/Web/h5): a page on the system WebView with no title bar. */
@RunWith(RobolectricTestRunner.class)
public class H5WebActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void openH5ShowsThePortalPageWithoutHeaderEvenWhenThePageAsks() {
        String url = Host.portal().url() + "h5/full.html";
        UrlRouter.getInstance().openH5NoHeader(url);
        H5WebActivity activity = Host.launch(Host.nextStarted());
        NativeWebView webView = activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.title_tool_bar).getVisibility());
        ((UxinJsCore) shadowOf(webView).getJavascriptInterface("UxinJsCore"))
                .postMessage("{\"method\":\"setHeaderStatus\",\"params\":{\"showHeader\":\"1\"}}");
        // The page's showHeader "1" request does not change the bar on this screen.
        assertEquals(View.GONE, activity.findViewById(R.id.title_tool_bar).getVisibility());
    }
}
