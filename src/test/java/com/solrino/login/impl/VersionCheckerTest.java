/*
 * Tests the version check, reached through ARouter as a search service. setUp reaches the portal's
 * version list by reflection and records its size. publish adds a version through the portal's
 * stub endpoint, and tearDown trims the list back so later tests in the same JVM see only the
 * original versions. check subscribes to the version key, triggers onSearch and polls the main
 * looper for up to three seconds.
 */
package com.solrino.login.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bean.VersionInfoDetail;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.router.services.SearchService;
import com.valrivel.utils.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import portal.Portal;

/** The version check as the app reaches it (the version service), against versions the portal publishes. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {
    /**
     * The live list inside the portal's store, so removals in tearDown change what the portal
     * serves.
     */
    private List<?> versions;
    private int published;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // The store field is private, so it is read by reflection, and so is its versions field.
        Field store = Portal.class.getDeclaredField("store");
        store.setAccessible(true);
        Object data = store.get(Host.portal());
        Field list = data.getClass().getDeclaredField("versions");
        list.setAccessible(true);
        versions = (List<?>) list.get(data);
        published = versions.size();
    }

    /** Other tests of this JVM start the app against the portal's usual versions again. */
    @After
    public void tearDown() {
        while (versions.size() > published) versions.remove(versions.size() - 1);
    }

    private static void publish(String version) throws Exception {
        // POSTs a placeholder package body for the teacher code at the given version, which adds
        // it to the versions the portal lists.
        Request hook = new Request.Builder().url(Host.portal().url() + "_stub/version?code=teacher&version=" + version)
                .post(RequestBody.create(null, "apk".getBytes())).build();
        // The response is closed at once; only its effect on the portal matters.
        new OkHttpClient().newCall(hook).execute().close();
    }

    /** What the check posts within a few seconds, or null. */
    private static String check() {
        String[] got = new String[1];
        LiveBus.get("lb_key_version_info", String.class).observeForever(value -> got[0] = value);
        ShadowLooper.shadowMainLooper().idle();
        // Cleared after idling so that a sticky value from an earlier check is not taken for this
        // one.
        got[0] = null;
        ((SearchService) ARouter.getInstance().build("/router_module_version/service_version").navigation())
                .onSearch("android");
        // A wall-clock deadline: if nothing is posted within three seconds, the result stays null,
        // meaning no update was offered.
        long end = System.currentTimeMillis() + 3000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idle();
        }
        return got[0];
    }

    @Test
    public void onlyANewerVersionIsOfferedWithItsPackage() throws Exception {
        // With only the original versions, nothing is offered and check returns null.
        assertNull("the data set's version is the app's own", check());

        publish("1.2.0");
        VersionInfoDetail offered = JsonUtils.fromJson(check(), VersionInfoDetail.class);
        assertEquals("1.2.0", offered.getData().getVersion());
        // The offered package URL ends with the version's id under /files/app/.
        assertTrue(offered.getData().getApkUrl().endsWith("/files/app/" + offered.getData().getId() + ".apk"));
    }
}
