/*
 * Static wrapper around a single named MMKV store. initialize must run first to set the storage
 * root under the app's files directory. After that, every getter and setter opens the store by id
 * in multi-process mode, so several processes of the app can read and write the same values.
 */
package com.valrivel.vpush.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.util.Set;

public class MmkvHelper {

    public static void initialize(Context context) {
        MMKV.initialize(context.getFilesDir().getAbsolutePath() + "/mmkv-push");
    }

    public static void setDebugLogging(boolean enabled) {
        // Turning debug logging on prints MMKV's debug output; turning it off silences all MMKV
        // logs.
        MMKV.setLogLevel(enabled ? MMKVLogLevel.LevelDebug : MMKVLogLevel.LevelNone);
    }

    public static MMKV getStore() {
        // Looked up on each call rather than held in a field, so every helper method goes through
        // this one id and mode.
        return MMKV.mmkvWithID("vcom-push", MMKV.MULTI_PROCESS_MODE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getStore().getBoolean(key, defValue);
    }

    /**
     * Put methods return the store as a SharedPreferences.Editor so calls can be chained; MMKV
     * writes each value as it is put.
     */
    public static SharedPreferences.Editor putBoolean(String key, boolean value) {
        return getStore().putBoolean(key, value);
    }

    public static String getString(String key, String defValues) {
        return getStore().getString(key, defValues);
    }

    public static SharedPreferences.Editor putString(String key, String value) {
        return getStore().putString(key, value);
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return getStore().getStringSet(key, defValue);
    }

    public static SharedPreferences.Editor putStringSet(String key, Set<String> value) {
        return getStore().putStringSet(key, value);
    }

    public static SharedPreferences.Editor putBytes(String key, byte[] bytes) {
        return getStore().putBytes(key, bytes);
    }

    public static byte[] getBytes(String key, byte[] defValue) {
        return getStore().getBytes(key, defValue);
    }

    public static int getInt(String key, int defValues) {
        return getStore().getInt(key, defValues);
    }

    public static SharedPreferences.Editor putInt(String key, int value) {
        return getStore().putInt(key, value);
    }

    public static long getLong(String key, long defValues) {
        return getStore().getLong(key, defValues);
    }

    public static SharedPreferences.Editor putLong(String key, long value) {
        return getStore().putLong(key, value);
    }

    public static float getFloat(String key, float defValues) {
        return getStore().getFloat(key, defValues);
    }

    public static SharedPreferences.Editor putFloat(String key, float value) {
        return getStore().putFloat(key, value);
    }

    public static SharedPreferences.Editor remove(String key) {
        return getStore().remove(key);
    }

    /**
     * Commits through the SharedPreferences interface that MMKV implements and returns that
     * result.
     */
    public static boolean commit() {
        return getStore().commit();
    }

}
