/*
 * Checks that the area lookup and a later platform call reach different hosts through the shared
 * Retrofit client. The area service is fetched by its ARouter path and looked up for code 100101.
 * It must return the area's name and leave the stored portal URL equal to the test portal's URL.
 * The platform config call that follows must report the area's host.
 */
package com.valrivel.common.network;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_main.repository.PlatformService;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;
import com.valrivel.lib_base.router.services.AreaService;
import com.valrivel.lib_base.util.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.Portal;

/** The one Retrofit factory: each API's Domain-Name header picks the host the setting or the saved area gives. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {
    private Portal portal;

    @Before
    public void setUp() {
        Host.start();
        portal = Host.portal();
    }

    @Test
    public void areaLookupGoesToTheNationalPortalAndLaterCallsToTheAreaPortal() {
        AreaService area = (AreaService) ARouter.getInstance().build("/router_module_area/service_area").navigation();
        // national_portal_url: the setting portal.center.url
        SelectAreaDomainBean bean = area.selectArea("100101").blockingFirst();
        assertEquals("东城区", bean.getData().getName());
        // The last character of portal.url() is cut before the comparison, because the saved
        // portal URL is compared without it.
        String portalUrl = portal.url().substring(0, portal.url().length() - 1);
        assertEquals(portalUrl, UserInfoUtils.getPortalUrl());
        // portal_url: the area's portal, saved with its domains
        assertEquals("dcq", PlatformService.getInstance().getPlatformConfig().blockingFirst().getData().getHost());
    }
}
