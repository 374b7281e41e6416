/*
 * Rate-limits actions by comparing the current wall-clock time with the last accepted call. It
 * uses either one shared timestamp or a per-key map of timestamps. A call counts as repeated
 * (true) when it lands strictly inside the interval; otherwise its time becomes the new reference.
 * All state is static and unsynchronized.
 */
package com.valrivel.lib_web.util;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 请求节流:用于限制接口的请求频率
 */

public final class RequestThrottle {
    private static final int DEFAULT_INTERVAL = 500; //ms

    private static long lastClickTime;
    private static HashMap<String, Long> keyTimes = new HashMap<String, Long>();

    public static boolean isRapidClick() {
        return isRapidClickWithin(DEFAULT_INTERVAL);
    }

    /**
     * 是否快速连续点击在一定的时间内
     *
     * @param ms 时间间隔 (毫秒)
     * @return true 表明快速连续点击
     */
    public static boolean isRapidClickWithin(int ms) {
        boolean flag;
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        // With ms=500: if the last call was accepted at 1000, a call at 1300 gives span 300,
        // returns true and keeps 1000; a call at 1600 gives span 600, returns false and stores
        // 1600. A zero or negative span, e.g. after the clock moves back, is accepted.
        long span = (currentTimeMillis - lastClickTime);
        if (0 < span && span < ms) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = currentTimeMillis;
        }
        return flag;
    }

    /**
     * 判断在ms时间间隔内，同一个key的方法被调用的频率
     *
     * @param ms  时间间隔 (毫秒)
     * @param key 调用的key，不要为空，否则始终返回true
     * @return 当是第一次时，一定返回false, 后续判断返回true表明此key对应的方法在ms内重复调用
     */
    public static boolean isRepeated(int ms, String key) {
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Stays 0 for an unseen key, which fails the 0 < span test, so the first call for a key is
        // accepted and recorded.
        long span = 0;
        if (keyTimes.containsKey(key)) {
            span = currentTimeMillis - keyTimes.get(key);
        }
        if (0 < span && span < ms) {
            return true;
        } else {
            keyTimes.put(key, currentTimeMillis);
            return false;
        }
    }
}
