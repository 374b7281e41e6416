/*
 * Checks that opening the main screen stores the area's platform code in shared preferences. It
 * also checks that starting the main module's lifecycle service clears both that code and the
 * selected stage.
 */
package com.solrino.module_main.presenter;

import static org.junit.Assert.assertEquals;

import com.solrino.module_main.MainActivityTest;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.services.PageLifecycleService;
import com.valrivel.lib_base.storage.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The platform service: the main screen asks the area's platform; a token refresh clears it with the stage choices. */
@RunWith(RobolectricTestRunner.class)
public class PlatformPresenterTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void theMainScreenStoresTheAreasPlatformAndStartClearsIt() {
        MainActivityTest.openMain();
        // The wait polls until the stored platform code equals dcq; the empty default keeps a
        // missing key polling.
        Host.await(() -> "dcq".equals(SpUtils.getString("sp_bizpop_host_data", "")));
        SpUtils.put("sp_user_stage_selected", "01");

        // The service is looked up by its route path and started directly, without any screen.
        PageLifecycleService service = (PageLifecycleService) Navigator.getRoute("/router_module_main/service_main");
        service.onStart();
        // A default of x tells a value cleared to empty apart from a missing key, so both keys
        // must still exist and be empty.
        assertEquals("", SpUtils.getString("sp_bizpop_host_data", "x"));
        assertEquals("", SpUtils.getString("sp_user_stage_selected", "x"));
    }
}
