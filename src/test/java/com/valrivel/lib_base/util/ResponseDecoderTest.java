/*
 * Plain JUnit without Robolectric: checks URL-decoding, the fallback for invalid input, and query
 * parsing into an ordered map.
 */
package com.valrivel.lib_base.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** ResponseDecoder: URL-decoding with a fallback to the input, and a URL's query parameters in order. */
public class ResponseDecoderTest {

    @Test
    public void decodesAndReadsQueryParameters() {
        assertEquals("http://h/p?cb=a b&x=中", ResponseDecoder.decode("http://h/p?cb=a%20b&x=%E4%B8%AD"));
        // "100%" ends with a lone percent sign, an invalid escape, so the input comes back as is.
        assertEquals("100%", ResponseDecoder.decode("100%"));
        // The map keeps query order. An empty value stays as "", a value is split at the first =
        // only, a key without = maps to "", and the #top fragment is dropped.
        assertEquals("{studentId=, schoolId=S001, sign=a=b, flag=}",
                ResponseDecoder.getUrlParams("http://h/p?studentId=&schoolId=S001&sign=a=b&flag#top").toString());
        // A URL without a query gives an empty map.
        assertEquals("{}", ResponseDecoder.getUrlParams("http://h/p").toString());
    }
}
