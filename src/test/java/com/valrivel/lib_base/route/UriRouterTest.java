/*
 * Routes deep-link URIs through the UriRouter singleton and reads the Intent each one started from
 * Host.nextStarted. Known paths on the teacher and parent hosts open their activities, with extras
 * taken from path segments or the query. The home fragment path is posted on a LiveBus channel
 * instead of opening a screen. A URI with another scheme and host returns false.
 */
package com.valrivel.lib_base.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Observer;

import com.solrino.module_escard.ui.activity.BindStudentCardActivity;
import com.solrino.module_main.MainActivity;
import com.solrino.module_me.activity.SettingActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bus.LiveBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** UriRouter: the app's deep links (vcom://teacher.app.example/..., vcom://parent.app.example/...) to screens. */
@RunWith(RobolectricTestRunner.class)
public class UriRouterTest {

    @Before
    public void setUp() {
        Host.start();
    }

    private static Intent route(String uri) {
        // The URI is the failure message, so a failed route names its link. The next started
        // intent is expected right after, because route started it synchronously.
        assertTrue(uri, UriRouter.getInstance().route(Uri.parse(uri)));
        return Host.nextStarted();
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        assertEquals(SettingActivity.class.getName(),
                route("vcom://teacher.app.example/me/settings").getComponent().getClassName());
        // The last path segment, 2, becomes the int extra tabIndex. The read's default of 0 would
        // show if the extra were missing.
        Intent tab = route("vcom://teacher.app.example/main/fragment/2");
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(2, tab.getIntExtra("tabIndex", 0));
        // The homework link carries the id zy, the same id the bottom menu config gives that tab.
        assertEquals("zy", route("vcom://teacher.app.example/common/homework").getStringExtra("id"));
        Intent bind = route("vcom://parent.app.example/scan/bindstudentcard?type=1");
        assertEquals(BindStudentCardActivity.class.getName(), bind.getComponent().getClassName());
        // The query's type=1 arrives as the string extra "1", not as an int.
        assertEquals("1", bind.getStringExtra("type"));
    }

    @Test
    public void homeFragmentLinkIsPostedAndOtherHostsAreLeft() {
        List<Object> posted = new ArrayList<>();
        // Collects every value posted on the channel.
        Observer<Object> observer = posted::add;
        LiveBus.get("lb_key_home_fragment").observeForever(observer);
        UriRouter.getInstance().route(Uri.parse("vcom://teacher.app.example/home/fragment/bsk_bjq"));
        // The post may be delivered after route returns, so the test waits for it.
        Host.await(() -> !posted.isEmpty());
        // The observer is removed before asserting so it does not outlive the test.
        LiveBus.get("lb_key_home_fragment").removeObserver(observer);
        assertEquals("/home/fragment/bsk_bjq", posted.get(0));
        // An https URI on another host is not handled, and route returns false.
        assertFalse(UriRouter.getInstance().route(Uri.parse("https://www.example.com/me/settings")));
    }
}
