/*
 * Checks the area service that the app reaches through the router. Selecting a known area id
 * yields a domain whose id, name and portal url match the running portal. Resetting the service
 * clears that domain, and an unknown id fails without leaving one behind. Each test starts the
 * host and portal, looks the service up by its router path and resets it before doing anything
 * else.
 */
package com.solrino.area.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.router.services.AreaService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The area service as the app reaches it: choosing an area keeps its domain until reset. */
@RunWith(RobolectricTestRunner.class)
public class AreaDomainRepositoryTest {
    private AreaService areas;

    @Before
    public void setUp() {
        Host.start();
        Host.portal();
        areas = (AreaService) ARouter.getInstance().build("/router_module_area/service_area").navigation();
        // Cleared before every test, so a domain kept by an earlier test cannot decide the null
        // checks here.
        areas.resetArea();
    }

    @Test
    public void selectedAreaIsKeptUntilReset() {
        areas.selectArea("100102").blockingFirst();
        Domain domain = areas.getDomain();
        assertEquals("100102", domain.getAreaId());
        assertEquals("西城区", domain.getAreaName());
        // The kept portal url must be a prefix of the running portal's url, which ties the domain
        // to this test portal.
        assertTrue(Host.portal().url().startsWith(domain.getPortal_url()));

        areas.resetArea();
        assertNull(areas.getDomain());
    }

    @Test
    public void unknownAreaFailsAndKeepsNone() {
        try {
            // blockingFirst surfaces the stream's error as a RuntimeException, which is what the
            // catch below expects.
            areas.selectArea("999999").blockingFirst();
            fail("an area the portal does not know has no domain");
        } catch (RuntimeException expected) {
            assertNull(areas.getDomain());
        }
    }
}
