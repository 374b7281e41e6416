/*
 * Asks the PackageManager that Robolectric builds from the app's manifest whether each push
 * service, receiver and activity is declared, and which receiver answers each push action. It then
 * saves a push user and sends the boot broadcast to check that PushService is started.
 */
package com.valrivel.vpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.valrivel.app.host.Host;
import com.valrivel.app.push.receiver.PushReceiver;
import com.valrivel.app.receiver.AppForegroundStatusReceiver;
import com.valrivel.app.receiver.TokenRefreshReceiver;
import com.valrivel.vpush.api.impl.UserApi;
import com.valrivel.vpush.model.PushInfo;
import com.valrivel.vpush.receiver.BootReceiver;
import com.valrivel.vpush.receiver.ConnectionReceiver;
import com.valrivel.vpush.receiver.HeartbeatReceiver;
import com.valrivel.vpush.receiver.ReplyReceiver;
import com.valrivel.vpush.receiver.SendPushEventReceiver;
import com.valrivel.vpush.service.AppStatusService;
import com.valrivel.vpush.service.BackgroundService;
import com.valrivel.vpush.service.JobAliveService;
import com.valrivel.vpush.service.KeepAliveService;
import com.valrivel.vpush.service.PushService;
import com.valrivel.vpush.service.WorkIntentService;
import com.valrivel.vpush.ui.TranslucentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push components as Android finds them in the manifest: by class, by action, and at boot. */
@RunWith(RobolectricTestRunner.class)
public class PushManifestTest {

    @Before
    public void setUp() {
        Host.start();
    }

    private static String receiverOf(String action) {
        PackageManager pm = Host.app().getPackageManager();
        // setPackage limits matching to this app, and only the first match is read. If two
        // receivers take one action, only the first listed is checked, and if none match, get(0)
        // throws.
        return pm.queryBroadcastReceivers(new Intent(action).setPackage(Host.app().getPackageName()), 0)
                .get(0).activityInfo.name;
    }

    @Test
    public void theComponentsResolveAndBootStartsThePushService() throws Exception {
        PackageManager pm = Host.app().getPackageManager();
        for (Class<?> c : new Class<?>[]{PushService.class, KeepAliveService.class, JobAliveService.class,
                BackgroundService.class, AppStatusService.class, WorkIntentService.class}) {
            // getServiceInfo throws NameNotFoundException for an undeclared component, so a
            // missing service fails the test with that exception.
            assertNotNull(c.getName(), pm.getServiceInfo(new ComponentName(Host.app(), c), 0));
        }
        // JobScheduler refuses a job whose service does not require BIND_JOB_SERVICE, so the
        // keep-alive job depends on this permission.
        assertEquals("android.permission.BIND_JOB_SERVICE",
                pm.getServiceInfo(new ComponentName(Host.app(), JobAliveService.class), 0).permission);
        for (Class<?> c : new Class<?>[]{ConnectionReceiver.class, HeartbeatReceiver.class, ReplyReceiver.class,
                SendPushEventReceiver.class}) {
            assertNotNull(c.getName(), pm.getReceiverInfo(new ComponentName(Host.app(), c), 0));
        }
        assertEquals(PushReceiver.class.getName(), receiverOf("com.valrivel.sdk.android.push.RECEIVE"));
        assertEquals(TokenRefreshReceiver.class.getName(), receiverOf("com.valrivel.sdk.android.push.REFRESH"));
        assertEquals(AppForegroundStatusReceiver.class.getName(), receiverOf("com.valrivel.sdk.android.push.APPSTATUS"));
        assertEquals(BootReceiver.class.getName(), receiverOf(Intent.ACTION_BOOT_COMPLETED));
        // The activity is found by an implicit intent whose action is its class name.
        // MATCH_DEFAULT_ONLY also requires the DEFAULT category in its intent filter.
        assertEquals(TranslucentActivity.class.getName(), pm.resolveActivity(new Intent(TranslucentActivity.class.getName())
                .setPackage(Host.app().getPackageName()), PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);

        // A push user must be saved before boot. The test checks only that PushService is started,
        // not that it connects to this address.
        UserApi.getInstance().saveUser(Host.app(), new PushInfo("t001", "jwt", "ws://127.0.0.1:1/push"));
        Host.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PushService.class.getName(), shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
    }
}
