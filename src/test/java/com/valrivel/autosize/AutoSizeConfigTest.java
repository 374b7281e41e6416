/*
 * Checks the density each kind of screen gets from screen adaptation, against the device metrics
 * copied in setUp. The launcher is expected at its height less the status bar, divided by 812. A
 * headerless H5 page keeps the device density, and the widget demo's MainActivity gets its width
 * divided by 375.
 */
package com.valrivel.autosize;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.solrino.module_web.ui.H5WebActivity;
import com.valrivel.app.host.Host;
import com.valrivel.app.ui.activity.LauncherActivity;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_widget.demo.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Screen adaptation set up by the autosize provider: each screen's density follows its design size. */
@RunWith(RobolectricTestRunner.class)
public class AutoSizeConfigTest {
    private DisplayMetrics device;

    @Before
    public void setUp() {
        Host.start();
        device = new DisplayMetrics();
        // setTo copies the values before any screen is launched, so later changes to the
        // application's metrics do not move the expected figures.
        device.setTo(Host.app().getResources().getDisplayMetrics());
    }

    private static float density(Activity screen) {
        return screen.getResources().getDisplayMetrics().density;
    }

    @Test
    public void theLauncherFitsTheHeightAWebPageKeepsTheDeviceDensityOthersFitTheWidth() throws Exception {
        Resources res = Host.app().getResources();
        // The platform's status_bar_height dimen in pixels, which the launcher's expected density
        // leaves out of the height.
        int statusBar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        LauncherActivity launcher = Host.launch(Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName()));
        // the launcher's signature check queues an exit; it is taken away, as in AppStartTest
        Field field = LauncherActivity.class.getDeclaredField("jumpHandler");
        field.setAccessible(true);
        Handler jump = (Handler) field.get(launcher);
        Host.await(() -> jump.hasMessages(-1));
        jump.removeMessages(-1);
        // E.g. a device 1704 px tall with an 80 px status bar expects (1704 - 80) / 812 = 2.0,
        // within 0.0001.
        assertEquals((device.heightPixels - statusBar) / 812f, density(launcher), 0.0001f);

        UrlRouter.getInstance().openH5NoHeader("https://school.example/h5/full.html");
        // openH5NoHeader starts the web screen; Host.nextStarted returns its intent and
        // Host.launch runs it.
        H5WebActivity web = Host.launch(Host.nextStarted());
        assertEquals(device.density, density(web), 0.0001f);

        MainActivity menu = Host.launch(new Intent(Host.app(), MainActivity.class));
        assertEquals(device.widthPixels / 375f, density(menu), 0.0001f);
    }
}
