/*
 * Tests the about screen for teacher t001. setUp reaches into the portal's private store for its
 * list of published versions and notes its size. A test can then publish a newer version through
 * the portal's stub endpoint, and tearDown removes it again. setUp also clears FileProvider's
 * cached paths. The update test follows the version label, the dialog, the download into the disk
 * cache, the install-permission prompt and the installer intent. The second test covers the dial,
 * the agreement links, the WeChat copy flow and the five-tap debug switch.
 */
package com.solrino.module_me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.solrino.module_me.R;
import com.solrino.module_me.databinding.MeActivityAboutBinding;
import com.valrivel.app.host.Host;
import com.valrivel.common.network.download2.FileUtils;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.AgreementUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import portal.Portal;

/** The about screen: the version check and update, the service contacts, the agreements and the debug taps. */
@RunWith(RobolectricTestRunner.class)
public class SettingAboutActivityTest {
    /**
     * Field.get returns the portal's own list object, so removing entries changes what the portal
     * serves.
     */
    private List<?> versions;
    /**
     * The count before any test published a version; tearDown trims the list back to it.
     */
    private int published;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Host.start();
        Host.login("t001", "Zhang@2024");
        Field store = Portal.class.getDeclaredField("store");
        store.setAccessible(true);
        // The store belongs to the running portal instance, so it must be read after Host.start.
        Object data = store.get(Host.portal());
        Field list = data.getClass().getDeclaredField("versions");
        list.setAccessible(true);
        versions = (List<?>) list.get(data);
        published = versions.size();
        // FileProvider keeps the paths of the first Application it served; each test has its own dirs
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Other tests of this JVM see the portal's usual versions again. */
    @After
    public void tearDown() {
        while (versions.size() > published) versions.remove(versions.size() - 1);
    }

    private static MeActivityAboutBinding binding(SettingAboutActivity about) {
        // The activity's binding is attached to the parent layout of the update view, so that
        // layout is the root passed in.
        return DataBindingUtil.getBinding((View) about.findViewById(R.id.tv_me_about_update).getParent());
    }

    private static Intent nextStarted() {
        Intent[] next = {null};
        // Polls and consumes started activities as in the dialog test, because the download runs
        // asynchronously.
        Host.await(() -> (next[0] = shadowOf(Host.app()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // Posting to the stub publishes version 1.2.0 for the teacher code, with the request body
        // as the package bytes that are compared with the download below; close() releases the
        // response.
        new OkHttpClient().newCall(new Request.Builder().url(Host.portal().url() + "_stub/version?code=teacher&version=1.2.0")
                .post(RequestBody.create(null, "stand-in app package 1.2.0".getBytes())).build()).execute().close();
        SettingAboutActivity about = SettingActivityTest.open("/Me/SettingAboutActivity");
        MeActivityAboutBinding binding = binding(about);
        // The label names the newer version only after the check against the portal returns.
        Host.await(() -> "可更新至1.2.0".equals(binding.updateView.getText().toString()));

        binding.updateView.performClick();
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_update).getRootView();
        dialog.findViewById(R.id.tv_update_update).performClick();
        // no permission to install packages yet: the system setting opens first
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, nextStarted().getAction());
        // Saved under a fixed file name in the disk cache, whatever the version.
        File apk = new File(FileUtils.getDiskCacheDir(Host.app()), "StudyApp.apk");
        assertEquals("stand-in app package 1.2.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        // With the permission granted, the second tap goes straight to the installer.
        shadowOf(Host.app().getPackageManager()).setCanRequestPackageInstalls(true);
        dialog.findViewById(R.id.tv_update_update).performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void contactsAgreementsAndTheDebugTaps() {
        SettingAboutActivity about = SettingActivityTest.open("/Me/SettingAboutActivity");
        MeActivityAboutBinding binding = binding(about);
        binding.feedbackView.performClick();
        Intent dial = Host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills the dialer with the number; nothing is called.
        assertEquals("tel:400-000-0000", dial.getDataString());
        binding.serviceItem.performClick();
        // Each agreement row must open the url that AgreementUrls returns for true.
        assertEquals(AgreementUrls.getServiceUrl(true), Host.nextStarted().getStringExtra("url"));
        binding.privacyView.performClick();
        assertEquals(AgreementUrls.getPrivacyUrl(true), Host.nextStarted().getStringExtra("url"));
        binding.agreementView.performClick();
        assertEquals(AgreementUrls.getThirdPartyUrl(true), Host.nextStarted().getStringExtra("url"));

        // copying the WeChat account asks first, then opens WeChat with the account on the clipboard
        binding.copyWechatView.performClick();
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The confirm button of the prompt that appears before WeChat opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Only the target package is checked; the account must already be on the clipboard.
        assertEquals("com.tencent.mm", Host.nextStarted().getComponent().getPackageName());
        ClipboardManager clipboard = (ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("school_service_example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // five quick taps on the logo switch the debug tools on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The flag persists in SpUtils, so the current value is read and the test expects it
        // flipped, whichever it was.
        boolean before = SpUtils.getBoolean("sp_apm_tools_opened", false);
        // Four taps 100 ms apart leave the flag alone; the fifth toggles it and shows a toast
        // naming the new state.
        for (int i = 0; i < 4; i++) {
            binding.backButton.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(before, SpUtils.getBoolean("sp_apm_tools_opened", false));
        binding.backButton.performClick();
        // Running the looper shows the toast posted by the fifth tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!before, SpUtils.getBoolean("sp_apm_tools_opened", false));
        assertEquals(before ? "调试模式关闭" : "调试模式打开", ShadowToast.getTextOfLatestToast());
    }
}
