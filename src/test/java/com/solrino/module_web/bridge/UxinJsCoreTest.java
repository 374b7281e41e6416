package com.solrino.module_web.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_web.R;
import com.solrino.module_web.ui.CommonWebActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.util.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.Portal;

@RunWith(RobolectricTestRunner.class)
public class UxinJsCoreTest {
    private Portal portal;
    private CommonWebActivity page;
    private WebView webView;
    private UxinJsCore bridge;

    @Before
    public void setUp() {
        Host.start();
        portal = Host.portal();
    }

    private void open(String path) {
        ARouter.getInstance().build("/Web/common").withString("url", portal.url() + path).withString("title", "t").navigation();
        page = Host.launch(Host.nextStarted());
        webView = page.findViewById(R.id.web_view);
        bridge = (UxinJsCore) shadowOf(webView).getJavascriptInterface("UxinJsCore");
    }

    private String post(String method, String params) {
        bridge.postMessage("{\"method\":\"" + method + "\",\"params\":" + params + "}");
        Host.await(() -> true);
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void getLoginInfoAnswersTheUserId() {
        Host.login("t001", "Zhang@2024");
        open("h5/index.html");
        assertEquals("javascript:onUxLoginInfo('" + UserInfoUtils.getUserId() + "')", post("getLoginInfo", "{}"));
    }
}
