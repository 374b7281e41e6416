/*
 * Logs in through Host.login, then checks the push user the app saves with UserApi and the
 * services it starts, and that stopPush undoes both. startedServices() drains Robolectric's queue
 * of started services. Each call therefore lists only what started since the previous one, and an
 * empty string means nothing new started.
 */
package com.valrivel.vpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valrivel.app.host.Host;
import com.valrivel.lib_base.util.DeviceIdHelper;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.vpush.api.impl.UserApi;
import com.valrivel.vpush.model.PushInfo;
import com.valrivel.vpush.service.JobAliveService;
import com.valrivel.vpush.service.KeepAliveService;
import com.valrivel.vpush.service.PushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** Starting and stopping the push client from the app: the push user it saves and the services it runs. */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /** The services started since the last call, by class name. */
    static String startedServices() {
        StringBuilder names = new StringBuilder();
        Intent i;
        while ((i = shadowOf(Host.app()).getNextStartedService()) != null) {
            names.append(i.getComponent().getClassName()).append(' ');
        }
        return names.toString();
    }

    @Test
    public void aLoginStartsPushForTheUserAndStopPushEndsIt() {
        Host.login("t001", "Zhang@2024");
        PushInfo user = UserApi.getInstance().getUser(Host.app());
        // The expected token is the portal URL with its http scheme turned into ws (so https
        // becomes wss), one trailing slash dropped if present, and the listen path appended.
        assertEquals(Host.portal().url().replaceFirst("^http", "ws").replaceFirst("/$", "")
                + "/uxin_websocket/v1.0/notification/listenWebSocket", user.getToken());
        // The id, key and region carry the user name, the access token and the device id.
        assertEquals(UserInfoUtils.getUserName(), user.getId());
        assertEquals(UserInfoUtils.getAccessToken(), user.getKey());
        assertEquals(DeviceIdHelper.getInstance().getDeviceId(), user.getRegion());
        String services = startedServices();
        assertTrue(services, services.contains(PushService.class.getName()));
        assertTrue(services, services.contains(KeepAliveService.class.getName()));
        // the keep-alive service leaves a periodic job that starts PushService again
        ServiceController<KeepAliveService> keepAlive = Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1);
        JobScheduler jobs = (JobScheduler) Host.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = jobs.getAllPendingJobs().get(0);
        assertEquals(JobAliveService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic() && job.isPersisted());

        // the push side finds no user: it asks with REFRESH type 0, and TokenRefreshReceiver saves it again, quietly
        UserApi.getInstance().clearUser(Host.app());
        assertNull(UserApi.getInstance().getUser(Host.app()));
        // Idling the main looper delivers the REFRESH broadcast, so TokenRefreshReceiver can save
        // the user before the next check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(user.getToken(), UserApi.getInstance().getUser(Host.app()).getToken());
        assertEquals("", startedServices());

        com.valrivel.lib_base.push.PushManager.getInstance().stopPush(Host.app());
        assertNull(UserApi.getInstance().getUser(Host.app()));
        ShadowApplication shadow = shadowOf(Host.app());
        // stopPush must stop PushService before KeepAliveService, because the stopped-service
        // queue is read in order.
        assertEquals(PushService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
        assertEquals(KeepAliveService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
        keepAlive.destroy();
        // The pending jobs are checked only after the built keep-alive service has been destroyed.
        assertTrue(jobs.getAllPendingJobs().isEmpty());
    }
}
