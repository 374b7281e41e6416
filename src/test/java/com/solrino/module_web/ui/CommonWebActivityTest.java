package com.solrino.module_web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_web.R;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_web.view.ScrollWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The common web screen (/Web/common): the X5 container of the app's H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void routeOpensThePortalPageWithTitle() {
        String url = Host.portal().url() + "h5/notice.html";
        ARouter.getInstance().build("/Web/common").withString("url", url).withString("title", "通知").navigation();
        Intent intent = Host.nextStarted();
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        CommonWebActivity activity = Host.launch(intent);
        ScrollWebView webView = activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("通知", ((TextView) activity.findViewById(R.id.tv_menu_title)).getText().toString());
    }
}
