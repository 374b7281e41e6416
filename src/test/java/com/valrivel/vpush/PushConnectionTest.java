/*
 * Runs the push client for user t001 against Host.portal() and checks the frames in that user's
 * socket log, where "< " marks a frame the client sent and "> " one it received. setUp ends any
 * connection an earlier test left in the shared ConnectionApiImpl and records the log length, so
 * log() holds only this test's frames. Alarms are found by the receiver their PendingIntent names
 * and are fired by hand. runWork() starts the queued WorkIntentService jobs, so login, heartbeat
 * and reconnect steps run only when a test triggers them.
 */
package com.valrivel.vpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solrino.module_main.MainActivity;
import com.solrino.module_main.MainActivityTest;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.vpush.api.impl.ConnectionApiImpl;
import com.valrivel.vpush.api.impl.ReplyApiImpl;
import com.valrivel.vpush.api.impl.UserApi;
import com.valrivel.vpush.client.PushWebSocketClient;
import com.valrivel.vpush.receiver.ConnectionReceiver;
import com.valrivel.vpush.receiver.HeartbeatReceiver;
import com.valrivel.vpush.receiver.ReplyReceiver;
import com.valrivel.vpush.service.PushService;
import com.valrivel.vpush.service.WorkIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.List;

/** The push connection to the portal stand-in: login, config, online report, heartbeat, and the reconnect rules. */
@RunWith(RobolectricTestRunner.class)
public class PushConnectionTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        endEarlierConnection();
        // The mark is taken after the earlier connection is closed, so frames from that close are
        // not counted in this test.
        mark = Host.portal().socketLog("t001").size();
    }

    private int mark;

    /** The frames of t001's sockets since this test began. */
    private List<String> log() {
        List<String> all = Host.portal().socketLog("t001");
        return all.subList(mark, all.size());
    }

    private void awaitLog(String part, long times) {
        Host.await(() -> count(log(), part) >= times);
    }

    /** The connection is process-wide: ends the one an earlier test left and forgets when it was made (no 3 s wait). */
    public static void endEarlierConnection() throws Exception {
        ConnectionApiImpl.getInstance().closeConnection2(Host.app());
        Field made = ConnectionApiImpl.class.getDeclaredField("lastConnectedTime");
        made.setAccessible(true);
        // lastConnectedTime is private, so it is reset by reflection; renaming that field breaks
        // every test that calls this method.
        made.setLong(ConnectionApiImpl.getInstance(), 0);
    }

    /** Logs in (the login saves the push user), opens the main screen and runs the push service as Android would. */
    public static ActivityController<MainActivity> startPush() {
        ActivityController<MainActivity> main = MainActivityTest.openMain();
        Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        runWork();
        return main;
    }

    /** Runs the WorkIntentService jobs started since the last call. */
    public static void runWork() {
        // Idling the main looper first lets posted work start its services before the queue is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i;
        while ((i = shadowOf(Host.app()).getNextStartedService()) != null) {
            // Other started services are taken off the queue and dropped. Each WorkIntentService
            // job gets a new service built with its own intent.
            if (WorkIntentService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(WorkIntentService.class, i).create().startCommand(0, 1);
            }
        }
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE));
    }

    /** The pending alarm aimed at the receiver, or null. */
    static ShadowAlarmManager.ScheduledAlarm alarm(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            // Matches on the component class of the intent saved in the PendingIntent and returns
            // the first match, so a second alarm for the same receiver is never seen.
            if (receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
                return a;
            }
        }
        return null;
    }

    static long count(List<String> log, String part) {
        // A line counts if it contains part anywhere, which is why callers pass a direction mark
        // and a frame type together.
        return log.stream().filter(l -> l.contains(part)).count();
    }

    @Test
    public void connectsLogsInReportsOnlineAndKeepsAlive() {
        startPush();
        awaitLog("\"messageType\":\"online\"", 1);
        assertEquals(1, count(log(), "< {\"type\":\"login\""));
        assertEquals(1, count(log(), "> {\"type\":\"config\""));
        assertNull(alarm(ConnectionReceiver.class));

        // ten seconds on the heartbeat alarm sends a ping; the pong cancels the reply alarm
        ConnectionApiImpl.getInstance().getSocketClient().setLastConnectTime(System.currentTimeMillis() - 10000);
        ShadowAlarmManager.ScheduledAlarm heartbeat = alarm(HeartbeatReceiver.class);
        assertNotNull(heartbeat);
        alarms().fireAlarm(heartbeat);
        awaitLog("> {\"type\":\"pong\"", 1);
        Host.await(() -> ReplyApiImpl.getInstance().isCancelled());
        assertTrue(count(log(), "< {\"type\":\"ping\"") == 1);
        assertNull(alarm(ReplyReceiver.class));
    }

    @Test
    public void aReplyTimeoutOrAServerCloseReconnects() {
        startPush();
        awaitLog("\"messageType\":\"online\"", 1);
        PushWebSocketClient first = ConnectionApiImpl.getInstance().getSocketClient();
        // a ping the server never answered: the reply alarm fires and the connection alarm reconnects
        ReplyApiImpl.getInstance().sendReplyBroadcast2(Host.app(), 10000);
        alarms().fireAlarm(alarm(ReplyReceiver.class));
        // The reply timeout schedules a connection alarm rather than reconnecting at once; runWork
        // then runs the jobs started so far.
        Host.await(() -> alarm(ConnectionReceiver.class) != null);
        runWork();
        // a connection younger than 3 s is kept; the alarm comes 5 s on
        Host.await(() -> System.currentTimeMillis() - first.getLastConnectTime() > 3000);
        // The alarm is fired only once the first connection is more than 3 s old, so this firing
        // does reconnect: a second login and a new socket client object.
        alarms().fireAlarm(alarm(ConnectionReceiver.class));
        runWork();
        awaitLog("< {\"type\":\"login\"", 2);
        PushWebSocketClient second = ConnectionApiImpl.getInstance().getSocketClient();
        assertNotEquals(first, second);
        Host.await(() -> !first.isOpen() && second.isOpen());

        // the server closes the socket: the client connects again
        Host.await(() -> System.currentTimeMillis() - second.getLastConnectTime() > 3000);
        // dropPush closes t001's socket from the server side. Work jobs are run on each poll of
        // the wait, so any WorkIntentService job the drop starts runs before the login count is
        // read.
        Host.portal().dropPush("t001");
        Host.await(() -> {
            runWork();
            return count(log(), "< {\"type\":\"login\"") == 3;
        });
    }

    @Test
    public void anExpiredTokenMakesTheAppRefreshItAndRetriesInFiveMinutes() {
        // Unlike startPush, this expires the tokens after the main screen opens and before
        // PushService starts, so the push login uses the expired token.
        MainActivityTest.openMain();
        String before = UserInfoUtils.getAccessToken();
        Host.portal().expireTokens("t001");
        Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        runWork();
        // A120001: REFRESH type 1 reaches TokenRefreshReceiver, which refreshes the login
        Host.await(() -> !before.equals(UserInfoUtils.getAccessToken()));
        // The push user's key equals the new access token, so the refresh also saved the push user
        // again.
        assertEquals(UserInfoUtils.getAccessToken(), UserApi.getInstance().getUser(Host.app()).getKey());
        // The retry is a connection alarm with a 300000 ms interval, which is 300 s or five
        // minutes.
        Host.await(() -> alarm(ConnectionReceiver.class) != null && alarm(ConnectionReceiver.class).interval == 300000);
    }
}
