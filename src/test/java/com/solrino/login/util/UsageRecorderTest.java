/*
 * Records one usage period and checks what the portal received. beacons reads the portal's private
 * store by reflection, so the test can compare the count before and after the upload.
 */
package com.solrino.login.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrivel.app.host.Host;
import com.valrivel.lib_base.storage.AppDaoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import portal.Portal;

/** A usage period is stored and reported to the portal as the teacher's online time. */
@RunWith(RobolectricTestRunner.class)
public class UsageRecorderTest {

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
    }

    /** The statistics the portal stand-in has received. */
    private static List<?> beacons() throws Exception {
        Field store = Portal.class.getDeclaredField("store");
        store.setAccessible(true);
        Object data = store.get(Host.portal());
        Field list = data.getClass().getDeclaredField("beacons");
        list.setAccessible(true);
        return (List<?>) list.get(data);
    }

    @Test
    public void usageIsRecordedInWholeMinutesAndUploaded() throws Exception {
        int before = beacons().size();
        boolean[] finished = new boolean[1];
        long end = System.currentTimeMillis();
        // The period lasts 61 seconds and must be reported as onlineDuration 2, so a started
        // minute counts as a whole one.
        UsageRecorder.recordUsage(end - 61_000, end, () -> finished[0] = true);
        // Waits for the callback, a new beacon and an empty article table; the DAO read runs
        // through CompletableFuture on the common pool rather than the test thread.
        Host.await(() -> finished[0] && beacons().size() > before
                && CompletableFuture.supplyAsync(() -> AppDaoProvider.getInstance().getArticleDao().getAll()).get().isEmpty());
        // The newest beacon is taken as this report: kind "duration", sent for t001.
        Map<?, ?> report = (Map<?, ?>) beacons().get(beacons().size() - 1);
        assertEquals("duration", report.get("kind"));
        assertEquals("t001", report.get("username"));
        assertTrue(report.get("body").toString().contains("\"onlineDuration\":2"));
    }
}
