/*
 * Helpers for URL text: a lenient UTF-8 decoder and a parser of query parameters.
 */
package com.valrivel.lib_base.util;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and decodes the parameters of URLs.
 */
public class ResponseDecoder {

    /**
     * The URL-decoded text; the input itself when it cannot be decoded.
     */
    public static String decode(String text) {
        try {
            // "+" becomes a space. A bad escape such as "%zz", or a null text, throws, and the
            // catch then returns the input unchanged.
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * The query parameters in their order, empty values included ("a=&b=1" gives a="" and b="1").
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        // A "#fragment" after the query is dropped.
        int end = url.indexOf('#', start);
        String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            // Values are not URL-decoded. A repeated key keeps its first position but takes the
            // last value: "a=1&a=2" gives a="2". A key without "=" gets "".
            params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        return params;
    }
}
