package com.renlavik.module_call.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renlavik.module_call.activity.CalledRTCActivity;
import com.renlavik.module_call.utils.CallConstants;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import portal.Portal;

/** The call socket keeper: login on the portal's call socket, incoming calls, reconnects. */
@RunWith(RobolectricTestRunner.class)
public class CallWebSocketServiceTest {
    private static final List<ServiceController<CallWebSocketService>> running = new ArrayList<>();

    @Before
    public void setUp() {
        Host.start();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @After
    public void tearDown() {
        for (ServiceController<CallWebSocketService> c : running) {
            c.destroy();
        }
        running.clear();
    }

    /** Logs the parent in and starts the call service with the extras MainActivity.startCallService gives it. */
    public static ServiceController<CallWebSocketService> startService(String account, String password) {
        Host.login(account, password);
        Intent intent = new Intent(Host.app(), CallWebSocketService.class)
                .putExtra("calling", UserInfoUtils.getMaskedPhone())
                .putExtra("registerId", SpUtils.getString("push_reg_id", ""))
                .putExtra(CallConstants.KEY_INTENT_URI, "")
                .putExtra(CallConstants.KEY_REASON, "")
                .putExtra(CallConstants.KEY_CALLING_NUMBER, SpUtils.getString(CallConstants.KEY_CALLING_NUMBER, ""))
                .putExtra(CallConstants.KEY_SCHOOL_ID, UserInfoUtils.getStudentDetail() == null ? null
                        : UserInfoUtils.getStudentDetail().getSchoolId())
                .putExtra("room_id", "");
        ServiceController<CallWebSocketService> c = Robolectric.buildService(CallWebSocketService.class, intent)
                .create().startCommand(0, 1);
        running.add(c);
        System.out.println("domain " + com.valrivel.lib_base.util.DomainProvider.getDomain());
        System.out.println("domain url " + (com.valrivel.lib_base.util.DomainProvider.getDomain() == null ? null : com.valrivel.lib_base.util.DomainProvider.getDomain().getPortal_url()));
        try { Thread.sleep(2000); } catch (Exception e) {}
        System.out.println("state " + Host.portal().socketLog(account));
        Host.await(() -> Host.portal().callOnline(account));
        return c;
    }

    @Test
    public void logsInOnTheCallSocketAndOpensTheCallScreenForANewCall() {
        startService("p001", "Parent@2024");
        Portal portal = Host.portal();
        Host.await(() -> portal.socketLog("p001").toString().contains("user_login"));
        System.out.println(portal.socketLog("p001"));
        System.out.println("student detail " + UserInfoUtils.getStudentDetail());
        String group = portal.startCall("p001");
        Intent[] call = new Intent[1];
        Host.await(() -> (call[0] = Host.nextStarted()) != null);
        assertEquals(CalledRTCActivity.class.getName(), call[0].getComponent().getClassName());
        assertEquals(group, call[0].getStringExtra(CallConstants.KEY_GROUP_ID));
        System.out.println(call[0].getExtras());
        assertNull(Host.nextStarted());
    }
}
