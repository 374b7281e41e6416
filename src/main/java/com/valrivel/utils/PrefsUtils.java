/*
 * Lazily creates one wrapper around a private preferences file and offers typed reads and writes
 * on it. Writes go through apply, so the in-memory values change at once and reach disk in the
 * background.
 */
package com.valrivel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's plain SharedPreferences store.
 */
public class PrefsUtils {
    private static volatile PrefsUtils instance;
    private final SharedPreferences prefs;

    private PrefsUtils() {
        prefs = Utils.getApp().getSharedPreferences("prefs_utils", Context.MODE_PRIVATE);
    }

    public static PrefsUtils getInstance() {
        // Double-checked locking: the volatile field lets the fast path skip the lock once the
        // instance is set. The second check inside the lock stops two threads from both building
        // an instance.
        if (instance == null) {
            synchronized (PrefsUtils.class) {
                if (instance == null) {
                    instance = new PrefsUtils();
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * null when the key is absent.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }
}
