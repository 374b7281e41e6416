/*
 * Thin wrapper around android.util.Log that tags every message with one fixed tag and drops
 * messages while logging is switched off.
 */
package com.valrivel.lib_web.util;

import android.util.Log;

public final class WebLog {
    private static final String TAG = "demo-WebLog";

    /**
     * On by default; setEnabled(false) silences every level.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean status) {
        enabled = status;
    }

    public static void debug(String msg){
        if(enabled) Log.d(TAG, msg);
    }

    public static void info(String msg){
        if(enabled) Log.i(TAG, msg);
    }

    public static void error(String msg){
        if(enabled) Log.e(TAG, msg);
    }

    public static void errorWithThrowable(String msg, Throwable e){
        if(enabled) Log.e(TAG, msg, e);
    }
}
