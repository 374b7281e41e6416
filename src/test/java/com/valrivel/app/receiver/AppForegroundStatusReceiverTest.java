/*
 * Checks the push socket's presence reports across a trip to the background and back, and that the
 * return renews an access token made to look expired. setUp resets the process-wide
 * AppStateMonitor by reflection, so its activity count starts from zero. The test counts the
 * online and offline frames the portal logged for t001 before and after pausing, stopping and
 * restarting MainActivity.
 */
package com.valrivel.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.solrino.module_main.MainActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.vpush.AppStateMonitor;
import com.valrivel.vpush.PushConnectionTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** The app going to the background and back, as AppStateMonitor reports it: the push socket's online/offline report and the token check. */
@RunWith(RobolectricTestRunner.class)
public class AppForegroundStatusReceiverTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        PushConnectionTest.endEarlierConnection();
        // the monitor is process-wide and has counted the activities of earlier tests: start it afresh
        AppStateMonitor monitor = AppStateMonitor.getInstance();
        monitor.setForeground(false);
        // Both fields are reset by reflection. The cast is chosen by type, so a field that is
        // neither AtomicInteger nor AtomicBoolean would throw ClassCastException.
        for (String name : new String[]{"activityCounter", "started"}) {
            Field f = AppStateMonitor.class.getDeclaredField(name);
            f.setAccessible(true);
            Object v = f.get(monitor);
            if (v instanceof AtomicInteger) ((AtomicInteger) v).set(0); else ((AtomicBoolean) v).set(false);
        }
    }

    private static long reports(String state) {
        List<String> log = Host.portal().socketLog("t001");
        // Counts log lines holding that state's messageType, e.g. "messageType":"online". The
        // counts only grow, so the test compares them with values taken earlier.
        return log.stream().filter(l -> l.contains("\"messageType\":\"" + state + "\"")).count();
    }

    @Test
    public void backgroundReportsOfflineAndTheReturnReportsOnlineAndRenewsAnExpiredToken() throws Exception {
        ActivityController<MainActivity> main = PushConnectionTest.startPush();
        Host.await(() -> Host.portal().pushOnline("t001") && reports("online") > 0);
        // Baselines are taken after the first online report, so each wait below looks for exactly
        // one more report.
        long online = reports("online");
        long offline = reports("offline");

        main.pause().stop();
        Host.await(() -> reports("offline") == offline + 1);

        // Both the portal's tokens and the saved expires_in are set to expire, so the return to
        // the foreground has to fetch a new access token.
        Host.portal().expireTokens("t001");
        JSONObject saved = new JSONObject(SpUtils.getString("user_info", ""));
        saved.put("expires_in", 0);
        SpUtils.putString("user_info", saved.toString());
        String before = UserInfoUtils.getAccessToken();
        main.start();
        Host.await(() -> reports("online") == online + 1 && !before.equals(UserInfoUtils.getAccessToken()));
        assertNotEquals("", UserInfoUtils.getAccessToken());
        assertEquals(true, AppStateMonitor.getInstance().isForeground());
    }
}
