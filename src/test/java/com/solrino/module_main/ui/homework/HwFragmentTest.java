/*
 * Opens the main shell, switches to the homework tab by its menu view id, and finds the
 * HwFragment. It checks that the fragment's WebView loads the configured homework page on the test
 * portal. A user-detail string posted on LiveBus must then make that WebView reload.
 */
package com.solrino.module_main.ui.homework;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.solrino.module_main.MainActivity;
import com.solrino.module_main.MainActivityTest;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bus.LiveBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The homework tab: the web page its config names, reloaded when the user's detail changes. */
@RunWith(RobolectricTestRunner.class)
public class HwFragmentTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void loadsTheConfiguredPageAndReloadsOnNewUserDetail() {
        MainActivity main = MainActivityTest.openMain().get();
        // View id 2 is the homework tab's menu item.
        main.findViewById(2).performClick();
        HwFragment homework = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HwFragment) {
                homework = (HwFragment) f;
            }
        }
        WebView web = Host.find(homework.getView(), WebView.class);
        Host.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The loaded page must sit under the portal's base URL and end with the homework path.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Host.portal().url()));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/hw_mobile_ui/"));

        // The reload count is taken before the post, so the wait counts only reloads the post
        // causes; an empty JSON object is enough to trigger one.
        int reloads = shadowOf(web).getReloadInvocations();
        LiveBus.get("lb_key_user_detail_info", String.class).post("{}");
        Host.await(() -> shadowOf(web).getReloadInvocations() > reloads);
    }
}
