/*
 * Checks that the logout call reaches the portal of the logged-in area; setUp logs in and waits
 * until the user detail is stored before the test logs out.
 */
package com.solrino.login.remote;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.storage.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device's logout call goes to the chosen area's portal. */
@RunWith(RobolectricTestRunner.class)
public class LogoutRepositoryImplTest {

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
        ((UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation()).initUserData();
        Host.await(() -> !SpUtils.getString("user_detail_info", "").isEmpty());
    }

    @Test
    public void logoutReachesTheAreasPortal() throws Exception {
        // blockingFirst waits on the test thread for the first response; the body must report
        // success, and the assertion message shows the whole reply if it does not.
        String reply = LogoutRepositoryImpl.getInstance().logout().blockingFirst().string();
        assertTrue(reply, reply.contains("\"message\":\"success\""));
    }
}
