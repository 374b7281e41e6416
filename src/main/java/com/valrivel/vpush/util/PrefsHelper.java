/*
 * Lazily created singleton over the private VPushSP SharedPreferences file. Each put or remove
 * commits at once on the calling thread. getString returns an empty string and getLong returns
 * zero for a missing key.
 */
package com.valrivel.vpush.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static final String PREFS_NAME = "VPushSP";

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private static PrefsHelper INSTANCE;

    private PrefsHelper(Context context) {
        // Mode 0 is MODE_PRIVATE. prefs is set only on first use and kept for the life of the
        // process, and the editor is taken from it once and reused by every write.
        initPrefs(context.getSharedPreferences(PREFS_NAME, 0));
        editor = prefs.edit();
    }

    private static void initPrefs(SharedPreferences sharedPrefs) {
        if (PrefsHelper.prefs == null) {
            PrefsHelper.prefs = sharedPrefs;
        }
    }

    public static PrefsHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PrefsHelper(context);
        }
        return INSTANCE;
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

}
