/*
 * Measures named intervals in milliseconds and logs them together, with all state static and
 * shared. reset stores the baseline time and empties the map, start records a start time under a
 * key, stop replaces it with the elapsed time, and report prints every entry plus ART GC totals
 * where available.
 */
package com.valrivel.lib_base.trace;

import android.os.Build;
import android.os.Debug;

import com.valrivel.lib_log.Logger2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 分段耗时统计
 * </pre>
 */

public class TraceTimer {

    /**
     * LinkedHashMap keeps first-insertion order, and the re-put in stop keeps a key's place, so
     * report lists keys in the order they were first started.
     */
    private static LinkedHashMap<String, Long> timings = new LinkedHashMap<>();

    private static long startTime = 0;

    public static void reset() {
        startTime = System.currentTimeMillis();
        timings.clear();
    }

    public static void start(String key) {
        recordStart(key);
    }

    public static void stop(String key) {
        recordEnd(key);
    }

    public static void report() {
        StringBuilder sb = new StringBuilder("VTrace耗时统计：");
        sb.append("\n");
        for (Map.Entry<String, Long> entry : timings.entrySet()) {
            sb.append(entry.getKey()).append(":").append(entry.getValue()).append("ms").append("\n");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Debug.getRuntimeStat exists from API 23, hence the M check; the values are strings
            // and are appended as returned.
            String gcTime = Debug.getRuntimeStat("art.gc.gc-time");
            String blockingGcTime = Debug.getRuntimeStat("art.gc.blocking-gc-time");
            sb.append("GC使用的总耗时: ").append(gcTime).append("ms\n");
            sb.append("阻塞式GC的总耗时: ").append(blockingGcTime).append("ms\n");
        }

        Logger2.e(sb.toString());
    }

    private static void recordStart(String key) {
        timings.put(key, System.currentTimeMillis());
    }

    // 未记录开始时间时，以 reset 的时间为起点
    private static void recordEnd(String key) {
        Long recorded = timings.get(key);
        long lastTime = recorded == null ? 0 : recorded;
        // Example: reset at 1000, then stop("x") at 1400 with no start gives 400.
        if (lastTime == 0) {
            lastTime = startTime;
        }
        long last = System.currentTimeMillis() - lastTime;
        timings.put(key, last);
    }
}
