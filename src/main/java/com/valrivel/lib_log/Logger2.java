/*
 * Static logging helpers that join their arguments with single spaces and write one line under a
 * fixed tag at the chosen priority. One process-wide switch, set through the singleton instance,
 * turns all output off or back on. log and debug share a priority, and so do e and error.
 */
package com.valrivel.lib_log;

import android.util.Log;

/**
 * The app's logger. Each call joins its arguments with spaces, e.g. error("tag", "msg").
 * Logging is on until getInstance().setDebug(false).
 */
public class Logger2 {
    private static final String TAG = "uxin";
    private static final Logger2 INSTANCE = new Logger2();
    /**
     * Volatile, so a change made on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean debug = true;

    public static Logger2 getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        Logger2.debug = debug;
    }

    public static void log(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void debug(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void verbose(Object... args) {
        print(Log.VERBOSE, args);
    }

    public static void info(Object... args) {
        print(Log.INFO, args);
    }

    public static void warn(Object... args) {
        print(Log.WARN, args);
    }

    public static void e(Object... args) {
        print(Log.ERROR, args);
    }

    public static void error(Object... args) {
        print(Log.ERROR, args);
    }

    private static void print(int priority, Object... args) {
        if (!debug) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Object arg : args) {
            // A space goes before every argument once the text is non-empty. A null argument
            // prints as "null".
            text.append(text.length() == 0 ? "" : " ").append(arg);
        }
        Log.println(priority, TAG, text.toString());
    }
}
