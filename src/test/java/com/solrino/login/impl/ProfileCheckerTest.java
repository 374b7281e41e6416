/*
 * Tests GuestMode for a teacher session, clearing the session before the login so that no earlier
 * detail counts. Guest status depends on the stored user detail. The test therefore first loads
 * that detail through the login service, then overwrites it with a detail whose school name is
 * empty.
 */
package com.solrino.login.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.login.remote.AccountRepository;
import com.solrino.module_main.ui.guest.GuestModeDialogActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.route.GuestMode;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.storage.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Guest mode as the app asks it (GuestMode through the guest service): a teacher without a school. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCheckerTest {

    @Before
    public void setUp() {
        Host.start();
        AccountRepository.getInstance().clearSession();
        Host.login("t001", "Zhang@2024");
    }

    @Test
    public void onlyATeacherWithoutASchoolIsAGuestAndIsPrompted() {
        // With no stored detail, the user is not treated as a guest.
        assertFalse("no detail loaded yet", GuestMode.getInstance().isGuest());

        ((UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation()).initUserData();
        // initUserData stores the detail asynchronously; waiting for a non-empty string ensures
        // the check reads it.
        Host.await(() -> !SpUtils.getString("user_detail_info", "").isEmpty());
        // A teacher with a school is not a guest: the check returns false and starts nothing.
        assertFalse(GuestMode.getInstance().checkAndPrompt());
        assertNull(Host.nextStarted());

        // the detail of a teacher no school has taken in yet
        SpUtils.putString("user_detail_info", "{\"success\":true,\"data\":{\"phone\":\"13800000001\",\"schoolName\":\"\"}}");
        // An empty school name makes checkAndPrompt return true and open the guest-mode dialog
        // activity.
        assertTrue(GuestMode.getInstance().checkAndPrompt());
        assertEquals(GuestModeDialogActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
