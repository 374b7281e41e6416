/*
 * Wraps one MMKV store behind static typed getters and setters with SharedPreferences-style
 * signatures. initialize must run before any other call, since MMKV cannot open a store before it
 * is initialized. put and get pick the typed call from the runtime type of the value or of the
 * default.
 */
package com.valrivel.lib_base.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.util.Set;

/**
 * <pre>
 *     desc   : 基于 MMKV 的键值存储
 * </pre>
 */

public class SpUtils {

    private static final String MODULE_ID = "main_modlue";

    public static void initialize(Context context){
        MMKV.initialize(context);
    }

    public static void setLogEnabled(boolean enabled){
        MMKV.setLogLevel(enabled ? MMKVLogLevel.LevelDebug :MMKVLogLevel.LevelNone);
    }

    public static MMKV getMmkv() {
        // Multi-process mode lets the app's other processes read and write the same file; the
        // instance is looked up by id on every call instead of being cached.
        return MMKV.mmkvWithID(MODULE_ID, MMKV.MULTI_PROCESS_MODE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getMmkv().getBoolean(key, defValue);
    }

    public static SharedPreferences.Editor putBoolean(String key, boolean value) {
       // MMKV writes on each put, so callers do not need commit or apply; the returned Editor only
       // allows chaining.
       return getMmkv().putBoolean(key, value);
    }

    public static  String getString(String key, String defValue) {
        return getMmkv().getString(key, defValue);
    }

    public static  SharedPreferences.Editor putString(String key, String value) {
        return getMmkv().putString(key, value);
    }

    public static  Set<String> getStringSet(String key, Set<String> defValue) {
        return getMmkv().getStringSet(key, defValue);
    }

    public static  SharedPreferences.Editor putStringSet(String key, Set<String> value) {
        return getMmkv().putStringSet(key, value);
    }

    public static SharedPreferences.Editor putBytes(String key, byte[] value) {
        return getMmkv().putBytes(key, value);
    }

    public static byte[] getBytes(String key, byte[] defValue) {
        return getMmkv().getBytes(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getMmkv().getInt(key, defValue);
    }
    public static  SharedPreferences.Editor putInt(String key, int value) {
        return getMmkv().putInt(key, value);
    }

    public static  long getLong(String key, long defValue) {
        return getMmkv().getLong(key, defValue);
    }
    public static  SharedPreferences.Editor putLong(String key, long value) {
        return getMmkv().putLong(key, value);
    }

    public  static float getFloat(String key, float defValue) {
        return getMmkv().getFloat(key, defValue);
    }
    public static  SharedPreferences.Editor putFloat(String key, float value) {
        return getMmkv().putFloat(key, value);
    }
    public static   SharedPreferences.Editor remove(String key) {
        return getMmkv().remove(key);
    }

    /**
     * Stores the value under the put method of its type; other types are stored as their string.
     */
    public static void put(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Float) {
            putFloat(key, (Float) value);
        } else {
            // Any other type, such as a Double 2.5, is saved as the string "2.5" and must be read
            // back with a String default; null goes to putString as null.
            putString(key, value == null ? null : String.valueOf(value));
        }
    }

    /**
     * Reads the key with the getter of the default value's type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        Object value;
        // The default's boxed type picks the getter, e.g. get(k, 0) reads an int and get(k, 0L) a
        // long, so the default must match the type the value was put with.
        if (defValue instanceof Boolean) {
            value = getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = getFloat(key, (Float) defValue);
        } else {
            // A null default also lands here; a default of any type other than Boolean, Integer,
            // Long, Float or String, such as a Double, fails this String cast with
            // ClassCastException.
            value = getString(key, (String) defValue);
        }
        return (T) value;
    }
}
