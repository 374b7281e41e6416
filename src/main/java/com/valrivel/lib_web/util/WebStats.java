/*
 * Holds one lazily created shared instance with an insertion-ordered map of string keys to long
 * times and a start time. The start, end and event hooks have empty bodies, and toString returns
 * an empty string.
 */
package com.valrivel.lib_web.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Web 页面统计
 */

public class WebStats {
    public static final boolean DEBUG = false;

    private static WebStats instance;
    Map<String, Long> timestamps = new LinkedHashMap<>();
    long startTime;

    private WebStats() {
    }

    public static synchronized WebStats getInstance() {
        if(instance == null){
            synchronized (WebStats.class){
                instance = new WebStats();
            }
        }
        return instance;
    }

    /**
     * Only a NullPointerException from AppInitializer.log is caught and printed; other exceptions
     * reach the caller.
     */
    private void logDebug(String e){
        try {
            AppInitializer.log(e);
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }

    public void onStart() {
    }

    public void onEnd() {
    }

    public void onEvent(String event) {
    }

    @Override
    public String toString() {
        return "";
    }
}
