/*
 * Writes one value of each supported type through SpUtils and reads each back with a default of
 * the same type. It then removes one key and writes null over another, and checks what those reads
 * give afterwards.
 */
package com.valrivel.lib_base.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The app's MMKV store "main_modlue": each value reads back under its own type; removed keys give the default. */
@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void valuesReadBackUnderTheirTypes() {
        // The stored value differs from the default used when reading, so the read proves it came
        // from the store.
        SpUtils.put("sp_first_use", false);
        SpUtils.put("time_remind_lenth", "30分钟");
        SpUtils.put("count", 3);
        SpUtils.put("sp_login_time", 1700000000000L);
        SpUtils.put("scale", 1.5f);
        Set<String> tags = new HashSet<>(Collections.singleton("t001"));
        SpUtils.putStringSet("tags", tags);
        SpUtils.putBytes("bytes", new byte[]{1, 2});
        assertEquals(false, SpUtils.get("sp_first_use", true));
        assertEquals("30分钟", SpUtils.get("time_remind_lenth", ""));
        // The int default makes the read return an Integer, compared here as Integer.valueOf(3).
        assertEquals(Integer.valueOf(3), SpUtils.get("count", 0));
        // The long default gives a Long. 1700000000000 does not fit in an int, so the L suffix is
        // needed.
        assertEquals(Long.valueOf(1700000000000L), SpUtils.get("sp_login_time", 0L));
        // A delta of 0 requires exact equality, which 1.5f can meet because it is exactly
        // representable.
        assertEquals(1.5f, SpUtils.getFloat("scale", 0f), 0f);
        assertEquals(tags, SpUtils.getStringSet("tags", null));
        assertArrayEquals(new byte[]{1, 2}, SpUtils.getBytes("bytes", null));

        SpUtils.remove("time_remind_lenth");
        // After putting null under count, a string read of that key yields the null default.
        SpUtils.put("count", null);
        // A removed key gives back whatever default the caller passes.
        assertEquals("默认", SpUtils.getString("time_remind_lenth", "默认"));
        assertNull(SpUtils.getString("count", null));
    }
}
