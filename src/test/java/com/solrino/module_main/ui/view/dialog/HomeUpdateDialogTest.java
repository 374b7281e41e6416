/*
 * Drives the home screen's update dialog end to end under Robolectric. A version-info JSON posted
 * on the LiveBus opens the dialog, and the first tap downloads the package from the local portal
 * into the disk cache, then asks for install permission. A second tap, made after the permission
 * is granted, starts the package installer through the FileProvider. setUp resets static state
 * that FileProvider and NotificationHelper keep across tests, so each test works against its own
 * Application. nextStarted polls because the dialog, download and activity starts happen
 * asynchronously.
 */
package com.solrino.module_main.ui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.solrino.module_main.MainActivityTest;
import com.solrino.module_main.R;
import com.valrivel.app.host.Host;
import com.valrivel.common.network.download2.FileUtils;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.util.NotificationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The update dialog: it downloads the package from the portal, shows the progress and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class HomeUpdateDialogTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Must run before the reflection below, because Host.app() is used to refill
        // NotificationHelper's static fields.
        Host.start();
        // FileProvider keeps the paths of the first Application it served; each test has its own dirs
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // NotificationHelper keeps the Application it first saw
        Field context = NotificationHelper.class.getDeclaredField("context");
        context.setAccessible(true);
        // Both fields are static, hence set(null, ...); without this, notifications would go to an
        // earlier test's Application and the wait for a notification below would never end.
        context.set(null, Host.app());
        Field manager = NotificationHelper.class.getDeclaredField("notificationManager");
        manager.setAccessible(true);
        manager.set(null, NotificationManagerCompat.from(Host.app()));
    }

    private static Intent nextStarted() {
        // The one-element array lets the lambda keep the intent it polled, since captured locals
        // must be effectively final; getNextStartedActivity consumes what it returns, so the
        // intent found by the condition is the one handed back.
        Intent[] next = {null};
        Host.await(() -> (next[0] = shadowOf(Host.app()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void updateDownloadsThePackageAndAsksToInstallIt() throws Exception {
        MainActivityTest.openMain();
        // apkUrl points at a file path on the portal started by Host.start, so the download never
        // leaves the test JVM.
        LiveBus.get("lb_key_version_info", String.class).post("{\"code\":\"200\",\"success\":true,\"data\":{\"id\":\"v1\","
                + "\"version\":\"2.0\",\"publishText\":\"修复已知问题\",\"forceUpdate\":false,\"apkUrl\":\"" + Host.portal().url() + "files/app/v1.apk\"}}");
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Taking the root view through the button gives the dialog's whole layout, which the later
        // taps reuse.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_update).getRootView();

        dialog.findViewById(R.id.tv_update_update).performClick();
        // no permission to install packages yet: the system setting opens first
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, nextStarted().getAction());
        // The package is stored under a fixed file name in the disk cache, not the name in apkUrl;
        // reading it proves the download finished before the permission prompt.
        File apk = new File(FileUtils.getDiskCacheDir(Host.app()), "yjxs.apk");
        assertEquals("stand-in app package 1.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The download path posts a notification, so at least one must appear.
        Host.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());

        // With the permission granted, the same button skips the settings screen and goes to the
        // installer.
        shadowOf(Host.app().getPackageManager()).setCanRequestPackageInstalls(true);
        dialog.findViewById(R.id.tv_update_update).performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data URI must come from the app's ".fileprovider" authority, which needs
        // FileProvider's cache cleared in setUp.
        assertEquals(Host.app().getPackageName() + ".fileprovider", install.getData().getAuthority());
    }
}
