/*
 * Checks the contact service reached through ARouter: its preload, started by logout, fills the
 * DAO tables, and its token then reads the school id. The static preload helper is shared with the
 * picker tests, which call it after their own login.
 */
package com.solrino.contact.service;

import static com.solrino.contact.OrgListActivityTest.offMain;
import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.router.services.SessionService;
import com.valrivel.lib_base.storage.AppDaoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contact service: its org preload fills the org, teacher and student tables; its token is the school. */
@RunWith(RobolectricTestRunner.class)
public class ContactServiceTest {

    @Before
    public void setUp() {
        Host.start();
        AppDaoProvider.clear();
        Host.login("t001", "Zhang@2024");
    }

    @Test
    public void preloadStoresOrgsTeachersAndStudentsAndTheTokenIsTheSchool() {
        SessionService service = preload();
        // The token equals the logged-in teacher's school, S001.
        assertEquals("S001", offMain(service::getToken));
        // Five orgs are stored, teacher t002 carries its school in the artist column, and student
        // s003 belongs to class C0102.
        assertEquals(5, offMain(() -> AppDaoProvider.getInstance().getContactOrgDao().getAll()).size());
        assertEquals("S001", offMain(() -> AppDaoProvider.getInstance().getContactDao().getByUsername("t002")).getArtist());
        assertEquals("C0102", offMain(() -> AppDaoProvider.getInstance().getContactGroupDao().getById("s003")).getOrgId());
    }

    /** Runs the service's preload (as after a user-info refresh) and waits for all three tables. */
    public static SessionService preload() {
        SessionService service = (SessionService) ARouter.getInstance().build("/router_module_contact/service_contact").navigation();
        // Before the preload the token is empty, so a session left over from an earlier test would
        // fail here.
        assertEquals("", offMain(service::getToken));
        // logout is the call that starts the preload here; the helper then polls until the teacher
        // and student tables each hold three rows.
        service.logout();
        Host.await(() -> offMain(() -> AppDaoProvider.getInstance().getContactDao().getAll()).size() == 3
                && offMain(() -> AppDaoProvider.getInstance().getContactGroupDao().getAll()).size() == 3);
        return service;
    }
}
