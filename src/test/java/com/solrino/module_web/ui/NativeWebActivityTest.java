/*
 * Opens the titled screen through UrlRouter.openNative and checks the loaded URL, that the title
 * bar is visible with the given title, and that the resume at launch sent page_resume to the page.
 */
package com.solrino.module_web.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.solrino.module_web.R;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_web.view.NativeWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native web screen (/Web/native): a titled page on the system WebView. */
@RunWith(RobolectricTestRunner.class)
public class NativeWebActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void openNativeShowsThePortalPageUnderItsTitle() {
        String url = Host.portal().url() + "h5/native.html";
        UrlRouter.getInstance().openNative(url, "成绩单");
        NativeWebActivity activity = Host.launch(Host.nextStarted());
        NativeWebView webView = activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_tool_bar).getVisibility());
        assertEquals("成绩单", ((TextView) activity.findViewById(R.id.tv_menu_title)).getText().toString());
        // setup runs the activity through onResume, so the last script evaluated is the
        // page_resume notice.
        assertEquals("javascript:onUxNativeMessage('page_resume','')", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
