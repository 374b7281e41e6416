/*
 * Shared helpers and tests for the call socket service. startService logs the parent in, waits for
 * the student detail, builds the start intent from stored values and runs the service until the
 * portal reports the line online; the activity, push and window tests reuse these helpers. Every
 * controller start() builds is kept in a static list so stopServices can destroy all of them.
 * count() reads the portal's socket log, where app-sent frames start with "< ", and tests compare
 * counts taken before and after an action to expect exactly one new frame.
 */
package com.renlavik.module_call.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.renlavik.module_call.activity.CalledRTCActivity;
import com.renlavik.module_call.utils.CallConstants;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.vpush.util.BroadcastHelper;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import portal.Portal;

/** The call socket keeper as the main screen starts it: login on the portal's call socket, incoming calls, reconnect, logout. */
@RunWith(RobolectricTestRunner.class)
public class CallWebSocketServiceTest {
    /** The portal account whose phone line p001's app answers on (p001 itself; p002 shares the phone). */
    public static final String LINE = "p001";
    /**
     * Static so services started by the other test classes are destroyed by the same stopServices
     * call.
     */
    private static final List<ServiceController<CallWebSocketService>> running = new ArrayList<>();

    @Before
    public void setUp() {
        Host.start();
    }

    @After
    public void tearDown() {
        stopServices();
    }

    public static void stopServices() {
        for (ServiceController<CallWebSocketService> c : running) {
            c.destroy();
        }
        // Clearing keeps a second stopServices call from destroying the same controllers again.
        running.clear();
    }

    /** Logs p001 in, loads its detail as the main screen does and starts the service as MainActivity.startCallService does. */
    public static ServiceController<CallWebSocketService> startService() {
        loginParent();
        return start(startIntent());
    }

    /** p001 logged in, its detail (phone, the child's school) loaded as the main screen loads it. */
    public static void loginParent() {
        // Login is followed by an explicit detail reload and a wait, because startIntent calls
        // getStudentDetail().getSchoolId() and would throw a NullPointerException while the detail
        // is null.
        Host.login("p001", "Parent@2024");
        ((UserService) Navigator.getRoute("/router_module_login/service_login")).reloadUserInfo();
        Host.await(() -> UserInfoUtils.getStudentDetail() != null);
    }

    /** Runs the service for the intent until its socket is logged in on the portal. */
    public static ServiceController<CallWebSocketService> start(Intent intent) {
        // create then startCommand with flags 0 and start id 1, as the system would run a started
        // service.
        ServiceController<CallWebSocketService> c = Robolectric.buildService(CallWebSocketService.class, intent)
                .create().startCommand(0, 1);
        running.add(c);
        // Calls started on the portal only reach the app once its socket is logged in, so every
        // caller of start can start a call right away.
        Host.await(() -> Host.portal().callOnline(LINE));
        return c;
    }

    /** MainActivity.startCallService's intent: the stored push values are passed once and cleared. */
    public static Intent startIntent() {
        // The calling extra is the masked phone, which is what the login frame carries.
        Intent intent = new Intent(Host.app(), CallWebSocketService.class)
                .putExtra("calling", UserInfoUtils.getMaskedPhone())
                .putExtra("registerId", SpUtils.getString("push_reg_id", ""))
                .putExtra(CallConstants.KEY_INTENT_URI, SpUtils.getString(CallConstants.KEY_INTENT_URI, ""))
                .putExtra(CallConstants.KEY_REASON, SpUtils.getString(CallConstants.KEY_REASON, ""))
                .putExtra(CallConstants.KEY_CALLING_NUMBER, SpUtils.getString(CallConstants.KEY_CALLING_NUMBER, ""))
                .putExtra(CallConstants.KEY_SCHOOL_ID, UserInfoUtils.getStudentDetail().getSchoolId())
                .putExtra("room_id", SpUtils.getString("room_id", ""));
        // Only the intent_uri, reason and room_id values are cleared, so a push is acted on once;
        // the calling number and push_reg_id stay stored.
        SpUtils.putString(CallConstants.KEY_INTENT_URI, "");
        SpUtils.putString(CallConstants.KEY_REASON, "");
        SpUtils.putString("room_id", "");
        return intent;
    }

    /** The next call screen the app starts, waiting for the socket to deliver. */
    public static Intent nextCallScreen() {
        // A one-element array lets the lambda keep the intent it polled; each poll consumes one
        // started activity, which must be the call screen.
        Intent[] call = new Intent[1];
        Host.await(() -> (call[0] = Host.nextStarted()) != null);
        assertEquals(CalledRTCActivity.class.getName(), call[0].getComponent().getClassName());
        return call[0];
    }

    @Test
    public void logsInAndOpensTheCallScreenOnceForEachNewCall() {
        ServiceController<CallWebSocketService> service = startService();
        Portal portal = Host.portal();
        String login = null;
        // Keeps the last user_login frame the app sent.
        for (String line : portal.socketLog(LINE)) {
            if (line.startsWith("< ") && line.contains("\"msg_type\":\"user_login\"")) login = line;
        }
        // The login identifies the parent by the masked phone, while the call intent below carries
        // the full number as called.
        assertTrue(login, login.contains("\"parent_account\":\"137****0001\""));

        String group = portal.startCall(LINE, "王老师", "4000000009");
        Intent call = nextCallScreen();
        assertEquals(group, call.getStringExtra(CallConstants.KEY_GROUP_ID));
        assertEquals("13700000001", call.getStringExtra(CallConstants.STATE_CALLED));
        assertEquals("王老师", call.getStringExtra("name"));
        assertEquals("0", call.getStringExtra(CallConstants.KEY_CURRENT_DIRECTION));
        assertEquals(0, call.getIntExtra(CallConstants.KEY_CALLING_TYPE, -1));
        assertTrue(call.getStringExtra("room_id").length() > 0);
        assertEquals("4000000009", SpUtils.getString(CallConstants.KEY_CALLING_NUMBER, ""));
        // FLAG_ACTIVITY_NEW_TASK is required because the screen is started from a service context.
        assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // One call opens exactly one screen.
        assertNull(Host.nextStarted());

        // the main screen starts the service again each time it is created: still one screen per call
        int logins = count(portal.socketLog(LINE), "user_login");
        // A second start command on the same instance must log in once more and still open exactly
        // one screen for the next call.
        service.startCommand(0, 2);
        Host.await(() -> count(portal.socketLog(LINE), "user_login") == logins + 1 && portal.callOnline(LINE));
        portal.startCall(LINE);
        nextCallScreen();
        assertNull(Host.nextStarted());
    }

    @Test
    public void reconnectsThirtySecondsAfterTheSocketDrops() {
        startService();
        Portal portal = Host.portal();
        int logins = count(portal.socketLog(LINE), "user_login");
        portal.dropCall(LINE);
        // the service hears of the drop and schedules its reconnect
        Host.await(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis()
                >= SystemClock.uptimeMillis() + 29000);
        // The wait before this line ensures the reconnect is posted at least 29 s ahead; after 29
        // s the line is still offline, and the 30th second brings exactly one new login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(!portal.callOnline(LINE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.await(() -> count(portal.socketLog(LINE), "user_login") == logins + 1);
    }

    @Test
    public void logoutHangsUpTheCallAndStopsTheService() {
        ServiceController<CallWebSocketService> service = startService();
        Portal portal = Host.portal();
        // startCall returns the group id the hangup frame must name.
        String group = portal.startCall(LINE);
        nextCallScreen();
        int hangups = count(portal.socketLog(LINE), "hangup");
        // what LoginServiceImpl.exitToLogin sends last
        BroadcastHelper.sendBroadcast(Host.app(), new Intent("send_webSocket_request").putExtra("pushMsg", "logout"));
        // The logout broadcast must send exactly one hangup, and it must be the last frame and
        // name the open call's group.
        Host.await(() -> count(portal.socketLog(LINE), "hangup") == hangups + 1);
        List<String> log = portal.socketLog(LINE);
        assertTrue(log.get(log.size() - 1).contains(group));
        // The service stops itself after the logout.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** Frames of the type the app sent on the call socket. */
    public static int count(List<String> log, String type) {
        // Counts only frames starting with "< ", the ones the app sent, whose JSON contains the
        // given msg_type.
        int n = 0;
        for (String line : log) {
            if (line.startsWith("< ") && line.contains("\"msg_type\":\"" + type + "\"")) n++;
        }
        return n;
    }
}
