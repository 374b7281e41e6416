/*
 * Splits a key=value&key=value string into a map of parameters.
 */
package com.valrivel.lib_bt;

import java.util.HashMap;
import java.util.Map;

public class QueryParser {
    /**
     * 解析 key=value&key=value 格式的参数
     */
    public static Map<String, String> parseQuery(String data) {
        Map<String, String> result = new HashMap<>();
        if (null == data) {
            return null;
        }
        String[] segments = data.split("[&]");
        for (int i = 0; i < segments.length; i++) {
            String seg = segments[i];
            // Limit 2 splits only at the first '=', so a=b=c gives key a with value b=c.
            String params[] = seg.split("[=]", 2);
            if (params.length > 1) {
                result.put(params[0], params[1]);
            } else {
                // A bare key maps to an empty value, while empty segments from && are skipped; a
                // repeated key keeps its last value.
                if (!"".equals(params[0])) {
                    result.put(params[0], "");
                }
            }
        }
        return result;
    }
}
