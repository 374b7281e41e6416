/*
 * Checks, against the portal Host.portal gives, that pushed messages, chats, a user-info change
 * and a forced logout each reach the app's push handling. Each test starts the push client through
 * PushConnectionTest and waits with online until t001 is connected with no unacked frames. It then
 * has the portal send something and polls the outcome through Host.await. The static helpers read
 * the posted notification through NotificationHelper's stored Context and read the portal's own
 * state endpoint, so the checks see both what the app posted and what the portal still holds.
 */
package com.valrivel.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.solrino.login.ui.activity.LoginActivity;
import com.solrino.module_main.MainActivity;
import com.valrivel.app.R;
import com.valrivel.app.host.Host;
import com.valrivel.app.ui.activity.ForceExitActivity;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.util.NotificationHelper;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.vpush.PushConnectionTest;
import com.valrivel.vpush.api.impl.ConnectionApiImpl;
import com.valrivel.vpush.util.MmkvHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

/** What the portal pushes reaches the app: PushReceiver, PushRouter, PushProcessor and its tasks. */
@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        PushConnectionTest.endEarlierConnection();
    }

    /** The general notification (id 110), from the Application NotificationHelper took when first used. */
    static Notification posted() throws Exception {
        // The field is static, hence get(null). If it has not been set yet, the getSystemService
        // call below throws a NullPointerException.
        Field f = NotificationHelper.class.getDeclaredField("context");
        f.setAccessible(true);
        Context context = (Context) f.get(null);
        // getNotification(110) returns null while nothing with that id is posted; postedText turns
        // that into null instead of throwing.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(110);
    }

    static String postedText() throws Exception {
        Notification n = posted();
        // Only a missing notification gives null. If the text itself is null, String.valueOf gives
        // the word null, which never equals an expected message, so polling goes on.
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Frames the portal still keeps for t001 until the app acks them. */
    static int unacked() throws Exception {
        try (InputStream in = new URL(Host.portal().url() + "_stub/state").openStream()) {
            // The \A delimiter makes Scanner return the whole body as one token. The count is then
            // read from data.users, matched on username.
            JSONArray users = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data").getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                if ("t001".equals(users.getJSONObject(i).getString("username"))) return users.getJSONObject(i).getInt("unacked");
            }
        }
        // -1 means t001 was not in the state at all. It never equals 0, so waits on unacked() == 0
        // keep polling.
        return -1;
    }

    static void online() {
        // Both conditions are polled together, so the test goes on only once t001 is connected and
        // the portal holds no frame for it.
        Host.await(() -> Host.portal().pushOnline("t001") && unacked() == 0);
    }

    @Test
    public void aMessageArrivesAsANotificationWhoseTapOpensTheMessageTab() throws Exception {
        PushConnectionTest.startPush();
        online();
        // sendMessage returns the message id, which is used below to find the stored row.
        String id = Host.portal().sendMessage("t002", "t001", "2", "班级通知", "明天上午九点开家长会。");
        // Waiting for unacked() == 0 as well as the text means the app has also acknowledged the
        // frame, not only posted it.
        Host.await(() -> "明天上午九点开家长会。".equals(postedText()) && unacked() == 0);
        Object[] row = new Object[1];
        // The DAO lookup runs on its own thread and is joined, so the test thread waits for it and
        // then sees its result in row.
        Thread query = new Thread(() -> row[0] = AppDaoProvider.getInstance().getMessageDao().getMessageById(id));
        query.start();
        query.join();
        assertNotNull(row[0]);

        // Sends the content intent as a tap would. Host.nextStarted then gives the activity it
        // started, which must be MainActivity at tab index 1.
        posted().contentIntent.send();
        Intent tab = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(1, tab.getIntExtra("tabIndex", -1));
    }

    @Test
    public void aChatAndAUserInfoChangeReachTheirTasksAndPushGoesOnWithTheNewLogin() throws Exception {
        PushConnectionTest.startPush();
        online();
        Host.portal().sendChat("t002", "t001", "收到请回复");
        Host.await(() -> "收到请回复".equals(postedText()) && unacked() == 0);

        AtomicReference<Integer> event = new AtomicReference<>();
        // The observer keeps only the latest message type; the wait below expects 13 after the
        // user-info change.
        LiveBus.get(MessageEvent.class).observeForever(e -> event.set(e.getMessageType()));
        String first = UserInfoUtils.getAccessToken();
        Thread.sleep(1000); // both times are kept to the second: the change must come a second after the login
        Host.portal().userInfoChanged("t001");
        Host.await(() -> Integer.valueOf(13).equals(event.get()) && unacked() == 0);

        // the main screen re-authenticates; when the socket drops, the push client logs in with the new token
        Host.await(() -> !first.equals(UserInfoUtils.getAccessToken()));
        // Prefix of a logged login frame; a match also needs the renewed token on the same line.
        String login = "< {\"type\":\"login\"";
        String renewed = UserInfoUtils.getAccessToken();
        // The drop is held back until the current connection is more than 3000 ms old.
        Host.await(() -> System.currentTimeMillis() - ConnectionApiImpl.getInstance().getSocketClient().getLastConnectTime() > 3000);
        Host.portal().dropPush("t001");
        // runWork is called on every poll, and the loop ends once the portal has logged a login
        // carrying the renewed token.
        Host.await(() -> {
            PushConnectionTest.runWork();
            return Host.portal().socketLog("t001").stream().anyMatch(l -> l.startsWith(login) && l.contains(renewed));
        });
        // After the new login the push path must still deliver, so a fresh message is sent and
        // awaited the same way as the first.
        online();
        Host.portal().sendMessage("t002", "t001", "2", "班级通知", "下午三点放学。");
        Host.await(() -> "下午三点放学。".equals(postedText()) && unacked() == 0);
    }

    @Test
    public void aForcedLogoutShowsTheTipAndItsButtonEndsPushAndGoesToLogin() throws Exception {
        PushConnectionTest.startPush();
        online();
        Host.portal().forceLogout("t001", "您的账号已在其他设备登录");
        Intent[] exit = new Intent[1];
        // Each poll drains one started intent and keeps it only if it opens ForceExitActivity, so
        // other screens started meanwhile are passed over.
        Host.await(() -> {
            Intent next = Host.nextStarted();
            if (next != null && ForceExitActivity.class.getName().equals(next.getComponent().getClassName())) exit[0] = next;
            return exit[0] != null;
        });
        ForceExitActivity screen = Host.launch(exit[0]);
        assertEquals("您的账号已在其他设备登录", ((TextView) screen.findViewById(R.id.tvTip)).getText().toString());
        Host.await(() -> unacked() == 0);
        screen.findViewById(R.id.btnOk).performClick();
        assertEquals("", MmkvHelper.getString("push_user_key", ""));
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
