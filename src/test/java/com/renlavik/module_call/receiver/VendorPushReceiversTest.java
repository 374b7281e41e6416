/*
 * Checks how the manifest routes three push actions and follows a Mi push for a call that rang
 * while the app was not running. The test first runs the call service to get a real group and room
 * from the portal, stops it, then broadcasts a Mi message whose intent_uri extra carries those
 * ids. The receiver must start MainActivity with reason bypush and save the reason, calling number
 * and payload; starting the service again with startIntent passes those saved values once and must
 * reopen the same call. Mi and Huawei registration ids share the push_reg_id key, so the latest
 * one wins.
 */
package com.renlavik.module_call.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.push.HmsMessageService;
import com.renlavik.module_call.service.CallWebSocketServiceTest;
import com.renlavik.module_call.utils.CallConstants;
import com.solrino.module_main.MainActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.storage.SpUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The vendor push entries the manifest registers: Mi (call tap, registration), Huawei (token), vivo (SDK default). */
@RunWith(RobolectricTestRunner.class)
public class VendorPushReceiversTest {

    @Before
    public void setUp() {
        // The call service is started by the test itself, so tearDown only has to destroy what
        // CallWebSocketServiceTest recorded.
        Host.start();
    }

    @After
    public void tearDown() {
        CallWebSocketServiceTest.stopServices();
    }

    /**
     * Fails unless exactly one component matched; broadcast receivers are reported through
     * activityInfo and services through serviceInfo, so the null check picks the one that is
     * filled.
     */
    private static String only(java.util.List<android.content.pm.ResolveInfo> found) {
        assertEquals(1, found.size());
        return found.get(0).activityInfo != null ? found.get(0).activityInfo.name : found.get(0).serviceInfo.name;
    }

    @Test
    public void aTappedCallPushOpensTheMainScreenAndTheCallAndTokensAreSaved() {
        String pkg = Host.app().getPackageName();
        PackageManager pm = Host.app().getPackageManager();
        // setPackage limits each query to this app, so each action must resolve to exactly one of
        // its own components.
        assertEquals(MIUIMessageReceiverImpl.class.getName(),
                only(pm.queryBroadcastReceivers(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(pkg), 0)));
        assertEquals(EMUIHmsMessageServiceImpl.class.getName(),
                only(pm.queryIntentServices(new Intent(HmsMessageService.ACTION_MESSAGING_EVENT).setPackage(pkg), 0)));
        assertEquals(VIVOPushMessageReceiverImpl.class.getName(),
                only(pm.queryBroadcastReceivers(new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(pkg), 0)));

        // a call rings while the app is not running; the Mi notification of it is tapped
        CallWebSocketServiceTest.loginParent();
        // The service has to be online for the portal's call to reach the line and yield a
        // call-screen intent carrying called and room_id.
        CallWebSocketServiceTest.start(CallWebSocketServiceTest.startIntent());
        String group = Host.portal().startCall(CallWebSocketServiceTest.LINE, "王老师", "4000000007");
        Intent ringing = CallWebSocketServiceTest.nextCallScreen();
        // The service is stopped so the push is the only route left to the call.
        CallWebSocketServiceTest.stopServices();
        JSONObject payload = new JSONObject();
        payload.put("calling", "4000000007");
        payload.put("called", ringing.getStringExtra("called"));
        payload.put("group_id", group);
        payload.put("room_id", ringing.getStringExtra("room_id"));
        payload.put("name", "王老师");
        // The payload carries current_direction and calling_type as strings; the check further
        // down compares the saved calling_type with the integer 0.
        payload.put("current_direction", "0");
        payload.put("calling_type", "0");
        MiPushMessage tap = new MiPushMessage();
        // The whole payload travels as JSON text under the intent_uri key of the message's extras.
        tap.setExtra(Collections.singletonMap("intent_uri", payload.toJSONString()));
        Host.app().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(pkg)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, tap));

        // The tap must lead to MainActivity with reason bypush and the called number, not straight
        // to the call screen.
        Intent main = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("bypush", main.getStringExtra(CallConstants.KEY_REASON));
        assertEquals(ringing.getStringExtra("called"), main.getStringExtra(CallConstants.STATE_CALLED));
        // Reason and calling number are kept in SpUtils so the next service start can send them.
        assertEquals("bypush", SpUtils.getString(CallConstants.KEY_REASON, ""));
        assertEquals("4000000007", SpUtils.getString(CallConstants.KEY_CALLING_NUMBER, ""));
        assertEquals(0, JSONObject.parseObject(SpUtils.getString(CallConstants.KEY_INTENT_URI, "")).get("calling_type"));

        // the main screen starts the call service with what was saved: the portal answers "bypush" and the call opens
        CallWebSocketServiceTest.start(CallWebSocketServiceTest.startIntent());
        // startIntent passes the saved reason and intent_uri once and clears them; the service
        // must then open the call screen for the original group and room.
        Intent call = CallWebSocketServiceTest.nextCallScreen();
        assertEquals(group, call.getStringExtra(CallConstants.KEY_GROUP_ID));
        assertEquals(ringing.getStringExtra("room_id"), call.getStringExtra("room_id"));

        // registration: Mi's register result, then a Huawei token, each kept as the push id the call socket sends
        MiPushCommandMessage registered = new MiPushCommandMessage();
        // A register command result whose first argument is the registration id.
        registered.setCommand("register");
        registered.setCommandArguments(Collections.singletonList("mi-reg-1"));
        Host.app().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(pkg)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, registered));
        // The wait covers the broadcast being handled after sendBroadcast returns.
        Host.await(() -> "mi-reg-1".equals(SpUtils.getString("push_reg_id", "")));
        // The Huawei service is run directly with a token extra, and its token overwrites the Mi
        // id under the same key.
        Robolectric.buildService(EMUIHmsMessageServiceImpl.class,
                new Intent(HmsMessageService.ACTION_MESSAGING_EVENT).putExtra(HmsMessageService.EXTRA_TOKEN, "hms-token-1"))
                .create().startCommand(0, 1);
        assertEquals("hms-token-1", SpUtils.getString("push_reg_id", ""));

        // vivo: the SDK's default handling, nothing of the app's own
        Host.app().sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(pkg));
        // The vivo action must start no activity of the app.
        assertNull(Host.nextStarted());
    }
}
