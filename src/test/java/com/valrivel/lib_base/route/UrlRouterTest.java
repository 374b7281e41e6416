package com.valrivel.lib_base.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_web.ui.CommonWebActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.router.services.AreaService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** UrlRouter: http pages, the vcom-area:// and vcom-center:// schemes resolved to hosts, page flags. */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {
    /**
     * The portal base URL without a trailing slash, so portal plus a path that starts with a slash
     * has exactly one slash between them.
     */
    private String portal;

    @Before
    public void setUp() {
        Host.start();
        portal = Host.portal().url().replaceAll("/$", "");
    }

    /**
     * Takes the next started intent and fails unless it opens the web activity.
     */
    private static Intent webPage() {
        Intent intent = Host.nextStarted();
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void selectArea() {
        ((AreaService) ARouter.getInstance().build("/router_module_area/service_area").navigation())
                .selectArea("100101").blockingFirst();
    }

    @Test
    public void schemesOpenTheWebPageAtTheirHosts() {
        UrlRouter.getInstance().openUrl("https://www.example.com/a?b=1");
        assertEquals("https://www.example.com/a?b=1", webPage().getStringExtra("url"));
        UrlRouter.getInstance().openUrl("vcom-center://center_url/ucsui/usercentermobilecn/index");
        // The center scheme resolves without any area being selected.
        assertEquals(portal + "/ucsui/usercentermobilecn/index", webPage().getStringExtra("url"));
        selectArea();
        UrlRouter.getInstance().openUrl("vcom-area://portal_url/ucsui/teacher/home?x=1");
        assertEquals(portal + "/ucsui/teacher/home?x=1", webPage().getStringExtra("url"));
    }

    @Test
    public void areaSchemeWithoutAnAreaAsksToChooseOne() {
        // This test selects no area, so the area URL cannot be resolved.
        UrlRouter.getInstance().openResolvedUrl("vcom-area://portal_url/ucsui/teacher/home", true);
        assertNull(Host.nextStarted());
        assertEquals("请先选择区域", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageFlagsAndPlaceholdersReachTheWebPage() {
        selectArea();
        UrlRouter.getInstance().openPageResolved("vcom-area://portal_url/hd/page?studentId=&schoolId=S001", "fullScreenuseCache",
                "活动", key -> "studentId".equals(key) ? "s001" : "?");
        Intent intent = webPage();
        assertEquals(portal + "/hd/page?studentId=s001&schoolId=S001", intent.getStringExtra("url"));
        assertEquals("活动", intent.getStringExtra("title"));
        // The read defaults are the opposite of the expected values, so each assertion shows the
        // flag string actually set that extra.
        assertEquals(true, intent.getBooleanExtra("showHeader", false));
        assertEquals(1, intent.getIntExtra("screenMode", 0));
        assertEquals(true, intent.getBooleanExtra("selfCache", false));
    }
}
