/*
 * Checks how UrlRouter turns app-scheme and plain links into addresses, and which web container it
 * starts with which extras; next reads each started intent and checks its screen. The order
 * matters: the area is reset and no one is logged in for the first calls, then the test logs in
 * and the same area link resolves. The page-mode string decides the header, screen mode and cache
 * extras, and one full-screen intent is launched to show the container honours them.
 */
package com.solrino.module_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_web.ui.CommonWebActivity;
import com.solrino.module_web.ui.H5WebActivity;
import com.solrino.module_web.ui.NativeWebActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.router.services.AreaService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** UrlRouter's links into the web containers: which screen, with which extras. */
@RunWith(RobolectricTestRunner.class)
public class WebRoutesTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /**
     * Fails at once when the next started intent is for a different screen, and otherwise returns
     * it so its extras can be read.
     */
    private static Intent next(Class<?> screen) {
        Intent intent = Host.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void linksLandOnTheirContainersWithTheirFlags() {
        UrlRouter router = UrlRouter.getInstance();
        String portal = Host.portal().url();
        // The center base is the portal URL without its trailing slash; for example, a portal
        // ending "x/" gives a center ending "x", to which "/h5/help.html" is appended.
        String center = portal.substring(0, portal.length() - 1);
        AreaService area = (AreaService) ARouter.getInstance().build("/router_module_area/service_area").navigation();
        // With the area reset, an area-scheme link has no address to resolve to.
        area.resetArea();
        // When it cannot resolve, openResolvedUrl only shows a toast and starts nothing.
        router.openResolvedUrl("vcom-area://portal_url/ucsui/teacher/home", true);
        assertNull(Host.nextStarted());
        assertEquals("请先选择区域", ShadowToast.getTextOfLatestToast());
        router.openUrl("vcom-area://portal_url/ucsui/teacher/home"); // opens with no address: the screen says so and closes
        CommonWebActivity empty = Host.launch(next(CommonWebActivity.class));
        assertTrue(empty.isFinishing());
        assertEquals("打开地址为空", ShadowToast.getTextOfLatestToast());

        // After login the area has a domain, so area links resolve to its portal_url followed by
        // the path.
        Host.login("t001", "Zhang@2024");
        router.openUrl(portal + "h5/a.html");
        assertEquals(portal + "h5/a.html", next(CommonWebActivity.class).getStringExtra("url"));
        router.openUrl("vcom-center://center_url/h5/help.html");
        assertEquals(center + "/h5/help.html", next(CommonWebActivity.class).getStringExtra("url"));
        router.openUrl("vcom-area://portal_url/ucsui/teacher/home");
        assertEquals(area.getDomain().getPortal_url() + "/ucsui/teacher/home", next(CommonWebActivity.class).getStringExtra("url"));

        // "noHeader" hides the header and leaves screen mode 0 with the page's own cache off.
        router.openPage(portal + "h5/b.html", "noHeader", "B");
        Intent noHeader = next(CommonWebActivity.class);
        assertEquals("B", noHeader.getStringExtra("title"));
        assertFalse(noHeader.getBooleanExtra("showHeader", true));
        assertEquals(0, noHeader.getIntExtra("screenMode", -1));
        assertFalse(noHeader.getBooleanExtra("selfCache", true));
        // The mode string can name several modes at once: "fullScreenuseCache" gives screen mode 1
        // and turns the cache on, while the header flag stays true.
        router.openPage("vcom-center://center_url/h5/c.html", "fullScreenuseCache", "C");
        Intent full = next(CommonWebActivity.class);
        assertEquals(center + "/h5/c.html", full.getStringExtra("url"));
        assertTrue(full.getBooleanExtra("showHeader", false));
        assertEquals(1, full.getIntExtra("screenMode", -1));
        assertTrue(full.getBooleanExtra("selfCache", false));
        // Launching that intent hides the title bar and loads the resolved address, not the scheme
        // link.
        CommonWebActivity fullScreen = Host.launch(full);
        assertEquals(View.GONE, fullScreen.findViewById(R.id.title_tool_bar).getVisibility());
        assertEquals(center + "/h5/c.html", shadowOf((WebView) fullScreen.findViewById(R.id.web_view)).getLastLoadedUrl());

        // openH5NoHeader starts a different container, H5WebActivity, with the header off.
        router.openH5NoHeader(portal + "h5/full.html");
        Intent h5 = next(H5WebActivity.class);
        assertEquals(portal + "h5/full.html", h5.getStringExtra("url"));
        assertFalse(h5.getBooleanExtra("showHeader", true));
        // openNative resolves the area scheme the same way and passes the title along.
        router.openNative("vcom-area://portal_url/h5/n.html", "原生");
        Intent nativePage = next(NativeWebActivity.class);
        assertEquals(area.getDomain().getPortal_url() + "/h5/n.html", nativePage.getStringExtra("url"));
        assertEquals("原生", nativePage.getStringExtra("title"));
    }
}
