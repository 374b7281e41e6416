/*
 * Presses back during a connected call and follows the floating window. Because the bound service
 * must be this test's own instance, the test builds FloatVideoWindowService itself and registers
 * its LocalBinder for the component before back is pressed. The call screen must start the window
 * service with the elapsed seconds and stay alive; binding with that intent puts an overlay into
 * the window manager whose time keeps running. Tapping the overlay relaunches the call screen, and
 * restarting the screen unbinds the window.
 */
package com.renlavik.module_call.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renlavik.module_call.R;
import com.renlavik.module_call.activity.CalledRTCActivity;
import com.renlavik.module_call.activity.CalledRTCActivityTest;
import com.valrivel.app.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/** The floating call window the call screen binds when it goes to the back: the running time, and a tap back to the call. */
@RunWith(RobolectricTestRunner.class)
public class FloatVideoWindowServiceTest {

    @Before
    public void setUp() {
        Host.start();
        // The call screen's timers run on the same test clock that tick() moves.
        CalledRTCActivityTest.useTestClock();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        CallWebSocketServiceTest.stopServices();
    }

    @Test
    public void backShowsTheRunningTimeInAnOverlayAndATapReturnsToTheCall() {
        ActivityController<CalledRTCActivity> controller = CalledRTCActivityTest.ring("4000000003");
        CalledRTCActivity call = controller.get();
        CalledRTCActivityTest.answerAndConnect(call);
        // 65 s on the clock make the call timer read 64 seconds, which is the value handed to the
        // window.
        CalledRTCActivityTest.tick(65);

        // the window service as the system runs it for the call screen's bind
        ServiceController<FloatVideoWindowService> window = Robolectric.buildService(FloatVideoWindowService.class).create();
        // Binding to that component then connects to this test's instance instead of a new one.
        shadowOf(Host.app()).setComponentNameAndServiceForBindService(
                new ComponentName(Host.app(), FloatVideoWindowService.class), window.get().new LocalBinder());

        // A complete back press, down then up.
        call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent bound = null;
        // Keeps the last intent started for the window service, the one the bind below reuses.
        for (Intent i : shadowOf(call).getAllStartedServices()) {
            if (FloatVideoWindowService.class.getName().equals(i.getComponent().getClassName())) bound = i;
        }
        assertEquals(64, bound.getIntExtra("seconds", -1));
        assertTrue(!call.isFinishing());
        // Binding with the captured intent gives the service the 64 seconds the call screen
        // passed.
        window.withIntent(bound).bind();
        ShadowWindowManagerImpl windows = Shadow.extract(Host.app().getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        // The overlay is taken as the last view added to the window manager.
        View overlay = views.get(views.size() - 1);
        TextView time = overlay.findViewById(R.id.tv_call_time);
        // The overlay must show 01:05, one second past the 64 handed over.
        Host.await(() -> "01:05".equals(time.getText().toString()));

        overlay.performClick();
        Intent back = Host.nextStarted();
        assertEquals(CalledRTCActivity.class.getName(), back.getComponent().getClassName());
        // Only these two flags are checked, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                back.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));

        // back in front, the call screen lets the window go
        controller.stop().restart();
        // Restarting the screen brings it to the front, which must unbind exactly one service
        // connection.
        assertEquals(1, shadowOf(Host.app()).getUnboundServiceConnections().size());
        // Unbinding and destroying the service must take the overlay off the screen.
        window.unbind().destroy();
        assertTrue(!overlay.isAttachedToWindow());
        controller.pause().stop().destroy();
    }
}
