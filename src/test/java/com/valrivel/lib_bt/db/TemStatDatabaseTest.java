/*
 * Exercises the Bluetooth module's SQLite store: the helper opened the way the app's start opens
 * it, record queries by upload state, device rows keyed by MAC, and the separate search-history
 * database. The record helper always saves a record in the default unsent state first. It saves
 * the record again with another state only when one other than -1 is given.
 */
package com.valrivel.lib_bt.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrivel.app.host.Host;
import com.valrivel.lib_bt.BtRig;
import com.valrivel.lib_bt.BtSetup;
import com.valrivel.lib_bt.db.bean.BdDevice;
import com.valrivel.lib_bt.db.bean.TemData;
import com.valrivel.lib_bt.db.dao.BdDeviceDao;
import com.valrivel.lib_bt.db.dao.TemDataDao;
import com.valrivel.lib_bt.db.helper.TemStatDatabaseHelper;
import com.valrivel.lib_bt.startup.BtStarter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The module's local store: its start (as the Application does it), the records' queries, the devices, the search history. */
@RunWith(RobolectricTestRunner.class)
public class TemStatDatabaseTest {

    @Before
    public void setUp() throws Exception {
        BtRig.start();
    }

    private static TemData record(String userId, long time, int state) {
        TemData data = new TemData();
        data.setUserId(userId);
        data.setTimeLong(time);
        TemDataRepository.save(data);
        if (state != -1) {
            TemDataRepository.saveWithState(data, state);
        }
        return data;
    }

    private static List<String> users(List<TemData> records) {
        List<String> ids = new ArrayList<>();
        for (TemData d : records) {
            ids.add(d.getUserId());
        }
        return ids;
    }

    @Test
    public void theAppsStartOpensTheStoreInItsOwnDatabase() throws Exception {
        // as in a new process: nothing opened yet
        TemStatDatabaseHelper.getDefaultInstance().close();
        // The helper's static instance and context are cleared by reflection, so
        // BtStarter.initDatabase has to open the store afresh.
        for (String name : new String[]{"instance", "context"}) {
            Field f = TemStatDatabaseHelper.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        BtStarter.initDatabase(Host.app());
        // initLibrary runs after initDatabase, in the same order as at app start.
        BtSetup.initLibrary(Host.app(), false);
        record("s001", 1000, -1);
        assertEquals("s001", TemDataRepository.findAll().get(0).getUserId());
        // The file named by DB_NAME must exist under the app's database path after the first
        // write.
        assertTrue(Host.app().getDatabasePath(TemStatDatabaseHelper.DB_NAME).exists());
    }

    @Test
    public void recentGivesTheFiveNewestUnsentAndMarkAllUploadedClearsTheSent() {
        // n1 to n7 get times 1000 to 7000, all unsent; one more record is in state 0 at 9000 and
        // one in state 1 at 10000.
        for (int i = 1; i <= 7; i++) {
            record("n" + i, i * 1000L, -1);
        }
        record("sending", 9000, 0);
        record("sent", 10000, 1);
        // Newest first and capped at five, so n2 and n1 are left out.
        assertEquals(java.util.Arrays.asList("n7", "n6", "n5", "n4", "n3"),
                users(TemDataRepository.findRecentByUploadState(-1)));
        assertEquals(7, TemDataRepository.findAllByUploadState(-1).size());
        // Only the state-1 record goes: nine records become eight, the state-0 one still among
        // them.
        TemDataRepository.deleteUploaded();
        assertEquals(8, TemDataRepository.findAll().size());
        assertTrue(TemDataRepository.findAllByUploadState(1).isEmpty());
    }

    @Test
    public void devicesAreFoundAndRemovedByMacAndSearchHistoryHasItsTable() {
        BdDeviceDao devices = BdDeviceDao.getInstance();
        // The first MAC is saved twice and both rows are kept, so findByMac returns two and
        // deleteByMac removes both.
        for (String mac : new String[]{"AA:BB:CC:DD:EE:01", "AA:BB:CC:DD:EE:01", "AA:BB:CC:DD:EE:02"}) {
            BdDevice d = new BdDevice();
            d.setMac(mac);
            d.setbName("Bluetooth BP");
            devices.save(d);
        }
        assertEquals(2, devices.findByMac("AA:BB:CC:DD:EE:01").size());
        devices.deleteByMac("AA:BB:CC:DD:EE:01");
        assertEquals(1, devices.findAll().size());
        assertEquals("AA:BB:CC:DD:EE:02", devices.findAll().get(0).getMac());

        // Search history has its own database file, and the insert and read succeeding show its
        // table is created on open.
        SQLiteDatabase db = new SearchHistoryOpenHelper(Host.app(), "search_history.db").getWritableDatabase();
        db.execSQL("insert into search_history(keyword) values (?)", new Object[]{"体温"});
        try (Cursor c = db.rawQuery("select keyword from search_history", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("体温", c.getString(0));
        }
        db.close();
    }
}
