/*
 * Adapts LiveEventBus logging to Android Log under one tag, mapping java.util.logging levels:
 * SEVERE to error, WARNING to warn, INFO to info, CONFIG to debug. OFF writes nothing, and every
 * other level, such as FINE or FINEST, goes to verbose.
 */
package com.valrivel.lib_base.bus;

import android.util.Log;

import com.jeremyliao.liveeventbus.logger.Logger;

import java.util.logging.Level;

public class VDefaultLogger implements Logger {

    private static final String TAG = "uxin-LiveEventBus";

    @Override
    public void log(Level level, String msg) {
        if (level == Level.SEVERE) {
            Log.e(TAG, msg);
        } else if (level == Level.WARNING) {
            Log.w(TAG, msg);
        } else if (level == Level.INFO) {
            Log.i(TAG, msg);
        } else if (level == Level.CONFIG) {
            Log.d(TAG, msg);
        } else if (level == Level.OFF) {
        } else {
            Log.v(TAG, msg);
        }
    }

    @Override
    public void log(Level level, String msg, Throwable th) {
        if (level == Level.SEVERE) {
            Log.e(TAG, msg, th);
        } else if (level == Level.WARNING) {
            Log.w(TAG, msg, th);
        } else if (level == Level.INFO) {
            Log.i(TAG, msg, th);
        } else if (level == Level.CONFIG) {
            Log.d(TAG, msg, th);
        } else if (level == Level.OFF) {
        } else {
            Log.v(TAG, msg, th);
        }
    }
}
