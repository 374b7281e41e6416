/*
 * Checks NameMasker.mask on names of two, three and four characters, an eleven-digit phone number,
 * a single character and null.
 */
package com.valrivel.lib_base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** NameMasker: names keep their first and last character, phone numbers their first three and last four digits. */
@RunWith(RobolectricTestRunner.class)
public class NameMaskerTest {

    @Test
    public void namesAndPhonesAreMasked() {
        // A two-character name has no middle, so only the last character is starred.
        assertEquals("张*", NameMasker.mask("张明"));
        assertEquals("张*丰", NameMasker.mask("张三丰"));
        // With four characters, both middle characters become stars.
        assertEquals("欧**娜", NameMasker.mask("欧阳娜娜"));
        // Of eleven digits, three are kept in front and four at the end, so four stars remain.
        assertEquals("138****0001", NameMasker.mask("13800000001"));
        // A single character is returned unchanged.
        assertEquals("张", NameMasker.mask("张"));
        assertNull(NameMasker.mask(null));
    }
}
